/*
 * Shows a life-index detail screen built only from Serializable intent extras. Each extra is read
 * with a safe cast, so a missing or mistyped extra becomes null and its section is skipped. The
 * two-column weather grid needs EXTRA_WEATHER. The text, image and share action need
 * EXTRA_SUGGESTION_REC. The yesterday/today view in the toolbar needs both day extras.
 */
package com.mg.weather.module.life

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.erongdu.wireless.views.appbar.TitleBar
import com.mg.weather.R
import com.mg.weather.common.ui.BaseActivity
import com.mg.weather.databinding.LayoutLifeWeatherDetailBinding
import com.mg.weather.module.home.data.model.SuggestionRec
import com.mg.weather.module.home.data.model.WeatherDayItemRec
import com.mg.weather.module.home.data.model.WeatherRec
import com.mg.weather.module.life.LifeDetailWeatherAdapter.Rec
import com.mg.weather.module.share.ShareDialog
import com.mg.weather.module.share.dataModel.ShareData
import kotlinx.android.synthetic.main.activity_life_detail.*

class LifeDetailActivity : BaseActivity() {

    // Callers must put values under these keys, and each value must have the type it is cast to in
    // onCreate.
    companion object {
        const val EXTRA_SUGGESTION_REC = "params_suggestion_rec"
        const val EXTRA_WEATHER_YESTERDAY = "params_weather_yesterday"
        const val EXTRA_WEATHER_TODAY = "params_weather_today"
        const val EXTRA_WEATHER = "params_weather"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_life_detail)
        iv_life.isFocusableInTouchMode = true
        iv_life.requestFocus()
        with(intent) {
            // as? gives null instead of throwing when the extra is absent or of another class.
            val today = getSerializableExtra(EXTRA_WEATHER_TODAY) as?WeatherDayItemRec
            val yesterday = getSerializableExtra(EXTRA_WEATHER_YESTERDAY) as?WeatherDayItemRec
            val weatherRec = getSerializableExtra(EXTRA_WEATHER) as?WeatherRec
            if (weatherRec != null) {
                // Two columns lay the four cells below out as two rows.
                recycler_view.layoutManager = GridLayoutManager(this@LifeDetailActivity, 2)
                // The temperature cell is null when today is missing; with low 12 and high 20 it
                // reads "12 ~ 20℃".
                recycler_view.adapter = LifeDetailWeatherAdapter(listOf(
                        Rec("天气", weatherRec.text),
                        Rec("温度", today?.let { "${it.low} ~ ${it.high}℃" }),
                        Rec("空气", weatherRec.quality),
                        Rec("湿度", "${weatherRec.humidity}%")
                ))
            }

            (getSerializableExtra(EXTRA_SUGGESTION_REC) as?SuggestionRec)?.let { rec ->
                tv_des.text = rec.details
                tv_life_title.text = rec.brief
                // The default big icon is shown until the image loads, and it stays if the load
                // fails.
                Glide.with(this@LifeDetailActivity).load(rec.liveImg)
                        .apply(RequestOptions().placeholder(R.mipmap.icon_life_index_def_big))
                        .into(iv_life)
                // The share action is added only when a suggestion exists, and it builds its share
                // text from that suggestion's share fields.
                tool_bar.addAction(object : TitleBar.ImageAction(R.mipmap.icon_share_white) {
                    override fun performAction(view: View) {
                        // The dialog's class simple name is used as its fragment tag.
                        ShareDialog.newInstance(ShareData(rec.share_title, rec.share_text, rec.sms_share_text, "",
                                rec.share_url)).show(supportFragmentManager, ShareDialog::class.java.simpleName)
                    }
                })
            }

            if (yesterday != null && today != null) {
                // attachToRoot is false so the view can be inserted at a chosen index, and
                // tool_bar still supplies its layout params; with three children, childCount - 1
                // puts it at index 2.
                val tempView = DataBindingUtil.inflate<LayoutLifeWeatherDetailBinding>(layoutInflater,
                        R.layout.layout_life_weather_detail, tool_bar, false)
                tempView.yesterday = yesterday
                tempView.today = today
                // Placed just before the toolbar's last child
                tool_bar.addView(tempView.root, tool_bar.childCount - 1)
            }
        }
    }

}
