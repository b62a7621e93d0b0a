/*
 * Runs a live VR camera view: byte chunks handed to showSnapshot feed an AvPlayer, whose decode
 * callback sends YUV420 frames to the VrVideoView and audio samples to an AudioPlayer. The
 * presenter does the device work (talk, record switching, snapshots, sound) and calls back view
 * methods such as showFilePath, deleteRecord and showFileName, which make the player record or
 * capture. The static viewMode, videoMode and cruiseEnabled carry the mounting and display choices
 * into every frame update. Touch handlers on the cruise button and popup icons push blank frames
 * that carry those values. initData must build the pager and popups before initListeners, and
 * onDestroy releases the player and audio before the views are unbound.
 */
package com.zaldefen.ulifeplus.ui.vr;

import android.content.Context;
import android.content.Intent;
import android.goscam.weights.CustomPopWindow;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obravia.avplayer.AvPlayer;
import com.obravia.avplayer.type.AvFrame;
import com.obravia.avplayer.type.CacheType;
import com.obravia.avplayer.type.RecEvent;
import com.zaldefen.media.player.AudioPlayer;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.zaldefen.gl.VrVideoView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.adapter.PageAdapter;
import com.zaldefen.ulifeplus.helper.FileUtils;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.ui.backplay.date.BackPlayDatesActivityCM;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.setting.DevSettingActivityCM;
import com.zaldefen.ulifeplus.views.TalkSendStatusView;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click and touch listener, as the AvPlayer decode and record callback, and as
 * the VrContract view, so the player and the presenter both call straight back into this instance.
 */
