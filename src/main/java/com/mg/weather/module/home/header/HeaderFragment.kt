/*
 * Shows the current-weather header of the home screen and places ad slots inside it. onViewCreated
 * builds one section object per area of the inflated layout, then observeData subscribes to
 * LiveData on a HomeWeatherViewModel shared with the parent fragment. Weather values are written
 * straight into views. Warnings, air quality and minutely rain go to their sections, and ads are
 * routed to the section whose slot matches their postitionType. Observers use view!!, so they may
 * only fire while the fragment has a view.
 */
package com.mg.weather.module.home.header

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.constraint.Group
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.mg.global.ADName
import com.mg.global.SharedBaseInfo
import com.mg.weather.R
import com.mg.weather.common.binding.BindingAdapters
import com.mg.weather.common.ui.BaseFragment
import com.mg.weather.module.common.data.ADRec
import com.mg.weather.module.home.header.section.AirSection
import com.mg.weather.module.home.header.section.BannerSection
import com.mg.weather.module.home.header.section.HomeLeftBottomSection
import com.mg.weather.module.home.header.section.HomeRightBottomSection
import com.mg.weather.module.home.header.section.HomeRightMidSection
import com.mg.weather.module.home.header.section.RainSection
import com.mg.weather.module.home.header.section.TextLinkSection
import com.mg.weather.module.home.header.section.WarningSection
import com.mg.weather.module.home.viewmodel.HomeWeatherViewModel
import com.wittyneko.base.utils.dateInterval

import java.util.ArrayList
import java.util.Date

class HeaderFragment : BaseFragment() {
    /**
     * Each section stays null until onViewCreated runs, and every call on a section uses ?., so
     * calls made before that are skipped.
     */
    private var warningSection: WarningSection? = null
    private var bannerSection: BannerSection? = null
    private var textLinkSection: TextLinkSection? = null
    private var rightMidSection: HomeRightMidSection? = null
    private var leftBottomSection: HomeLeftBottomSection? = null
    private var rightBottomSection: HomeRightBottomSection? = null
    private var airSection: AirSection? = null
    private var rainSection: RainSection? = null

