/*
 * Holds four integer picture settings (brightness, contrast, saturation and hue) and prints them
 * in toString.
 */
package com.zaldefen.lan.b;

public class ImageColor {

    protected int brightness;
    protected int contrast;
    protected int saturation;
    protected int hue;

    @Override
    public String toString() {
        return "ImageColor [brightness=" + brightness + ", contrast=" + contrast + ", saturation=" + saturation
                + ", hue=" + hue + "]";
    }

}
