/*
 * Runs the camera playback screen: a live stream on a multi-view player, and a replay of one
 * chosen day with a scrollable time scale of recorded events. Replay uses either cloud video in a
 * separate video view (play mode 0) or the device's TF recording stream on the same player view
 * (play mode 1). The activity is the view side of a presenter, which holds the device id, both
 * modes, the indicate time and flags such as autoBackPlay and expireTime. The activity forwards
 * clicks, touches and time-scale scrolls to the presenter, and the presenter calls back methods
 * such as setDateAdapter, setCameraEvents and showPlayStateView. setBackPlayMode must run
 * initCloudEventAndData, which rebuilds the spinner, time-scale listeners and timed refresh,
 * before it asks for back-play data. Orientation changes switch between a portrait layout and a
 * full-screen landscape layout, and the activity posts itself on a main-thread handler as a 3000
 * ms auto-hide task.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obravia.avplayer.type.AvFrame;
import com.obravia.avplayer.type.RecEvent;
import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.media.player.MultiVideoPlayView;
import com.zaldefen.media.player.PlaybackController;
import com.zaldefen.media.player.PlayerView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.adapter.base.BaseAdapter;
import com.zaldefen.ulifeplus.adapter.base.ItemEvents;
import com.zaldefen.ulifeplus.adapter.base.ViewHolder;
import com.zaldefen.ulifeplus.helper.StatusBarUtil;
import com.zaldefen.ulifeplus.helper.AppUtils;
import com.zaldefen.ulifeplus.helper.TimeUtils;
import com.zaldefen.ulifeplus.helper.FileUtils;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.cloud.pay.PackageOrderActivityCM;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.setting.DevSettingActivityCM;
import com.zaldefen.ulifeplus.views.ConfirmDialog;
import com.zaldefen.ulifeplus.views.EnableLinearLayout;
import com.zaldefen.ulifeplus.views.GosCloudVideoView;
import com.zaldefen.ulifeplus.views.PtzWheelView;
import com.zaldefen.ulifeplus.views.StateButton;
import com.zaldefen.ulifeplus.views.TalkSendStatusView;
import com.zaldefen.ulifeplus.views.VideoQualityView;
import com.zaldefen.ulifeplus.views.timescale.listener.OnTimeIndicateListener;
import com.zaldefen.ulifeplus.views.timescale.listener.TimeScaleListener;
import com.zaldefen.ulifeplus.views.timescale.model.CameraEvent;
import com.zaldefen.ulifeplus.views.timescale.model.RecordType;
import com.zaldefen.ulifeplus.views.timescale.model.TimeScale;
import com.zaldefen.ulifeplus.views.timescale.view.TimeScaleRecyclerView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import welmelor.zaldefen.com.loglib.LogUtil;

/**
 * Implements Runnable so the activity itself is the task posted to handler; removeCallbacks(this)
 * therefore cancels every pending auto-hide in one call, which is why callers remove before they
 * post again.
 */
