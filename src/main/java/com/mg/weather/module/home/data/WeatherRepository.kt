/*
 * Each suspend getter awaits a service call and returns its data field. The online weather, life
 * and video getters also write the result as JSON before returning, and the cached getters parse
 * those same keys back. Air info and ads are never written to the cache.
 */
package com.mg.weather.module.home.data

import com.mg.extenstions.await
import com.mg.global.GSON
import com.mg.global.SharedBaseInfo
import com.mg.global.SharedCacheInstance
import com.mg.weather.module.common.data.ADRec
import com.mg.weather.module.home.data.model.AirRec
import com.mg.weather.module.home.data.model.HomeRec
import com.mg.weather.module.home.data.model.LifeRec
import com.mg.weather.module.home.data.model.VideoRec
import com.mg.weather.module.home.data.model.WeatherCityListRec
import com.mg.weather.network.RDClient
import com.mg.weather.network.api.CommonService
import com.mg.weather.network.api.WeatherService

/**
 * Weather, life index, video and ads from the app server. Each online answer is also kept in the cache
 * preferences (per area code), where the cached getters read it back; the weather also updates the
 * drawer's per-area summary SharedBaseInfo.areaListWeatherCache.
 */
class WeatherRepository {
    /**
     * The custom getters ask RDClient for the service on each access instead of holding one
     * instance.
     */
    private val weatherService get() = RDClient.getService(WeatherService::class.java)
    private val commonService get() = RDClient.getService(CommonService::class.java)

    suspend fun getAdByName(name: String): ArrayList<ADRec.ADBean> = commonService.advertList(name).await().data

    suspend fun getAllAds(): ArrayList<ADRec.ADBean> = commonService.advertList(null).await().data

    /**
     * Returns null when nothing was stored under this key. For location "X" the key is weather_X,
     * matching what getOnlineWeather writes.
     */
    fun getCachedWeather(location: String): HomeRec? = read("weather_$location", HomeRec::class.java)

    fun getCachedLife(location: String): LifeRec? = read("life_$location", LifeRec::class.java)

    fun getCachedWeatherVideo(): VideoRec? = read("video", VideoRec::class.java)

    suspend fun getOnlineWeather(sub: WeatherSub): HomeRec {
        val rec = weatherService.getHomeWeather(sub.location, sub.latitude, sub.longitude).await().data
        write("weather_${sub.location}", rec)
        val info = SharedBaseInfo.instance
        // Drops any entry with the same area_code, then appends the new one. A refreshed area
        // therefore moves to the end of the list instead of appearing twice.
        info.areaListWeatherCache = info.areaListWeatherCache.filter { it.area_code != sub.location } + WeatherCityListRec().apply {
            area_code = sub.location
            // Without weather_now, code and temperature are stored as null.
            code = rec.weather_now?.code
            temperature = rec.weather_now?.temperature
        }
        return rec
    }

    suspend fun getAirInfo(location: String?): AirRec = weatherService.getAirInfo(location).await().data

    /**
     * A null location is written under life_null, because string templates print null as text.
     */
    suspend fun getLifeInfo(location: String?): LifeRec =
        weatherService.getLifeInfo(location).await().data.also { write("life_$location", it) }

    suspend fun getWeatherVideo(): VideoRec = weatherService.getWeatherVideo().await().data.also { write("video", it) }

    private fun <T> read(key: String, type: Class<T>): T? =
        SharedCacheInstance().getString(key, null)?.let { GSON.fromJson(it, type) }

    private fun write(key: String, value: Any) {
        // apply() queues the write to disk without blocking the caller.
        SharedCacheInstance().edit().putString(key, GSON.toJson(value)).apply()
    }
}