    /**
     * The ViewModel is scoped to parentFragment, so this fragment reads the same instance as its
     * parent. The !! throws if the fragment is not nested. It is first touched in observeData.
     */
    private val viewModel: HomeWeatherViewModel by lazy {
        ViewModelProviders.of(parentFragment!!).get(HomeWeatherViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_weather_header, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // WarningSection and HomeRightMidSection both receive the same iv_ad_right_middle view.
        warningSection =
            WarningSection(this, view.findViewById(R.id.iv_ad_right_middle), view.findViewById(R.id.ll_warning))
        airSection = AirSection(view.findViewById(R.id.vs_air))
        rainSection = RainSection(view)
        bannerSection = BannerSection(this, view)
        textLinkSection = TextLinkSection(this, view)
        rightMidSection = HomeRightMidSection(this, view.findViewById(R.id.iv_ad_right_middle))
        leftBottomSection = HomeLeftBottomSection(this, view)
        rightBottomSection = HomeRightBottomSection(this, view.findViewById(R.id.iv_ad_right_bottom))
        // observeData runs after every section is assigned, so callbacks find the sections already
        // built.
        observeData()

    }


    /**
     * The lint suppression covers the string concatenation that builds the wind label.
     */
    @SuppressLint("SetTextI18n")
    private fun observeData() {
        viewModel.weatherNow.observe(this, Observer {
            if (it == null) return@Observer
            view!!.findViewById<TextView>(R.id.tv_weather_text).let { textView ->
                textView.text = it.text
                textView.isSelected = true
            }
            BindingAdapters.setTemperature(view!!.findViewById<TextView>(R.id.tv_temperature), it.temperature)

            // Wind is shown only when both direction and scale are non-empty. For example,
            // direction "东" with scale null hides the whole group.
            if (it.wind_direction.isNullOrEmpty() || it.wind_scale.isNullOrEmpty()) {
                view!!.findViewById<Group>(R.id.group_wind).visibility = View.GONE
            } else {
                view!!.findViewById<Group>(R.id.group_wind).visibility = View.VISIBLE
                // The direction is followed by "风", so "东" is displayed as "东风".
                view!!.findViewById<TextView>(R.id.tv_wind_name).text = "${it.wind_direction}风"
                BindingAdapters.setWindScale(view!!.findViewById<TextView>(R.id.tv_wind_value), it.wind_scale)
            }

            // Humidity is written into the group_temperature / tv_temperature_value views, and
            // pressure into the group_air / tv_air_value views, whatever those ids suggest.
            if (it.humidity.isNullOrEmpty()) {
                view!!.findViewById<Group>(R.id.group_temperature).visibility = View.GONE
            } else {
                view!!.findViewById<Group>(R.id.group_temperature).visibility = View.VISIBLE
                BindingAdapters.setHumidity(view!!.findViewById<TextView>(R.id.tv_temperature_value), it.humidity)
            }

            if (it.pressure.isNullOrEmpty()) {
                view!!.findViewById<Group>(R.id.group_air).visibility = View.GONE
            } else {
                view!!.findViewById<Group>(R.id.group_air).visibility = View.VISIBLE
                BindingAdapters.setPressure(view!!.findViewById<TextView>(R.id.tv_air_value), it.pressure)
            }
        })

        // Items from adByName are routed with isBig = true, and items from adList with isBig =
        // false.
        viewModel.adByName.observe(this, Observer {
            if (it == null) return@Observer

            distributeAds(it, true)
        })

        viewModel.adList.observe(this, Observer {
            if (it == null) return@Observer

            distributeAds(it, false)
        })

        viewModel.warnings.observe(this, Observer {
            if (it == null) return@Observer

            warningSection?.update(it)
        })

        viewModel.homeAirToday.observe(this, Observer {
            if (it == null) return@Observer

            airSection?.update(it)
        })

        // Unlike the other observers, this one has no null check, so a null value is passed to
        // setData.
        viewModel.rainMinutely.observe(this, Observer {
            rainSection?.setData(it)
        })
    }

    /**
     * In list mode (isBig false), every slot is set on each call. A slot with no matching item
     * receives null, and when several items share a type only the first is used. In by-name mode
     * (isBig true), only the slots that have items are touched.
     */
    private fun distributeAds(ads: ArrayList<ADRec.ADBean>, isBig: Boolean) {
        if (!isBig) {
            val currentDate = Date()
            val closeBannerDate = SharedBaseInfo.instance.bannerCloseTime
            // bannerCloseTime is turned into a Date as epoch milliseconds and compared with now.
            val interval = currentDate.dateInterval(Date(closeBannerDate))//最小的时间间隔
            // The banner is only updated once at least 1 dateInterval unit has passed since
            // bannerCloseTime. Inside that window, bannerSection is not called and keeps its
            // earlier state.
            if (interval >= 1) {
                //大banner不在关闭时间内
                val data = ads.firstOrNull { it.postitionType == "banner" }//大banner
                bannerSection?.setData(data)
            }
            // firstOrNull yields null when no item has this type, and that null is still handed to
            // the section.
            val data_right_mid = ads.firstOrNull { it.postitionType == "rightPicture02" }//下中
            rightMidSection?.setData(data_right_mid)

            val data_right_bottom = ads.firstOrNull { it.postitionType == "rightPicture01" }//下右
            rightBottomSection?.setData(data_right_bottom)

            val data_graphic = ads.firstOrNull { it.postitionType == "leftGraphicLink" }//下左
            leftBottomSection?.setData(data_graphic)

            val data_textlink = ads.firstOrNull { it.postitionType == "textLink" }//textlink
            textLinkSection?.bind(data_textlink)

        } else {
            //大广告
            if (ads.size == 0) {
                //大广告没有数据 小广告不控制显示
                when (SharedBaseInfo.instance.weatherADNameClicked) {
                    // When the by-name list is empty, only the slot recorded in
                    // weatherADNameClicked is hidden and every other slot is left as it is. For
                    // the banner, both fl_ad_banner and fl_ad_banner_self are hidden.
                    ADName.getBanner() -> {
                        //大banner
                        view!!.findViewById<RelativeLayout>(R.id.fl_ad_banner).visibility =
                            View.GONE
                        view!!.findViewById<RelativeLayout>(R.id.fl_ad_banner_self).visibility =
                            View.GONE
                    }
                    ADName.getRightPicture02() -> {
                        //下中
                        view!!.findViewById<ImageView>(R.id.iv_ad_right_middle).visibility =
                            View.GONE
                    }
                    ADName.getRightPicture01() -> {
                        //下右
                        view!!.findViewById<ImageView>(R.id.iv_ad_right_bottom).visibility =
                            View.GONE
                    }
                    ADName.getLeftGraphicLink() -> {
                        //下左
                        view!!.findViewById<RelativeLayout>(R.id.rl_left_bottom).visibility =
                            View.GONE
                    }
                    ADName.getTextLink() -> {
                        //textlink
                        view!!.findViewById<TextView>(R.id.tv_textlink).visibility =
                            View.GONE
                    }
                    else -> {
                    }
                }
            } else {
                // Each item is dispatched by its type, so a later item of the same type calls its
                // section again after an earlier one. Items of unknown type are ignored.
                ads.forEach {
                    when (it.postitionType) {
                        ADName.getBanner() -> {
                            //大banner
                            val currentDate = Date()
                            val closeBannerDate =
                                SharedBaseInfo.instance.bannerCloseTime
                            val interval = currentDate.dateInterval(Date(closeBannerDate))//最小的时间间隔
                            // This repeats the banner close-window rule of list mode for each
                            // banner item.
                            if (interval >= 1) {
                                //大banner不在关闭时间内
                                bannerSection?.setData(it)
                            }
                        }
                        ADName.getRightPicture02() -> {
                            //下中
                            rightMidSection?.setData(it)
                        }
                        ADName.getRightPicture01() -> {
                            //下右
                            rightBottomSection?.setData(it)
                        }
                        ADName.getLeftGraphicLink() -> {
                            //下左
                            leftBottomSection?.setData(it)
                        }
                        ADName.getTextLink() -> {
                            //textlink
                            textLinkSection?.bind(it)
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }
}
