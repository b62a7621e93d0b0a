/*
 * Builds a heartbeat message whose body carries only the SessionId from SessionBody.
 */
package com.obravia.platform.api.request;

public class AppHeartRequest extends Request {

    public AppHeartRequest() {
        super(MsgType.AppHeartRequest);
        Body = new RequestBody();
    }

    public class RequestBody extends SessionBody {

    }
}
