/*
 * Checks the in-app browser WebViewAct and the UrlInterceptControl rules under Robolectric. The
 * shadow WebView calls the chrome client, view client and download listener directly, instead of
 * rendering pages. Page URLs are built from the server field inherited from AppTestBase. Intents
 * the code starts are read back one at a time from the application's shadow queue, so each test
 * reads or drains them in start order. Host overrides startActivityIfNeeded to record the
 * intent-scheme links that go that way.
 */
package com.mg.weather.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.mg.weather.AppTestBase;
import com.mg.weather.R;
import com.mg.weather.common.RequestResultCode;
import com.mg.weather.module.main.MainActivity;
import com.mg.weather.webview.intercept.UrlInterceptControl;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebViewTest extends AppTestBase {

    private static ActivityController<WebViewAct> open(String url, String title) {
        // The url and title go to newIntent with its last two arguments null; setup() runs the
        // lifecycle through resume, so the first load is attempted before this returns.
        return Robolectric.buildActivity(WebViewAct.class, WebViewAct.newIntent(app(), url, title, null, null)).setup();
    }

    /**
     * Collects each TextView's text depth-first, so a title set on any child of the toolbar is
     * found without knowing which view holds it.
     */
    private static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    private static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    private static void drainStarted() {
        // Each getNextStartedActivity call removes one intent, so looping until null empties the
        // queue.
        while (nextStarted() != null) { }
    }

    @Test
    public void browserShowsPageTitleProgressAndHandsLinksDownloadsAlertsAndBack() {
        String page = server.url() + "page/ad.html";
        ActivityController<WebViewAct> c = open(page, "活动");
        WebViewAct act = c.get();
        WebView web = act.findViewById(R.id.web_view);
        View toolBar = act.findViewById(R.id.toolBar);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        // Mixed content must never be allowed in this WebView.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        assertTrue(texts(toolBar, new ArrayList<>()).contains("活动"));

        // A title from the page replaces the toolbar title passed in the intent.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "页面标题");
        assertTrue(texts(toolBar, new ArrayList<>()).contains("页面标题"));
        ProgressBar bar = act.findViewById(R.id.progress_bar);
        // Progress below 100 shows the bar at that value; 100 hides it.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, bar.getVisibility());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // A web link returns false so the WebView loads it itself; a tel: link is handled and
        // starts a dial intent.
        assertFalse(client.shouldOverrideUrlLoading(web, server.url() + "page/next.html"));
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:10086"));
        assertEquals(Intent.ACTION_DIAL, nextStarted().getAction());

        String apk = server.url() + "apk/game.apk";
        // A download is handed to an ACTION_VIEW intent on the same URL rather than fetched by the
        // page.
        shadowOf(web).getDownloadListener().onDownloadStart(apk, "Android", "", "application/vnd.android.package-archive", 30);
        Intent download = nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(Uri.parse(apk), download.getData());

        boolean[] confirmed = {false};
        // The alert is shown as an AlertDialog carrying the page's message; the JsResult calls the
        // lambda on confirm, so confirmed[0] turns true only after the positive button is clicked
        // and the looper has run.
        assertTrue(shadowOf(web).getWebChromeClient().onJsAlert(web, page, "领取成功", new JsResult(r -> confirmed[0] = r.getResult())));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("领取成功", shadowOf(alert).getMessage().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confirmed[0]);

        // Back finishes the screen and reports RESULT_OK to its caller.
        act.onBackPressed();
        assertTrue(act.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        c.pause().stop().destroy();
    }

    @Test
    public void offlinePageRetriesOnceTheNetworkIsBack() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is kept, then removed so the page opens offline; no URL is loaded, and the
        // error text and a retry button show instead.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        String page = server.url() + "page/help.html";
        ActivityController<WebViewAct> c = open(page, "使用帮助");
        WebViewAct act = c.get();
        WebView web = act.findViewById(R.id.web_view);
        assertNull(shadowOf(web).getLastLoadedUrl());
        TextView msg = act.findViewById(R.id.tv_msg);
        assertEquals(act.getString(R.string.placeholder_error_network), msg.getText().toString());
        View retry = act.findViewById(R.id.btn);
        assertEquals(View.VISIBLE, retry.getVisibility());

        // A retry while still offline only shows the network-error toast and loads nothing.
        retry.performClick();
        assertEquals(act.getString(R.string.app_network_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(web).getLastLoadedUrl());

        // Once the network is restored and the clock has moved on a second, a retry loads the page
        // and hides or removes the message view.
        shadowOf(cm).setActiveNetworkInfo(online);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        retry.performClick();
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        assertTrue(act.findViewById(R.id.tv_msg) == null || !act.findViewById(R.id.tv_msg).isShown());
        c.pause().stop().destroy();
    }

    /** A screen that records what it opens only if needed (Robolectric keeps no record of those). */
    public static class Host extends FragmentActivity {
        /**
         * Every intent passed to startActivityIfNeeded, in call order.
         */
        final List<Intent> ifNeeded = new ArrayList<>();

        @Override
        public boolean startActivityIfNeeded(Intent intent, int requestCode) {
            // Records the intent and reports it as started without starting anything.
            ifNeeded.add(intent);
            return true;
        }
    }

    private static Host route(String url, boolean handled) {
        // A fresh Host for each URL, so its finishing state and result code reflect only that URL;
        // the URL is the assertion message, naming the failing case.
        Host host = Robolectric.buildActivity(Host.class).create().get();
        assertEquals(url, handled, new UrlInterceptControl().intercept(host, url));
        return host;
    }

    @Test
    public void interceptorsRouteLinksInOrder() {
        String web = server.url();
        // Return pages finish the screen; the phone-check ones with RES_PHONE, and they are checked first.
        for (String url : new String[]{web + "api/operatorReturnback.htm?ok=1", web + "h5/api/tianjiOperatorReturnback.htm",
                web + "electricity/newReturnback.htm?from=/api/juxinliOperatorReturnback.htm"}) {
            // The third URL's path is a plain return page, yet it gets RES_PHONE because its query
            // holds a phone-check path, which shows that the phone-check rule is tried first.
            Host host = route(url, true);
            assertTrue(url, host.isFinishing());
            assertEquals(url, RequestResultCode.RES_PHONE, shadowOf(host).getResultCode());
        }
        for (String url : new String[]{web + "electricity/newReturnback.htm", web + "api/openAccountReturnback.htm?id=2"}) {
            // Without a phone-check path anywhere, the same newReturnback.htm finishes with
            // RESULT_CANCELED.
            Host host = route(url, true);
            assertTrue(url, host.isFinishing());
            assertEquals(url, Activity.RESULT_CANCELED, shadowOf(host).getResultCode());
        }
        // App schemes, dialer and messages are opened as intents; the screen stays.
        String[][] opened = {
                {"weixin://dl/business/?ticket=t1", Intent.ACTION_VIEW, "weixin://dl/business/?ticket=t1"},
                {"mqq://im/chat?uin=10001", Intent.ACTION_VIEW, "mqq://im/chat?uin=10001"},
                {"tel:10086", Intent.ACTION_DIAL, "tel:10086"},
                {"tel:+86-571-88880000", Intent.ACTION_DIAL, "tel:+86-571-88880000"},
                {"sms:10086?body=CXLL", Intent.ACTION_SENDTO, "sms:10086"},
                {"sms:10010", Intent.ACTION_SENDTO, "sms:10010"}};
        // Each row gives the link, the expected action and the expected data; an sms: link loses
        // its query, so sms:10086?body=CXLL becomes data sms:10086.
        for (String[] o : opened) {
            assertFalse(o[0], route(o[0], true).isFinishing());
            Intent intent = nextStarted();
            assertNotNull(o[0], intent);
            assertEquals(o[0], o[1], intent.getAction());
            assertEquals(o[0], Uri.parse(o[2]), intent.getData());
        }
        // The dropped body value is carried in the sms_body extra instead.
        route("sms:10086?body=CXLL", true);
        assertEquals("CXLL", nextStarted().getStringExtra("sms_body"));
        // intent:// links become the intent they describe, opened only from outside apps.
        Intent scan = route("intent://scan/#Intent;scheme=zxing;package=com.example.scan;end", true).ifNeeded.get(0);
        assertEquals(Uri.parse("zxing://scan/"), scan.getData());
        assertTrue(scan.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertNull(scan.getComponent());
        // The component named in the link is cleared, so the link cannot aim at a particular
        // activity class.
        Intent pay = route("intent://pay/order?id=7#Intent;scheme=shop;component=com.example.shop/.Pay;end", true).ifNeeded.get(0);
        assertEquals(Uri.parse("shop://pay/order?id=7"), pay.getData());
        assertNull(pay.getComponent());

        // Alipay opens only when it is installed; app links with no app or broken links are dropped without a crash.
        route("alipays://platformapi/startapp?appId=20000067", true);
        assertNull(nextStarted());
        // Registering a resolver for the scheme's VIEW intent makes it resolvable; the link then
        // starts with its own URI, query included.
        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipay.activityInfo.name = "Launcher";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), alipay);
        route("alipays://platformapi/startapp?appId=20000067", true);
        assertEquals(Uri.parse("alipays://platformapi/startapp?appId=20000067"), nextStarted().getData());
        // checkActivities(true) makes a start throw when nothing resolves; the unhandled app link
        // and the malformed intent: link must both pass without an exception, and the latter
        // records nothing.
        shadowOf(app()).checkActivities(true);
        route("weixin://dl/scan", true);
        assertTrue(route("intent://broken#Intent;i.n=abc;end", true).ifNeeded.isEmpty());

        // Web links are left to the page.
        route(web + "page/next.html", false);
        // A bare returnback.htm does not match the named return pages, so the page loads it.
        route(web + "api/returnback.htm", false);
    }

    @Test
    public void informationTabOpensEveryLinkInANewPage() {
        grantAll();
        saveCities(area(10101, "北京", "101010100"));
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // The looper is run so the information tab is added and its WebView has loaded a network
        // URL before the check.
        c.get().findViewById(R.id.rb_information).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View tab = c.get().getSupportFragmentManager().findFragmentByTag("tab3").getView();
        WebView web = tab.findViewById(R.id.web_view);
        assertTrue(URLUtil.isNetworkUrl(shadowOf(web).getLastLoadedUrl()));
        // Drains intents started during launch, so the reads below see only what the link clicks
        // start.
        drainStarted();
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Every web link, with or without a query, is handled by starting a new WebViewAct with
        // the link in its url extra, so the tab itself never navigates.
        for (String url : new String[]{server.url() + "page/news1.html", server.url() + "page/news2.html?id=2"}) {
            assertTrue(client.shouldOverrideUrlLoading(web, url));
            Intent page = nextStarted();
            assertEquals(WebViewAct.class.getName(), page.getComponent().getClassName());
            assertEquals(url, page.getStringExtra("url"));
        }
        // Non-web links in this tab follow the same dial rule as in WebViewAct.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:95555"));
        assertEquals(Intent.ACTION_DIAL, nextStarted().getAction());
        c.pause().stop().destroy();
    }
}
