/*
 * Wires PlayActivity's layout to its fields and its clicks to PlayActivity.onClick, and undoes
 * that. The constructor looks up each view by id in source, casts it to the field's type and
 * stores it on the target. For the ten clickable views it also keeps the view in a private field
 * of its own and attaches one shared debouncing listener. unbind must run at most once, after the
 * constructor: it nulls the target's thirty view fields, then detaches the listener from the ten
 * kept views and drops them, so the views stop pointing back at the activity.
 */
package com.zaldefen.ulifeplus.ui.play;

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
import com.zaldefen.media.player.MultiVideoPlayView;
import com.zaldefen.ulifeplus.views.EnableLinearLayout;
import com.zaldefen.ulifeplus.views.PtzWheelView;
import com.zaldefen.ulifeplus.views.StateButton;
import com.zaldefen.ulifeplus.views.TalkSendStatusView;
import com.zaldefen.ulifeplus.views.VideoQualityView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

/**
 * Butter Knife binding for PlayActivity: the bound fields, and the 10 click ids to onClick.
 */
public class PlayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as the sign that the bindings are
   * already cleared.
   */
  private PlayActivity target;

  /**
   * This field and the nine below hold the clickable views only so that unbind can remove their
   * listener; they stay reachable here after unbind has nulled the target's own fields.
   */
  private View ibtnPlayPtzView;

  private View sbAudioView;

  private View sbCaptureView;

  private View backImgView;

  private View rightImgView;

  private View ivChangeScreenView;

  private View ibtnPlayBackFileView;

  private View ibtnPlayRecordView;

  private View tvVideoQualityView;

  private View ivSoothingMusicView;

  /**
   * Must run on the main thread, with source holding every id used below. Each required lookup
   * throws when its id is missing or its view has another type; the quoted description names the
   * field, and for click views also onClick, in that error.
   */
  @UiThread
  public PlayActivity_ViewBinding(final PlayActivity target, View source) {
    this.target = target;

    View view;
    // One listener serves all ten click views, and every click lands in target.onClick(v), which
    // must tell the views apart by v's id. As a Butter Knife DebouncingOnClickListener, it ignores
    // a second click that comes in quick succession on any view sharing it.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This is the constructor's final parameter, not this.target, so forwarding keeps working
        // until unbind removes the listener, even though unbind nulls this.target first.
        target.onClick(v);
      }
    };
    // Plain fields need only a typed lookup, because nothing else refers to their views.
    target.mMutilViewPlayView = Utils.findRequiredViewAsType(source, R.id.mMutilViewPlayView, "field 'mMutilViewPlayView'", MultiVideoPlayView.class);
    target.mLlAddDevContent = Utils.findRequiredViewAsType(source, R.id.mLlAddDevContent, "field 'mLlAddDevContent'", LinearLayout.class);
    target.mRvAddDev = Utils.findRequiredViewAsType(source, R.id.mRvAddDev, "field 'mRvAddDev'", RecyclerView.class);
    // Click views take two steps: an untyped lookup whose description also names onClick, then a
    // cast of that same view for the field. The untyped view is kept and given the listener, while
    // the field gets the typed one.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    backImgView = view;
    view.setOnClickListener(click);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.mTextTitle, "field 'mTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_img, "field 'mRightImg' and method 'onClick'");
    target.mRightImg = Utils.castView(view, R.id.right_img, "field 'mRightImg'", ImageView.class);
    rightImgView = view;
    view.setOnClickListener(click);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", Toolbar.class);
    target.mTalkStatusView = Utils.findRequiredViewAsType(source, R.id.mTalkStatusView, "field 'mTalkStatusView'", TalkSendStatusView.class);
    target.mRlPlayPtzContent = Utils.findRequiredViewAsType(source, R.id.mRlPlayPtzContent, "field 'mRlPlayPtzContent'", PtzWheelView.class);
    target.mLlPlayPtz = Utils.findRequiredViewAsType(source, R.id.mLlPlayPtz, "field 'mLlPlayPtz'", EnableLinearLayout.class);
    target.mLlPlayCallback = Utils.findRequiredViewAsType(source, R.id.ll_play_callback, "field 'mLlPlayCallback'", EnableLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ibtn_play_record, "field 'mIbtnPlayRecord' and method 'onClick'");
    target.mIbtnPlayRecord = Utils.castView(view, R.id.ibtn_play_record, "field 'mIbtnPlayRecord'", ImageButton.class);
    ibtnPlayRecordView = view;
    view.setOnClickListener(click);
    target.mLlPlayCtrl = Utils.findRequiredViewAsType(source, R.id.mLlPlayCtrl, "field 'mLlPlayCtrl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_change_screen, "field 'mIvChangeScreen' and method 'onClick'");
    target.mIvChangeScreen = Utils.castView(view, R.id.iv_change_screen, "field 'mIvChangeScreen'", ImageView.class);
    ivChangeScreenView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.tv_video_quality, "field 'mTvVideoQuality' and method 'onClick'");
    target.mTvVideoQuality = Utils.castView(view, R.id.tv_video_quality, "field 'mTvVideoQuality'", VideoQualityView.class);
    tvVideoQualityView = view;
    view.setOnClickListener(click);
    target.mLlVideoQuality = Utils.findRequiredViewAsType(source, R.id.mLlVideoQuality, "field 'mLlVideoQuality'", EnableLinearLayout.class);
    target.mLlRightCtrl = Utils.findRequiredViewAsType(source, R.id.mLlRightCtrl, "field 'mLlRightCtrl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_soothingMusic, "field 'mIvSoothingMusic' and method 'onClick'");
    target.mIvSoothingMusic = Utils.castView(view, R.id.iv_soothingMusic, "field 'mIvSoothingMusic'", ImageView.class);
    ivSoothingMusicView = view;
    view.setOnClickListener(click);
    target.mFlPlayBottomContent = Utils.findRequiredViewAsType(source, R.id.mFlPlayBottomContent, "field 'mFlPlayBottomContent'", FrameLayout.class);
    target.mLlPlaySpeakContent = Utils.findRequiredViewAsType(source, R.id.mLlPlaySpeakContent, "field 'mLlPlaySpeakContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sb_audio, "field 'mSbAudio' and method 'onClick'");
    target.mSbAudio = Utils.castView(view, R.id.sb_audio, "field 'mSbAudio'", StateButton.class);
    sbAudioView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.sb_capture, "field 'mSbCapture' and method 'onClick'");
    target.mSbCapture = Utils.castView(view, R.id.sb_capture, "field 'mSbCapture'", StateButton.class);
    sbCaptureView = view;
    view.setOnClickListener(click);
    // mSbSpeaker is a StateButton like the two above, but it gets no listener here, so its clicks
    // never reach onClick through this binding.
    target.mSbSpeaker = Utils.findRequiredViewAsType(source, R.id.mSbSpeaker, "field 'mSbSpeaker'", StateButton.class);
    view = Utils.findRequiredView(source, R.id.ibtn_play_ptz, "field 'mIbtnPlayPtz' and method 'onClick'");
    target.mIbtnPlayPtz = Utils.castView(view, R.id.ibtn_play_ptz, "field 'mIbtnPlayPtz'", ImageButton.class);
    ibtnPlayPtzView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.ibtn_play_back_file, "field 'mIbtnPlayBackFile' and method 'onClick'");
    target.mIbtnPlayBackFile = Utils.castView(view, R.id.ibtn_play_back_file, "field 'mIbtnPlayBackFile'", ImageButton.class);
    ibtnPlayBackFileView = view;
    view.setOnClickListener(click);
    target.mLlPtzRooter = Utils.findRequiredViewAsType(source, R.id.mLlPtzRooter, "field 'mLlPtzRooter'", LinearLayout.class);
    target.mRlDevSwitch = Utils.findRequiredViewAsType(source, R.id.mRlDevSwitch, "field 'mRlDevSwitch'", RelativeLayout.class);
    target.mRlPlay = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'mRlPlay'", RelativeLayout.class);
    target.mTvCameraStatus = Utils.findRequiredViewAsType(source, R.id.mTvCameraStatus, "field 'mTvCameraStatus'", TextView.class);
    target.mLlRightMusic = Utils.findRequiredViewAsType(source, R.id.mLlRightMusic, "field 'mLlRightMusic'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first; from here on, any further call fails at the null check above.
    this.target = null;

    // Once these thirty fields are null, the target holds no view references, and reading any of
    // them after unbind gives null.
    target.mMutilViewPlayView = null;
    target.mLlAddDevContent = null;
    target.mRvAddDev = null;
    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightImg = null;
    target.mToolBar = null;
    target.mTalkStatusView = null;
    target.mRlPlayPtzContent = null;
    target.mLlPlayPtz = null;
    target.mLlPlayCallback = null;
    target.mIbtnPlayRecord = null;
    target.mLlPlayCtrl = null;
    target.mIvChangeScreen = null;
    target.mTvVideoQuality = null;
    target.mLlVideoQuality = null;
    target.mLlRightCtrl = null;
    target.mIvSoothingMusic = null;
    target.mFlPlayBottomContent = null;
    target.mLlPlaySpeakContent = null;
    target.mSbAudio = null;
    target.mSbCapture = null;
    target.mSbSpeaker = null;
    target.mIbtnPlayPtz = null;
    target.mIbtnPlayBackFile = null;
    target.mLlPtzRooter = null;
    target.mRlDevSwitch = null;
    target.mRlPlay = null;
    target.mTvCameraStatus = null;
    target.mLlRightMusic = null;

    // Each kept click view loses the listener, whose closure holds the target, and is then
    // dropped; the order of the ten pairs does not matter.
    ibtnPlayPtzView.setOnClickListener(null);
    ibtnPlayPtzView = null;
    sbAudioView.setOnClickListener(null);
    sbAudioView = null;
    sbCaptureView.setOnClickListener(null);
    sbCaptureView = null;
    backImgView.setOnClickListener(null);
    backImgView = null;
    rightImgView.setOnClickListener(null);
    rightImgView = null;
    ivChangeScreenView.setOnClickListener(null);
    ivChangeScreenView = null;
    ibtnPlayBackFileView.setOnClickListener(null);
    ibtnPlayBackFileView = null;
    ibtnPlayRecordView.setOnClickListener(null);
    ibtnPlayRecordView = null;
    tvVideoQualityView.setOnClickListener(null);
    tvVideoQualityView = null;
    ivSoothingMusicView.setOnClickListener(null);
    ivSoothingMusicView = null;
  }
}
