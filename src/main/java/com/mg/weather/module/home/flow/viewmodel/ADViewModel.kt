/*
 * Renders one ad card in the home flow list and wires up its close, click, failure and show
 * events. bindViewHolder picks a renderer from the ADRec.ADBean: Car01SelfAD for the self layout,
 * or BaiDuCar01AD or GDTCard01AD for the third-party container. It then sets the renderer's four
 * callbacks and calls show(). Closing from either the flow's close icon or the renderer's onClose
 * goes through recordAdClose, which hides the card, removes its entry from the IFlowAdapter and
 * stores a per-position close time in SharedBaseInfo.instance.
 */
package com.mg.weather.module.home.flow.viewmodel

import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.mg.global.ADName
import com.mg.global.SharedBaseInfo
import com.mg.weather.R
import com.mg.weather.module.common.data.ADRec
import com.mg.weather.module.home.flow.FlowData
import com.mg.weather.module.home.flow.FlowType
import com.mg.weather.module.home.flow.ad.BaiDuCar01AD
import com.mg.weather.module.home.flow.ad.Car01SelfAD
import com.mg.weather.module.home.flow.ad.GDTCard01AD
import com.mg.weather.module.home.flow.adapter.FlowViewHolder
import com.mg.weather.module.home.flow.adapter.IFlowAdapter
import com.mg.weather.module.home.header.ad.IRenderAD
import com.mg.weather.utils.umeng.ADPoint
import com.mg.weather.utils.umeng.UmengPointClick

/**
 * The fragment's activity is dereferenced with !! in bind and in the callbacks, so they throw if
 * they run after the fragment has lost its activity.
 */
class ADViewModel(val fragment: Fragment, private val flowAdapter: IFlowAdapter) : BaseFlowViewModel {
    private val layoutInflater = LayoutInflater.from(fragment.activity)

    override fun createViewHolder(parent: ViewGroup): FlowViewHolder {
        val view = layoutInflater.inflate(R.layout.layout_flow_ad, parent, false)
        return FlowViewHolder(view)
    }

    override fun bindViewHolder(flowViewHolder: FlowViewHolder, flowData: FlowData) {
        // The data must be an ADRec.ADBean; any other type throws ClassCastException here.
        val bean = flowData.data as ADRec.ADBean
        flowViewHolder.itemView.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            // Only card02 maps to TYPE_CARD02_AD, and every other position removes TYPE_CARD_AD.
            // Unlike recordAdClose, this path stores no close time and sends no event.
            if (bean.postitionType == ADName.getCard02()) {
                flowAdapter.removeFlowType(FlowType.TYPE_CARD02_AD)
            } else {
                flowAdapter.removeFlowType(FlowType.TYPE_CARD_AD)
            }
        }
        val iRenderAD: IRenderAD
        // Any adType other than "2" uses the self layout. "2" uses fl_ad_card01, where adCode "1"
        // picks BaiDuCar01AD and any other code picks GDTCard01AD. Both containers' visibility is
        // set on every bind, so a holder rebound from the other kind shows only one.
        if (bean.adType != "2") {
            flowViewHolder.itemView.findViewById<ConstraintLayout>(R.id.cl_ad_card01_slef).visibility = View.VISIBLE
            flowViewHolder.itemView.findViewById<RelativeLayout>(R.id.fl_ad_card01).visibility = View.GONE
            iRenderAD = Car01SelfAD(fragment.activity!!, bean, flowViewHolder.itemView.findViewById<ConstraintLayout>(R.id.cl_ad_card01_slef))
        } else {
            flowViewHolder.itemView.findViewById<ConstraintLayout>(R.id.cl_ad_card01_slef).visibility = View.GONE
            flowViewHolder.itemView.findViewById<RelativeLayout>(R.id.fl_ad_card01).visibility = View.VISIBLE
            if (bean.adCode == "1") {
                iRenderAD = BaiDuCar01AD(fragment.activity!!, flowViewHolder.itemView.findViewById<RelativeLayout>(R.id.fl_ad_card01), bean.adId)
            } else {
                iRenderAD = GDTCard01AD(fragment.activity!!, flowViewHolder.itemView.findViewById<RelativeLayout>(R.id.fl_ad_card01), bean.adId)
            }
        }

        flowViewHolder.itemView.findViewById<ImageView>(R.id.iv_ad_flow_close).setOnClickListener {
            recordAdClose(bean, flowViewHolder)
        }

