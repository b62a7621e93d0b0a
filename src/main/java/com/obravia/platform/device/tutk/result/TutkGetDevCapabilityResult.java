package com.obravia.platform.device.tutk.result;

import com.obravia.platform.device.model.CapabilityC;
import com.obravia.platform.device.model.DevCapabilityA;
import com.obravia.platform.device.model.DevCapabilityB;
import com.obravia.platform.device.result.GetDevCapabilityResult;

/**
 * The capability reply comes in three layouts, and responseCode selects which one applies: 101,
 * 102 or 103.
 */
public class TutkGetDevCapabilityResult extends GetDevCapabilityResult {

    public TutkGetDevCapabilityResult(int reqId, int cmdId, int result, String reason) {
        super(reqId, cmdId, result, reason);
    }

    /**
     * Layout 101 carries only five features. A flag counts as present only when it is exactly 1,
     * so 0, 2 or a missing key all read as false.
     */
    private void handleA(String msg) {
        ResponseA rsp = gson.fromJson(msg, ResponseA.class);
        A = new DevCapabilityA();
        A.hasPir = (rsp.pir_flag == 1);
        A.hasPtz = (rsp.ptz_flag == 1);
        A.hasMic = (rsp.mic_flag == 1);
        A.hasSpeaker = (rsp.speaker_flag == 1);
        A.hasTemp = (rsp.temperature_flag == 1);
    }


    /**
     * Layout 102. Flags compare with 1, except smartConnect, which keeps the raw int (0 is the old
     * one-key method, 1 the new).
     */
    private void handleB(String msg) {
        ResponseB rsp = gson.fromJson(msg, ResponseB.class);
        B = new DevCapabilityB();
        B.devType = rsp.c_device_type;
        B.hasIc = (rsp.c_encrypted_ic_flag == 1);               //（0 没有联网IC，1 芯片型）

        B.hasPir = (rsp.c_pir_flag == 1);                       //PIR功能    0 关闭，1 开启
        B.hasPtz = (rsp.c_ptz_flag == 1);                       //ptz 功能
        B.hasMic = (rsp.c_mic_flag == 1);                       //麦克风功能
        B.hasSpeaker = (rsp.c_speaker_flag == 1);               //扬声器功能
        B.hasSdCard = (rsp.c_sd_flag == 1);                     //SD卡功能          0 无sd卡功能，1 有sd卡功能
        B.hasTemp = (rsp.c_temperature_flag == 1);              //温度功能          0 无温度统计和湿度统计，1 有温度统计和湿度统计
        B.isSupportTimeZone = (rsp.c_timezone_flag == 1);
        B.hasNightVision = (rsp.c_night_vison_flag == 1);       //星光级夜视功能    0 不支持，1 支持
        B.hasEthernet = (rsp.ethernet_flag == 1);               //有线连网功能
        B.smartConnect = rsp.c_smart_connect_flag;              //0  一键联网（smartconnect）老方式；1  新方式
        B.hasMotionDetection = (rsp.c_motion_detection_flag == 1);      //移动侦测功能
        B.isSupportRecord = (rsp.c_record_duration_flag == 1);  //定时录像      0 不支持、1 支持
    }

    /**
     * Layout 103 is layout 102 plus light and voice detection. Here ethernetFlag and
     * smartConnectFlag keep the raw ints.
     */
    private void handleC(String msg) {
        ResponseC rsp = gson.fromJson(msg, ResponseC.class);
        C = new CapabilityC();
        C.deviceType = rsp.c_device_type;
        C.hasEncryptedIc = (rsp.c_encrypted_ic_flag == 1);               //（0 没有联网IC，1 芯片型）
        C.hasPir = (rsp.c_pir_flag == 1);                       //PIR功能    0 关闭，1 开启
        C.hasPtz = (rsp.c_ptz_flag == 1);                       //ptz 功能
        C.hasMic = (rsp.c_mic_flag == 1);                       //麦克风功能
        C.hasSpeaker = (rsp.c_speaker_flag == 1);               //扬声器功能
        C.hasSd = (rsp.c_sd_flag == 1);                     //SD卡功能          0 无sd卡功能，1 有sd卡功能
        C.hasTemperature = (rsp.c_temperature_flag == 1);              //温度功能          0 无温度统计和湿度统计，1 有温度统计和湿度统计
        C.hasTimezone = (rsp.c_timezone_flag == 1);       //支持设置时区
        C.hasNightVision = (rsp.c_night_vison_flag == 1);       //星光级夜视功能    0 不支持，1 支持
        C.ethernetFlag = rsp.ethernet_flag;                      //有线连网功能
        C.smartConnectFlag = rsp.c_smart_connect_flag;              //0  一键联网（smartconnect）老方式；1  新方式
        C.hasMotionDetection = (rsp.c_motion_detection_flag == 1);      //移动侦测功能
        C.hasRecordDuration = (rsp.c_record_duration_flag == 1);  //定时录像      0 不支持、1 支持
        C.hasLight = (rsp.c_light_flag == 1);                   ///补光灯功能 （0：不支持，1：支持）
        C.hasAudioAlarmDetection = (rsp.c_voice_detection_flag == 1);//声音检测功能 （0： 没有该功能，1：支持声音检测）
    }

