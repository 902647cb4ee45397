/*
 * Hosts the four main tabs and the city drawer. Checking a radio button in rg_tabs runs showTab
 * with that button's position in tabIds. The first time a tab is shown, showTab adds its fragment
 * under the tag "tab" plus its index; after that it only shows that fragment and hides the others.
 * currentTab records the index so key presses reach the visible fragment first. EventBus messages
 * open or close the drawer or check a radio button, so tab changes from elsewhere go through the
 * same listener.
 */
package com.mg.weather.module.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.GravityCompat
import android.view.KeyEvent
import com.mg.weather.R
import com.mg.weather.common.event.MsgEvent
import com.mg.weather.common.ui.BaseActivity
import com.mg.weather.common.ui.BaseFragment
import com.mg.weather.event.AreaChange
import com.mg.weather.event.EventSelectMainTab
import com.mg.weather.event.OpenDrawerEvent
import com.mg.weather.module.air.fragment.FragAir
import com.mg.weather.module.home.HomeFragment
import com.mg.weather.module.hours.HoursFragment
import com.mg.weather.module.information.fragment.InformationWebFragment
import com.mg.weather.utils.MainExitUtil
import kotlinx.android.synthetic.main.activity_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 主页：天气、逐时、空气、资讯四个 tab 和城市抽屉
 */
class MainActivity : BaseActivity() {

    /**
     * Order matters: a button's index here is the tab index, the fragment tag suffix and the case
     * chosen in showTab.
     */
    private val tabIds = intArrayOf(R.id.rb_weather, R.id.rb_hours, R.id.rb_air, R.id.rb_information)
    private var currentTab = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Registered here and removed in onDestroy, so events are still handled while the activity
        // is in the background.
        EventBus.getDefault().register(this)
        rg_tabs.setOnCheckedChangeListener { _, checkedId -> showTab(tabIds.indexOf(checkedId)) }
        // When no button is checked (-1), the weather tab opens; this call does not check the
        // radio button itself.
        showTab(rg_tabs.checkedRadioButtonId.let { if (it == -1) 0 else tabIds.indexOf(it) })
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Tabs are added once and then shown or hidden, so each keeps its state (HoursFragment reloads
     * in onHiddenChanged).
     */
    private fun showTab(index: Int) {
        // indexOf gives -1 for an id that is not in tabIds, and such a check is ignored.
        if (index < 0) return
        currentTab = index
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        for (i in tabIds.indices) {
            val fragment = fm.findFragmentByTag("tab$i")
            if (i != index) {
                fragment?.let { transaction.hide(it) }
            } else if (fragment != null) {
                transaction.show(fragment)
            } else {
                transaction.add(R.id.main_container, when (i) {
                    0 -> HomeFragment()
                    1 -> HoursFragment()
                    2 -> FragAir()
                    else -> InformationWebFragment()
                }, "tab$i")
            }
        }
        // Committed synchronously so the fragment can be found by its tag at once, which onKeyDown
        // relies on; it also commits without an exception if state was already saved.
        transaction.commitNowAllowingStateLoss()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The visible tab may consume any key, back included, before the drawer and exit handling
        // run.
        if ((supportFragmentManager.findFragmentByTag("tab$currentTab") as? BaseFragment)?.onKeyDown(keyCode, event) == true) {
            return true
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
                drawer_layout.closeDrawer(GravityCompat.START)
            } else {
                MainExitUtil.exit()
            }
            // Back is always consumed here, whether it closed the drawer or went to
            // MainExitUtil.exit().
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MsgEvent) {
        if (event.type == MsgEvent.Type.CLOSE_DRAWER) {
            drawer_layout.closeDrawer(GravityCompat.START)
        }
    }

    /**
     * A city chosen or added in the drawer is shown on the weather tab; the other tabs read
     * SharedBaseInfo.currentArea themselves.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AreaChange) {
        // Removing a city keeps the current tab and drawer. Any other change checks the weather
        // button, which reaches showTab(0) through the listener.
        if (event.type != AreaChange.Type.remove) {
            rg_tabs.check(R.id.rb_weather)
            drawer_layout.closeDrawer(GravityCompat.START)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OpenDrawerEvent) {
        drawer_layout.openDrawer(GravityCompat.START)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventSelectMainTab(event: EventSelectMainTab) {
        // Any other tab name is ignored.
        when (event.tab) {
            "Air" -> rg_tabs.check(R.id.rb_air)
            "HoursDetail" -> rg_tabs.check(R.id.rb_hours)
        }
    }

    companion object {
        /**
         * Brings a running main screen back to the front (closing the area pickers above it).
         */
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
    }
}
