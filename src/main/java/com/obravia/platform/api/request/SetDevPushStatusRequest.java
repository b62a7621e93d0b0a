/*
 * Builds a SetDevicePushStateRequest message. It carries the same device fields as
 * GetDevPushStatusRequest plus the push items and their on/off states.
 */
package com.obravia.platform.api.request;

public class SetDevPushStatusRequest extends Request {

    public SetDevPushStatusRequest(String terminal, String userName, String deviceId, String password, String switchPos, String[] pushItems, boolean[] pushStates) {
        super(MsgType.SetDevicePushStateRequest);
        Body body = new Body();

        body.Terminal = terminal;
        body.UserName = userName;
        body.DeviceId = deviceId;
        body.Password = password;
        body.SwitchPos = switchPos;
        // Both arrays are stored by reference, and their lengths are not compared here.
        body.PushItems = pushItems;
        body.PushStates = pushStates;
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
        public String[] PushItems;
        public boolean[] PushStates;
    }
}
