package com.obravia.platform.api.task;

import com.google.gson.Gson;

/**
 * A parsed reply. Platform replies come from ResponseParser with the event type, the code (native
 * return value, else the reply's ResultCode) and the raw JSON; cloud tasks pass the HTTP status
 * as the code and replace statusCode with the reply's own code. The subclass reads the text in
 * parseResponse, which runs at the end of this constructor.
 */
public class ApiResponse {

	public enum ApiMethod {
		netConnect, login, appGetBSAddress, regist, getVerifyCode, modifyUserPassword,
		modifyPasswordByVerify, bindSmartDevice, unbindSmartDevice, modifyDeviceAttr, getDeviceList,
		checkDevcieBindStatus, forceUnbindDevice, queryNewerVersion, checkAppVersion, registPush,
		unRegistPush, setDevPushStatus, getDevPushStatus, setMsgReaded, queryMsgInfo, getMsg,
		appHeart, pushMsg, getAllAreaInfo, checkDeviceRegister, NotifyDeviceStatus,
		getSubDeviceList, querySubDevReport, addSubDevice, deleteSubDevice, modifySubDeviceName,
		getSubDevListRecord, getUserForceDev, getShareUserList, getPinPortStatus,
		addUserPet, bindPetFeeder, modifyPetInfo, deleteUserPet, getPetList,
		addDeviceSensor, deleteDeviceSensor, modifyDevSensorInfo, getDevSensorList,
		addSceneTask, deleteSceneTask, modifySceneTask, getSceneIfExeList, getSceneTaskList,
		getAliOrderInfo, createOrder, createWeixinOrder, paymentFree, paypalServerPay, getPaypalToken,
		queryOrder, verifyAliOrder, freeOrderCreate, freePlan, getPlan, getCloudOssInfo,
		getCloudStreamUrlList, getCloudSetMenuInfo, getCloudstoreService, getCloudCurrentService,
		getAllDevicesSetMenuInfo, getAllCloudAlarmVideoList, getCloudAlarmVideoListByTime,
		transferCloudService
	}

	protected ApiMethod method;
	/** Native event type: 0, 1, 2 connection states, 3 a message. */
	protected int eventType;
	protected int resultCode;
	protected int statusCode;
	protected String responseText;
	protected Gson gson = new Gson();

	public ApiResponse(ApiMethod method, int eventType, int code, String responseText) {
		this.method = method;
		this.eventType = eventType;
		this.resultCode = code;
		this.statusCode = code;
		this.responseText = responseText;
		parseResponse(responseText);
	}

	protected void parseResponse(String responseText) {
	}

	public ApiMethod getApiMethod() {
		return method;
	}

	public int getCode() {
		return statusCode;
	}
}
