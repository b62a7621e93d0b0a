/*
 * Gives the int codes for switch states: ON is 1 and OFF is 0.
 */
package com.obravia.platform.device.types;

public class Switch
{
    /**
     * 开启
     */
    public static int ON = 0x01;

    /**
     * 关闭
     */
    public static int OFF = 0x00;

}
