/*
 * Base for device commands sent through the platform as a BypassParamRequest. Each constructor
 * fills a RequestBody with the current session key, the device id, and a RequestDeviceParam
 * stamped with command type, channel and sub-identifier. Subclasses override getRequestDeviceParam
 * to supply their own Param, then cast Body back to fill command-specific fields.
 */
package com.obravia.platform.device.welmelor.request;

import com.obravia.platform.api.PlatformApi;
import com.obravia.platform.api.request.Request;

public class WelmelorDevRequest extends Request {

    public WelmelorDevRequest(String deviceId, int channel, int cmdType) {
        this(deviceId, channel, null, cmdType);
    }

    public WelmelorDevRequest(String deviceId, int channel, String subId, int cmdType) {
        super("BypassParamRequest");
        RequestBody Body = new RequestBody();
        Body.SessionId = PlatformApi.getInstance().getSessionKey();
        Body.DeviceId = deviceId;
        // This is called from the constructor, so the subclass override runs before the subclass
        // constructor body. A null return leaves DeviceParam unset and drops the command type.
        RequestDeviceParam param = getRequestDeviceParam();
        if (param != null) {
            param.CMDType = cmdType;
            param.channel = channel;
            param.subId = subId;
            Body.DeviceParam = param;
        }
        this.Body = Body;
    }

    public WelmelorDevRequest(String deviceId, int cmdType){
        this(deviceId, 0, cmdType);
    }

    public RequestDeviceParam getRequestDeviceParam() {
        return new RequestDeviceParam();
    }

    @Override
    public String toJSON() {
        return super.toJSON();
    }

    public static class RequestBody {
        public RequestDeviceParam DeviceParam;
        public String DeviceId;
        public String SessionId;
    }

    public static class RequestDeviceParam {
        public int CMDType;
        public int channel;
        public String subId;
    }
}
