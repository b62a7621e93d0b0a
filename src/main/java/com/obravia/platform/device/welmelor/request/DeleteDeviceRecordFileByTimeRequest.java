/*
 * Builds command 1936, which carries a list of start/end time ranges read from a flat long array.
 * The ranges go into the Param object that the base constructor already created through
 * getRequestDeviceParam. The three-argument base constructor leaves subId null.
 */
package com.obravia.platform.device.welmelor.request;

import java.util.ArrayList;
import java.util.List;

public class DeleteDeviceRecordFileByTimeRequest  extends WelmelorDevRequest{

    public DeleteDeviceRecordFileByTimeRequest(int channel, String deviceId, long[] times) {
        super(deviceId, channel, 1936);
        RequestDeviceParam param = ((RequestBody) Body).DeviceParam;
        Param p = (Param) param;
        p.list = new ArrayList<TimeRange>();
        // times holds consecutive (start, end) pairs
        for (int i = 0; i < times.length / 2; i++) {
            TimeRange range = new TimeRange();
            range.start_time = times[i * 2];
            range.end_time = times[i * 2 + 1];
            p.list.add(range);
        }
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        List<TimeRange> list;
    }

    class TimeRange {
        long start_time;
        long end_time;
    }
}
