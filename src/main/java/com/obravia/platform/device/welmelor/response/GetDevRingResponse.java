/*
 * Types the reply's Body so that its DeviceParam adds alarm_ring_no and alarm_ring_play_flag, both
 * int, to the shared CMDType and channel.
 */
package com.obravia.platform.device.welmelor.response;

import com.obravia.platform.api.response.BaseResponse;

/**
 * Body.DeviceParam of the 设备铃声 (952) reply.
 */
public class GetDevRingResponse extends BaseResponse {

    public DevBody Body;

    public static class Param extends DevResponse.ResponseDeviceParam {
        public int alarm_ring_no;
        public int alarm_ring_play_flag;
    }

    public class DevBody extends DevResponseBody {
        public Param DeviceParam;
    }
}
