/*
 * Connects PlayActivityCM's layout to its fields: each required view is found and cast, and eight
 * of them also get one shared debouncing listener that forwards to onClick. Each clickable view is
 * kept in its own field so unbind can detach its listener; the other views are only assigned.
 * unbind may run once, nulls every field of the activity, then detaches the eight listeners.
 */
package com.zaldefen.ulifeplus.ui.play;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zaldefen.media.player.MultiVideoPlayView;
import com.zaldefen.ulifeplus.views.StateButton;
import com.zaldefen.ulifeplus.views.TalkSendStatusView;
import com.zaldefen.ulifeplus.views.VideoQualityView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

/**
 * Butter Knife binding for PlayActivityCM: the bound fields, and the 8 click ids to onClick.
 */
public class PlayActivityCM_ViewBinding implements Unbinder {
  private PlayActivityCM target;

  /**
   * The eight views that route to onClick, kept so unbind can remove their listeners; sb_speaker
   * is bound as a field but is not among them.
   */
  private View ibtnPlayBackFileView;

  private View ibtnPlayCaptureView;

  private View ibtnPlayAudioView;

  private View tvVideoQualityView;

  private View sbRingView;

  private View sbLightView;

  private View backImgView;

  private View rightImgView;

  @UiThread
  public PlayActivityCM_ViewBinding(final PlayActivityCM target, View source) {
    this.target = target;

    View view;
    // One instance serves all eight views; onClick tells them apart by view id, and a second tap
    // before the main thread's posted reset is dropped.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    };
    // Clickable views follow one pattern: findRequiredView throws if the id is missing, castView
    // throws if the type differs, the view is stored for unbind, then the listener is set.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    backImgView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.right_img, "field 'mRightImg' and method 'onClick'");
    target.mRightImg = Utils.castView(view, R.id.right_img, "field 'mRightImg'", ImageView.class);
    rightImgView = view;
    view.setOnClickListener(click);
    // Display-only views: findRequiredViewAsType finds and casts in one step and throws on either
    // a missing id or a wrong type.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    // The layout's dev_video_player must be a MultiVideoPlayView; the field name
    // mMutilViewPlayView must match the activity's field exactly.
    target.mMutilViewPlayView = Utils.findRequiredViewAsType(source, R.id.dev_video_player, "field 'mMutilViewPlayView'", MultiVideoPlayView.class);
    view = Utils.findRequiredView(source, R.id.ibtn_play_audio, "field 'mIbtnPlayAudio' and method 'onClick'");
    target.mIbtnPlayAudio = Utils.castView(view, R.id.ibtn_play_audio, "field 'mIbtnPlayAudio'", ImageButton.class);
    ibtnPlayAudioView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.ibtn_play_capture, "field 'mIbtnPlayCapture' and method 'onClick'");
    target.mIbtnPlayCapture = Utils.castView(view, R.id.ibtn_play_capture, "field 'mIbtnPlayCapture'", ImageButton.class);
    ibtnPlayCaptureView = view;
    view.setOnClickListener(click);
    target.mRlPlay = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'mRlPlay'", RelativeLayout.class);
    target.mLlPlayCtrl = Utils.findRequiredViewAsType(source, R.id.ll_play_ctrl, "field 'mLlPlayCtrl'", LinearLayout.class);
    target.mRlDevSwitch = Utils.findRequiredViewAsType(source, R.id.rl_dev_status_tip, "field 'mRlDevSwitch'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.sb_ring, "field 'mSbRing' and method 'onClick'");
    // sb_ring and sb_light must be the app's StateButton in the layout, or castView throws while
    // the binding is built.
    target.mSbRing = Utils.castView(view, R.id.sb_ring, "field 'mSbRing'", StateButton.class);
    sbRingView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.sb_light, "field 'mSbLight' and method 'onClick'");
    target.mSbLight = Utils.castView(view, R.id.sb_light, "field 'mSbLight'", StateButton.class);
    sbLightView = view;
    view.setOnClickListener(click);
    target.mLlPlaySpeakContent = Utils.findRequiredViewAsType(source, R.id.ll_play_speak_content, "field 'mLlPlaySpeakContent'", LinearLayout.class);
    // This binder sets no listener on sb_speaker.
    target.mSbSpeaker = Utils.findRequiredViewAsType(source, R.id.sb_speaker, "field 'mSbSpeaker'", StateButton.class);
    view = Utils.findRequiredView(source, R.id.ibtn_play_back_file, "field 'mIbtnPlayBackFile' and method 'onClick'");
    target.mIbtnPlayBackFile = Utils.castView(view, R.id.ibtn_play_back_file, "field 'mIbtnPlayBackFile'", ImageButton.class);
    ibtnPlayBackFileView = view;
    view.setOnClickListener(click);
    target.mFlPlayBottomContent = Utils.findRequiredViewAsType(source, R.id.fl_play_bottom, "field 'mFlPlayBottomContent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_video_quality, "field 'mTvVideoQuality' and method 'onClick'");
    // tv_video_quality is a VideoQualityView that also routes its clicks to onClick.
    target.mTvVideoQuality = Utils.castView(view, R.id.tv_video_quality, "field 'mTvVideoQuality'", VideoQualityView.class);
    tvVideoQualityView = view;
    view.setOnClickListener(click);
    target.mTvCameraStatus = Utils.findRequiredViewAsType(source, R.id.tv_camera_status, "field 'mTvCameraStatus'", TextView.class);
    target.mTalkStatusView = Utils.findRequiredViewAsType(source, R.id.tv_camera_talk_status, "field 'mTalkStatusView'", TalkSendStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayActivityCM target = this.target;
    // A second unbind finds target null and throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled through the local copy because this.target is already null.
    target.mBackImg = null;
    target.mRightImg = null;
    target.mToolBar = null;
    target.mTextTitle = null;
    target.mMutilViewPlayView = null;
    target.mIbtnPlayAudio = null;
    target.mIbtnPlayCapture = null;
    target.mRlPlay = null;
    target.mLlPlayCtrl = null;
    target.mRlDevSwitch = null;
    target.mSbRing = null;
    target.mSbLight = null;
    target.mLlPlaySpeakContent = null;
    target.mSbSpeaker = null;
    target.mIbtnPlayBackFile = null;
    target.mFlPlayBottomContent = null;
    target.mTvVideoQuality = null;
    target.mTvCameraStatus = null;
    target.mTalkStatusView = null;

    // The listeners capture the constructor's target, so removing them is what stops late clicks
    // from reaching the activity; the order of removal does not matter.
    ibtnPlayBackFileView.setOnClickListener(null);
    ibtnPlayBackFileView = null;
    ibtnPlayCaptureView.setOnClickListener(null);
    ibtnPlayCaptureView = null;
    ibtnPlayAudioView.setOnClickListener(null);
    ibtnPlayAudioView = null;
    tvVideoQualityView.setOnClickListener(null);
    tvVideoQualityView = null;
    sbRingView.setOnClickListener(null);
    sbRingView = null;
    sbLightView.setOnClickListener(null);
    sbLightView = null;
    backImgView.setOnClickListener(null);
    backImgView = null;
    rightImgView.setOnClickListener(null);
    rightImgView = null;
  }
}