public class CloudPlayActivity extends BaseActivity<CloudPlayPresenter> implements View.OnTouchListener, MultiVideoPlayView.OnAddDevPlayListener, CloudPlayContract.CloudPlayView, PtzWheelView.OnPtzEventListener, Runnable {
    protected final String TAG = CloudPlayActivity.class.getSimpleName();
    /**
     * Delay in milliseconds for each auto-hide post made from onBeforeSwitch, showPlayStateView
     * and the lullaby click.
     */
    private final int autoReturnDelay = 3000;
    /**
     * Extra scale for the speaker button icon only: its size is the icon's decoded height times
     * 1.5 times this value, so a 40 px icon becomes 54 px while the audio and capture icons become
     * 60 px.
     */
    protected float speakVolumeScale = 0.9f;
    /**
     * Loaded in initData with four short sounds, played on capture, record start and stop, and
     * talk start and stop, and released in onDestroy.
     */
    private SoundPool soundPool;
    private int camShotSoundId, recordSoundId, fwSoundId, gjSoundId;
    /**
     * Navigation bar height, set only when StatusBarUtil reports a bar; otherwise it stays 0, and
     * it is only written to the log.
     */
    private int dhHeight;
    /**
     * Created on the first startVideo response with code -1029 and reused for later ones;
     * confirming it dismisses it and asks the presenter to refresh the device status.
     */
    private ConfirmDialog addDevDialog;
    /**
     * Stays null until setDeviceList runs; showAddDevList does nothing while it is null.
     */
    private BaseAdapter<Device> deviceAdapter;
    /**
     * Bound to the main looper, so posted tasks touch views on the UI thread; onDestroy clears all
     * its callbacks and sets it to null.
     */
    private Handler handler;
    /**
     * Both listeners are created in initCloudEventAndData; playFromPreview and the spinner
     * listener call scrollListener directly, so that method must have run first.
     */
    private AdapterView.OnItemSelectedListener spinnerItemListener;
    private RecyclerView.OnScrollListener scrollListener;
    @BindView(R.id.toolBar)
    Toolbar mToolBar;
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.fl_playRooter)
    FrameLayout mFlPlayRooter;
    @BindView(R.id.rl_playPTZContent)
    PtzWheelView mRlPlayPtzContent;
    @BindView(R.id.rv_add_dev)
    RecyclerView mRvAddDev;
    @BindView(R.id.rl_play)
    RelativeLayout mRlPlay;
    @BindView(R.id.multi_viewPlayView)
    MultiVideoPlayView mMultiViewPlayView;
    @BindView(R.id.rl_devSwitch)
    RelativeLayout mRlDevSwitch;
    @BindView(R.id.tv_camera_status)
    TextView mTvCameraStatus;
    @BindView(R.id.ll_playPTZ)
    EnableLinearLayout mLlPlayPtz;
    @BindView(R.id.tv_video_quality)
    VideoQualityView mTvVideoQuality;
    @BindView(R.id.ll_videoQuality)
    EnableLinearLayout mLlVideoQuality;
    @BindView(R.id.ll_playCallback)
    EnableLinearLayout mLlPlayCallback;
    @BindView(R.id.ll_playRecord)
    EnableLinearLayout mLlPlayRecord;
    @BindView(R.id.iv_change_screen)
    ImageView mIvChangeScreen;
    @BindView(R.id.ll_addDevContent)
    LinearLayout mLlAddDevContent;
    @BindView(R.id.tv_cloudPreviewTime)
    TextView mTvCloudPreviewTime;
    @BindView(R.id.cloudPreview)
    ImageView mCloudPreview;
    @BindView(R.id.progressBar)
    ProgressBar mPreviewProgressBar;
    @BindView(R.id.imageView_cloudPreviewPlayVideo)
    ImageView mImageView_cloudPreviewPlayVideo;
    /**
     * Its tag records how the preview was hidden: null when it was just shown or cleared by
     * hideCloudPreview, and "Unclicked" when a tap or the landscape switch hid it; a non-null tag
     * lets a later tap or setPortraitMode show it again.
     */
    @BindView(R.id.fl_cloudPreviewRoot)
    FrameLayout mFlCloudPreviewRoot;
    @BindView(R.id.iv_back_curtime)
    ImageView mImageViewCloudBackCurTime;
    @BindView(R.id.fl_videoView_rooter)
    FrameLayout mFlVideoViewRooter;
    @BindView(R.id.vv_progressBar)
    ProgressBar mVvProgressBar;
    @BindView(R.id.videoview)
    GosCloudVideoView mVideoView;
    @BindView(R.id.ll_time_control_view)
    LinearLayout mLlTimeControlView;
    /**
     * Its tag steers the next selection: null with day 0 means a first fill that jumps to now,
     * "Date_Changed" resumes at the indicate time, and "Normal" jumps to the start of the selected
     * day.
     */
    @BindView(R.id.spinner)
    AppCompatSpinner mSpinner;
    @BindView(R.id.ll_timeScaleRooter)
    LinearLayout mLlTimeScaleRooter;
    @BindView(R.id.rv_time_scale)
    TimeScaleRecyclerView mTimeScaleRecyclerView;
    @BindView(R.id.fl_play_bottom_content)
    FrameLayout mFlPlayBottomContent;
    @BindView(R.id.ll_play_speak_content)
    LinearLayout mLlPlaySpeakContent;
    @BindView(R.id.tv_talk_status_view)
    TalkSendStatusView mTalkStatusView;
    @BindView(R.id.sb_audio)
    StateButton mSbAudio;
    @BindView(R.id.sb_capture)
    StateButton mSbCapture;
    @BindView(R.id.sb_talk)
    StateButton mSbSpeaker;
    /**
     * Its tag is "show" once showCloudAd loaded the ad for an owned device; setPortraitMode shows
     * the image again only while the tag is non-null.
     */
    @BindView(R.id.iv_cloud_ad)
    ImageView mImageViewCloudAd;
    @BindView(R.id.ll_btn_rooter)
    LinearLayout mLlBtnRooter;
    @BindView(R.id.ibtn_play_back_file)
    ImageButton mIbtnPlayBackFile;
    @BindView(R.id.ibtn_play_ptz)
    ImageButton mIbtnPlayPtz;
    @BindView(R.id.ibtn_play_record)
    ImageButton mIbtnPlayRecord;
    @BindView(R.id.ll_ptz_rooter)
    LinearLayout mLlPtzRooter;
    /*悬浮按键，横屏*/
    @BindView(R.id.ll_horizontal_container)
    LinearLayout mLlHorizontalContainer;
    @BindView(R.id.ll_verticalContainer)
    LinearLayout mLlVerticalContainer;
    @BindView(R.id.ll_rightMusic)
    LinearLayout mLlRightMusic;
    @BindView(R.id.iv_soothingMusic)
    ImageView mIvSoothingMusic;
    @BindView(R.id.ll_playCtrl)
    LinearLayout mLlPlayCtrl;
    @BindView(R.id.ll_rightCtrl)
    LinearLayout mLlRightCtrl;
    /**
     * Its tag holds a Boolean quiet flag, set by the audio click and showAndHideView(3) and read
     * by the landscape audio icon and onDeviceConnected.
     */
    @BindView(R.id.btn_cloud_play_audio)
    Button mBtnCloudPlayAudio;
    @BindView(R.id.btn_cloud_play_capture)
    Button mBtnCloudPlayCapture;
    @BindView(R.id.btn_cloud_play_video_cut)
    Button mBtnCloudPlayVideoCut;
    /**
     * Portrait height of the player area as a fraction of the screen width: on a 1080 px wide
     * screen the player is 1080 * 4/6 = 720 px tall.
     */
    float portraitHeightRatio = 4 / 6f;

    /**
     * Swaps the preview's play icon for a spinner while the preview image loads; showPreviewImage
     * later swaps them back.
     */
    private void showPreviewLoading() {
        if (mImageView_cloudPreviewPlayVideo.isShown()) {
            mImageView_cloudPreviewPlayVideo.setVisibility(View.GONE);
        }
        if (!mPreviewProgressBar.isShown()) {
            mPreviewProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts playback at the presenter's indicate time, the time the preview showed. A running
     * recording (status 40) is first handed to handleSaveVideo. In play mode 1 the player view is
     * switched to the TF stream, with the indicate time as both its timestamp and its file path,
     * and the scale starts following playback.
     */
    private void playFromPreview() {
        if (mMultiViewPlayView.getSingleView().getRecordStatus() == 40) {
            presenter.handleSaveVideo(true, true);
        }
        if (presenter.getPlayMode() == 1) {
            mMultiViewPlayView.getSingleView().setStreamType(PlayerView.StreamType.TFRecStream);
            mMultiViewPlayView.getSingleView().setTFRecStreamTimeStamp(presenter.getIndicateTime());
            mMultiViewPlayView.getSingleView().setFilePath(String.valueOf(presenter.getIndicateTime()), 2);
            mTimeScaleRecyclerView.startDrivenScroll();
        }
        // Feeding a DRAGGING state to the scroll listener cancels any scheduled 10-second return
        // task on the time scale, so it cannot jump the scale during the new playback.
        scrollListener.onScrollStateChanged(mTimeScaleRecyclerView, RecyclerView.SCROLL_STATE_DRAGGING);
        showVideoProgress();
        // Zooms the scale to the forty-second view so the playing position is shown at fine
        // resolution before play starts.
        mTimeScaleRecyclerView.setTimeScale(TimeScale.FortySecond);
        presenter.startPlay();
        hideCloudPreview();
    }

    @Override
    protected int getLayoutId() {
        // Sets window flags as a side effect of returning the layout: the keyboard pans the window
        // instead of resizing it, and the screen stays on while this activity is showing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_cloud_play;
    }

    @Override
    public CameraEvent findCameraEvent(RecordType type, long time) {
        return mTimeScaleRecyclerView.findEventAt(type, time);
    }

    /**
     * Launches CloudPlayActivityCM, not this class, with the settings as extras. handleIntent
     * later reads EXTRA_CURRENT_PLAY_MODE into the presenter's back-play mode, and initData passes
     * EXTRA_BACK_PLAY_MODE to setBackPlayMode. isShowTip ends up as presenter.showErrorTip, and
     * expireTime becomes the time that autoSeek jumps to.
     */
    public static void openCloudPlay(Context context, String deviceId, int currentPlayMode, int backPlayMode, boolean openLiveStream, boolean isShowTip, long expireTime) {
        Intent intent = new Intent(context, CloudPlayActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("EXTRA_CURRENT_PLAY_MODE", currentPlayMode);
        intent.putExtra("EXTRA_BACK_PLAY_MODE", backPlayMode);
        intent.putExtra("EXTRA_OPEN_LIVE_STREAM", openLiveStream);
        intent.putExtra("EXTRA_ONLY_ONE_BACK_PLAY_MODE", isShowTip);
        intent.putExtra("EXTRA_AUTO_BACK_PLAY_TIME", expireTime);
        context.startActivity(intent);
    }

    @Override
    public void onStatusChanged(int status) {
        switch (status) {
            case 0:
                mMultiViewPlayView.getSingleView().getDevice().getConnection().ptzControl(0, 1);
                break;
            case 1:
                mMultiViewPlayView.getSingleView().getDevice().getConnection().ptzControl(0, 2);
                break;
            case 2:
                mMultiViewPlayView.getSingleView().getDevice().getConnection().ptzControl(0, 3);
                break;
            case 3:
                mMultiViewPlayView.getSingleView().getDevice().getConnection().ptzControl(0, 6);
                break;
            default:
                break;
        }
    }

    @Override
    public void performSelectDay(int dayNum, String dateItemTag) {
        // Acts only when the day differs from the current selection; the tag is set before
        // setSelection so the spinner listener reads it when the change is delivered.
        if (dayNum != mSpinner.getSelectedItemPosition()) {
            LogUtil.debug(TAG, "performSelectDay >>> dayNum=" + dayNum + " >>> spinnerTag=" + dateItemTag);
            mSpinner.setTag(dateItemTag);
            mSpinner.setSelection(dayNum);
        }
    }

    @Override
    public void onDevResult(DevResult msg) {
        if (msg.getDevCmd() == DevResult.DevCmd.startTalk) {
            // When the talk status is 53 the result of startTalk is ignored, so no talking
            // indicator or failure toast appears.
            if (mMultiViewPlayView.getSingleView().getTalkStatus() != 53) {
                if (msg.getResponseCode() == 0) {
                    mTalkStatusView.showTalking();
                } else {
                    showToast(getString(R.string.talk_open_falied));
                }
            }
        } else if (msg.getDevCmd() == DevResult.DevCmd.sendSpeakFile) {
            if (msg.getResponseCode() != 0) {
                showToast(getString(R.string.send_talk_file_failed));
            }
        } else if (msg.getDevCmd() == DevResult.DevCmd.startVideo) {
            if (msg.getResponseCode() == -1029) {
                if (addDevDialog == null) {
                    addDevDialog = new ConfirmDialog(this, presenter.deviceId) {
                        @Override
                        public void onConfirm() {
                            addDevDialog.dismiss();
                            presenter.updateDeviceStatus();
                        }
                    };
                }
                addDevDialog.show();
            }
        } else if (msg.getDevCmd() == DevResult.DevCmd.connect && ((ConnectResult) msg).getConnectStatus() == 11) {
            showPlayStateView(false);
        }
    }

    /**
     * Jumps to the time taken from the intent once events are loaded. A positive time becomes the
     * indicate time, and the seek goes ahead only when checkTime returns false and a normal event
     * covers that time. A time of 0 or -1 just clears expireTime, so the jump happens at most
     * once.
     */
    public void autoSeek(long autoSeekForCloud) {
        if (autoSeekForCloud > 0) {
            presenter.setIndicateTime(autoSeekForCloud);
            boolean valid = presenter.checkTime(false, autoSeekForCloud, mTimeScaleRecyclerView.getEndTime(), mSpinner.getSelectedItemPosition());
            if (!valid) {
                CameraEvent event = mTimeScaleRecyclerView.findEventAt(RecordType.Normal, autoSeekForCloud);
                LogUtil.debug(TAG, "autoSeek >>> cameraEvent=" + event);
                if (event != null) {
                    // Cloud mode 0 plays through mVideoView, so the player view is hidden
                    // (INVISIBLE keeps its space) and the video view and its spinner are shown
                    // first.
                    if (presenter.getPlayMode() == 0) {
                        mMultiViewPlayView.setVisibility(View.INVISIBLE);
                        mRlPlay.setVisibility(View.INVISIBLE);
                        mFlVideoViewRooter.setVisibility(View.VISIBLE);
                        mVideoView.setVisibility(View.VISIBLE);
                        showVideoProgress();
                    }
                    // expireTime stays set to the seek time, so showPreviewImage's call to
                    // seekIfValid plays from it instead of showing a still preview.
                    presenter.expireTime = autoSeekForCloud;
                    mTimeScaleRecyclerView.startDrivenScroll();
                    mTimeScaleRecyclerView.drivenScrollToTime(autoSeekForCloud);
                    presenter.seekToTime(autoSeekForCloud);
                } else {
                    // No recording at the requested time: the pending jump is dropped and the user
                    // is told there is no video data.
                    presenter.expireTime = -1L;
                    showToast(getString(R.string.no_video_data));
                }
            }
        } else {
            presenter.expireTime = -1L;
        }
    }

    @Override
    public void updateTimeRange(long startTime, long endTime) {
        mTimeScaleRecyclerView.setTimeRange(startTime, endTime);
    }

    @Override
    protected void handleIntent(Intent intent) {
        int backPlayMode = intent.getIntExtra("EXTRA_CURRENT_PLAY_MODE", 2);
        boolean openLiveStream = intent.getBooleanExtra("EXTRA_OPEN_LIVE_STREAM", true);
        boolean isShowTip = intent.getBooleanExtra("EXTRA_ONLY_ONE_BACK_PLAY_MODE", false);
        long autoBackPlayTime = intent.getLongExtra("EXTRA_AUTO_BACK_PLAY_TIME", -1L);
        presenter.setBackPlayMode(backPlayMode);
        presenter.autoBackPlay = openLiveStream;
        presenter.showErrorTip = isShowTip;
        presenter.expireTime = autoBackPlayTime;
        mMultiViewPlayView.getSingleView().setOpenLiveStream(openLiveStream);
    }

    /**
     * Passing true makes the full-screen or portrait switch apply even when autoBackPlay alone
     * would skip it; orientations other than portrait and landscape change nothing.
     */
    public void handleConfiguration(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setPortraitMode(true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setLandscapeMode(true);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        LogUtil.debug(TAG, "initEventAndData");
        handler = new Handler(Looper.getMainLooper());
        mRightImg.setVisibility(View.VISIBLE);
        mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        mRightImg.setImageResource(R.drawable.slt_tool_bar_setting_bg);
        initViewVisibility();
        boolean isP = StatusBarUtil.hasNavigationBar(this);
        LogUtil.debug("cloudplayactivity status", "status=" + isP);
        if (isP) {
            dhHeight = StatusBarUtil.getNavigationBarHeight(this);
            LogUtil.debug("status", "mDhHeight=" + dhHeight);
        }
        Point point = AppUtils.getScreenSize(this);
        ViewGroup.LayoutParams params = mFlPlayRooter.getLayoutParams();
        // Only the height is set from the screen width (width * 4/6); the width keeps its layout
        // value until setPortraitMode or setLandscapeMode sets it.
        int height = (int) (point.x * portraitHeightRatio);
        params.height = height;
        mIbtnPlayPtz.setEnabled(false);
        mRlDevSwitch.setVisibility(View.INVISIBLE);
        mLlPlaySpeakContent.setVisibility(View.VISIBLE);
        mLlPtzRooter.setVisibility(View.INVISIBLE);
        mRlPlayPtzContent.setOnPtzEventListener(this);
        mSbSpeaker.setOnTouchListener(this);
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        camShotSoundId = soundPool.load(this, R.raw.cam_shot, 1);
        recordSoundId = soundPool.load(this, R.raw.record, 1);
        fwSoundId = soundPool.load(this, R.raw.fw, 1);
        gjSoundId = soundPool.load(this, R.raw.gj, 1);
        // Decoding with inJustDecodeBounds reads the icon size into outHeight without creating a
        // bitmap; that height times 1.5 sizes the state button images.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.drawable.ic_play_audio_off_nor, options);
        BitmapFactory.Options speakOptions = new BitmapFactory.Options();
        speakOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.drawable.ic_play_speak_nor, speakOptions);
        mSbAudio.setStateImages(R.drawable.slt_play_audio_off, R.drawable.slt_play_audio_on);
        mSbAudio.setImageSize((int) (options.outHeight * 1.5), 6, WindowManager.LayoutParams.WRAP_CONTENT);
        mSbAudio.setText(R.string.sheng_ying);
        mSbAudio.setNeedLoading(false);
        mSbCapture.setStateImages(R.drawable.slt_play_capture, R.drawable.slt_play_capture);
        mSbCapture.setImageSize((int) (options.outHeight * 1.5), 6, WindowManager.LayoutParams.WRAP_CONTENT);
        mSbCapture.setText(R.string.pai_zhao);
        mSbCapture.setNeedLoading(false);
        mSbSpeaker.setStateImages(R.drawable.slt_play_speaker, R.drawable.slt_play_speaker);
        mSbSpeaker.setImageSize((int) (speakOptions.outHeight * 1.5 * speakVolumeScale), 6, WindowManager.LayoutParams.WRAP_CONTENT);
        mSbSpeaker.setText(R.string.speak_normal);
        System.gc();
        mIvSoothingMusic.setVisibility(View.INVISIBLE);
        mMultiViewPlayView.setOnAddDevPlayListener(this);
        // Controls start disabled and become enabled only when the presenter reports playback
        // through onPlayingChanged.
        presenter.setControlsEnabled(false);
        presenter.refreshDeviceList();
        // Talk status message 100 from the status view ends the talk by clearing the presenter's
        // showControls flag, the same flag the speak button's touch handler sets on press.
        mTalkStatusView.setOnTalkStatusListener(new TalkSendStatusView.OnTalkStatusListener() {
            @Override
            public void onTalkStatus(int msgWhat, int time) {
                if (100 == msgWhat) {
                    presenter.setShowControls(false);
                }
            }
        });
        presenter.setPlaying(getResources().getConfiguration().orientation);
        // Without a live stream the screen goes straight to the layout of the requested back-play
        // mode; with autoBackPlay the live layout from setPlaying stays.
        if (!presenter.autoBackPlay) {
            showAndHideView(presenter.getBackPlayMode());
        }
        // setBackPlayMode acts only when this value differs from presenter.getPlayMode(), so a
        // default of 0 that matches the current mode does nothing.
        setBackPlayMode(getIntent().getIntExtra("EXTRA_BACK_PLAY_MODE", 0));
    }

    /**
     * Handles the clicks that onClick does not handle itself: tapping the player area, the cloud
     * ad, the cloud audio, capture and clip buttons, the back-to-now button and the preview.
     */
    void onViewClicked(View view) {
        boolean iQuite;
        LogUtil.debug(TAG, "onViewClicked >>> view.getId()=" + view.getId());
        switch (view.getId()) {
            // Tapping the player toggles the overlays. The preview and the time scale toggle only
            // once a date adapter exists; a preview hidden by a tap is tagged "Unclicked", so the
            // next tap shows it again. The landscape controls then toggle, and the vertical
            // controls show only in live mode 2 with autoBackPlay.
            case R.id.fl_playRooter:
                LogUtil.debug(TAG, "onViewClicked >>> mLlTimeScaleRooter.isShown()=" + mLlTimeScaleRooter.isShown());
                if (mSpinner.getAdapter() != null) {
                    if (mFlCloudPreviewRoot.isShown()) {
                        mFlCloudPreviewRoot.setTag("Unclicked");
                        mFlCloudPreviewRoot.setVisibility(View.GONE);
                    } else if (!mFlCloudPreviewRoot.isShown()&&mFlCloudPreviewRoot.getTag() != null) {
                        mFlCloudPreviewRoot.setVisibility(View.VISIBLE);
                    }
                    mLlTimeScaleRooter.setVisibility(mLlTimeScaleRooter.isShown() ? View.GONE : View.VISIBLE);
                }
                if (isLandscapeControlShown()) {
                    hideLandscapeControls();
                    if (presenter.getBackPlayMode() == 2 && presenter.autoBackPlay) {
                        showVerticalControls();
                    }
                } else {
                    hideVerticalControls();
                    showLandscapeControls();
                }
                break;
            case R.id.iv_cloud_ad:
                PackageOrderActivityCM.start(this, presenter.deviceId);
                break;
            // Mutes or unmutes back-play audio; live mode 2 is ignored. Mode 0 flips mVideoView's
            // quiet flag, mode 1 stops or resumes the player view's audio depending on status 31,
            // and any other mode counts as not quiet. The result sets the button icon and its
            // Boolean tag.
            case R.id.btn_cloud_play_audio:
                if (presenter.getBackPlayMode() != 2) {
                    if (presenter.getPlayMode() == 0) {
                        mVideoView.setQuiet(!mVideoView.isQuiet());
                        iQuite = mVideoView.isQuiet();
                    } else if (presenter.getPlayMode() == 1) {
                        int audioStatus = mMultiViewPlayView.getSingleView().getAudioStatus();
                        LogUtil.debug(TAG, "onCloudViewClicked >>> audioStatus=" + audioStatus);
                        if (audioStatus == 31) {
                            mMultiViewPlayView.getSingleView().stopAudio();
                        } else {
                            mMultiViewPlayView.getSingleView().resumeAudio();
                        }
                        LogUtil.debug(TAG, "onCloudViewClicked >>> mMultiViewPlayView.getSingleView().getAudioStatus()=" + mMultiViewPlayView.getSingleView().getAudioStatus());
                        iQuite = mMultiViewPlayView.getSingleView().getAudioStatus() == 31;
                    } else {
                        iQuite = false;
                    }
                    LogUtil.debug(TAG, "onCloudViewClicked >>> isQuiet=" + iQuite);
                    mBtnCloudPlayAudio.setCompoundDrawablesWithIntrinsicBounds(null, iQuite ? getResources().getDrawable(R.drawable.slt_play_audio_off) : getResources().getDrawable(R.drawable.slt_play_audio_on), null, null);
                    mBtnCloudPlayAudio.setTag(iQuite);
                }
                break;
            case R.id.btn_cloud_play_video_cut:
                // Saving a clip is only offered during back-play; in live mode 2 the click does
                // nothing.
                if (presenter.getBackPlayMode() != 2) {
                    presenter.startSaveVideoPage();
                }
                break;
            case R.id.btn_cloud_play_capture:
                // A still can be taken only when the cloud view's player status is 2 or in TF mode
                // 1. The file name is the current time in yyyy-MM-dd HH:mm:ss form plus .jpg in
                // the user's picture folder for this device, and the player view captures to it
                // only in mode 1.
                if (presenter.getBackPlayMode() != 2) {
                    if (mVideoView.getPlayerStatus() == 2 || presenter.getPlayMode() == 1) {
                        String path = FileUtils.getPictureDir(UlifeplusApp.instance.userInfo.userName, presenter.deviceId)
                                + TimeUtils.formatDate(new Date(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")) + ".jpg";
                        soundPool.play(camShotSoundId, 1f, 1f, 0, 0, 1f);
                        if (presenter.getPlayMode() == 1) {
                            mMultiViewPlayView.getSingleView().capture(path);
                        }
                        presenter.saveCapture(path);
                    } else {
                        showToast(getString(R.string.cloud_play_cannot_capture_tip));
                    }
                }
                break;
            case R.id.iv_back_curtime:
                backToCurrentTime();
                break;
            case R.id.fl_cloudPreviewRoot:
                if (mImageView_cloudPreviewPlayVideo.isShown()) {
                    playFromPreview();
                }
                break;
        }
    }

    @Override
    public void setDateAdapter(ArrayAdapter<String> spinnerAdapter) {
        mImageViewCloudAd.setTag(null);
        mImageViewCloudAd.setVisibility(View.GONE);
        mLlTimeScaleRooter.setVisibility(View.VISIBLE);
        mLlTimeControlView.setVisibility(View.VISIBLE);
        mSpinner.setOnItemSelectedListener(spinnerItemListener);
        mSpinner.setAdapter(spinnerAdapter);
    }

    @Override
    public void setDeviceTitle(Device myDevice) {
        // The device name becomes the title only in autoBackPlay; otherwise setBackPlayMode writes
        // a title with the mode suffix.
        if (presenter.autoBackPlay) {
            mTextTitle.setText(myDevice.deviceName);
        }
    }

    @Override
    public void onDeviceSelected(String deviceId) {
        if (mMultiViewPlayView.getScreenType() == 10) {
            showAddDevList(false);
            mMultiViewPlayView.setScreenType(11);
            boolean isSwitchDeviceModel = !presenter.deviceId.equals(deviceId);
            int videoMode = mMultiViewPlayView.getSingleView().getVideoStatus();
            if (videoMode == 22) {
                presenter.initDevice(deviceId, true);
            } else {
                presenter.initDevice(deviceId, false);
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            presenter.setLoading(true);
            switchAudio(true);
            if (isSwitchDeviceModel) {
                initCloudEventAndData();
                presenter.getBackPlayData(0);
            } else {
                if (presenter.getPlayMode() != -1) {
                    setLandscapeMode(false);
                }
                if (mFlCloudPreviewRoot.getTag() != null) {
                    mFlCloudPreviewRoot.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onDeviceEvent(String deviceId, int videoStatus) {
        // Shows the reported video status as the current quality on the quality label.
        mTvVideoQuality.setVideoQuality(videoStatus);
    }

    @Override
    public void showPreview(String formatTime, Drawable icon) {
        LogUtil.debug(TAG, "showPreview >>> textTime=" + formatTime);
        mFlCloudPreviewRoot.setTag(null);
        mFlCloudPreviewRoot.setVisibility(View.VISIBLE);
        mFlCloudPreviewRoot.bringToFront();
        mTvCloudPreviewTime.setText(formatTime);
        mTvCloudPreviewTime.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        mCloudPreview.setImageResource(R.color.black);
        showPreviewLoading();
    }

    @Override
    public void onDataReceived(String deviceId, AvFrame dataType, byte[] data, String path) {
        LogUtil.debug(TAG, "onTFCallbackEvent >>> decType=" + dataType);
        if (dataType == AvFrame.TF_CAPTURE_FINISH) {
            showPreviewImage(presenter.previewPath);
        } else if (dataType == AvFrame.TF_PLAYBACK_FINISH) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    backToCurrentTime();
                }
            });
        }
    }

    @Override
    public void onRecordProgress(String deviceId, RecEvent recType, long data1, long moveTime) {
        if (data1 >= 1514736000) {
            LogUtil.debug("timeline", "recCallBack >>> type=" + recType +
                    " >>> data=" + data1 + " moveTime=" + TimeUtils.formatDate(new Date(data1 * 1000), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
            if (mMultiViewPlayView.getSingleView().getTFRecStreamTimeStamp() != data1) {
                mMultiViewPlayView.getSingleView().setTFRecStreamTimeStamp(data1);
                drivenScrollToTimePosition(false, data1);
            }
        }
    }

    @Override
    public void onDevCap(String deviceId, DevCap devCap) {
        if (presenter.autoBackPlay) {
            LogUtil.debug("Cap", "devCap:" + devCap);
            boolean playCtrlShown = mLlPlayCtrl.getVisibility() == View.VISIBLE;
            if (devCap != null) {
                mIbtnPlayPtz.setEnabled(devCap.hasPtz);
                if (!devCap.hasPtz) {
                    mLlPlayPtz.lock();
                } else {
                    mLlPlayPtz.unlock();
                    mLlPlayPtz.setVisibility(View.VISIBLE);
                }
                if (mTvVideoQuality.isEnabled()) {
                    mSbSpeaker.setEnabled(devCap.hasSpeaker);
                    mSbAudio.setEnabled(devCap.hasMic);
                    mIvSoothingMusic.setEnabled(devCap.isSupportLullaby);
                }
                if (playCtrlShown) {
                    if (getResources().getBoolean(R.bool.is_voxx)) {
                        mLlRightMusic.setVisibility(View.GONE);
                    } else {
                        if (devCap.isSupportLullaby) {
                            mLlRightMusic.setVisibility(View.VISIBLE);
                        } else {
                            mLlRightMusic.setVisibility(View.GONE);
                        }
                    }
                }
                if (getResources().getBoolean(R.bool.is_voxx)) {
                    mIvSoothingMusic.setVisibility(View.GONE);
                } else {
                    if (devCap.isSupportLullaby) {
                        mIvSoothingMusic.setVisibility(View.VISIBLE);
                    } else {
                        mIvSoothingMusic.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Shows the portrait overlay controls only in autoBackPlay. The record icon is selected while
     * record status is 40. Its click passes that status to presenter.setSaveVideo and then
     * reselects from the new status. Talk uses this activity's onTouch, and snapshot forwards to
     * the capture button's click.
     */
    public void showVerticalControls() {
        if (presenter.autoBackPlay) {
            mLlVerticalContainer.setVisibility(View.VISIBLE);
            final ImageView recordView = (ImageView) mLlVerticalContainer.findViewById(R.id.btn_landscape_record);
            ImageView talkView = (ImageView) mLlVerticalContainer.findViewById(R.id.btn_landscape_talk);
            ImageView snapshotView = (ImageView) mLlVerticalContainer.findViewById(R.id.btn_landscape_snapshot);
            boolean isRecording = mMultiViewPlayView.getSingleView().getRecordStatus() == 40;
            recordView.setSelected(isRecording);
            recordView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isRecording = mMultiViewPlayView.getSingleView().getRecordStatus() == 40;
                    presenter.setSaveVideo(isRecording);
                    recordView.setSelected(mMultiViewPlayView.getSingleView().getRecordStatus() == 40);
                }
            });
            talkView.setOnTouchListener(this);
            snapshotView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSbCapture.onClick(v);
                }
            });
        }
    }

    public void hideVerticalControls() {
        mLlVerticalContainer.setVisibility(View.GONE);
    }

    @Override
    public void setDeviceList(List<Device> myDevices) {
        deviceAdapter = new BaseAdapter<Device>(this, R.layout.item_play_add_dev_list, myDevices) {
            @Override
            protected void convert(ViewHolder holder, Device device, int position) {
                int index = mMultiViewPlayView.indexOfDevice(device.deviceUid);
                LogUtil.debug("convert", "p=" + index + ";" + device.deviceName);
                holder.setText(R.id.tv_device_name, device.deviceName, getResources().getColor(R.color.white));
            }
        };
        mRvAddDev.setLayoutManager(new LinearLayoutManager(this));
        mRvAddDev.setAdapter(deviceAdapter);
        deviceAdapter.setItemEventListener(new ItemEvents.ItemEventListener() {
            @Override
            public void onItemClick(View v, int position) {
            }

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                // The three-argument onItemClick is the one that acts; the two-argument overload
                // above is left empty.
                Device device = (Device) deviceAdapter.getData().get(position);
                if (!device.isPlatDevOnline()) {
                    showToast(getString(R.string.dev_off_line));
                } else {
                    boolean isAbsent = mMultiViewPlayView.indexOfDevice(device.deviceUid) == -1;
                    if (isAbsent) {
                        if (mMultiViewPlayView != null && mMultiViewPlayView.getAddDevSelectedView() != null) {
                            mMultiViewPlayView.getAddDevSelectedView().bindDevice(device, 0);
                            mMultiViewPlayView.getAddDevSelectedView().setTalkType(11);
                            mMultiViewPlayView.getAddDevSelectedView().startVideo();
                            showAddDevList(false);
                        }
                    } else {
                        showToast(getString(R.string.dev_already_in_screen));
                    }
                }
            }
        });
    }

    @Override
    public void setCameraEvents(List<CameraEvent> normalEvents, List<CameraEvent> alarmEvents) {
        if (!mLlTimeScaleRooter.isShown()) {
            mLlTimeScaleRooter.setVisibility(View.VISIBLE);
        }
        mTimeScaleRecyclerView.setEvents(normalEvents, alarmEvents);
        autoSeek(presenter.expireTime);
    }

    @Override
    public void addOneDay(List<String> dateList, boolean shouldSelect) {
        LogUtil.debug(TAG, "addOneDay >>> dateList.size()=" + dateList.size());
        @SuppressWarnings("unchecked")
        ArrayAdapter<String> adapter = (ArrayAdapter<String>) mSpinner.getAdapter();
        adapter.clear();
        adapter.addAll(dateList);
        adapter.notifyDataSetChanged();
        if (shouldSelect) {
            mSpinner.setTag("Normal");
            mSpinner.setSelection(0);
            presenter.setSearchRange(0);
            mTimeScaleRecyclerView.scrollToTime(System.currentTimeMillis() / 1000);
        }
    }

    @Override
    public void onPlayingChanged(boolean isPlaying) {
        // Controls follow the presenter's playing state: enabled while playing, disabled
        // otherwise.
        presenter.setControlsEnabled(isPlaying);
    }

    @Override
    public void drivenScrollToTimePosition(boolean isStartTime, long moveTime) {
        // The cloud player calls this on its decoder thread, so it moves to the UI thread itself.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    drivenScrollToTimePosition(isStartTime, moveTime);
                }
            });
            return;
        }
        // Live mode 2 has no time scale to drive. isStartTime only starts driven scrolling;
        // otherwise the scale moves to moveTime, and a positive returned time becomes the indicate
        // time and is checked against the day's end.
        if (presenter.getBackPlayMode() != 2) {
            LogUtil.debug(TAG, "drivenScrollToTimePosition >>> isStartTime=" + isStartTime + " >>> time=" + moveTime);
            if (isStartTime) {
                mTimeScaleRecyclerView.startDrivenScroll();
            } else {
                long time = mTimeScaleRecyclerView.drivenScrollToTime(moveTime);
                if (time > 0) {
                    presenter.setIndicateTime(time);
                    presenter.checkTime(false, time, mTimeScaleRecyclerView.getEndTime(), mSpinner.getSelectedItemPosition());
                }
            }
        }
    }

    @Override
    public void onDeviceConnected(boolean isConnected, boolean isCanAudioAndPtz) {
        mMultiViewPlayView.getSingleView().stopVideo();
        if (presenter.getBackPlayMode() == 3 && presenter.getPlayMode() == 1
                && (mBtnCloudPlayAudio.getTag() == null || !(Boolean) mBtnCloudPlayAudio.getTag())) {
            mMultiViewPlayView.getSingleView().stopAudio();
            mBtnCloudPlayAudio.setTag(false);
        }
        /*当前设备在线*/
        if (isConnected && isCanAudioAndPtz) {
            mMultiViewPlayView.getSingleView().startVideo();
            presenter.refreshDevice();
        } else if (!isConnected) {
            mRlDevSwitch.setVisibility(View.VISIBLE);
            mTvCameraStatus.setText(R.string.dev_camera_already_offline);
        } else if (!isCanAudioAndPtz) {
            onTalkEnded();
        }
    }

    @Override
    public boolean handleRecord(boolean isStartRecord, String recordPath, boolean isDestroyActivity) {
        boolean hasRecord;
        if (isStartRecord) {
            soundPool.play(recordSoundId, 1f, 1f, 0, 0, 1f);
            hasRecord = mMultiViewPlayView.getSingleView().startRecord(recordPath);
            mIbtnPlayRecord.setSelected(hasRecord);
            if (!hasRecord) {
                showToast(getString(R.string.record_start_failed));
            }
        } else {
            mIbtnPlayRecord.setSelected(false);
            hasRecord = mMultiViewPlayView.getSingleView().getRecordTime() > 0;
            mMultiViewPlayView.getSingleView().stopRecord();
            if (!isDestroyActivity) {
                if (hasRecord) {
                    soundPool.play(recordSoundId, 1f, 1f, 0, 0, 1f);
                    showToast(getString(R.string.save_video_path) + recordPath);
                }
            }
        }
        return hasRecord;
    }

    @Override
    public void onBeforeSwitch() {
        showAddDevList(false);
        handler.removeCallbacks(this);
        boolean controlsVisible = mLlPlayCtrl.getVisibility() == View.VISIBLE;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (11 == mMultiViewPlayView.getScreenType()) {
                AppUtils.showNavigationBar(CloudPlayActivity.this, !controlsVisible);
                mFlPlayRooter.performClick();
                return;
            }
            if (10 == mMultiViewPlayView.getScreenType()) {
                /*NavigationBar 的状态*/
                boolean navigationBar = (getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
                AppUtils.showNavigationBar(CloudPlayActivity.this, !navigationBar);
                if (!controlsVisible) {
                    handler.postDelayed(CloudPlayActivity.this, autoReturnDelay);
                }
                return;
            }
        }
        if (mLlPlayCtrl.getVisibility() != View.VISIBLE && presenter.getBackPlayMode() != 3) {
            if (presenter.autoBackPlay) {
                mLlPlayCtrl.bringToFront();
                mLlPlayCtrl.setVisibility(View.VISIBLE);
                mLlRightCtrl.bringToFront();
                mLlRightCtrl.setVisibility(View.VISIBLE);
                if (mIvSoothingMusic.getVisibility() == View.VISIBLE) {
                    mLlRightMusic.bringToFront();
                    mLlRightMusic.setVisibility(View.VISIBLE);
                }
                handler.postDelayed(CloudPlayActivity.this, autoReturnDelay);
            }
        } else {
            mLlPlayCtrl.setVisibility(View.INVISIBLE);
            mLlRightCtrl.setVisibility(View.INVISIBLE);
            // The music row stays visible while the lullaby is selected and hides otherwise.
            if (mIvSoothingMusic.getVisibility() == View.VISIBLE) {
                mLlRightMusic.setVisibility(mIvSoothingMusic.isSelected() ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    @Override
    public void setBackPlayMode(int backPlayMode) {
        LogUtil.debug(TAG, "setBackPlayMode >>> backPlayMode=" + backPlayMode + " >>> presenter.getBackPlayMode()=" + presenter.getPlayMode());
        if (backPlayMode != presenter.getPlayMode()) {
            hideCloudPreview();
            if (backPlayMode == 0) {
                mIbtnPlayBackFile.setImageResource(R.drawable.slt_cloud_mode_bg);
            } else if (backPlayMode == 1) {
                // When TF mode is asked for, the tip flag is off and the capabilities report no SD
                // card, the switch stops here, showing the cloud ad if the cloud service is not
                // valid; showCloudAd then sets play mode 0.
                if (!presenter.showErrorTip&&mMultiViewPlayView.getSingleView().getDevice().getDevCap()!=null&&!mMultiViewPlayView.getSingleView().getDevice().getDevCap().hasSdCard) {
                    if (!presenter.cloudServiceValid) {
                        showCloudAd();
                    }
                    return;
                }
                mIbtnPlayBackFile.setImageResource(R.drawable.slt_tf_mode_bg);
            }
            // Leaving a running back-play first returns the views to live mode 2, so the old
            // stream stops before new data arrives.
            if (presenter.getBackPlayMode() != 2) {
                showAndHideView(2);
            }
            // Without autoBackPlay the title is the device name, or the old-device text when the
            // device is not found, plus the cloud or TF play title.
            if (!presenter.autoBackPlay) {
                Device myDevice = DeviceManager.getInstance().findDeviceById(presenter.deviceId);
                String title = (myDevice != null ? myDevice.deviceName : getString(R.string.old_device)) + "-"
                        + (backPlayMode == 0 ? getString(R.string.cloud_play_title) : getString(R.string.TF_card_play_title));
                mTextTitle.setText(title);
            }
            // The time scale and spinner are rebuilt before the presenter is asked for data in the
            // new mode, so the new days and events land on a fresh scale.
            initCloudEventAndData();
            presenter.getBackPlayData(backPlayMode);
            resetLandscapeBackPlayModeButtonStatus();
        }
    }

    @Override
    public void onDeviceChanged(Device device) {
    }

    @Override
    public synchronized void addCameraEvents(List<CameraEvent> normalEvents, List<CameraEvent> alarmEvents) {
        if (!mLlTimeScaleRooter.isShown() && !mLlPtzRooter.isShown() && (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)) {
            mLlTimeScaleRooter.setVisibility(View.VISIBLE);
        }
        mTimeScaleRecyclerView.appendEvents(normalEvents, alarmEvents);
        if (normalEvents != null) {
            normalEvents.clear();
        }
        if (alarmEvents != null) {
            alarmEvents.clear();
        }
    }

    @Override
    public void showPortraitOrFullScreenView(boolean isPortraitModel) {
        LogUtil.debug(TAG, "showPortraitOrFullScreenView >>> isPortrait=" + isPortraitModel);
        if (isPortraitModel) {
            AppUtils.setFullScreen(CloudPlayActivity.this, false);
            AppUtils.showNavigationBar(CloudPlayActivity.this, true);
            Point point = AppUtils.getScreenSize(this);
            ViewGroup.LayoutParams layoutParams = mFlPlayRooter.getLayoutParams();
            layoutParams.height = (int) (point.x * portraitHeightRatio);
            mToolBar.setVisibility(View.VISIBLE);
            mLlPtzRooter.setVisibility(View.GONE);
            if (presenter.autoBackPlay) {
                mLlPlaySpeakContent.setVisibility(View.VISIBLE);
                mFlPlayBottomContent.setVisibility(View.VISIBLE);
            }
            setPortraitMode(false);
        } else {
            AppUtils.setFullScreen(CloudPlayActivity.this, true);
            AppUtils.showNavigationBar(CloudPlayActivity.this, false);
            ViewGroup.LayoutParams layoutParams = mFlPlayRooter.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mToolBar.setVisibility(View.GONE);
            mFlPlayBottomContent.setVisibility(View.GONE);
            mLlRightMusic.setVisibility(View.GONE);
            mLlRightCtrl.setVisibility(View.GONE);
            mLlPlayCtrl.setVisibility(View.GONE);
            if (presenter.getPlayMode() != -1 && mMultiViewPlayView.getScreenType() != 10) {
                setLandscapeMode(false);
            } else {
                mLlTimeScaleRooter.setVisibility(View.GONE);
                if (mFlCloudPreviewRoot.isShown()) {
                    mFlCloudPreviewRoot.setTag("Unclicked");
                    mFlCloudPreviewRoot.setVisibility(View.GONE);
                }
            }
        }
        LogUtil.debug("daohan", "mDhHeight=" + dhHeight);
    }

    /**
     * Clears expireTime before anything else, so a pending jump is used only once. A positive time
     * becomes the indicate time and playback starts from it, returning true. For example,
     * expireTime -1 returns false and the caller shows the still preview instead.
     */
    public boolean seekIfValid(long time) {
        presenter.expireTime = -1L;
        boolean work = false;
        if (time > 0) {
            presenter.setIndicateTime(time);
            playFromPreview();
            work = true;
        }
        return work;
    }

    @Override
    public void showAndHideView(int backPlayMode) {
        LogUtil.debug(TAG, "showAndHideView >>> currentPlayMode=" + backPlayMode);
        LogUtil.debug(TAG, "showAndHideView >>> presenter.getBackPlayMode()=" + presenter.getPlayMode());
        if (backPlayMode == 2 && presenter.getPlayMode() != -1) {
            mMultiViewPlayView.getSingleView().setPlayingCloudVideoStatus(false);
            mImageViewCloudBackCurTime.setVisibility(View.GONE);
            presenter.stopPlay();
            if (presenter.getPlayMode() == 1) {
                mMultiViewPlayView.getSingleView().stopVideo();
            }
            // Live audio is restored from the presenter's loading flag: true keeps audio stopped
            // and false resumes it.
            switchAudio(presenter.isLoading);
            // The stream type is changed between a stop and a start so the restarted video uses
            // the live stream.
            mMultiViewPlayView.getSingleView().setStreamType(PlayerView.StreamType.LiveStream);
            mMultiViewPlayView.getSingleView().stopVideo();
            mMultiViewPlayView.getSingleView().startVideo();
        } else if (backPlayMode == 3) {
            boolean isQuiet = false;
            if (presenter.getPlayMode() == 1) {
                // TF mode 1 plays on the player view, so the cloud video root is made fully
                // transparent instead of removed.
                mFlVideoViewRooter.setAlpha(0);
                mMultiViewPlayView.getSingleView().stopAudio();
                isQuiet = mMultiViewPlayView.getSingleView().getAudioStatus() == 31;
            } else if (presenter.getPlayMode() == 0) {
                // Cloud mode 0 stops the player view's stream and any recording, then shows the
                // cloud video view with sound on.
                mMultiViewPlayView.getSingleView().setPlayingCloudVideoStatus(true);
                stopCurrentPlayback();
                mFlVideoViewRooter.setAlpha(1);
                mVideoView.setQuiet(false);
                isQuiet = mVideoView.isQuiet();
            }
            LogUtil.debug(TAG, "showAndHideView >>> currentPlayMode=" + backPlayMode + " >>> isQuiet=" + isQuiet);
            mBtnCloudPlayAudio.setCompoundDrawablesWithIntrinsicBounds(null, isQuiet ? getResources().getDrawable(R.drawable.slt_play_audio_off) : getResources().getDrawable(R.drawable.slt_play_audio_on), null, null);
            mBtnCloudPlayAudio.setTag(isQuiet);
        }
        resetLandscapeAudioButtonStatus();
        LogUtil.debug(TAG, "showAndHideView >>> getResources().getConfiguration().orientation=" + getResources().getConfiguration().orientation);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (backPlayMode == 2) {
                // In live mode, autoBackPlay shows the speak row instead of the back-play buttons;
                // without it the button row shows and the speak row hides.
                if (presenter.autoBackPlay) {
                    mVideoView.setVisibility(View.GONE);
                    mFlVideoViewRooter.setVisibility(View.GONE);
                    mLlBtnRooter.setVisibility(View.GONE);
                    mRlPlay.setVisibility(View.VISIBLE);
                    mLlPlaySpeakContent.setVisibility(View.VISIBLE);
                    mMultiViewPlayView.setVisibility(View.VISIBLE);
                } else {
                    mVideoView.setVisibility(View.GONE);
                    mFlVideoViewRooter.setVisibility(View.GONE);
                    mLlPlaySpeakContent.setVisibility(View.GONE);
                    mMultiViewPlayView.setVisibility(View.VISIBLE);
                    mLlBtnRooter.setVisibility(View.VISIBLE);
                    mRlPlay.setVisibility(View.VISIBLE);
                }
            } else {
                mLlPlaySpeakContent.setVisibility(View.GONE);
                mLlPtzRooter.setVisibility(View.GONE);
                // Only cloud mode 0 swaps the player view for mVideoView; TF mode 1 keeps using
                // the player view.
                if (presenter.getPlayMode() == 0) {
                    mMultiViewPlayView.setVisibility(View.INVISIBLE);
                    mRlPlay.setVisibility(View.INVISIBLE);
                    mFlVideoViewRooter.setVisibility(View.VISIBLE);
                    mVideoView.setVisibility(View.VISIBLE);
                }
                mLlBtnRooter.setVisibility(View.VISIBLE);
            }
        } else {
            if (backPlayMode == 2) {
                if (presenter.autoBackPlay) {
                    mLlBtnRooter.setVisibility(View.GONE);
                    mLlPlaySpeakContent.setVisibility(View.VISIBLE);
                    mVideoView.setVisibility(View.GONE);
                    mFlVideoViewRooter.setVisibility(View.GONE);
                    mRlPlay.setVisibility(View.VISIBLE);
                    mMultiViewPlayView.setVisibility(View.VISIBLE);
                } else {
                    mLlPlaySpeakContent.setVisibility(View.GONE);
                    mVideoView.setVisibility(View.GONE);
                    mFlVideoViewRooter.setVisibility(View.GONE);
                    mRlPlay.setVisibility(View.VISIBLE);
                    mMultiViewPlayView.setVisibility(View.VISIBLE);
                    mLlBtnRooter.setVisibility(View.VISIBLE);
                }
            } else {
                mLlBtnRooter.setVisibility(View.VISIBLE);
                mLlPlaySpeakContent.setVisibility(View.GONE);
                if (presenter.getPlayMode() == 0) {
                    mMultiViewPlayView.setVisibility(View.INVISIBLE);
                    mRlPlay.setVisibility(View.INVISIBLE);
                    mFlVideoViewRooter.setVisibility(View.VISIBLE);
                    mVideoView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void updateIndicateTime(long indicateTime) {
        mTimeScaleRecyclerView.scrollToTime(indicateTime);
    }

    @Override
    public void playDevice(Device myDevice) {
        if (myDevice != null) {
            if (mMultiViewPlayView != null && mMultiViewPlayView.getSingleView() != null) {
                mMultiViewPlayView.getSingleView().bindDevice(myDevice, 0);
                mMultiViewPlayView.setScreenType(11);
                mMultiViewPlayView.getSingleView().setTalkType(11);
                if (myDevice.isPlatDevOnline()) {
                    mMultiViewPlayView.getSingleView().startVideo();
                    mRlDevSwitch.setVisibility(View.INVISIBLE);
                } else {
                    mRlDevSwitch.setVisibility(View.VISIBLE);
                    mTvCameraStatus.setText(R.string.dev_camera_already_offline);
                }
            }
        }
    }

    @Override
    public void onCaptureSuccess(String path) {
        soundPool.play(camShotSoundId, 1f, 1f, 0, 0, 1f);
        mSbCapture.setLoading(false);
        mMultiViewPlayView.getSingleView().capture(path);
        FileUtils.notifyGallery(this, path);
        showToast(getString(R.string.save_pic_path) + path);
    }

    @Override
    public void switchAudio(boolean isLoading) {
        if (isLoading) {
            mSbAudio.setLoading(true);
            mMultiViewPlayView.getSingleView().stopAudio();
        } else {
            mSbAudio.setLoading(false);
            mMultiViewPlayView.getSingleView().resumeAudio();
        }
    }

    @Override
    public void onViewSelected() {
        showAddDevList(true);
    }

    @Override
    public void showPreviewImage(final String previewPath) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!seekIfValid(presenter.expireTime)) {
                    Glide.with(CloudPlayActivity.this)
                            .load(previewPath)
                            .fitCenter()
                            .override(getResources().getDimensionPixelSize((R.dimen.w_158px)), getResources().getDimensionPixelSize((R.dimen.w_128px)))
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(mCloudPreview);
                    mPreviewProgressBar.setVisibility(View.GONE);
                    mImageView_cloudPreviewPlayVideo.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onSpeakStateChanged(boolean speaking) {
        if (speaking) {
            onTalkStarted();
            soundPool.play(fwSoundId, 1f, 1f, 0, 0, 1f);
            mSbSpeaker.setLoading(true);
            if (mMultiViewPlayView.getSingleView().startTalk()) {
                mTalkStatusView.showTalking();
            } else {
                mTalkStatusView.showTalkFailed();
            }
            if (mMultiViewPlayView.getSingleView().getAudioStatus() != 31) {
                mSbAudio.setLoading(false);
                mMultiViewPlayView.getSingleView().pausePlayback();
            }
        } else {
            // Touch is blocked until the delayed teardown runs, so a quick second press cannot
            // start a talk while the previous one is still closing.
            mSbSpeaker.setTouchEnabled(false);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSbSpeaker.setTouchEnabled(true);
                    mSbSpeaker.setLoading(false);
                    mTalkStatusView.hide();
                    mMultiViewPlayView.getSingleView().stopTalk();
                    if (mMultiViewPlayView.getSingleView().getAudioStatus() == 31) {
                        presenter.setLoading(true);
                    } else {
                        mSbAudio.setLoading(true);
                        mMultiViewPlayView.getSingleView().resumePlayback();
                    }
                    soundPool.play(gjSoundId, 1f, 1f, 0, 0, 1f);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
            }, 500);
        }
    }

    @Override
    public void showTip(int stringId) {
        showToast(getString(stringId));
    }

    @Override
    public void playTalkFile(String talkFile) {
        mMultiViewPlayView.getSingleView().setFilePath(talkFile, 0);
    }

    @Override
    public void showPlayStateView(boolean hasMedia) {
        LogUtil.debug(TAG, "showPlayStateView >>> isPlay=" + hasMedia);
        if (presenter.getBackPlayMode() != 2) {
            if (hasMedia) {
                mRlDevSwitch.setVisibility(View.INVISIBLE);
            }
        } else {
            Device myDevice = DeviceManager.getInstance().findDeviceById(presenter.deviceId);
            if (myDevice == null) {
                mMultiViewPlayView.getSingleView().setVideoMode(22);
                mRlDevSwitch.setVisibility(View.VISIBLE);
                mTvCameraStatus.setText(R.string.dev_camera_already_offline);
            }
            if (presenter.autoBackPlay) {
                DevCap devCap = (myDevice == null ? null : myDevice.getDevCap());
                if (hasMedia) {
                    mSbAudio.setEnabled(devCap == null ? false : devCap.hasMic);  //如果没有音频模块,禁用
                    mSbSpeaker.setEnabled(devCap == null ? false : devCap.hasSpeaker);
                    mIvSoothingMusic.setEnabled(devCap == null ? false : devCap.isSupportLullaby);
                    mSbCapture.setEnabled(true);
                    mRlPlayPtzContent.setEnabled(true);
                    mIbtnPlayRecord.setEnabled(true);
                    mTvVideoQuality.setEnabled(true);
                    if (devCap != null && devCap.hasPtz) {
                        if (devCap.hasPtz) {
                            mLlPlayPtz.unlock();
                        }
                    } else {
                        mLlPlayPtz.lock();
                        mLlPtzRooter.setVisibility(View.GONE);
                        mLlPlaySpeakContent.setVisibility(View.VISIBLE);
                    }
                    mRlDevSwitch.setVisibility(View.INVISIBLE);
                    if (presenter.autoBackPlay) {
                        if (mMultiViewPlayView.getScreenType() == 11 && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            if (getResources().getBoolean(R.bool.is_voxx)) {
                                mIvSoothingMusic.setVisibility(View.GONE);
                            } else {
                                mIvSoothingMusic.setVisibility(devCap != null && devCap.isSupportLullaby ? View.VISIBLE : View.INVISIBLE);
                            }
                            mLlRightMusic.setVisibility(devCap != null && devCap.isSupportLullaby ? View.VISIBLE : View.GONE);
                            mLlPlayCtrl.setVisibility(View.VISIBLE);
                            mLlRightCtrl.setVisibility(View.VISIBLE);
                        }
                        // Removing before posting leaves exactly one pending auto-hide, counted
                        // from now.
                        handler.removeCallbacks(CloudPlayActivity.this);
                        handler.postDelayed(CloudPlayActivity.this, autoReturnDelay);
                        if (presenter.isLoading) {
                            switchAudio(true);
                        }
                    }
                } else {
                    mSbAudio.setEnabled(false);
                    mSbCapture.setEnabled(false);
                    mSbSpeaker.setEnabled(false);
                    mRlPlayPtzContent.setEnabled(false);
                    mIvSoothingMusic.setEnabled(false);
                    mIbtnPlayRecord.setEnabled(false);
                    mTvVideoQuality.setEnabled(false);
                    if (devCap != null && devCap.hasPtz) {
                        if (devCap.hasPtz) {
                            mLlPlayPtz.unlock();
                            mLlPlayPtz.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mLlPlayPtz.lock();
                        mLlPtzRooter.setVisibility(View.GONE);
                        mLlPlaySpeakContent.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void showError(int stringId) {
        showToast(getString(stringId));
    }

    /**
     * Refreshes the rows so the in-screen checks are current, then slides the panel over 200 ms.
     * isShow moves it to +width, otherwise to -width; for a 300 px panel the translation is 300 or
     * -300. It does nothing before setDeviceList.
     */
    public void showAddDevList(boolean isShow) {
        if (deviceAdapter != null) {
            deviceAdapter.notifyDataSetChanged();
            int width = mLlAddDevContent.getMeasuredWidth();
            int translation = isShow ? width : -width;
            ObjectAnimator animator = ObjectAnimator.ofFloat(mLlAddDevContent, "translationX", new float[]{translation});
            animator.setDuration(200L);
            animator.start();
        }
    }

    /**
     * Starting state for the control rows: PTZ, quality, callback and record rows locked, with the
     * settings icon and screen toggle hidden; showPlayStateView and onDevCap unlock PTZ later.
     */
    protected void initViewVisibility() {
        mRightImg.setVisibility(View.INVISIBLE);
        mLlPlayPtz.lock();
        mLlVideoQuality.lock();
        mLlPlayCallback.lock();
        mLlPlayRecord.lock();
        mIvChangeScreen.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onScreenTypeToPortrait() {
        mMultiViewPlayView.setScreenType(10);
        mLlPlayCtrl.setVisibility(View.INVISIBLE);
        mLlRightCtrl.setVisibility(View.INVISIBLE);
        mLlRightMusic.setVisibility(mIvSoothingMusic.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.GONE);
    }

    @Override
    public void onScreenTypeToFullScreen() {
        showAddDevList(false);
        mMultiViewPlayView.setScreenType(11);
    }

    /**
     * Stops the player view's stream when leaving or switching to cloud video. It needs a bound
     * device. It clears the presenter's talk flag, disables streaming, stops video and hands any
     * recording not in status 41 to handleSaveVideo.
     */
    protected void stopCurrentPlayback() {
        if (mMultiViewPlayView != null && presenter != null && mMultiViewPlayView.getSingleView().getDevice() != null) {
            if (presenter.showControls) {
                presenter.setShowControls(false);
            }
            mMultiViewPlayView.getSingleView().disableStreaming();
            mMultiViewPlayView.getSingleView().stopVideo();
            if (mMultiViewPlayView.getSingleView().getRecordStatus() != 41) {
                presenter.handleSaveVideo(true, true);
            }
        }
    }

    /**
     * Empty hook called when a talk starts; subclasses can override it.
     */
    protected void onTalkStarted() {
    }

    /**
     * Empty hook called by onDeviceConnected when a connected device cannot do audio and PTZ.
     */
    public void onTalkEnded() {
    }

    /**
     * Resets and rewires the time scale for a new back-play session. It sets event colours, clears
     * the spinner and its tag, and releases the old scale, so days and events must come again from
     * the presenter. It creates the spinner, indicate, scroll and timed-refresh listeners. The
     * colours are set on the shared RecordType constants, so every scale that uses them sees them.
     */
    protected void initCloudEventAndData() {
        LogUtil.debug(TAG, "initCloudEventAndData >>> getResources().getConfiguration().orientation=" + getResources().getConfiguration().orientation);
        mLlTimeControlView.setVisibility(View.GONE);
        mImageViewCloudBackCurTime.setVisibility(View.GONE);
        RecordType.Normal.setCode(getResources().getColor(R.color.NormalEventColor));
        RecordType.Motion.setCode(getResources().getColor(R.color.MotionEventColor));
        RecordType.Sound.setCode(getResources().getColor(R.color.SoundEventColor));
        RecordType.Temp.setCode(getResources().getColor(R.color.TempEventColor));
        mFlCloudPreviewRoot.setTag(null);
        mSpinner.setTag(null);
        mSpinner.setAdapter(null);
        mTimeScaleRecyclerView.release();
        spinnerItemListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.debug(TAG, "onItemSelected >>> position=" + position + " >>> (String) mSpinner.getSelectedItem()=" + mSpinner.getSelectedItem() + " >>> mSpinner.getTag()=" + mSpinner.getTag());
                scrollListener.onScrollStateChanged(mTimeScaleRecyclerView, RecyclerView.SCROLL_STATE_DRAGGING);
                presenter.setSearchRange(position);
                if (position == 0 && mSpinner.getTag() == null) {
                    LogUtil.debug(TAG, "onItemSelected >>> presenter.getIndicateTime()=" + presenter.getIndicateTime() + " >>> mTimeScaleRecyclerView.getEndTime()=" + mTimeScaleRecyclerView.getEndTime());
                    mSpinner.setTag("Normal");
                    mTimeScaleRecyclerView.scrollToTime(System.currentTimeMillis() / 1000);
                } else {
                    hideCloudPreview();
                    mTimeScaleRecyclerView.stopDrivenScroll();
                    if (presenter.autoBackPlay) {
                        mImageViewCloudBackCurTime.setVisibility(View.VISIBLE);
                    }
                    // "Date_Changed" means the day changed while following playback, so the scale
                    // returns to the indicate time and keeps following it.
                    if (mSpinner.getTag() != null && mSpinner.getTag().equals("Date_Changed")) {
                        mSpinner.setTag("Normal");
                        mTimeScaleRecyclerView.scrollToTime(presenter.getIndicateTime());
                        mTimeScaleRecyclerView.startDrivenScroll();
                    } else {
                        // A picked day shows at the two-hour scale from its start: the yyyy-MM-dd
                        // item is parsed to milliseconds and divided by 1000 for the seconds the
                        // scale uses. The faked idle then schedules the return task in back-play
                        // mode 3.
                        mTimeScaleRecyclerView.setTimeScale(TimeScale.TwoHour);
                        String item = (String) mSpinner.getSelectedItem();
                        long time = TimeUtils.parseTimeToMillis("yyyy-MM-dd", item) / 1000;
                        mTimeScaleRecyclerView.scrollToTime(time);
                        scrollListener.onScrollStateChanged(mTimeScaleRecyclerView, RecyclerView.SCROLL_STATE_IDLE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };
        mTimeScaleRecyclerView.setOnTimeIndicateListener(new OnTimeIndicateListener() {
            @Override
            public void onTimeIndicate(boolean resetData, boolean isLastItem, int cameraEventsSize, long indicateTime, long alarmTime, long endTime, CameraEvent lastCameraEvent, CameraEvent nextCameraEvent) {
                // Reports the time under the indicator. The back-to-now button hides on the last
                // item. checkTime is skipped when the data is being reset, but handleEvent always
                // gets the full event context.
                if (presenter != null) {
                    if (presenter.autoBackPlay) {
                        mImageViewCloudBackCurTime.setVisibility(isLastItem ? View.GONE : View.VISIBLE);
                    }
                    if (!resetData) {
                        presenter.checkTime(isLastItem, indicateTime, mTimeScaleRecyclerView.getEndTime(), mSpinner.getSelectedItemPosition());
                    }
                    presenter.handleEvent(resetData, isLastItem, cameraEventsSize, indicateTime, alarmTime, endTime, lastCameraEvent, nextCameraEvent);
                }
            }
        });
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (presenter != null) {
                    LogUtil.debug(TAG, "onScrollStateChanged >>> newState=" + newState);
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        LogUtil.debug(TAG, "onScrollStateChanged >>> removeReturnCurrentBackPlayTimeTask");
                        mTimeScaleRecyclerView.cancelScheduledTask();
                    } else if (newState == RecyclerView.SCROLL_STATE_IDLE && presenter.getBackPlayMode() == 3) {
                        LogUtil.debug(TAG, "onScrollStateChanged >>> startReturnCurrentBackPlayTimeTask");
                        mTimeScaleRecyclerView.scheduleTask(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.debug(TAG, "onScrollStateChanged >>> resumeDrivenScroll");
                                hideCloudPreview();
                                presenter.setIndicateTime(mTimeScaleRecyclerView.getSimulateDrivenScrollTime());
                                if (!presenter.checkTime(false, mTimeScaleRecyclerView.getSimulateDrivenScrollTime(), mTimeScaleRecyclerView.getEndTime(), mSpinner.getSelectedItemPosition())) {
                                    mTimeScaleRecyclerView.startDrivenScroll();
                                    mTimeScaleRecyclerView.drivenScrollToTime(mTimeScaleRecyclerView.getSimulateDrivenScrollTime());
                                }
                                mTimeScaleRecyclerView.setTimeScale(TimeScale.FortySecond);
                            }
                        }, 10000);
                    }
                }
            }
        };
        mTimeScaleRecyclerView.setOnScrollListener(scrollListener);
        // The scale does not jump to the next event by itself, and it refreshes on a 30-unit timer
        // whose ticks run the listener below.
        mTimeScaleRecyclerView.setAutoMoveToNextTime(false);
        mTimeScaleRecyclerView.setRefreshTime(30);
        mTimeScaleRecyclerView.setOnTimedRefreshListener(new TimeScaleListener() {
            // On each tick, TF mode on the last spinner day refreshes the TF alarm list. Day 0
            // fetches newer items from the start time of the last normal event: cloud alarm videos
            // in mode 0, TF records in mode 1.
            @Override
            public void onChanged() {
                if (presenter.getPlayMode() == 1) {
                    if (mSpinner.getSelectedItemPosition() == mSpinner.getCount() - 1) {
                        presenter.requestTFCardAlarmList();
                    }
                }
                if (mSpinner.getSelectedItemPosition() == 0) {
                    if (presenter.getPlayMode() == 0) {
                        presenter.getAlarmVideoList(getLastNormalEventTime());
                    } else if (presenter.getPlayMode() == 1) {
                        presenter.loadRecordList(getLastNormalEventTime());
                    }
                }
            }
        });
        mTimeScaleRecyclerView.startTimedRefresh();
        // The player root is not clickable in portrait; setLandscapeMode makes it clickable so
        // taps toggle the overlays.
        mFlPlayRooter.setClickable(false);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setLandscapeMode(false);
        }
    }

    @Override
    public PlaybackController getPlayerView() {
        return mVideoView;
    }

    @Override
    public void onBackPressed() {
        if (mMultiViewPlayView.getScreenType() == 10 && mMultiViewPlayView.getSingleView().getDevice() != null) {
            presenter.setOrientation(false);
        } else {
            openActivityAndFinish(MainActivityCM.class);
        }
    }

    @OnClick({R.id.back_img, R.id.right_img, R.id.ibtn_play_back_file, R.id.ibtn_play_ptz,
            R.id.tv_video_quality, R.id.ibtn_play_record, R.id.iv_change_screen,
            R.id.sb_audio, R.id.sb_capture, R.id.iv_cloud_ad, R.id.iv_soothingMusic, R.id.btn_cloud_play_audio, R.id.btn_cloud_play_capture, R.id.btn_cloud_play_video_cut,
            R.id.fl_playRooter, R.id.iv_back_curtime, R.id.fl_cloudPreviewRoot})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_soothingMusic:
                // The lullaby command depends on the state before the toggle. After it stops, a
                // new auto-hide is scheduled, since the music row only stays up while the lullaby
                // is selected.
                if (mIvSoothingMusic.isSelected()) {
                    mMultiViewPlayView.getSingleView().getDevice().getConnection().stopLullaby(0);
                } else {
                    mMultiViewPlayView.getSingleView().getDevice().getConnection().startLullaby(0);
                }
                mIvSoothingMusic.setSelected(!mIvSoothingMusic.isSelected());
                if (!mIvSoothingMusic.isSelected()) {
                    handler.removeCallbacks(CloudPlayActivity.this);
                    handler.postDelayed(CloudPlayActivity.this, autoReturnDelay);
                }
                break;
            case R.id.iv_change_screen:
                // Loading is cleared before the orientation request.
                presenter.setLoading(false);
                presenter.setOrientation(true);
                break;
            case R.id.sb_audio:
                // Tells the presenter whether audio status is 31 at the time of the click.
                int audioStatus = mMultiViewPlayView.getSingleView().getAudioStatus();
                presenter.setLoading(audioStatus == 31);
                break;
            case R.id.sb_capture:
                presenter.showVideoPath();
                break;
            case R.id.back_img:
                openActivityAndFinish(MainActivityCM.class);
                break;
            case R.id.right_img:
                DevSettingActivityCM.start(this, presenter.deviceId);
                break;
            case R.id.ibtn_play_back_file:
                // Month data is flagged for fetching before the switch; play mode 0 becomes 1 and
                // any other mode becomes 0.
                presenter.fetchingMonthData = true;
                setBackPlayMode(presenter.getPlayMode() == 0 ? 1 : 0);
                break;
            case R.id.tv_video_quality:
                // Quality toggles only between 0 and 1 on both the label and the stream; any other
                // value is left alone.
                int videoQuality = mTvVideoQuality.getVideoQuality();
                if (videoQuality == 0) {
                    mTvVideoQuality.setVideoQuality(1);
                    mMultiViewPlayView.getSingleView().setStreamQuality(1);
                } else if (1 == videoQuality) {
                    mTvVideoQuality.setVideoQuality(0);
                    mMultiViewPlayView.getSingleView().setStreamQuality(0);
                }
                break;
            case R.id.ibtn_play_record:
                int recordStatus = mMultiViewPlayView.getSingleView().getRecordStatus();
                // Passes whether record status is 40, the same check the vertical record button
                // uses.
                presenter.setSaveVideo(recordStatus == 40);
                break;
            case R.id.ibtn_play_ptz:
                // The PTZ panel takes the place of the speak row and the time scale; a second tap
                // swaps them back.
                if (mLlPtzRooter.getVisibility() == View.VISIBLE) {
                    mLlPtzRooter.setVisibility(View.GONE);
                    mLlPlaySpeakContent.setVisibility(View.VISIBLE);
                    mLlTimeScaleRooter.setVisibility(View.VISIBLE);
                } else {
                    mLlTimeScaleRooter.setVisibility(View.GONE);
                    mLlPlaySpeakContent.setVisibility(View.GONE);
                    mLlPtzRooter.setVisibility(View.VISIBLE);
                }
                break;
            default:
                onViewClicked(view);
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.debug(TAG, "onConfigurationChanged >>> newConfig.orientation=" + newConfig.orientation + " >>> presenter.getCurrentPlayMode()=" + presenter.getBackPlayMode());
        if (presenter.getBackPlayMode() == 2) {
            presenter.setPlaying(newConfig.orientation);
        } else {
            handleConfiguration(newConfig);
        }
    }

    @Override
    protected void onDestroy() {
        if (soundPool != null) {
            int[] soundIds = {camShotSoundId, recordSoundId, gjSoundId, fwSoundId};
            for (int id : soundIds) {
                soundPool.stop(id);
            }
            soundPool.release();
        }
        if (mMultiViewPlayView != null) {
            mMultiViewPlayView.setOnAddDevPlayListener(null);
            mMultiViewPlayView.releaseViews();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

    @Override
    public void hideCloudPreview() {
        mFlCloudPreviewRoot.setTag(null);
        mFlCloudPreviewRoot.setVisibility(View.GONE);
    }

    /**
     * Shown when playback starts from a preview or an auto seek and hidden by hideVideoProgress.
     */
    public void showVideoProgress() {
        mVvProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideVideoProgress() {
        // The cloud player calls this on its decoder thread, so it switches to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mVvProgressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Posted on handler with autoReturnDelay, 3000 ms after the controls are shown, so this is
     * the auto-hide step. In screen type 11 it hides the play controls and keeps the music row
     * visible only while lullaby is selected. It then flips the navigation bar: type 10 hides a
     * visible bar, and type 11 shows a hidden one.
     */
    @Override
    public void run() {
        int priority = mMultiViewPlayView.getScreenType();
        if (mMultiViewPlayView != null && 11 == priority) {
            mLlPlayCtrl.setVisibility(View.INVISIBLE);
            mLlRightCtrl.setVisibility(View.INVISIBLE);
            if (mIvSoothingMusic.getVisibility() == View.VISIBLE) {
                mLlRightMusic.setVisibility(mIvSoothingMusic.isSelected() ? View.VISIBLE : View.INVISIBLE);
            }
        }
        /*NavigationBar 的状态*/
        boolean navigationBar = (getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
        if (10 == priority && navigationBar) {
            AppUtils.showNavigationBar(CloudPlayActivity.this, false);
        } else if (11 == priority && !navigationBar) {
            AppUtils.showNavigationBar(CloudPlayActivity.this, true);
        }
    }

    @Override
    public long getLastNormalEventTime() {
        return mTimeScaleRecyclerView.getLastNormalEventStartTime();
    }

    @Override
    public long getLastAlarmEventTime() {
        return mTimeScaleRecyclerView.getLastAlarmEventEndTime();
    }

    @Override
    public void refreshTimeScale() {
        mTimeScaleRecyclerView.stopTimedRefresh();
        mTimeScaleRecyclerView.startTimedRefresh();
    }

    @Override
    public void backToCurrentTime() {
        // The cloud player calls this on its decoder thread when the last file ends.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    backToCurrentTime();
                }
            });
            return;
        }
        // Without autoBackPlay there is no live view to return to, so only a notice is shown.
        if (!presenter.autoBackPlay) {
            showLastVideoPlayedNotice();
        } else {
            LogUtil.debug(TAG, "backToCurrentTime");
            mImageViewCloudBackCurTime.setVisibility(View.GONE);
            hideCloudPreview();
            // -1 makes the next progress stamp always differ from the stored one, so the scale
            // moves again.
            mMultiViewPlayView.getSingleView().setTFRecStreamTimeStamp(-1);
            if (presenter.getBackPlayMode() != 2) {
                presenter.setBackPlayMode(2);
                showAndHideView(presenter.getBackPlayMode());
            }
            // On day 0 the scale just scrolls to now. Otherwise the tag is cleared before
            // selecting day 0, so the spinner listener treats it as a first fill and scrolls to
            // now.
            if (mSpinner.getSelectedItemPosition() == 0) {
                mSpinner.setTag("Normal");
                mTimeScaleRecyclerView.scrollToTime(System.currentTimeMillis() / 1000);
            } else {
                mSpinner.setTag(null);
                mSpinner.setSelection(0);
            }
        }
    }

    public void showLastVideoPlayedNotice() {
        showToast(getString(R.string.the_last_video_has_been_played_notice));
    }

    @Override
    public void showCloudAd() {
        presenter.setPlayMode(0);
        mIbtnPlayBackFile.setImageResource(R.drawable.slt_cloud_mode_bg);
        Device d = DeviceManager.getInstance().findDeviceById(presenter.deviceId);
        boolean isSystemDev = d != null && d.isOwn;
        if (isSystemDev) {
            Glide.with(this)
                    .load((getString(R.string.cloud_ad_image_url)))
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(mImageViewCloudAd);
            mImageViewCloudAd.setTag("show");
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (isSystemDev) {
                mImageViewCloudAd.setVisibility(View.VISIBLE);
            }
        } else {
            resetLandscapeBackPlayModeButtonStatus();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!presenter.showControls) {
                    mSbSpeaker.setText(R.string.speak_pressed);
                    presenter.setShowControls(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (presenter.showControls) {
                    mSbSpeaker.setText(R.string.speak_normal);
                    presenter.setShowControls(false);
                }
                break;
        }
        return true;
    }

    public boolean isLandscapeControlShown() {
        return mLlHorizontalContainer.isShown();
    }

    /**
     * Shows the landscape overlay only in autoBackPlay. The mode button hides when the tip flag is
     * set. The audio icon comes from the cloud audio tag in cloud back-play, and from audio status
     * 31 otherwise. Listeners are attached again on each call.
     */
    public void showLandscapeControls() {
        if (presenter.autoBackPlay) {
            mLlHorizontalContainer.setVisibility(View.VISIBLE);
            final ImageView audioView = (ImageView) mLlHorizontalContainer.findViewById(R.id.btn_landscape_audio);
            final ImageView backModeView = (ImageView) mLlHorizontalContainer.findViewById(R.id.btn_landscape_backPlayMode);
            if (presenter.showErrorTip) {
                backModeView.setVisibility(View.GONE);
            }
            if (presenter.getBackPlayMode() == 3 && presenter.getPlayMode() == 0) {
                audioView.setImageResource((boolean) mBtnCloudPlayAudio.getTag() ? R.drawable.slt_landscape_silence_bg : R.drawable.slt_landscape_sound_bg);
            } else {
                audioView.setImageResource(mMultiViewPlayView.getSingleView().getAudioStatus() == 31 ? R.drawable.slt_landscape_silence_bg : R.drawable.slt_landscape_sound_bg);
            }
            backModeView.setImageResource(presenter.getPlayMode() == 0 ? R.drawable.slt_landscape_cloud_mode_bg : R.drawable.slt_landscape_tf_mode_bg);
            audioView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In back-play, cloud audio is toggled through the cloud audio button's click
                    // and TF audio through switchAudio; in live mode the presenter gets the status
                    // check. The icon is then redrawn from the new state.
                    if (presenter.getBackPlayMode() == 3) {
                        if (presenter.getPlayMode() == 0) {
                            mBtnCloudPlayAudio.performClick();
                        } else {
                            switchAudio(mMultiViewPlayView.getSingleView().getAudioStatus() == 31);
                        }
                    } else {
                        presenter.setLoading(mMultiViewPlayView.getSingleView().getAudioStatus() == 31);
                    }
                    if (presenter.getBackPlayMode() == 3 && presenter.getPlayMode() == 0) {
                        audioView.setImageResource((boolean) mBtnCloudPlayAudio.getTag() ? R.drawable.slt_landscape_silence_bg : R.drawable.slt_landscape_sound_bg);
                    } else {
                        audioView.setImageResource(mMultiViewPlayView.getSingleView().getAudioStatus() == 31 ? R.drawable.slt_landscape_silence_bg : R.drawable.slt_landscape_sound_bg);
                    }
                }
            });
            backModeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returns to live before toggling the mode, so setBackPlayMode starts from the
                    // live layout.
                    presenter.fetchingMonthData = true;
                    backToCurrentTime();
                    setBackPlayMode(presenter.getPlayMode() == 0 ? 1 : 0);
                }
            });
        }
    }

    public void hideLandscapeControls() {
        mLlHorizontalContainer.setVisibility(View.GONE);
    }

    /**
     * Redraws the landscape audio icon only while the overlay is shown, using the same source rule
     * as showLandscapeControls.
     */
    public void resetLandscapeAudioButtonStatus() {
        LogUtil.debug(TAG, "resetLandscapeAudioButtonStatus >>> mLlHorizontalContainer.isShown()=" + mLlHorizontalContainer.isShown());
        if (mLlHorizontalContainer.isShown()) {
            ImageView audioView = (ImageView) mLlHorizontalContainer.findViewById(R.id.btn_landscape_audio);
            LogUtil.debug(TAG, "resetLandscapeAudioButtonStatus >>> presenter.getCurrentPlayMode()=" + presenter.getBackPlayMode() + " >>> presenter.getBackPlayMode()=" + presenter.getPlayMode());
            if (presenter.getBackPlayMode() == 3 && presenter.getPlayMode() == 0) {
                LogUtil.debug(TAG, "resetLandscapeAudioButtonStatus >>> (boolean) mBtnCloudPlayAudio.getTag()=" + (boolean) mBtnCloudPlayAudio.getTag());
                audioView.setImageResource((boolean) mBtnCloudPlayAudio.getTag() ? R.drawable.slt_landscape_silence_bg : R.drawable.slt_landscape_sound_bg);
            } else {
                LogUtil.debug(TAG, "resetLandscapeAudioButtonStatus >>> mMultiViewPlayView.getSingleView().getAudioStatus()=" + mMultiViewPlayView.getSingleView().getAudioStatus());
                audioView.setImageResource(mMultiViewPlayView.getSingleView().getAudioStatus() == 31 ? R.drawable.slt_landscape_silence_bg : R.drawable.slt_landscape_sound_bg);
            }
        }
    }

    /**
     * Redraws the landscape mode icon for the current play mode, only while the overlay is shown.
     */
    public void resetLandscapeBackPlayModeButtonStatus() {
        LogUtil.debug(TAG, "resetLandscapeBackPlayModeButtonStatus >>> mLlHorizontalContainer.isShown()=" + mLlHorizontalContainer.isShown());
        if (mLlHorizontalContainer.isShown()) {
            LogUtil.debug(TAG, "resetLandscapeBackPlayModeButtonStatus >>> presenter.getBackPlayMode()=" + presenter.getPlayMode());
            ImageView backModeView = (ImageView) mLlHorizontalContainer.findViewById(R.id.btn_landscape_backPlayMode);
            backModeView.setImageResource(presenter.getPlayMode() == 0 ? R.drawable.slt_landscape_cloud_mode_bg : R.drawable.slt_landscape_tf_mode_bg);
        }
    }

    /**
     * Full-screen changes apply when forced or in autoBackPlay. The rest always applies: the ad
     * hides, and the scale shows only if it has an adapter and is laid over the player's bottom
     * edge at 0.7 alpha. The preview moves up by w_320px, the root becomes clickable and the
     * overlay shows.
     */
    private void setLandscapeMode(boolean isBackPlayModeChanged) {
        LogUtil.debug(TAG, "setLandscapeMode >>> isBackPlayMode=" + isBackPlayModeChanged);
        if (isBackPlayModeChanged || presenter.autoBackPlay) {
            AppUtils.setFullScreen(CloudPlayActivity.this, true);
            AppUtils.showNavigationBar(CloudPlayActivity.this, false);
            mToolBar.setVisibility(View.GONE);
            mFlPlayBottomContent.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = mFlPlayRooter.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        mImageViewCloudAd.setVisibility(View.GONE);
        mLlTimeScaleRooter.setVisibility(mTimeScaleRecyclerView.getAdapter() != null ? View.VISIBLE : View.GONE);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mFlCloudPreviewRoot.getLayoutParams();
        layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.w_320px);
        mLlTimeControlView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.w_30px));
        RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) mLlTimeScaleRooter.getLayoutParams();
        relativeLayoutParams.removeRule(RelativeLayout.BELOW);
        relativeLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.fl_playRooter);
        mLlTimeScaleRooter.setBackgroundColor(getResources().getColor(R.color.mainBackgroundColor));
        mLlTimeScaleRooter.setAlpha(0.7f);
        mFlPlayRooter.setClickable(true);
        showLandscapeControls();
    }

    /**
     * Full-screen exit applies when forced or without autoBackPlay. The rest always applies: the
     * ad returns if tagged, and the scale goes back below the player, opaque. A preview hidden by
     * a tap returns, and both overlays hide.
     */
    private void setPortraitMode(boolean isBackPlayModeChanged) {
        LogUtil.debug(TAG, "setPortraitMode >>> isBackPlayMode=" + isBackPlayModeChanged);
        if (isBackPlayModeChanged || !presenter.autoBackPlay) {
            AppUtils.setFullScreen(CloudPlayActivity.this, false);
            AppUtils.showNavigationBar(CloudPlayActivity.this, true);
            mToolBar.setVisibility(View.VISIBLE);
            mFlPlayBottomContent.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = mFlPlayRooter.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            Point point = AppUtils.getScreenSize(this);
            layoutParams.height = (int) (point.x * portraitHeightRatio);
        }
        mImageViewCloudAd.setVisibility(mImageViewCloudAd.getTag() != null ? View.VISIBLE : View.GONE);
        mLlTimeScaleRooter.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mFlCloudPreviewRoot.getLayoutParams();
        layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.w_10px);
        mLlTimeControlView.setPadding(0, 0, 0, 0);
        RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) mLlTimeScaleRooter.getLayoutParams();
        relativeLayoutParams.removeRule(RelativeLayout.ALIGN_BOTTOM);
        relativeLayoutParams.addRule(RelativeLayout.BELOW, R.id.fl_playRooter);
        mLlTimeScaleRooter.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        mLlTimeScaleRooter.setAlpha(1);
        mFlPlayRooter.setClickable(false);
        if (!mFlCloudPreviewRoot.isShown()&&mFlCloudPreviewRoot.getTag() != null) {
            mFlCloudPreviewRoot.setVisibility(View.VISIBLE);
        }
        hideLandscapeControls();
        hideVerticalControls();
    }

    /**
     * Clears the presenter's formatted flag, returns to live, rebuilds the scale and asks for data
     * in the current play mode so the old card's records disappear.
     */
    public void onTfCardFormatted() {
        LogUtil.debug(TAG, "TfCardIsFormatted");
        presenter.sdCardFormatted = false;
        backToCurrentTime();
        hideCloudPreview();
        initCloudEventAndData();
        presenter.getBackPlayData(presenter.getPlayMode());
    }

    /**
     * Only cloud mode 0 resumes, and only from player status 3; TF mode 1 does nothing here.
     */
    protected void resumeVideoIfNeeded() {
        if (presenter.getPlayMode() == 0) {
            presenter.setPause(false);
            if (mVideoView.getPlayerStatus() == 3) {
                mVideoView.resume();
            }
        } else if (presenter.getPlayMode() == 1) {

        }
    }

    /**
     * Only cloud mode 0 pauses, and only from player status 2.
     */
    protected void pauseVideoIfNeeded() {
        if (presenter.getPlayMode() == 0) {
            presenter.setPause(true);
            if (mVideoView.getPlayerStatus() == 2) {
                mVideoView.pause();
            }
        } else if (presenter.getPlayMode() == 1) {

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (!presenter.reattachIfDeviceChanged()) {
            mMultiViewPlayView.releaseViews();
            presenter.refreshDeviceList();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.updateDeviceStatus();
            Device myDevice = DeviceManager.getInstance().findDeviceById(presenter.deviceId);
            if (myDevice != null && myDevice.productType == 2) {
                myDevice.setPushDoorCallingEnable(false);
            }
            if (presenter.cloudPurchased && presenter.getPlayMode() == 0 && mSpinner.getAdapter() == null) {
                presenter.cloudPurchased = false;
                mImageViewCloudAd.setTag(null);
                mImageViewCloudAd.setVisibility(View.GONE);
                presenter.getBackPlayData(0);
            }
            if (presenter.getBackPlayMode() == 3) {
                resumeVideoIfNeeded();
            }
            if (presenter.sdCardFormatted && presenter.getPlayMode() == 1) {
                onTfCardFormatted();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (presenter != null) {
            stopCurrentPlayback();
            presenter.setControlsEnabled(false);
            Device myDevice = DeviceManager.getInstance().findDeviceById(presenter.deviceId);
            if (myDevice != null && myDevice.productType == 2) {
                myDevice.setPushDoorCallingEnable(true);
            }
            if (presenter.getBackPlayMode() == 3) {
                mLlPlaySpeakContent.setVisibility(View.GONE);
                mLlPtzRooter.setVisibility(View.GONE);
                pauseVideoIfNeeded();
            }
        }
    }
}
