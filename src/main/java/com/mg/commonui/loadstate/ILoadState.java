package com.mg.commonui.loadstate;

import android.support.annotation.Nullable;

import retrofit2.Response;

/**
 * 接口请求结果回调
 */

public interface ILoadState {

    /**
     * 请求失败回调
     */
    void onLoadFailed(@Nullable Response response);

    /**
     * 请求成功，回调结果为空
     */
    void onEmptyResult();
}
