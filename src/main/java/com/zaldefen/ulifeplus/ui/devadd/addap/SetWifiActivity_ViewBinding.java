/*
 * Connects SetWifiActivity's annotated fields to views of the given layout root, and its button
 * taps to onClick. The constructor looks up each id, fails if one is missing or of the wrong type,
 * stores the view in the activity and wires the two clickable views. unbind undoes all of this,
 * once.
 */
package com.zaldefen.ulifeplus.ui.devadd.addap;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

/**
 * Binds SetWifiActivity's views and routes the back and send buttons to onClick.
 */
public class SetWifiActivity_ViewBinding implements Unbinder {
    private SetWifiActivity target;

    /**
     * Kept so unbind can detach the click listeners; the other views need no such reference.
     */
    private View viewBackImg;

    private View viewBtnSetWifi;

    @UiThread
    public SetWifiActivity_ViewBinding(final SetWifiActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, and this text names the field and method
        // in that error.
        view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
        target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
        viewBackImg = view;
        // A DebouncingOnClickListener drops clicks that arrive before an earlier one has finished,
        // so a double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
        target.mTvWifiSsid = Utils.findRequiredViewAsType(source, R.id.et_wifi_ssid, "field 'mTvWifiSsid'", TextView.class);
        target.mEtWifiPsw = Utils.findRequiredViewAsType(source, R.id.et_wifi_psw, "field 'mEtWifiPsw'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_set_wifi, "field 'mBtnSetWifi' and method 'onClick'");
        target.mBtnSetWifi = Utils.castView(view, R.id.btn_set_wifi, "field 'mBtnSetWifi'", Button.class);
        viewBtnSetWifi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SetWifiActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackImg = null;
        target.mTextTitle = null;
        target.mRightImg = null;
        target.mTvWifiSsid = null;
        target.mEtWifiPsw = null;
        target.mBtnSetWifi = null;

        // Removing the listeners lets the views drop their hold on the activity.
        viewBackImg.setOnClickListener(null);
        viewBackImg = null;
        viewBtnSetWifi.setOnClickListener(null);
        viewBtnSetWifi = null;
    }
}
