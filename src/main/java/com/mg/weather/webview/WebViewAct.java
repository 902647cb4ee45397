/*
 * Hosts a WebViewFragment for a url and an optional POST body taken from intent extras. It shows
 * the given title in the toolbar and takes later page titles through IWebViewTitle. It reports
 * RESULT_OK to its caller on back press and whenever a page it started returns RESULT_OK.
 */
package com.mg.weather.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.erongdu.wireless.views.appbar.ToolBar;
import com.mg.weather.R;
import com.mg.weather.common.ui.BaseActivity;

public class WebViewAct extends BaseActivity implements IWebViewTitle {

  @Autowired(name = "url")
  String url;
  @Autowired(name = "postData")
  String postData;
  @Autowired(name = "title")
  String title;
  @Autowired(name = "html")
  String html;

  private ToolBar toolBar;


  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_webview);
    toolBar = findViewById(R.id.toolBar);
    Intent intent = getIntent();
    // Extras are read directly into the annotated fields, using the same keys that newIntent
    // writes.
    url = intent.getStringExtra("url");
    title = intent.getStringExtra("title");
    postData = intent.getStringExtra("postData");
    html = intent.getStringExtra("html");
    if (!TextUtils.isEmpty(title)) {
      toolBar.setTitle(title);
    }
    // The fragment gets the url and postData; with non-empty postData it posts the body instead of
    // loading the url.
    getSupportFragmentManager().beginTransaction()
        .replace(com.loan.R.id.container, WebViewFragment.newInstance(url,postData))
        .commit();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Closing on a child's RESULT_OK lets a chain of web pages close back to the first caller.
    if (resultCode == RESULT_OK) {
      setResult(RESULT_OK);
      finish();
    }
  }

  @Override
  public void setTitle(String title) {
    toolBar.setTitle(title);
  }

  @Override public void onBackPressed() {
    setResult(RESULT_OK);
    super.onBackPressed();
  }

  public static Intent newIntent(Context context, String url, String
          title, String postData, String html) {
    return new Intent(context, WebViewAct.class)
        .putExtra("url", url)
        .putExtra("title", title)
        .putExtra("postData", postData)
        .putExtra("html", html);
  }
}
