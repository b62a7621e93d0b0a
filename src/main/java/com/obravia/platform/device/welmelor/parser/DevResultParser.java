/*
 * Turns a JSON reply from a device into a typed result object. parseResult deserializes the string
 * with Gson into a DevResponse, logs the command type and both codes, then picks one result code
 * from the call's error code and the reply's own ResultCode. A switch on the reply's CMDType
 * decides what to build. Some command types get a plain DevResult tagged with a DevResult.DevCmd
 * value. Others get a dedicated parser or result class, which is handed the raw string to decode
 * itself. A mode other than 3, a few listed command types and any unlisted type all yield null,
 * and no state is kept between calls.
 */
package com.obravia.platform.device.welmelor.parser;

import com.google.gson.Gson;
import com.obravia.platform.base.PlatformBase;
import com.obravia.platform.device.log.DevLog;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetCameraSignoResult;
import com.obravia.platform.device.result.GetGatewayVolumeResult;
import com.obravia.platform.device.result.GetIotStrobeSirenStateResult;
import com.obravia.platform.device.result.GetPirDetectResult;
import com.obravia.platform.device.result.GetStreamBitRateLevelResult;
import com.obravia.platform.device.result.GetSubDeviceInfoResult;
import com.obravia.platform.device.result.IotDelCountdownResult;
import com.obravia.platform.device.result.IotDelTimeingResult;
import com.obravia.platform.device.result.IotGetCountdownResult;
import com.obravia.platform.device.result.IotGetStateResult;
import com.obravia.platform.device.result.IotGetTimeingResult;
import com.obravia.platform.device.result.IotGetTimeingTotalResult;
import com.obravia.platform.device.result.IotSetCountDownResult;
import com.obravia.platform.device.result.IotSetResetResult;
import com.obravia.platform.device.result.IotSetSwitchResult;
import com.obravia.platform.device.result.IotSetTimeingResult;
import com.obravia.platform.device.result.IotValidTimeingResult;
import com.obravia.platform.device.result.PairIotStrobeSirenResult;
import com.obravia.platform.device.result.SetCheckNewIotSensorResult;
import com.obravia.platform.device.result.SetTemperatureResult;
import com.obravia.platform.device.welmelor.parser2.AddNewIotSensorParser;
import com.obravia.platform.device.welmelor.parser2.AutoFeedPlanParser;
import com.obravia.platform.device.welmelor.parser2.BatteryLevelParser;
import com.obravia.platform.device.welmelor.parser2.BowlSettingParser;
import com.obravia.platform.device.welmelor.parser2.CancelUpdateParser;
import com.obravia.platform.device.welmelor.parser2.ChannelPirDetectParser;
import com.obravia.platform.device.welmelor.parser2.CheckDoorCamStatusParser;
import com.obravia.platform.device.welmelor.parser2.DevCapabilityParser;
import com.obravia.platform.device.welmelor.parser2.DevInfoParser;
import com.obravia.platform.device.welmelor.parser2.DevNightSwitchParser;
import com.obravia.platform.device.welmelor.parser2.DevParamInfoParser;
import com.obravia.platform.device.welmelor.parser2.DevRecordDurationParser;
import com.obravia.platform.device.welmelor.parser2.DevRingParser;
import com.obravia.platform.device.welmelor.parser2.DevSdInfoParser;
import com.obravia.platform.device.welmelor.parser2.DevSwitchParser;
import com.obravia.platform.device.welmelor.parser2.DevWbgtParser;
import com.obravia.platform.device.welmelor.parser2.DevWifiListParser;
import com.obravia.platform.device.welmelor.parser2.FeedRemainParser;
import com.obravia.platform.device.welmelor.parser2.FileForDayParser;
import com.obravia.platform.device.welmelor.parser2.FileForMonthParser;
import com.obravia.platform.device.welmelor.parser2.FormatDevSdParser;
import com.obravia.platform.device.welmelor.parser2.GetAllAlarmListParser;
import com.obravia.platform.device.welmelor.parser2.GetAllRecordListParser;
import com.obravia.platform.device.welmelor.parser2.GetAudioDetectParser;
import com.obravia.platform.device.welmelor.parser2.GetLightTimeInfoParser;
import com.obravia.platform.device.welmelor.parser2.GetManualFeedParser;
import com.obravia.platform.device.welmelor.parser2.GetMotionDetectParser;
import com.obravia.platform.device.welmelor.parser2.GetNetlinkSignalParser;
import com.obravia.platform.device.welmelor.parser2.GetRefreshAlarmRecordListParser;
import com.obravia.platform.device.welmelor.parser2.GetRefreshOldestTimeParser;
import com.obravia.platform.device.welmelor.parser2.GetRefreshRecordListParser;
import com.obravia.platform.device.welmelor.parser2.GetStreamPswParser;
import com.obravia.platform.device.welmelor.parser2.GetTempHumWbgtParser;
import com.obravia.platform.device.welmelor.parser2.GetTempParser;
import com.obravia.platform.device.welmelor.parser2.GetTimeInfoParser;
import com.obravia.platform.device.welmelor.parser2.GetTlightStatusParser;
import com.obravia.platform.device.welmelor.parser2.GetTlightSwitchParser;
import com.obravia.platform.device.welmelor.parser2.GetTlightTimeParser;
import com.obravia.platform.device.welmelor.parser2.GetVoiceOperatedSwitchParser;
import com.obravia.platform.device.welmelor.parser2.HumidityParser;
import com.obravia.platform.device.welmelor.parser2.IotSensorStateParser;
import com.obravia.platform.device.welmelor.parser2.ResetDevTimeParser;
import com.obravia.platform.device.welmelor.parser2.SetAudioDetectParser;
import com.obravia.platform.device.welmelor.parser2.SetMotionDetectParser;
import com.obravia.platform.device.welmelor.parser2.SetPirDetectParser;
import com.obravia.platform.device.welmelor.parser2.SetUpdateParser;
import com.obravia.platform.device.welmelor.parser2.SetVideoModeParser;
import com.obravia.platform.device.welmelor.parser2.SetWifiInfoParser;
import com.obravia.platform.device.welmelor.response.DevResponse;

