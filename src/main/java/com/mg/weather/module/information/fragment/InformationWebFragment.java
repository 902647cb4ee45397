/*
 * Shows a web page inside a fragment. It inflates activity_webview and blanks the toolbar's title,
 * left image and left listener, leaving a bare bar. It then places a WebViewFragment for a fixed
 * news URL into the container through the child fragment manager, so the web view lives and dies
 * with this fragment.
 */
package com.mg.weather.module.information.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.erongdu.wireless.views.appbar.ToolBar;
import com.mg.weather.R;
import com.mg.weather.common.ui.BaseFragment;
import com.mg.weather.webview.WebViewFragment;

public class InformationWebFragment extends BaseFragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_webview, container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ToolBar toolBar = view.findViewById(R.id.toolBar);
        toolBar.setTitle("");
        toolBar.setLeftImage(null);
        toolBar.setLeftListener(null);

        // replace swaps out any fragment already in the container, so a recreated view does not
        // stack copies; commit schedules the transaction instead of running it at once.
        getChildFragmentManager().beginTransaction().replace(com.loan.R.id.container, WebViewFragment.newInstance("http://toutiao.eastday.com", true)).commit();

    }
}
