/*
 * Builds a QueryDeviceBindRequest message that asks about one device id and product type; the Body
 * extends SessionBody.
 */
package com.obravia.platform.api.request;

public class CheckDevcieBindStatusRequest extends Request {

    public CheckDevcieBindStatusRequest(String deviceId, String productType) {
        super(MsgType.QueryDeviceBindRequest);
        Body body = new Body();

        body.DeviceId = deviceId;
        body.ProductType = productType;
        Body = body;
    }

    /**
     * 数据内部类
     */
    class Body extends SessionBody {
        public String DeviceId;
        public String ProductType;
    }
}
