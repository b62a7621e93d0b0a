/*
 * Builds command 2072 on channel 0, sending bowl_setting as 1 when enabled and 0 otherwise,
 * together with the time_setting value passed through as given.
 */
package com.obravia.platform.device.welmelor.request;

public class SetBowlSettingRequest extends WelmelorDevRequest {

    public SetBowlSettingRequest(String deviceId, boolean enabled, int time_setting) {
        super(deviceId, 2072);
        RequestDeviceParam param = ((RequestBody) Body).DeviceParam;
        Param p = (Param) param;
        p.bowl_setting = enabled?1:0;
        p.time_setting = time_setting;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int bowl_setting;
        public int time_setting;
    }
}
