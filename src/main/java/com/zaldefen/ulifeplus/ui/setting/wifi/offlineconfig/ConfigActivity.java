/*
 * Offline Wi-Fi configuration screen where the user enters the password for the network the phone
 * is on. The presenter fills the SSID field through setSsid, and the user cannot edit that field
 * by touch. The next-step button hands the SSID and password to ConfigPresenter.submitWifiConfig,
 * which validates them and moves on to the QR step. The checkbox toggles whether the password is
 * shown in clear text.
 */
package com.zaldefen.ulifeplus.ui.setting.wifi.offlineconfig;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

/**
 * 离线qr配置 配置wifi输入wifi密码
 */
public class ConfigActivity extends BaseActivity<ConfigPresenter> implements ConfigContract.ConfigView {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.et_wifi_ssid)
    EditText mEtWifiSsid;
    @BindView(R.id.et_wifi_psw)
    EditText mEtWifiPsw;
    @BindView(R.id.left_text)
    TextView mLeftText;
    @BindView(R.id.cbox_showPwd)
    CheckBox mCboxShowPwd;
    @BindView(R.id.config_wifi_select)
    ImageView mConfigWifiSelect;

    /**
     * Starts ConfigActivityCM, not this class, with the device id stored under EXTRA_DEVICE_ID,
     * the same key the Wi-Fi settings screen uses.
     */
    public static void start(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, ConfigActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_setting_offline_config;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.wifi_setting_offline_config_page_title);
        // Focus goes to the password field, while the SSID field is made unfocusable in both
        // normal and touch mode. The user cannot type into it, so its value comes only from
        // setSsid.
        mEtWifiPsw.requestFocus();
        mEtWifiSsid.setFocusable(false);
        mEtWifiSsid.setFocusableInTouchMode(false);
    }

    @OnClick({R.id.back_img, R.id.btn_add_dev_next_step})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.btn_add_dev_next_step:
                // Only the SSID is trimmed; the password reaches the presenter exactly as
                // typed, leading and trailing spaces included.
                String wifiSsid = mEtWifiSsid.getText().toString().trim();
                String wifiPsw = mEtWifiPsw.getText().toString();
                presenter.submitWifiConfig(wifiSsid, wifiPsw);
                break;
            default:
                break;
        }
    }

    @Override
    public void setSsid(String ssid) {
        mEtWifiSsid.setText(ssid);
    }

    @OnCheckedChanged(R.id.cbox_showPwd)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cbox_showPwd:
                if (isChecked) {
                    //如果选中，显示密码
                    mEtWifiPsw.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                } else {
                    //否则，隐藏密码
                    mEtWifiPsw.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                }
                // 光标移到文字末尾
                mEtWifiPsw.setSelection(mEtWifiPsw.getText()
                        .length());
                break;
        }
    }
}
