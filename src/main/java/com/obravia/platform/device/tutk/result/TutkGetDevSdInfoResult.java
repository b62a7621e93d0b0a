/*
 * Reads SD card figures from the reply after the base parser runs, and builds DevSdInfo only when
 * the response code is zero.
 */
package com.obravia.platform.device.tutk.result;

import com.obravia.platform.device.model.DevSdInfo;
import com.obravia.platform.device.result.GetDevSdInfoResult;

public class TutkGetDevSdInfoResult extends GetDevSdInfoResult {

    public TutkGetDevSdInfoResult(int reqId, int cmdId, int result, String reason) {
        super(reqId, cmdId, result, reason);
    }

    @Override
    protected void parserJson(String msg) {
        super.parserJson(msg);
        if(0 == responseCode) {
            Response rsp = gson.fromJson(msg, Response.class);
            sdInfo = new DevSdInfo();
            // The JSON "result" field is the card's own status. It is stored as resultCode and
            // kept separate from responseCode.
            sdInfo.resultCode = rsp.result;
            sdInfo.totalSize = rsp.total_size;
            sdInfo.freeSize = rsp.free_size;
            sdInfo.usedSize = rsp.used_size;
        }
    }

    class Response {
        public int result;
        /**
         * The sizes are long, so values above Integer.MAX_VALUE parse without overflow.
         */
        public long total_size;
        public long free_size;
        public long used_size;
    }
}
