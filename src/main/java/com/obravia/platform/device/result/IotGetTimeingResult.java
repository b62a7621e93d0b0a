/*
 * Reads one page of timing entries for a port. parserJson decodes the JSON with the inherited
 * gson, copies PinPort and pageNum, then turns each timeing_list entry into a RecordQuery, keeping
 * reply order.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.model.RecordQuery;
import com.obravia.platform.device.welmelor.response.DevResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取定时 接口应答
 */
public class IotGetTimeingResult extends DevResult {

    //端口
    public int pinPort;
    public int pageNum;
    public List<RecordQuery> iotTimeingInfos;

    public IotGetTimeingResult(int gosid, int errorCode, int seqNo, String json) {
        super(gosid, DevCmd.iotGetTimeing, errorCode, seqNo, json);
    }

    @Override
    protected void parserJson(String json) {
        Response initRsp = gson.fromJson(json, Response.class);
        if (initRsp != null && initRsp.Body != null && initRsp.Body.DeviceParam != null) {
            Response.Param param = initRsp.Body.DeviceParam;
            pageNum = param.pageNum;
            pinPort = param.PinPort;
            // An absent or empty timeing_list leaves iotTimeingInfos null rather than an empty
            // list, so callers must check for null.
            if(param.timeing_list != null && param.timeing_list.size()>0){
                iotTimeingInfos = new ArrayList<>();
                for(Data data:param.timeing_list){
                    // RecordQuery fields serve as holders: year takes device_switch, month time,
                    // day timeID and channel valid.
                    RecordQuery info = new RecordQuery();
                    info.year = data.device_switch;
                    info.month = data.time;
                    info.day = data.timeID;
                    info.channel = data.valid;
                    // dayNumbers is always a new list, filled from execution_rule when present, so
                    // a missing rule gives an empty list, not null.
                    info.dayNumbers = new ArrayList<>();
                    if (data.execution_rule != null) {
                        info.dayNumbers.addAll(data.execution_rule);
                    }
                    iotTimeingInfos.add(info);
                }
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
            public int pageNum;
            public List<Data> timeing_list;
        }
    }

    /**
     * One timeing_list entry as gson decodes it; absent ints become 0 and an absent execution_rule
     * null.
     */
    protected class Data{
        public int device_switch;
        public int time;
        public int timeID;
        public int valid;
        public List<Integer> execution_rule;
    }
}
