/*
 * Lists connection methods, each with the int code that getValue returns and fromValue maps back.
 */
package com.obravia.platform.device.types;

public enum ConnectType
{
    UNKNOW(0),
    /**
     * TUTK 连接方式
     */
    TYPE_TUTK(1),

    /**
     * 内网P2P 连接方式
     */
    TYPE_P2P(2),

    /**
     * WIFI，局域网，TCP 连接方式
     */
    TYPE_TCP(3),
    
    /**
     * P2P连接失败后，走TCP连接
     */
    TYPE_P2P_TCP(4);
    private int value;
    
    private ConnectType(int value) {
        this.value = value;
    }

    /**
     * Maps only codes 1 to 4; any other value, including UNKNOW's 0, returns null, so callers must
     * handle null. Example: fromValue(3) gives TYPE_TCP.
     */
    public static ConnectType fromValue(int value) {
        ConnectType type = null;
        switch (value) {
            case 1:
                type = TYPE_TUTK;
                break;
            case 2:
                type = TYPE_P2P;
                break;
            case 3:
                type = TYPE_TCP;
                break;
            case 4:
                type = TYPE_P2P_TCP;
                break;
        }
        return type;
    }

    /**
     * Returns the code given in the constructor, for example 4 for TYPE_P2P_TCP.
     */
    public int getValue()
    {
        return value;
    }
}
