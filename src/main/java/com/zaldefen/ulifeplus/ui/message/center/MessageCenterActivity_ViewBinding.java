/*
 * Connects MessageCenterActivity's annotated fields to views in the inflated layout and routes the
 * five clickable views to onViewClicked, then undoes all of it in unbind. Required lookups fail
 * when a view is absent. btn_setting is instead looked up directly and may be missing, so its
 * field can be null and its listener is attached only when the view is found. The view references
 * kept in fields exist so that unbind can detach the listeners it set.
 */
package com.zaldefen.ulifeplus.ui.message.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.GosSwipeMenuRecyclerView;

public class MessageCenterActivity_ViewBinding implements Unbinder {
  private MessageCenterActivity target;

  private View viewBackImg;

  private View viewRightText;

  private View viewBtnSetting;

  private View viewBtnSelectAll;

  private View viewBtnDelete;

  @UiThread
  public MessageCenterActivity_ViewBinding(final MessageCenterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    viewBackImg = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    viewRightText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Uses a plain findViewById instead of a required lookup because the layout may omit this
    // button; this matches the @Nullable field and the @Optional click handler.
    view = source.findViewById(R.id.btn_setting);
    target.mBtnSetting = Utils.castView(view, R.id.btn_setting, "field 'mBtnSetting'", RelativeLayout.class);
    if (view != null) {
      viewBtnSetting = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", GosSwipeMenuRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_selectAll, "field 'mBtnSelectAll'");
    target.mBtnSelectAll = Utils.castView(view, R.id.btn_selectAll, "field 'mBtnSelectAll'", Button.class);
    viewBtnSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete'");
    target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", Button.class);
    viewBtnDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSelectMenu = Utils.findRequiredViewAsType(source, R.id.select_menu, "field 'mSelectMenu'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCenterActivity target = this.target;
    // Calling unbind a second time throws; target is cleared right after this check so that the
    // second call is caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightText = null;
    target.mBtnSetting = null;
    target.mRecyclerView = null;
    target.mBtnSelectAll = null;
    target.mBtnDelete = null;
    target.mSelectMenu = null;

    // Listeners are removed so the views no longer reference the activity. The settings view gets
    // a null check because it may never have been bound.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewRightText.setOnClickListener(null);
    viewRightText = null;
    if (viewBtnSetting != null) {
      viewBtnSetting.setOnClickListener(null);
      viewBtnSetting = null;
    }
    viewBtnSelectAll.setOnClickListener(null);
    viewBtnSelectAll = null;
    viewBtnDelete.setOnClickListener(null);
    viewBtnDelete = null;
  }
}
