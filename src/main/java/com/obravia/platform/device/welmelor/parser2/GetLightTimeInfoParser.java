/*
 * Reads a light schedule from a JSON reply into a RecordSchedule, reusing that type's fields for
 * the on and off times and turning the weekday switch value into weekMask through
 * IpConfig.bitMask.
 */
package com.obravia.platform.device.welmelor.parser2;

import com.obravia.platform.device.util.IpConfig;
import com.obravia.platform.device.model.RecordSchedule;
import com.obravia.platform.device.result.GetLightTimeInfoResult;
import com.obravia.platform.device.welmelor.response.GetLightTimeInfoResponse;

public class GetLightTimeInfoParser extends GetLightTimeInfoResult {

    public GetLightTimeInfoParser(int requestId, int errNo, String json) {
        super(requestId, errNo, json);
    }

    @Override
    protected void parserJson(String json) {
        GetLightTimeInfoResponse response = gson.fromJson(json, GetLightTimeInfoResponse.class);
        if (response != null && response.Body != null && response.Body.DeviceParam != null) {
            GetLightTimeInfoResponse.Param param = response.Body.DeviceParam;
            timeInfo = new RecordSchedule();
            // The on hour goes to channel, the on minute to startHour, the off hour to endHour and
            // the off minute to type; code reading timeInfo must use the same mapping.
            timeInfo.channel = param.un_on_hour;
            timeInfo.startHour = param.un_on_min;
            timeInfo.endHour = param.un_off_hour;
            timeInfo.type = param.un_off_min;
            timeInfo.weekMask = IpConfig.bitMask(param.un_wday_switch, 7);
        }
    }
}
