/*
 * Reads motion detection settings from a JSON reply into a MotionSchedule, carrying the switch,
 * sensitivity, mode and submode in its channel, startHour, endHour and sensitivity fields.
 */
package com.obravia.platform.device.welmelor.parser2;

import com.obravia.platform.device.util.IpConfig;
import com.obravia.platform.device.model.MotionSchedule;
import com.obravia.platform.device.result.GetMotionDetectResult;
import com.obravia.platform.device.types.Switch;
import com.obravia.platform.device.welmelor.response.GetMotionDetectResponse;

public class GetMotionDetectParser extends GetMotionDetectResult {

    public GetMotionDetectParser(int requestId, int errNo, String json) {
        super(requestId, errNo, json);
    }

    @Override
    protected void parserJson(String json) {
        GetMotionDetectResponse response = gson.fromJson(json, GetMotionDetectResponse.class);
        if (response != null && response.Body != null && response.Body.DeviceParam != null) {
            GetMotionDetectResponse.Param param = response.Body.DeviceParam;
            info = new MotionSchedule();
            info.channel = param.c_switch;
            info.startHour = param.c_sensitivity;
            info.endHour = param.un_mode;
            info.sensitivity = param.un_submode;
            // areaMask is built from un_enable only when un_mode equals Switch.ON and un_submode
            // is 3; in every other case it stays as the new MotionSchedule left it.
            if (param.un_mode == Switch.ON && param.un_submode == 3) {
                info.areaMask = IpConfig.bitMask(param.un_enable, 16);
            }
        }
    }
}
