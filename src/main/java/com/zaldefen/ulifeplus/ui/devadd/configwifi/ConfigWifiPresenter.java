/*
 * Reads the phone's Wi-Fi connection into AddDeviceInfo and checks the SSID and password the user
 * submits. It stores them there and tells the view the stored add type.
 */
package com.zaldefen.ulifeplus.ui.devadd.configwifi;

import android.text.TextUtils;

import com.obravia.platform.api.task.ApiResponse;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.helper.SsidUtils;
import com.zaldefen.ulifeplus.helper.WifiStatus;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

public class ConfigWifiPresenter extends BasePresenter<ConfigWifiContract.View> implements ConfigWifiContract.Presenter {

    @Override
    public void onResult(ApiResponse response) {

    }

    @Override
    public void onConnectivityChanged(int status) {
        super.onConnectivityChanged(status);
        // Every connectivity change re-reads the connection, so the shown SSID follows the network
        // the phone joins.
        readWifiInfo();
    }

    /**
     * Reads the current Wi-Fi connection into AddDeviceInfo and shows its SSID.
     */
    public void readWifiInfo() {
        WifiStatus wifiStatus = new WifiStatus(activity);
        // When the connection info is null, nothing is stored and the view keeps its old SSID.
        if (wifiStatus.refreshConnectionInfo() != null) {
            String ssid = SsidUtils.stripQuotes(wifiStatus.refreshConnectionInfo().getSSID());
            AddDeviceInfo.getInfo().ssid = ssid;
            AddDeviceInfo.getInfo().bssid = wifiStatus.getBssid();
            AddDeviceInfo.getInfo().localIp = wifiStatus.getIpAddress();
            AddDeviceInfo.getInfo().phoneMac = wifiStatus.getMacAddress();
            view.showSsid(ssid);
        }
        int addType = AddDeviceInfo.getInfo().addType;
    }

    @Override
    public void onDevResult(String string, DevResult devResult) {

    }

    /**
     * Checks run in order and stop at the first failure, showing only that toast. With an empty
     * SSID and an empty password, only ssid_empty appears. The password must be 8 to 64
     * characters: "abc1234" (7) fails, "abc12345" (8) passes, 64 passes and 65 fails.
     */
    public void submitWifiConfig(String wifi, String wifiPsw) {
        if (TextUtils.isEmpty(wifi)) {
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

        // This overwrites the ssid that readWifiInfo stored with the trimmed text from the screen.
        AddDeviceInfo.getInfo().ssid = wifi;
        AddDeviceInfo.getInfo().wifiPsw = wifiPsw;
        int addType = AddDeviceInfo.getInfo().addType;
        view.onAddTypeSelected(addType);
    }
}
