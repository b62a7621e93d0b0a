/*
 * Binds the activity's @BindView fields to views found in the layout and routes record_tv and
 * phone_tv clicks to onViewClicked through debounced listeners. unbind reverses this and nulls the
 * fields, so the activity must stop using its views before unbind runs.
 */
package com.zaldefen.ulifeplus.ui.vr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.gl.VrVideoView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.TalkSendStatusView;

public class VrPlayActivity_ViewBinding implements Unbinder {
  private VrPlayActivity target;

  /**
   * The record and phone views are kept only so unbind can remove their listeners.
   */
  private View recordView;

  private View phoneView;

  @UiThread
  public VrPlayActivity_ViewBinding(final VrPlayActivity target, View source) {
    this.target = target;

    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VrVideoView.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mCusorImg = Utils.findRequiredViewAsType(source, R.id.cusor_img, "field 'mCusorImg'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.record_tv, "field 'mRecordTv' and method 'onViewClicked'");
    target.mRecordTv = Utils.castView(view, R.id.record_tv, "field 'mRecordTv'", TextView.class);
    recordView = view;
    // The debouncing listener filters out rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSpeakTv = Utils.findRequiredViewAsType(source, R.id.speak_tv, "field 'mSpeakTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phone_tv, "field 'mPhoneTv' and method 'onViewClicked'");
    target.mPhoneTv = Utils.castView(view, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    target.mTalkStatusView = Utils.findRequiredViewAsType(source, R.id.talk_status_view, "field 'mTalkStatusView'", TalkSendStatusView.class);
    target.mRecordTips = Utils.findRequiredViewAsType(source, R.id.record_tips, "field 'mRecordTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VrPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;
    target.mViewpager = null;
    target.mCusorImg = null;
    target.mRecordTv = null;
    target.mSpeakTv = null;
    target.mPhoneTv = null;
    target.mRightImg = null;
    target.mTalkStatusView = null;
    target.mRecordTips = null;

    recordView.setOnClickListener(null);
    recordView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
  }
}
