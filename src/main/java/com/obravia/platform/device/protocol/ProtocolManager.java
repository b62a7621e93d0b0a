package com.obravia.platform.device.protocol;

/**
 * The device protocol a connection speaks; there is one, the session protocol of DevSession.
 */
public class ProtocolManager {
    private static final Protocol protocol = new Protocol();

    public static Protocol getProtocol() {
        return protocol;
    }

    public static class Protocol {
    }
}
