/*
 * Serves as a grid cell's executor. execute builds an explicit intent carrying three extras and
 * starts it from the held fragment.
 */
package com.mg.weather.module.home.flow.cell

import android.content.Intent
import android.support.v4.app.Fragment
import com.mg.weather.module.home.data.model.SuggestionRec
import com.mg.weather.module.home.data.model.WeatherDayItemRec
import com.mg.weather.module.home.data.model.WeatherRec
import com.mg.weather.module.life.LifeDetailActivity

/**
 * Opens the life-index detail of one suggestion, with the current weather and today's forecast.
 */
class WeatherTipsExecutor(
    private val fragment: Fragment,
    private val item: SuggestionRec,
    private val weatherNow: WeatherRec,
    private val day: WeatherDayItemRec?
) : WeatherCell.Executor {

    override fun execute() {
        // day may be null and is then sent as a null extra. requireContext throws if the fragment
        // is not attached.
        fragment.startActivity(Intent(fragment.requireContext(), LifeDetailActivity::class.java)
            .putExtra(LifeDetailActivity.EXTRA_SUGGESTION_REC, item)
            .putExtra(LifeDetailActivity.EXTRA_WEATHER_TODAY, day)
            .putExtra(LifeDetailActivity.EXTRA_WEATHER, weatherNow))
    }
}
