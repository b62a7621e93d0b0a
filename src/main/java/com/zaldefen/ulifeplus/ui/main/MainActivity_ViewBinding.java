/*
 * Looks up views in the given source by resource id and stores fourteen of them in MainActivity's
 * fields with checked casts. It gives twelve clickable views a debouncing listener that forwards
 * each click to the activity's single onClick. The constructor does all binding in one pass.
 * unbind undoes it exactly once, clearing the activity's fields and detaching each listener.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.GosSwipeMenuRecyclerView;
import com.zaldefen.ulifeplus.views.SlideMenu;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; it is set to null there, and that null is what marks the bindings as
     * cleared.
     */
    private MainActivity target;

    /**
     * Each of these fields keeps a view that got a click listener, so unbind can detach that
     * listener even for views the activity itself holds no field for.
     */
    private View backImgView;
    private View msgCenterView;
    private View modifyPswView;
    private View zhuXiaoView;
    private View experienceBtnView;
    private View cleanImgView;
    private View myCameraView;
    private View addDevView;
    private View aboutView;
    private View feedbackView;
    private View experienceCenterView;
    private View checkUpdateView;

    /**
     * Must run on the UI thread. Each required lookup throws, with the quoted field or method
     * description, if the id is absent from source, so a layout missing any of these ids cannot be
     * bound.
     */
    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // For a view that is both a field and a click target, the raw view is found once, then
        // cast, stored on the activity and remembered here, so the field and the listener refer to
        // the same object.
        view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
        target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
        backImgView = view;
        // Every listener calls the same target.onClick with the clicked view, so the activity
        // tells the buttons apart by the view passed in. The debouncing base class filters rapid
        // repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Plain fields need only the typed lookup; a view of the wrong class fails the cast check
        // here rather than later in the activity.
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
        target.mTvUserTag = Utils.findRequiredViewAsType(source, R.id.tv_user_tag, "field 'mTvUserTag'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_msg_center, "field 'mTvMsgCenter' and method 'onClick'");
        target.mTvMsgCenter = Utils.castView(view, R.id.tv_msg_center, "field 'mTvMsgCenter'", TextView.class);
        msgCenterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_modify_psw, "field 'mTvModifyPsw' and method 'onClick'");
        target.mTvModifyPsw = Utils.castView(view, R.id.tv_modify_psw, "field 'mTvModifyPsw'", TextView.class);
        modifyPswView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_zhu_xiao, "field 'mTvZhuXiao' and method 'onClick'");
        target.mTvZhuXiao = Utils.castView(view, R.id.tv_zhu_xiao, "field 'mTvZhuXiao'", TextView.class);
        zhuXiaoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mDlMaim = Utils.findRequiredViewAsType(source, R.id.dl_maim, "field 'mDlMaim'", SlideMenu.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", GosSwipeMenuRecyclerView.class);
        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.experience_btn, "field 'mExperienceBtn' and method 'onClick'");
        target.mExperienceBtn = Utils.castView(view, R.id.experience_btn, "field 'mExperienceBtn'", RelativeLayout.class);
        experienceBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.clean_img, "field 'mCleanImg' and method 'onClick'");
        target.mCleanImg = Utils.castView(view, R.id.clean_img, "field 'mCleanImg'", ImageView.class);
        cleanImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mTvRefreshTag = Utils.findRequiredViewAsType(source, R.id.tv_refresh_tag, "field 'mTvRefreshTag'", TextView.class);
        // From here on the views have a click handler but no activity field, so the description
        // names only the method and only this binding keeps a reference to them.
        view = Utils.findRequiredView(source, R.id.tv_my_camera, "method 'onClick'");
        myCameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_add_dev, "method 'onClick'");
        addDevView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_about, "method 'onClick'");
        aboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onClick'");
        feedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_experience_center, "method 'onClick'");
        experienceCenterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_check_update, "method 'onClick'");
        checkUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    /**
     * Drops every reference the constructor made: the fourteen activity fields first, then each
     * stored view's listener and the view itself.
     */
    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // A second call finds target null and throws, so each binding must be unbound exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, code in the activity that reads these fields gets null instead of the old
        // views.
        target.mBackImg = null;
        target.mTextTitle = null;
        target.mRightImg = null;
        target.mTvUserTag = null;
        target.mTvMsgCenter = null;
        target.mTvModifyPsw = null;
        target.mTvZhuXiao = null;
        target.mDlMaim = null;
        target.mToolBar = null;
        target.mRecyclerView = null;
        target.mRefreshView = null;
        target.mExperienceBtn = null;
        target.mCleanImg = null;
        target.mTvRefreshTag = null;

        // Setting the listener to null removes the anonymous listener, which captures the
        // activity, from each view.
        backImgView.setOnClickListener(null);
        backImgView = null;
        msgCenterView.setOnClickListener(null);
        msgCenterView = null;
        modifyPswView.setOnClickListener(null);
        modifyPswView = null;
        zhuXiaoView.setOnClickListener(null);
        zhuXiaoView = null;
        experienceBtnView.setOnClickListener(null);
        experienceBtnView = null;
        cleanImgView.setOnClickListener(null);
        cleanImgView = null;
        myCameraView.setOnClickListener(null);
        myCameraView = null;
        addDevView.setOnClickListener(null);
        addDevView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
        experienceCenterView.setOnClickListener(null);
        experienceCenterView = null;
        checkUpdateView.setOnClickListener(null);
        checkUpdateView = null;
    }
}
