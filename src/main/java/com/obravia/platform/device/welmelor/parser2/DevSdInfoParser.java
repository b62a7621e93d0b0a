/*
 * Reads an SD-card JSON reply with Gson and stores its free, total and used sizes in a new
 * DevSdInfo held in the inherited sdInfo field.
 */
package com.obravia.platform.device.welmelor.parser2;

import com.obravia.platform.device.model.DevSdInfo;
import com.obravia.platform.device.result.GetDevSdInfoResult;
import com.obravia.platform.device.welmelor.response.GetDevSdInfoResponse;

public class DevSdInfoParser extends GetDevSdInfoResult {

    public DevSdInfoParser(int requestId, int respCode, String jsonData) {
        super(0, requestId, respCode, jsonData);
    }

    @Override
    protected void parserJson(String jsonData) {
        GetDevSdInfoResponse sdInfoParser = gson.fromJson(jsonData, GetDevSdInfoResponse.class);

        // A null reply, Body or DeviceParam returns before sdInfo is replaced.
        if(sdInfoParser == null || sdInfoParser.Body == null || sdInfoParser.Body.DeviceParam == null){
            return;
        }

        GetDevSdInfoResponse.Param param = sdInfoParser.Body.DeviceParam;

        this.sdInfo = new DevSdInfo();
        // Sizes are copied as sent, and the code does not check that used plus free equals total.
        this.sdInfo.freeSize = param.a_free_size;
        this.sdInfo.totalSize = param.a_total_size;
        this.sdInfo.usedSize = param.a_used_size;

    }
}
