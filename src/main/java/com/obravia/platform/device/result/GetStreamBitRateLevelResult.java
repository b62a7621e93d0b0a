/*
 * Holds the device's answer to a stream bit-rate level query. parserJson decodes the JSON with the
 * inherited gson into the nested GetStreamBitRateLevelResponse shape and copies
 * Body.DeviceParam.stream0BitrateLevel into streamBitrateLevel.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.welmelor.response.DevResponse;

public class GetStreamBitRateLevelResult extends DevResult {

    public int streamBitrateLevel;

    public GetStreamBitRateLevelResult(int gosid, int errorCode, int seqNo, String json) {
        super(gosid, DevCmd.getStreamBitRateLevel, errorCode, seqNo, json);
    }

    @Override
    protected void parserJson(String json) {
        GetStreamBitRateLevelResponse level = gson.fromJson(json, GetStreamBitRateLevelResponse.class);
        // A null from gson (null or empty text) or a missing Body or DeviceParam skips the copy,
        // leaving streamBitrateLevel at 0 unless something set it before.
        if (level != null && level.Body != null && level.Body.DeviceParam != null) {
            GetStreamBitRateLevelResponse.Param param = level.Body.DeviceParam;
            streamBitrateLevel = param.stream0BitrateLevel;
        }
    }

    public class GetStreamBitRateLevelResponse extends BaseResponse {
        public DevBody Body;

        public class DevBody extends DevResponseBody {
            public Param DeviceParam;
        }

        public class Param extends DevResponse.ResponseDeviceParam {
            public int stream0BitrateLevel;
        }
    }
}
