/*
 * Parses a per-channel PIR detection JSON reply with Gson and copies its sensitivity, delay,
 * switch, channel and alarm-ring values into inherited fields.
 */
package com.obravia.platform.device.welmelor.parser2;

import com.obravia.platform.device.result.GetChannelPirDetectResult;
import com.obravia.platform.device.welmelor.response.GetChannelPirDetectResponse;

public class ChannelPirDetectParser extends GetChannelPirDetectResult{

    public ChannelPirDetectParser(int requestId, int respCode, String jsonData) {
        super(0, requestId, respCode, jsonData);
    }

    @Override
    protected void parserJson(String jsonData) {
        GetChannelPirDetectResponse channelPirDetectParser = gson.fromJson(jsonData, GetChannelPirDetectResponse.class);
        // Returns early with every field unassigned when the reply, Body or DeviceParam is null.
        if(channelPirDetectParser == null || channelPirDetectParser.Body == null
                || channelPirDetectParser.Body.DeviceParam == null) {
            return;
        }

        GetChannelPirDetectResponse.Param param = channelPirDetectParser.Body.DeviceParam;

        // The un_ values are copied as sent, with no conversion or range check.
        this.sensitivity = param.un_sensitivity;
        this.delay = param.un_delay;
        this.onOff = param.un_switch;
        this.channel = param.channel;
        this.alarmRing = param.un_alarm_ring;

    }

}
