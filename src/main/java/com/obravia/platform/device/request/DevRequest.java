package com.obravia.platform.device.request;

import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.types.ConnectType;

/**
 * One command queued on a device connection; the connection's worker calls run() in queue order.
 */
public abstract class DevRequest {
    public DevResult.DevCmd cmd;
    public ConnectType connType;

    public DevRequest(DevResult.DevCmd cmd) {
        this.cmd = cmd;
    }

    /**
     * connType is the connection type at the time the command was queued.
     */
    public DevRequest(DevResult.DevCmd cmd, ConnectType connType) {
        this.cmd = cmd;
        this.connType = connType;
    }

    public DevResult.DevCmd getCmd() {
        return cmd;
    }

    public void run() {
        doRequest();
    }

    public abstract void doRequest();
}
