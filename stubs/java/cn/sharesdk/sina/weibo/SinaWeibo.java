// Stand-in for ShareSDK's SinaWeibo platform: its name, for ShareSDK.getPlatform / OnekeyShare.setPlatform.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
