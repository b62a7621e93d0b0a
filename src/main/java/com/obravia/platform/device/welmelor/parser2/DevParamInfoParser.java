/*
 * Collects a device-parameter JSON reply into a new DevParamInfo held in the inherited info field.
 * Gson maps the text onto GetDevParamInfoResponse, and each Body.DeviceParam value is copied into
 * a DevParamInfo field without conversion.
 */
package com.obravia.platform.device.welmelor.parser2;

import com.obravia.platform.device.model.DevParamInfo;
import com.obravia.platform.device.result.GetDevParamInfoResult;
import com.obravia.platform.device.welmelor.response.GetDevParamInfoResponse;

public class DevParamInfoParser extends GetDevParamInfoResult {

    public DevParamInfoParser(int requestId, int respCode, String jsonData) {
        super(0, requestId, respCode, jsonData);
    }

    @Override
    protected void parserJson(String jsonData) {

        GetDevParamInfoResponse devParamInfoParser = gson.fromJson(jsonData, GetDevParamInfoResponse.class);

        // A null reply, Body or DeviceParam returns before info is replaced, so a failed parse
        // keeps the earlier object.
        if(devParamInfoParser == null || devParamInfoParser.Body == null
                || devParamInfoParser.Body.DeviceParam == null) {
            return;
        }

        GetDevParamInfoResponse.Param param = devParamInfoParser.Body.DeviceParam;

        this.info = new DevParamInfo();
        this.info.audioDetect = param.audio_alarm_sensitivity;
        this.info.audioSwitch = param.audio_alarm_switch;
        this.info.ledSwitch = param.device_led_switch;
        this.info.micSwitch = param.device_mic_switch;
        // Source and target names differ here: device_switch lands in cameraSwitch and mode in
        // mirrorMode, so renaming either side means updating this mapping.
        this.info.cameraSwitch = param.device_switch;
        this.info.mirrorMode = param.mode;
        this.info.motionDetect = param.motion_detect_sensitivity;
        this.info.motionDetectSwitch = param.motion_detect_switch;
        this.info.pirDetect = param.pir_detect_sensitivity;
        this.info.pirDetectSwitch = param.pir_detect_switch;
        // un_manual_record_switch becomes recordSwitch, and later voice_operated_switch is stored
        // in reserved.
        this.info.recordSwitch = param.un_manual_record_switch;
        this.info.batteryLevel = param.battery_level;
        this.info.doorbellRing = param.doorbell_ring;
        this.info.doorbellLed = param.doorbell_led;
        this.info.reserved = param.voice_operated_switch;
    }

}
