/*
 * Builds a push-unregistration message with terminal, user name, token, app id and UUID in a
 * session body.
 */
package com.obravia.platform.api.request;

public class UnRegistPushRequest extends Request {

    public UnRegistPushRequest(String terminal, String userName, String token, String appId, String uuid) {
        // Tagged with MsgType.LogoutRequest, so its MessageType is "LogoutRequest".
        super(MsgType.LogoutRequest);
        Body body = new Body();

        body.Terminal = terminal;
        body.UserName = userName;
        body.Token = token;
        body.AppId = appId;
        body.UUID = uuid;

        Body = body;
    }

    /**
     * 数据内部类
     */
    public class Body extends SessionBody {
        String Terminal;
        String UserName;
        String Token;
        String AppId;
        String UUID;
    }

}
