/*
 * Reads an alarm-ring JSON reply with Gson, storing the ring number in ringSrcNo and whether it is
 * playing in isPlaying.
 */
package com.obravia.platform.device.welmelor.parser2;

import com.obravia.platform.device.result.GetDevRingResult;
import com.obravia.platform.device.welmelor.response.GetDevRingResponse;

public class DevRingParser extends GetDevRingResult {

    public DevRingParser(int requestId, int respCode, String jsonData) {
        super(requestId, respCode, jsonData);
    }

    @Override
    protected void parserJson(String jsonData) {

        GetDevRingResponse ringParser = gson.fromJson(jsonData, GetDevRingResponse.class);

        // Returns with both fields unassigned when the reply, its Body or its DeviceParam is null.
        if(ringParser == null || ringParser.Body == null || ringParser.Body.DeviceParam == null) {
            return;
        }

        GetDevRingResponse.Param param = ringParser.Body.DeviceParam;
        this.ringSrcNo = param.alarm_ring_no;

        // Only a play flag of exactly 1 means playing, and any other value gives false.
        this.isPlaying = param.alarm_ring_play_flag == 1;
    }
}
