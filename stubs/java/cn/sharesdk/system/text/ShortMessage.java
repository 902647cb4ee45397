// Stand-in for ShareSDK's ShortMessage platform: its name, for ShareSDK.getPlatform / OnekeyShare.setPlatform.
package cn.sharesdk.system.text;

public class ShortMessage {
    public static final String NAME = "ShortMessage";
}
