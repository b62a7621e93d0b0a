/*
 * Builds a ModifyDeviceAttrRequest message that sets a device's name and password for a user; each
 * value is copied unchanged into a Body that extends SessionBody.
 */
package com.obravia.platform.api.request;

public class ModifyDeviceAttrRequest extends Request {

    public ModifyDeviceAttrRequest(String deviceId, String userName, String deviceName, String devicePassword) {
        super(MsgType.ModifyDeviceAttrRequest);
        Body body = new Body();

        body.DeviceId = deviceId;
        body.UserName = userName;
        body.DeviceName = deviceName;
        body.DevicePassword = devicePassword;
        Body = body;
    }

    /**
     * 数据内部类
     */
    class Body extends SessionBody {
        public String DeviceId;
        public String UserName;
        public String DeviceName;
        public String DevicePassword;
    }
}
