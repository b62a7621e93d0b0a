/*
 * Builds the AppGetSubDeviceListRequest message for one user; its Body extends SessionBody and
 * carries only the user name.
 */
package com.obravia.platform.api.request;

public class AppGetSubDeviceListRequest extends Request {

    public AppGetSubDeviceListRequest(String userName) {
        super(MsgType.AppGetSubDeviceListRequest);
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
