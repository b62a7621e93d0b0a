package cn.sharesdk.wechat.moments;

/**
 * Stands in for ShareSDK's WechatMoments platform, which no registry serves: its name in the share panel.
 */
public class WechatMoments {

    public static final String NAME = "WechatMoments";
}
