/*
 * Runs the live-view screen for one camera inside a multi-view player, with the toolbar, bottom
 * controls, a PTZ wheel, push-to-talk, recording, snapshots, lullaby playback and a side panel for
 * adding more devices. It is the view half of PlayContract: clicks and touches go to the
 * presenter, which calls back into methods such as setVideoShown, setAudio, setTalk, startRecord,
 * setRecordingState, showLandscape and showPortrait. The activity is also the Runnable that a
 * main-thread Handler posts 3 seconds after the overlay controls appear, to hide them and adjust
 * full screen; each path that shows controls first removes that pending run and then posts it
 * again. initData creates the handler, the sound pool and the click and touch wiring, so it must
 * run before any presenter callback uses them.
 */
package com.zaldefen.ulifeplus.ui.play;

import android.animation.ObjectAnimator;
import android.app.Activity;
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.media.player.MultiVideoPlayView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.adapter.base.BaseAdapter;
import com.zaldefen.ulifeplus.adapter.base.ItemEvents;
import com.zaldefen.ulifeplus.adapter.base.ViewHolder;
import com.zaldefen.ulifeplus.helper.AppUtils;
import com.zaldefen.ulifeplus.helper.FileUtils;
import com.zaldefen.ulifeplus.helper.StatusBarUtil;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.backplay.date.BackPlayDatesActivityCM;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.setting.DevSettingActivityCM;
import com.zaldefen.ulifeplus.views.ConfirmDialog;
import com.zaldefen.ulifeplus.views.EnableLinearLayout;
import com.zaldefen.ulifeplus.views.PtzWheelView;
import com.zaldefen.ulifeplus.views.StateButton;
import com.zaldefen.ulifeplus.views.TalkSendStatusView;
import com.zaldefen.ulifeplus.views.VideoQualityView;

import java.util.List;

import welmelor.zaldefen.com.loglib.LogUtil;

/**
 * Because the hide task is the activity itself, handler.removeCallbacks(this) cancels any pending
 * hide before a fresh 3-second countdown is posted, and it leaves other Runnables posted to the
 * same handler alone.
 */
