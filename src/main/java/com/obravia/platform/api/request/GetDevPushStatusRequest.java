/*
 * Builds a GetDevicePushStateRequest message for one device. Terminal, user, device id, password
 * and switch position are all carried as strings, unchanged, in a Body that extends SessionBody.
 */
package com.obravia.platform.api.request;

public class GetDevPushStatusRequest extends Request {

    public GetDevPushStatusRequest(String terminal, String userName, String deviceId, String password, String switchPos) {
        super(MsgType.GetDevicePushStateRequest);
        Body body = new Body();

        body.Terminal = terminal;
        body.UserName = userName;
        body.DeviceId = deviceId;
        body.Password = password;
        body.SwitchPos = switchPos;
        Body = body;
    }

    /**
     * 数据内部类
     */
    class Body extends SessionBody {
        public String Terminal;
        public String UserName;
        public String DeviceId;
        public String Password;
        public String SwitchPos;
    }
}
