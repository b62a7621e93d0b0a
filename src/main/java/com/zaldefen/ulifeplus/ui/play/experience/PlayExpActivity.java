/*
 * Runs the live-view screen for one camera device. A presenter loads the device and drives
 * playback, and this activity reacts through callback methods: it binds the device to the single
 * view of a multi-view player, starts video, enables controls from the device's capabilities, and
 * plays short sounds for capture, record and talk. The control bars auto-hide because the activity
 * is itself the Runnable posted to a main-looper handler with a 3000 ms delay, and most paths that
 * show the controls cancel and repost it. The public static current device is shared state, read
 * when play status changes, on resume and on stop. Pause stops audio, video and recording, resume
 * restarts play through the presenter, and destroy releases the sound pool, the player views and
 * all pending handler work.
 */
package com.zaldefen.ulifeplus.ui.play.experience;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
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

import com.obravia.avplayer.type.AvFrame;
import com.obravia.avplayer.type.RecEvent;
import com.obravia.platform.device.model.SensorReading;
import com.obravia.platform.device.model.TempInfo;
import com.obravia.platform.device.model.SensorInfo;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.media.player.MultiVideoPlayView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.adapter.base.BaseAdapter;
import com.zaldefen.ulifeplus.helper.StatusBarUtil;
import com.zaldefen.ulifeplus.helper.AppUtils;
import com.zaldefen.ulifeplus.helper.FileUtils;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.backplay.date.BackPlayDatesActivityCM;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.setting.DevSettingActivityCM;
import com.zaldefen.ulifeplus.views.ConfirmDialog;
import com.zaldefen.ulifeplus.views.EnableLinearLayout;
import com.zaldefen.ulifeplus.views.PtzWheelView;
import com.zaldefen.ulifeplus.views.StateButton;
import com.zaldefen.ulifeplus.views.TalkSendStatusView;
import com.zaldefen.ulifeplus.views.VideoQualityView;
import welmelor.zaldefen.com.loglib.LogUtil;

/**
 * In initData this activity registers itself as the touch listener of the speaker button only, as
 * the PTZ wheel's listener and as the play view's add-device listener; its run method is the
 * delayed hide task posted on the handler.
 */
