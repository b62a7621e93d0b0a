/*
 * Holds a rectangle as left, top, right and bottom coordinates.
 */
package com.obravia.platform.device.model;

public class Rect {

    /**
     * 坐标
     */
    public int left;

    public int top;

    public int right;

    public int bottom;
}
