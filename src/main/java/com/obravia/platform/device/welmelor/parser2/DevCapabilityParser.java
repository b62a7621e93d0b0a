/*
 * Builds a capability set from a capability JSON reply. Gson maps the text onto
 * GetDevCapabilityResponse, and each DeviceParam flag becomes a boolean on a new CapabilityC held
 * in the inherited field C. A few multi-valued fields are also kept as raw numbers.
 */
package com.obravia.platform.device.welmelor.parser2;

import com.obravia.platform.device.model.CapabilityC;
import com.obravia.platform.device.result.GetDevCapabilityResult;
import com.obravia.platform.device.welmelor.response.GetDevCapabilityResponse;

/**
 * 设备能力集
 */
public class DevCapabilityParser extends GetDevCapabilityResult {

    public DevCapabilityParser(int requestId, int respCode, String jsonData) {
        super(0, requestId, respCode, jsonData);
        // capType is assigned after super returns, so it holds 103 once construction completes,
        // whatever the superclass constructor set.
        this.capType = 103;
    }

    @Override
    protected void parserJson(String jsonData) {
        GetDevCapabilityResponse cap = gson.fromJson(jsonData, GetDevCapabilityResponse.class);
        // On a null reply, Body or DeviceParam, C is not replaced.
        if(cap == null || cap.Body == null || cap.Body.DeviceParam == null) {
            return;
        }

        GetDevCapabilityResponse.Param param = cap.Body.DeviceParam;

        C = new CapabilityC();
        C.deviceType = param.c_device_type;
        // Most flags are true only for exactly 1, so a flag sent as 2 reads as false.
        C.hasEncryptedIc = param.c_encrypted_ic_flag == 1;
        C.hasPir = param.c_pir_flag == 1;
        C.hasPtz = param.c_ptz_flag == 1;
        C.hasMic = param.c_mic_flag == 1;
        C.hasSpeaker = param.c_speaker_flag == 1;
        C.hasSd = param.c_sd_flag == 1;
        C.hasTemperature = param.c_temperature_flag == 1;
        C.hasTimezone = param.c_timezone_flag == 1;
        C.hasNightVision = param.c_night_vison_flag == 1;
        // ethernetFlag and smartConnectFlag are stored as raw numbers, with no boolean test.
        C.ethernetFlag = param.ethernet_flag;
        C.smartConnectFlag = param.c_smart_connect_flag;
        C.hasMotionDetection = param.c_motion_detection_flag == 1;
        C.hasRecordDuration = param.c_record_duration_flag == 1;
        C.hasLight = param.c_light_flag == 1;
        C.hasAudioAlarmDetection = param.c_audio_alarm_detection_flag == 1;
        // hasAlign is true only when align1 is 1 through 5, and false for 0, negatives and
        // anything above 5. alignType keeps the raw value either way.
        C.hasAlign = param.align1 == 1 || param.align1 == 2 || param.align1 == 3 || param.align1 == 4 || param.align1 == 5;
        C.alignType = param.align1;
        C.hasBattery = param.c_battery_flag == 1;
        C.hasWakeOnLan = param.c_wake_on_lan_flag == 1;
        C.hasLedSwitch = param.c_led_sw_flag == 1;
        C.hasCameraSwitch = param.c_camera_sw_flag == 1;
        C.hasCameraMicSwitch = param.c_camera_mic_sw_flag == 1;
        C.hasCloudStorage = param.c_cloud_storage_flag == 1;
        C.hasStreamAuthentication = param.c_stream_authentication_flag == 1;
        C.hasBatteryLevel = param.c_battery_level_flag == 1;
        C.hasNetlinkSignal = param.c_netlink_signal_flag == 1;
        C.hasAlexaVoiceService = param.c_Alexa_Voice_Service_flag == 1;
        C.hasAlexaSkillsKit = param.c_Alexa_Skills_Kit_flag == 1;
        // The three bit flags are tested apart from the equality check above. A value of 3 gives
        // hasAlexaSkillsKit false but bit0 and bit1 true, and a value of 4 sets only bit2.
        C.hasAlexaSkillsKitBit0 = (param.c_Alexa_Skills_Kit_flag & 0x01) == 0x01;
        C.hasAlexaSkillsKitBit1 = (param.c_Alexa_Skills_Kit_flag & 0x02) == 0x02;
        C.hasAlexaSkillsKitBit2 = (param.c_Alexa_Skills_Kit_flag & 0x04) == 0x04;
        C.hasHumidity = param.c_humidity_flag == 1;
        C.hasWbgt = param.c_wbgt_flag == 1;
        C.hasDoorbellLed = param.c_doorbell_led == 1;
        C.hasDoorbellRing = param.c_doorbell_ring == 1;
        C.hasPirDistance = param.c_pir_distance_flag == 1;
        // Unlike the other flags, any nonzero value marks an IoT sensor, and the raw value is kept
        // in iotSensorFlag.
        C.hasIotSensor = param.c_iot_sensor_flag != 0;
        C.iotSensorFlag = param.c_iot_sensor_flag;
    }
}
