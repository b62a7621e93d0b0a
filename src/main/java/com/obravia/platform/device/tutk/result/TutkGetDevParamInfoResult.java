/*
 * Parses a device-parameter reply into a DevParamInfo. The base parser runs first; then, only for
 * response code zero, Gson maps the JSON onto the inner Response and each field is copied across
 * under a renamed key.
 */
package com.obravia.platform.device.tutk.result;

import com.obravia.platform.device.model.DevParamInfo;
import com.obravia.platform.device.result.GetDevParamInfoResult;

public class TutkGetDevParamInfoResult extends GetDevParamInfoResult {

    public TutkGetDevParamInfoResult(int reqId, int cmdId, int result, String reason) {
        super(reqId, cmdId, result, reason);
    }

    @Override
    protected void parserJson(String msg) {
        super.parserJson(msg);
        // A non-zero code skips the copy, so info is not rebuilt and readers must not assume it is
        // filled.
        if(responseCode == 0) {
            Response rsp = gson.fromJson(msg, Response.class);
            info = new DevParamInfo();
            info.deviceId = rsp.device_id;
            info.mac = rsp.macaddr;
            info.softVersion = rsp.soft_ver;
            info.firmVersion = rsp.firm_ver;
            info.modelNum = rsp.model_num;
            info.wifiSsid = rsp.wifi_ssid;
            info.mirrorMode = rsp.video_mirror_mode;
            info.recordSwitch = rsp.manual_record_switch;
            // motionDetect receives the sensitivity level (0 to 3) copied unchanged, not a
            // boolean.
            info.motionDetect = rsp.motion_detect_sensitivity;
            info.pirDetectSwitch = rsp.pir_detect_switch;
            info.videoQuality = rsp.video_quality;
            info.audioDetect = rsp.audio_alarm_sensitivity;
        }
    }


    /**
     * Gson binds by field name by default, so these names must match the JSON keys exactly. A
     * renamed field is left at null or 0 without any error.
     */
    class Response {
        public String device_id;
        public String macaddr;        //14个字数
        public String soft_ver;       //32字节
        public String firm_ver;       //32字节
        public String model_num;      //32字节
        public String wifi_ssid;      //32字节

        public int video_mirror_mode;         // 1:上下； 2：左右

        public int manual_record_switch;      //手动录像开关，0 关闭、1 开启
        public int motion_detect_sensitivity; //motion_detect_sensitivity 移动侦测灵敏度，0 关闭、1：低、2：中、3：高
        public int pir_detect_switch;         //pir_detect_switch pir侦测功能，0 关闭、1 开启
        public int video_quality;             //video_quality 视频清晰度 清晰度 0：高清、1：标清、2：流畅
        public int audio_alarm_sensitivity;   //0关闭 1开启
    }
}
