/*
 * Builds the BindSmartDeviceRequest message, which ties a device to a user, with every argument
 * copied unchanged into a Body that extends SessionBody.
 */
package com.obravia.platform.api.request;

public class BindSmartDeviceRequest extends Request {

    /**
     * Nothing is checked here: a null or empty string reaches the Body as it is, and deviceType is
     * stored as the given int.
     */
    public BindSmartDeviceRequest(String userName, String deviceId, boolean smartBindFlag, String deviceName, int deviceType, String modelType, String deviceVersion, String connectValue) {
        super(MsgType.BindSmartDeviceRequest);
        Body body = new Body();

        body.UserName = userName;
        body.DeviceId = deviceId;
        body.SmartBindFlag = smartBindFlag;
        body.DeviceName = deviceName;
        body.DeviceType = deviceType;
        body.ModelType = modelType;
        body.DeviceVersion = deviceVersion;
        body.ConnectValue = connectValue;
        Body = body;
    }

    /**
     * 数据内部类
     */
    class Body extends SessionBody {
        public String UserName;
        public String DeviceId;
        /** true: the user binds the device as its owner; false: as a shared user */
        public boolean SmartBindFlag;
        public String DeviceName;
        public int DeviceType;
        public String ModelType;
        public String DeviceVersion;
        public String ConnectValue;
    }
}
