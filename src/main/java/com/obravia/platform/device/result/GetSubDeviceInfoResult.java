/*
 * Turns a sub-device info reply into a WifiSetting. parserJson decodes the JSON with the inherited
 * gson into GetSubDeviceInfoResponse, then copies five Body.DeviceParam fields into a new
 * WifiSetting.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.model.WifiSetting;
import com.obravia.platform.device.welmelor.response.DevResponse;

public class GetSubDeviceInfoResult extends DevResult {
    public WifiSetting subDeviceInfo;

    public GetSubDeviceInfoResult(int gosid, int errorCode, int seqNo, String json) {
        super(gosid, DevResult.DevCmd.getSubDeviceInfo, errorCode, seqNo, json);
    }

    @Override
    protected void parserJson(String json) {
        GetSubDeviceInfoResponse subDeviceInfoRsp = gson.fromJson(json, GetSubDeviceInfoResponse.class);
        // subDeviceInfo stays null unless the reply, its Body and DeviceParam are all present.
        if (subDeviceInfoRsp != null && subDeviceInfoRsp.Body != null && subDeviceInfoRsp.Body.DeviceParam != null) {
            GetSubDeviceInfoResponse.Param param = subDeviceInfoRsp.Body.DeviceParam;
            // WifiSetting fields act as plain holders here: ssid gets a_type, encType
            // battery_level, mac a_hardware_version, password a_software_version and signal
            // channel, so readers must follow this mapping rather than the field names.
            subDeviceInfo = new WifiSetting();
            subDeviceInfo.ssid = param.a_type;
            subDeviceInfo.encType = param.battery_level;
            subDeviceInfo.mac = param.a_hardware_version;
            subDeviceInfo.password = param.a_software_version;
            subDeviceInfo.signal = param.channel;

        }
    }
    public class GetSubDeviceInfoResponse extends BaseResponse {
        public DevBody Body;

        public class DevBody extends DevResponseBody {
            public Param DeviceParam;
        }

        public class Param extends DevResponse.ResponseDeviceParam {
            public String a_type;
            public int battery_level;
            public String a_hardware_version;
            public String a_software_version;
            public int channel;
        }
    }
}