        // Card01 and card02 call trackAdCloseClick with false and set weatherADClicked. Card03,
        // card04 and card05 send no event and store 0, 1 or 2 in weatherCardADClicked. Any other
        // position does nothing.
        iRenderAD.onClick = {
            if (bean.postitionType == ADName.getCard01()) {
                UmengPointClick.trackAdCloseClick(fragment.activity!!, bean.adId, ADPoint.card01, false)
                SharedBaseInfo.instance.weatherADClicked = true
                SharedBaseInfo.instance.weatherADNameClicked = bean.postitionType.toString()
            } else if (bean.postitionType == ADName.getCard02()) {
                UmengPointClick.trackAdCloseClick(fragment.activity!!, bean.adId, ADPoint.card02, false)
                SharedBaseInfo.instance.weatherADClicked = true
                SharedBaseInfo.instance.weatherADNameClicked = bean.postitionType.toString()
            } else if (bean.postitionType == ADName.getCard03()) {
                SharedBaseInfo.instance.weatherCardADClicked = 0
                SharedBaseInfo.instance.weatherCardADNameClicked = bean.postitionType.toString()
            } else if (bean.postitionType == ADName.getCard04()) {
                SharedBaseInfo.instance.weatherCardADClicked = 1
                SharedBaseInfo.instance.weatherCardADNameClicked = bean.postitionType.toString()
            } else if (bean.postitionType == ADName.getCard05()) {
                SharedBaseInfo.instance.weatherCardADClicked = 2
                SharedBaseInfo.instance.weatherCardADNameClicked = bean.postitionType.toString()
            }
        }

        iRenderAD.onClose = {
            //记录关闭时间
            recordAdClose(bean, flowViewHolder)
        }

        // Hides only the third-party container and the close icon, then removes the card's entry
        // from the list, again without recording a close time.
        iRenderAD.onFail = {
            flowViewHolder.itemView.findViewById<ImageView>(R.id.iv_ad_flow_close).visibility = View.GONE
            flowViewHolder.itemView.findViewById<RelativeLayout>(R.id.fl_ad_card01).visibility = View.GONE
            if (bean.postitionType == ADName.getCard02()) {
                flowAdapter.removeFlowType(FlowType.TYPE_CARD02_AD)
            } else {
                flowAdapter.removeFlowType(FlowType.TYPE_CARD_AD)
            }
        }

        // The flow close icon is shown only for adType "2"; self ads keep it hidden even after
        // showing.
        iRenderAD.onShow = {
            if (bean.adType == "2") {
                flowViewHolder.itemView.findViewById<ImageView>(R.id.iv_ad_flow_close).visibility = View.VISIBLE
            } else {
                flowViewHolder.itemView.findViewById<ImageView>(R.id.iv_ad_flow_close).visibility = View.GONE
            }
        }
        // All four callbacks are assigned before show(), so any callback it raises already has its
        // handler in place.
        iRenderAD.show()
    }

    /**
     * Example: a card03 bean with adType "1" is closed. The icon and cl_ad_card01_slef are hidden,
     * TYPE_CARD_AD is removed, card03CloseTime gets the current millis, and no Umeng event is
     * sent. Card01 and card02 also call trackAdCloseClick with true.
     */
    private fun recordAdClose(bean: ADRec.ADBean, flowViewHolder: FlowViewHolder) {
        flowViewHolder.itemView.findViewById<ImageView>(R.id.iv_ad_flow_close).visibility = View.GONE
        if (bean.adType == "2") {
            flowViewHolder.itemView.findViewById<RelativeLayout>(R.id.fl_ad_card01).visibility = View.GONE
        } else {
            flowViewHolder.itemView.findViewById<ConstraintLayout>(R.id.cl_ad_card01_slef).visibility = View.GONE
        }
        if (bean.postitionType == ADName.getCard02()) {
            flowAdapter.removeFlowType(FlowType.TYPE_CARD02_AD)
        } else {
            flowAdapter.removeFlowType(FlowType.TYPE_CARD_AD)
        }
        if (bean.postitionType == ADName.getCard01()) {
            UmengPointClick.trackAdCloseClick(fragment.activity!!, bean.adId, ADPoint.card01, true)
            SharedBaseInfo.instance.card01CloseTime = System.currentTimeMillis()
        } else if (bean.postitionType == ADName.getCard02()) {
            UmengPointClick.trackAdCloseClick(fragment.activity!!, bean.adId, ADPoint.card02, true)
            SharedBaseInfo.instance.card02CloseTime = System.currentTimeMillis()
        } else if (bean.postitionType == ADName.getCard03()) {
            SharedBaseInfo.instance.card03CloseTime = System.currentTimeMillis()
        } else if (bean.postitionType == ADName.getCard04()) {
            SharedBaseInfo.instance.card04CloseTime = System.currentTimeMillis()
        } else if (bean.postitionType == ADName.getCard05()) {
            SharedBaseInfo.instance.card05CloseTime = System.currentTimeMillis()
        }
    }

}
