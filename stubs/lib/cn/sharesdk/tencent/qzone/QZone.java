package cn.sharesdk.tencent.qzone;

/**
 * Stands in for ShareSDK's QZone platform, which no registry serves: its name in the share panel.
 */
public class QZone {

    public static final String NAME = "QZone";
}
