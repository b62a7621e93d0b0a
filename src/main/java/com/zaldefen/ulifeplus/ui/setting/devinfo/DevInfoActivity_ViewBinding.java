/*
 * Connects the device-info screen's layout to the activity. Each required view is looked up by id
 * and stored in the matching activity field, and five of them also get a click listener that
 * forwards to the activity's onClick. The constructor must run before the activity touches any
 * bound field. unbind reverses it, nulling every field and detaching the five listeners, and may
 * be called only once.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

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
import com.zaldefen.ulifeplus.views.SettingItemView;

public class DevInfoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind uses it to detect a second call.
     */
    private DevInfoActivity mTarget;

    /**
     * References to the clickable views, kept only so unbind can detach their listeners; the
     * software version row is not among them.
     */
    private View mBackImgClick;
    private View mDevNameClick;
    private View mShanClick;
    private View mFormatSdClick;
    private View mStreamPswClick;

    @UiThread
    public DevInfoActivity_ViewBinding(final DevInfoActivity target, View source) {
        this.mTarget = target;
        // findRequiredView throws IllegalStateException when the id is missing, using the
        // description string in that message; castView then checks the type, so the field never
        // holds the wrong kind of view.
        View view1 = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
        target.mBackImg = Utils.castView(view1, R.id.back_img, "field 'mBackImg'", ImageView.class);
        this.mBackImgClick = view1;
        // The debouncing wrapper drops a click that arrives before the main thread has re-enabled
        // clicks after the previous one, so a quick double tap reaches onClick once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Plain fields are looked up and type-checked in one call and get no listener.
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
        View view2 = Utils.findRequiredView(source, R.id.siv_dev_name, "field 'mSivDevName' and method 'onClick'");
        target.mSivDevName = Utils.castView(view2, R.id.siv_dev_name, "field 'mSivDevName'", SettingItemView.class);
        this.mDevNameClick = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mSivXtSoft = Utils.findRequiredViewAsType(source, R.id.siv_xt_soft, "field 'mSivXtSoft'", SettingItemView.class);
        // The software version row is bound without a listener; the activity attaches one itself
        // once a newer version is known.
        target.mSivYySoft = Utils.findRequiredViewAsType(source, R.id.siv_yy_soft, "field 'mSivYySoft'", SettingItemView.class);
        target.mSivDevType = Utils.findRequiredViewAsType(source, R.id.siv_dev_type, "field 'mSivDevType'", SettingItemView.class);
        target.mSivDevId = Utils.findRequiredViewAsType(source, R.id.siv_dev_id, "field 'mSivDevId'", SettingItemView.class);
        View view3 = Utils.findRequiredView(source, R.id.siv_shan, "field 'mSivShan' and method 'onClick'");
        target.mSivShan = Utils.castView(view3, R.id.siv_shan, "field 'mSivShan'", SettingItemView.class);
        this.mShanClick = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mSivUsedSpace = Utils.findRequiredViewAsType(source, R.id.siv_used_space, "field 'mSivUsedSpace'", SettingItemView.class);
        target.mSivUnUseedSpace = Utils.findRequiredViewAsType(source, R.id.siv_un_useed_space, "field 'mSivUnUseedSpace'", SettingItemView.class);
        View view4 = Utils.findRequiredView(source, R.id.btn_format_sd, "field 'mBtnFormatSd' and method 'onClick'");
        target.mBtnFormatSd = Utils.castView(view4, R.id.btn_format_sd, "field 'mBtnFormatSd'", Button.class);
        this.mFormatSdClick = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvDevInfoTf = Utils.findRequiredViewAsType(source, R.id.tv_dev_info_tf, "field 'mTvDevInfoTf'", TextView.class);
        target.mSivWifiName = Utils.findRequiredViewAsType(source, R.id.siv_wifi_name, "field 'mSivWifiName'", SettingItemView.class);
        View view5 = Utils.findRequiredView(source, R.id.siv_stream_psw_setting, "field 'mSivStreamPswSetting' and method 'onClick'");
        target.mSivStreamPswSetting = Utils.castView(view5, R.id.siv_stream_psw_setting, "field 'mSivStreamPswSetting'", SettingItemView.class);
        this.mStreamPswClick = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvStreamPswSetting = Utils.findRequiredViewAsType(source, R.id.tv_stream_psw_setting, "field 'mTvStreamPswSetting'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DevInfoActivity target = this.mTarget;
        // A second unbind finds mTarget null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clears the target first so any later call fails fast, then drops every view
            // reference the activity held.
            this.mTarget = null;
            target.mBackImg = null;
            target.mTextTitle = null;
            target.mRightImg = null;
            target.mSivDevName = null;
            target.mSivXtSoft = null;
            target.mSivYySoft = null;
            target.mSivDevType = null;
            target.mSivDevId = null;
            target.mSivShan = null;
            target.mSivUsedSpace = null;
            target.mSivUnUseedSpace = null;
            target.mBtnFormatSd = null;
            target.mTvDevInfoTf = null;
            target.mSivWifiName = null;
            target.mSivStreamPswSetting = null;
            target.mTvStreamPswSetting = null;
            // Detaching the listeners keeps the wrappers from calling into an activity whose
            // fields are now null.
            this.mBackImgClick.setOnClickListener(null);
            this.mBackImgClick = null;
            this.mDevNameClick.setOnClickListener(null);
            this.mDevNameClick = null;
            this.mShanClick.setOnClickListener(null);
            this.mShanClick = null;
            this.mFormatSdClick.setOnClickListener(null);
            this.mFormatSdClick = null;
            this.mStreamPswClick.setOnClickListener(null);
            this.mStreamPswClick = null;
        }
    }
}
