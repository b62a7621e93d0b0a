/*
 * Types the reply's Body so that its DeviceParam gathers many switch, sensitivity, mode, battery
 * and doorbell values into one reply, next to the shared CMDType and channel.
 */
package com.obravia.platform.device.welmelor.response;

import com.obravia.platform.api.response.BaseResponse;

/**
 * Body.DeviceParam of the 设备参数 (960) reply.
 */
public class GetDevParamInfoResponse extends BaseResponse {

    public DevBody Body;

    public static class Param extends DevResponse.ResponseDeviceParam {
        /**
         * Every field here is a primitive int, so any one that nothing assigns reads 0.
         */
        public int audio_alarm_sensitivity;
        public int audio_alarm_switch;
        public int device_led_switch;
        public int device_mic_switch;
        public int device_switch;
        public int mode;
        public int motion_detect_sensitivity;
        public int motion_detect_switch;
        public int pir_detect_sensitivity;
        public int pir_detect_switch;
        public int un_manual_record_switch;
        public int battery_level;
        public int doorbell_ring;
        public int doorbell_led;
        public int voice_operated_switch;
    }

    public class DevBody extends DevResponseBody {
        public Param DeviceParam;
    }
}
