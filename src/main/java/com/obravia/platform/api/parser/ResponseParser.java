/*
 * Turns a native event, given as type, return code, payload text and protocol version, into a
 * typed ApiResponse or an Android broadcast. Event types 0 to 2 wrap the raw payload without
 * parsing; type 3 is read by Gson as a BaseResponse whose MessageType picks the response class;
 * any other type yields null. Before dispatch, reportUpsError checks the effective code and may
 * ask the ServerSelector singleton to switch servers. Bypass and push messages are broadcast
 * instead of returned, so a null result means forwarded, unparseable or unknown. Both methods are
 * static and keep no state of their own between calls.
 */
package com.obravia.platform.api.parser;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obravia.platform.api.ServerSelector;
import com.obravia.platform.api.constant.StatusConstants;
import com.obravia.platform.api.task.AddSceneTaskResponse;
import com.obravia.platform.api.task.AddSubDeviceResponse;
import com.obravia.platform.api.task.AddUserPetResponse;
import com.obravia.platform.api.task.ApiResponse;
import com.obravia.platform.api.task.ApiResponse.ApiMethod;
import com.obravia.platform.api.task.AreaInfoResponse;
import com.obravia.platform.api.task.BindDeviceResponse;
import com.obravia.platform.api.task.BindDeviceResponseV1;
import com.obravia.platform.api.task.CheckDeviceRegisterResponse;
import com.obravia.platform.api.task.DataResponse;
import com.obravia.platform.api.task.DeleteSubDeviceResponse;
import com.obravia.platform.api.task.DevSensorListResponse;
import com.obravia.platform.api.task.DeviceListResponse;
import com.obravia.platform.api.task.DevicePushStateResponse;
import com.obravia.platform.api.task.GetMsgTask;
import com.obravia.platform.api.task.GetPetListTask;
import com.obravia.platform.api.task.GetPinPortStatusTask;
import com.obravia.platform.api.task.GetSceneIfExeListTask;
import com.obravia.platform.api.task.GetSceneTaskListTask;
import com.obravia.platform.api.task.GetShareUserListTask;
import com.obravia.platform.api.task.GetSubDevListRecordTask;
import com.obravia.platform.api.task.GetUserForceDevTask;
import com.obravia.platform.api.task.HeartbeatResponse;
import com.obravia.platform.api.task.JsonUtil;
import com.obravia.platform.api.task.LoginTask;
import com.obravia.platform.api.task.ModifyDeviceAttrTask;
import com.obravia.platform.api.task.ModifySubDeviceNameTask;
import com.obravia.platform.api.task.NewerVersionResponse;
import com.obravia.platform.api.task.NotifyDeviceStatusResponse;
import com.obravia.platform.api.task.PushMsgResponse;
import com.obravia.platform.api.task.CheckBindStatusResponse;
import com.obravia.platform.api.task.QueryMsgInfoResponse;
import com.obravia.platform.api.task.QuerySubDevReportResponse;
import com.obravia.platform.api.task.ResultResponse;
import com.obravia.platform.api.task.SubDeviceListResponse;
import com.obravia.platform.api.task.UnbindResponse;
import com.obravia.platform.api.task.UnbindDeviceResponseV1;
import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.base.PlatformBase;
import com.obravia.platform.device.model.DevAlarmInfo;
import com.obravia.platform.device.log.DevLog;
import com.obravia.platform.device.welmelor.response.DevResponse;

/**
 * Only static members are declared, so callers use ResponseParser.parse directly without an
 * instance.
 */
