/*
 * Turns a device reply's numeric message type into the matching result object: createResult
 * switches on msgType and builds either a command-specific result subclass or a plain DevResult
 * tagged with a DevResult.DevCmd value. Every branch passes reqid, msgType, result and reason
 * through unchanged, and only the connect branch also receives code. The subclasses shown fill
 * their payload fields in parserJson overrides, which this factory does not call, so the object it
 * returns holds no parsed data yet. Message types that are not listed produce null, so callers
 * must check the result before using it.
 */
package com.obravia.platform.device.tutk.factory;

import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.DownloadResult;
import com.obravia.platform.device.result.GetDevChnNumResult;
import com.obravia.platform.device.result.GetLightStateResult;
import com.obravia.platform.device.result.GetNvrRecFileResult;
import com.obravia.platform.device.result.RecStreamCtrlResult;
import com.obravia.platform.device.result.SetLocalStoreCfgResult;
import com.obravia.platform.device.result.UploadResult;
import com.obravia.platform.device.tutk.result.TutkFormatDevSdResult;
import com.obravia.platform.device.tutk.result.TutkGetAlarmResult;
import com.obravia.platform.device.tutk.result.TutkGetDevCapabilityResult;
import com.obravia.platform.device.tutk.result.TutkGetDevParamInfoResult;
import com.obravia.platform.device.tutk.result.TutkGetDevSdInfoResult;
import com.obravia.platform.device.tutk.result.TutkGetFileForDayResult;
import com.obravia.platform.device.tutk.result.TutkGetFileForMonthResult;
import com.obravia.platform.device.tutk.result.TutkGetTempResult;
import com.obravia.platform.device.tutk.result.TutkGetTimeInfoResult;
import com.obravia.platform.device.tutk.result.TutkGetVideoQuailtyResult;
import com.obravia.platform.device.tutk.result.TutkGetWifiInfoResult;
import com.obravia.platform.device.tutk.result.TutkResetDevTimeResult;
import com.obravia.platform.device.tutk.result.TutkSetAudioDetectResult;
import com.obravia.platform.device.tutk.result.TutkSetMotionDetectResult;
import com.obravia.platform.device.tutk.result.TutkSetPirDetectResult;
import com.obravia.platform.device.tutk.result.TutkSetRecordResult;
import com.obravia.platform.device.tutk.result.TutkSetTemperatureResult;
import com.obravia.platform.device.tutk.result.TutkSetUpdateResult;
import com.obravia.platform.device.tutk.result.TutkSetVideoModeResult;
import com.obravia.platform.device.tutk.result.TutkSetWifiInfoResult;

/**
 * Holds only a static method and no state, so it is used without an instance.
 */
public class ResultFactory {


