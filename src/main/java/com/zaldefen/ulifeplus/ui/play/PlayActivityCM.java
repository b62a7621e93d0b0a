/*
 * Live view of a single device, with controls for audio, snapshot, press-and-hold talk, ring,
 * light, stream quality, playback files and settings. The presenter drives the screen through the
 * PlayContract.View callbacks, and user actions go back to the presenter or straight to the single
 * play view and its device connection. initData has to run before the callbacks, since it creates
 * the handler, the sound pool and the button images they use. The activity is also the Runnable
 * that hides the control bar after a delay; onPause stops talk, audio and video, and onDestroy
 * releases the handler, sound pool, views and player.
 */
package com.zaldefen.ulifeplus.ui.play;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.avplayer.AvPlayer;
import com.obravia.avplayer.type.AvFrame;
import com.obravia.avplayer.type.RecEvent;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetLightStateResult;
import com.zaldefen.media.player.MultiVideoPlayView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.helper.AppUtils;
import com.zaldefen.ulifeplus.ui.backplay.date.BackPlayDatesActivityCM;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.setting.DevSettingActivityCM;
import com.zaldefen.ulifeplus.views.StateButton;
import com.zaldefen.ulifeplus.views.TalkSendStatusView;
import com.zaldefen.ulifeplus.views.VideoQualityView;

import java.util.List;

import welmelor.zaldefen.com.loglib.LogUtil;

