package cn.sharesdk.alipay.moments;

/**
 * Stands in for ShareSDK's AlipayMoments platform, which no registry serves: its name in the share panel.
 */
public class AlipayMoments {

    public static final String NAME = "AlipayMoments";
}
