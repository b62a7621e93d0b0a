/*
 * Builds command 2090 on channel 0 whose single bowl_switch field is 1 for switchOn and 0
 * otherwise, set on the Param created by the base constructor.
 */
package com.obravia.platform.device.welmelor.request;

public class SetBowlSwitchRequest extends WelmelorDevRequest {

    public SetBowlSwitchRequest(String deviceId, boolean switchOn) {
        super(deviceId, 2090);
        RequestDeviceParam param = ((RequestBody) Body).DeviceParam;
        Param p = (Param) param;
        p.bowl_switch = switchOn?1:0;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int bowl_switch;
    }
}
