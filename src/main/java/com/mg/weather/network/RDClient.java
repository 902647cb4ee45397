package com.mg.weather.network;

import com.mg.weather.R;

import loan.BaseApplication;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit holder for the app server. The base URL is a setting: the system property
 * {@code weather.server} (e.g. "http://127.0.0.1:8080/") when set, else the string resource
 * {@code server_url} (res/values/network.xml). It is read on every call, and the Retrofit is rebuilt
 * when it differs from the one in use.
 */
public class RDClient {
    private static Retrofit retrofit;
    private static String baseUrl;

    public static synchronized <T> T getService(Class<T> service) {
        String url = System.getProperty("weather.server");
        if (url == null || url.isEmpty()) {
            url = BaseApplication.getInstance().getString(R.string.server_url);
        }
        if (!url.endsWith("/")) {
            url += "/";
        }
        if (retrofit == null || !url.equals(baseUrl)) {
            retrofit = new Retrofit.Builder().baseUrl(url).addConverterFactory(GsonConverterFactory.create()).build();
            baseUrl = url;
        }
        return retrofit.create(service);
    }
}
