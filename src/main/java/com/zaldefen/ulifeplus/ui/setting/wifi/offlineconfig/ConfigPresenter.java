/*
 * Presenter for the offline Wi-Fi configuration screen. It keeps the shared AddDeviceInfo record
 * filled with the phone's current network details and validates the user's Wi-Fi entry before the
 * QR step. readWifiInfo runs on each connectivity change and pushes the SSID to the view.
 * submitWifiConfig checks the input, stores it with the device id and starts AddQrActivityCM.
 */
package com.zaldefen.ulifeplus.ui.setting.wifi.offlineconfig;

import android.text.TextUtils;

import com.obravia.platform.api.task.ApiResponse;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.helper.SsidUtils;
import com.zaldefen.ulifeplus.helper.WifiStatus;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.devadd.addqr.AddQrActivityCM;

/**
 * 配置wifi页面
 */
public class ConfigPresenter extends BasePresenter<ConfigContract.ConfigView> implements ConfigContract.ConfigPresenterContract {

    @Override
    public void onConnectivityChanged(int connectStatus) {
        super.onConnectivityChanged(connectStatus);
        //判断wifi连接
        readWifiInfo();
    }

    /**
     * 判断wifi连接信息
     */
    public void readWifiInfo() {
        WifiStatus mWifiStatus = new WifiStatus(activity);
        if (mWifiStatus.refreshConnectionInfo() != null) {
            // The SSID passes through SsidUtils.stripQuotes before it is both stored and shown, so
            // the view and AddDeviceInfo hold the same string.
            String mConnectSsid = SsidUtils.stripQuotes(mWifiStatus.refreshConnectionInfo()
                    .getSSID());
            AddDeviceInfo.getInfo().ssid = mConnectSsid;
            AddDeviceInfo.getInfo().bssid = mWifiStatus.getBssid();
            AddDeviceInfo.getInfo().localIp = mWifiStatus.getIpAddress();
            AddDeviceInfo.getInfo().phoneMac = mWifiStatus.getMacAddress();
            view.setSsid(mConnectSsid);
        }
        int mAddType = AddDeviceInfo.getInfo().addType;
    }

    @Override
    public void onResult(ApiResponse result) {

    }

    @Override
    public void onDevResult(String did, DevResult result) {

    }

    /**
     * 提交wifi
     */
    public void submitWifiConfig(String wifiSsid, String wifiPsw) {
        // Checks run in order and stop at the first failure with a toast: empty SSID, empty
        // password, then a length outside 8 to 64 inclusive. For example, "abc" fails the under-8
        // check, while a 64-character password passes.
        if (TextUtils.isEmpty(wifiSsid)) {
            showToast(activity.getString(R.string.ssid_empty));
            return;
        }
        if (TextUtils.isEmpty(wifiPsw)) {
            showToast(activity.getString(R.string.psw_empty));
            return;
        }
        if (wifiPsw.length() < 8) {
            showToast(activity.getString(R.string.psw_length_less_than_));
            return;
        }
        if (wifiPsw.length() > 64) {
            showToast(activity.getString(R.string.psw_length_more_than_));
            return;
        }
        // The record is written only after validation passes; the SSID here is the trimmed field
        // text and replaces the one readWifiInfo stored.
        AddDeviceInfo.getInfo().addType = 5;
        AddDeviceInfo.getInfo().ssid = wifiSsid;
        AddDeviceInfo.getInfo().wifiPsw = wifiPsw;
        AddDeviceInfo.getInfo().devUid = deviceId;
        WifiStatus wifiStatus = new WifiStatus(activity);
        // When no connection info is available, bssid, localIp and phoneMac keep whatever
        // readWifiInfo last wrote.
        if (wifiStatus.refreshConnectionInfo() != null) {
            AddDeviceInfo.getInfo().bssid = wifiStatus.getBssid();
            AddDeviceInfo.getInfo().localIp = wifiStatus.getIpAddress();
            AddDeviceInfo.getInfo().phoneMac = wifiStatus.getMacAddress();
        }
        startActivity(AddQrActivityCM.class);
    }
}
