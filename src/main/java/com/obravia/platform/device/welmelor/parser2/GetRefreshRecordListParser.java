package com.obravia.platform.device.welmelor.parser2;

import com.obravia.platform.device.model.DeviceCredential;
import com.obravia.platform.device.result.GetRefreshRecordListResult;
import com.obravia.platform.device.welmelor.response.StRecordInfoResponse;

import java.util.ArrayList;

public class GetRefreshRecordListParser extends GetRefreshRecordListResult {

    public GetRefreshRecordListParser(int requestId, int errNo, String json) {
        super(0, requestId, errNo, json);
    }

    @Override
    protected void parserJson(String json) {
        StRecordInfoResponse response = gson.fromJson(json, StRecordInfoResponse.class);
        if (response != null && response.Body != null && response.Body.DeviceParam != null) {
            StRecordInfoResponse.Param param = response.Body.DeviceParam;
            // stInfo is rebuilt per parse; a null RecordList leaves it empty, not null, because
            // the loop condition checks it first.
            stInfo = new ArrayList<>();
            for (int i = 0; param.RecordList != null && i < param.RecordList.size(); i++) {
                // One DeviceCredential is added per record, in the record list's order.
                DeviceCredential info = new DeviceCredential();
                info.userName = param.RecordList.get(i).S;
                info.password = param.RecordList.get(i).E;
                info.loginType = param.RecordList.get(i).AT;
                stInfo.add(info);
            }
        }
    }
}
