/*
 * Turns a Wi-Fi scan JSON reply into the inherited devWifiInfoList, with one DevWifiInfo per
 * ssid_info entry holding the SSID and signal level, in the order the reply lists them.
 */
package com.obravia.platform.device.welmelor.parser2;

import com.obravia.platform.device.model.DevWifiInfo;
import com.obravia.platform.device.result.GetDevWifiListResult;
import com.obravia.platform.device.welmelor.response.GetDevWifiListResponse;

import java.util.ArrayList;

public class DevWifiListParser extends GetDevWifiListResult {

    public DevWifiListParser(int code, int requestId, int respCode, String jsonData) {
        super(code, requestId, respCode, jsonData);
    }

    @Override
    protected void parserJson(String jsonData) {
        GetDevWifiListResponse devWifiInfoListParser = gson.fromJson(jsonData, GetDevWifiListResponse.class);

        if(devWifiInfoListParser == null || devWifiInfoListParser.Body == null || devWifiInfoListParser.Body.DeviceParam == null) {
            return;
        }

        // The list is created before the ssid_info check. A valid reply without ssid_info
        // therefore yields an empty list, while a reply missing Body or DeviceParam leaves the
        // list unassigned.
        this.devWifiInfoList = new ArrayList<DevWifiInfo>();

        GetDevWifiListResponse.Param param = devWifiInfoListParser.Body.DeviceParam;
        if(param.ssid_info == null) {
            return;
        }

        for(GetDevWifiListResponse.Info info : param.ssid_info) {
            DevWifiInfo wifiInfo = new DevWifiInfo();
            // SSID and signal level are copied without filtering, so duplicate SSIDs stay as
            // separate entries.
            wifiInfo.ssid = info.a_SSID;
            wifiInfo.signal = info.un_signal_level;

            this.devWifiInfoList.add(wifiInfo);
        }

    }
}
