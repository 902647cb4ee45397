/*
 * Configures the WebView of a fragment layout and drives its loading. The constructor applies page
 * settings, exposes WebViewOB to scripts as jsObj and installs a navigation client, a chrome
 * client and a download listener. It then loads the url if one is given. loadUrl checks
 * connectivity first and otherwise shows a retry state from the layout's view stub. Navigation
 * goes through UrlInterceptControl; when createNewAct is set, web links open in a new WebViewAct
 * instead. Downloads open in an external app, and progress and titles are passed to the layout and
 * the host activity.
 */
package com.mg.weather.webview;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.arch.lifecycle.LifecycleOwner;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.erongdu.wireless.tools.utils.NetworkUtil;
import com.mg.commonui.loadstate.LoadStateContract;
import com.mg.commonui.loadstate.LoadStateController;
import com.mg.weather.R;
import com.mg.weather.databinding.FragmentWebviewBinding;
import com.mg.weather.network.LoadingUtil;
import com.mg.weather.webview.intercept.UrlInterceptControl;
import com.mg.weather.webview.intercept.WhiteIntercept;

import loan.BaseApplication;
import loan.lifecycle.SimpleLifecycleObserver;


public class WebViewCtrl extends SimpleLifecycleObserver {

  private FragmentWebviewBinding binding;
  /**
   * Shared by the navigation client and isWhiteListed.
   */
  private final UrlInterceptControl interceptControl = new UrlInterceptControl();
  private FragmentActivity activity;
  /**
   * When true, every navigation leaves this WebView: web links open a new page and other urls go
   * to the intercepts.
   */
  private boolean createNewAct;
  private LoadStateController loadStateController;

  @SuppressLint("JavascriptInterface") public WebViewCtrl(FragmentWebviewBinding binding,
      LifecycleOwner lifecycleOwner, String url, boolean createNewAct) {
    super(lifecycleOwner);
    this.binding = binding;
    // The view's context must be a FragmentActivity. It is also used to start new pages and
    // browser intents, and WebViewOB rejects any other context.
    activity = (FragmentActivity)binding.webView.getContext();
    this.createNewAct = createNewAct;

    // 设置WebView属性，能够执行Javascript脚本
    WebSettings settings = binding.webView.getSettings();
    settings.setSupportZoom(false);
    settings.setUseWideViewPort(false);
    // 缩放置屏幕的大小
    settings.setLoadWithOverviewMode(true);
    settings.setJavaScriptEnabled(true);
    settings.setSavePassword(false);
    settings.setDomStorageEnabled(true);
    settings.setDefaultTextEncodingName("utf-8");
    // Replaces the whole user agent, so pages see just "Android"; the print shows the new value.
    settings.setUserAgentString("Android");
    System.out.print("UserAgentString" + settings.getUserAgentString());

    // 添加js交互接口类，并起别名 jsObj
    WebViewOB webviewOB = new WebViewOB(activity);
    // Page scripts reach this object as the global jsObj.
    binding.webView.addJavascriptInterface(webviewOB, "jsObj");
    //打开图片
    binding.webView.getSettings().setBlockNetworkImage(false);
    //混合模式，https页面中不加载http资源
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      binding.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    //混合模式，https页面中不加载http资源
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      binding.webView.getSettings()
          .setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    // 设置WebView的WebViewClient对象
    binding.webView.setWebViewClient(new MyWebViewClient());

    // 设置WebView的WebChromeClient对象
    binding.webView.setWebChromeClient(new MyWebChromeClient());

    // 设置Web视图的DownloadListener对象
    binding.webView.setDownloadListener(new WebViewDownloadListener());

    // An empty url loads nothing here; WebViewFragment passes null when it posts data instead.
    if (!TextUtils.isEmpty(url)) {
      loadUrl(url);
    }
  }

  public void loadUrl(String url) {

    // Connectivity is checked only before this load; errors during the load go to the default
    // WebViewClient handling.
    if (NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
      binding.webView.loadUrl(url);
    } else {
      showErrorState(url);
    }
  }

  /**
   * Builds the retry state once. Its retry listener keeps the url of the first failure, so later
   * failures retry that url.
   */
  private void showErrorState(String url) {
    // One controller serves every failure; the stub is inflated with the first one.
    if (loadStateController == null) {
    LoadStateContract.DataProvider dataProvider = new LoadStateContract.DataProvider() {
      @Override public boolean hasData() {
        return false;
      }

      @Override public View.OnClickListener getRetryListener() {
        return v -> {
          reloadUrl(url, v);
        };
      }
    };
    loadStateController = new LoadStateController(dataProvider);
    ViewStub viewStub = binding.viewStubProxy.getViewStub();
    // getViewStub returns null once the stub has been inflated, and in that case no root view is
    // set here.
    if (viewStub != null) {
      ViewGroup stateViewRoot = (ViewGroup)viewStub.inflate();
      loadStateController.setRootView(stateViewRoot);
    }
    }
    loadStateController.onLoadFailed(null);
  }