    /**
     * capType records the response code whatever it is. For codes other than 101 to 103 no
     * capability object is built, and A, B and C keep their previous values.
     */
    @Override
    protected void parserJson(String msg) {
        super.parserJson(msg);
        capType = responseCode;                     //能力集类型
        if(101 == responseCode) {
            handleA(msg);
        } else if(102 == responseCode) {
            handleB(msg);
        } else if(103 == responseCode) {
            handleC(msg);
        }
    }


    /**
     * Fields for layout 101. The two resolution flags are parsed but never copied out.
     */
    class ResponseA {
        public int pir_flag;
        public int ptz_flag;
        public int mic_flag;
        public int speaker_flag;
        public int temperature_flag;

        public int resolution_0_flag;     //保留
        public int resolution_1_flag;     //保留
    }

    /**
     * Fields for layout 102. Gson matches by key name, not position, so field order does not
     * affect parsing. The un_resolution flags are never read.
     */
    class ResponseB {
        public int un_resolution_0_flag;
        public int un_resolution_1_flag;
        public int un_resolution_2_flag;

        public int c_encrypted_ic_flag; //（0 没有联网IC，1 芯片型）
        public int c_device_type;       //(0 IP Camera、1 网络手电、2 二代猫眼、3 电池猫眼、4 门铃、5 音箱内构型)
        public int c_pir_flag;          //PIR功能    0 关闭，1 开启
        public int c_ptz_flag;          //ptz 功能
        public int c_mic_flag;          //麦克风功能
        public int c_speaker_flag;      //扬声器功能
        public int c_sd_flag;           //SD卡功能          0 无sd卡功能，1 有sd卡功能
        public int c_temperature_flag;  //温度功能          0 无温度统计和湿度统计，1 有温度统计和湿度统计
        public int c_timezone_flag;     //支持设置时区      0 不支持、1 支持

        public int c_night_vison_flag;  //星光级夜视功能    0 不支持，1 支持
        public int ethernet_flag;       //有线连网功能  （0 不用支持、1 支持）
        public int c_smart_connect_flag;            //0  一键联网（smartconnect）老方式；1  新方式
        public int c_motion_detection_flag;         //移动侦测功能
        public int c_record_duration_flag;          //定时录像      0 不支持、1 支持
    }

    /**
     * Fields for layout 103. align1 and the un_resolution flags are parsed but never read.
     */
    class ResponseC {
        public int un_resolution_0_flag;
        public int un_resolution_1_flag;
        public int un_resolution_2_flag;

        public int c_encrypted_ic_flag;             //（0 没有联网IC，1 芯片型）
        public int c_device_type;                   //(0 IP Camera、1 网络手电、2 二代猫眼、3 电池猫眼、4 门铃、5 音箱内构型、6 车载)
        public int c_pir_flag;                      //PIR功能    0 关闭，1 开启
        public int c_ptz_flag;                      //ptz 功能
        public int c_mic_flag;                      //麦克风功能
        public int c_speaker_flag;                  //扬声器功能
        public int c_sd_flag;                       //SD卡功能          0 无sd卡功能，1 有sd卡功能
        public int c_temperature_flag;              //温度功能          0 无温度统计和湿度统计，1 有温度统计和湿度统计
        public int c_timezone_flag;                 //支持设置时区      0 不支持、1 支持

        public int c_night_vison_flag;              //星光级夜视功能    0 不支持，1 支持
        public int ethernet_flag;                   //有线连网功能
        public int c_smart_connect_flag;            //0  一键联网（smartconnect）老方式；1  新方式
        public int c_motion_detection_flag;         //移动侦测功能
        public int c_record_duration_flag;          //定时录像      0 不支持、1 支持
        public int c_light_flag;                    ///补光灯功能 （0：不支持，1：支持）
        public int align1;
        public int c_voice_detection_flag;          //声音检测功能 （0： 没有该功能，1：支持声音检测）
    }
}
