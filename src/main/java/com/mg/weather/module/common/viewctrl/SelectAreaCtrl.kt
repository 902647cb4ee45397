/*
 * Runs the area-picking screen, which offers search, a hot list, a province list and device
 * location, and turns a chosen area into either the app's current area or a drill-down to its
 * cities. Hot and province data are reloaded from CommonService on every show, and search results
 * replace the city panels until the search box is cleared. Tapping a list item or confirming a
 * located city both reach selectArea, which branches on whether the area has an areaCode.
 * SharedBaseInfo.instance.isAddCity is the shared flag that changes startup, the location flow and
 * selectArea, and selectArea clears it once a city is chosen.
 */
package com.mg.weather.module.common.viewctrl

import android.Manifest
import android.arch.lifecycle.LifecycleOwner
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.amap.api.location.AMapLocation
import com.chad.library.adapter.base.BaseQuickAdapter
import com.erongdu.wireless.tools.utils.ToastUtil
import com.erongdu.wireless.views.appbar.ToolBar
import com.mg.arch.BaseViewCtrl
import com.mg.arch.IInitialize
import com.mg.arch.bindLifecycle
import com.mg.extenstions.getCompatColor
import com.mg.extenstions.launchCatch
import com.mg.extenstions.requestBody
import com.mg.global.GSON
import com.mg.global.SharedBaseInfo
import com.mg.weather.R
import com.mg.weather.common.ui.BaseActivity
import com.mg.weather.databinding.ActivitySelectAreaBinding
import com.mg.weather.module.common.MsgDialog
import com.mg.weather.module.common.SelectCityAct
import com.mg.weather.module.common.adapter.SearchAreaAdapter
import com.mg.weather.module.common.adapter.SelectAreaAdapter
import com.mg.weather.module.common.data.AreaRec
import com.mg.weather.module.common.data.LocationRec
import com.mg.weather.module.common.data.observable.MsgObservable
import com.mg.weather.module.common.data.observable.SelectCityObservable
import com.mg.weather.module.main.MainActivity
import com.mg.weather.network.RDClient
import com.mg.weather.network.api.CommonService
import com.mg.weather.utils.location.LocationUtil
import com.mg.weather.views.recyclerview.GridDividerItemDecoration
import com.mg.weather.views.recyclerview.LinearDividerItemDecoration
import com.tbruyelle.rxpermissions2.RxPermissions
import com.wittyneko.base.utils.hideInput
import com.wittyneko.base.utils.logI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SelectAreaCtrl(binding: ActivitySelectAreaBinding, owner: LifecycleOwner) :
    BaseViewCtrl<ActivitySelectAreaBinding>(binding, owner),
    IInitialize {
    /**
     * The owner is cast straight to BaseActivity, so this controller can only be built with a
     * BaseActivity owner. The cast supplies the fragment manager and the RxPermissions host.
     */
    val activity = owner as BaseActivity

    val searchAdapter = SearchAreaAdapter()
    val hotAdapter = SelectAreaAdapter()
    val provinceAdapter = SelectAreaAdapter()
    val intlAdapter = SelectAreaAdapter()

    /**
     * Built lazily on first use, so the dialog object is created only in first-city mode or on a
     * later reuse. Agreeing starts the permission request before the dialog is dismissed.
     */
    val locationPermissionDialog by lazy {
        MsgDialog.newInstance(MsgObservable()
            .apply {
                title = "获取位置权限"
                content =
                    "为提供更准确的天气预报，我们将获取您的位置权限，否则会影响天气预报准确性，是否同意？"
                ok = "同意"
                cancel = "残忍拒绝"
            })
            .apply {
                setOnOkClickListener(View.OnClickListener {
                    requestLocationPermission()
                    dismissAllowingStateLoss()
                })
                setOnCancelClickListener(View.OnClickListener { dismissAllowingStateLoss() })
            }
    }
    val locationLoadingDialog by lazy {
        MsgDialog.newInstance(MsgObservable()
            .apply {
                title = "定位提示"
                content = "正在定位城市，请稍后..."
                content_icon = R.mipmap.icon_location
            })
    }

    /**
     * One dialog instance is reused for every successful fix; openGps rewrites its content and
     * both click listeners each time, so only the latest location's callbacks stay attached.
     */
    val locationAddDialog by lazy {
        MsgDialog.newInstance(MsgObservable()
            .apply {
                title = "定位提示"
                ok = "添加"
                cancel = "取消"
            })
    }

    val fragmentManager
        get() = activity.supportFragmentManager

    /**
     * Work starts through initData from the base class; refreshing the lists is left to onShow.
     */
    override fun onOwnerCreate(owner: LifecycleOwner) {
        initData()
    }

    /**
     * Each time the screen shows, the hot and province lists are fetched again.
     */
    override fun onShow() {
        reqArea()
    }

    /**
     * Wires the three lists and hides the international section. In first-city mode it opens the
     * location prompt instead of showing the back icon, since the user is expected to pick a first
     * city.
     */
    override fun initViews() {
        with(binding.root) {
            with(searchAdapter) {
                // The empty view is registered before the adapter is attached to list_search, so a
                // search with zero results shows item_area_empty rather than a blank list.
                setEmptyView(R.layout.item_area_empty, findViewById<RecyclerView>(R.id.list_search))
            }
            findViewById<RecyclerView>(R.id.list_search).apply {
                addItemDecoration(LinearDividerItemDecoration(this,
                    1f,
                    context.getCompatColor(R.color.backgroundColor)))
                adapter = searchAdapter
            }

            findViewById<RecyclerView>(R.id.list_hot).apply {
                adapter = hotAdapter
                addItemDecoration(GridDividerItemDecoration(this@with.findViewById<RecyclerView>(R.id.list_hot),
                    7f))
            }

            findViewById<RecyclerView>(R.id.list_province).apply {
                adapter = provinceAdapter
                addItemDecoration(GridDividerItemDecoration(this@with.findViewById<RecyclerView>(R.id.list_province),
                    7f))
            }

            findViewById<TextView>(R.id.tv_intl).visibility = View.GONE
            findViewById<RecyclerView>(R.id.list_intl).visibility = View.GONE

            if (SharedBaseInfo.instance.isAddCity) {
                locationPermissionDialog.show(fragmentManager, "locationPermissionDialog")
            } else {
                findViewById<ToolBar>(R.id.tool_bar).setLeftImage(resources.getDrawable(R.mipmap.title_back))
            }

        }
    }

    override fun bindListeners() {
        searchAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                searchAdapter.getItem(position)!!.let {
                    selectArea(it)
                }
            }
        })
        hotAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // the first hot entry is the "locate" item
                if (position == 0) {
                    requestLocationPermission()
                } else {
                    hotAdapter.getItem(position)!!.let {
                        selectArea(it)
                    }
                }
            }
        })
        provinceAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                provinceAdapter.getItem(position)!!.let {
                    selectArea(it)
                }
            }
        })
        // The editor action is consumed (true) only for the search key with non-blank trimmed
        // text; any other action or an all-space query returns false and is left to the default
        // handling.
        binding.editSearch.setOnEditorActionListener { v, actionId, event ->
            val text = v.text.toString().trim()
            if (actionId == EditorInfo.IME_ACTION_SEARCH && text.isNotEmpty()) {
                this.reqSearch(text)
                true
            } else {
                false
            }
        }
        binding.editSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Clearing the box is the only way back from search results: the city panels
                // return and the search list hides. Non-empty edits do nothing here, so results
                // stay visible until a new search or a full clear.
                if (s.toString().isEmpty()) {
                    binding.laCity.visibility = View.VISIBLE
                    binding.listSearch.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    /**
     * Requests fine location. A grant goes on to openGps, while a denial does nothing further. The
     * subscription is tied to the owner's lifecycle through bindLifecycle.
     */
    fun requestLocationPermission() {
        RxPermissions(activity)
            .request(Manifest.permission.ACCESS_FINE_LOCATION)
            .subscribe { if (it) openGps() }
            .bindLifecycle(owner)
    }

    /**
     * Shows the loading dialog, then waits for one location callback. On success it resolves the
     * adCode into an area, asking first in first-city mode. On any other error code it shows a
     * toast. The loading dialog is dismissed on both paths after that handling.
     */
    fun openGps() {
        locationLoadingDialog.show(fragmentManager, "locationLoadingDialog")
        LocationUtil.startLocation { location ->
            location.toStr().logI()
            if (location.errorCode == AMapLocation.LOCATION_SUCCESS) {
                if (SharedBaseInfo.instance.isAddCity) {
                    locationAddDialog.also { dialog ->
                        dialog.observable.content =
                            Html.fromHtml("您位于 <font color='#00A7FF'>${location.district}</font> ，是否添加？")
                        dialog.setOnOkClickListener(View.OnClickListener {
                            // A confirmed located city ends first-city mode through
                            // selectArea.
                            reqAdcode(location.adCode)
                            // The location is stored by parsing location.toStr() with GSON into
                            // LocationRec, so that string must stay GSON-readable as LocationRec.
                            SharedBaseInfo.instance.location =
                                GSON.fromJson(location.toStr(), LocationRec::class.java)
                            dialog.dismissAllowingStateLoss()

                        })
                        dialog.setOnCancelClickListener(View.OnClickListener {
                            dialog.dismissAllowingStateLoss()
                        })
                        dialog.show(fragmentManager, "locationAddDialog")
                    }
                } else {
                    // Outside first-city mode no confirmation is asked; the located city is
                    // resolved and stored at once.
                    reqAdcode(location.adCode)
                    SharedBaseInfo.instance.location = GSON.fromJson(location.toStr(), LocationRec::class.java)
                }
            } else {
                ToastUtil.show("获取位置失败，请稍后重试")
            }
            locationLoadingDialog.dismiss()
        }
    }

    /**
     * The query runs on Dispatchers.IO, and the views are updated after withContext returns. The
     * adapter is set again on listSearch before the new data, so results always land in
     * searchAdapter.
     */
    fun reqSearch(keyword: String) {
        launchCatch {
            withContext(Dispatchers.IO) {
                RDClient.getService(CommonService::class.java).queryAreaSearch(keyword).requestBody().data
            }.also {
                binding.laCity.visibility = View.GONE
                binding.listSearch.visibility = View.VISIBLE
                // Hides the soft keyboard once results arrive, so the list is not covered.
                binding.listSearch.hideInput()
                binding.listSearch.adapter = searchAdapter
                searchAdapter.setNewData(it)
            }
        }
    }

    /**
     * The hot list gets a placeholder at index 0 that carries only a name, and the hot click
     * handler relies on that index. For example, three hot areas from the server become four
     * items: position 0 is the locate entry and positions 1 to 3 are the server areas. If hotList
     * is null, nothing is prepended and both adapters receive whatever the response held.
     */
    fun reqArea() {
        launchCatch {
            withContext(Dispatchers.IO) {
                RDClient.getService(CommonService::class.java).queryArea().requestBody().data
            }.also {
                // prepend the "locate" entry to the hot list
                it.hotList?.add(0, AreaRec.AreaBean().apply { areaName = "定位" })
                hotAdapter.setNewData(it.hotList)
                provinceAdapter.setNewData(it.chnList)
            }
        }
    }

    /**
     * Turns a location adCode into a full area and marks it isGPS before handing it to selectArea,
     * so a located area can be told apart from one picked by hand.
     */
    fun reqAdcode(adcode: String) {
        launchCatch {
            withContext(Dispatchers.IO) {
                RDClient.getService(CommonService::class.java).queryByAdcode(adcode).requestBody().data
            }.also {
                it.isGPS = true
                selectArea(it)
            }
        }
    }

    /**
     * An area with an areaCode is a final choice: it is saved as SharedBaseInfo.area, and
     * MainActivity opens. An area without one is a parent, so SelectCityAct opens with it as
     * parent to list its children. Only the final-choice branch touches SharedBaseInfo; the parent
     * branch leaves state unchanged.
     */
    fun selectArea(data: AreaRec.AreaBean) {
        if (data.areaCode != null) {
            SharedBaseInfo.instance.area = data
            // In first-city mode the whole area list becomes this one area, starred and set as
            // current, and first-city mode ends, whether the area was located or picked by hand.
            if (SharedBaseInfo.instance.isAddCity) {
                data.isStar = true
                SharedBaseInfo.instance.currentArea = data
                SharedBaseInfo.instance.areaList = arrayListOf(data)
                SharedBaseInfo.instance.isAddCity = false
            }
            context.startActivity(MainActivity.createIntent(context))
        } else {
            context.startActivity(
                SelectCityAct.createIntent(
                    context,
                    SelectCityObservable().apply { parent = data })
            )
        }
    }

    /**
     * Stops any location request started by openGps, so no callback tries to show or dismiss
     * dialogs after the owner is gone.
     */
    override fun onOwnerDestroy(owner: LifecycleOwner) {
        LocationUtil.stopLocation()
    }
}
