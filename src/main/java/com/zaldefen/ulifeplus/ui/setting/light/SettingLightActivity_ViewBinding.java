/*
 * Connects SettingLightActivity to its layout. The constructor finds each view by id under the
 * given root, casts it to the field's type and stores it in the activity. It attaches click
 * handlers to the back, save, turn-on and turn-off views, and each of them forwards to
 * onViewClicked. Those four views are also kept here so that unbind can detach their handlers.
 * unbind clears every field it set and may be called only once.
 */
package com.zaldefen.ulifeplus.ui.setting.light;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.suke.widget.SwitchButton;

public class SettingLightActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null here to detect a second call.
   */
  private SettingLightActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener; the matching activity field is
   * nulled separately.
   */
  private View viewBackImg;

  private View viewRightText;

  private View viewBtnTurnOn;

  private View viewBtnTurnOff;

  @UiThread
  public SettingLightActivity_ViewBinding(final SettingLightActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description text names
    // the field and method in the error message.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onViewClicked'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    viewBackImg = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a fast
    // double tap is handled as a single click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType combines the lookup and the cast; it is used for views that have no
    // click handler.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onViewClicked'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    viewRightText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'mSwitchButton'", SwitchButton.class);
    target.mTvTurnOnLeft = Utils.findRequiredViewAsType(source, R.id.tv_turn_on_left, "field 'mTvTurnOnLeft'", TextView.class);
    target.mIvTurnOnRight = Utils.findRequiredViewAsType(source, R.id.iv_turn_on_right, "field 'mIvTurnOnRight'", ImageView.class);
    target.mTvTurnOnRight = Utils.findRequiredViewAsType(source, R.id.tv_turn_on_right, "field 'mTvTurnOnRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_turn_on, "field 'mBtnTurnOn' and method 'onViewClicked'");
    target.mBtnTurnOn = Utils.castView(view, R.id.btn_turn_on, "field 'mBtnTurnOn'", RelativeLayout.class);
    viewBtnTurnOn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTurnOffLeft = Utils.findRequiredViewAsType(source, R.id.tv_turn_off_left, "field 'mTvTurnOffLeft'", TextView.class);
    target.mIvTurnOffRight = Utils.findRequiredViewAsType(source, R.id.iv_turn_off_right, "field 'mIvTurnOffRight'", ImageView.class);
    target.mTvTurnOffRight = Utils.findRequiredViewAsType(source, R.id.tv_turn_off_right, "field 'mTvTurnOffRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_turn_off, "field 'mBtnTurnOff' and method 'onViewClicked'");
    target.mBtnTurnOff = Utils.castView(view, R.id.btn_turn_off, "field 'mBtnTurnOff'", RelativeLayout.class);
    viewBtnTurnOff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvRepeat = Utils.findRequiredViewAsType(source, R.id.tv_repeat, "field 'mTvRepeat'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingLightActivity target = this.target;
    // A second call fails here instead of clearing fields of an activity that is already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightText = null;
    target.mSwitchButton = null;
    target.mTvTurnOnLeft = null;
    target.mIvTurnOnRight = null;
    target.mTvTurnOnRight = null;
    target.mBtnTurnOn = null;
    target.mTvTurnOffLeft = null;
    target.mIvTurnOffRight = null;
    target.mTvTurnOffRight = null;
    target.mBtnTurnOff = null;
    target.mTvRepeat = null;
    target.mRecyclerView = null;

    // Removing the listeners drops their references to the activity, so these views no longer
    // reach it after unbind.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewRightText.setOnClickListener(null);
    viewRightText = null;
    viewBtnTurnOn.setOnClickListener(null);
    viewBtnTurnOn = null;
    viewBtnTurnOff.setOnClickListener(null);
    viewBtnTurnOff = null;
  }
}
