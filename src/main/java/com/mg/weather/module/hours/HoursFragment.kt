/*
 * Shows a three-page hourly forecast screen for the current area. Tabs for today, tomorrow and the
 * day after are kept in sync with a ViewPager of HoursChildFragment pages. A HomeWeatherViewModel
 * scoped to this fragment loads the weather, the daily list that puts a date on each tab, share
 * data for each page and ads. Its content-visibility flag drives a load-state overlay whose retry
 * button calls refreshWeather. When the fragment is shown again and the shared area code has
 * changed, it clears the view-model data and reloads.
 */
package com.mg.weather.module.hours

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.erongdu.wireless.tools.utils.DensityUtil
import com.mg.commonui.loadstate.LoadStateContract
import com.mg.commonui.loadstate.LoadStateController
import com.mg.global.ADName
import com.mg.global.SharedBaseInfo
import com.mg.weather.R
import com.mg.weather.common.ui.BaseFragment
import com.mg.weather.module.common.data.AreaRec
import com.mg.weather.module.home.background.BackgroundSwitcher
import com.mg.weather.module.home.data.WeatherSub
import com.mg.weather.module.home.data.model.WeatherDayRec
import com.mg.weather.module.home.viewmodel.HomeWeatherViewModel
import com.mg.weather.module.share.ShareDialog
import com.mg.weather.module.share.dataModel.ShareData
import com.mg.weather.utils.umeng.ADPoint
import com.mg.weather.utils.umeng.UmengPointClick

import kotlinx.android.synthetic.main.fragment_hours.view.*
import kotlinx.android.synthetic.main.item_hours_tab.view.*

import loan.util.StatusBarUtil

class HoursFragment : BaseFragment(), IHourUIProxy {

