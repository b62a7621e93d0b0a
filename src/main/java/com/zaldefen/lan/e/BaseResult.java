/*
 * Result object that commands pass to deliverResult. cmd names the request that produced it, and
 * responseCode holds 0 on success, the native return code on failure, or unknownError when no
 * channel opened. Listeners tell results apart with getCmd.
 */
package com.zaldefen.lan.e;

/**
 * 局域网 基接响应基类，返回一个命令(Command) 的结果
 */
public class BaseResult {
    public enum CmdType {
        connect, setVideoQuality, startVideo, stopVideo, startAudio, stopAudio, searchLanDevice, ptz, getDeviceWifiInfo, setDeviceWifi, setDeviceAp, getTemp, setMotionSwitch, resetFactory, transmit, startDownload, stopDownload,
        getFileListForDay, getFileListForMonth, setAudioSwitch, setTempSwitch, setElectricitySwitch, getDevAttr, setDefaultAlarmRing, ctrlCurAlarmRing, startSpeak, stopSpeak, sendSpeakData, deleteFile ,release
    }

    /**
     * Command compares the return of nativeCall with success and uses unknownError when a channel
     * cannot be opened.
     */
    public static class ErrorCode {

        /**未知异常*/
        public static int unknownError = -100;

        /**成功*/
        public static int success = 0;
    }

    protected CmdType cmd;
    protected int responseCode;

    public BaseResult(CmdType cmd, int responseCode) {
        super();
        this.cmd = cmd;
        this.responseCode = responseCode;
    }

    public CmdType getCmd() {
        return cmd;
    }

    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public String toString() {
        return "BaseResult [platCmd=" + cmd + ", responseCode=" + responseCode + "]";
    }

}
