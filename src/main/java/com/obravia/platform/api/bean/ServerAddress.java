package com.obravia.platform.api.bean;

/**
 * One server of a type: 0 bootstrap (address list), 3 account/device server, 4 upgrade server.
 */
public class ServerAddress {
    public int type;
    public String host;
    public int port;
    public String url;

    public ServerAddress(int type, String host, int port, String url) {
        this.type = type;
        this.host = host;
        this.port = port;
        this.url = url;
    }
}
