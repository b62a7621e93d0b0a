package com.obravia.platform.api.request;

public class UnbindSmartDeviceRequest extends Request {

    public UnbindSmartDeviceRequest(String userName, String deviceId, boolean smartBindFlag) {
        super(MsgType.UnbindSmartDeviceRequest);
        Body body = new Body();

        body.UserName = userName;
        body.DeviceId = deviceId;
        body.SmartBindFlag = smartBindFlag;
        Body = body;
    }

    /**
     * 数据内部类
     */
    class Body extends SessionBody {
        public String UserName;
        public String DeviceId;
        /** true: the owner unbinds the device; false: a shared user drops it */
        public boolean SmartBindFlag;
    }
}
