/*
 * Inflates the web view layout and hands it to a WebViewCtrl built from the fragment arguments.
 * The three factories set a url alone, a url with the createNewAct flag, or a url with a POST
 * body. With a non-empty body the controller receives a null url and loads nothing, and the
 * fragment posts the body to the url instead.
 */
package com.mg.weather.webview;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mg.weather.R;
import com.mg.weather.common.ui.BaseFragment;
import com.mg.weather.databinding.FragmentWebviewBinding;

public class WebViewFragment extends BaseFragment {

    public static final String ARG_URL = "arg_url";
    public static final String ARG_CREATE_NEW_ACT_WITH_JS = "arg_create_new_act_with_js";
    /**
     * Private, so only newInstance(url, json) can set a POST body.
     */
    private static final String ARG_POST_DATA = "arg_post_data";
    private FragmentWebviewBinding binding;
    private WebViewCtrl controller;
    private String postData;

    public static WebViewFragment newInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_URL, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static WebViewFragment newInstance(String url, boolean createNewAct) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_URL, url);
        bundle.putBoolean(ARG_CREATE_NEW_ACT_WITH_JS, createNewAct);
        fragment.setArguments(bundle);
        return fragment;
    }
    public static WebViewFragment newInstance(String url, String json) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_URL, url);
        bundle.putString(ARG_POST_DATA, json);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public @Nullable View onCreateView(@NonNull LayoutInflater
            inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_webview, null, false);
        Bundle bundle = getArguments();
        // Without arguments no controller is made and the WebView stays empty.
        if (bundle != null) {
            String url = bundle.getString(ARG_URL);
            postData = bundle.getString(ARG_POST_DATA);
            Log.d("url", url + "");
            // The fragment is passed as the lifecycle owner, and the flag defaults to false for
            // the factories that do not set it.
            controller = new WebViewCtrl(binding, this, TextUtils.isEmpty(postData) ? url : null, bundle.getBoolean(ARG_CREATE_NEW_ACT_WITH_JS, false));
            if (!TextUtils.isEmpty(postData)) {
                // Posting skips the connectivity check and error state that loadUrl applies.
                controller.postToWebView(binding.webView, url, postData);
            }
        }
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
