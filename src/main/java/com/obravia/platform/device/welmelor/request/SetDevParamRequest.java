/*
 * Builds a device parameter command from a device id, channel, optional sub id and command type.
 * It exposes the body's parameter object as param, so callers set the fields on it directly.
 */
package com.obravia.platform.device.welmelor.request;

/**
 * A BypassParamRequest that carries named device parameters: the caller fills the fields of
 * param that the command takes, and the fields left null are not sent.
 */
public class SetDevParamRequest extends WelmelorDevRequest {

    public Param param;

    public SetDevParamRequest(String deviceId, int channel, String subId, int cmdType) {
        super(deviceId, channel, subId, cmdType);
        // Keeps a typed reference to the same object that Body holds, so writes through param
        // change the request; the cast throws ClassCastException unless that object is a Param,
        // such as the one getRequestDeviceParam returns.
        param = (Param) ((RequestBody) Body).DeviceParam;
    }

    public SetDevParamRequest(String deviceId, int channel, int cmdType) {
        // Leaves subId null.
        this(deviceId, channel, null, cmdType);
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    public static class Param extends RequestDeviceParam {
        /**
         * Boxed types let each field stay null, whereas an int or a double would hold 0 and could
         * not be told apart from a chosen 0.
         */
        public Integer device_switch;
        public Integer device_mic_switch;
        public Integer device_led_switch;
        public Integer mode;
        public Integer Hz;
        public Integer un_manual_record_switch;
        public Integer un_switch;
        public Integer un_sensitivity;
        public Integer c_switch;
        public Integer c_sensitivity;
        public Integer un_mode;
        public Integer un_submode;
        public Integer un_enable;
        public Integer un_auto;
        public Integer un_day_night;
        public Integer un_on_hour;
        public Integer un_on_min;
        public Integer un_off_hour;
        public Integer un_off_min;
        public Integer un_wday_switch;
        public Integer alarm_enale;
        public Integer temperature_type;
        public Double max_alarm_value;
        public Double min_alarm_value;
        public Integer direction;
        public String a_SSID;
        public String a_passwd;
        public String passwd;
        public String url;
        public String md5;
        public String start_time;
        public String day;
    }
}
