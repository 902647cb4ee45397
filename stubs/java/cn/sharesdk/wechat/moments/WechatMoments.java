// Stand-in for ShareSDK's WechatMoments platform: its name, for ShareSDK.getPlatform / OnekeyShare.setPlatform.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
