package com.mg.weather.network;

import android.support.annotation.Nullable;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.erongdu.wireless.network.entity.HttpResult;
import com.mg.commonui.loadstate.ILoadState;

import java.util.Collection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Splits a Retrofit result: HTTP 2xx with a body whose HttpResult code is 200 goes to onSuccess (then an
 * empty list tells the load state it is empty); any other answer goes to onResponseError, a failed call to
 * onFailure; both of those report the failure to the load state. Every end stops the swipe layout's refresh
 * and dismisses the loading dialog.
 */
public abstract class RequestCallBack<T> implements Callback<T> {
    private final SwipeToLoadLayout swipeLayout;
    private final ILoadState state;

    public RequestCallBack() {
        this(null, null);
    }

    public RequestCallBack(@Nullable SwipeToLoadLayout swipeLayout, @Nullable ILoadState state) {
        this.swipeLayout = swipeLayout;
        this.state = state;
    }

    public abstract void onSuccess(Call<T> call, Response<T> response);

    public void onResponseError(@Nullable Call<T> call, @Nullable Response<T> response) {
        if (state != null) {
            state.onLoadFailed(response);
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        end();
        T body = response.body();
        if (response.isSuccessful() && body != null && (!(body instanceof HttpResult) || ((HttpResult) body).getCode() == 200)) {
            onSuccess(call, response);
            Object data = body instanceof HttpResult ? ((HttpResult) body).getData() : body;
            if (state != null && data instanceof Collection && ((Collection) data).isEmpty()) {
                state.onEmptyResult();
            }
        } else {
            onResponseError(call, response);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        end();
        if (state != null) {
            state.onLoadFailed(null);
        }
    }

    private void end() {
        LoadingUtil.dismissLoading();
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
    }
}
