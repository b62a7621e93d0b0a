/*
 * Maps a Wi-Fi status reply onto DevWifiInfo, running the base parser first and copying fields
 * only when the response code is zero.
 */
package com.obravia.platform.device.tutk.result;

import com.obravia.platform.device.model.DevWifiInfo;
import com.obravia.platform.device.result.GetWifiInfoResult;

public class TutkGetWifiInfoResult extends GetWifiInfoResult{

    public TutkGetWifiInfoResult(int reqId, int cmdId, int result, String reason) {
        super(reqId, cmdId, result, reason);
    }

    @Override
    protected void parserJson(String msg) {
        super.parserJson(msg);

        // The values pass through as received. The combined ssid and password length noted below
        // is not tested here, and enctype is stored without interpretation.
        if(0 == responseCode) {
            Response rsp = gson.fromJson(msg, Response.class);
            wifiInfo = new DevWifiInfo();
            wifiInfo.ssid = rsp.ssid;
            wifiInfo.password = rsp.password;
            wifiInfo.encType = rsp.enctype;
            wifiInfo.mode = rsp.mode;
            wifiInfo.signal = rsp.signal;
            wifiInfo.status = rsp.status;
        }
    }


    class Response {
        public String ssid;        /*该字节和password字节加起来的总长度超过64字节则表示参数有误*/
        public String password;    /*该字节和ssid字节加起来的总长度超过64字节则表示参数有误*/
        public int enctype;
        public int mode;           /*0:自动，1:2.4G，2:5G*/
        public int signal;         /*0:0强度，1:1强度，2:2强度 3:3强度*/
        public int status;         /*0表示连接，1表示断开状态*/
    }
}
