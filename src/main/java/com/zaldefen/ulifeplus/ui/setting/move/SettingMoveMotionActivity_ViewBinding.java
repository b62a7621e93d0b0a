/*
 * Binds SettingMoveMotionActivity's fields to its layout by id, and sends taps on the back arrow,
 * the select-all button and the save text to the activity's onClick. Every lookup is required, so
 * a layout missing any of these ids fails during construction. The three clickable views are
 * remembered so unbind can detach their listeners. unbind clears every field and may be called
 * only once.
 */
package com.zaldefen.ulifeplus.ui.setting.move;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.MotionLevelView;
import com.zaldefen.ulifeplus.views.MoveMotionSelectView;
import com.zaldefen.ulifeplus.views.SettingItemView;

public class SettingMoveMotionActivity_ViewBinding implements Unbinder {
  private SettingMoveMotionActivity target;

  private View backClickView;

  private View selectAllClickView;

  private View rightTextClickView;

  @UiThread
  public SettingMoveMotionActivity_ViewBinding(SettingMoveMotionActivity target, View source) {
    this.target = target;

    // Reused for each view that is both stored in a field and given a click listener.
    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    backClickView = view;
    // Debounced, so a tap arriving before the previous tap's handling is released is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    target.mMlvMove = Utils.findRequiredViewAsType(source, R.id.mlv_move, "field 'mMlvMove'", MotionLevelView.class);
    target.mMmsvSelectView = Utils.findRequiredViewAsType(source, R.id.mmsv_select_view, "field 'mMmsvSelectView'", MoveMotionSelectView.class);
    view = Utils.findRequiredView(source, R.id.btn_select_all, "field 'mBtnSelectAll' and method 'onClick'");
    target.mBtnSelectAll = Utils.castView(view, R.id.btn_select_all, "field 'mBtnSelectAll'", Button.class);
    selectAllClickView = view;
    // Select-all also routes to onClick, where the view id chooses the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSivMoveSwitch = Utils.findRequiredViewAsType(source, R.id.siv_move_switch, "field 'mSivMoveSwitch'", SettingItemView.class);
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    rightTextClickView = view;
    // Save taps reach onClick too; debouncing drops a second tap that lands before the first is
    // released.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvMoveDescription = Utils.findRequiredViewAsType(source, R.id.tv_move_description, "field 'mTvMoveDescription'", TextView.class);
    target.mIvSelectedView = Utils.findRequiredViewAsType(source, R.id.iv_selected_view, "field 'mIvSelectedView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingMoveMotionActivity target = this.target;
    // Throws on a second call, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled, including those of views with no listener.
    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightImg = null;
    target.mMlvMove = null;
    target.mMmsvSelectView = null;
    target.mBtnSelectAll = null;
    target.mSivMoveSwitch = null;
    target.mRightText = null;
    target.mTvMoveDescription = null;
    target.mIvSelectedView = null;

    // Listeners are removed before the references are dropped, so these views stop calling
    // onClick.
    backClickView.setOnClickListener(null);
    backClickView = null;
    selectAllClickView.setOnClickListener(null);
    selectAllClickView = null;
    rightTextClickView.setOnClickListener(null);
    rightTextClickView = null;
  }
}
