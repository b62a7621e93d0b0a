/*
 * Builds the AppGetBSAddressRequest message from a user name, a channel and the server type codes
 * wanted; the array is stored by reference, so later changes to it show in the body.
 */
package com.obravia.platform.api.request;

public class AppGetBSAddressRequest extends Request {

    public AppGetBSAddressRequest(String userName, String channel, int[] serverTypes) {
        super(MsgType.AppGetBSAddressRequest);
        Body body = new Body();

        body.UserName = userName;
        body.Channel = channel;
        body.ServerType = serverTypes;
        Body = body;
    }

    /**
     * 数据内部类
     */
    class Body {
        public String UserName;
        public String Channel;
        public int[] ServerType;
    }
}
