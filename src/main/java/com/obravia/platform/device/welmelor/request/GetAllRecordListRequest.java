/*
 * Builds command 1920 for a channel and sub-identifier, placing the caller's start and end time
 * strings, as given, on the Param instance that the base constructor set up through the overridden
 * getRequestDeviceParam.
 */
package com.obravia.platform.device.welmelor.request;

public class GetAllRecordListRequest extends WelmelorDevRequest {

    public GetAllRecordListRequest(String deviceId, int channel, String subId, String start_time, String end_time) {
        super(deviceId, channel, subId, 1920);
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