/**
 * Declares no fields of its own, and its one method is static, so callers use it without an
 * instance.
 */
public class DevResultParser extends PlatformBase {
	
	/**
	 * Preconditions: resultString must deserialize to a DevResponse whose Body and
	 * Body.DeviceParam are non-null, or the logging line throws a NullPointerException before any
	 * result is built. Gson returns null for a null string and throws on malformed JSON, so both
	 * of those also fail here rather than returning null. The returned object's concrete class
	 * depends only on CMDType. Callers must handle a null return, because null comes back for
	 * three causes that look the same to them: the wrong mode, an ignored command type, or an
	 * unmatched one.
	 */
	public static DevResult parseResult(int modeId, int errorCode, String resultString) {		
		// only mode 3 responses are parsed here
		if (modeId == 0 || modeId == 1 || modeId != 3) return null;
		
		// A fresh Gson is built on each call. The fields used afterwards (ResultCode and
		// Body.DeviceParam.CMDType) are read straight from the mapped objects, so their JSON keys
		// must match those field names.
		DevResponse devResponse = new Gson().fromJson(resultString, DevResponse.class);
		// The log line dereferences Body and DeviceParam. A reply missing either one therefore
		// fails at this point, not inside the switch.
		DevLog.log("DEV_JNI", "-------------Parser:" + devResponse.Body.DeviceParam.CMDType 
				+ "::" + "code=" + errorCode + "::" + "ResultCode=" + devResponse.ResultCode 
				+ "::"+ resultString);
		// A non-zero errorCode from the call takes precedence over whatever the device reported.
		// For example, errorCode 0 with ResultCode 5 gives 5, while errorCode -2 gives -2 whatever
		// ResultCode holds. Most branches below pass this merged value on.
		int resultCode = errorCode == 0? devResponse.ResultCode : errorCode; //返回的resultCode
		// Most command types appear as two adjacent numbers, for example 1552 and 1553, which lead
		// to the same result. A new command therefore usually needs both numbers added as cases.
		switch (devResponse.Body.DeviceParam.CMDType) {
		case 1552:
		case 1553:
			// Plain DevResult entries carry only the DevCmd tag, mode, code and raw string, so the
			// caller relies on the tag to know which command finished.
			return new DevResult(0, DevResult.DevCmd.setDevNtscPal, modeId, resultCode, resultString);
		case 1554:
		case 1555:
			// Like DevResult and several other classes below, this parser takes a leading 0 before
			// modeId, while most parser classes take only modeId, code and string.
			return new DevWifiListParser(0, modeId, resultCode, resultString);
		case 834:
		case 835:
			return new SetWifiInfoParser(modeId, resultCode, resultString);
		case 802:
		case 803:
		case 836:
		case 837:
		case 1015:
		case 1016:
			// These six types are matched on purpose but still return null. To a caller that is
			// the same as an unrecognized command type.
			return null;
		case 804:
		case 805:
			return new SetMotionDetectParser(modeId, resultCode, resultString);
		case 806:
		case 807:
			return new GetMotionDetectParser(modeId, resultCode, resultString);
		case 1536:
		case 1537:
			return new DevResult(0, DevResult.DevCmd.setDevSwitch, modeId, resultCode, resultString);
		case 1556:
		case 1557:
			return new DevSwitchParser(modeId, resultCode, resultString);

		// The 4096 range starts here. Further entries in this range appear later, from 4108 to
		// 4123.
		case 4100:
		case 4101:
			return new CheckDoorCamStatusParser(modeId, resultCode, resultString);
		case 4097:
			// 4097 is the only type in this switch that appears without a paired number.
			return new DevResult(0, DevResult.DevCmd.ptz, modeId, resultCode, resultString);
		case 4104:
		case 4105:
			return new DevResult(0, DevResult.DevCmd.setDoorbellRingRemind, modeId, resultCode, resultString);
		case 4106:
		case 4107:
			return new DevResult(0, DevResult.DevCmd.setDoorbellLedRemind, modeId, resultCode, resultString);
		case 788:
		case 789:
			return new DevResult(0, DevResult.DevCmd.setDevRecordDuration, modeId, resultCode, resultString);
		case 790:
		case 791:
			return new DevRecordDurationParser(modeId, resultCode, resultString);
		case 981:
		case 982:
			return new DevResult(0, DevResult.DevCmd.deleteFileFromDev, modeId, resultCode, resultString);
		case 983:
		case 984:
			return new DevResult(0, DevResult.DevCmd.setDevRecord, modeId, resultCode, resultString);
		case 985:
		case 986:
			return new DevSdInfoParser(modeId, resultCode, resultString);
		case 987:
		case 988:
			return new FormatDevSdParser(modeId, resultCode, resultString);
		case 973:
		case 974:
			return new FileForDayParser(modeId, resultCode, resultString);
		case 971:
		case 972:
			return new FileForMonthParser(modeId, resultCode, resultString);
		case 969:
		case 970:
			return new DevCapabilityParser(modeId, resultCode, resultString);
		case 816:
		case 817:
			return new DevInfoParser(modeId, resultCode, resultString);
		
		// Both firmware update types, starting an update and cancelling one, are decoded by
		// dedicated parsers rather than tagged DevResults.
		case 1104:
		case 1105:
			return new SetUpdateParser(modeId, resultCode, resultString);
		case 1106:
		case 1107:
			return new CancelUpdateParser(modeId, resultCode, resultString);
		
		case 993:
		case 994:
			// Some commands build a class from the result package directly, with the same
			// arguments as a parser. A caller cannot tell from this switch which kind of class
			// comes back, only that it is a DevResult.
			return new GetPirDetectResult(0, modeId, resultCode, resultString);
		case 991:
		case 992:
			return new SetPirDetectParser(modeId, resultCode, resultString);
			
		// Record and alarm list commands use 1920 to 1937. 1930 to 1935 have no case and fall
		// through to null.
		case 1924:	
		case 1925:
			return new GetRefreshRecordListParser(modeId, resultCode, resultString);					
		case 1920:	
		case 1921:
		    return new GetAllRecordListParser(modeId, resultCode, resultString);	
		case 1922:	
		case 1923:
		    return new GetAllAlarmListParser(modeId, resultCode, resultString);	
		case 1926:	
		case 1927:
			return new GetRefreshAlarmRecordListParser(modeId, resultCode, resultString);
		case 1928:
		case 1929:
			return new GetRefreshOldestTimeParser(modeId, resultCode, resultString);
		case 1936:	
		case 1937:
		    return new DevResult(0, DevResult.DevCmd.deleteDeviceRecordFileByTime, modeId, resultCode, resultString);
	
		case 995:
		case 996:
			return new ResetDevTimeParser(modeId, resultCode, resultString);
		case 999:
		case 1000:
			// SetTemperatureResult is built directly from the result package even though the
			// command is a "set" type. Most other "set" types return a tagged DevResult instead.
			return new SetTemperatureResult(0, modeId, resultCode, resultString);
		
		case 2050:
		case 2051:
			return new GetNetlinkSignalParser(0, modeId, resultCode, resultString);
		case 2048:
		case 2049:
			return new BatteryLevelParser(0, modeId, resultCode, resultString);
			
		case 1003:
		case 1004:
			return new DevResult(0, DevResult.DevCmd.setLightSwitch, modeId, resultCode, resultString);
			
		case 1018:
		case 1019:
			return new DevResult(0, DevResult.DevCmd.setLightTimeInfo, modeId, resultCode, resultString);
		case 1020:
		case 1021:
			return new GetLightTimeInfoParser(modeId, resultCode, resultString);
	
		case 2054:
		case 2055:
			return new HumidityParser(0, modeId, resultCode, resultString);
		case 997:
		case 998:
			return new GetTimeInfoParser(modeId, resultCode, resultString);
		case 2052:
		case 2053:
			return new DevResult(0, DevResult.DevCmd.setHumidity, modeId, resultCode, resultString);
		
		case 880:
		case 881:
			return new SetVideoModeParser(modeId, resultCode, resultString);
		case 1538:
		case 1539:
			return new DevResult(0, DevResult.DevCmd.setDevMicSwitch, modeId, resultCode, resultString); 
		case 1540:
		case 1541:
			return new DevResult(0, DevResult.DevCmd.setDevLedSwitch, modeId, resultCode, resultString);
		case 1542:
		case 1543:
			return new DevResult(0, DevResult.DevCmd.setDevNightSwitch, modeId, resultCode, resultString);
		case 1544:
		case 1545:
			return new DevNightSwitchParser(modeId, resultCode, resultString);
		case 960:
		case 961:
			return new DevParamInfoParser(modeId, resultCode, resultString);		
			
		// Feeder commands use 2064 to 2105. Setter types get tagged DevResults, and most getter
		// types get parser classes.
		case 2064:
		case 2065:
			return new DevResult(0, DevResult.DevCmd.setManualFeed, modeId, resultCode, resultString);
		case 2066:
		case 2067:
			return new GetManualFeedParser(modeId, resultCode, resultString);
				
		case 2068:
		case 2069:
			return new DevResult(0, DevResult.DevCmd.setAutoFeedPlan, modeId, resultCode, resultString);
		case 2070:
		case 2071:
			return new AutoFeedPlanParser(modeId, resultCode, resultString);
		
		case 2072:
		case 2073:
			return new DevResult(0, DevResult.DevCmd.setBowlSetting, modeId, resultCode, resultString);
		case 2074:
		case 2075:
			return new BowlSettingParser(modeId, resultCode, resultString);
		
		case 2088:	
		case 2089:
			return new FeedRemainParser(modeId, resultCode, resultString);
			
		case 2090:	
		case 2091:
			return new DevResult(0, DevResult.DevCmd.setBowlSwitch, modeId, resultCode, resultString);
		
		case 2076:	
		case 2077:
			return new DevResult(0, DevResult.DevCmd.setDeductWeight, modeId, resultCode, resultString);
		case 2080:	
		case 2081:
			return new DevResult(0, DevResult.DevCmd.setFeedCalibration, modeId, resultCode, resultString);
			
		case 2092:
		case 2093:
			return new DevResult(0, DevResult.DevCmd.setTlightSwitch, modeId, resultCode, resultString);
		case 2094:
		case 2095:
			return new GetTlightSwitchParser(modeId, resultCode, resultString);
	
		case 2096:
		case 2097:
			return new DevResult(0, DevResult.DevCmd.setVoiceOperatedSwitch, modeId, resultCode, resultString);
		case 2098:
		case 2099:
			return new GetVoiceOperatedSwitchParser(modeId, resultCode, resultString);

		case 1007:	
		case 1008:
			return new SetAudioDetectParser(modeId, resultCode, resultString);
		case 1009:	
		case 1010:
			return new GetAudioDetectParser(modeId, resultCode, resultString);
			
		case 2100:
		case 2101:
			return new DevResult(0, DevResult.DevCmd.setTlightTime, modeId, resultCode, resultString);
		case 2102:
		case 2103:
			return new GetTlightTimeParser(modeId, resultCode, resultString);
	
		case 1001:	
		case 1002:
			return new GetTempParser(modeId, resultCode, resultString);			
		case 2104:	
		case 2105:
			return new GetTlightStatusParser(modeId, resultCode, resultString);

		case 950:	
		case 951:
			return new DevResult(0, DevResult.DevCmd.setDevRing, modeId, resultCode, resultString);
		case 952:	
		case 953:
			return new DevRingParser(modeId, resultCode, resultString);
		case 957:
		case 958:
			return new DevResult(0, DevResult.DevCmd.startDevRing, modeId, resultCode, resultString);
		// 959 and 1558 are not adjacent, yet both map to stopDevRing. 1558 is placed here even
		// though 1556 and 1557 belong to DevSwitchParser.
		case 959:
		case 1558:
			return new DevResult(0, DevResult.DevCmd.stopDevRing, modeId, resultCode, resultString);

		case 2062:
		case 2063:
		    return new GetTempHumWbgtParser(modeId, resultCode, resultString);
		case 2056:	
		case 2057:
			return new DevResult(0, DevResult.DevCmd.setDevWbgt, modeId, resultCode, resultString);
		case 2058:
		case 2059:
			return new DevWbgtParser(0, modeId, resultCode, resultString);
		case 2060:
		case 2061:
			return new DevResult(0, DevResult.DevCmd.setTempHumWbgt, modeId, resultCode, resultString);
			
		case 818:
		case 819:
			return new DevResult(0, DevResult.DevCmd.modifyStreamPsw, modeId, resultCode, resultString);
		case 800:
		case 801:
			return new DevResult(0, DevResult.DevCmd.setStreamQuality, modeId, resultCode, resultString);			
		case 965:
		case 966:
			return new DevResult(0, DevResult.DevCmd.setStreamPsw, modeId, resultCode, resultString);
		case 967:
		case 968:
			return new GetStreamPswParser(0, modeId, resultCode, resultString);

		// IoT sensor and strobe-siren commands cover 2304 to 2327. Each pair in that span has a
		// case, though the pairs are spread across several groups.
		case 2308:
		case 2309:
			return new DevResult(0, DevResult.DevCmd.setIotSensorState, modeId, resultCode, resultString);
		case 2310:
		case 2311:
			return new IotSensorStateParser(modeId, resultCode, resultString);
		case 2318:
		case 2319:
			return new GetIotStrobeSirenStateResult(modeId, resultCode, resultString);
			
		case 2304:
		case 2305:
			return new AddNewIotSensorParser(modeId, resultCode, resultString);
		case 2312:
		case 2313:
			// This branch passes errorCode rather than the merged resultCode, so the device's
			// ResultCode does not reach the result. For example, errorCode 0 with ResultCode 7
			// gives the result 0.
			return new PairIotStrobeSirenResult(modeId, errorCode, resultString);
		case 2314:
		case 2315:
			return new DevResult(0, DevResult.DevCmd.stopIotStrobeSiren, modeId, resultCode, resultString);
		case 2316:
		case 2317:
			return new DevResult(0, DevResult.DevCmd.setIotStrobeSirenState, modeId, resultCode, resultString);	
			
		case 2320:
		case 2321:
			return new DevResult(0, DevResult.DevCmd.setPrepareNewIotSensor, modeId, resultCode, resultString);
		case 2322:
		case 2323:
			// Like the strobe-siren pairing branch above, this passes errorCode. A zero error code
			// therefore hides any non-zero ResultCode the device sent.
			return new SetCheckNewIotSensorResult(modeId, errorCode, resultString);
		case 2324:
		case 2325:
			return new DevResult(0, DevResult.DevCmd.stopIotSensorAlarm, modeId, resultCode, resultString);
			
		case 2306:
		case 2307:
			return new DevResult(0, DevResult.DevCmd.deleteIotSensor, modeId, resultCode, resultString);
		case 2326:
		case 2327:
			return new DevResult(0, DevResult.DevCmd.setDeleteAllSensor, modeId, resultCode, resultString);
			
		// Getting and setting the stream bit-rate level follow the pattern used elsewhere: the set
		// reply is a tagged DevResult and the get reply is a dedicated result class.
		case 2114:
		case 2115:
			return new DevResult(0, DevResult.DevCmd.setStreamBitRateLevel, modeId, resultCode, resultString);
		case 2116:
		case 2117:
			return new GetStreamBitRateLevelResult(0, modeId, resultCode, resultString);
			
		case 2112:
		case 2113:
			return new DevResult(0, DevResult.DevCmd.setProjectionLight, modeId, resultCode, resultString);
		case 4118:
		case 4119:
			return new DevResult(0, DevResult.DevCmd.setGatewayVolume, modeId, resultCode, resultString);
		case 4120:
		case 4121:
			return new GetGatewayVolumeResult(0, modeId, resultCode, resultString);			
		// The channel PIR detect pair is separate from the earlier PIR detect pair (991 to 994),
		// and its getter uses its own parser class.
		case 4108:
		case 4109:
			return new DevResult(0, DevResult.DevCmd.setChannelPirdetect, modeId, resultCode, resultString);
		case 4110:
		case 4111:
			return new ChannelPirDetectParser(modeId, resultCode, resultString);
		case 4112:
		case 4113:
			return new DevResult(0, DevResult.DevCmd.addSubDeviceSuccessfulMsg, modeId, resultCode, resultString);
		case 4114:
		case 4115:
			return new DevResult(0, DevResult.DevCmd.deleteSubDeviceSuccessfulMsg, modeId, resultCode, resultString);
		case 4116:
		case 4117:
			return new GetSubDeviceInfoResult(0, modeId, resultCode, resultString);
		case 4122:
		case 4123:
			return new GetCameraSignoResult(0, modeId, resultCode, resultString);
		
		// The 8192 block maps every pair to its own result class and uses no plain DevResult. 8200
		// and 8201 have no case and return null.
		case 8192:
		case 8193:
			return new IotGetStateResult(0, modeId, resultCode, resultString);
		case 8194:
		case 8195:
			return new IotSetSwitchResult(0, modeId, resultCode, resultString);
		case 8196:
		case 8197:
			return new IotSetTimeingResult(0, modeId, resultCode, resultString);
		case 8198:
		case 8199:
			return new IotSetCountDownResult(0, modeId, resultCode, resultString);
		case 8202:
		case 8203:
			return new IotSetResetResult(0, modeId, resultCode, resultString);		
		case 8204:
		case 8205:
			return new IotDelTimeingResult(0, modeId, resultCode, resultString);
		case 8206:
		case 8207:
			return new IotGetTimeingResult(0, modeId, resultCode, resultString);
		case 8208:
		case 8209:
			return new IotGetCountdownResult(0, modeId, resultCode, resultString);
		case 8210:
		case 8211:
			return new IotDelCountdownResult(0, modeId, resultCode, resultString);
		case 8212:
		case 8213:
			return new IotValidTimeingResult(0, modeId, resultCode, resultString);
		case 8214:
		case 8215:
			return new IotGetTimeingTotalResult(0, modeId, resultCode, resultString);			
		}
		// Reached by any CMDType without a case, such as 8200. An unknown command type is never
		// reported as an error; it only gives null.
		return null;
	}
	
	
}
