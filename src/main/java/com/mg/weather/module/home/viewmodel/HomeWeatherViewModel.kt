/*
 * Holds the home screen's weather, air, life-index, video and ad state as LiveData for the UI to
 * observe. loadWeather fills it from the repository's cache first, and loadAll fetches fresh data.
 * Every online loader keeps its coroutine in a job field and cancels the previous one, so repeated
 * calls leave only the latest request writing results. updateLiveData splits one HomeRec into the
 * per-section fields and builds per-day share and air records. clearData empties the data fields
 * between cities, and the ad loaders also broadcast an ADChange event.
 */
package com.mg.weather.module.home.viewmodel

import android.arch.lifecycle.MutableLiveData
import com.mg.weather.event.ADChange
import com.mg.weather.module.common.data.ADRec
import com.mg.weather.module.home.data.WeatherRepository
import com.mg.weather.module.home.data.WeatherSub
import com.mg.weather.module.home.data.model.AirNowRec
import com.mg.weather.module.home.data.model.HomeAirRec
import com.mg.weather.module.home.data.model.HomeRec
import com.mg.weather.module.home.data.model.LifeRec
import com.mg.weather.module.home.data.model.RainMinRec
import com.mg.weather.module.home.data.model.VideoRec
import com.mg.weather.module.home.data.model.WarningRec
import com.mg.weather.module.home.data.model.WeatherDayRec
import com.mg.weather.module.home.data.model.WeatherHour
import com.mg.weather.module.home.data.model.WeatherRec
import com.mg.weather.module.share.dataModel.ShareData
import kotlinx.coroutines.Job
import loan.lifecycle.BaseViewModel
import loan.lifecycle.launch
import org.greenrobot.eventbus.EventBus

class HomeWeatherViewModel : BaseViewModel() {
    /**
     * One repository per view model, shared by every loader below.
     */
    private val repository = WeatherRepository()
    
    // UI 状态
    val weatherLoaded = MutableLiveData<Boolean>()
    val contentVisible = MutableLiveData<Boolean>()
    val loading = MutableLiveData<Boolean>()
    
    // 数据状态
    val homeRec = MutableLiveData<HomeRec>()
    val weatherNow = MutableLiveData<WeatherRec>()
    val futureDaily15 = MutableLiveData<WeatherDayRec>()
    val warnings = MutableLiveData<ArrayList<WarningRec>>()
    val airNow = MutableLiveData<AirNowRec>()
    val life = MutableLiveData<LifeRec>()
    val rainMinutely = MutableLiveData<RainMinRec>()
    
    // 小时数据
    val hourly24 = MutableLiveData<List<WeatherHour>>()
    val tomorrowHourly24 = MutableLiveData<List<WeatherHour>>()
    val afterTomorrowHourly24 = MutableLiveData<List<WeatherHour>>()
    
    // 背景和更新时间
    val backgroundImage = MutableLiveData<String>()
    val lastUpdate = MutableLiveData<String>()
    
    // 空气和分享数据
    val homeAirToday = MutableLiveData<HomeAirRec>()
    val homeAirTomorrow = MutableLiveData<HomeAirRec>()
    val homeAirAfterTomorrow = MutableLiveData<HomeAirRec>()
    val shareToday = MutableLiveData<ShareData>()
    val shareTomorrow = MutableLiveData<ShareData>()
    val shareAfterTomorrow = MutableLiveData<ShareData>()
    
    // 广告和视频数据
    val weatherVideo = MutableLiveData<VideoRec>()
    val adList = MutableLiveData<ArrayList<ADRec.ADBean>>()
    val adByName = MutableLiveData<ArrayList<ADRec.ADBean>>()
    
    // 刷新计数
    val refreshCount = MutableLiveData<Int>()
    
    // 协程任务
    private var onlineWeatherJob: Job? = null
    /**
     * Each job field holds the most recent coroutine for one loader, so the next call can cancel
     * it. The cached loaders keep no job and are never cancelled this way.
     */
    private var airInfoJob: Job? = null
    private var lifeInfoJob: Job? = null
    private var weatherVideoJob: Job? = null
    private var adListJob: Job? = null
    private var adByNameJob: Job? = null
    
    /**
     * 加载所有数据（在线模式）
     */
    fun loadAll(sub: WeatherSub) {
        // airNow is not loaded here; loadAirInfo must be called on its own.
        loadOnlineWeather(sub)
        loadLifeInfo(sub)
        loadWeatherVideo()
        loadAllAds()
    }
    
    /**
     * 加载所有广告
     */
    fun loadAllAds() {
        loadAdList()
    }
    
    /**
     * 按名称加载广告
     */
    fun loadAdByName(adName: String) {
        // Cancelling first keeps a slower earlier request from overwriting the newer name's result
        // and posting a stale event.
        adByNameJob?.cancel()
        adByNameJob = launch({
            adByName.value = repository.getAdByName(adName)
            // The event carries the list just stored, true for the by-name variant, and the
            // requested name. loadAdList posts false and an empty name instead.
            EventBus.getDefault().post(ADChange(adByName.value, true, adName))
        })
    }
    
    /**
     * 加载广告列表
     */
    fun loadAdList() {
        adListJob?.cancel()
        adListJob = launch({
            adList.value = repository.getAllAds()
            EventBus.getDefault().post(ADChange(adList.value, false, ""))
        })
    }
    
    /**
     * 首先加载缓存数据（离线优先）
     */
    fun loadWeather(location: String) {
        // 加载缓存的天气数据
        loadCachedWeather(location)
        // 加载缓存的生活指数
        loadLife(location)
        // 加载缓存的视频
        loadCachedWeatherVideo()
    }
    