public class VrPlayActivity extends BaseActivity<VrPresenter> implements
        View.OnClickListener, View.OnTouchListener, AvPlayerCodec.OnDecCallBack, AvPlayerCodec.OnRecCallBack, VrContract.VrView {
    @BindView(R.id.video_view)
    VrVideoView mVideoView;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.cusor_img)
    ImageView mCusorImg;
    @BindView(R.id.record_tv)
    TextView mRecordTv;
    @BindView(R.id.speak_tv)
    TextView mSpeakTv;
    @BindView(R.id.phone_tv)
    TextView mPhoneTv;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.talk_status_view)
    TalkSendStatusView mTalkStatusView;
    @BindView(R.id.record_tips)
    TextView mRecordTips;
    /**
     * Read from the intent with a default of 1; 1 picks the hoisted setup with initial model -1,
     * and any other value picks the side setup with initial model 5.
     */
    private int deviceType;
    /**
     * Toggled between 0 and 1 by definition_tv clicks; it only decides which quality label is
     * shown next.
     */
    private int definition = 0;
    /**
     * Starts true and is flipped on each voice_tv click, after the presenter has been told its old
     * value.
     */
    private boolean voiceOn = true;
    private List<View> pageViews = new ArrayList<>();
    private PageAdapter pageAdapter;
    private TextView voiceTv;
    private TextView modeTv, showTv, playbackTv, definitionTv, qualityTv;
    /**
     * Set by showFilePath and cleared by deleteRecord; passed to presenter.switchRecord so it
     * knows which way to toggle, and checked in onPause.
     */
    private boolean recording;
    private TextView cruiseTv;
    /**
     * 0 means hoisted and 1 means side mount; it picks which popup show_tv opens and which
     * videoMode show_two sets. Being static, it outlives the activity until initData sets it
     * again.
     */
    private static int viewMode;
    /**
     * Sent with every frame update; the popup icons set it to values from 0 to 6, and each finger
     * lift resets it to -1.
     */
    public static int videoMode = -1;
    //是否开启巡航
    public static boolean cruiseEnabled = true;
    /**
     * Each of the three popups holds its own icon set, filled in by initPopWindows.
     */
    private CustomPopWindow showPopWindow;
    private CustomPopWindow sidePopWindow;
    private CustomPopWindow modePopWindow;
    private ImageView modeOneImg, modeTwoImg, modeThreeImg, modeFourImg;
    private ImageView hoistImg, sideImg, showOneImg, showTwoImg;
    private SoundPool soundPool;
    private int shotSoundId, recordSoundId, talkOnSoundId, talkOffSoundId;
    /**
     * Reset to 0 when recording starts or stops and updated from recCallBack in between.
     */
    private long recordDuration;
    private AvPlayer avPlayer;
    private String deviceName;
    private String deviceId;
    /**
     * True between showRecording and hideRecording; the decode callback drops audio frames unless
     * it is set.
     */
    private boolean audioActive = false;
    /**
     * While true, decoded audio is not queued; setTalking sets it only when the talk mode is not
     * 31.
     */
    private boolean talking = false;
    /**
     * Set in onDestroy right after audioPlayer.stop; every audioPlayer call in this class checks
     * it so none runs on a released player.
     */
    private boolean destroyed = false;
    private AudioPlayer audioPlayer = null;
    //0:吊装 1:侧装
    private void updateSideIcons(int checkIndex) {
        // Both icons are reset first so at most one ends up selected; an index other than 0 or 1
        // leaves both normal and modeTv unchanged.
        hoistImg.setImageResource(R.drawable.btn_lifting_2_normal);
        sideImg.setImageResource(R.drawable.btn_lateral_loading_2_normal);
        switch (checkIndex) {
            case 0:
                hoistImg.setImageResource(R.drawable.btn_lifting_select);
                modeTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_lifting_select, 0, 0);
                break;
            case 1:
                sideImg.setImageResource(R.drawable.btn_lateral_loading_select);
                modeTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_lateral_loading_select, 0, 0);
                break;
        }

    }

    /**
     * Starts VrPlayActivityCM, not this class; the extra keys must match the ones read in
     * handleIntent.
     */
    public static void start(Context context, String deviceId, String deviceName, int type) {
        Intent starter = new Intent(context, VrPlayActivityCM.class);
        starter.putExtra("EXTRA_DEVICE_ID", deviceId);
        starter.putExtra("deviceName", deviceName);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }



    /**
     * Push-to-talk handler. Pressing plays the start tone, asks the presenter to start talking and
     * shows success or failure; releasing plays the stop tone, hides the status and stops talking.
     * In talk mode 31 the talking flag is never touched, and release turns the device sound back
     * on instead.
     */
    private void setTalking(boolean talking) {
        if (talking) {
            //播放上呼音
            soundPool.play(talkOnSoundId, 1f, 1f, 0, 0, 1f);
            // The result only chooses the status shown; the talking flag below is set whatever
            // startTalk returned.
            if (presenter.startTalk()) {
                mTalkStatusView.showTalking();
            } else {
                mTalkStatusView.showTalkFailed();
            }
            if (presenter.getTalkMode() != 31) {
                this.talking = true;
            }
        } else {
            //播放下呼音
            soundPool.play(talkOffSoundId, 1f, 1f, 0, 0, 1f);
            mTalkStatusView.hide();
            presenter.stopTalk();
            if (presenter.getTalkMode() == 31) {
                setSoundEnabled(true);
            } else {
                this.talking = false;
            }
        }

    }

    //不同的视频模式选中
    private void updateShowModeIcons(int checkIndex) {
        // All six icons are reset first. Index 1 selects both circular icons because showOneImg
        // uses the same drawable; index 0, used by initData, matches no case, so every icon stays
        // normal and showTv keeps its layout drawable.
        modeOneImg.setImageResource(R.drawable.btn_circular_2_normal);
        modeTwoImg.setImageResource(R.drawable.btn_the_bucket_2_normal);
        modeThreeImg.setImageResource(R.drawable.btn_the_two_pictures_2_normal);
        modeFourImg.setImageResource(R.drawable.btn_four_images_2_normal);
        showOneImg.setImageResource(R.drawable.btn_circular_2_normal);
        showTwoImg.setImageResource(R.drawable.btn_visual_angle_2_normal);
        switch (checkIndex) {
            case 1:
                modeOneImg.setImageResource(R.drawable.btn_circular_select);
                showOneImg.setImageResource(R.drawable.btn_circular_select);
                showTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_circular_normal, 0, 0);

                break;
            case 2:
                modeTwoImg.setImageResource(R.drawable.btn_the_bucket_select);
                showTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_the_bucket_normal, 0, 0);
                break;
            case 3:
                modeThreeImg.setImageResource(R.drawable.btn_the_two_pictures_select);
                showTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_the_two_pictures_normal, 0, 0);
                break;
            case 4:
                modeFourImg.setImageResource(R.drawable.btn_four_images_select);
                showTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_four_images_normal, 0, 0);
                break;
            case 5:
                showTwoImg.setImageResource(R.drawable.btn_visual_angle_select);
                showTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_visual_angle_normal, 0, 0);
                break;
        }
    }

    //设置声音开启和关闭
    private void setSoundEnabled(boolean enabled) {
        // Called here only from setTalking when talk mode 31 ends.
        if (enabled) {
            presenter.openSound();
        } else {
            presenter.closeSound();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_vr_play;
    }

    @Override
    protected void handleIntent(Intent intent) {
        deviceName = intent.getStringExtra("deviceName");
        deviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
        // A missing type extra falls back to 1, the hoisted setup.
        deviceType = intent.getIntExtra("type", 1);
    }

    @Override
    protected void initData(Bundle bundle) {
        // Created before the player starts so decode and presenter callbacks never find it null.
        audioPlayer = new AudioPlayer();
        ((TextView) findViewById(R.id.text_title)).setText(deviceName);
        mRightImg.setVisibility(View.VISIBLE);
        presenter.init();
        // Order matters: initListeners attaches to cruiseTv and the popup icons, and the icon
        // updates below touch popup views, so the pager and popups must exist first.
        initPlayer();
        initSounds();
        initPagerViews();
        initPopWindows();
        // Type 1 gives model -1, viewMode 0 and the hoist icon; any other type gives model 5,
        // viewMode 1 and the side icon.
        if (deviceType == 1) {
            mVideoView.setInitialModel(-1);
            viewMode = 0;
            updateShowModeIcons(0);
            updateSideIcons(0);
        } else {
            mVideoView.setInitialModel(5);
            viewMode = 1;
            updateShowModeIcons(0);
            updateSideIcons(1);
        }
        initListeners();
        presenter.queryParam(11);
    }

    @Override
    public void showFileName(String fileName) {
        // Called with the snapshot path: plays the shutter tone, writes the current frame to that
        // file, adds it to the gallery and shows the path.
        soundPool.play(shotSoundId, 1f, 1f, 0, 0, 1f);
        avPlayer.capture(fileName);
        FileUtils.notifyGallery(this, fileName);
        showToast(getString(R.string.save_pic_path) + fileName);
    }

    @Override
    public void showSnapshot(byte[] bytes) {
        // Chunks of exactly 160 bytes are dropped; anything else goes to the player while it
        // exists.
        if (bytes.length != 160 && avPlayer != null)
            avPlayer.putData(bytes, bytes.length, 1);
    }

    @Override
    public void showFilePath(String filePath) {
        // Makes the record tip blink from full to 10% opacity over 1.5 s, reversing without end
        // until deleteRecord clears it.
        AlphaAnimation animation = new AlphaAnimation(1f, 0.1f);
        animation.setDuration(1500);
        animation.setRepeatCount(-1);
        animation.setRepeatMode(Animation.REVERSE);
        mRecordTips.startAnimation(animation);
        mRecordTips.setVisibility(View.VISIBLE);
        soundPool.play(recordSoundId, 1f, 1f, 0, 0, 1f);
        avPlayer.startRecord(filePath, 101);
        recordDuration = 0;
        recording = true;
        mRecordTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_record_pressed, 0, 0);
    }

    @Override
    public void showRecording() {
        // The flag keeps repeated calls from calling play again, and the destroyed check keeps
        // calls off a released player.
        if (!audioActive && !destroyed) {
            audioPlayer.play();
            audioActive = true;
        }
    }

    @Override
    public void deleteRecord(String recordFileName) {
        // Ends the recording begun in showFilePath: stops the blink and the player recording,
        // plays the tone, shows the saved file name and restores the idle icon.
        mRecordTips.clearAnimation();
        mRecordTips.setVisibility(View.GONE);
        avPlayer.stopRecord();
        soundPool.play(recordSoundId, 1f, 1f, 0, 0, 1f);
        showToast(getString(R.string.save_video_path) + recordFileName);
        recordDuration = 0;
        recording = false;
        mRecordTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_record_normal, 0, 0);
    }

    @Override
    public void hideRecording() {
        // Mirror of showRecording: pauses playback only if it was started and the activity is
        // still alive.
        if (audioActive && !destroyed) {
            audioActive = false;
            audioPlayer.pause();
        }
    }

    @Override
    public void decCallBack(AvFrame frameType, byte[] data, int length, int width, int height, int frameRate, int reserved1, int reserved2, int reserved3) {
        if (AvFrame.AUDIO == frameType) {
            if (audioActive && !talking && !destroyed) {
                audioPlayer.queueAudio(data, data.length);
            }
        } else if (AvFrame.YUV420 == frameType) {
            VrVideoView.frameWidth = width;
            VrVideoView.frameHeight = height;
            ByteBuffer bufferPlay = ByteBuffer.wrap(data);
            mVideoView.updateFrame(bufferPlay, width, height, videoMode, cruiseEnabled, false);
        }
    }


    private void initSounds() {
        // Allows up to 10 sounds at once on the music stream; the four ids loaded below are what
        // play() later refers to.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        shotSoundId = soundPool.load(this, R.raw.cam_shot, 1);
        recordSoundId = soundPool.load(this, R.raw.record, 1);
        talkOnSoundId = soundPool.load(this, R.raw.fw, 1);
        talkOffSoundId = soundPool.load(this, R.raw.gj, 1);
    }

    /**
     * Page one holds the voice, cruise, mode and show buttons, and page two holds playback,
     * definition and quality. qualityTv gets no listener, and cruiseTv gets its touch listener
     * later in initListeners.
     */
    private void initPagerViews() {
        View one = getLayoutInflater().inflate(R.layout.vr_page_one, null);
        View two = getLayoutInflater().inflate(R.layout.vr_page_two, null);
        pageViews.add(one);
        pageViews.add(two);
        ButterKnife.bind(one);
        ButterKnife.bind(two);
        voiceTv = ButterKnife.findById(one, R.id.voice_tv);
        cruiseTv = ButterKnife.findById(one, R.id.cruise_tv);
        modeTv = ButterKnife.findById(one, R.id.mode_tv);
        showTv = ButterKnife.findById(one, R.id.show_tv);
        playbackTv = ButterKnife.findById(two, R.id.playback_tv);
        definitionTv = ButterKnife.findById(two, R.id.definition_tv);
        qualityTv = ButterKnife.findById(two, R.id.quality_tv);
        voiceTv.setOnClickListener(this);
        modeTv.setOnClickListener(this);
        showTv.setOnClickListener(this);
        playbackTv.setOnClickListener(this);
        definitionTv.setOnClickListener(this);
        pageAdapter = new PageAdapter(pageViews);
        mViewpager.setAdapter(pageAdapter);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 shows the first slider image and any other page shows the second.
                if (position == 0) {
                    mCusorImg.setBackgroundResource(R.drawable.btn_sliding_block_1_normal);
                } else {
                    mCusorImg.setBackgroundResource(R.drawable.btn_sliding_block_2_normal);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * show_pop holds the four mode icons used when viewMode is 0, side_pop holds show_one and
     * show_two for viewMode 1, and mode_pop holds the hoist and side icons. Only the show popup is
     * set touchable.
     */
    private void initPopWindows() {
        View showView = getLayoutInflater().inflate(R.layout.show_pop, null);
        showPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setTouchable(true)
                .setView(showView)
                .create();
        modeOneImg = ButterKnife.findById(showView, R.id.mode_one);
        modeTwoImg = ButterKnife.findById(showView, R.id.mode_two);
        modeThreeImg = ButterKnife.findById(showView, R.id.mode_three);
        modeFourImg = ButterKnife.findById(showView, R.id.mode_four);

        View sideView = getLayoutInflater().inflate(R.layout.side_pop, null);
        sidePopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(sideView)
                .create();
        showOneImg = ButterKnife.findById(sideView, R.id.show_one);
        showTwoImg = ButterKnife.findById(sideView, R.id.show_two);
        View modeView = getLayoutInflater().inflate(R.layout.mode_pop, null);
        modePopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(modeView)
                .create();
        hoistImg = ButterKnife.findById(modeView, R.id.hoist_img);
        sideImg = ButterKnife.findById(modeView, R.id.side_img);

    }

    private void initListeners() {
        // On press, a blank frame goes out carrying the old cruiseEnabled, then the flag and its
        // icon flip; on lift, videoMode becomes -1 and another blank frame is sent. Returning true
        // consumes the press, so the lift arrives here too.
        cruiseTv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        videoMode = -1;
                        // A YUV420 frame needs width times height times 1.5 bytes; for 1920x1080
                        // that is 1920*1080*3/2 = 3,110,400 zeroed bytes.
                        ByteBuffer bufferS = ByteBuffer.allocate(VrVideoView.frameWidth * VrVideoView.frameHeight * 3 / 2);
                        mVideoView.updateFrame(bufferS, VrVideoView.frameWidth, VrVideoView.frameHeight, videoMode, cruiseEnabled, true);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        ByteBuffer buffer = ByteBuffer.allocate(VrVideoView.frameWidth * VrVideoView.frameHeight * 3 / 2);
                        mVideoView.updateFrame(buffer, VrVideoView.frameWidth, VrVideoView.frameHeight, videoMode, cruiseEnabled, true);
                        if (cruiseEnabled) {
                            cruiseTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_close_the_cruise_normal, 0, 0);
                            cruiseEnabled = false;
                        } else {
                            cruiseTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_open_the_cruise_normal, 0, 0);
                            cruiseEnabled = true;
                        }
                        break;
                }
                return true;
            }
        });
        // Press starts talking and lift stops it; cancel also stops it, so talk ends even when the
        // gesture is taken away. Returning true keeps the later events coming here.
        mSpeakTv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mSpeakTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.talk_select, 0, 0);
                        setTalking(false);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        setTalking(true);
                        mSpeakTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_talk_pressed, 0, 0);
                        break;
                }
                return true;
            }
        });
        // All eight popup icons share this activity's onTouch, which tells them apart by view id.
        modeOneImg.setOnTouchListener(this);
        modeTwoImg.setOnTouchListener(this);
        modeThreeImg.setOnTouchListener(this);
        modeFourImg.setOnTouchListener(this);
        hoistImg.setOnTouchListener(this);
        sideImg.setOnTouchListener(this);
        showOneImg.setOnTouchListener(this);
        showTwoImg.setOnTouchListener(this);
    }


    /**
     * Decoding is set to YUV420 to match what decCallBack draws, and both callbacks are registered
     * before start so the first frames reach this activity.
     */
    public void initPlayer() {
        avPlayer = new AvPlayer();
        avPlayer.init();
        avPlayer.setDecodeType(AvFrame.YUV420);
        //流缓存设置
        avPlayer.openCache(CacheType.StreamCache, 10, 100 * 1024);//100k 缓存
        avPlayer.setOnDecCallBack(this);
        avPlayer.setOnRecCallBack(this);
        avPlayer.start(100);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.voice_tv:
                // The player is played or paused from the old voiceOn, the presenter gets the old
                // value, then the flag flips. Starting at true, a first click plays, calls
                // switchAudio(true), sets false, opens sound and shows the sound icon; a second
                // click pauses, calls switchAudio(false), sets true, closes sound and shows the
                // mute icon.
                if (voiceOn && !destroyed) {
                    audioPlayer.play();
                } else if (!voiceOn && !destroyed) {
                    audioPlayer.pause();
                }
                presenter.switchAudio(voiceOn);
                voiceOn = !voiceOn;
                if (voiceOn) {
                    presenter.closeSound();
                    voiceTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_mute_normal, 0, 0);
                } else {
                    presenter.openSound();
                    voiceTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_sound_normal, 0, 0);
                }
                break;
            case R.id.mode_tv:
                // The negative y offset lifts the popup above the button: a 120 px button and a
                // 200 px popup give -(120 + 200 + 40) = -360.
                modePopWindow.showAsDropDown(modeTv, 0, -(modeTv.getHeight() + modePopWindow.getHeight() + 40));
                break;
            case R.id.show_tv:
                // Hoisted mounting (viewMode 0) opens the four-mode popup; side mounting opens the
                // two-option popup.
                if (viewMode == 0) {
                    showPopWindow.showAsDropDown(showTv, 0, -(showTv.getHeight() + showPopWindow.getHeight() + 40));
                } else {
                    sidePopWindow.showAsDropDown(showTv, 0, -(showTv.getHeight() + sidePopWindow.getHeight() + 40));
                }
                break;
            case R.id.playback_tv://回放
                // Uses the presenter's deviceId field, read through a cast to VrPresenter, instead
                // of this activity's own copy.
                BackPlayDatesActivityCM.start(this, ((VrPresenter) presenter).deviceId);
                break;
            case R.id.definition_tv://清晰度
                // Only the label changes: 0 switches to SD and stores 1, and 1 switches back to HD
                // and stores 0.
                if (definition == 0) {
                    qualityTv.setText(R.string.string_sd);
                    definition = 1;
                } else {
                    qualityTv.setText(R.string.string_hd);
                    definition = 0;
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The base class unbinds the views, so it runs after mVideoView is released.
        UserInfo userInfo = UlifeplusApp.instance.userInfo;
        String toFileName;
        // The capture file is named after the logged-in user, or "appuser" when there is none.
        if (userInfo != null) {
            toFileName = userInfo.userName;
        } else {
            toFileName = "appuser";
        }
        // The last frame is saved while the player is still alive, since release comes next.
        avPlayer.capture(FileUtils.getCapturePath(toFileName, deviceId));
        // No decoded frame may reach the views once they are gone.
        avPlayer.release();
        if (audioPlayer != null) {
            audioPlayer.stop();
            // Set between stop and release so guarded calls made from here on skip the released
            // player.
            destroyed = true;
            audioPlayer.release();
        }
        mVideoView.releaseRender();
        // Sounds are freed last, after every play call that could use them.
        soundPool.release();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // An active recording is passed to switchRecord with true, the same call the record button
        // makes while recording.
        if (recording) {
            presenter.switchRecord(recording);
        }
        mVideoView.pauseRender();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with pauseRender in onPause.
        mVideoView.resumeRender();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()) {
            case R.id.hoist_img:
                updateSideIcons(0);
                viewMode = 0;
                break;
            case R.id.side_img:
                updateSideIcons(1);
                viewMode = 1;
                break;
            case R.id.mode_one:
                // Icon index and videoMode differ: mode_two uses icon 2 but sets videoMode 1,
                // while mode_three uses 3 for both.
                updateShowModeIcons(1);
                videoMode = 0;
                break;
            case R.id.mode_two:
                updateShowModeIcons(2);
                videoMode = 1;
                break;
            case R.id.mode_three:
                updateShowModeIcons(3);
                videoMode = 3;
                break;
            case R.id.mode_four:
                updateShowModeIcons(4);
                videoMode = 4;
                break;
            case R.id.show_one:
                updateShowModeIcons(1);
                videoMode = 5;
                break;
            case R.id.show_two:
                updateShowModeIcons(5);
                // The same icon sets 6 under side mounting and 2 under hoisted mounting.
                if (viewMode == 1) {
                    videoMode = 6;
                } else {
                    videoMode = 2;
                }
                break;
        }
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
                videoMode = -1;
                ByteBuffer bufferS = ByteBuffer.allocate(VrVideoView.frameWidth * VrVideoView.frameHeight * 3 / 2);
                mVideoView.updateFrame(bufferS, VrVideoView.frameWidth, VrVideoView.frameHeight, videoMode, cruiseEnabled, true);
                break;
            case MotionEvent.ACTION_DOWN:
                ByteBuffer buffer = ByteBuffer.allocate(VrVideoView.frameWidth * VrVideoView.frameHeight * 3 / 2);
                mVideoView.updateFrame(buffer, VrVideoView.frameWidth, VrVideoView.frameHeight, videoMode, cruiseEnabled, true);

                break;
        }
        return true;
    }

    @OnClick({R.id.record_tv, R.id.phone_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.record_tv:
                presenter.switchRecord(recording);
                break;
            case R.id.phone_tv:
                presenter.takeSnapshot();
                break;
        }
    }

    @Override
    public void recCallBack(RecEvent recEvent, long time, long fileSize) {
        recordDuration = time;
    }

    /**
     * Opens device settings for the deviceId from the intent.
     */
    public void rightClick(View view) {
        DevSettingActivityCM.start(this, deviceId);
    }
}
