/*
 * Wraps a Baidu banner AdView into the card slot fl_ad_card01 and turns the SDK's listener events
 * into the IRenderAD callbacks. Construction clears the slot, creates the view for placeId,
 * attaches the listener and adds the view, so loading needs no separate call. Callers should set
 * the callback fields right after construction, because every event calls them through a null
 * check and is simply dropped while they are still null.
 */
package com.mg.weather.module.home.flow.ad

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import com.baidu.mobads.AdView
import com.baidu.mobads.AdViewListener
import com.mg.weather.R
import com.mg.weather.module.home.header.ad.IRenderAD
import com.wittyneko.base.utils.loge
import org.json.JSONObject

/*百度*/
class BaiDuCar01AD(act: Activity, container: View, val placeId: String?) : IRenderAD {
    override var onShow: (() -> Unit)? = null
    override var onFail: (() -> Unit)? = null
    override var onClick: (() -> Unit)? = null
    override var onClose: (() -> Unit)? = null

    var adView: AdView? = null

    private val adListener = object : AdViewListener {
        override fun onAdSwitch() {
            "BaiDuCar01AD---".loge()
            onShow?.invoke()
        }

        // onAdSwitch and onAdShow both report display, so onShow can fire twice for one ad.
        override fun onAdShow(info: JSONObject?) {
            "BaiDuCar01AD--- =${info}".loge()
            onShow?.invoke()
        }

        override fun onAdClick(info: JSONObject?) {
            "BaiDuCar01AD--- =${info}".loge()
            onClick?.invoke()
        }

        override fun onAdClose(info: JSONObject?) {
            "BaiDuCar01AD--- =${info}".loge()
            onClose?.invoke()
        }

        // A failure only reports onFail, and the AdView stays in the slot.
        override fun onAdFailed(reason: String?) {
            "BaiDuCar01AD--- = $reason".loge()
            onFail?.invoke()
        }

        // Readiness is only logged, and display is reported later through onAdShow or onAdSwitch.
        override fun onAdReady(view: AdView?) {
            "BaiDuCar01AD--- =${view}".loge()
        }
    }

    init {
        // Clearing old children first keeps a single ad view in the slot when a card is built
        // again for the same container.
        container.findViewById<RelativeLayout>(R.id.fl_ad_card01).removeAllViews()
        adView = AdView(act, placeId)
        adView?.setListener(adListener)
        container.findViewById<RelativeLayout>(R.id.fl_ad_card01).addView(adView)
    }
}
