/*
 * Models the reply to a device capability query. Body's DeviceParam is typed as Param, which holds
 * one int per capability field, including device type and resolution entries, on top of the fields
 * of DevResponse.ResponseDeviceParam. DevBody adds that typed DeviceParam to DevResponseBody, so
 * the rest of the body shape is inherited.
 */
package com.obravia.platform.device.welmelor.response;

import com.obravia.platform.api.response.BaseResponse;

public class GetDevCapabilityResponse extends BaseResponse{

	public DevBody Body;

    /**
     * Param is static and public, so it can be created and read without a response instance.
     */
    public static class Param extends DevResponse.ResponseDeviceParam {

        public int c_temperature_flag;
        public int c_humidity_flag;
        public int c_sd_flag;
        public int c_speaker_flag;
        public int c_mic_flag;
        public int c_light_flag;
        public int c_wake_on_lan_flag;
        public int c_smart_connect_flag;
        public int c_ptz_flag;
        public int c_cloud_storage_flag;
        public int c_encrypted_ic_flag;
        public int un_resolution_0_flag;
        public int un_resolution_1_flag;
        public int un_resolution_2_flag;
        public int ethernet_flag;
        public int align1;
        public int c_record_duration_flag;
        public int c_pir_flag;
        public int c_timezone_flag;
        public int c_night_vison_flag;
        public int c_battery_flag;
        public int c_iot_sensor_flag;
        public int c_led_sw_flag;
        public int c_doorbell_ring;
        public int c_doorbell_led;
        public int c_Alexa_Skills_Kit_flag;
        public int c_Alexa_Voice_Service_flag;
        public int c_battery_level_flag;
        public int c_netlink_signal_flag;
        public int c_pir_distance_flag;
        public int c_audio_alarm_detection_flag;
        public int c_device_type;
        public int c_camera_sw_flag;
        public int c_camera_mic_sw_flag;
        public int c_stream_authentication_flag;
        public int c_wbgt_flag;
        public int c_motion_detection_flag;
    }
    
    /**
     * DevBody is a non-static inner class, so each instance is tied to an enclosing
     * GetDevCapabilityResponse.
     */
    public class DevBody extends DevResponseBody {
        public Param DeviceParam;
    }
}
