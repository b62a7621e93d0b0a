/*
 * Builds command 1922 for the given channel and sub-identifier, copying the start and end time
 * strings unchanged into the Param that the base constructor created through
 * getRequestDeviceParam.
 */
package com.obravia.platform.device.welmelor.request;

public class GetAllAlarmListRequest extends WelmelorDevRequest {

    public GetAllAlarmListRequest(String deviceId, int channel, String subId, String start_time, String end_time) {
        super(deviceId, channel, subId, 1922);
        RequestDeviceParam param = ((RequestBody) Body).DeviceParam;
        Param p = (Param) param;
        p.start_time = start_time;
        p.end_time = end_time;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public String start_time;
        public String end_time;
    }
}
