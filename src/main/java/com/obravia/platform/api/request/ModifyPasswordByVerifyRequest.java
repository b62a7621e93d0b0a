/*
 * Builds a ModifyPasswordByVerifyRequest message: a user type, the user's identifying string, the
 * new password and a verify code. They go in a plain Body, not a SessionBody.
 */
package com.obravia.platform.api.request;

public class ModifyPasswordByVerifyRequest extends Request {

    public ModifyPasswordByVerifyRequest(int userType, String userInfo, String newPassword, String verifyCode) {
        super(MsgType.ModifyPasswordByVerifyRequest);
        Body body = new Body();

        body.UserType = userType;
        body.UserInfo = userInfo;
        body.NewPassword = newPassword;
        body.VerifyCode = verifyCode;
        Body = body;
    }

    /**
     * 数据内部类
     */
    class Body {
        public int UserType;
        public String UserInfo;
        public String NewPassword;
        public String VerifyCode;
    }
}
