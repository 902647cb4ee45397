/*
 * Fills the right-bottom home-header ad slot from an ADRec.ADBean. A null bean hides the whole
 * view. Otherwise an ad is built on that view, its click callback records the click and the bean's
 * postitionType in SharedBaseInfo, and show() runs after all four callbacks are set.
 */
package com.mg.weather.module.home.header.section

import android.support.v4.app.Fragment
import android.view.View
import com.mg.global.SharedBaseInfo
import com.mg.weather.module.common.data.ADRec
import com.mg.weather.module.home.header.ad.HomeRightBottomAD

class HomeRightBottomSection(private val fragment: Fragment, val view: View) {

    fun setData(bean: ADRec.ADBean?) {
        if (bean == null) {
            view.visibility = View.GONE
        } else {
            // Both adType branches build HomeRightBottomAD, so adType never changes the ad kind
            // here.
            val ad = when (bean.adType) {
                "1" -> HomeRightBottomAD(fragment.activity!!, bean, view)
                else -> HomeRightBottomAD(fragment.activity!!, bean, view)
            }
            ad.onFail = {

            }
            ad.onClick = {
                SharedBaseInfo.instance.weatherADClicked = true
                SharedBaseInfo.instance.weatherADNameClicked = bean.postitionType.toString()
            }
            ad.onClose = {

            }
            ad.onShow = {

            }
            ad.show()
        }

    }

}
