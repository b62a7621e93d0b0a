/*
 * Builds a ModifyUserPasswordRequest message with a user's old and new password, in a Body that
 * extends SessionBody.
 */
package com.obravia.platform.api.request;

public class ModifyUserPasswordRequest extends Request {

    public ModifyUserPasswordRequest(String userName, String oldPassword, String newPassword) {
        super(MsgType.ModifyUserPasswordRequest);
        Body body = new Body();

        body.UserName = userName;
        body.OldPassword = oldPassword;
        body.NewPassword = newPassword;
        Body = body;
    }

    /**
     * 数据内部类
     */
    class Body extends SessionBody {
        public String UserName;
        public String OldPassword;
        public String NewPassword;
    }
}