    /**
     * A snapshot of the shared current area, compared with SharedBaseInfo in onHiddenChanged to
     * detect an area switch.
     */
    private var currentArea: AreaRec.AreaBean = SharedBaseInfo.instance.currentArea
    /**
     * Tab titles indexed by page position 0..2; the array must stay as long as the adapter's count
     * of 3.
     */
    private val dayLabels = arrayOf("今天", "明天", "后天")
    private val viewModel by lazy { ViewModelProviders.of(this).get(HomeWeatherViewModel::class.java) }
    /**
     * Created lazily on the first contentVisible callback, so getRootView reads the fragment's
     * view only after onViewCreated has run.
     */
    private val loadStateControl by lazy {
        LoadStateController(object : LoadStateContract.DataProvider {
            override fun keepStateLayout(): Boolean? {
                return false
            }

            override fun getRootView(): ViewGroup {
                return view as ViewGroup
            }

            override fun hasData(): Boolean {
                // Only an explicit true counts as data; null, meaning not loaded yet, counts as no
                // data.
                return viewModel.weatherLoaded.value == true
            }

            override fun hasErrorBackground(): Boolean? {
                return false
            }

            override fun getRetryListener(): View.OnClickListener {
                return View.OnClickListener {
                    refreshWeather()
                }
            }

            override fun getTopPaddingDp(): Int {
                // Converts the status bar height from px to dp, then adds a fixed 87 dp.
                return DensityUtil.px2dp(activity!!, StatusBarUtil.getStatusBarHeight()).toInt() + 87
            }

        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_hours, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StatusBarUtil.setStatusBarSpace(view.space, false)
        view.tv_city.isFocusableInTouchMode = true
        view.tv_city.requestFocus()

        // page
        for (i in 0..2) {
            val tab = view.tabLayout.newTab()
            val tabView = LayoutInflater.from(activity!!).inflate(R.layout.item_hours_tab, view as ViewGroup, false)
            tab.customView = tabView
            tabView.tv_day.text = dayLabels[i]
            view.tabLayout.addTab(tab)
        }
        val adapter = HoursFragmentAdapter(childFragmentManager)
        view.viewpager.adapter = adapter
        // With three pages, this limit keeps every page alive, so switching tabs does not recreate
        // child fragments.
        view.viewpager?.offscreenPageLimit = 3
        // Together with the tab listener below, this gives two-way sync: swiping selects the tab,
        // and tapping a tab moves the pager.
        view.viewpager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(view.tabLayout))

        view.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                view.viewpager.currentItem = tab.position
            }

        })

        // Assigned before refreshWeather; until then setBackground calls are dropped by the
        // null-safe call.
        backgroundSwitcher = BackgroundSwitcher(view.view_switcher).withBlurView(view.iv_layer)
        // showCityName dereferences view, so it must run here and not earlier; observers are
        // attached before the first loads start.
        showCityName()
        observeViewModel()
        refreshWeather()
        loadHours()
        view.iv_share.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Picks the visible page's share payload; any position other than 0 or 1 uses the
                // day-after-tomorrow data.
                val shareData: ShareData? = when(view.viewpager.currentItem) {
                    0 -> {
                        viewModel.shareToday.value
                    }

                    1 -> {
                        viewModel.shareTomorrow.value
                    }

                    else -> {
                        viewModel.shareAfterTomorrow.value
                    }
                }
                // A tap does nothing while that page's share data has not arrived.
                if (shareData != null) {
                    UmengPointClick.trackAdSource(requireContext(), ADPoint.Index_share_click, "02")
                    ShareDialog.newInstance(shareData).show(childFragmentManager, ShareDialog::class.java.simpleName)
                }
            }

        })
    }

    private fun observeViewModel() {
        viewModel.futureDaily15.observe(this, Observer<WeatherDayRec> {
            // Needs at least three days; with fewer, the tab dates are left unchanged.
            if (it != null && it.daily.size >= 3) {
                view?.tabLayout?.getTabAt(0)?.customView?.tv_date?.text = it!!.daily[0]!!.dateStr
                view?.tabLayout?.getTabAt(1)?.customView?.tv_date?.text = it!!.daily[1]!!.dateStr
                view?.tabLayout?.getTabAt(2)?.customView?.tv_date?.text = it!!.daily[2]!!.dateStr
            }
        })
        // True shows the empty-result state; false or null shows the failure state with its retry
        // listener.
        viewModel.contentVisible.observe(this, Observer<Boolean> {
            if (it == true) {
                loadStateControl.onEmptyResult()
            } else {
                loadStateControl.onLoadFailed(null)
            }
        })
    }

    private fun showCityName() {
        // Throws if called before the view exists or after it is destroyed.
        view!!.findViewById<TextView>(R.id.tv_city)!!.text = currentArea.areaName
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Example: the fragment is hidden while in area A, and the user picks area B elsewhere; on
        // showing, the codes differ, so data is cleared and refetched for B.
        if (!hidden && currentArea.areaCode != SharedBaseInfo.instance.currentArea.areaCode) {
            currentArea = SharedBaseInfo.instance.currentArea
            viewModel.clearData()
            showCityName()
            refreshWeather()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads the ad whose name was recorded when a weather card ad was clicked, then clears
        // the name so the reload happens once per click.
        if(-1 != SharedBaseInfo.instance.weatherCardADClicked && SharedBaseInfo.instance.weatherCardADNameClicked.isNotEmpty()) {
            loadAd(SharedBaseInfo.instance.weatherCardADNameClicked)
            SharedBaseInfo.instance.weatherCardADNameClicked = ""
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private var backgroundSwitcher: BackgroundSwitcher? = null
    /**
     * Creates the pages by position on demand; FragmentPagerAdapter keeps the created fragments in
     * the child fragment manager.
     */
    private class HoursFragmentAdapter(fragmentManager: FragmentManager)
        : FragmentPagerAdapter(fragmentManager) {
        override fun getItem(position: Int): HoursChildFragment {
            return HoursChildFragment.newInstance(position)
        }

        override fun getCount(): Int {
            return 3
        }
    }

    override fun setBackground(url: String) {
        backgroundSwitcher?.loadUrl(url)
    }

    /**
     * Falls back to an empty location string when the location is null. The card ad follows the
     * visible page: 0 loads Card03, 1 loads Card04, 2 loads Card05. Without a view no card ad
     * loads, but the icon ad always does.
     */
    override fun refreshWeather() {
        var weatherSub = WeatherSub(currentArea.areaCode, currentArea.latitude, currentArea.longitude)
        viewModel.loadAll(weatherSub)
        viewModel.loadWeather(weatherSub.location.orEmpty())
        if (view?.viewpager?.currentItem == 0 )
            loadAd(ADName.getCard03())
        else if (view?.viewpager?.currentItem == 1 )
            loadAd(ADName.getCard04())
        else if (view?.viewpager?.currentItem == 2 )
            loadAd(ADName.getCard05())
        loadAd(ADName.getIcon())
    }

    fun loadHours() {
        viewModel.incrementCount()
    }

    fun loadAd(adName : String) {
        viewModel.loadAdByName(adName)
    }
}
