/*
 * Converts a device-information JSON reply into a new DevInfo stored in the inherited devInfo
 * field. Identity, version, network and storage values are copied one to one from
 * Body.DeviceParam.
 */
package com.obravia.platform.device.welmelor.parser2;

import com.obravia.platform.device.model.DevInfo;
import com.obravia.platform.device.result.GetDevInfoResult;
import com.obravia.platform.device.welmelor.response.GetDevInfoResponse;

/**
 * 设备基本信息接口
 */
public class DevInfoParser extends GetDevInfoResult {

    public DevInfoParser(int requestId, int respCode, String jsonData) {
        // Calls the three-argument super constructor, unlike the parsers here that pass a leading
        // 0.
        super(requestId, respCode, jsonData);
    }

    @Override
    protected void parserJson(String jsonData) {
        GetDevInfoResponse info = gson.fromJson(jsonData, GetDevInfoResponse.class);

        // If Gson yields null, or the reply lacks Body or DeviceParam, devInfo is left as it was.
        if(info == null || info.Body == null || info.Body.DeviceParam == null) {
            return;
        }

        GetDevInfoResponse.Param param = info.Body.DeviceParam;

        // A fresh DevInfo is made on each successful parse, so no values from an earlier object
        // carry over.
        this.devInfo = new DevInfo();
        this.devInfo.devId = param.a_id;
        this.devInfo.devName = param.a_name;
        this.devInfo.devType = param.a_type;
        this.devInfo.hardwareVer = param.a_hardware_version;
        this.devInfo.softwareVer = param.a_software_version;
        this.devInfo.gatewayVer = param.a_gateway_version;
        this.devInfo.wifiMac = param.a_wifi_mac;
        this.devInfo.lineMac = param.a_line_mac;
        this.devInfo.wifiSSID = param.a_SSID;
        this.devInfo.HZ = param.Hz;
        this.devInfo.sdStatus = param.a_sd_status;
        this.devInfo.totalSize = param.a_total_size;
        this.devInfo.usedSize = param.a_used_size;
        this.devInfo.freeSize = param.a_free_size;
    }
}
