/*
 * Builds a GetAppNewestFromUPSRequest message from the app's version and type, in a plain Body
 * that does not extend SessionBody.
 */
package com.obravia.platform.api.request;

public class CheckAppVersionRequest extends Request {

    public CheckAppVersionRequest(String clientVersion, String appType) {
        super(MsgType.GetAppNewestFromUPSRequest);
        Body body = new Body();

        body.ClientVersion = clientVersion;
        body.AppType = appType;
        Body = body;
    }

    /**
     * 数据内部类
     */
    class Body {
        public String ClientVersion;
        public String AppType;
    }
}
