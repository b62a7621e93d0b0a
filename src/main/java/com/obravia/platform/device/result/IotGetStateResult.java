/*
 * Reads an IoT device's state reply. parserJson decodes the JSON with the inherited gson, then
 * packs four state values into a new CropRegion and copies PinPort into pinPort.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.model.CropRegion;
import com.obravia.platform.device.welmelor.response.DevResponse;

/**
 * 获取 IoT 设备状态
 */
public class IotGetStateResult extends DevResult {

    public CropRegion switchState;
    //端口
    public int pinPort;

    public IotGetStateResult(int gosid, int errorCode, int seqNo, String json) {
        super(gosid, DevCmd.iotGetState, errorCode, seqNo, json);
    }

    @Override
    protected void parserJson(String json) {
        Response initRsp = gson.fromJson(json, Response.class);
        // switchState stays null when the reply, Body or DeviceParam is missing.
        if (initRsp != null && initRsp.Body != null && initRsp.Body.DeviceParam != null) {
            Response.Param param = initRsp.Body.DeviceParam;
            // CropRegion is used only as a four-int holder: y takes device_switch, x device_state,
            // width wifi_rssi and height Charge, so readers must follow this mapping, not the
            // geometry names.
            switchState = new CropRegion();
            switchState.y = param.device_switch;
            switchState.x = param.device_state;
            switchState.width = param.wifi_rssi;
            switchState.height = param.Charge;
            pinPort = param.PinPort;
        }
    }

    protected class Response extends BaseResponse {
        public DevBody Body;

        public class DevBody extends DevResponseBody {
            public Param DeviceParam;
        }

        public class Param extends DevResponse.ResponseDeviceParam {
            public int PinPort;
            public int Charge;
            public int device_state;
            public int device_switch;
            public int wifi_rssi;
        }
    }
}
