/*
 * Binds the views of PlayExpActivity's layout into its fields with Butter Knife and sends clicks
 * on ten of them to the activity's single onClick handler. The constructor looks up every id under
 * source and also keeps each clickable view in a field here. unbind clears the activity's fields
 * and then uses those kept views to remove their listeners. Create one binding per inflated layout
 * and call unbind once; the nulled target makes a second call throw.
 */
package com.zaldefen.ulifeplus.ui.play.experience;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.media.player.MultiVideoPlayView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.EnableLinearLayout;
import com.zaldefen.ulifeplus.views.PtzWheelView;
import com.zaldefen.ulifeplus.views.StateButton;
import com.zaldefen.ulifeplus.views.TalkSendStatusView;
import com.zaldefen.ulifeplus.views.VideoQualityView;

public class PlayExpActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first in unbind, which is how a repeated unbind is detected.
   */
  private PlayExpActivity target;

  /**
   * This field and the nine below keep the clickable views, because the activity fields are nulled
   * before the listeners are removed.
   */
  private View backImgView;

  private View rightImgView;

  private View playBackFileView;

  private View playRecordView;

  private View playPtzView;

  private View videoQualityView;

  private View audioView;

  private View soothingMusicView;

  private View captureView;

  private View changeScreenView;

  /**
   * Annotated to run on the UI thread. Every lookup is a required one, so a layout that lacks one
   * of these ids, or holds a different view class at one, fails construction instead of leaving a
   * null field.
   */
  @UiThread
  public PlayExpActivity_ViewBinding(final PlayExpActivity target, View source) {
    this.target = target;

    // Reused for each clickable view so one instance gets the field, the retained reference and
    // the listener.
    View view;
    // The description names both the field and onClick, and Butter Knife puts it in the error
    // raised when the id is absent.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    // castView checks the found view against ImageView and names the field on a mismatch.
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    backImgView = view;
    // The listener forwards the clicked view to target.onClick, so the activity gets one callback
    // for all ten views and tells them apart from the view passed in. The debouncing base class
    // drops rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Fields with no click handling use findRequiredViewAsType, which looks up and casts in one
    // call and keeps no reference here.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.mTextTitle, "field 'mTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_img, "field 'mRightImg' and method 'onClick'");
    target.mRightImg = Utils.castView(view, R.id.right_img, "field 'mRightImg'", ImageView.class);
    rightImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The player view is bound to mMutilViewPlayView as spelled, so renaming the activity field
    // means changing this line too.
    target.mMutilViewPlayView = Utils.findRequiredViewAsType(source, R.id.mMutilViewPlayView, "field 'mMutilViewPlayView'", MultiVideoPlayView.class);
    target.mRlPlay = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'mRlPlay'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ibtn_play_back_file, "field 'mIbtnPlayBackFile' and method 'onClick'");
    target.mIbtnPlayBackFile = Utils.castView(view, R.id.ibtn_play_back_file, "field 'mIbtnPlayBackFile'", ImageButton.class);
    playBackFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_play_record, "field 'mIbtnPlayRecord' and method 'onClick'");
    target.mIbtnPlayRecord = Utils.castView(view, R.id.ibtn_play_record, "field 'mIbtnPlayRecord'", ImageButton.class);
    playRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_play_ptz, "field 'mIbtnPlayPtz' and method 'onClick'");
    target.mIbtnPlayPtz = Utils.castView(view, R.id.ibtn_play_ptz, "field 'mIbtnPlayPtz'", ImageButton.class);
    playPtzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video_quality, "field 'mTvVideoQuality' and method 'onClick'");
    // The quality control's field type is the custom VideoQualityView, yet its click goes to the
    // same onClick as the image buttons.
    target.mTvVideoQuality = Utils.castView(view, R.id.tv_video_quality, "field 'mTvVideoQuality'", VideoQualityView.class);
    videoQualityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlPlayCtrl = Utils.findRequiredViewAsType(source, R.id.mLlPlayCtrl, "field 'mLlPlayCtrl'", LinearLayout.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.sb_audio, "field 'mSbAudio' and method 'onClick'");
    target.mSbAudio = Utils.castView(view, R.id.sb_audio, "field 'mSbAudio'", StateButton.class);
    audioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // mSbSpeaker is a StateButton like its neighbours but gets no listener here, so it needs no
    // retained reference.
    target.mSbSpeaker = Utils.findRequiredViewAsType(source, R.id.mSbSpeaker, "field 'mSbSpeaker'", StateButton.class);
    view = Utils.findRequiredView(source, R.id.sb_capture, "field 'mSbCapture' and method 'onClick'");
    target.mSbCapture = Utils.castView(view, R.id.sb_capture, "field 'mSbCapture'", StateButton.class);
    captureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlPlaySpeakContent = Utils.findRequiredViewAsType(source, R.id.mLlPlaySpeakContent, "field 'mLlPlaySpeakContent'", LinearLayout.class);
    // This field is typed PtzWheelView, so the view at that id must be of that class or the cast
    // fails.
    target.mRlPlayPtzContent = Utils.findRequiredViewAsType(source, R.id.mRlPlayPtzContent, "field 'mRlPlayPtzContent'", PtzWheelView.class);
    target.mFlPlayBottomContent = Utils.findRequiredViewAsType(source, R.id.mFlPlayBottomContent, "field 'mFlPlayBottomContent'", FrameLayout.class);
    target.mTalkStatusView = Utils.findRequiredViewAsType(source, R.id.mTalkStatusView, "field 'mTalkStatusView'", TalkSendStatusView.class);
    target.mRlDevSwitch = Utils.findRequiredViewAsType(source, R.id.mRlDevSwitch, "field 'mRlDevSwitch'", RelativeLayout.class);
    target.mTvCameraStatus = Utils.findRequiredViewAsType(source, R.id.mTvCameraStatus, "field 'mTvCameraStatus'", TextView.class);
    target.mLlPtzRooter = Utils.findRequiredViewAsType(source, R.id.mLlPtzRooter, "field 'mLlPtzRooter'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_soothingMusic, "field 'mIvSoothingMusic' and method 'onClick'");
    target.mIvSoothingMusic = Utils.castView(view, R.id.iv_soothingMusic, "field 'mIvSoothingMusic'", ImageView.class);
    soothingMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlRightCtrl = Utils.findRequiredViewAsType(source, R.id.mLlRightCtrl, "field 'mLlRightCtrl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_change_screen, "field 'mIvChangeScreen' and method 'onClick'");
    target.mIvChangeScreen = Utils.castView(view, R.id.iv_change_screen, "field 'mIvChangeScreen'", ImageView.class);
    // The last clickable view is kept in changeScreenView for unbind.
    changeScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlRightMusic = Utils.findRequiredViewAsType(source, R.id.mLlRightMusic, "field 'mLlRightMusic'", LinearLayout.class);
    target.mRvAddDev = Utils.findRequiredViewAsType(source, R.id.mRvAddDev, "field 'mRvAddDev'", RecyclerView.class);
    target.mLlAddDevContent = Utils.findRequiredViewAsType(source, R.id.mLlAddDevContent, "field 'mLlAddDevContent'", LinearLayout.class);
    // These four containers are EnableLinearLayout instances bound without listeners, so unbind
    // only clears their fields.
    target.mLlPlayPtz = Utils.findRequiredViewAsType(source, R.id.mLlPlayPtz, "field 'mLlPlayPtz'", EnableLinearLayout.class);
    target.mLlVideoQuality = Utils.findRequiredViewAsType(source, R.id.mLlVideoQuality, "field 'mLlVideoQuality'", EnableLinearLayout.class);
    target.mLlPlayCallback = Utils.findRequiredViewAsType(source, R.id.ll_play_callback, "field 'mLlPlayCallback'", EnableLinearLayout.class);
    target.mLlPlayRecord = Utils.findRequiredViewAsType(source, R.id.ll_play_record, "field 'mLlPlayRecord'", EnableLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy taken before the field is nulled lets the rest of the method clear the
    // activity's references, while a repeat call finds null and throws.
    PlayExpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every activity field assigned in the constructor is nulled, so the activity must not use
    // them after unbind.
    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightImg = null;
    target.mMutilViewPlayView = null;
    target.mRlPlay = null;
    target.mIbtnPlayBackFile = null;
    target.mIbtnPlayRecord = null;
    target.mIbtnPlayPtz = null;
    target.mTvVideoQuality = null;
    target.mLlPlayCtrl = null;
    target.mToolBar = null;
    target.mSbAudio = null;
    target.mSbSpeaker = null;
    target.mSbCapture = null;
    target.mLlPlaySpeakContent = null;
    target.mRlPlayPtzContent = null;
    target.mFlPlayBottomContent = null;
    target.mTalkStatusView = null;
    target.mRlDevSwitch = null;
    target.mTvCameraStatus = null;
    target.mLlPtzRooter = null;
    target.mIvSoothingMusic = null;
    target.mLlRightCtrl = null;
    target.mIvChangeScreen = null;
    target.mLlRightMusic = null;
    target.mRvAddDev = null;
    target.mLlAddDevContent = null;
    target.mLlPlayPtz = null;
    target.mLlVideoQuality = null;
    target.mLlPlayCallback = null;
    target.mLlPlayRecord = null;

    // Removing each listener breaks the link from the view back to the activity through
    // target.onClick; each reference is dropped right after.
    backImgView.setOnClickListener(null);
    backImgView = null;
    rightImgView.setOnClickListener(null);
    rightImgView = null;
    playBackFileView.setOnClickListener(null);
    playBackFileView = null;
    playRecordView.setOnClickListener(null);
    playRecordView = null;
    playPtzView.setOnClickListener(null);
    playPtzView = null;
    videoQualityView.setOnClickListener(null);
    videoQualityView = null;
    audioView.setOnClickListener(null);
    audioView = null;
    captureView.setOnClickListener(null);
    captureView = null;
    soothingMusicView.setOnClickListener(null);
    soothingMusicView = null;
    changeScreenView.setOnClickListener(null);
    changeScreenView = null;
  }
}
