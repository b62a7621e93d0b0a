/*
 * Wraps the reply to a connect request. It tags the base result with DevCmd.connect and also keeps
 * the status and a ConnectType built from the raw connect type number.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.types.ConnectType;

public class ConnectResult extends DevResult {
    private int conStatus;
    private ConnectType connType;

    public ConnectResult(int channel, int status, int responseCode,int connectType, String json){
        super(channel, DevCmd.connect, status, responseCode, json);
        this.conStatus =  status;
        this.connType = ConnectType.fromValue(connectType);
    }

    public ConnectType getConnType() {
        return connType;
    }

    public int getConnectStatus() {
        return conStatus;
    }

    /**
     * Changes only conStatus; getEventType still returns the status given at construction.
     */
    public void setConnectStatus(int conStatus) {
        this.conStatus = conStatus;
    }

    @Override
    public void parserJson(String json) {
    }
}
