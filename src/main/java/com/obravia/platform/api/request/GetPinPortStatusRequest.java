/*
 * Builds a GetPinPortStatusRequest message that lists the devices to ask about.
 */
package com.obravia.platform.api.request;

public class GetPinPortStatusRequest extends Request {

    /**
     * With varargs, calling with no ids stores an empty array, while passing an explicit null
     * array stores null.
     */
    public GetPinPortStatusRequest(String... deviceIds) {
        super(MsgType.GetPinPortStatusRequest);
        Body body = new Body();

        body.DeviceIdList = deviceIds;
        Body = body;
    }

    /**
     * 数据内部类
     */
    class Body extends SessionBody {
        public String[] DeviceIdList;
    }
}
