/*
 * Types the reply's Body so that its DeviceParam carries auto_feed, a list of Info entries, next
 * to the shared CMDType and channel.
 */
package com.obravia.platform.device.welmelor.response;

import com.obravia.platform.api.response.BaseResponse;

import java.util.List;

/**
 * Body.DeviceParam of the 投喂计划 (2070) reply.
 */
public class GetAutoFeedPlanResponse extends BaseResponse {

    public DevBody Body;

    public static class Param extends DevResponse.ResponseDeviceParam {
        public List<Info> auto_feed;
    }

    /**
     * One auto_feed entry, whose four int fields read 0 wherever nothing assigns them.
     */
    public static class Info {
        public int hour;
        public int minute;
        public int weight;
        public int week;
    }

    public class DevBody extends DevResponseBody {
        public Param DeviceParam;
    }
}
