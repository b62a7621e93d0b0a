/*
 * Builds the verification-code request, copying the find-password type, user info, verify way,
 * user type and MobileCN value unchanged into the body.
 */
package com.obravia.platform.api.request;

public class GetVerifyCodeRequest extends Request {

    public GetVerifyCodeRequest(int findPasswordType, String userInfo, int verifyWay, int userType, String mobileCN) {
        super(MsgType.GetVerifyCodeRequest);
        Body body = new Body();

        body.FindPasswordType = findPasswordType;
        body.UserInfo = userInfo;
        body.VerifyWay = verifyWay;
        body.UserType = userType;
        body.MobileCN = mobileCN;
        // This Body does not extend SessionBody, so no SessionId is serialized with this request.
        Body = body;
    }

    /**
     * 数据内部类
     */
    class Body {
        public int FindPasswordType;
        public String UserInfo;
        public int VerifyWay;
        public int UserType;
        public String MobileCN;
    }
}