    /**
     * msgType doubles as the command id handed to each constructor. The case labels are not in
     * numeric order, and Java forbids duplicate labels, so each type maps to exactly one branch.
     */
    public static DevResult createResult(int reqid, int msgType, int result, int code, String reason) {
        // Stays null unless a case assigns it, and that null is what an unknown msgType returns.
        DevResult resultObj = null;
        switch (msgType) {
            // Message type 102 here selects the device-parameter result. It is a separate
            // numbering from the 101/102/103 response codes that TutkGetDevCapabilityResult uses
            // to pick a capability layout.
            case 102:
                resultObj = new TutkGetDevParamInfoResult(reqid, msgType, result, reason);
                break;
            // Three message types share ConnectResult. It is the only constructor that takes the
            // extra code argument, and every other branch drops code.
            case 0:
            case 1:
            case 11:
                resultObj = new ConnectResult(reqid, msgType, result, code, reason);
                break;
            // Commands with no payload to parse use the base DevResult, told apart only by the
            // DevCmd tag. For example, msgType 3 yields a DevResult carrying DevCmd.stopVideo.
            case 2:
                resultObj = new DevResult(reqid, DevResult.DevCmd.startVideo, msgType, result, reason);
                break;
            case 3:
                resultObj = new DevResult(reqid, DevResult.DevCmd.stopVideo, msgType, result, reason);
                break;
            case 7:
                resultObj = new DevResult(reqid, DevResult.DevCmd.setStreamQuality, msgType, result, reason);
                break;
            // Types 4, 5 and 6 all build a DownloadResult, so the msgType passed in is the only
            // thing that separates them here.
            case 4:
            case 5:
            case 6:
                resultObj = new DownloadResult(reqid, msgType, result, reason);
                break;
            case 8:
                resultObj = new DevResult(reqid, DevResult.DevCmd.deleteFileFromDev, msgType, result, reason);
                break;
            case 16:
                resultObj = new UploadResult(reqid, msgType, result, reason);
                break;
            case 9:
                resultObj = new DevResult(reqid, DevResult.DevCmd.startTalk, msgType, result, reason);
                break;
            case 10:
                resultObj = new DevResult(reqid, DevResult.DevCmd.sendSpeakFile, msgType, result, reason);
                break;
            case 12:

                resultObj = new GetDevChnNumResult(reqid, msgType, result, reason);
                break;
            case 13:
                resultObj = new DevResult(reqid, DevResult.DevCmd.createRecPlayChn, msgType, result, reason);
                break;
            case 14:
                resultObj = new RecStreamCtrlResult(reqid, msgType, result, reason);
                break;
            case 105:
                resultObj = new DevResult(reqid, DevResult.DevCmd.ptz, msgType, result, reason);
                break;

            // From 100 upward, most branches build Tutk-prefixed subclasses that override
            // parserJson. Types 105, 129, 131 and 132 still use the plain DevResult.
            case 101:
                resultObj = new TutkGetDevCapabilityResult(reqid, msgType, result, reason);
                break;
            case 107:
                resultObj = new TutkSetRecordResult(reqid, msgType, result, reason);
                break;
            case 106:
                resultObj = new TutkGetVideoQuailtyResult(reqid, msgType, result, reason);
                break;
            case 109:
                resultObj = new TutkSetVideoModeResult(reqid, msgType, result, reason);
                break;
            case 15:
                resultObj = new GetLightStateResult(reqid, msgType, result, reason);
                break;
            case 111:
                resultObj = new TutkSetMotionDetectResult(reqid, msgType, result, reason);
                break;
            case 100:
                resultObj = new TutkGetAlarmResult(reqid, msgType, result, reason);
                break;
            case 113:
                resultObj = new TutkSetPirDetectResult(reqid, msgType, result, reason);
                break;
            case 114:
                resultObj = new TutkSetAudioDetectResult(reqid, msgType, result, reason);
                break;
            case 129:
                resultObj = new DevResult(reqid, DevResult.DevCmd.setLightSwitch, msgType, result, reason);
                break;
            case 131:
                resultObj = new DevResult(reqid, DevResult.DevCmd.setLightTime, msgType, result, reason);
                break;
            case 132:
                resultObj = new DevResult(reqid, DevResult.DevCmd.devReset, msgType, result, reason);
                break;

            case 120:
                resultObj = new TutkGetDevSdInfoResult(reqid, msgType, result, reason);
                break;
            case 121:
                resultObj = new TutkFormatDevSdResult(reqid, msgType, result, reason);
                break;
            case 122:
                resultObj = new TutkGetWifiInfoResult(reqid, msgType, result, reason);
                break;
            case 123:
                resultObj = new TutkSetWifiInfoResult(reqid, msgType, result, reason);
                break;
            case 124:
                resultObj = new TutkGetTempResult(reqid, msgType, result, reason);
                break;
            case 125:
                resultObj = new TutkSetTemperatureResult(reqid, msgType, result, reason);
                break;
            case 117:
                resultObj = new TutkGetFileForMonthResult(reqid, msgType, result, reason);
                break;
            case 118:
                resultObj = new TutkGetFileForDayResult(reqid, msgType, result, reason);
                break;
            case 128:
                resultObj = new TutkSetUpdateResult(reqid, msgType, result, reason);
                break;
            case 126:
                resultObj = new TutkGetTimeInfoResult(reqid, msgType, result, reason);
                break;
            case 127:
                resultObj = new TutkResetDevTimeResult(reqid, msgType, result, reason);
                break;
            // Types 119 and 135 use the generic result classes rather than Tutk-prefixed ones,
            // unlike most of their neighbours in the 100s.
            case 119:
                resultObj = new GetNvrRecFileResult(reqid, msgType, result, reason);
                break;
            case 135:
                resultObj = new SetLocalStoreCfgResult(reqid, msgType, result, reason);
                break;
            // Takes no action for unknown types, so resultObj keeps its null and the method
            // returns null instead of throwing.
            default:
        }
        // Each call returns either a newly built object or null; nothing is kept between calls.
        return resultObj;
    }
}
