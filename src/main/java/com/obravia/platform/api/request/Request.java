/*
 * Base for the outgoing platform messages in this package. A subclass passes a MsgType string to
 * the constructor, fills a body object and stores it in Body. toJSON then turns the whole request
 * into a JSON object with MessageType and Body keys. Bodies that extend SessionBody take the
 * current session key from PlatformApi when they are created, so SessionId appears inside Body
 * next to the subclass's own fields. MsgType holds the strings used as MessageType values.
 */
package com.obravia.platform.api.request;

import com.google.gson.GsonBuilder;
import com.obravia.platform.api.PlatformApi;

/**
 * Field names are written to JSON exactly as declared, so the capitalised names here and in the
 * subclasses' bodies are the wire keys; renaming one changes the message.
 */
public class Request {
    /**
     * Set only by the constructor; every subclass shown passes a MsgType constant.
     */
    public String MessageType;
    /**
     * Declared as Object so each subclass can store its own body type; Gson serializes an
     * Object-typed field by the value's runtime class, so the subclass's fields are written. If
     * Body is never set, it stays null and Gson's default settings leave the Body key out.
     */
    protected Object Body;

    /**
     * Only records the type string; the subclass constructor must assign Body before toJSON is
     * called.
     */
    public Request(String msgType) {
        MessageType = msgType;
    }

    public String toJSON() {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(this);
    }

    /**
     * An inner, non-static class, so it can only be created from within a Request instance, as the
     * subclass constructors do with new Body().
     */
    public class SessionBody {
        /**
         * Serialized inside Body, so each session-bound message carries SessionId next to its own
         * fields; with a null key, Gson's default null handling leaves the SessionId key out.
         */
        public String SessionId;

        public SessionBody() {
            // The key is read once, when the body is constructed; a body built before a session
            // exists, or kept after the key changes, still holds the key that was current at
            // construction.
            SessionId = PlatformApi.getInstance().getSessionKey();
        }
    }

