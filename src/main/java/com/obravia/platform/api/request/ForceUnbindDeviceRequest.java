/*
 * Builds a ForceUnbindDeviceRequest message that names only the device id, in a Body that extends
 * SessionBody.
 */
package com.obravia.platform.api.request;

public class ForceUnbindDeviceRequest extends Request {

    public ForceUnbindDeviceRequest(String deviceId) {
        super(MsgType.ForceUnbindDeviceRequest);
        Body body = new Body();

        body.DeviceId = deviceId;
        Body = body;
    }

    /**
     * 数据内部类
     */
    class Body extends SessionBody {
        public String DeviceId;
    }
}
