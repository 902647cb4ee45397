/*
 * Chooses and shows one banner ad per setData call. adType "2" picks a third-party network, where
 * adCode "1" selects the BaiDu class and any other code the GDT class, and shows only the network
 * container. Any other adType shows the self banner, and a null bean hides both containers. The
 * same callbacks are then attached to whichever ad was built: errors and closes hide both
 * containers, and clicks and closes are tracked and recorded in SharedBaseInfo, with a close also
 * storing the current time.
 */
package com.mg.weather.module.home.header.section

import android.support.v4.app.Fragment
import android.view.View
import android.widget.RelativeLayout
import com.mg.global.SharedBaseInfo
import com.mg.weather.R
import com.mg.weather.module.common.data.ADRec
import com.mg.weather.module.home.header.ad.BaiDuBannerAD
import com.mg.weather.module.home.header.ad.GDTBannerAD
import com.mg.weather.module.home.header.ad.IBannerAD
import com.mg.weather.module.home.header.ad.SelfBannerAD
import com.mg.weather.utils.umeng.ADPoint
import com.mg.weather.utils.umeng.UmengPointClick
import com.wittyneko.base.utils.i

/**
 * banner
 */
class BannerSection(private val fragment: Fragment, val view: View) {

    fun setData(bean: ADRec.ADBean?) {
        // A null bean leaves ad null, so the ?. calls below skip every callback and show().
        val ad: IBannerAD? = if (bean != null) {
            if (bean.adType == "2") {
                view.findViewById<RelativeLayout>(R.id.fl_ad_banner_self).visibility = View.GONE
                view.findViewById<RelativeLayout>(R.id.fl_ad_banner).visibility = View.VISIBLE
                if (bean.adCode == "1") {
                    // fragment.activity!! throws if the fragment is detached when setData runs.
                    BaiDuBannerAD(fragment.activity!!,view,bean.adId)
                } else {
                    GDTBannerAD(fragment.activity!!,view, bean.adId)
                }
            } else {
                view.findViewById<RelativeLayout>(R.id.fl_ad_banner_self).visibility = View.VISIBLE
                view.findViewById<RelativeLayout>(R.id.fl_ad_banner).visibility = View.GONE
                SelfBannerAD(fragment.activity!!, bean,view)
            }
        } else {
            view.findViewById<RelativeLayout>(R.id.fl_ad_banner_self).visibility = View.GONE
            view.findViewById<RelativeLayout>(R.id.fl_ad_banner).visibility = View.GONE
            null
        }

        ad?.onShow = {
            i("BannerSection-->onADPresent")
        }
        ad?.onError = { errorCode, errorMsg ->
            i("BannerSection-->onADFailed $errorCode $errorMsg")
            view.findViewById<RelativeLayout>(R.id.fl_ad_banner).visibility = View.GONE
            view.findViewById<RelativeLayout>(R.id.fl_ad_banner_self).visibility = View.GONE
        }
        // ad is non-null only when bean is, so bean!! in these lambdas cannot fail; a click passes
        // false to the tracking call where a close passes true.
        ad?.onClick = {
            UmengPointClick.trackAdCloseClick(fragment.activity!!, bean!!.adId, ADPoint.banner, false)
            SharedBaseInfo.instance.weatherADClicked = true
            SharedBaseInfo.instance.weatherADNameClicked = bean!!.postitionType.toString()
            i("BannerSection-->onADClicked")
        }
        // bannerCloseTime receives the close moment in milliseconds since the epoch.
        ad?.onClose = {
            view.findViewById<RelativeLayout>(R.id.fl_ad_banner).visibility = View.GONE
            view.findViewById<RelativeLayout>(R.id.fl_ad_banner_self).visibility = View.GONE
            UmengPointClick.trackAdCloseClick(fragment.activity!!, bean!!.adId, ADPoint.banner, true)
            i("BannerSection-->onADClose")
            SharedBaseInfo.instance.bannerCloseTime = System.currentTimeMillis()
        }
        // Presented last so that onShow is already set when it is invoked.
        ad?.show()
    }
}
