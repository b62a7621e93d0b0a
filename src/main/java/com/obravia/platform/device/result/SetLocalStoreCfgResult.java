/*
 * Reads the answer to setting the local store configuration. parserJson skips null or empty text,
 * decodes the rest with the inherited gson into the flat Response class and copies c_type, utctime
 * and result into the protected fields that the getters return.
 */
package com.obravia.platform.device.result;

import android.text.TextUtils;

/**
 * 设置本地存储配置的结果
 */
public class SetLocalStoreCfgResult extends DevResult {

    protected int resultCode;
    protected int localType;
    protected int utctime;

    public SetLocalStoreCfgResult(int gosid,
                                  int errorCode, int seqNo, String json) {
        super(gosid, DevCmd.setLocalStoreCfg, errorCode, seqNo, json);
    }

    public int getResultCode() {
        return resultCode;
    }

    /**
     * Returns the c_type value from the reply.
     */
    public int getType() {
        return localType;
    }

    public int getUtctime() {
        return utctime;
    }

    @Override
    protected void parserJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            Response rsp = gson.fromJson(json,
                    Response.class);
            // A null decode leaves all three fields 0.
            if (rsp != null) {
                localType = rsp.c_type;
                utctime = rsp.utctime;
                resultCode = rsp.result;
            }
        }
    }

    @Override
    public String toString() {
        return "SetLocalStoreCfgResult [resultCode=" + resultCode
                + ", localType=" + localType + ", utctime=" + utctime + "]";
    }

    /**
     * Flat and not a BaseResponse, so c_type, utctime and result are read from the top level of
     * the JSON.
     */
    public static class Response {
        public int c_type;
        public int utctime;
        public int result;

        @Override
        public String toString() {
            return "Response [c_type=" + c_type + ", utctime=" + utctime
                    + ", result=" + result + "]";
        }
    }


}