  /**
   * A retry loads directly, without the connectivity check in loadUrl.
   */
  private void reloadUrl(String url, View v) {
    binding.webView.loadUrl(url);
  }

  /**
   * Hands the url to whichever app handles ACTION_VIEW; if there is none, startActivity throws
   * ActivityNotFoundException.
   */
  private void openInBrowser(String url){
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse(url));
    activity.startActivity(intent);
  }

  /**
   * Sends the given data to the url as a POST request inside the WebView.
   */
  void postToWebView(WebView webView, String url, String data) {
    // The body is converted with the platform default charset, UTF-8 on Android, so data must not
    // be null.
    webView.postUrl(url, data.getBytes());
  }

  /**
   * True only when a WhiteIntercept is registered with the control and reports that it was
   * handled.
   */
  boolean isWhiteListed() {
    WhiteIntercept whiteIntercept = interceptControl.findIntercept(WhiteIntercept.class);
    return whiteIntercept != null && whiteIntercept.getHandled();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Dismisses any loading indicator still showing when the owner is destroyed.
    LoadingUtil.dismissLoading();
  }

  /**
   * 定义WebViewClient对象
   */
  private class MyWebViewClient extends WebViewClient {
    // 证书校验失败时取消加载
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      handler.cancel();
    }

    // 当加载的网页需要重定向的时候就会回调这个函数告知我们应用程序是否需要接管控制网页加载
    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      Log.d("WebView", "url:" + url);
      // In this mode the method returns true for every url, so the current page never navigates. A
      // new WebViewAct gets no title and takes it from the loaded page.
      if (createNewAct) {
        // Web links open a new page; other schemes go through the intercepts.
        if (URLUtil.isNetworkUrl(url)) {
          activity.startActivity(WebViewAct.newIntent(activity, url, null, null, null));
        } else {
          interceptControl.intercept(activity, url);
        }
        return true;
      }
      // Otherwise, a url claimed by an intercept is consumed. If no intercept claims it, the
      // default returns false and the WebView loads the url itself.
      if ((interceptControl.intercept(activity, url) || super.shouldOverrideUrlLoading(view, url))) {
        return true;
      }
      return false;
    }

    //在页面加载完成时回调
    @Override
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request,
        WebResourceError error) {
      super.onReceivedError(view, request, error);
    }

  }

  //定义WebViewDownloadListener对象
  private class WebViewDownloadListener implements DownloadListener {
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String
        mimetype, long contentLength) {
      Log.d("WebViewDownloadListener",
          "--- onDownloadStart --- url = " + url + ", userAgent = " + userAgent
              + ", contentDisposition = " + contentDisposition + ", mimetype = " + mimetype + ","
              + " contentLength = " + contentLength);
      // Downloads are not handled inside the WebView; the url is handed to an external app.
      openInBrowser(url);
    }
  }

  // 定义WebChromeClient对象
  private class MyWebChromeClient extends WebChromeClient{

    @Override
    public boolean onJsAlert(final WebView view, String url, String message, final JsResult result) {
      // Shows the alert as a native dialog that can only be closed with OK. OK confirms the result
      // so the script continues, and returning true tells the WebView not to show its own dialog.
      AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
      builder.setTitle(view.getContext().getString(R.string.dialog_title));
      builder.setMessage(message);
      builder
              .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                          result.confirm();
                        }
                      }
              );
      builder.setCancelable(false);
      builder.create();
      builder.show();
      return true;

    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
        JsPromptResult result) {
      if (message.equals("1")) {
      }
      // Every prompt is answered at once with the string "result", without showing any UI.
      result.confirm("result");
      return true;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
      super.onProgressChanged(view, progress);
      // The bar is hidden at 100 and shows the current value below that.
      if (progress == 100) {
        binding.progressBar.setVisibility(View.GONE);
      } else {
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.progressBar.setProgress(progress);
      }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
      super.onReceivedTitle(view, title);
      if (title==null){
        return;
      }
      // Page titles reach the host only if it implements IWebViewTitle, as WebViewAct does.
      if (activity instanceof IWebViewTitle){
        ((IWebViewTitle)activity).setTitle(title);
      }
    }
  }
}
