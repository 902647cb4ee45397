/*
 * Shows the child areas of one parent area in a grid and turns a tap into either a final choice or
 * a step down to a deeper level. The parent comes from a SelectCityObservable in the arguments,
 * and onLoad fetches that parent's detail and fills the adapter with chnList. Tapping an item that
 * has an area code stores it as the current area in SharedBaseInfo and opens MainActivity. Tapping
 * an item without a code reopens SelectCityAct for that item's districts.
 */
package com.mg.weather.module.common.viewctrl

import android.arch.lifecycle.LifecycleOwner
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.erongdu.wireless.views.appbar.ToolBar
import com.mg.arch.BaseViewCtrl
import com.mg.arch.IInitialize
import com.mg.extenstions.awaitCall
import com.mg.extenstions.launchCatch
import com.mg.global.SharedBaseInfo
import com.mg.weather.R
import com.mg.weather.databinding.ActivitySelectCityBinding
import com.mg.weather.module.common.SelectCityAct
import com.mg.weather.module.common.adapter.SelectAreaAdapter
import com.mg.weather.module.common.data.AreaRec
import com.mg.weather.module.common.data.observable.SelectCityObservable
import com.mg.weather.module.main.MainActivity
import com.mg.weather.network.RDClient
import com.mg.weather.network.api.CommonService
import com.mg.weather.views.recyclerview.GridDividerItemDecoration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SelectCityCtrl(binding: ActivitySelectCityBinding, owner: LifecycleOwner, val arguments: Bundle = Bundle()) : BaseViewCtrl<ActivitySelectCityBinding>(binding, owner), IInitialize {
	val observable: SelectCityObservable by lazy {
		// If the argument is missing or is not a SelectCityObservable, a fresh default instance is
		// used, so parent and isDistrict hold that instance's defaults.
		arguments.getSerializable("observable") as? SelectCityObservable ?: SelectCityObservable()
	}

	val adapter = SelectAreaAdapter()

	override fun onCreate(owner: LifecycleOwner) {
		initData()
	}

	override fun onLoad() {
		reqAreaDetail()
	}

	override fun initView() {
		binding.root.run {
			// The toolbar title changes only on the district level, which the drill-down branch
			// below marks by setting isDistrict.
			if (observable.isDistrict) {
				findViewById<ToolBar>(R.id.tool_bar).setTitle("选择地区")
			}
			findViewById<TextView>(R.id.tv_city).text = observable.parent.areaName
			findViewById<RecyclerView>(R.id.list_city).adapter = adapter
			findViewById<RecyclerView>(R.id.list_city).addItemDecoration(GridDividerItemDecoration(findViewById(R.id.list_city), 7f))
		}
	}
	override fun initListeners() {
		adapter.setOnItemClickListener { _, _, position ->
			val bean = adapter.getItem(position)!!
			if (bean.areaCode != null) {
				// On the first run it is also the starred and only saved city, which ends first-city mode,
				// as in SelectAreaCtrl.selectArea.
				if (SharedBaseInfo.instance.isAddCity) {
					bean.isStar = true
					SharedBaseInfo.instance.areaList = arrayListOf(bean)
					SharedBaseInfo.instance.isAddCity = false
				}
				// Both area and currentArea are set to the tapped item before MainActivity starts.
				SharedBaseInfo.instance.area = bean
				SharedBaseInfo.instance.currentArea = bean
				context.run {
					startActivity(MainActivity.createIntent(this))
				}
			} else {
				// no area code yet: drill down into the districts of this city
				context.run {
					startActivity(SelectCityAct.createIntent(this, SelectCityObservable().apply { parent = bean; isDistrict = true }))
				}
			}

		}
	}

	fun reqAreaDetail() {
		launchCatch {
			// The query uses the parent's id and runs on the IO dispatcher, and the code after it
			// resumes in the launching context to update the adapter.
			val data = withContext(Dispatchers.IO) { RDClient.getService(CommonService::class.java).queryAreaDetail(observable.parent.id).awaitCall().data }
			data.hotList?.add(0, AreaRec.AreaBean())
			adapter.setNewData(data.chnList)
		}
	}


}
