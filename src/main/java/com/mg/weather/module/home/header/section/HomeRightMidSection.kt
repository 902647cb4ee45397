/*
 * Fills the right-middle home-header ad slot from an ADRec.ADBean, hiding the view when the bean
 * is null. A non-null bean becomes a HomeSelfRightMidAD drawn into the view. A click on it marks
 * SharedBaseInfo as clicked with the bean's postitionType, and show() is the last call.
 */
package com.mg.weather.module.home.header.section

import android.support.v4.app.Fragment
import android.view.View
import com.mg.global.SharedBaseInfo
import com.mg.weather.module.common.data.ADRec
import com.mg.weather.module.home.header.ad.HomeSelfRightMidAD

class HomeRightMidSection(private val fragment: Fragment, val view: View) {

    fun setData(bean: ADRec.ADBean?) {
        if (bean == null) {
            view.visibility = View.GONE
        } else {
            // Whatever adType holds, the result is a HomeSelfRightMidAD built from the same bean
            // and view.
            val ad = when (bean.adType) {
                "1" -> HomeSelfRightMidAD(fragment.activity!!, bean, view)
                else -> HomeSelfRightMidAD(fragment.activity!!, bean, view)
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