public class PlayActivity extends BaseActivity<PlayPresenter> implements View.OnTouchListener, MultiVideoPlayView.OnAddDevPlayListener,
        PlayContract.View, PtzWheelView.OnPtzEventListener, Runnable {

    @BindView(R.id.mMutilViewPlayView)
    MultiVideoPlayView mMutilViewPlayView;
    @BindView(R.id.mLlAddDevContent)
    LinearLayout mLlAddDevContent;
    @BindView(R.id.mRvAddDev)
    RecyclerView mRvAddDev;
    @BindView(R.id.back_img)
    ImageView mBackImg; //##home
    @BindView(R.id.mTextTitle)
    TextView mTextTitle; //##cameraname
    @BindView(R.id.right_img)
    ImageView mRightImg; //##setting
    @BindView(R.id.mToolBar)
    Toolbar mToolBar;
    @BindView(R.id.mTalkStatusView)
    TalkSendStatusView mTalkStatusView; //intercom progress bar
    @BindView(R.id.mRlPlayPtzContent)
    PtzWheelView mRlPlayPtzContent; //##touch controll area
    @BindView(R.id.mLlPlayPtz)
    EnableLinearLayout mLlPlayPtz;
    @BindView(R.id.ll_play_callback)
    EnableLinearLayout mLlPlayCallback;
    @BindView(R.id.ibtn_play_record)
    ImageButton mIbtnPlayRecord; //##REC button
    @BindView(R.id.mLlPlayCtrl)
    LinearLayout mLlPlayCtrl;
    @BindView(R.id.iv_change_screen)
    ImageView mIvChangeScreen; //##change to full screen
    @BindView(R.id.tv_video_quality)
    VideoQualityView mTvVideoQuality;
    @BindView(R.id.mLlVideoQuality)
    EnableLinearLayout mLlVideoQuality;  //##quality
    @BindView(R.id.mLlRightCtrl)
    LinearLayout mLlRightCtrl;
    @BindView(R.id.iv_soothingMusic)
    ImageView mIvSoothingMusic;//music play
    @BindView(R.id.mFlPlayBottomContent)
    FrameLayout mFlPlayBottomContent;
    @BindView(R.id.mLlPlaySpeakContent)
    LinearLayout mLlPlaySpeakContent; //##Monitoring button control
    @BindView(R.id.sb_audio)
    StateButton mSbAudio;//audio button
    @BindView(R.id.sb_capture)
    StateButton mSbCapture;//photo button
    @BindView(R.id.mSbSpeaker)
    StateButton mSbSpeaker;//intercom button
    @BindView(R.id.ibtn_play_ptz)
    ImageButton mIbtnPlayPtz; //##PTZ button
    @BindView(R.id.ibtn_play_back_file)
    ImageButton mIbtnPlayBackFile;//video playback button
    @BindView(R.id.mLlPtzRooter)
    LinearLayout mLlPtzRooter;
    @BindView(R.id.mRlDevSwitch)
    RelativeLayout mRlDevSwitch; //##current device status
    @BindView(R.id.rl_play)
    RelativeLayout mRlPlay;
    @BindView(R.id.mTvCameraStatus)
    TextView mTvCameraStatus; //##current device status
    @BindView(R.id.mLlRightMusic)
    LinearLayout mLlRightMusic; //##music area

    /**
     * Worked value: on a screen 1080 px wide the play area gets 1080 * 0.5625 = 607.5, truncated
     * by the int cast to 607 px.
     */
    float aspectRatio = 0.5625f;// 播放区域的 高度/宽度 = 9/16

    /**
     * Built only in showDeviceList; slideAddDevPanel calls notifyDataSetChanged on it, so the list
     * must have been shown before any slide.
     */
    private BaseAdapter<Device> addDevAdapter;

    /**
     * Bound to the main looper so posted tasks can touch views; it carries both the auto-hide run
     * and the delayed talk shutdown from setTalk.
     */
    private Handler handler;

    /**
     * Holds four short effects loaded in initData and released in onDestroy; the ids below are
     * what load returned and are passed to play.
     */
    private SoundPool soundPool;

    private int shotSoundId;

    private int recordSoundId;

    private int alertSoundId;

    private int closeSoundId;

    /**
     * Created lazily on the first matching startVideo reply and reused afterwards, so repeated
     * replies re-show one dialog.
     */
    private ConfirmDialog offlineDialog;

    /**
     * Stays 0 when no navigation bar is reported; it becomes the end margin of the right-hand
     * panels in full screen so they clear the bar.
     */
    private int navBarHeight;

    /**
     * The device id travels as the EXTRA_DEVICE_ID extra; this class never reads it back itself.
     */
    public static void start(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, PlayActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    /**
     * Configures the window as well as returning the layout: soft input pans instead of resizing,
     * and the screen stays on while playing.
     */
    @Override
    protected int getLayoutId() {

        android.view.Window window = getWindow();
        window.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        //keep the screen on while playing
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        return R.layout.activity_play;
    }

    /**
     * Maps wheel states 0 to 3 onto ptzControl(0, n) with n = 1, 2, 3 and 6; for example state 3
     * sends ptzControl(0, 6). Other states send nothing. A device must be bound to the single
     * view, because it is dereferenced without a check.
     */
    @Override
    public void onStatusChanged(int state) {
        switch (state) {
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

    /**
     * Sets up views in a fixed order: toolbar icons, then device-type and build-flag restrictions,
     * then the play-area height, then sounds and buttons, and finally the presenter calls that
     * load devices and apply the current orientation.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

        handler = new Handler(Looper.getMainLooper());

        mRightImg.setVisibility(View.VISIBLE);
        mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        mRightImg.setImageResource(R.drawable.slt_tool_bar_setting_bg);

        // For a device whose productType is 2, the settings icon and full-screen toggle are hidden
        // and the PTZ and quality panels are locked.
        Device device = DeviceManager.getInstance().findDeviceById(presenter.deviceId);
        if (device != null && device.productType == 2) {
            mRightImg.setVisibility(View.INVISIBLE);

            mLlPlayPtz.lock();
            mLlVideoQuality.lock();
            mIvChangeScreen.setVisibility(View.INVISIBLE);
        }

        // A boolean build resource hides the full-screen toggle and, in the next block, the
        // settings icon and the playback panel.
        if (getResources().getBoolean(R.bool.is_emerson)) {
            mIvChangeScreen.setVisibility(View.INVISIBLE);
        }

        if (getResources().getBoolean(R.bool.is_emerson)) {
            mRightImg.setVisibility(View.GONE);
            LogUtil.info("lm", "here1");
            mLlPlayCallback.setVisibility(View.GONE);
        }

        //###动态获取虚拟导航栏的高度
        boolean status = StatusBarUtil.hasNavigationBar(PlayActivity.this);
        LogUtil.debug("playactivity status", "status=" + status);
        if (status) {
            navBarHeight = StatusBarUtil.getNavigationBarHeight(PlayActivity.this);
            LogUtil.debug("status", "mDhHeight=" + navBarHeight);
        }

        // Fixes the player to a 9:16 box under the toolbar; setRecordingState swaps this between
        // this height and MATCH_PARENT.
        Point point = AppUtils.getScreenSize(this);
        int height = (int) (point.x * aspectRatio);
        mRlPlay.getLayoutParams().height = height;

        mIbtnPlayPtz.setEnabled(false);


        mRlDevSwitch.setVisibility(View.INVISIBLE);
        mLlPlaySpeakContent.setVisibility(View.VISIBLE);
        mLlPtzRooter.setVisibility(View.INVISIBLE);

        mRlPlayPtzContent.setOnPtzEventListener(this);
        mSbSpeaker.setOnTouchListener(this);

        // Up to 10 effects may play at once on the music stream.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        shotSoundId = soundPool.load(this, R.raw.cam_shot, 1);
        recordSoundId = soundPool.load(this, R.raw.record, 1);
        alertSoundId = soundPool.load(this, R.raw.fw, 1);
        closeSoundId = soundPool.load(this, R.raw.gj, 1);

        // These bitmaps are decoded only to read icon heights for the button layout, and they are
        // recycled once the sizes are applied.
        Bitmap audioBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_play_audio_off_nor);
        Bitmap speakBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_play_speak_nor);

        mSbAudio.setStateImages(R.drawable.slt_play_audio_off, R.drawable.slt_play_audio_on);
        mSbAudio.setImageSize(audioBitmap.getHeight(), 6, -2);
        mSbAudio.setText(R.string.sheng_ying);
        mSbAudio.setNeedLoading(false);

        mSbCapture.setStateImages(R.drawable.slt_play_capture, R.drawable.slt_play_capture);
        mSbCapture.setImageSize(audioBitmap.getHeight(), 6, -2);
        mSbCapture.setText(R.string.pai_zhao);
        mSbCapture.setNeedLoading(false);

        mSbSpeaker.setStateImages(R.drawable.slt_play_speaker, R.drawable.slt_play_speaker);
        mSbSpeaker.setImageSize(speakBitmap.getHeight(), 6, -2);
        mSbSpeaker.setText(R.string.dui_jiang);

        audioBitmap.recycle();
        speakBitmap.recycle();

        mIvSoothingMusic.setVisibility(View.INVISIBLE);

        mMutilViewPlayView.setOnAddDevPlayListener(this);

        // Controls start disabled; they stay disabled until the presenter reports visible video
        // through setVideoShown(true).
        presenter.setVideoVisible(false);

        presenter.showOtherDevices();

        // Passes the current orientation to the same presenter call that onConfigurationChanged
        // uses, so the first layout follows the same path as a rotation.
        presenter.onNetworkChanged(getResources().getConfiguration().orientation);

    }


    /**
     * Handles three replies. A startTalk reply counts only when the view's talk status is not 53:
     * 0 shows the talking bar and anything else shows a toast. A failed sendSpeakFile shows a
     * toast. A startVideo reply with code -1029 shows the confirm dialog, whose confirm reloads
     * the device.
     */
    @Override
    public void onDevResult(DevResult devResult) {
        DevResult.DevCmd cmd = devResult.getDevCmd();
        int result = devResult.getResponseCode();

        if (DevResult.DevCmd.startTalk == cmd && mMutilViewPlayView.getSingleView().getTalkStatus() != 53) {
            if (result == 0) {
                mTalkStatusView.showTalking();
            } else {
                showToast(getString(R.string.talk_open_falied));
            }
        } else if (DevResult.DevCmd.sendSpeakFile == cmd) {
            if (result != 0) {
                showToast(getString(R.string.send_talk_file_failed));
            }
        } else if (DevResult.DevCmd.startVideo == cmd) {
            if (result == -1029) {
                if (offlineDialog == null) {
                    offlineDialog = new ConfirmDialog(this, presenter.deviceId) {
                        @Override
                        public void onConfirm() {
                            offlineDialog.dismiss();
                            presenter.loadDevice();
                        }
                    };
                }
                offlineDialog.show();
            }
        }
    }

    @Override
    public void showDevCap(DevCap cap) {

    }

    @Override
    public void showDevice(Device device) {
        mTextTitle.setText(device.deviceName);
    }

    /**
     * Acts only in screen type 10, the type showLandscape sets. It closes the panel, returns to
     * type 11 and asks the presenter to switch devices, passing whether the video status is 22,
     * then unlocks rotation and turns audio back on.
     */
    @Override
    public void onDeviceSelected(String deviceUid) {
        if (mMutilViewPlayView.getScreenType() != 10) {
            return;
        }
        slideAddDevPanel(false);
        mMutilViewPlayView.setScreenType(11);
        int status = mMutilViewPlayView.getSingleView().getVideoStatus();
        presenter.switchDevice(deviceUid, status == 22);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        presenter.setAudioEnabled(true);
        setAudio(true);
    }

    @Override
    public void onDeviceEvent(String deviceUid, int type) {
        mTvVideoQuality.setVideoQuality(type);
    }

    @Override
    public void onDataReceived(String deviceUid, AvFrame frame, byte[] data, String packetId) {
    }

    @Override
    public void onRecordProgress(String deviceUid, RecEvent recEvent, long curValue, long total) {

    }

    /**
     * Reads the capability from the single view rather than the cap argument, and does nothing
     * while that view has none.
     */
    @Override
    public void onDevCap(String deviceUid, DevCap cap) {

        LogUtil.debug("Cap", "devCap:" + cap);

        DevCap devCap = mMutilViewPlayView.getSingleView().devCap;

        if (devCap == null) {
            return;
        }

        mIbtnPlayPtz.setEnabled(devCap.hasPtz);
        if (!devCap.hasPtz) {
            mLlPlayPtz.lock();
        }

        // Speaker, mic and lullaby enables change only once setVideoShown(true) has enabled the
        // quality view, so capabilities that arrive earlier cannot enable buttons while there is
        // no video.
        if (mTvVideoQuality.isEnabled()) {
            mSbSpeaker.setEnabled(devCap.hasSpeaker);
            mSbAudio.setEnabled(devCap.hasMic);
            mIvSoothingMusic.setEnabled(devCap.isSupportLullaby);
        }

        // The music panel is refreshed only while the bottom controls are shown, so a capability
        // update does not bring it back after auto-hide.
        if (mLlPlayCtrl.getVisibility() == View.VISIBLE) {
            if (getResources().getBoolean(R.bool.is_voxx)) {
                mLlRightMusic.setVisibility(View.GONE);
            } else {
                mLlRightMusic.setVisibility(devCap.isSupportLullaby ? View.VISIBLE : View.GONE);
            }
        }

        if (getResources().getBoolean(R.bool.is_voxx)) {
            mIvSoothingMusic.setVisibility(View.GONE);
        } else {
            mIvSoothingMusic.setVisibility(devCap.isSupportLullaby ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Builds a new adapter on each call. A row click shows a toast for an offline device.
     * Otherwise the device is bound into the view the user chose for adding, unless it is already
     * on screen, in which case indexOfDevice does not return -1 and a toast is shown.
     */
    @Override
    public void showDeviceList(List<Device> devices) {
        addDevAdapter = new BaseAdapter<Device>(PlayActivity.this, R.layout.item_play_add_dev_list, devices) {
            @Override
            protected void convert(ViewHolder viewHolder, Device device, int position) {
                LogUtil.debug("convert", "p=" + mMutilViewPlayView.indexOfDevice(device.deviceUid) + ";" + device.deviceName);
                viewHolder.setText(R.id.tv_device_name, device.deviceName, getResources().getColor(R.color.white));
            }
        };
        mRvAddDev.setLayoutManager(new LinearLayoutManager(PlayActivity.this));
        mRvAddDev.setAdapter(addDevAdapter);

        addDevAdapter.setItemEventListener(new ItemEvents.ItemEventListener() {
            @Override
            public void onItemClick(View v, int position) {

            }

            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder vh, int position) {
                Device device = addDevAdapter.getData().get(position);
                if (!device.isPlatDevOnline()) {
                    showToast(getString(R.string.dev_off_line));
                } else if (mMutilViewPlayView.indexOfDevice(device.deviceUid) == -1) {
                    mMutilViewPlayView.getAddDevSelectedView().bindDevice(device, 0);
                    mMutilViewPlayView.getAddDevSelectedView().setScreenType(11);
                    mMutilViewPlayView.getAddDevSelectedView().startVideo();
                    slideAddDevPanel(false);
                } else {
                    showToast(getString(R.string.dev_already_in_screen));
                }
            }

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder vh, int position) {
                return false;
            }
        });
    }


    @Override
    public void onPlayingChanged(boolean playing) {
        presenter.setVideoVisible(playing);
    }

    /**
     * Checks run in order: both online restarts video and refreshes the device; a device that is
     * not online shows the status banner whatever the platform state; only platform-offline
     * reaches onTalkNotSupported, which does nothing.
     */
    @Override
    public void setOnlineState(boolean online, boolean platformOnline) {
        if (online && platformOnline) {
            mMutilViewPlayView.getSingleView().stopVideo();
            mMutilViewPlayView.getSingleView().startVideo();
            presenter.refreshDevice();

        } else if (!online) {
            mRlDevSwitch.setVisibility(View.VISIBLE);
            mTvCameraStatus.setText(R.string.dev_camera_already_offline);
        } else if (!platformOnline) {
            onTalkNotSupported();
        }
    }

    /**
     * Returns whether a recording is now running (start) or was running (stop). On start, the REC
     * button's selected state mirrors whether startRecord succeeded.
     */
    @Override
    public boolean startRecord(boolean isRecord, String dir, boolean switchDev) {
        if (isRecord) {
            soundPool.play(recordSoundId, 1, 1, 0, 0, 1);
            boolean b = mMutilViewPlayView.getSingleView().startRecord(dir);
            mIbtnPlayRecord.setSelected(b);

            if (!b) {
                String errorMsg = getString(R.string.record_start_failed);
                showToast(errorMsg);
            }
            return b;
        } else {
            mIbtnPlayRecord.setSelected(false);

            // Record time is read before stopRecord, and a value above 0 counts as a real
            // recording. Only then, and only when the stop is not part of a device switch, does
            // the stop play a sound and show the save path.
            boolean isRecording = mMutilViewPlayView.getSingleView().getRecordTime() > 0;

            mMutilViewPlayView.getSingleView().stopRecord();

            if (!switchDev && isRecording) {
                soundPool.play(recordSoundId, 1, 1, 0, 0, 1);
                String text = getString(R.string.save_video_path) + dir;
                showToast(text);
            }
            return isRecording;
        }
    }

    /**
     * Toggles the overlay controls on a tap. flag records whether they were visible. In landscape
     * with type 11, full screen is set to the opposite of flag before the normal toggle. In
     * landscape with type 10, full screen flips on the hide-navigation bit, the panels are left
     * alone, and a hide is scheduled only if the controls were hidden.
     */
    @Override
    public void onBeforeSwitch() {

        slideAddDevPanel(false);
        // Cancels a pending hide so that the countdown restarts from this tap.
        handler.removeCallbacks(this);

        boolean flag = false;
        if (mLlPlayCtrl.getVisibility() == View.VISIBLE) {
            flag = true;
        }


        int orit = getResources().getConfiguration().orientation;
        if (orit == Configuration.ORIENTATION_LANDSCAPE) {
            //###如果是听视频模式，横屏要进入全屏
            if (11 == mMutilViewPlayView.getScreenType()) {
                AppUtils.setFullScreen(this, !flag);
            }

            if (10 == mMutilViewPlayView.getScreenType()) {
                int systemUiFlag = getWindow().getDecorView().getSystemUiVisibility();
                boolean isFullScreen = ((systemUiFlag & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0);
                AppUtils.setFullScreen(this, !isFullScreen);

                if (!flag) {
                    handler.postDelayed(this, 3000);
                }
                return;
            }
        }

        if (mLlPlayCtrl.getVisibility() == View.VISIBLE) {
            mLlPlayCtrl.setVisibility(View.INVISIBLE);
            mLlRightCtrl.setVisibility(View.INVISIBLE);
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

            handler.postDelayed(this, 3000);
        }
    }

    @Override
    public void updateDevice(final Device device) {
    }

    /**
     * true restores the normal layout: navigation bar, toolbar, bottom area, the 9:16 height and
     * zero end margins. false goes full screen with a MATCH_PARENT player and shifts the right
     * panels by navBarHeight.
     */
    @Override
    public void setRecordingState(boolean recording) {

        Point point;

        if (recording) {
            AppUtils.showNavigationBar(this, true);

            AppUtils.setFullScreen(this, false);

            point = AppUtils.getScreenSize(PlayActivity.this);
            int height = (int) (point.x * aspectRatio);
            mRlPlay.getLayoutParams().height = height;

            mToolBar.setVisibility(View.VISIBLE);
            mFlPlayBottomContent.setVisibility(View.VISIBLE);
            mLlPlayPtz.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams layout1 = (RelativeLayout.LayoutParams) mLlRightMusic.getLayoutParams();
            layout1.setMarginEnd(0);
            mLlRightMusic.setLayoutParams(layout1);

            RelativeLayout.LayoutParams layout2 = (RelativeLayout.LayoutParams) mLlRightCtrl.getLayoutParams();
            layout2.setMarginEnd(0);
            mLlRightCtrl.setLayoutParams(layout2);
        } else {
            AppUtils.showNavigationBar(this, false);

            AppUtils.setFullScreen(this, true);

            mRlPlay.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

            mToolBar.setVisibility(View.GONE);
            mFlPlayBottomContent.setVisibility(View.GONE);
            mLlPlayPtz.setVisibility(View.GONE);

            RelativeLayout.LayoutParams layout1 = (RelativeLayout.LayoutParams) mLlRightMusic.getLayoutParams();
            layout1.setMarginEnd(navBarHeight);
            mLlRightMusic.setLayoutParams(layout1);

            RelativeLayout.LayoutParams layout2 = (RelativeLayout.LayoutParams) mLlRightCtrl.getLayoutParams();
            layout2.setMarginEnd(navBarHeight);
            mLlRightCtrl.setLayoutParams(layout2);
        }
        LogUtil.debug("daohan", "mDhHeight=" + navBarHeight);
    }


    /**
     * Binds the device to slot 0 of the single view and puts both the player and the view in type
     * 11. Video starts only when the device is online; otherwise the status banner appears.
     */
    @Override
    public void showPlayDevice(Device device) {

        mMutilViewPlayView.getSingleView().bindDevice(device, 0);
        mMutilViewPlayView.getSingleView().setTalkType(11);
        mMutilViewPlayView.setScreenType(11);
        mMutilViewPlayView.getSingleView().setScreenType(11);
        if (device.isPlatDevOnline()) {
            mMutilViewPlayView.getSingleView().startVideo();
            mRlDevSwitch.setVisibility(View.INVISIBLE);
        } else {
            mRlDevSwitch.setVisibility(View.VISIBLE);
            mTvCameraStatus.setText(R.string.dev_camera_already_offline);
        }
    }

    /**
     * Called once the presenter has a save path: it plays the shutter sound, captures the current
     * frame to that path, asks the gallery to index it and shows the path.
     */
    @Override
    public void showFilePath(String path) {
        soundPool.play(shotSoundId, 1, 1, 0, 0, 1);
        mSbCapture.setLoading(false);
        mMutilViewPlayView.getSingleView().capture(path);
        FileUtils.notifyGallery(this, path);
        String text = getString(R.string.save_pic_path) + path;
        showToast(text);
    }

    /**
     * The audio button's loading state tracks the request: loading while audio resumes, cleared
     * when it stops.
     */
    @Override
    public void setAudio(boolean enabled) {
        if (enabled) {
            mSbAudio.setLoading(true);
            mMutilViewPlayView.getSingleView().resumeAudio();
        } else {
            mSbAudio.setLoading(false);
            mMutilViewPlayView.getSingleView().stopAudio();
        }
    }

    @Override
    public void onViewSelected() {
        slideAddDevPanel(true);
    }

    /**
     * Talking locks portrait and, unless the audio status is 31, stops playback audio. startTalk
     * returning false shows the pending bar, and onDevResult switches it to talking when the reply
     * succeeds.
     */
    @Override
    public void setTalk(boolean enabled) {
        if (enabled) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            soundPool.play(alertSoundId, 1, 1, 0, 0, 1);
            mSbSpeaker.setLoading(true);
            if (mMutilViewPlayView.getSingleView().startTalk()) {
                mTalkStatusView.showTalking();
            } else {
                mTalkStatusView.showPending();
            }

            if (mMutilViewPlayView.getSingleView().getAudioStatus() != 31) {
                mSbAudio.setLoading(false);
                mMutilViewPlayView.getSingleView().stopAudio();
            }
        } else {
            // Shutdown waits 1000 ms and uses its own Runnable, so removeCallbacks(this) does not
            // cancel it; only onDestroy clears it. Afterwards audio is restored, through the
            // presenter when the status is 31 and directly otherwise, and rotation is unlocked.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSbSpeaker.setLoading(false);
                    mTalkStatusView.hide();
                    mMutilViewPlayView.getSingleView().stopTalk();

                    if (mMutilViewPlayView.getSingleView().getAudioStatus() == 31) {
                        presenter.setAudioEnabled(true);
                    } else {
                        mSbAudio.setLoading(true);
                        mMutilViewPlayView.getSingleView().resumeAudio();
                    }

                    soundPool.play(closeSoundId, 1, 1, 0, 0, 1);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
            }, 1000);
        }
    }

    /**
     * Enables or disables every control together. Capabilities come from DeviceManager; when no
     * device or cap is found, mic, speaker and lullaby stay disabled and the PTZ panel is replaced
     * by the speak panel.
     */
    @Override
    public void setVideoShown(boolean shown) {

        LogUtil.debug("s_play", "play=" + shown);

        if (shown) {

            Device device = DeviceManager.getInstance().findDeviceById(presenter.deviceId);
            DevCap cap = device == null ? null : device.getDevCap();

            mSbAudio.setEnabled(cap == null ? false : cap.hasMic);
            mSbSpeaker.setEnabled(cap == null ? false : cap.hasSpeaker);
            mIvSoothingMusic.setEnabled(cap == null ? false : cap.isSupportLullaby);
            mSbCapture.setEnabled(true);
            mRlPlayPtzContent.setEnabled(true);
            mIbtnPlayRecord.setEnabled(true);
            mTvVideoQuality.setEnabled(true);

            if (cap == null || !cap.hasPtz) {
                mLlPtzRooter.setVisibility(View.GONE);
                mLlPlaySpeakContent.setVisibility(View.VISIBLE);
            }
            mRlDevSwitch.setVisibility(View.INVISIBLE);

            // Only in type 11 are the controls shown; the pending hide is then reset so they
            // vanish 3 seconds later.
            if (mMutilViewPlayView.getScreenType() == 11) {
                if (getResources().getBoolean(R.bool.is_voxx)) {
                    mIvSoothingMusic.setVisibility(View.GONE);
                } else {
                    mIvSoothingMusic.setVisibility(cap == null ? View.INVISIBLE : (cap.isSupportLullaby ? View.VISIBLE : View.INVISIBLE));
                }
                mLlRightMusic.setVisibility(cap == null ? View.GONE : (cap.isSupportLullaby ? View.VISIBLE : View.GONE));
                mLlPlayCtrl.setVisibility(View.VISIBLE);
                mLlRightCtrl.setVisibility(View.VISIBLE);
                handler.removeCallbacks(this);
                handler.postDelayed(this, 3000);
            }

            // Resumes audio here because the presenter may have enabled it before any video was
            // visible.
            if (presenter.audioEnabled) {
                setAudio(true);
            }

        } else {
            mSbAudio.setEnabled(false);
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

    /**
     * Animates translationX to +width to show and -width to hide; for a 300 px panel that is 300
     * or -300. The width is the measured one, so before the first layout it is 0 and nothing
     * moves.
     */
    public void slideAddDevPanel(boolean show) {
        addDevAdapter.notifyDataSetChanged();
        int width = mLlAddDevContent.getMeasuredWidth();
        float toXDelta = show ? width : -width;
        ObjectAnimator animator = ObjectAnimator.ofFloat(mLlAddDevContent, "translationX", new float[]{toXDelta});
        animator.setDuration(200L);
        animator.start();
    }

    /**
     * Hides the controls for type 10. The music panel becomes INVISIBLE, keeping its space, when
     * the lullaby icon is visible, and GONE otherwise.
     */
    @Override
    public void showLandscape() {
        mMutilViewPlayView.setScreenType(10);
        mLlPlayCtrl.setVisibility(View.INVISIBLE);
        mLlRightCtrl.setVisibility(View.INVISIBLE);
        mLlRightMusic.setVisibility(mIvSoothingMusic.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.GONE);
    }

    @Override
    public void showPortrait() {
        slideAddDevPanel(false);
        mMutilViewPlayView.setScreenType(11);
    }


    @Override
    public void showCloudMenu() {

    }

    @Override
    public void onNetworkRestored() {

    }

    public void onTalkNotSupported() {

    }

    /**
     * From type 10 with a bound device, back returns to portrait through the presenter instead of
     * leaving the screen.
     */
    @Override
    public void onBackPressed() {
        if (mMutilViewPlayView.getScreenType() == 10
                && mMutilViewPlayView.getSingleView().getDevice() != null) {
            presenter.setLandscape(false);
        } else {
            openActivityAndFinish(MainActivityCM.class);
        }
    }

    @OnClick({R.id.ibtn_play_ptz, R.id.sb_audio, R.id.sb_capture,
            R.id.back_img, R.id.right_img, R.id.iv_change_screen,
            R.id.ibtn_play_back_file, R.id.ibtn_play_record, R.id.tv_video_quality,
            R.id.iv_soothingMusic
    })
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_soothingMusic:
                // Sends start or stop based on the current selected state, then flips it, so the
                // icon's selection follows the last command sent.
                if (mIvSoothingMusic.isSelected()) {
                    mMutilViewPlayView.getSingleView().getDevice().getConnection().stopLullaby(0);
                } else {
                    mMutilViewPlayView.getSingleView().getDevice().getConnection().startLullaby(0);
                }
                mIvSoothingMusic.setSelected(!mIvSoothingMusic.isSelected());

                if (!mIvSoothingMusic.isSelected()) {
                    //##close music then should remove the control menu after 3 sec elapsed.
                    handler.removeCallbacks(this);
                    handler.postDelayed(this, 3000);
                }
                break;
            case R.id.iv_change_screen:
                // Audio is disabled before the switch to landscape.
                presenter.setAudioEnabled(false);
                presenter.setLandscape(true);
                break;
            case R.id.sb_audio:
                // Passes true only when the audio status is 31, so each press asks for the state
                // opposite to the current one.
                int status = mMutilViewPlayView.getSingleView().getAudioStatus();
                presenter.setAudioEnabled(status == 31);
                break;
            case R.id.sb_capture:
                presenter.showDevPath();
                break;
            case R.id.ibtn_play_back_file:
                BackPlayDatesActivityCM.start(this, presenter.deviceId);
                break;
            case R.id.tv_video_quality:
                // Flips the stream quality between 0 and 1 in both the label and the stream; any
                // other value is left unchanged.
                int mQuality = mTvVideoQuality.getVideoQuality();
                if (mQuality == 0) {
                    mTvVideoQuality.setVideoQuality(1);
                    mMutilViewPlayView.getSingleView().setStreamQuality(1);
                } else if (1 == mQuality) {
                    mTvVideoQuality.setVideoQuality(0);
                    mMutilViewPlayView.getSingleView().setStreamQuality(0);
                }
                break;
            case R.id.ibtn_play_record:
                // Asks to start recording only when the record status is 40; any other status asks
                // to stop.
                int filerStatus = mMutilViewPlayView.getSingleView().getRecordStatus();
                presenter.setRecording(filerStatus == 40);
                break;
            case R.id.ibtn_play_ptz:
                // Swaps the PTZ panel and the speak panel so that exactly one of the two is
                // visible.
                if (mLlPtzRooter.getVisibility() == View.VISIBLE) {
                    mLlPtzRooter.setVisibility(View.GONE);
                    mLlPlaySpeakContent.setVisibility(View.VISIBLE);
                } else {
                    mLlPlaySpeakContent.setVisibility(View.GONE);
                    mLlPtzRooter.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.back_img:
                openActivityAndFinish(MainActivityCM.class);
                break;
            case R.id.right_img:
                DevSettingActivityCM.start(this, presenter.deviceId);
                break;
            default:
                break;
        }
    }

    /**
     * Rotation goes through the presenter, which answers through showLandscape or showPortrait.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        presenter.onNetworkChanged(newConfig.orientation);
    }

    @Override
    protected void onDestroy() {
        // Releases the sounds and views and drops any pending posted tasks, so none of them can
        // touch released views. All of this runs before super.onDestroy unbinds the views.
        if (soundPool != null) {
            soundPool.release();
        }

        if (mMutilViewPlayView != null) {
            mMutilViewPlayView.releaseViews();
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // If the intent names another device, the presenter re-attaches, the views are released
        // and the devices are listed again.
        if (!presenter.reattachIfDeviceChanged()) {
            mMutilViewPlayView.releaseViews();
            presenter.showOtherDevices();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Nothing is stopped when no device is bound, since the player would have nothing to
        // pause.
        if (mMutilViewPlayView == null || presenter == null || mMutilViewPlayView.getSingleView().getDevice() == null) {
            return;
        }

        // Talk is shut down through the presenter before audio and video stop, so its state is
        // reset too.
        if (presenter.talkEnabled) {
            presenter.setTalkEnabled(false);
        }

        mMutilViewPlayView.getSingleView().stopAudio();//Pause play
        mMutilViewPlayView.getSingleView().stopVideo();
        // Any record status other than 41 is treated as active, and the presenter is asked to end
        // it with both flags true.
        if (mMutilViewPlayView.getSingleView().getRecordStatus() != 41) {
            presenter.toggleRecording(true, true);
        }
    }

    /**
     * Reloads the device on each resume, which pairs with onPause stopping audio and video.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.loadDevice();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.setVideoVisible(false);
        }
    }

    /**
     * Push-to-talk on the speaker button: press starts talking, release or cancel stops it, so
     * sliding off the button also ends the talk. Returning true consumes every event.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                presenter.setTalkEnabled(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                presenter.setTalkEnabled(false);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Auto-hide. In type 11 it hides the controls, but the music panel stays visible while the
     * lullaby is selected. It then reads the hide-navigation bit: when the bit is clear, type 10
     * gets setFullScreen(false); when the bit is set, type 11 gets setFullScreen(true).
     */
    @Override
    public void run() {
        int type = mMutilViewPlayView.getScreenType();
        if (mMutilViewPlayView != null && 11 == type) {
            mLlPlayCtrl.setVisibility(View.INVISIBLE);
            mLlRightCtrl.setVisibility(View.INVISIBLE);
            if (mIvSoothingMusic.getVisibility() == View.VISIBLE) {
                mLlRightMusic.setVisibility(mIvSoothingMusic.isSelected() ? View.VISIBLE : View.INVISIBLE);
            }
        }

        int systemUiFlag = getWindow().getDecorView().getSystemUiVisibility();
        boolean isFullScreen = ((systemUiFlag & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0);

        if ((10 == type) && isFullScreen) {
            //如果是横屏模式则需要退出全屏
            AppUtils.setFullScreen(this, false);
        } else if ((11 == type) && !isFullScreen) {
            //如果是单画面模式则需要进入全屏
            AppUtils.setFullScreen(this, true);
        }

    }
}
