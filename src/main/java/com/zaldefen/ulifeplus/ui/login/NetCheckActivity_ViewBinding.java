/*
 * Binds NetCheckActivity's annotated view fields to views in source by id and routes back_img
 * clicks to onViewClicked. unbind reverses both steps. Every lookup is required, so a missing or
 * wrongly typed view fails construction with a message naming the field.
 */
package com.zaldefen.ulifeplus.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class NetCheckActivity_ViewBinding implements Unbinder {
  private NetCheckActivity target;

  private View backImgView;

  @UiThread
  public NetCheckActivity_ViewBinding(NetCheckActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click listener, so the message names both.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onViewClicked'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    // Kept so that unbind can remove the listener set here.
    backImgView = view;
    // Wrapped in DebouncingOnClickListener so that rapid repeated taps do not each call
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Each remaining field throws if its id is absent or the view has a different type.
    target.mLeftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'mLeftText'", TextView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mTvCheckStatus = Utils.findRequiredViewAsType(source, R.id.tv_check_status, "field 'mTvCheckStatus'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mBtnCheckAgain = Utils.findRequiredViewAsType(source, R.id.btn_check_again, "field 'mBtnCheckAgain'", Button.class);
    target.mTvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'mTvFeedback'", TextView.class);
    target.mTvNetcheckTip0 = Utils.findRequiredViewAsType(source, R.id.tv_netcheck_tip0, "field 'mTvNetcheckTip0'", TextView.class);
    target.mFlNetcheckTip1 = Utils.findRequiredViewAsType(source, R.id.fl_netcheck_tip1, "field 'mFlNetcheckTip1'", LinearLayout.class);
    target.mFlNetcheckTip2 = Utils.findRequiredViewAsType(source, R.id.fl_netcheck_tip2, "field 'mFlNetcheckTip2'", LinearLayout.class);
    target.mIvCheckSpin = Utils.findRequiredViewAsType(source, R.id.iv_check_spin, "field 'mIvCheckSpin'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NetCheckActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer holds these views after unbind.
    target.mBackImg = null;
    target.mLeftText = null;
    target.mTextTitle = null;
    target.mTvCheckStatus = null;
    target.mRecyclerView = null;
    target.mBtnCheckAgain = null;
    target.mTvFeedback = null;
    target.mTvNetcheckTip0 = null;
    target.mFlNetcheckTip1 = null;
    target.mFlNetcheckTip2 = null;
    target.mIvCheckSpin = null;

    // Detaches the click listener, which captures target, before dropping the view reference.
    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
