package com.mg.weather.network.api;

import com.erongdu.wireless.network.entity.HttpResult;
import com.mg.weather.module.common.data.ADRec;
import com.mg.weather.module.common.data.AreaRec;
import com.mg.weather.module.common.data.UpdateRec;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * App server: areas, ads, update information and feedback.
 */
public interface CommonService {
    /** Ads of one position (ADName value); a null position lists every ad. */
    @GET("ad/list")
    Call<HttpResult<ArrayList<ADRec.ADBean>>> advertList(@Query("position") String position);

    /** The area of an AMap adcode. */
    @GET("area/adcode")
    Call<HttpResult<AreaRec.AreaBean>> queryByAdcode(@Query("adcode") String adcode);

    /** Hot cities (hotList) and provinces (chnList). */
    @GET("area/list")
    Call<HttpResult<AreaRec>> queryArea();

    /** The child areas of an area id (chnList). */
    @GET("area/detail")
    Call<HttpResult<AreaRec>> queryAreaDetail(@Query("parentId") int parentId);

    /** Areas whose name matches the text. */
    @GET("area/search")
    Call<HttpResult<List<AreaRec.AreaBean>>> queryAreaSearch(@Query("text") String text);

    @GET("app/update")
    Call<HttpResult<UpdateRec>> checkUpdate();

    /** contact may be null. */
    @FormUrlEncoded
    @POST("feedback")
    Call<HttpResult<Object>> feedback(@Field("content") String content, @Field("contact") String contact);
}
