package com.obravia.platform.device.welmelor.response;

import com.obravia.platform.api.response.BaseResponse;

import java.util.List;

/**
 * Body.DeviceParam of the 录像或报警列表 (1920, 1922, 1924, 1926); S and E are UTC seconds, AT the alarm type reply.
 */
public class StRecordInfoResponse extends BaseResponse {

    public DevBody Body;

    public static class Param extends DevResponse.ResponseDeviceParam {
        public List<Record> RecordList;
        public int Size;
    }

    public static class Record {
        public String S;
        public String E;
        public int AT;
    }

    public class DevBody extends DevResponseBody {
        public Param DeviceParam;
    }
}
