/*
 * Reads the device's answer to adding a timing entry. parserJson decodes the JSON with the
 * inherited gson, copies PinPort into pinPort and builds a single RecordQuery in iotTimeingInfo
 * from the rest of DeviceParam.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.model.RecordQuery;
import com.obravia.platform.device.welmelor.response.DevResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加接口定时
 */
public class IotSetTimeingResult extends DevResult {

    //端口
    public int pinPort;
    public RecordQuery iotTimeingInfo;
    public IotSetTimeingResult(int gosid, int errorCode, int seqNo, String json) {
        super(gosid, DevCmd.iotSetTimeing, errorCode, seqNo, json);
    }

    @Override
    protected void parserJson(String json) {
        Response initRsp = gson.fromJson(json, Response.class);
        if (initRsp != null && initRsp.Body != null && initRsp.Body.DeviceParam != null) {
            Response.Param param = initRsp.Body.DeviceParam;
            pinPort = param.PinPort;
            // RecordQuery is a holder here: year takes device_switch, month time and day timeID,
            // the same mapping IotGetTimeingResult uses for its list entries.
            iotTimeingInfo = new RecordQuery();
            iotTimeingInfo.year = param.device_switch;
            iotTimeingInfo.month = param.time;
            iotTimeingInfo.day = param.timeID;
            // dayNumbers is always a new list, copied from execution_rule when present and empty
            // otherwise, so it is not null once DeviceParam was found.
            iotTimeingInfo.dayNumbers = new ArrayList<>();
            if (param.execution_rule != null) {
                iotTimeingInfo.dayNumbers.addAll(param.execution_rule);
            }
        }
    }

    protected class Response extends BaseResponse {
        public DevBody Body;

        public class DevBody extends DevResponseBody {
            public Param DeviceParam;
        }

        public class Param extends DevResponse.ResponseDeviceParam {
            public int PinPort;
            public int timeID;
            public List<Integer> execution_rule;
            public int time;
            public int device_switch;
        }
    }

}