    /**
     * Constants whose values are sent as MessageType; most come in Request and Response pairs
     * named after the same operation.
     */
    public static class MsgType {
        public static final String LoginRequest = "LoginRequest";
        public static final String LoginResponse = "LoginResponse";
        public static final String GetAllAreaInfoRequest = "GetAllAreaInfoRequest";
        public static final String GetAllAreaInfoResponse = "GetAllAreaInfoResponse";
        public static final String UserRegisterRequest = "UserRegisterRequest";
        public static final String UserRegisterResponse = "UserRegisterResponse";
        public static final String GetVerifyCodeRequest = "GetVerifyCodeRequest";
        public static final String GetVerifyCodeResponse = "GetVerifyCodeResponse";
        public static final String ModifyUserPasswordRequest = "ModifyUserPasswordRequest";
        public static final String ModifyUserPasswordResponse = "ModifyUserPasswordResponse";
        public static final String ModifyPasswordByVerifyRequest = "ModifyPasswordByVerifyRequest";
        public static final String ModifyPasswordByVerifyResponse = "ModifyPasswordByVerifyResponse";
        public static final String AppHeartRequest = "AppHeartRequest";
        public static final String AppHeartResponse = "AppHeartResponse";
        public static final String LogoutRequest = "LogoutRequest";
        public static final String LogoutResponse = "LogoutResponse";
        public static final String AppGetSubDeviceListRequest = "AppGetSubDeviceListRequest";
        public static final String AppGetSubDeviceListResponse = "AppGetSubDeviceListResponse";
        public static final String AddSubDeviceRequest = "AddSubDeviceRequest";
        public static final String AddSubDeviceResponse = "AddSubDeviceResponse";
        public static final String DeleteSubDeviceRequest = "DeleteSubDeviceRequest";
        public static final String DeleteSubDeviceResponse = "DeleteSubDeviceResponse";
        public static final String GetSubDevListRecordRequest = "GetSubDevListRecordRequest";
        public static final String GetSubDevListRecordResponse = "GetSubDevListRecordResponse";
        public static final String GetDevSensorListRequest = "GetDevSensorListRequest";
        public static final String GetDevSensorListResponse = "GetDevSensorListResponse";
        public static final String GetSceneTaskListRequest = "GetSceneTaskListRequest";
        public static final String GetSceneTaskListResponse = "GetSceneTaskListResponse";
        public static final String AddSceneTaskRequest = "AddSceneTaskRequest";
        public static final String AddSceneTaskResponse = "AddSceneTaskResponse";
        public static final String GetSceneIfExeListRequest = "GetSceneIfExeListRequest";
        public static final String GetSceneIfExeListResponse = "GetSceneIfExeListResponse";
        public static final String ModifySceneTaskRequest = "ModifySceneTaskRequest";
        public static final String ModifySceneTaskResponse = "ModifySceneTaskResponse";
        public static final String DeleteSceneTaskRequest = "DeleteSceneTaskRequest";
        public static final String DeleteSceneTaskResponse = "DeleteSceneTaskResponse";
        public static final String BypassParamRequest = "BypassParamRequest";
        public static final String BypassParamResponse = "BypassParamResponse";
        /**
         * NotifyDeviceStatus has no Request or Response partner here.
         */
        public static final String NotifyDeviceStatus = "NotifyDeviceStatus";
        public static final String GetPinPortStatusRequest = "GetPinPortStatusRequest";
        public static final String GetPinPortStatusResponse = "GetPinPortStatusResponse";
        public static final String QuerySubDevReportRequest = "QuerySubDevReportRequest";
        public static final String QuerySubDevReportResponse = "QuerySubDevReportResponse";
        public static final String GetUserDeviceListRequest = "GetUserDeviceListRequest";
        public static final String GetUserDeviceListResponse = "GetUserDeviceListResponse";
        public static final String QueryDeviceBindRequest = "QueryDeviceBindRequest";
        public static final String QueryDeviceBindResponse = "QueryDeviceBindResponse";
        public static final String GetAppNewestFromUPSRequest = "GetAppNewestFromUPSRequest";
        public static final String GetAppNewestFromUPSResponse = "GetAppNewestFromUPSResponse";
        public static final String QueryNewerVersionUPSRequest = "QueryNewerVersionUPSRequest";
        public static final String QueryNewerVersionUPSResponse = "QueryNewerVersionUPSResponse";
        public static final String GetShareUserListRequest = "GetShareUserListRequest";
        public static final String GetShareUserListResponse = "GetShareUserListResponse";
        public static final String CheckDeviceRegisterRequest = "CheckDeviceRegisterRequest";
        public static final String CheckDeviceRegisterResponse = "CheckDeviceRegisterResponse";
        public static final String BindSmartDeviceRequest = "BindSmartDeviceRequest";
        public static final String BindSmartDeviceResponse = "BindSmartDeviceResponse";
        public static final String ModifyDeviceAttrRequest = "ModifyDeviceAttrRequest";
        public static final String ModifyDeviceAttrResponse = "ModifyDeviceAttrResponse";
        public static final String AddDeviceSensorRequest = "AddDeviceSensorRequest";
        public static final String AddDeviceSensorResponse = "AddDeviceSensorResponse";
        public static final String UnbindSmartDeviceRequest = "UnbindSmartDeviceRequest";
        public static final String UnbindSmartDeviceResponse = "UnbindSmartDeviceResponse";
        public static final String AppGetBSAddressRequest = "AppGetBSAddressRequest";
        public static final String ForceUnbindDeviceRequest = "ForceUnbindDeviceRequest";
        public static final String ForceUnbindDeviceResponse = "ForceUnbindDeviceResponse";
        /**
         * The field name differs in case from its value "AppGetBSAddressResponse"; code refers to
         * the field name, while the string sent or compared is the value.
         */
        public static final String APPGetBSAddressResponse = "AppGetBSAddressResponse";
        public static final String DeleteDeviceSensorRequest = "DeleteDeviceSensorRequest";
        public static final String DeleteDeviceSensorResponse = "DeleteDeviceSensorResponse";
        public static final String ModifyDevSensorInfoRequest = "ModifyDevSensorInfoRequest";
        public static final String ModifyDevSensorInfoResponse = "ModifyDevSensorInfoResponse";
        public static final String SetDevicePushStateRequest = "SetDevicePushStateRequest";
        public static final String SetDevicePushStateResponse = "SetDevicePushStateResponse";
        public static final String GetDevicePushStateRequest = "GetDevicePushStateRequest";
        public static final String GetDevicePushStateResponse = "GetDevicePushStateResponse";
        public static final String QueryMsgInfoRequest = "QueryMsgInfoRequest";
        public static final String QueryMsgInfoResponse = "QueryMsgInfoResponse";
        /**
         * PushMsgRequest has no matching Response constant here.
         */
        public static final String PushMsgRequest = "PushMsgRequest";
        public static final String SetReadedRequest = "SetReadedRequest";
        public static final String SetReadedResponse = "SetReadedResponse";
        public static final String GetMsgRequest = "GetMsgRequest";
        public static final String GetMsgResponse = "GetMsgResponse";
        public static final String GetUserForceDevRequest = "GetUserForceDevRequest";
        public static final String GetUserForceDevResponse = "GetUserForceDevResponse";
        public static final String LoginCGSARequest = "LoginCGSARequest";
        public static final String LoginCGSAResponse = "LoginCGSAResponse";
        public static final String AddUserPetRequest = "AddUserPetRequest";
        public static final String AddUserPetResponse = "AddUserPetResponse";
        public static final String ModifyPetInfoRequest = "ModifyPetInfoRequest";
        public static final String ModifyPetInfoResponse = "ModifyPetInfoResponse";
        public static final String DeleteUserPetRequest = "DeleteUserPetRequest";
        public static final String DeleteUserPetResponse = "DeleteUserPetResponse";
        public static final String GetPetListRequest = "GetPetListRequest";
        public static final String GetPetListResponse = "GetPetListResponse";
        public static final String BindPetFeederRequest = "BindPetFeederRequest";
        public static final String BindPetFeederResponse = "BindPetFeederResponse";
        public static final String ModifyChanNameRequest = "ModifyChanNameRequest";
        public static final String ModifyChanNameResponse = "ModifyChanNameResponse";

    }

}