public class PlayExpActivity extends BaseActivity<PlayExpPresenter> implements
        View.OnTouchListener, MultiVideoPlayView.OnAddDevPlayListener, PlayExpView.Callback,
        PtzWheelView.OnPtzEventListener, Runnable {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.mTextTitle)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.mToolBar)
    Toolbar mToolBar;
    @BindView(R.id.mMutilViewPlayView)
    MultiVideoPlayView mMutilViewPlayView;
    @BindView(R.id.mRvAddDev)
    RecyclerView mRvAddDev;
    @BindView(R.id.mLlAddDevContent)
    LinearLayout mLlAddDevContent;
    @BindView(R.id.mTvCameraStatus)
    TextView mTvCameraStatus;
    @BindView(R.id.mRlDevSwitch)
    RelativeLayout mRlDevSwitch;
    @BindView(R.id.tv_video_quality)
    VideoQualityView mTvVideoQuality;
    @BindView(R.id.mLlVideoQuality)
    EnableLinearLayout mLlVideoQuality;
    @BindView(R.id.ll_play_callback)
    EnableLinearLayout mLlPlayCallback;
    @BindView(R.id.mTalkStatusView)
    TalkSendStatusView mTalkStatusView;
    @BindView(R.id.mLlPlaySpeakContent)
    LinearLayout mLlPlaySpeakContent;
    @BindView(R.id.mSbSpeaker)
    StateButton mSbSpeaker;
    @BindView(R.id.ibtn_play_ptz)
    ImageButton mIbtnPlayPtz;
    @BindView(R.id.sb_capture)
    StateButton mSbCapture;
    @BindView(R.id.sb_audio)
    StateButton mSbAudio;
    @BindView(R.id.ibtn_play_record)
    ImageButton mIbtnPlayRecord;
    @BindView(R.id.ibtn_play_back_file)
    ImageButton mIbtnPlayBackFile;
    @BindView(R.id.mLlPlayCtrl)
    LinearLayout mLlPlayCtrl;
    @BindView(R.id.mRlPlayPtzContent)
    PtzWheelView mRlPlayPtzContent;
    @BindView(R.id.mLlPtzRooter)
    LinearLayout mLlPtzRooter;
    @BindView(R.id.iv_soothingMusic)
    ImageView mIvSoothingMusic;
    @BindView(R.id.iv_change_screen)
    ImageView mIvChangeScreen;
    @BindView(R.id.mLlRightMusic)
    LinearLayout mLlRightMusic;
    @BindView(R.id.mFlPlayBottomContent)
    FrameLayout mFlPlayBottomContent;
    @BindView(R.id.mLlRightCtrl)
    LinearLayout mLlRightCtrl;
    @BindView(R.id.mLlPlayPtz)
    EnableLinearLayout mLlPlayPtz;
    @BindView(R.id.ll_play_record)
    EnableLinearLayout mLlPlayRecord;
    @BindView(R.id.rl_play)
    RelativeLayout mRlPlay;

    /**
     * Bound to the main looper, so posted blocks run on the UI thread and can touch views.
     * removeCallbacks(this) cancels only the hide task and not the anonymous talk-stop block;
     * onDestroy clears both.
     */
    private Handler handler;

    //当前选中显示的设备
    public static Device currentDevice;
    private BaseAdapter<Device> deviceAdapter;

    /**
     * Created on the first start-video reply with code -1029 and then kept and shown again on
     * later replies with that code.
     */
    private ConfirmDialog offlineDialog;

    //拍照、录像、对讲的提示音
    private SoundPool soundPool;
    /**
     * These sound IDs come from SoundPool.load in initData, and each play call passes one of them
     * back to the same pool; loading is asynchronous, so a play issued before its load completes
     * makes no sound.
     */
    private int recordSoundId;
    private int camShotSoundId;
    private int talkStartSoundId;
    private int talkStopSoundId;

    /**
     * In portrait the play area height is the screen width times this ratio; for example, a width
     * of 1080 px gives (int)(1080 * 0.5625) = 607 px.
     */
    float heightRatio = 0.5625f;// 播放区域的 高度/宽度 = 9/16

    /**
     * Stays 0 when the device has no navigation bar. setFullScreen uses it as the end margin of
     * the right-hand panels.
     */
    private int navBarHeight; // 导航栏高度

    @Override
    protected int getLayoutId() {
        // Besides returning the layout, this sets the window to pan for the soft keyboard and to
        // keep the screen on while the activity is shown.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_play;
    }

    //云台方向控制
    @Override
    public void onStatusChanged(int direction) {
        // Wheel direction codes 0 to 3 map to second arguments 1, 2, 3 and 6, always with first
        // argument 0; any other code sends nothing. The call goes through the single view's
        // device, so a device must already be bound.
        switch (direction) {
            case 0:
                mMutilViewPlayView.getSingleView().getDevice().getConnection().ptzControl(0, 1);
                break;
            case 1:
                mMutilViewPlayView.getSingleView().getDevice().getConnection().ptzControl(0, 2);
                break;
            case 2:
                mMutilViewPlayView.getSingleView().getDevice().getConnection().ptzControl(0, 3);
                break;
            case 3:
                mMutilViewPlayView.getSingleView().getDevice().getConnection().ptzControl(0, 6);
                break;
            default:
                break;
        }
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // When the shared device is still null, a default device is built here with a fixed id, a
        // display name, platform-online state set to true, device type 1 and auto-reconnect turned
        // off.
        if (currentDevice == null) {
            currentDevice = new Device("Z99C6100CAD9N9SRDMXL891M111A");
            currentDevice.deviceName = "IPC";
            currentDevice.setPlatDevOnline(true);
            currentDevice.deviceType = 1;
            currentDevice.getConnection().setAutoReconnect(false);
        }

        handler = new Handler(Looper.getMainLooper());
        mRightImg.setVisibility(View.VISIBLE);
        mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        mRightImg.setImageResource(R.drawable.slt_tool_bar_setting_bg);
        mRightImg.setVisibility(View.INVISIBLE);

        //设置默认不能使用清晰度，画质，对讲，录像
        mLlVideoQuality.lock();
        mLlPlayCallback.lock();
        mLlPlayRecord.lock();
        mIvChangeScreen.setVisibility(View.INVISIBLE);

        // 虚拟按键的高度
        boolean status = StatusBarUtil.hasNavigationBar(this);
        LogUtil.debug("status", "status=" + status);

        // navBarHeight is only read from the system when a navigation bar exists, so layouts that
        // use it get a zero margin otherwise.
        if (status) {
            navBarHeight = StatusBarUtil.getNavigationBarHeight(this);
            LogUtil.debug("status", "mDhHeight=" + navBarHeight);
        }

        Point point = AppUtils.getScreenSize(this);
        // Sizes the play area for portrait before any orientation callback runs; setFullScreen
        // recomputes or overrides this height later.
        mRlPlay.getLayoutParams().height = (int) (point.x * heightRatio);

        // Starting state: the PTZ button stays disabled until onDevCap enables it, and the speak
        // row is shown while the PTZ panel is hidden, the two rows that the PTZ button click
        // swaps.
        mIbtnPlayPtz.setEnabled(false);
        mRlDevSwitch.setVisibility(View.INVISIBLE);
        mLlPlaySpeakContent.setVisibility(View.VISIBLE);
        mLlPtzRooter.setVisibility(View.INVISIBLE);
        mRlPlayPtzContent.setOnPtzEventListener(this);
        mSbSpeaker.setOnTouchListener(this);
        // The pool allows up to 10 simultaneous streams on the music stream, and the four cues
        // load with priority 1.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        camShotSoundId = soundPool.load(this, R.raw.cam_shot, 1);
        recordSoundId = soundPool.load(this, R.raw.record, 1);
        talkStartSoundId = soundPool.load(this, R.raw.fw, 1);
        talkStopSoundId = soundPool.load(this, R.raw.gj, 1);
        // The two bitmaps are decoded only to read icon heights for the state buttons and are
        // recycled right after. The capture button reuses the audio icon's height.
        Bitmap audio = BitmapFactory.decodeResource(getResources(), R.drawable.ic_play_audio_off_nor);
        Bitmap talk = BitmapFactory.decodeResource(getResources(), R.drawable.ic_play_speak_nor);
        mSbAudio.setStateImages(R.drawable.slt_play_audio_off, R.drawable.slt_play_audio_on);
        mSbAudio.setImageSize(audio.getHeight(), 6, -2);
        mSbAudio.setText(R.string.sheng_ying);
        mSbAudio.setNeedLoading(false);
        mSbCapture.setStateImages(R.drawable.slt_play_capture, R.drawable.slt_play_capture);
        mSbCapture.setImageSize(audio.getHeight(), 6, -2);
        mSbCapture.setText(R.string.pai_zhao);
        mSbCapture.setNeedLoading(false);
        mSbSpeaker.setStateImages(R.drawable.slt_play_speaker, R.drawable.slt_play_speaker);
        mSbSpeaker.setImageSize(talk.getHeight(), 6, -2);
        mSbSpeaker.setText(R.string.dui_jiang);
        audio.recycle();
        talk.recycle();

        //设置默认不使用宝宝哼唱
        mIvSoothingMusic.setVisibility(View.INVISIBLE);
        mMutilViewPlayView.setOnAddDevPlayListener(this);

        // Playing is cleared before the device loads. The current orientation is then pushed to
        // the presenter so the first layout matches how the screen is held.
        presenter.setPlaying(false);
        presenter.loadDevice();
        presenter.onOrientationChanged(getResources().getConfiguration().orientation);
    }


    @Override
    public void onDevStatusChanged(SensorReading status) {

    }

    @Override
    public void onDevConfigChanged(TempInfo config) {

    }


    @Override
    public void onDevSettingChanged(SensorInfo setting) {

    }

    //设备命令发送结果回调
    @Override
    public void onDevResult(DevResult devResult) {
        DevResult.DevCmd devCmd = devResult.getDevCmd();
        int responseCode = devResult.getResponseCode();
        // A start-talk reply is handled only while the single view's talk status is not 53. Code 0
        // shows the talking indicator and any other code shows a toast.
        if (DevResult.DevCmd.startTalk == devCmd &&
                mMutilViewPlayView.getSingleView().getTalkStatus() != 53) {

            if (responseCode == 0) {
                //开启对讲
                mTalkStatusView.showTalking();
            } else {
                //响应对讲失败
                showToast(getString(R.string.talk_open_falied));
            }
        } else if (DevResult.DevCmd.sendSpeakFile == devCmd) {
            if (responseCode != 0) {
                showToast(getString(R.string.send_talk_file_failed));
            }
        } else if (DevResult.DevCmd.startVideo == devCmd) {
            // Only start-video replies with code -1029 react. Other start-video codes and all
            // other commands are ignored.
            if (responseCode == -1029) {
                if (offlineDialog == null) {
                    offlineDialog = new ConfirmDialog(this, presenter.deviceId) {
                        // Confirming closes the dialog and asks the presenter to start play again.
                        @Override
                        public void onConfirm() {
                            offlineDialog.dismiss();
                            presenter.startPlay();
                        }
                    };
                }
                offlineDialog.show();
            }
        }
    }

    @Override
    public void onDeviceChanged(Device device) {
        mTextTitle.setText(device.deviceName);
    }

    @Override
    public void onDeviceSelected(String id) {
        // Acts only at screen type 11's counterpart 10: it hides the device panel, switches to
        // type 11, and asks the presenter to switch devices, stopping the old video first only
        // when the video status is 22. It then unlocks rotation to the sensor and turns audio back
        // on both in the presenter and in the view.
        if (mMutilViewPlayView.getScreenType() == 10) {
            animateAddDevPanel(false);
            mMutilViewPlayView.setScreenType(11);
            int videoStatus = mMutilViewPlayView.getSingleView().getVideoStatus();
            boolean needStopVideo = videoStatus == 22;
            presenter.switchDevice(id, needStopVideo);
            //切换横竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            presenter.setAudioEnabled(true);
            onAudioToggled(true);
        }
    }

    @Override
    public void onDeviceEvent(String id, int event) {
        // The event code from the player is passed straight to the quality view as its quality
        // level.
        mTvVideoQuality.setVideoQuality(event);
    }

    @Override
    public void onDataReceived(String id, AvFrame avFrame, byte[] bytes, String type) {

    }

    @Override
    public void onRecordProgress(String id, RecEvent event, long sec, long cycle) {

    }

    @Override
    public void onDevCap(String id, DevCap devCap) {
        LogUtil.debug("Cap", "devCap:" + devCap);
        // Capabilities come from the single view's own devCap field, and the callback argument is
        // only logged. When that field is null, nothing on screen changes.
        devCap = mMutilViewPlayView.getSingleView().devCap;
        if (devCap != null) {
            mIbtnPlayPtz.setEnabled(devCap.hasPtz);
            if (!devCap.hasPtz) {
                // The PTZ row is locked when the device lacks PTZ, but this method never unlocks
                // it.
                mLlPlayPtz.lock();
            }
            // Speaker, mic and lullaby are enabled only while the quality view is enabled.
            // onPlayStatusChanged sets that view on success and clears it on failure, so these
            // buttons cannot become usable before playback succeeds.
            if (mTvVideoQuality.isEnabled()) {
                mSbSpeaker.setEnabled(devCap.hasSpeaker);
                mSbAudio.setEnabled(devCap.hasMic);
                mIvSoothingMusic.setEnabled(devCap.isSupportLullaby);
            }
            if (mLlPlayCtrl.getVisibility() == View.VISIBLE) {
                mLlRightMusic.setVisibility(devCap.isSupportLullaby ? View.VISIBLE : View.GONE);
            }
            // The is_voxx resource flag removes the lullaby icon from the layout. Otherwise an
            // unsupported device gets INVISIBLE, which keeps the icon's space.
            if (getResources().getBoolean(R.bool.is_voxx)) {
                mIvSoothingMusic.setVisibility(View.GONE);
            } else {
                mIvSoothingMusic.setVisibility(devCap.isSupportLullaby ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    @Override
    public void onPlayingChanged(boolean playing) {
        presenter.setPlaying(playing);
    }

    @Override
    public void onDeviceOnlineChanged(boolean platOnline, boolean devOnline) {
        // With both platform and device online, audio is stopped before video is started and the
        // presenter is told. Platform offline shows the offline overlay. Device offline with the
        // platform online falls to onDevOffline.
        if (platOnline && devOnline) {
            mMutilViewPlayView.getSingleView().stopAudio();//关闭音频
            mMutilViewPlayView.getSingleView().startVideo();//发送开启视频指令
            presenter.onDeviceOnline();
        } else if (!platOnline) {//平台离线
            mRlDevSwitch.setVisibility(View.VISIBLE);
            mTvCameraStatus.setText(R.string.dev_camera_already_offline);
        } else if (!devOnline) {//设备离线
            onDevOffline();
        }
    }

    @Override
    public boolean onRecordToggled(boolean started, String videoPath, boolean isStopWithActivity) {
        // Returns whether recording really began, or, on stop, whether anything was recorded. On
        // start the cue plays before the attempt, and the record button's selected state follows
        // the real result.
        if (started) {
            soundPool.play(recordSoundId, 1, 1, 0, 0, 1);
            started = mMutilViewPlayView.getSingleView().startRecord(videoPath);
            //更新UI状态
            mIbtnPlayRecord.setSelected(started);
            if (!started) {
                showToast(getString(R.string.record_start_failed));
            }
        } else {
            //更新UI状态
            mIbtnPlayRecord.setSelected(false);
            // Recorded time is read before stopRecord is called; a time of 0 counts as a failed
            // recording, so no cue or toast follows.
            started = mMutilViewPlayView.getSingleView().getRecordTime() > 0;//如果视频录制时间大于0，则记录成功,否则视频录制失败
            mMutilViewPlayView.getSingleView().stopRecord();
            // When the stop comes from leaving the activity, recording still stops, but no cue or
            // save-path toast appears.
            if (!isStopWithActivity) {
                if (started) {
                    //录制完成播放声音
                    soundPool.play(recordSoundId, 1, 1, 0, 0, 1);
                    showToast(getString(R.string.save_video_path) + videoPath);
                }
            }
        }
        return started;
    }

    @Override
    public void onBeforeSwitch() {
        // Toggles the control bars on a tap. The pending hide is cancelled first, so a hide queued
        // by an earlier show cannot fire just after the bars reappear.
        animateAddDevPanel(false);
        //如果单击时正在隐藏，点击后马上就要显示，通知已取消隐藏控制面板
        handler.removeCallbacks(this);
        int visibility = mLlPlayCtrl.getVisibility();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape at screen type 11 the navigation bar call gets true when the bars were
            // not visible, so the bar follows the controls about to be shown or hidden.
            if (11 == mMutilViewPlayView.getScreenType()) {
                AppUtils.showNavigationBar(this, visibility != View.VISIBLE);
            }
            if (10 == mMutilViewPlayView.getScreenType()) {
                int systemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
                // At screen type 10 in landscape only the navigation bar is toggled and the bars
                // are left alone. The call gets true exactly when the hide-navigation flag is set,
                // and a hide is scheduled when the bars were not visible.
                boolean isFullScreen = (systemUiVisibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0;
                AppUtils.showNavigationBar(this, isFullScreen);
                //如果单击时预备显示，准备隐藏时，3s后再隐藏操作栏
                if (visibility != View.VISIBLE) {
                    handler.postDelayed(this, 3000);
                }
                return;
            }
        }
        if (mLlPlayCtrl.getVisibility() == View.VISIBLE) {
            mLlPlayCtrl.setVisibility(View.INVISIBLE);
            mLlRightCtrl.setVisibility(View.INVISIBLE);
            // While the lullaby icon is visible, the music panel stays up only when lullaby is
            // selected, so the playing mark outlives the other bars.
            if (mIvSoothingMusic.getVisibility() == View.VISIBLE) {
                mLlRightMusic.setVisibility(mIvSoothingMusic.isSelected() ? View.VISIBLE : View.INVISIBLE);
            }
        } else {
            mLlPlayCtrl.bringToFront();
            mLlPlayCtrl.setVisibility(View.VISIBLE);

            mLlRightCtrl.bringToFront();
            mLlRightCtrl.setVisibility(View.VISIBLE);

            if (mIvSoothingMusic.getVisibility() == View.VISIBLE) {
                mLlRightMusic.bringToFront();
                mLlRightMusic.setVisibility(View.VISIBLE);
            }
            // Every show arms a 3000 ms hide; run() then hides the bars again unless another tap
            // cancels it.
            handler.postDelayed(this, 3000);
        }
    }

    @Override
    public void onDeviceLoaded(Device device) {
        // The device is bound at index 0 and both the play view and its single view are set to
        // screen type 11. Video starts only if the device reports platform-online; otherwise the
        // offline overlay is shown.
        mMutilViewPlayView.getSingleView().bindDevice(device, 0);
        //默认大屏
        mMutilViewPlayView.setScreenType(11);
        //默认进入后就播放一路视频
        mMutilViewPlayView.getSingleView().setScreenType(11);

        if (device.isPlatDevOnline()) {
            mMutilViewPlayView.getSingleView().startVideo();//发送开启视频指令
            mRlDevSwitch.setVisibility(View.INVISIBLE);
        } else {//平台离线
            mRlDevSwitch.setVisibility(View.VISIBLE);
            mTvCameraStatus.setText(R.string.dev_camera_already_offline);
        }
    }

    @Override
    public void setFullScreen(boolean isFullScreen) {
        // A true argument applies the layout with the toolbar, bottom content and PTZ row visible,
        // the 9:16 play height and zero end margins. False hides those, lets the play area match
        // its parent and insets both right panels by navBarHeight.
        if (isFullScreen) {
            AppUtils.setFullScreen(this, false);
            AppUtils.showNavigationBar(this, true);
            Point point = AppUtils.getScreenSize(this);
            mRlPlay.getLayoutParams().height = (int) (point.x * heightRatio);
            mToolBar.setVisibility(View.VISIBLE);
            mFlPlayBottomContent.setVisibility(View.VISIBLE);
            mLlPlayPtz.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams leRight = (RelativeLayout.LayoutParams) mLlRightMusic.getLayoutParams();
            leRight.setMarginEnd(0);
            mLlRightMusic.setLayoutParams(leRight);
            leRight = (RelativeLayout.LayoutParams) mLlRightCtrl.getLayoutParams();
            leRight.setMarginEnd(0);
            mLlRightCtrl.setLayoutParams(leRight);
        } else {
            AppUtils.setFullScreen(this, true);
            AppUtils.showNavigationBar(this, false);
            mRlPlay.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            mToolBar.setVisibility(View.GONE);
            mFlPlayBottomContent.setVisibility(View.GONE);
            mLlPlayPtz.setVisibility(View.GONE);
            RelativeLayout.LayoutParams leRight = (RelativeLayout.LayoutParams) mLlRightMusic.getLayoutParams();
            // For example, with a 126 px navigation bar the music and control panels end 126 px
            // from the screen edge. With no bar the margin is 0.
            leRight.setMarginEnd(navBarHeight);
            mLlRightMusic.setLayoutParams(leRight);
            leRight = (RelativeLayout.LayoutParams) mLlRightCtrl.getLayoutParams();
            leRight.setMarginEnd(navBarHeight);
            mLlRightCtrl.setLayoutParams(leRight);
        }

        LogUtil.debug("daohan", "mDhHeight=" + navBarHeight);
    }

    @Override
    public void onCaptureFinished(String capturePath) {
        // The shutter cue plays and the loading state clears before the frame is written to
        // capturePath. The gallery is then told about the file so the picture is listed, and the
        // path is shown in a toast.
        soundPool.play(camShotSoundId, 1, 1, 0, 0, 1);
        mSbCapture.setLoading(false);
        mMutilViewPlayView.getSingleView().capture(capturePath);
        FileUtils.notifyGallery(this, capturePath);
        showToast(getString(R.string.save_pic_path) + capturePath);
    }

    @Override
    public void onAudioToggled(boolean open) {
        // Opening shows the audio button as loading while playback resumes; closing clears loading
        // and stops audio.
        if (open) {
            mSbAudio.setLoading(true);
            mMutilViewPlayView.getSingleView().resumeAudio();
        } else {
            mSbAudio.setLoading(false);
            mMutilViewPlayView.getSingleView().stopAudio();
        }
    }

    @Override
    public void onViewSelected() {
        //显示设备面板
        animateAddDevPanel(true);
    }

    @Override
    public void onSpeakToggled(boolean started) {
        // Starting talk locks portrait, plays the start cue and shows the speaker as loading. When
        // startTalk returns false the view shows pending until onDevResult gets the start-talk
        // reply.
        if (started) {
            //强制竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            soundPool.play(talkStartSoundId, 1, 1, 0, 0, 1);
            mSbSpeaker.setLoading(true);
            if (mMutilViewPlayView.getSingleView().startTalk()) {
                //开启对讲
                mTalkStatusView.showTalking();
            } else {
                //对讲连接中
                mTalkStatusView.showPending();
            }
            // Audio playback is stopped for the talk unless the audio status is 31.
            if (mMutilViewPlayView.getSingleView().getAudioStatus() != 31) {
                mSbAudio.setLoading(false);
                mMutilViewPlayView.getSingleView().stopAudio();
            }
        } else {
            // Touch on the speaker is disabled at once and re-enabled only inside the delayed
            // block, so a quick second press cannot start a new talk before this stop has run.
            mSbSpeaker.setTouchEnabled(false);
            //延迟500ms执行,防止用户在快速点按对讲的情况下讲话动画与界面不同步
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSbSpeaker.setTouchEnabled(true);
                    mSbSpeaker.setLoading(false);
                    mTalkStatusView.hide();
                    //停止讲话
                    mMutilViewPlayView.getSingleView().stopTalk();
                    // With audio status 31 the presenter is asked to enable audio; otherwise
                    // playback resumes directly with the audio button shown as loading. After that
                    // the stop cue plays and rotation is unlocked.
                    if (mMutilViewPlayView.getSingleView().getAudioStatus() == 31) {
                        presenter.setAudioEnabled(true);
                    } else {
                        mSbAudio.setLoading(true);
                        //恢复播放
                        mMutilViewPlayView.getSingleView().resumeAudio();
                    }

                    soundPool.play(talkStopSoundId, 1, 1, 0, 0, 1);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
            }, 500);
        }
    }

    @Override
    public void onPlayStatusChanged(boolean success) {
        LogUtil.debug("s_play", "play=" + success);
        if (success) {
            // Capabilities are read from the shared current device, and a missing capability set
            // disables mic, speaker and lullaby. onDevCap may adjust these later from the single
            // view's own data.
            DevCap devCap = currentDevice == null ? null : currentDevice.getDevCap();
            //有无扬声器,麦克风,录音,拍照按钮可点击,开启视频,开启音频后在设备能力接口回调时重新处理
            mSbAudio.setEnabled(devCap == null ? false : devCap.hasMic);
            mSbSpeaker.setEnabled(devCap == null ? false : devCap.hasSpeaker);
            boolean supportLullaby = devCap == null ? false : devCap.isSupportLullaby;
            mIvSoothingMusic.setEnabled(supportLullaby);
            mSbCapture.setEnabled(true);
            mRlPlayPtzContent.setEnabled(true);
            mIbtnPlayRecord.setEnabled(true);
            mTvVideoQuality.setEnabled(true);
            // The PTZ panel is hidden when capabilities are unknown or report no PTZ.
            if (devCap == null || !devCap.hasPtz) {
                mLlPtzRooter.setVisibility(View.GONE);
                mLlPlaySpeakContent.setVisibility(View.VISIBLE);
            }
            mRlDevSwitch.setVisibility(View.INVISIBLE);
            // Only at screen type 11 are the bars shown. Any earlier hide is removed before a
            // fresh 3000 ms one is posted, so only one is pending.
            if (mMutilViewPlayView.getScreenType() == 11) {
                if (getResources().getBoolean(R.bool.is_voxx)) {
                    mIvSoothingMusic.setVisibility(View.GONE);
                } else {
                    mIvSoothingMusic.setVisibility(supportLullaby ? View.VISIBLE : View.INVISIBLE);
                }
                mLlRightMusic.setVisibility(supportLullaby ? View.VISIBLE : View.GONE);
                mLlPlayCtrl.setVisibility(View.VISIBLE);
                mLlRightCtrl.setVisibility(View.VISIBLE);
                handler.removeCallbacks(this);
                handler.postDelayed(this, 3000);
            }
            // Restores audio when the presenter's audio flag says it was on.
            if (presenter.audioOn) {
                onAudioToggled(true);
            }
        } else {
            //禁用音频
            mSbAudio.setEnabled(false);
            // On failure every playback control is disabled, and the speak row replaces the PTZ
            // panel.
            mSbCapture.setEnabled(false);
            mSbSpeaker.setEnabled(false);
            mRlPlayPtzContent.setEnabled(false);
            mIvSoothingMusic.setEnabled(false);
            mIbtnPlayRecord.setEnabled(false);
            mTvVideoQuality.setEnabled(false);
            mLlPtzRooter.setVisibility(View.GONE);
            mLlPlaySpeakContent.setVisibility(View.VISIBLE);
        }
    }

    //隐藏或显示设备面板
    public void animateAddDevPanel(boolean show) {
        // Does nothing while deviceAdapter is null. The panel's translationX is animated over 200
        // ms from its current value to +width when showing and -width when hiding; for example, a
        // measured width of 300 targets 300 or -300.
        if (deviceAdapter != null) {
            deviceAdapter.notifyDataSetChanged();
            int width = mLlAddDevContent.getMeasuredWidth();
            ObjectAnimator anim = ObjectAnimator
                    .ofFloat(mLlAddDevContent,
                            "translationX",
                            new float[]{(show ? width : -width)});
            anim.setDuration(200);
            anim.start();
        }
    }

    @Override
    public void onSwitchToPlayScreen() {
        // Switching to screen type 10 hides both bars. The music panel becomes INVISIBLE when the
        // lullaby icon is visible, and GONE otherwise.
        mMutilViewPlayView.setScreenType(10);
        mLlPlayCtrl.setVisibility(View.INVISIBLE);
        mLlRightCtrl.setVisibility(View.INVISIBLE);
        mLlRightMusic.setVisibility(mIvSoothingMusic.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.GONE);
    }

    //隐藏添加设备布局
    @Override
    public void hideAddDevPanel() {
        // Hides the panel and returns the play view to screen type 11.
        animateAddDevPanel(false);
        mMutilViewPlayView.setScreenType(11);
    }

    public void onDevOffline() {
    }

    @Override
    public void onBackPressed() {
        // At screen type 10 with a bound device, back asks the presenter to leave multi-screen
        // instead of finishing.
        if (mMutilViewPlayView.getScreenType() == 10 && mMutilViewPlayView.getSingleView().getDevice() != null) {
            presenter.setMultiScreen(false);
        } else {
            finish();
        }
    }

    @OnClick(value = {R.id.iv_soothingMusic, R.id.iv_change_screen,
            R.id.sb_audio, R.id.sb_capture, R.id.right_img, R.id.back_img,
            R.id.ibtn_play_back_file, R.id.tv_video_quality,
            R.id.ibtn_play_record, R.id.ibtn_play_ptz})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_soothingMusic:
                // Lullaby starts or stops on channel 0 according to the icon's selected state, and
                // the state is flipped afterwards. When it ends up unselected, the hide timer is
                // re-armed, because the music panel no longer has to stay visible.
                if (mIvSoothingMusic.isSelected()) {
                    mMutilViewPlayView.getSingleView().getDevice().getConnection().stopLullaby(0);
                } else {
                    mMutilViewPlayView.getSingleView().getDevice().getConnection().startLullaby(0);
                }
                mIvSoothingMusic.setSelected(!mIvSoothingMusic.isSelected());

                // 如果不显示音乐标记，则延迟隐藏控制布局
                if (!mIvSoothingMusic.isSelected()) {
                    handler.removeCallbacks(this);
                    handler.postDelayed(this, 3000);
                }

                break;
            case R.id.iv_change_screen:
                //切换为四分屏模式
                presenter.setAudioEnabled(false);
                presenter.setMultiScreen(true);
                break;
            case R.id.sb_audio:
                // The presenter is asked to enable audio exactly when the current audio status is
                // 31.
                int audioStatus = mMutilViewPlayView.getSingleView().getAudioStatus();
                presenter.setAudioEnabled(audioStatus == 31);
                break;
            case R.id.sb_capture:
                presenter.capture();
                break;
            case R.id.right_img:
                DevSettingActivityCM.start(this, presenter.deviceId);
                break;
            case R.id.back_img:
                finish();
                break;
            case R.id.ibtn_play_back_file:
                BackPlayDatesActivityCM.start(this, presenter.deviceId);
                break;
            case R.id.tv_video_quality:
                // Quality toggles between 0 and 1 on both the label and the stream; any other
                // value is left unchanged.
                int videoQuality = mTvVideoQuality.getVideoQuality();
                if (videoQuality == 0) {
                    mTvVideoQuality.setVideoQuality(1);
                    mMutilViewPlayView.getSingleView().setStreamQuality(1);
                } else if (1 == videoQuality) {
                    mTvVideoQuality.setVideoQuality(0);
                    mMutilViewPlayView.getSingleView().setStreamQuality(0);
                }
                break;
            case R.id.ibtn_play_record:
                // Recording is requested exactly when the record status is 40.
                int recordStatus = mMutilViewPlayView.getSingleView().getRecordStatus();
                presenter.setRecording(recordStatus == 40);
                break;
            case R.id.ibtn_play_ptz:
                // The PTZ panel and the speak row replace each other, so only one of them is
                // visible.
                if (mLlPtzRooter.getVisibility() == View.VISIBLE) {
                    mLlPtzRooter.setVisibility(View.GONE);
                    mLlPlaySpeakContent.setVisibility(View.VISIBLE);
                } else {
                    mLlPlaySpeakContent.setVisibility(View.GONE);
                    mLlPtzRooter.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        //转屏水平、垂直
        presenter.onOrientationChanged(newConfig.orientation);
    }

    //退出时释放资源
    @Override
    protected void onDestroy() {
        // Releasing the pool invalidates all four sound IDs, and the player views are released
        // next.
        if (soundPool != null) {
            soundPool.release();
        }
        //释放播放器
        if (mMutilViewPlayView != null) {
            mMutilViewPlayView.releaseViews();
        }
        // Removing every pending block, including the hide, keeps them from touching views after
        // destroy.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reloads only when the presenter reports a different device; the same device
        // keeps its running stream.
        if (!presenter.isSameDevice()) {
            mMutilViewPlayView.releaseViews();
            presenter.loadDevice();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs only with a bound device. Audio and video stop, and recording stops unless the
        // record status is 41.
        if (mMutilViewPlayView != null && presenter != null &&
                mMutilViewPlayView.getSingleView().getDevice() != null) {
            mMutilViewPlayView.getSingleView().stopAudio();
            mMutilViewPlayView.getSingleView().stopVideo();
            if (mMutilViewPlayView.getSingleView().getRecordStatus() != 41) {
                presenter.stopRecord(true, true);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            // Play restarts on every resume, pairing with onPause, which stops video. For product
            // type 2, push calling is switched off while the screen is in front.
            presenter.startPlay();
            //在前台时,不接受门铃非免打扰模式下的推送来电
            if (currentDevice != null && currentDevice.productType == 2) {
                currentDevice.setPushDoorCallingEnable(false);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Marks play as stopped and switches push calling back on for product type 2, undoing what
        // onResume set.
        if (presenter != null) {
            presenter.setPlaying(false);
        }
        //只接受免打扰模式下的推送来电
        if (currentDevice != null && currentDevice.productType == 2) {
            currentDevice.setPushDoorCallingEnable(true);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The speaker button takes no click. Talking starts on ACTION_DOWN and stops on ACTION_UP
        // or ACTION_CANCEL, and other actions are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                presenter.setTalking(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                presenter.setTalking(false);
                break;
        }
        // Returning true consumes every event, so the speaker button gets no click or default
        // touch handling.
        return true;
    }

    @Override
    public void run() {
        // Bars are hidden only at screen type 11, and the music panel stays only while lullaby is
        // selected.
        int screenType = mMutilViewPlayView.getScreenType();
        if (mMutilViewPlayView != null && 11 == screenType) {
            mLlPlayCtrl.setVisibility(View.INVISIBLE);
            mLlRightCtrl.setVisibility(View.INVISIBLE);
            if (mIvSoothingMusic.getVisibility() == View.VISIBLE) {
                mLlRightMusic.setVisibility(mIvSoothingMusic.isSelected() ? View.VISIBLE : View.INVISIBLE);
            }
        }

        // 底部导航栏是否显示
        int systemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
        // The bar counts as visible when the hide-navigation flag is clear. At type 10 a visible
        // bar is hidden; at type 11 a hidden bar is shown. For example, type 10 with the flag
        // clear leads to a hide.
        boolean isBarVisible = (systemUiVisibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
        //如果进入全屏3s后还没退出，则隐藏状态栏
        if (10 == screenType && isBarVisible) {
            AppUtils.showNavigationBar(this, false);
        } else if (11 == screenType && !isBarVisible) {//如果在大视频模式状态栏没有显示，则手动显示出来
            AppUtils.showNavigationBar(this, true);
        }
    }
}
