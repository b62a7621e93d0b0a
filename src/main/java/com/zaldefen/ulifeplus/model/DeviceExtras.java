/*
 * Empty holder class with an empty nested Extra class; no behavior.
 */
package com.zaldefen.ulifeplus.model;

public class DeviceExtras {

    public static class Extra {
    }

}
