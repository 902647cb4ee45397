/*
 * Path-replace service registered with ARouter at the route below. It returns every path and URI
 * unchanged, so navigation uses them exactly as given, and its init does nothing.
 */
package com.mg.commonui.router.service;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.PathReplaceService;

@Route(path = "/framework/service/pathReplace")
public class PathReplaceServiceImpl implements PathReplaceService {


    @Override
    public String forString(String path) {
        return path;
    }

    @Override
    public Uri forUri(Uri uri) {
        return uri;
    }

    /**
     * Init method will be called when this service was first used .
     */
    @Override
    public void init(Context context) {

    }
}
