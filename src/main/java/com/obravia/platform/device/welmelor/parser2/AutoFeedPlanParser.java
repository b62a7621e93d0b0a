/*
 * Turns an auto-feed plan JSON reply into a list of TimeSchedule entries kept in the inherited
 * plans field. Gson maps the text onto GetAutoFeedPlanResponse, and the Body.DeviceParam.auto_feed
 * array is walked in order. Each entry's packed week byte is split into an enabled flag and a
 * weekday set.
 */
package com.obravia.platform.device.welmelor.parser2;

import com.obravia.platform.device.types.Weekday;
import com.obravia.platform.device.model.TimeSchedule;
import com.obravia.platform.device.result.GetAutoFeedPlanResult;
import com.obravia.platform.device.welmelor.response.GetAutoFeedPlanResponse;

import java.util.ArrayList;
import java.util.HashSet;

public class AutoFeedPlanParser extends GetAutoFeedPlanResult{

    public AutoFeedPlanParser(int requestId, int respCode, String jsonData) {
        super(0, requestId, respCode, jsonData);
    }

    @Override
    protected void parserJson(String jsonData) {
        GetAutoFeedPlanResponse getAutoFeedPlanParser = gson.fromJson(jsonData, GetAutoFeedPlanResponse.class);
        // A null reply, a missing level, or an empty auto_feed array returns before plans is
        // assigned, so plans keeps whatever it held before rather than becoming an empty list.
        if(getAutoFeedPlanParser == null || getAutoFeedPlanParser.Body == null
                || getAutoFeedPlanParser.Body.DeviceParam == null ||
                getAutoFeedPlanParser.Body.DeviceParam.auto_feed == null ||
                getAutoFeedPlanParser.Body.DeviceParam.auto_feed.size() <= 0) {
            return;
        }

        GetAutoFeedPlanResponse.Param param = getAutoFeedPlanParser.Body.DeviceParam;

        this.plans = new ArrayList<>();

        for(GetAutoFeedPlanResponse.Info info : param.auto_feed) {
            TimeSchedule plan = new TimeSchedule();
            // hour, minute and weight are copied unchanged into slot, startTime and endTime, with
            // no range checks.
            plan.slot = info.hour;
            plan.startTime = info.minute;
            plan.endTime = info.weight;
            // bit 7 is the enable flag, bits 6..0 are Sunday..Monday
            plan.enabled = (info.week & 0x80) == 0x80;
            // Each weekday bit is tested on its own, so any mix of days is possible. For example,
            // week 0x85 gives enabled true and weekdays {WEDNESDAY, MONDAY}, while 0x80 gives an
            // enabled plan with an empty day set.
            plan.weekdays = new HashSet<>();
            if( ((info.week) & (0x40)) == 0x40) {
                plan.weekdays.add(Weekday.SUNDAY);
            }
            if( ((info.week) & (0x20)) == 0x20) {
                plan.weekdays.add(Weekday.SATURDAY);
            }
            if( ((info.week) & (0x10)) == 0x10) {
                plan.weekdays.add(Weekday.FRIDAY);
            }
            if( ((info.week) & (0x08)) == 0x08) {
                plan.weekdays.add(Weekday.THURSDAY);
            }
            if( ((info.week) & (0x04)) == 0x04) {
                plan.weekdays.add(Weekday.WEDNESDAY);
            }
            if( ((info.week) & (0x02)) == 0x02) {
                plan.weekdays.add(Weekday.TUESDAY);
            }
            if( ((info.week) & (0x01)) == 0x01) {
                plan.weekdays.add(Weekday.MONDAY);
            }

            plans.add(plan);
        }
    }
}