public class ResponseParser extends PlatformBase {
	/**
	 * 解析
	 *
	 * @param context   上下文
	 * @param eventType 类型
	 * @param retCode   返回码
	 * @param data      数据
	 * @param version   版本
	 * @return 解析结果，广播转发或无法解析时为 null
	 */
	public static ApiResponse parse(Context context, int eventType, int retCode, String data, int version) {
		// action and intent are assigned only in the two broadcasting branches; alarmInfo starts
		// null and is set only for push messages.
		String action;
		Intent intent;
		DevAlarmInfo alarmInfo = null;

		// Event types 0, 1 and 2 skip JSON parsing entirely and keep the caller's retCode
		// unchanged, so data may be any text here.
		if (0 == eventType || 1 == eventType || 2 == eventType) {
			return new ResultResponse(eventType, retCode, data);
		}

		else if (3 == eventType) {
			// A fresh Gson is built per call and reused below to parse the same payload a second
			// time for bypass messages.
			Gson gson = new Gson();
			BaseResponse base = null;

			try {
				// Only the common envelope is read first; its ResultCode and MessageType decide
				// everything that follows.
				base = gson.fromJson(data, BaseResponse.class);
			} catch (Exception e) {
				// Malformed JSON is logged with the full payload and reported as null, the same
				// result the caller sees for an unknown message.
				DevLog.log("DEV_JNI", "PARSER_Exception:" + e.getMessage() + ",DATA=" + data);
				return null;
			}

			// Gson returns null instead of throwing when data is null, so this guard keeps base
			// from being dereferenced as null below.
			if (null == base) {
				return null;
			}

			// A nonzero retCode from the native layer wins over the body; only retCode 0 defers to
			// ResultCode. Example: retCode 0 with ResultCode -105 gives code -105, while retCode
			// -3 gives -3 whatever the body says.
			int code = retCode;
			if (0 == retCode) {
				code = base.ResultCode;
			}
			String MessageType = base.MessageType;
			// Runs for every type-3 message before dispatch, so even broadcast or unrecognised
			// message types can trigger a server switch.
			reportUpsError(MessageType, code);
			// Bypass traffic is not turned into an ApiResponse; it is re-parsed only far enough to
			// read the device id and then forwarded.
			if (TextUtils.equals("BypassParamResponse", MessageType) || TextUtils.equals("BypassParamRequest", MessageType)) {
				DevResponse bResponse = gson.fromJson(data, DevResponse.class);
				String deviceId = bResponse.Body.DeviceId;
				// The action joins a fixed prefix, the device id and the package name, so only
				// receivers registered for that exact device and app get it; for device id D and
				// package P it reads EXTRA_DEV_RESPONSE_ACTION_DP.
				action = "EXTRA_DEV_RESPONSE_ACTION_" + deviceId + context.getPackageName();
				intent = new Intent();
				intent.setAction(action);
				intent.putExtra("EXTRA_EVENTTYPE", eventType);
				// The extras carry the native retCode, not the derived code, along with the
				// untouched payload for the receiver to parse itself.
				intent.putExtra("EXTRA_RET_CODE", retCode);
				intent.putExtra("EXTRA_DATA", data);
				context.sendBroadcast(intent);
				// Returning null tells the caller there is nothing left to deliver through its own
				// callback.
				return null;
			}

			else if (TextUtils.equals("PushMsgRequest", MessageType)) {
				DevLog.log("DEV_JNI", "------send cast:DATA=" + data);
				// The alarm is built from the derived code, and its pushType is then forced to
				// StatusConstants.success before sending.
				alarmInfo = new PushMsgResponse(eventType, code, data).build();
				alarmInfo.pushType = StatusConstants.success;
				intent = new Intent();
				intent.setAction("com.zaldefen.pushmsg.action");
				intent.putExtra("EXTRA_PUSH_MSG", alarmInfo);

				// 显式指定接收者，推送广播直接送达本应用的推送接收器
				intent.setComponent(new ComponentName(context.getPackageName(), "com.zaldefen.ulifeplus.receiver.WelmelorPushMsgBroadReceiver"));
				// With the component set, only that receiver class inside this package gets the
				// broadcast, whatever other filters match the action.
				context.sendBroadcast(intent);
				return null;
			}

			else if (TextUtils.equals("AppHeartResponse", MessageType)) {
				// From here each branch returns a response built from the derived code; most
				// accept both the Response and Request spelling of a name, so either direction
				// maps to one class.
				return new HeartbeatResponse(eventType, code, data);
			}

			else if (TextUtils.equals("LoginCGSAResponse", MessageType) || TextUtils.equals("LoginCGSARequest", MessageType)) {
				// Login through this message pair yields a LoginTask, unlike the LoginResponse
				// branch further down, which maps to registPush.
				return new LoginTask(eventType, code, data);
			}

			else if (TextUtils.equals("AppGetBSAddressResponse", MessageType) || TextUtils.equals("AppGetBSAddressRequest", MessageType)) {
				return new DataResponse(eventType, code, data);
			}

			else if (TextUtils.equals("GetAllAreaInfoResponse", MessageType) || TextUtils.equals("GetAllAreaInfoRequest", MessageType)) {
				return new AreaInfoResponse(eventType, code, data);
			}

			else if (TextUtils.equals("UserRegisterResponse", MessageType) || TextUtils.equals("UserRegisterRequest", MessageType)) {
				// Messages without a dedicated class become a plain ApiResponse tagged with an
				// ApiMethod value, so the caller can still tell them apart.
				return new ApiResponse(ApiMethod.regist, eventType, code, data);
			}

			else if (TextUtils.equals("BindSmartDeviceResponse", MessageType) || TextUtils.equals("BindSmartDeviceRequest", MessageType)) {
				// Only version 1 selects the V1 binding response; any other value, including 0 or
				// 2, falls back to BindDeviceResponse.
				return (version == 1) ? new BindDeviceResponseV1(eventType, code, data) : new BindDeviceResponse(eventType, code, data);
			}

			else if (TextUtils.equals("UnbindSmartDeviceResponse", MessageType) || TextUtils.equals("UnbindSmartDeviceRequest", MessageType)) {
				// Unbinding follows the same rule: version 1 picks UnbindDeviceResponseV1, every
				// other version UnbindResponse.
				return (version == 1) ? new UnbindDeviceResponseV1(eventType, code, data) : new UnbindResponse(eventType, code, data);
			}

			else if (TextUtils.equals("ModifyDeviceAttrResponse", MessageType) || TextUtils.equals("ModifyDeviceAttrRequest", MessageType)) {
				return new ModifyDeviceAttrTask(eventType, code, data);
			}

			else if (TextUtils.equals("GetUserDeviceListResponse", MessageType) || TextUtils.equals("GetUserDeviceListRequest", MessageType)) {
				return new DeviceListResponse(eventType, code, data);
			}

			else if (TextUtils.equals("QueryDeviceBindResponse", MessageType) || TextUtils.equals("QueryDeviceBindRequest", MessageType)) {
				return new CheckBindStatusResponse(eventType, code, data);
			}

			else if (TextUtils.equals("ModifyUserPasswordResponse", MessageType) || TextUtils.equals("ModifyUserPasswordRequest", MessageType)) {
				return new ApiResponse(ApiMethod.modifyUserPassword, eventType, code, data);
			}

			else if (TextUtils.equals("GetVerifyCodeResponse", MessageType) || TextUtils.equals("GetVerifyCodeRequest", MessageType)) {
				return new ApiResponse(ApiMethod.getVerifyCode, eventType, code, data);
			}

			else if (TextUtils.equals("ModifyPasswordByVerifyResponse", MessageType) || TextUtils.equals("ModifyPasswordByVerifyRequest", MessageType)) {
				return new ApiResponse(ApiMethod.modifyPasswordByVerify, eventType, code, data);
			}

			else if (TextUtils.equals("NotifyDeviceStatus", MessageType)) {
				// Only the bare NotifyDeviceStatus name is matched, with no Response or Request
				// suffix.
				return new NotifyDeviceStatusResponse(eventType, code, data);
			}

			else if (TextUtils.equals("QueryNewerVersionUPSResponse", MessageType) || TextUtils.equals("QueryNewerVersionUPSRequest", MessageType)) {
				return new NewerVersionResponse(eventType, code, data);
			}

			else if (TextUtils.equals("LoginResponse", MessageType)) {
				// LoginResponse and LogoutResponse have no Request counterpart here and map to
				// registPush and unRegistPush, apart from the LoginCGSA pair above.
				return new ApiResponse(ApiMethod.registPush, eventType, code, data);
			}

			else if (TextUtils.equals("LogoutResponse", MessageType)) {
				return new ApiResponse(ApiMethod.unRegistPush, eventType, code, data);
			}

			else if (TextUtils.equals("GetDevicePushStateResponse", MessageType)) {
				// Push-state messages match by their Response name only; GetDevicePushStateRequest
				// or SetDevicePushStateRequest falls through to the final null.
				return new DevicePushStateResponse(eventType, code, data);
			}

			else if (TextUtils.equals("SetDevicePushStateResponse", MessageType)) {
				return new ApiResponse(ApiMethod.setDevPushStatus, eventType, code, data);
			}

			else if (TextUtils.equals("GetAppNewestFromUPSResponse", MessageType) || TextUtils.equals("GetAppNewestFromUPSRequest", MessageType)) {
				// App-newest messages go to JsonUtil; the same names also get their own
				// server-switch argument in reportUpsError.
				return new JsonUtil(eventType, code, data);
			}

			else if (TextUtils.equals("QueryMsgInfoResponse", MessageType)) {
				// QueryMsgInfo, GetMsg and SetReaded are likewise matched only by their Response
				// names.
				return new QueryMsgInfoResponse(eventType, code, data);
			}

			else if (TextUtils.equals("GetMsgResponse", MessageType)) {
				return new GetMsgTask(eventType, code, data);
			}

			else if (TextUtils.equals("SetReadedResponse", MessageType)) {
				return new ApiResponse(ApiMethod.setMsgReaded, eventType, code, data);
			}

			else if (TextUtils.equals("CheckDeviceRegisterResponse", MessageType) || TextUtils.equals("CheckDeviceRegisterRequest", MessageType)) {
				return new CheckDeviceRegisterResponse(eventType, code, data);
			}

			else if (TextUtils.equals("ForceUnbindDeviceResponse", MessageType) || TextUtils.equals("ForceUnbindDeviceRequest", MessageType)) {
				return new ApiResponse(ApiMethod.forceUnbindDevice, eventType, code, data);
			}

			else if (TextUtils.equals("QuerySubDevReportResponse", MessageType) || TextUtils.equals("QuerySubDevReportRequest", MessageType)) {
				return new QuerySubDevReportResponse(eventType, code, data);
			}

			else if (TextUtils.equals("AddSubDeviceResponse", MessageType) || TextUtils.equals("AddSubDeviceRequest", MessageType)) {
				return new AddSubDeviceResponse(eventType, code, data);
			}

			else if (TextUtils.equals("DeleteSubDeviceResponse", MessageType) || TextUtils.equals("DeleteSubDeviceRequest", MessageType)) {
				return new DeleteSubDeviceResponse(eventType, code, data);
			}

			else if (TextUtils.equals("ModifyChanNameResponse", MessageType) || TextUtils.equals("ModifyChanNameRequest", MessageType)) {
				return new ModifySubDeviceNameTask(eventType, code, data);
			}

			else if (TextUtils.equals("AddUserPetResponse", MessageType) || TextUtils.equals("AddUserPetRequest", MessageType)) {
				return new AddUserPetResponse(eventType, code, data);
			}

			else if (TextUtils.equals("BindPetFeederResponse", MessageType) || TextUtils.equals("BindPetFeederRequest", MessageType)) {
				return new ApiResponse(ApiMethod.bindPetFeeder, eventType, code, data);
			}

			else if (TextUtils.equals("GetPetListResponse", MessageType) || TextUtils.equals("GetPetListRequest", MessageType)) {
				return new GetPetListTask(eventType, code, data);
			}

			else if (TextUtils.equals("ModifyPetInfoResponse", MessageType) || TextUtils.equals("ModifyPetInfoRequest", MessageType)) {
				return new ApiResponse(ApiMethod.modifyPetInfo, eventType, code, data);
			}

			else if (TextUtils.equals("DeleteUserPetResponse", MessageType) || TextUtils.equals("DeleteUserPetRequest", MessageType)) {
				return new ApiResponse(ApiMethod.deleteUserPet, eventType, code, data);
			}

			else if (TextUtils.equals("GetShareUserListResponse", MessageType) || TextUtils.equals("GetShareUserListRequest", MessageType)) {
				return new GetShareUserListTask(eventType, code, data);
			}

			else if (TextUtils.equals("AppGetSubDeviceListResponse", MessageType) || TextUtils.equals("AppGetSubDeviceListRequest", MessageType)) {
				return new SubDeviceListResponse(eventType, code, data);
			}

			else if (TextUtils.equals("AddDeviceSensorResponse", MessageType) || TextUtils.equals("AddDeviceSensorRequest", MessageType)) {
				return new ApiResponse(ApiMethod.addDeviceSensor, eventType, code, data);
			}

			else if (TextUtils.equals("DeleteDeviceSensorResponse", MessageType) || TextUtils.equals("DeleteDeviceSensorRequest", MessageType)) {
				return new ApiResponse(ApiMethod.deleteDeviceSensor, eventType, code, data);
			}

			else if (TextUtils.equals("ModifyDevSensorInfoResponse", MessageType) || TextUtils.equals("ModifyDevSensorInfoRequest", MessageType)) {
				return new ApiResponse(ApiMethod.modifyDevSensorInfo, eventType, code, data);
			}

			else if (TextUtils.equals("GetDevSensorListResponse", MessageType) || TextUtils.equals("GetDevSensorListRequest", MessageType)) {
				return new DevSensorListResponse(eventType, code, data);
			}

			else if (TextUtils.equals("GetSubDevListRecordResponse", MessageType) || TextUtils.equals("GetSubDevListRecordRequest", MessageType)) {
				return new GetSubDevListRecordTask(eventType, code, data);
			}

			else if (TextUtils.equals("GetUserForceDevResponse", MessageType) || TextUtils.equals("GetUserForceDevRequest", MessageType)) {
				return new GetUserForceDevTask(eventType, code, data);
			}

			else if (TextUtils.equals("AddSceneTaskResponse", MessageType) || TextUtils.equals("AddSceneTaskRequest", MessageType)) {
				return new AddSceneTaskResponse(eventType, code, data);
			}

			else if (TextUtils.equals("DeleteSceneTaskResponse", MessageType) || TextUtils.equals("DeleteSceneTaskRequest", MessageType)) {
				return new ApiResponse(ApiMethod.deleteSceneTask, eventType, code, data);
			}

			else if (TextUtils.equals("ModifySceneTaskResponse", MessageType) || TextUtils.equals("ModifySceneTaskRequest", MessageType)) {
				return new ApiResponse(ApiMethod.modifySceneTask, eventType, code, data);
			}

			else if (TextUtils.equals("GetSceneTaskListResponse", MessageType) || TextUtils.equals("GetSceneTaskListRequest", MessageType)) {
				return new GetSceneTaskListTask(eventType, code, data);
			}

			else if (TextUtils.equals("GetSceneIfExeListResponse", MessageType) || TextUtils.equals("GetSceneIfExeListRequest", MessageType)) {
				return new GetSceneIfExeListTask(eventType, code, data);
			}

			else if (TextUtils.equals("GetPinPortStatusResponse", MessageType) || TextUtils.equals("GetPinPortStatusRequest", MessageType)) {
				return new GetPinPortStatusTask(eventType, code, data);
			}

			// An unrecognised MessageType returns null, although reportUpsError has already run
			// for it.
			return null;
		}

		// Any eventType other than 0 to 3 returns null without reading data.
		return null;
	}

