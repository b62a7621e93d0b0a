/*
 * Binds GalleryActivity's fourteen view fields to its inflated layout and routes clicks on six
 * views to its onViewClicked. Each clickable view is also kept here so that unbind can remove its
 * listener. unbind may run only once, and afterwards the activity's view fields are null.
 */
package com.zaldefen.ulifeplus.ui.setting.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.GosSwipeMenuRecyclerView;

public class GalleryActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses null to detect a repeated call.
   */
  private GalleryActivity target;

  /**
   * Clickable views are held only so that unbind can detach their listeners.
   */
  private View selectAllView;

  private View deleteView;

  private View videoView;

  private View pictureView;

  private View backImgView;

  private View rightTextView;

  @UiThread
  public GalleryActivity_ViewBinding(final GalleryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and castView throws if the
    // view has another type. A layout change therefore fails here rather than later through a null
    // field in the activity.
    view = Utils.findRequiredView(source, R.id.btn_selectAll, "field 'mBtnSelectAll' and method 'onViewClicked'");
    target.mBtnSelectAll = Utils.castView(view, R.id.btn_selectAll, "field 'mBtnSelectAll'", Button.class);
    selectAllView = view;
    // The debouncing listener ignores a click that comes before the main thread has re-enabled
    // clicks after the previous one, so a quick double tap on a button calls onViewClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onViewClicked'");
    target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", Button.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which finds and casts in one step,
    // and nothing else about them is kept here.
    target.mSelectMenu = Utils.findRequiredViewAsType(source, R.id.select_menu, "field 'mSelectMenu'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_video, "field 'mBtnVideo' and method 'onViewClicked'");
    target.mBtnVideo = Utils.castView(view, R.id.btn_video, "field 'mBtnVideo'", LinearLayout.class);
    videoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_picture, "field 'mBtnPicture' and method 'onViewClicked'");
    target.mBtnPicture = Utils.castView(view, R.id.btn_picture, "field 'mBtnPicture'", LinearLayout.class);
    pictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.mSelectMenuGallery = Utils.findRequiredViewAsType(source, R.id.select_menu_gallery, "field 'mSelectMenuGallery'", LinearLayout.class);
    // Cast to the swipe-menu subclass, because the activity sets a menu creator, a menu item click
    // listener and long-press drag on it.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", GosSwipeMenuRecyclerView.class);
    target.mTvVideo = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'mTvVideo'", TextView.class);
    target.mTvPicture = Utils.findRequiredViewAsType(source, R.id.tv_picture, "field 'mTvPicture'", TextView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onViewClicked'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.mIvVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'mIvVideo'", ImageView.class);
    target.mIvPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'mIvPicture'", ImageView.class);
    target.mTvNoFilesTip = Utils.findRequiredViewAsType(source, R.id.tv_noFilesTip, "field 'mTvNoFilesTip'", TextView.class);
    // The back image has a click handler but no field, so only its view is kept for listener
    // removal and there is no target field to clear for it.
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read and nulled before anything else, so a second call throws instead of working
    // on references that were already released.
    GalleryActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the fields lets the views be collected with the layout, even while the activity
    // object is still reachable.
    target.mBtnSelectAll = null;
    target.mBtnDelete = null;
    target.mSelectMenu = null;
    target.mBtnVideo = null;
    target.mBtnPicture = null;
    target.mSelectMenuGallery = null;
    target.mRecyclerView = null;
    target.mTvVideo = null;
    target.mTvPicture = null;
    target.mTextTitle = null;
    target.mRightText = null;
    target.mIvVideo = null;
    target.mIvPicture = null;
    target.mTvNoFilesTip = null;

    // Removing each listener drops the anonymous handlers, which capture target, so the views stop
    // holding the activity.
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    videoView.setOnClickListener(null);
    videoView = null;
    pictureView.setOnClickListener(null);
    pictureView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
