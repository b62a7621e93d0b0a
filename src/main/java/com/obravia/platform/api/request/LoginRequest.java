/*
 * Builds the LoginCGSARequest message from a user name, a password and an extra auth string, in a
 * plain Body, not a SessionBody.
 */
package com.obravia.platform.api.request;

public class LoginRequest extends Request {

    public LoginRequest(String userName, String password, String extraAuth) {
        super(MsgType.LoginCGSARequest);
        Body body = new Body();

        body.UserName = userName;
        body.Password = password;
        body.ExtraAuth = extraAuth;
        Body = body;
    }

    /**
     * 数据内部类
     */
    class Body {
        public String UserName;
        public String Password;
        public String ExtraAuth;
    }
}
