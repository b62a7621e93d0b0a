/*
 * Builds command 2068 from a list of schedules, turning each TimeSchedule into one AutoFeed entry
 * whose week field packs the enabled flag and the chosen weekdays into one byte. Entries keep the
 * order of the input list. The hour, minute and weight fields are taken from slot, startTime and
 * endTime respectively.
 */
package com.obravia.platform.device.welmelor.request;

import com.obravia.platform.device.model.TimeSchedule;
import com.obravia.platform.device.types.Weekday;

import java.util.ArrayList;
import java.util.List;

public class SetAutoFeedPlanRequest extends WelmelorDevRequest {

    public SetAutoFeedPlanRequest(String deviceId, List<TimeSchedule> plan) {
        super(deviceId, 2068);
        RequestDeviceParam param = ((RequestBody) Body).DeviceParam;
        Param p = (Param) param;
        p.auto_feed = new ArrayList<AutoFeed>();
        // A null plan is treated like an empty one, so the request carries an empty auto_feed list
        // rather than none.
        for (int i = 0; plan != null && i < plan.size(); i++) {
            TimeSchedule obj = plan.get(i);
            AutoFeed autoFeed = new AutoFeed();
            autoFeed.hour = obj.slot;
            autoFeed.minute = obj.startTime;
            autoFeed.weight = obj.endTime;
            // bit 7: enabled; bits 6..0: Sunday..Monday
            int value = obj.enabled ? 0x80 : 0;
            // Null weekdays leave only the enabled bit, and repeated days just set the same bit
            // again. For example, enabled with MONDAY and FRIDAY gives 0x80 | 0x10 | 0x01 = 0x91
            // (145).
            if (obj.weekdays != null) {
                for (Weekday weekday : obj.weekdays) {
                    if (Weekday.SUNDAY.equals(weekday)) {
                        value |= 0x40;
                    }
                    if (Weekday.SATURDAY.equals(weekday)) {
                        value |= 0x20;
                    }
                    if (Weekday.FRIDAY.equals(weekday)) {
                        value |= 0x10;
                    }
                    if (Weekday.THURSDAY.equals(weekday)) {
                        value |= 0x08;
                    }
                    if (Weekday.WEDNESDAY.equals(weekday)) {
                        value |= 0x04;
                    }
                    if (Weekday.TUESDAY.equals(weekday)) {
                        value |= 0x02;
                    }
                    if (Weekday.MONDAY.equals(weekday)) {
                        value |= 0x01;
                    }
                }
            }
            autoFeed.week = value;
            p.auto_feed.add(autoFeed);
        }
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    @SuppressWarnings("unused")
    class Param extends RequestDeviceParam {
        public List<AutoFeed> auto_feed;
    }

    class AutoFeed {
        public int hour;
        public int minute;
        public int weight;
        public int week;
    }
}