 	/**
 	 * 按消息类型上报服务器错误
 	 *
 	 * @param MessageType
 	 * 			消息类型
 	 * @param code
 	 * 			返回码
 	 */
	private static void reportUpsError(String MessageType, int code) {
		// Code 0 has nothing to report, so it returns before any message-type check.
		if (code == 0) {
			return;
		}

		// Version-lookup messages, app-newest and newer-version in either spelling, are handled
		// apart from every other type.
		if (TextUtils.equals("GetAppNewestFromUPSResponse", MessageType) || TextUtils.equals("GetAppNewestFromUPSRequest", MessageType)
				|| TextUtils.equals("QueryNewerVersionUPSResponse", MessageType) || TextUtils.equals("QueryNewerVersionUPSRequest", MessageType)) {
			// Only -105 and -20004 switch servers here; any other nonzero code for these types is
			// ignored, and the return below keeps them out of the general rule.
			if (code == -105 || code == -20004) {
				ServerSelector.getInstance().switchServer(4);
			}
			return;
		}

		// All remaining types, including a null MessageType, use the same two codes but pass 3.
		// Example: GetPetListResponse with -105 calls switchServer(3),
		// QueryNewerVersionUPSResponse with -105 calls switchServer(4), and code -1 calls neither.
		if (code == -105 || code == -20004) {
			ServerSelector.getInstance().switchServer(3);
		}
	}
}
