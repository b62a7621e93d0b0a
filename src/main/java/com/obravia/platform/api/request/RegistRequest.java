/*
 * Builds the UserRegisterRequest message, copying each of the nine arguments one to one into a
 * plain Body that does not extend SessionBody.
 */
package com.obravia.platform.api.request;

public class RegistRequest extends Request {

    /**
     * Nothing is checked here: null or empty strings reach the Body as they are.
     */
    public RegistRequest(int registType, int channelType, String userName, String password, String email, String energy, String channelUser, String deviceId, String verifyCode) {
        super(MsgType.UserRegisterRequest);
        Body body = new Body();

        body.RegistType = registType;
        body.ChannelType = channelType;
        body.UserName = userName;
        body.Password = password;
        body.Email = email;
        body.Energy = energy;
        body.ChannelUser = channelUser;
        body.DeviceId = deviceId;
        body.VerifyCode = verifyCode;
        Body = body;
    }

    /**
     * 数据内部类
     */
    class Body {
        public int RegistType;
        public int ChannelType;
        public String UserName;
        public String Password;
        public String Email;
        public String Energy;
        public String ChannelUser;
        public String DeviceId;
        /** The code that GetVerifyCode sent to the account */
        public String VerifyCode;
    }
}
