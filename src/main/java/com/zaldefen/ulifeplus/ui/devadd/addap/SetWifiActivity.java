/*
 * Runs the send step of hotspot pairing against the LanClient of the camera stored in the shared
 * AddDeviceInfo. initData fills in the ssid and password from AddDeviceInfo and subscribes to the
 * client. A tap on the send button writes the edited password back, locks the button and sends.
 * onResult reacts only to the setDeviceWifi answer, and the subscription lasts until onDestroy.
 */
package com.zaldefen.ulifeplus.ui.devadd.addap;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.lan.LanClient;
import com.zaldefen.lan.LanDevice;
import com.zaldefen.lan.a.ResultListener;
import com.zaldefen.lan.e.BaseResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

/**
 * Hotspot setup, last step: sends the phone's Wi-Fi (AddDeviceInfo ssid and the password, which may
 * be corrected here) to the camera found on its hotspot; once the camera took it, BindDeviceActivity
 * waits for it on that network and binds it.
 */
public class SetWifiActivity extends BaseActivity implements ResultListener {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.et_wifi_ssid)
    TextView mTvWifiSsid;
    @BindView(R.id.et_wifi_psw)
    EditText mEtWifiPsw;
    @BindView(R.id.btn_set_wifi)
    Button mBtnSetWifi;

    private LanClient client;

    /**
     * Opens SetWifiActivityCM, the subclass, rather than this class.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SetWifiActivityCM.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_wifi;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        mRightImg.setVisibility(View.INVISIBLE);
        mTextTitle.setText(R.string.string_fast_set);
        mTvWifiSsid.setText(AddDeviceInfo.getInfo().ssid);
        mEtWifiPsw.setText(AddDeviceInfo.getInfo().wifiPsw);
        client = AddDeviceInfo.getInfo().mLanDevice.getConnection();
        // The listener is removed again in onDestroy, so a late answer on the client no longer
        // reaches a destroyed screen.
        client.addListener(this);
    }

    @Override
    protected void onDestroy() {
        client.removeListener(this);
        super.onDestroy();
    }

    @OnClick({R.id.back_img, R.id.btn_set_wifi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.btn_set_wifi:
                // The edited password goes back into AddDeviceInfo before sending, so the shared
                // record and the camera hold the same value.
                AddDeviceInfo.getInfo().wifiPsw = mEtWifiPsw.getText().toString();
                // The button stays disabled until the setDeviceWifi answer, so a second tap cannot
                // send twice.
                mBtnSetWifi.setEnabled(false);
                showLoadingDialog();
                client.setWifi(AddDeviceInfo.getInfo().ssid, AddDeviceInfo.getInfo().wifiPsw, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResult(LanDevice device, BaseResult result) {
        // The client is shared, so answers to other commands are skipped and the loading dialog
        // stays up.
        if (result.getCmd() != BaseResult.CmdType.setDeviceWifi) {
            return;
        }
        hideLoading();
        mBtnSetWifi.setEnabled(true);
        // On failure only a toast shows; the button is already enabled again, so the user can edit
        // the password and retry.
        if (result.getResponseCode() == BaseResult.ErrorCode.success) {
            openActivityAndFinish(BindDeviceActivity.class);
        } else {
            showToast(getString(R.string.ap_set_wifi_failed));
        }
    }
}
