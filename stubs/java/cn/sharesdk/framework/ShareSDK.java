// Stand-in for ShareSDK's ShareSDK entry point: hands out Platform stand-ins by name.
package cn.sharesdk.framework;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
