/*
 * Lets a web page controller pass the loaded page's title to its host screen.
 */
package com.mg.weather.webview;

public interface IWebViewTitle {
    void setTitle(String title);
}
