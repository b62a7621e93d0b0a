/*
 * Connects CloudPlayActivity to its inflated layout. The constructor looks up each id under source
 * and casts it into the matching activity field. It gives the clickable views one shared listener
 * that forwards to target.onClick, and unbind reverses all of that. BaseActivity.onCreate creates
 * it through ButterKnife.bind(this) right after setContentView. BaseActivity.onDestroy calls
 * unbind after detaching the presenter and hiding the loading dialog, so the fields named here are
 * set only between those two calls.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.AppCompatSpinner;
import android.widget.Button;
import com.zaldefen.ulifeplus.views.EnableLinearLayout;
import android.widget.FrameLayout;
import com.zaldefen.ulifeplus.views.GosCloudVideoView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.zaldefen.media.player.MultiVideoPlayView;
import android.widget.ProgressBar;
import com.zaldefen.ulifeplus.views.PtzWheelView;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import com.zaldefen.ulifeplus.views.StateButton;
import com.zaldefen.ulifeplus.views.TalkSendStatusView;
import android.widget.TextView;
import com.zaldefen.ulifeplus.views.timescale.view.TimeScaleRecyclerView;
import android.support.v7.widget.Toolbar;
import com.zaldefen.ulifeplus.views.VideoQualityView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

/**
 * Butter Knife binding for CloudPlayActivity: the bound fields, and the 17 click ids to onClick.
 */
