package com.mg.commonui.router.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.DegradeService;
import com.erongdu.wireless.tools.utils.ToastUtil;

/**
 * Registered as ARouter's degrade service. onLost runs when a navigation matches no route.
 */
@Route(path = "/framework/service/degrade")
public class DegradeServiceImpl implements DegradeService {


    /**
     * Init  method will be called when this service was first used .
     */
    @Override
    public void init(Context context) {

    }

    /**
     * Called when the route loss.
     * @param postcard route meta
     */
    @Override
    public void onLost(Context context, Postcard postcard) {
        // Shows only a fixed toast. The postcard is ignored and no fallback page opens.
        ToastUtil.show("\u9875\u9762\u4e0d\u5b58\u5728\uff0c\u656c\u8bf7\u671f\u5f85");
    }
}
