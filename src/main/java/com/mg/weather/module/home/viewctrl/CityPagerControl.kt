/*
 * Runs a city ViewPager in which each page is a HomeWeatherFragment for one area. It keeps the
 * city label, the point indicator and SharedBaseInfo's current area in step with the page shown.
 * areaList and fragments are parallel lists: page i shows areaList[i], so every change must update
 * both at the same index before the adapter is notified. At construction it opens the stored
 * current area's page. After that, swipes go through PageChangeListener, and add, remove and
 * select requests arrive as AreaChange events on the main thread until the fragment's onDestroy
 * unregisters them.
 */
package com.mg.weather.module.home.viewctrl

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.mg.global.SharedBaseInfo
import com.mg.weather.R
import com.mg.weather.event.AreaChange
import com.mg.weather.module.common.data.AreaRec
import com.mg.weather.module.home.HomeWeatherFragment
import com.mg.weather.views.CanForbidScrollViewPager
import com.mg.weather.views.PointIndicator
import kotlin.math.max
import loan.lifecycle.SimpleLifecycleObserver
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 天气片段管理类
 */
class CityPagerControl(val fragment: Fragment, val view: View) {


    private var selectedArea: AreaRec.AreaBean = SharedBaseInfo.instance.currentArea
    private var areaList: ArrayList<AreaRec.AreaBean> = SharedBaseInfo.instance.areaList
    /**
     * Returns null until the pager has set a primary item.
     */
    fun getCurrentFragment() = adapter.currentFragment

    private var currentIndex = 0

    inner class WeatherFragmentAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {
        override fun getItem(position: Int): Fragment {
            // Positions map directly onto fragments. The adapter calls getItem only when no
            // fragment with that item's tag is already in the manager.
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        var currentFragment: HomeWeatherFragment? = null
        override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
            super.setPrimaryItem(container, position, `object`)
            // The cast holds because every entry in fragments is a HomeWeatherFragment.
            currentFragment = `object` as HomeWeatherFragment
        }

        override fun getItemId(position: Int): Long {
            // Ids come from the fragment instance, not the position. After an insert or removal,
            // shifted fragments keep their own tags, and a new fragment at an old position is not
            // mistaken for the old one.
            return fragments[position].hashCode().toLong()
        }

        override fun getItemPosition(`object`: Any): Int {
            // Returning POSITION_NONE for every page makes notifyDataSetChanged re-place all
            // pages. This is needed because positions shift after an add or remove.
            return POSITION_NONE
        }
    }

    /**
     * Lazy, so the adapter is built on its first use in init, through the fragment's
     * childFragmentManager.
     */
    private val adapter: WeatherFragmentAdapter by lazy {
        WeatherFragmentAdapter(fragment.childFragmentManager)
    }

    /**
     * Declared before init, since property initializers and init run in textual order. The list
     * must exist before the pager asks for pages.
     */
    private val fragments = ArrayList(areaList.map { HomeWeatherFragment.newInstance(it) })

    init {
        SharedBaseInfo.instance.currentArea
        // 当前选中城市的位置，找不到时为 0
        currentIndex = max(
            0, areaList.indexOfFirst {
                selectedArea.areaCode == it.areaCode
            })

        showCityName(currentIndex)

        view.findViewById<CanForbidScrollViewPager>(R.id.viewpager).apply {
            // Keeps one page on each side of the current page alive.
            setOffscreenPageLimit(1)
            adapter = this@CityPagerControl.adapter
            view.findViewById<PointIndicator>(R.id.indicator).setCount(areaList.size)
            addOnPageChangeListener(PageChangeListener())
            // The label and currentIndex were already set above. This only moves the pager to the
            // stored area.
            currentItem = currentIndex
        }

        EventBus.getDefault().register(this)
        object : SimpleLifecycleObserver(fragment) {
            override fun onDestroy() {
                super.onDestroy()
                EventBus.getDefault().unregister(this@CityPagerControl)
            }
        }

    }

    inner class PageChangeListener : ViewPager.OnPageChangeListener {

        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            this@CityPagerControl.currentIndex = position

            view.findViewById<PointIndicator>(R.id.indicator).setCurrentIndex(position)
            // This guard keeps the index inside areaList when a position is reported outside the
            // list.
            if (position < areaList.size) {
                SharedBaseInfo.instance.currentArea = areaList[position]
            }
            showCityName(position)

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventAreaChange(event: AreaChange) {
        when (event.type) {
            AreaChange.Type.add -> {
                // Example: with [A, B], adding C at 1 gives [A, C, B]. The label then names C, and
                // the pager moves to page 1.
                areaList.add(event.index, event.area)
                fragments.add(event.index, HomeWeatherFragment.newInstance(event.area))
                view.findViewById<PointIndicator>(R.id.indicator).setCount(areaList.size)
                showCityName(event.index)
                adapter.notifyDataSetChanged()
                view.findViewById<CanForbidScrollViewPager>(R.id.viewpager).currentItem = event.index

            }
            AreaChange.Type.remove -> {
                val shown = view.findViewById<CanForbidScrollViewPager>(R.id.viewpager).currentItem
                areaList.removeAt(event.index)
                fragments.removeAt(event.index)
                view.findViewById<PointIndicator>(R.id.indicator).setCount(areaList.size)
                adapter.notifyDataSetChanged()
                // A removal before the shown city moves that city one place down: keep it shown.
                if (event.index < shown) view.findViewById<CanForbidScrollViewPager>(R.id.viewpager).setCurrentItem(shown - 1, false)
                // Read after notifyDataSetChanged, when the pager has clamped its current item to
                // the shorter list (none left after removing the last city).
                val current = view.findViewById<CanForbidScrollViewPager>(R.id.viewpager).currentItem
                view.findViewById<PointIndicator>(R.id.indicator).setCurrentIndex(current)
                showCityName(current)
                areaList.getOrNull(current)?.let { SharedBaseInfo.instance.currentArea = it }
            }
            AreaChange.Type.select -> {
                // Select only moves the pager. The label, indicator and current area follow
                // through onPageSelected when the page changes.
                view.findViewById<CanForbidScrollViewPager>(R.id.viewpager).currentItem = event.index
            }
            else -> {
            }
        }
    }

    private fun showCityName(index: Int) {
        // An index outside the list leaves the label unchanged, as after the last city is removed
        // and the index is 0 with an empty list.
        if (index < areaList.size) {
            view.findViewById<TextView>(R.id.tv_city).text = areaList[index].areaName
            // GPS areas get the location icon. Other areas have it cleared, so the shared label
            // drops an earlier icon.
            if (areaList[index].isGPS) {
                view.findViewById<TextView>(R.id.tv_city)
                    .setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_location_white, 0, 0, 0)
            } else {
                view.findViewById<TextView>(R.id.tv_city).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
        }
    }
}
