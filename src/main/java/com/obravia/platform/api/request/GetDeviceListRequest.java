/*
 * Builds a GetUserDeviceListRequest message for one user, in a Body that extends SessionBody.
 */
package com.obravia.platform.api.request;

public class GetDeviceListRequest extends Request {

    public GetDeviceListRequest(String userName) {
        super(MsgType.GetUserDeviceListRequest);
        Body body = new Body();

        body.UserName = userName;
        Body = body;
    }

    /**
     * 数据内部类
     */
    class Body extends SessionBody {
        public String UserName;
    }
}
