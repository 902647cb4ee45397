/*
 * Hosts the area-selection screen by inflating its data-bound layout and handing the binding and
 * this activity to SelectAreaCtrl. Back navigation depends on the shared area list: with no saved
 * areas it exits the app instead of returning.
 */
package com.mg.weather.module.common

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import com.mg.global.SharedBaseInfo
import com.mg.weather.R
import com.mg.weather.common.ui.BaseActivity
import com.mg.weather.databinding.ActivitySelectAreaBinding
import com.mg.weather.module.common.viewctrl.SelectAreaCtrl
import com.mg.weather.utils.MainExitUtil

class SelectAreaAct :BaseActivity(){

    companion object {
        fun createIntent(context: Context) : Intent {
            return Intent(context, SelectAreaAct::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding : ActivitySelectAreaBinding = DataBindingUtil.setContentView(this, R.layout.activity_select_area)
        // The controller is created but not kept in a field, so the activity holds no reference to
        // it.
        SelectAreaCtrl(binding, this)
    }

    override fun onBackPressed() {
        // With no area selected yet, leaving this screen exits the app
        if (SharedBaseInfo.instance.areaList.isEmpty())
            MainExitUtil.exit()
        else super.onBackPressed()
    }

}