public class CloudPlayActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null first, so a null here means the bindings are
   * already cleared and a further unbind throws IllegalStateException.
   */
  private CloudPlayActivity target;

  /**
   * Each of these View fields keeps one clickable view apart from the activity's field for the
   * same id. That lets unbind still remove the listener after it has set the activity's fields to
   * null; nothing else reads them.
   */
  private View backImgView;

  private View rightImgView;

  private View ibtnPlayBackFileView;

  private View ibtnPlayPtzView;

  private View tvVideoQualityView;

  private View ibtnPlayRecordView;

  private View ivChangeScreenView;

  private View sbAudioView;

  private View sbCaptureView;

  private View ivCloudAdView;

  private View ivSoothingMusicView;

  private View btnCloudPlayAudioView;

  private View btnCloudPlayCaptureView;

  private View btnCloudPlayVideoCutView;

  private View flPlayRooterView;

  private View ivBackCurtimeView;

  private View flCloudPreviewRootView;

  /**
   * Must run after the layout is set. source is the hierarchy that is searched, which for
   * ButterKnife.bind(activity) is the window's decor view. A required id missing from it throws
   * out of the constructor, and the fields assigned before that point stay set.
   */
  @UiThread
  public CloudPlayActivity_ViewBinding(final CloudPlayActivity target, View source) {
    this.target = target;

    // Holds the current clickable view through its lookup, cast, saving and listener steps; it is
    // reused for each of the 17.
    View view;
    // One listener serves every clickable id. Butter Knife's debouncing drops a click while the
    // previous click's re-enable is still posted to the main thread, across every view using its
    // debouncing. Two taps in the same frame therefore run onClick once.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes on only the clicked view, so telling the 17 sources apart is left to
        // CloudPlayActivity.onClick.
        target.onClick(v);
      }
    };
    // findRequiredViewAsType throws IllegalStateException if R.id.toolBar is absent or is not a
    // Toolbar, and the quoted text names the field in that message. For example, a layout without
    // toolBar fails with a message about field 'mToolBar'.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'mToolBar'", Toolbar.class);
    // A clickable id takes four steps: find the raw view, cast it into the activity field, keep it
    // in backImgView for unbind, then attach the shared listener. The description mentions method
    // 'onClick' so that a failed lookup names both users of the id.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    backImgView = view;
    view.setOnClickListener(click);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_img, "field 'mRightImg' and method 'onClick'");
    target.mRightImg = Utils.castView(view, R.id.right_img, "field 'mRightImg'", ImageView.class);
    rightImgView = view;
    view.setOnClickListener(click);
    // Taps handled by fl_playRooter itself reach onClick, as with any other clickable id here.
    view = Utils.findRequiredView(source, R.id.fl_playRooter, "field 'mFlPlayRooter' and method 'onClick'");
    target.mFlPlayRooter = Utils.castView(view, R.id.fl_playRooter, "field 'mFlPlayRooter'", FrameLayout.class);
    flPlayRooterView = view;
    view.setOnClickListener(click);
    // The cast checks the layout's class: if rl_playPTZContent is not a PtzWheelView, binding
    // throws here rather than later inside the activity.
    target.mRlPlayPtzContent = Utils.findRequiredViewAsType(source, R.id.rl_playPTZContent, "field 'mRlPlayPtzContent'", PtzWheelView.class);
    target.mRvAddDev = Utils.findRequiredViewAsType(source, R.id.rv_add_dev, "field 'mRvAddDev'", RecyclerView.class);
    target.mRlPlay = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'mRlPlay'", RelativeLayout.class);
    target.mMultiViewPlayView = Utils.findRequiredViewAsType(source, R.id.multi_viewPlayView, "field 'mMultiViewPlayView'", MultiVideoPlayView.class);
    target.mRlDevSwitch = Utils.findRequiredViewAsType(source, R.id.rl_devSwitch, "field 'mRlDevSwitch'", RelativeLayout.class);
    target.mTvCameraStatus = Utils.findRequiredViewAsType(source, R.id.tv_camera_status, "field 'mTvCameraStatus'", TextView.class);
    target.mLlPlayPtz = Utils.findRequiredViewAsType(source, R.id.ll_playPTZ, "field 'mLlPlayPtz'", EnableLinearLayout.class);
    // tv_video_quality is both the VideoQualityView field and a click source, so it is also kept
    // in tvVideoQualityView.
    view = Utils.findRequiredView(source, R.id.tv_video_quality, "field 'mTvVideoQuality' and method 'onClick'");
    target.mTvVideoQuality = Utils.castView(view, R.id.tv_video_quality, "field 'mTvVideoQuality'", VideoQualityView.class);
    tvVideoQualityView = view;
    view.setOnClickListener(click);
    target.mLlVideoQuality = Utils.findRequiredViewAsType(source, R.id.ll_videoQuality, "field 'mLlVideoQuality'", EnableLinearLayout.class);
    target.mLlPlayCallback = Utils.findRequiredViewAsType(source, R.id.ll_playCallback, "field 'mLlPlayCallback'", EnableLinearLayout.class);
    target.mLlPlayRecord = Utils.findRequiredViewAsType(source, R.id.ll_playRecord, "field 'mLlPlayRecord'", EnableLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_change_screen, "field 'mIvChangeScreen' and method 'onClick'");
    target.mIvChangeScreen = Utils.castView(view, R.id.iv_change_screen, "field 'mIvChangeScreen'", ImageView.class);
    ivChangeScreenView = view;
    view.setOnClickListener(click);
    target.mLlAddDevContent = Utils.findRequiredViewAsType(source, R.id.ll_addDevContent, "field 'mLlAddDevContent'", LinearLayout.class);
    target.mTvCloudPreviewTime = Utils.findRequiredViewAsType(source, R.id.tv_cloudPreviewTime, "field 'mTvCloudPreviewTime'", TextView.class);
    target.mCloudPreview = Utils.findRequiredViewAsType(source, R.id.cloudPreview, "field 'mCloudPreview'", ImageView.class);
    target.mPreviewProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mPreviewProgressBar'", ProgressBar.class);
    target.mImageView_cloudPreviewPlayVideo = Utils.findRequiredViewAsType(source, R.id.imageView_cloudPreviewPlayVideo, "field 'mImageView_cloudPreviewPlayVideo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_cloudPreviewRoot, "field 'mFlCloudPreviewRoot' and method 'onClick'");
    target.mFlCloudPreviewRoot = Utils.castView(view, R.id.fl_cloudPreviewRoot, "field 'mFlCloudPreviewRoot'", FrameLayout.class);
    flCloudPreviewRootView = view;
    view.setOnClickListener(click);
    // The id iv_back_curtime and the field mImageViewCloudBackCurTime differ in name; the
    // description strings are what identify this view in lookup errors.
    view = Utils.findRequiredView(source, R.id.iv_back_curtime, "field 'mImageViewCloudBackCurTime' and method 'onClick'");
    target.mImageViewCloudBackCurTime = Utils.castView(view, R.id.iv_back_curtime, "field 'mImageViewCloudBackCurTime'", ImageView.class);
    ivBackCurtimeView = view;
    view.setOnClickListener(click);
    target.mFlVideoViewRooter = Utils.findRequiredViewAsType(source, R.id.fl_videoView_rooter, "field 'mFlVideoViewRooter'", FrameLayout.class);
    target.mVvProgressBar = Utils.findRequiredViewAsType(source, R.id.vv_progressBar, "field 'mVvProgressBar'", ProgressBar.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'mVideoView'", GosCloudVideoView.class);
    target.mLlTimeControlView = Utils.findRequiredViewAsType(source, R.id.ll_time_control_view, "field 'mLlTimeControlView'", LinearLayout.class);
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinner'", AppCompatSpinner.class);
    target.mLlTimeScaleRooter = Utils.findRequiredViewAsType(source, R.id.ll_timeScaleRooter, "field 'mLlTimeScaleRooter'", LinearLayout.class);
    target.mTimeScaleRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_time_scale, "field 'mTimeScaleRecyclerView'", TimeScaleRecyclerView.class);
    target.mFlPlayBottomContent = Utils.findRequiredViewAsType(source, R.id.fl_play_bottom_content, "field 'mFlPlayBottomContent'", FrameLayout.class);
    target.mLlPlaySpeakContent = Utils.findRequiredViewAsType(source, R.id.ll_play_speak_content, "field 'mLlPlaySpeakContent'", LinearLayout.class);
    target.mTalkStatusView = Utils.findRequiredViewAsType(source, R.id.tv_talk_status_view, "field 'mTalkStatusView'", TalkSendStatusView.class);
    // sb_audio and sb_capture are StateButtons that are also click sources; the cast fails if the
    // layout gives either of them another class.
    view = Utils.findRequiredView(source, R.id.sb_audio, "field 'mSbAudio' and method 'onClick'");
    target.mSbAudio = Utils.castView(view, R.id.sb_audio, "field 'mSbAudio'", StateButton.class);
    sbAudioView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.sb_capture, "field 'mSbCapture' and method 'onClick'");
    target.mSbCapture = Utils.castView(view, R.id.sb_capture, "field 'mSbCapture'", StateButton.class);
    sbCaptureView = view;
    view.setOnClickListener(click);
    // sb_talk is bound as mSbSpeaker without a listener, so this binding never sends its clicks to
    // onClick; it is not among the 17 click views.
    target.mSbSpeaker = Utils.findRequiredViewAsType(source, R.id.sb_talk, "field 'mSbSpeaker'", StateButton.class);
    view = Utils.findRequiredView(source, R.id.iv_cloud_ad, "field 'mImageViewCloudAd' and method 'onClick'");
    target.mImageViewCloudAd = Utils.castView(view, R.id.iv_cloud_ad, "field 'mImageViewCloudAd'", ImageView.class);
    ivCloudAdView = view;
    view.setOnClickListener(click);
    target.mLlBtnRooter = Utils.findRequiredViewAsType(source, R.id.ll_btn_rooter, "field 'mLlBtnRooter'", LinearLayout.class);
    // ibtn_play_back_file, ibtn_play_ptz and ibtn_play_record follow the clickable pattern, each
    // kept in its own View field for unbind.
    view = Utils.findRequiredView(source, R.id.ibtn_play_back_file, "field 'mIbtnPlayBackFile' and method 'onClick'");
    target.mIbtnPlayBackFile = Utils.castView(view, R.id.ibtn_play_back_file, "field 'mIbtnPlayBackFile'", ImageButton.class);
    ibtnPlayBackFileView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.ibtn_play_ptz, "field 'mIbtnPlayPtz' and method 'onClick'");
    target.mIbtnPlayPtz = Utils.castView(view, R.id.ibtn_play_ptz, "field 'mIbtnPlayPtz'", ImageButton.class);
    ibtnPlayPtzView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.ibtn_play_record, "field 'mIbtnPlayRecord' and method 'onClick'");
    target.mIbtnPlayRecord = Utils.castView(view, R.id.ibtn_play_record, "field 'mIbtnPlayRecord'", ImageButton.class);
    ibtnPlayRecordView = view;
    view.setOnClickListener(click);
    target.mLlPtzRooter = Utils.findRequiredViewAsType(source, R.id.ll_ptz_rooter, "field 'mLlPtzRooter'", LinearLayout.class);
    target.mLlHorizontalContainer = Utils.findRequiredViewAsType(source, R.id.ll_horizontal_container, "field 'mLlHorizontalContainer'", LinearLayout.class);
    target.mLlVerticalContainer = Utils.findRequiredViewAsType(source, R.id.ll_verticalContainer, "field 'mLlVerticalContainer'", LinearLayout.class);
    target.mLlRightMusic = Utils.findRequiredViewAsType(source, R.id.ll_rightMusic, "field 'mLlRightMusic'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_soothingMusic, "field 'mIvSoothingMusic' and method 'onClick'");
    target.mIvSoothingMusic = Utils.castView(view, R.id.iv_soothingMusic, "field 'mIvSoothingMusic'", ImageView.class);
    ivSoothingMusicView = view;
    view.setOnClickListener(click);
    target.mLlPlayCtrl = Utils.findRequiredViewAsType(source, R.id.ll_playCtrl, "field 'mLlPlayCtrl'", LinearLayout.class);
    target.mLlRightCtrl = Utils.findRequiredViewAsType(source, R.id.ll_rightCtrl, "field 'mLlRightCtrl'", LinearLayout.class);
    // The three btn_cloud_play_* buttons get the same shared listener, so their clicks also arrive
    // at onClick under their own ids.
    view = Utils.findRequiredView(source, R.id.btn_cloud_play_audio, "field 'mBtnCloudPlayAudio' and method 'onClick'");
    target.mBtnCloudPlayAudio = Utils.castView(view, R.id.btn_cloud_play_audio, "field 'mBtnCloudPlayAudio'", Button.class);
    btnCloudPlayAudioView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.btn_cloud_play_capture, "field 'mBtnCloudPlayCapture' and method 'onClick'");
    target.mBtnCloudPlayCapture = Utils.castView(view, R.id.btn_cloud_play_capture, "field 'mBtnCloudPlayCapture'", Button.class);
    btnCloudPlayCaptureView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.btn_cloud_play_video_cut, "field 'mBtnCloudPlayVideoCut' and method 'onClick'");
    target.mBtnCloudPlayVideoCut = Utils.castView(view, R.id.btn_cloud_play_video_cut, "field 'mBtnCloudPlayVideoCut'", Button.class);
    btnCloudPlayVideoCutView = view;
    view.setOnClickListener(click);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so the activity's fields can still be cleared after this.target is set
    // to null.
    CloudPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so even if a later step threw, a repeated unbind would stop
    // at the check above.
    this.target = null;

    // After these assignments the activity's view fields read null. Any code that runs after
    // unbind, such as a runnable still queued on BaseActivity.handler, finds null in them.
    target.mToolBar = null;
    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightImg = null;
    target.mFlPlayRooter = null;
    target.mRlPlayPtzContent = null;
    target.mRvAddDev = null;
    target.mRlPlay = null;
    target.mMultiViewPlayView = null;
    target.mRlDevSwitch = null;
    target.mTvCameraStatus = null;
    target.mLlPlayPtz = null;
    target.mTvVideoQuality = null;
    target.mLlVideoQuality = null;
    target.mLlPlayCallback = null;
    target.mLlPlayRecord = null;
    target.mIvChangeScreen = null;
    target.mLlAddDevContent = null;
    target.mTvCloudPreviewTime = null;
    target.mCloudPreview = null;
    target.mPreviewProgressBar = null;
    target.mImageView_cloudPreviewPlayVideo = null;
    target.mFlCloudPreviewRoot = null;
    target.mImageViewCloudBackCurTime = null;
    target.mFlVideoViewRooter = null;
    target.mVvProgressBar = null;
    target.mVideoView = null;
    target.mLlTimeControlView = null;
    target.mSpinner = null;
    target.mLlTimeScaleRooter = null;
    target.mTimeScaleRecyclerView = null;
    target.mFlPlayBottomContent = null;
    target.mLlPlaySpeakContent = null;
    target.mTalkStatusView = null;
    target.mSbAudio = null;
    target.mSbCapture = null;
    target.mSbSpeaker = null;
    target.mImageViewCloudAd = null;
    target.mLlBtnRooter = null;
    target.mIbtnPlayBackFile = null;
    target.mIbtnPlayPtz = null;
    target.mIbtnPlayRecord = null;
    target.mLlPtzRooter = null;
    target.mLlHorizontalContainer = null;
    target.mLlVerticalContainer = null;
    target.mLlRightMusic = null;
    target.mIvSoothingMusic = null;
    target.mLlPlayCtrl = null;
    target.mLlRightCtrl = null;
    target.mBtnCloudPlayAudio = null;
    target.mBtnCloudPlayCapture = null;
    target.mBtnCloudPlayVideoCut = null;

    // Listeners are removed through the kept views, because the activity's fields for the same
    // views were set to null above. Each kept view is then dropped, so this binding holds no view.
    backImgView.setOnClickListener(null);
    backImgView = null;
    rightImgView.setOnClickListener(null);
    rightImgView = null;
    ibtnPlayBackFileView.setOnClickListener(null);
    ibtnPlayBackFileView = null;
    ibtnPlayPtzView.setOnClickListener(null);
    ibtnPlayPtzView = null;
    tvVideoQualityView.setOnClickListener(null);
    tvVideoQualityView = null;
    ibtnPlayRecordView.setOnClickListener(null);
    ibtnPlayRecordView = null;
    ivChangeScreenView.setOnClickListener(null);
    ivChangeScreenView = null;
    sbAudioView.setOnClickListener(null);
    sbAudioView = null;
    sbCaptureView.setOnClickListener(null);
    sbCaptureView = null;
    ivCloudAdView.setOnClickListener(null);
    ivCloudAdView = null;
    ivSoothingMusicView.setOnClickListener(null);
    ivSoothingMusicView = null;
    btnCloudPlayAudioView.setOnClickListener(null);
    btnCloudPlayAudioView = null;
    btnCloudPlayCaptureView.setOnClickListener(null);
    btnCloudPlayCaptureView = null;
    btnCloudPlayVideoCutView.setOnClickListener(null);
    btnCloudPlayVideoCutView = null;
    // These three got the listener in the middle of the constructor but are cleared last; the
    // order does not matter because each removal is independent.
    flPlayRooterView.setOnClickListener(null);
    flPlayRooterView = null;
    ivBackCurtimeView.setOnClickListener(null);
    ivBackCurtimeView = null;
    flCloudPreviewRootView.setOnClickListener(null);
    flCloudPreviewRootView = null;
  }
}
