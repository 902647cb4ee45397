package com.mg.weather.module.common

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.mg.weather.R
import com.mg.weather.common.ui.BaseActivity
import com.mg.weather.databinding.ActivitySelectCityBinding
import com.mg.weather.module.common.data.observable.SelectCityObservable
import com.mg.weather.module.common.viewctrl.SelectCityCtrl

@Route(path = "/app/module/common/selectCity")
class SelectCityAct : BaseActivity() {

    companion object {
        /**
         * The parent goes in under the key "observable", and the controller gets it through
         * intent.extras, so both sides must use this key.
         */
        fun createIntent(context: Context, parent: SelectCityObservable) : Intent{
            return Intent(context, SelectCityAct::class.java).apply {
                putExtra("observable", parent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding : ActivitySelectCityBinding = DataBindingUtil.setContentView(this, R.layout.activity_select_city)
        // extras is null when the activity is started with no extras, such as when it is opened by
        // route path; an empty Bundle stands in then.
        SelectCityCtrl(binding, this, intent.extras ?: Bundle())
    }

}
