/*
 * Holds a rectangle given by its x, y origin, width and height.
 */
package com.obravia.platform.device.model;

public class CropRegion {

    public int x;
    public int y;

    /**
     * 大小
     */
    public int width;
    public int height;
}