public class PlayActivityCM extends BaseActivity<PlayPresenter> implements View.OnTouchListener,
        MultiVideoPlayView.OnAddDevPlayListener, PlayContract.View, Runnable {


    /**
     * Sound pool and the ids of sounds loaded in initData; the shutter, talk-start and talk-stop
     * ids are played by showFilePath and setTalk.
     */
    private SoundPool soundPool;
    private int camShotSoundId;
    private int recordSoundId;
    private int talkStartSoundId;
    private int talkStopSoundId;
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.dev_video_player)
    MultiVideoPlayView mMutilViewPlayView;
    @BindView(R.id.ibtn_play_audio)
    ImageButton mIbtnPlayAudio;
    @BindView(R.id.ibtn_play_capture)
    ImageButton mIbtnPlayCapture;
    @BindView(R.id.rl_play)
    RelativeLayout mRlPlay;
    @BindView(R.id.ll_play_ctrl)
    LinearLayout mLlPlayCtrl;
    @BindView(R.id.rl_dev_status_tip)
    RelativeLayout mRlDevSwitch;
    @BindView(R.id.sb_ring)
    StateButton mSbRing;
    @BindView(R.id.sb_light)
    StateButton mSbLight;
    @BindView(R.id.ll_play_speak_content)
    LinearLayout mLlPlaySpeakContent;
    @BindView(R.id.sb_speaker)
    StateButton mSbSpeaker;
    @BindView(R.id.ibtn_play_back_file)
    ImageButton mIbtnPlayBackFile;
    @BindView(R.id.fl_play_bottom)
    FrameLayout mFlPlayBottomContent;
    @BindView(R.id.tv_video_quality)
    VideoQualityView mTvVideoQuality;

    @BindView(R.id.tv_camera_status)
    TextView mTvCameraStatus;
    @BindView(R.id.tv_camera_talk_status)
    TalkSendStatusView mTalkStatusView;

    /**
     * Milliseconds the control bar stays visible before run() hides it.
     */
    private final int autoHideDelay = 3 * 1000;

    /**
     * Read from the intent and passed to the settings screen.
     */
    private String deviceId;

    /**
     * Puts the device id under the key handleIntent reads back.
     */
    public static void start(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, PlayActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        // Keeps the screen on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_anke_light_play;
    }

    @Override
    protected void handleIntent(Intent intent) {
        deviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // handler is created here. onBeforeSwitch, setTalk and setVideoShown post to it, so they
        // must not run before initData.
        handler = new Handler(Looper.getMainLooper());
        // Initialises the player before any view of it is bound to a device; onDestroy undoes this
        // with unInit.
        AvPlayer.init();
        mRightImg.setVisibility(View.VISIBLE);
        mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        mRightImg.setImageResource(R.drawable.slt_tool_bar_setting_bg);
        Point screenSize = AppUtils.getScreenSize(this);
        // Height is width times aspectRatio, truncated. Example: 1080 px wide gives 607.5, stored
        // as 607.
        mRlPlay.getLayoutParams().height = (int) ((screenSize.x) * aspectRatio);
        mRlDevSwitch.setVisibility(View.INVISIBLE);
        mSbSpeaker.setOnTouchListener(this);

        // Up to 10 sounds can play at once, on the music stream.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        camShotSoundId = soundPool.load(this, R.raw.cam_shot, 1);
        recordSoundId = soundPool.load(this, R.raw.record, 1);
        talkStartSoundId = soundPool.load(this, R.raw.fw, 1);
        talkStopSoundId = soundPool.load(this, R.raw.gj, 1);
        // These bitmaps are decoded only to read their heights for the button image sizes, and are
        // recycled straight after.
        Bitmap btmAudioOff = BitmapFactory.decodeResource(getResources(), R.drawable.ic_play_audio_off_nor);
        Bitmap btmSpeak = BitmapFactory.decodeResource(getResources(), R.drawable.ic_play_speak_nor);
        mSbRing.setStateImages(R.drawable.slt_play_anke_light_ring, R.drawable.slt_play_anke_light_ring);
        mSbRing.setImageSize(btmAudioOff.getHeight(), 6, ViewGroup.LayoutParams.WRAP_CONTENT);
        mSbRing.setText(R.string.ring_call);
        mSbRing.setNeedLoading(false);

        mSbLight.setStateImages(R.drawable.slt_play_anke_light_switch_off, R.drawable.slt_play_anke_light_switch_off);
        mSbLight.setImageSize(btmAudioOff.getHeight(), 6, ViewGroup.LayoutParams.WRAP_CONTENT);
        mSbLight.setText(R.string.light);
        mSbLight.setNeedLoading(false);

        mSbSpeaker.setStateImages(R.drawable.slt_play_speaker, R.drawable.slt_play_speaker);
        mSbSpeaker.setImageSize(btmSpeak.getHeight(), 6, ViewGroup.LayoutParams.WRAP_CONTENT);
        mSbSpeaker.setText(R.string.dui_jiang);
        btmAudioOff.recycle();
        btmSpeak.recycle();

        // Registers for add-device events, starts with the video hidden and its controls disabled,
        // asks for the other devices, then applies the current orientation.
        mMutilViewPlayView.setOnAddDevPlayListener(this);
        presenter.setVideoVisible(false);
        presenter.showOtherDevices();
        presenter.onNetworkChanged(getResources().getConfiguration().orientation);

    }

    @Override
    public void onStatusChanged(final int status) {

    }

    @Override
    public void onDevResult(DevResult result) {

        LogUtil.debug("PlayCM", "onSingleDevResult:" + result);
        DevResult.DevCmd devCmd = result.getDevCmd();
        int responseCode = result.getResponseCode();
        // A talk result counts only while the view's talk status is not 53; code 0 shows the
        // talking indicator and any other code shows a failure toast.
        if (DevResult.DevCmd.startTalk == devCmd && mMutilViewPlayView.getSingleView().getTalkStatus() != 53) {
            if (responseCode == 0) {
                mTalkStatusView.showTalking();
            } else {
                showToast(getString(R.string.talk_open_falied));
            }
        } else if (DevResult.DevCmd.sendSpeakFile == devCmd) {
            showToast(responseCode == 0 ? getString(R.string.send_talk_file_success) : getString(R.string.send_talk_file_failed));
        } else if (DevResult.DevCmd.getLightState == devCmd) {
            // The cast holds for this command; the stored state picks the button image here and
            // the value the light button sends next.
            lightState = ((GetLightStateResult) result).getLightState();
            if (lightState == 0) {
                mSbLight.setStateImages(R.drawable.slt_play_anke_light_switch_off, R.drawable.slt_play_anke_light_switch_off);
            } else {
                mSbLight.setStateImages(R.drawable.slt_play_anke_light_switch_on, R.drawable.slt_play_anke_light_switch_on);
            }
        }

    }

    @Override
    public void showDevCap(DevCap devCap) {
    }

    @Override
    public void showDevice(Device device) {
        mTextTitle.setText(device.deviceName);
    }

    @Override
    public void onDeviceSelected(String pos) {

    }

    @Override
    public void onDeviceEvent(String dev, int quality) {
        LogUtil.debug("PlayCM", "onVideoQualityChanged:" + dev + "::" + quality);
        mTvVideoQuality.setVideoQuality(quality);
    }

    @Override
    public void onDataReceived(String devId, AvFrame avFrame, byte[] data, String error) {

    }

    @Override
    public void onRecordProgress(String devId, RecEvent ft, long pos, long max) {

    }

    @Override
    public void onDevCap(String devId, DevCap devCap) {
        LogUtil.debug("PlayCM", "onDevCap:" + devId + "::" + devCap);

    }

    @Override
    public void showDeviceList(List<Device> devs) {
    }

    /**
     * Mirrors playback into the presenter's video visibility.
     */
    @Override
    public void onPlayingChanged(boolean playing) {
        LogUtil.debug("PlayCM", "onDevPlay:" + playing);
        presenter.setVideoVisible(playing);
    }

    @Override
    public void setOnlineState(boolean isPlatformOnline, boolean isOnline) {
        // With both online, video is restarted by stopping and starting it, then the device is
        // refreshed. Otherwise a platform outage is reported before a camera outage, so the
        // platform message wins when both are down.
        if (isPlatformOnline && isOnline) {
            mMutilViewPlayView.getSingleView().stopVideo();
            mMutilViewPlayView.getSingleView().startVideo();
            presenter.refreshDevice();
        } else {
            if (!isPlatformOnline) {
                mRlDevSwitch.setVisibility(View.VISIBLE);
                mTvCameraStatus.setText(R.string.dev_camera_already_offline);
            } else if (!isOnline) {
                showCameraOffline();
            }
        }
    }

    @Override
    public boolean startRecord(boolean isStartRecord, String filePath, boolean listener) {
        return false;
    }


    @Override
    public void updateDevice(Device dev) {
    }

    @Override
    public void setRecordingState(boolean inRecord) {
        if (inRecord) {
            AppUtils.setFullScreen(this, false);
            Point screenSize = AppUtils.getScreenSize(this);
            mRlPlay.getLayoutParams().height = (int) ((screenSize.x) * aspectRatio);
            mToolBar.setVisibility(View.VISIBLE);
            mFlPlayBottomContent.setVisibility(View.VISIBLE);
        } else {
            AppUtils.setFullScreen(this, true);
            mRlPlay.getLayoutParams().height = WindowManager.LayoutParams.MATCH_PARENT;
            mToolBar.setVisibility(View.GONE);
            mFlPlayBottomContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNetworkRestored() {
    }

    @Override
    public void showPlayDevice(Device device) {
        // Screen and talk types are set before playback starts, and video starts only when the
        // platform reports the device online.
        mMutilViewPlayView.setScreenType(11);
        mMutilViewPlayView.getSingleView().bindDevice(device, 0);
        mMutilViewPlayView.getSingleView().setTalkType(11);
        mMutilViewPlayView.getSingleView().setScreenType(11);
        if (device.isPlatDevOnline()) {
            mMutilViewPlayView.getSingleView().startVideo();
        }
    }

    @Override
    public void showFilePath(String filePath) {
        // Plays the shutter sound, saves the frame to filePath and shows that path in a toast.
        soundPool.play(camShotSoundId, 1, 1, 0, 0, 1);
        mMutilViewPlayView.getSingleView().capture(filePath);
        showToast(getString(R.string.save_pic_path) + filePath);
    }

    @Override
    public void setAudio(boolean on) {//true: 打开音频；false：关闭音频
        if (on) {
            mIbtnPlayAudio.setImageResource(R.drawable.slt_play_anke_light_audio_on_bg);
            mMutilViewPlayView.getSingleView().resumeAudio();
        } else {
            mIbtnPlayAudio.setImageResource(R.drawable.slt_play_anke_light_audio_off_bg);
            mMutilViewPlayView.getSingleView().stopAudio();
        }
    }

    @Override
    public void onViewSelected() {

    }

    /**
     * Main-looper handler created in initData; it holds the auto-hide task and the delayed talk
     * stop, and onDestroy clears both.
     */
    Handler handler;

    @Override
    public void onBeforeSwitch() {
        LogUtil.debug("PlayCM", "onSingleTap");
        // Any pending hide is cancelled first, so each tap toggles the bar: a visible bar is
        // hidden at once, and a hidden one is brought to the front and hidden again after
        // autoHideDelay.
        handler.removeCallbacks(this);
        if (mLlPlayCtrl.getVisibility() == View.VISIBLE) {
            mLlPlayCtrl.setVisibility(View.INVISIBLE);
        } else {
            mLlPlayCtrl.bringToFront();
            mLlPlayCtrl.setVisibility(View.VISIBLE);
            handler.postDelayed(PlayActivityCM.this, autoHideDelay);
        }
    }

    @Override
    public void setTalk(boolean on) {
        if (on) {
            soundPool.play(talkStartSoundId, 1, 1, 0, 0, 1);
            mSbSpeaker.setLoading(true);
            // A true result shows the talking indicator at once; otherwise it stays pending until
            // onDevResult receives the startTalk result.
            if (mMutilViewPlayView.getSingleView().startTalk()) {
                mTalkStatusView.showTalking();
            } else {
                mTalkStatusView.showPending();
            }
            // 对讲时暂停正在播放的音频
            if (mMutilViewPlayView.getSingleView().getAudioStatus() != 31) {
                mIbtnPlayAudio.setImageResource(R.drawable.slt_play_anke_light_audio_off_bg);
                mMutilViewPlayView.getSingleView().pausePlayback();
            }
        } else {
            // Touch stays disabled for the 500 ms before talk stops, so a new press cannot start
            // talk in between; afterwards playback resumes under the same status-31 check used
            // when talk started.
            mSbSpeaker.setTouchEnabled(false);
            //500毫秒后再做
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSbSpeaker.setTouchEnabled(true);
                    soundPool.play(talkStopSoundId, 1, 1, 0, 0, 1);
                    mSbSpeaker.setLoading(false);
                    mTalkStatusView.hide();
                    mMutilViewPlayView.getSingleView().stopTalk();
                    if (mMutilViewPlayView.getSingleView().getAudioStatus() != 31) {
                        mIbtnPlayAudio.setImageResource(R.drawable.slt_play_anke_light_audio_on_bg);
                        mMutilViewPlayView.getSingleView().resumePlayback();
                    }
                }
            }, 500);
        }
    }

    @Override
    public void setVideoShown(boolean on) {
        // On show, controls are enabled, the status tip is hidden, the bar is shown with a fresh
        // hide timer and audio comes back if the presenter has it enabled. On hide, only the
        // controls are disabled and the bar and tip stay as they are.
        if (on) {
            mIbtnPlayAudio.setEnabled(true);
            mIbtnPlayCapture.setEnabled(true);
            mSbSpeaker.setEnabled(true);
            mSbRing.setEnabled(true);
            mSbLight.setEnabled(true);
            mTvVideoQuality.setEnabled(true);
            mRlDevSwitch.setVisibility(View.INVISIBLE);
            mLlPlayCtrl.setVisibility(View.VISIBLE);
            handler.removeCallbacks(this);
            handler.postDelayed(this, autoHideDelay);
            if (presenter.audioEnabled) {
                setAudio(true);
            }
        } else {
            mIbtnPlayAudio.setEnabled(false);
            mIbtnPlayCapture.setEnabled(false);
            mSbSpeaker.setEnabled(false);
            mSbRing.setEnabled(false);
            mSbLight.setEnabled(false);
            mTvVideoQuality.setEnabled(false);
        }

    }

    @Override
    public void showLandscape() {

    }

    @Override
    public void showPortrait() {
    }

    @Override
    public void showCloudMenu() {
    }

    float aspectRatio = 0.5625f;// 播放区域的 高度/宽度 = 9/16
    /**
     * 0 means off and sets the off image; results from getLightState update it.
     */
    private int lightState = 0;//当前灯的状态

    public void showCameraOffline() {
        mRlDevSwitch.setVisibility(View.VISIBLE);
        mTvCameraStatus.setText(R.string.dev_camera_already_close);
    }


    @Override
    public void onBackPressed() {
        // Opens the main screen and finishes this one, rather than going back in the task.
        openActivityAndFinish(MainActivityCM.class);
    }

    @OnClick({R.id.ibtn_play_back_file, R.id.ibtn_play_capture, R.id.ibtn_play_audio, R.id
            .tv_video_quality, R.id.sb_ring, R.id.sb_light, R.id.back_img, R.id.right_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_play_back_file:
                BackPlayDatesActivityCM.start(this, presenter.deviceId);
                break;
            case R.id.ibtn_play_capture:
                presenter.showDevPath();
                break;
            case R.id.ibtn_play_audio: {
                // Asks the presenter to enable audio exactly when the current status is 31, and to
                // disable it otherwise.
                int audioStatus = mMutilViewPlayView.getSingleView().getAudioStatus();
                presenter.setAudioEnabled(audioStatus == 31);
                break;
            }
            case R.id.tv_video_quality: {
                int videoQuality = mTvVideoQuality.getVideoQuality();
                // Toggles the stream between quality 0 and 1, updating the label and the stream
                // together; any other value is left unchanged.
                if (videoQuality == 0) {
                    mTvVideoQuality.setVideoQuality(1);
                    mMutilViewPlayView.getSingleView().setStreamQuality(1);
                } else if (1 == videoQuality) {
                    mTvVideoQuality.setVideoQuality(0);
                    mMutilViewPlayView.getSingleView().setStreamQuality(0);
                }
                break;
            }
            case R.id.sb_ring: {
                mMutilViewPlayView.getSingleView().getDevice().getConnection().startLullaby(0);
                break;
            }
            case R.id.sb_light: {
                // Sends the opposite of the known state: 0 sends 1 and any other value sends 0.
                // The icon changes only when onDevResult gets a getLightState result.
                mMutilViewPlayView.getSingleView().getDevice().getConnection().setLight(0, lightState == 0 ? 1 : 0);
                break;
            }
            case R.id.back_img:
                openActivityAndFinish(MainActivityCM.class);
                break;
            case R.id.right_img:
                DevSettingActivityCM.start(this, deviceId);
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes each new orientation to the presenter, as initData does for the starting one.
        presenter.onNetworkChanged(newConfig.orientation);
    }

    @Override
    protected void onDestroy() {
        // The sound pool, views and player are released before super.onDestroy unbinds the views.
        handler.removeCallbacksAndMessages(null);
        soundPool.release();
        mMutilViewPlayView.releaseViews();
        AvPlayer.unInit();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // If the intent names another device, the presenter re-attaches and lists the devices
        // again.
        if (!presenter.reattachIfDeviceChanged()) {
            presenter.showOtherDevices();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null checks cover a pause that comes before setup. Talk is ended first, then audio
        // and video stop, and recording is toggled through the presenter unless the record status
        // is 41.
        if (mMutilViewPlayView != null && presenter != null) {
            if (presenter.talkEnabled) {
                presenter.setTalkEnabled(false);
            }
            mMutilViewPlayView.getSingleView().stopAudio();
            mMutilViewPlayView.getSingleView().stopVideo();
            if (mMutilViewPlayView.getSingleView().getRecordStatus() != 41) {
                presenter.toggleRecording(true, true);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The device is reloaded on every resume, after onPause has stopped its video.
        presenter.loadDevice();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Resets the audio icon to off and hides the video, so the screen starts with disabled
        // controls when it returns.
        if (mIbtnPlayAudio != null && presenter != null) {
            mIbtnPlayAudio.setImageResource(R.drawable.slt_play_anke_light_audio_off_bg);
            presenter.setVideoVisible(false);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Press-and-hold talk: DOWN starts it and UP or CANCEL stops it. Returning true consumes
        // every touch on the speaker button.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                presenter.setTalkEnabled(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                presenter.setTalkEnabled(false);
                break;
        }
        return true;
    }

    @Override
    public void run() {
        // Posted by onBeforeSwitch and setVideoShown to hide the control bar after autoHideDelay.
        mLlPlayCtrl.setVisibility(View.INVISIBLE);
    }
}
