/*
 * Builds the result of an SD format request: the error number becomes resultCode, and the JSON
 * reply, read with the SD info response shape, fills a new DevSdInfo with total, free and used
 * sizes.
 */
package com.obravia.platform.device.welmelor.parser2;

import com.obravia.platform.device.model.DevSdInfo;
import com.obravia.platform.device.result.FormatDevSdResult;
import com.obravia.platform.device.welmelor.response.GetDevSdInfoResponse;

public class FormatDevSdParser extends FormatDevSdResult {
    public FormatDevSdParser(int requestId, int errNo, String json) {
        super(0, requestId, errNo, json);
        // Assigned after the base constructor has returned, so resultCode equals errNo whatever
        // the base set it to.
        resultCode = errNo;
    }

    @Override
    protected void parserJson(String json) {
        GetDevSdInfoResponse response = gson.fromJson(json, GetDevSdInfoResponse.class);
        if (response != null && response.Body != null && response.Body.DeviceParam != null) {
            GetDevSdInfoResponse.Param param = response.Body.DeviceParam;
            sdInfo = new DevSdInfo();
            sdInfo.totalSize = param.a_total_size;
            sdInfo.freeSize = param.a_free_size;
            sdInfo.usedSize = param.a_used_size;
        }
    }
}