    /**
     * 加载缓存的天气数据
     */
    fun loadCachedWeather(location: String) {
        // A cache hit goes through the same fan-out as online data but leaves loading,
        // weatherLoaded and contentVisible untouched. A miss keeps whatever values are already
        // there.
        launch({
            val cached = repository.getCachedWeather(location)
            if (cached != null) {
                updateLiveData(cached)
            }
        })
    }
    
    /**
     * 加载缓存的生活指数
     */
    fun loadLife(location: String) {
        launch({
            // A cache miss leaves life unset, so pages awaiting it get the online record instead of null.
            repository.getCachedLife(location)?.let { life.value = it }
        })
    }
    
    /**
     * 加载缓存的视频
     */
    fun loadCachedWeatherVideo() {
        launch({
            weatherVideo.value = repository.getCachedWeatherVideo()
        })
    }
    
    /**
     * 加载在线天气数据
     */
    fun loadOnlineWeather(sub: WeatherSub) {
        // The spinner is switched on before the old job is cancelled, and both blocks below switch
        // it off again.
        loading.value = true
        onlineWeatherJob?.cancel()
        onlineWeatherJob = launch({
            val fresh = repository.getOnlineWeather(sub)
            loading.value = false
            weatherLoaded.value = true
            contentVisible.value = true
            updateLiveData(fresh)
        }, {
            loading.value = false
            contentVisible.value = false
            // weatherLoaded is true only after an online load has succeeded since the last
            // clearData. For example, on a first city with no success yet, the background is
            // blanked. After a success, the previous background stays while contentVisible hides
            // the content.
            if (weatherLoaded.value != true) {
                backgroundImage.value = ""
            }
        })
    }
    
    /**
     * 更新 LiveData
     */
    private fun updateLiveData(rec: HomeRec) {
        // The whole record is published first, then each section. A null section sets its LiveData
        // to null rather than keeping the old value.
        homeRec.value = rec
        weatherNow.value = rec.weather_now
        futureDaily15.value = rec.future_daily15
        warnings.value = rec.weather_alarm
        rainMinutely.value = rec.grid_minutely
        
        hourly24.value = rec.future_hourly24
        tomorrowHourly24.value = rec.tomorrow_hourly24
        afterTomorrowHourly24.value = rec.after_tomorrow_hourly24
        
        // The background and update time become null when weather_now is missing.
        backgroundImage.value = rec.weather_now?.background_image
        lastUpdate.value = rec.weather_now?.last_update
        
        // 分享数据
        rec.future_daily15?.daily?.forEachIndexed { index, dayRec ->
            val shareData = ShareData(
                dayRec.share_title,
                dayRec.share_text,
                dayRec.sms_share_text,
                "",
                dayRec.sms_share_url
            )
            // Only the first three daily entries are used; later days are ignored. With fewer than
            // three entries, the missing days' share and air fields keep their earlier values.
            when (index) {
                0 -> {
                    shareToday.value = shareData
                    // Today's air comes from weather_now rather than the first daily entry. The
                    // last argument is the entry's index as a string.
                    homeAirToday.value = HomeAirRec(rec.weather_now?.air_text, rec.weather_now?.aqi, rec.weather_now?.quality, "0")
                }
                1 -> {
                    shareTomorrow.value = shareData
                    homeAirTomorrow.value = HomeAirRec(dayRec.air_text, dayRec.aqi, dayRec.quality, "1")
                }
                2 -> {
                    shareAfterTomorrow.value = shareData
                    homeAirAfterTomorrow.value = HomeAirRec(dayRec.air_text, dayRec.aqi, dayRec.quality, "2")
                }
            }
        }
    }
    
    /**
     * 加载空气质量信息
     */
    fun loadAirInfo(sub: WeatherSub) {
        airInfoJob?.cancel()
        airInfoJob = launch({
            // Only the location from sub is passed, and only the air_now part of the result is
            // kept.
            val rec = repository.getAirInfo(sub.location)
            airNow.value = rec.air_now
        })
    }
    
    /**
     * 加载生活指数
     */
    fun loadLifeInfo(sub: WeatherSub) {
        lifeInfoJob?.cancel()
        lifeInfoJob = launch({
            life.value = repository.getLifeInfo(sub.location)
        })
    }
    
    /**
     * 加载天气视频
     */
    fun loadWeatherVideo() {
        weatherVideoJob?.cancel()
        weatherVideoJob = launch({
            weatherVideo.value = repository.getWeatherVideo()
        })
    }
    
    /**
     * 切换城市时清空上一城市的数据；加载状态 loading、contentVisible 留给下一次请求
     */
    fun clearData() {
        weatherLoaded.value = false
        // loading, contentVisible and refreshCount are not in this list and keep their values.
        // Running jobs are not cancelled here.
        listOf(homeRec, weatherNow, futureDaily15, warnings, airNow, life, rainMinutely, hourly24, tomorrowHourly24,
            afterTomorrowHourly24, backgroundImage, lastUpdate, homeAirToday, homeAirTomorrow, homeAirAfterTomorrow,
            shareToday, shareTomorrow, shareAfterTomorrow, weatherVideo, adList, adByName).forEach {
            // The list's element type does not let null be assigned directly, so each entry is
            // cast to MutableLiveData<Any?> before being reset.
            @Suppress("UNCHECKED_CAST")
            (it as MutableLiveData<Any?>).value = null
        }
    }

    /**
     * 计数加一，尚无值时置为 0
     */
    fun incrementCount() {
        // The count starts at 0 rather than 1. The first call gives 0, the second 1, the third 2.
        refreshCount.value = refreshCount.value?.plus(1) ?: 0
    }
}
