/*
 * Builds a QueryNewerVersionUPSRequest message from a device id, the environment, channel, app and
 * device versions, and the device type. All of them are strings, copied unchanged into a plain
 * Body.
 */
package com.obravia.platform.api.request;

public class QueryNewerVersionUPSRequest extends Request {

    public QueryNewerVersionUPSRequest(String deviceId, String environmentVersion, String channelName, String appVersion, String deviceVersion, String deviceType) {
        super(MsgType.QueryNewerVersionUPSRequest);
        Body body = new Body();

        body.DeviceId = deviceId;
        body.EnvironmentVersion = environmentVersion;
        body.ChannelName = channelName;
        body.AppVersion = appVersion;
        body.DeviceVersion = deviceVersion;
        body.DeviceType = deviceType;
        Body = body;
    }

    /**
     * 数据内部类
     */
    class Body {
        public String DeviceId;
        public String EnvironmentVersion;
        public String ChannelName;
        public String AppVersion;
        public String DeviceVersion;
        /**
         * A string here, unlike the int DeviceType of BindSmartDeviceRequest, so callers must pass
         * the type as text.
         */
        public String DeviceType;
    }
}
