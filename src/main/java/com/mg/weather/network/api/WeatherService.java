package com.mg.weather.network.api;

import com.erongdu.wireless.network.entity.HttpResult;
import com.mg.weather.module.air.dataModel.AirDataRec;
import com.mg.weather.module.air.dataModel.AirRankingRec;
import com.mg.weather.module.home.data.model.AirRec;
import com.mg.weather.module.home.data.model.HomeRec;
import com.mg.weather.module.home.data.model.LifeRec;
import com.mg.weather.module.home.data.model.VideoRec;
import com.mg.weather.module.share.dataModel.RinkingShareData;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * App server: weather, life index, video and air quality. location is an area code (AreaBean.areaCode).
 */
public interface WeatherService {
    /** Weather of the area code, or of the area nearest to latitude/longitude when the code is unknown. */
    @GET("weather/home")
    Call<HttpResult<HomeRec>> getHomeWeather(@Query("location") String location, @Query("latitude") String latitude, @Query("longitude") String longitude);

    @GET("weather/life")
    Call<HttpResult<LifeRec>> getLifeInfo(@Query("location") String location);

    @GET("weather/video")
    Call<HttpResult<VideoRec>> getWeatherVideo();

    @GET("air/info")
    Call<HttpResult<AirRec>> getAirInfo(@Query("location") String location);

    /** Same answer as getAirInfo, read with the hourly part (air tab). */
    @GET("air/info")
    Call<HttpResult<AirDataRec>> getAirData(@Query("location") String location);

    /** City ranking: type "0" best air first (aqi ascending), "1" worst first. */
    @GET("air/ranking")
    Call<HttpResult<List<AirRankingRec>>> getAirRanking(@Query("type") String type);

    @GET("air/rankingShare")
    Call<HttpResult<RinkingShareData>> getRankingShare(@Query("location") String location);
}
