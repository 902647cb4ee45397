/*
 * Holds app-wide settings in the private preferences file "basic_params". Each setting is a var
 * delegated to a CommonProperty, JsonProperty or EntityProperty that is bound to this object.
 * Callers reach the shared object through the lazy instance. Edits go through the Editor subclass,
 * which adds clearDeviceInfo as a chainable removal step. isReady has no delegate and lives only
 * in memory.
 */
package com.mg.global

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.reflect.TypeToken
import com.mg.extenstions.CommonProperty
import com.mg.extenstions.EditorWrapper
import com.mg.extenstions.EntityProperty
import com.mg.extenstions.JsonProperty
import com.mg.extenstions.PreferencesWrapper
import com.mg.weather.MyApplication
import com.mg.weather.module.common.data.AreaRec
import com.mg.weather.module.common.data.LocationRec
import com.mg.weather.module.home.data.model.WeatherCityListRec
import com.mg.weather.module.user.datamodel.receive.OauthTokenMo

class SharedBaseInfo(preferences: SharedPreferences) : PreferencesWrapper(preferences) {

    /**
     * List and object settings go through JsonProperty with an anonymous TypeToken subclass, which
     * keeps the full generic type available at runtime for Gson.
     */
    var areaListWeatherCache: List<WeatherCityListRec> by JsonProperty(object : TypeToken<List<WeatherCityListRec>>() {}, this, null)

    var device_no: String by CommonProperty("", this, null)

    var ip: String by CommonProperty("", this, null)

    var isLind: Boolean by CommonProperty(false, this, null)
    var userId: String by CommonProperty("0", this, null)

    /**
     * 该地址是否是新增的
     */
    var isAddCity: Boolean by CommonProperty(true, this, null)

    //经纬度
    var location: LocationRec by JsonProperty(object : TypeToken<LocationRec>() {}, this, null)

    //区域
    var area: AreaRec.AreaBean by JsonProperty(object : TypeToken<AreaRec.AreaBean>() {}, this, null)

    //当前天气页区域
    var currentArea: AreaRec.AreaBean by JsonProperty(object : TypeToken<AreaRec.AreaBean>() {}, this, null)

    var areaList: ArrayList<AreaRec.AreaBean> by JsonProperty(object : TypeToken<ArrayList<AreaRec.AreaBean>>() {}, this, null)

    var isEditAreaList: Boolean by CommonProperty(false, this, null)

    //通行证
    var oauthTokenMo: OauthTokenMo? by EntityProperty(OauthTokenMo::class.java, this)

    //channel id
    var channel_tuia_aid: String by CommonProperty("", this, null)

    //是否是第一次启动页面
    var isFirstView: Boolean by CommonProperty(true, this, null)

    var enterTime: Long by CommonProperty(0L, this, null)

    var isResumeFromHome: Boolean by CommonProperty(true, this, null)

    //广告位关闭时间
    var bannerCloseTime: Long by CommonProperty(0L, this, null)
    var leftSuspensionWindow: Long by CommonProperty(0L, this, null)
    var card01CloseTime: Long by CommonProperty(0L, this, null)
    var card02CloseTime: Long by CommonProperty(0L, this, null)
    var card03CloseTime: Long by CommonProperty(0L, this, null)
    var card04CloseTime: Long by CommonProperty(0L, this, null)
    var card05CloseTime: Long by CommonProperty(0L, this, null)
    var cardOtherCloseTime: Long by CommonProperty(0L, this, null)

    //天气页面、详情页面是否点了广告
    var weatherADClicked: Boolean by CommonProperty(false, this, null)
    var weatherADNameClicked: String by CommonProperty("", this, null)

    var weatherCardADClicked: Int by CommonProperty(-1, this, null)
    var weatherCardADNameClicked: String by CommonProperty("", this, null)

    /**
     * This is a plain field with no delegate, so it is never written to preferences. It starts as
     * true again in every new process.
     */
    var isReady = true

    /**
     * Narrows the return type so that callers of edit() get this Editor and can call
     * clearDeviceInfo alongside the wrapped editor's methods.
     */
    override fun edit(): Editor {
        return Editor(super.edit())
    }

    inner class Editor(editor: SharedPreferences.Editor) : EditorWrapper(editor) {

        /**
         * Returns this so the removals can be chained with other editor calls. ::device_no.name
         * yields "device_no", while the second key is a literal string.
         */
        fun clearDeviceInfo(): Editor {
            remove(::device_no.name)
            remove("isLind")
            return this
        }
    }

    companion object {

        /**
         * lazy runs this block once, on first access, synchronized by default.
         * MyApplication.instance must already be set by then.
         */
        val instance: SharedBaseInfo by lazy {
            with(MyApplication.instance) {
                SharedBaseInfo(getSharedPreferences(prefsFileName, Context.MODE_PRIVATE))
            }
        }

        /**
         * It is declared after instance but read only inside the lazy block, so it already holds
         * "basic_params" when that block runs.
         */
        private var prefsFileName = "basic_params"
    }
}
