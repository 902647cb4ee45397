/*
 * Sends share requests through ShareSDK to WeChat friends, WeChat Moments, QQ, QZone, Sina Weibo
 * or SMS. Each static method builds a fresh request, fixes the target platform and attaches a new
 * MyPlatformActionListener, which reports completion, failure or cancel as a toast. Five methods
 * go through OnekeyShare and end with show(context), while the Weibo method shares straight
 * through the Platform object. Calls share nothing but the LOGO_URL constant.
 */
package com.mg.weather.mobshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.erongdu.wireless.tools.utils.ToastUtil;
import com.mg.weather.utils.Util;

import java.util.HashMap;

/**
 * 帮助类
 */
public class MobShare {
    /**
     * Created on the first getInstance call, and getInstance is synchronized, so two threads
     * calling it at once still get one object. The share methods are static and work without it.
     */
    private static MobShare instance;

    public static synchronized MobShare getInstance() {
        if (instance == null) {
            instance = new MobShare();
        }
        return instance;
    }

    /**
     * Image URL set on every WeChat, Moments, QQ and QZone share.
     */
    private static final String LOGO_URL = "http://dev.app.example/icon/weather_logo.png";


    //分享到微信好友
    public static void shareToWechat(Context context, String title, String contengt, String imgUrl, String url) {
        OnekeyShare oks = new OnekeyShare();
//关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle(title);
        oks.setText(contengt);
        oks.setImageUrl(LOGO_URL);
        oks.setUrl(url);
        oks.setCallback(new MyPlatformActionListener());
        oks.setPlatform(Wechat.NAME);
        oks.show(context);
    }

    //分享到微信朋友圈
    public static void shareToWechatMoments(Context context, String title, String contengt, String imgUrl, String url) {
        OnekeyShare oks = new OnekeyShare();
//关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle(title);
        oks.setText(contengt);
        oks.setUrl(url);
        oks.setImageUrl(LOGO_URL);
        oks.setCallback(new MyPlatformActionListener());
        oks.setPlatform(WechatMoments.NAME);
        oks.show(context);

    }

    //分享到QQ
    public static void shareToQQ(Context context, String title, String contengt, String imgUrl, String url) {
        OnekeyShare oks = new OnekeyShare();
//关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle(title);
        // QQ and QZone also get the url as the title link, which the WeChat methods do not set;
        // the same url goes to setUrl too.
        oks.setTitleUrl(url);
        oks.setText(contengt);
        oks.setImageUrl(LOGO_URL);
        oks.setUrl(url);
        oks.setCallback(new MyPlatformActionListener());
        oks.setPlatform(QQ.NAME);
        oks.show(context);
    }

    //分享到QQ空间
    public static void shareToQZone(Context context, String title, String contengt, String imgUrl, String url) {
        OnekeyShare oks = new OnekeyShare();
//关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle(title);
        oks.setTitleUrl(url);
        oks.setText(contengt);
        oks.setImageUrl(LOGO_URL);
        oks.setUrl(url);
        oks.setCallback(new MyPlatformActionListener());
        oks.setPlatform(QZone.NAME);
        oks.show(context);
    }


    //分享到新浪微博
    public static void shareToSinaWeibo(Context context, String title, String contengt, String imgUrl, String url) {
        // Weibo uses the platform object directly instead of OnekeyShare, so no OnekeyShare page
        // shows and only the text, plus a url in one case, is sent.
        Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);

        Platform.ShareParams shareParams = new Platform.ShareParams();

        // The link travels inside the text: content "Sunny" and url U give "Sunny U", and a null
        // url gives "Sunny null".
        shareParams.setText(contengt + " " + url);
        if (!Util.isAppInstalled("com.sina.weibo")) {//没有微博客户端时，使用网页分享
            shareParams.setUrl("http://www.mob.com");
        }
        sina.setPlatformActionListener(new MyPlatformActionListener());
        sina.share(shareParams);

    }


    //分享到短信
    public static void shareBySms(Context context, String content) {
        OnekeyShare oks = new OnekeyShare();
        oks.setText(content);
        // Silent mode sends without the OnekeyShare edit page; unlike the other OnekeyShare
        // methods, this one does not call disableSSOWhenAuthorize.
        oks.setSilent(true);
        oks.setPlatform(ShortMessage.NAME);
        oks.setCallback(new MyPlatformActionListener());
        oks.show(context);

    }

    /**
     * A new instance is made per share; every callback only shows a toast, and onError also prints
     * the stack trace and appends the throwable's text to the message.
     */
    static class MyPlatformActionListener implements PlatformActionListener {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
            ToastUtil.show("分享完成");
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            throwable.printStackTrace();
            ToastUtil.show("分享失败" + throwable.toString());
        }

        @Override
        public void onCancel(Platform platform, int action) {
            ToastUtil.show("分享取消");
        }
    }
}
