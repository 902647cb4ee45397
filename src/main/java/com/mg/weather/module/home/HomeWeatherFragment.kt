/*
 * Shows one area's weather as a pull-to-refresh page: a collapsing header, a RecyclerView of typed
 * flow cards, and a news web view added below once content arrives. The area comes in as a
 * serialized bundle argument, from which a WeatherSub is built and handed by requestWeather to
 * HomeWeatherViewModel. Its LiveData observers push each result into FlowAdapter by FlowType, or
 * into the parent IHomeUIProxy as title and scroll progress. Loading starts when the view is
 * created if the fragment is already visible, otherwise on the first setUserVisibleHint(true)
 * after the view exists. A floating side view slides out while the app bar scrolls and returns
 * after scrolling stops.
 */
package com.mg.weather.module.home

import android.animation.ObjectAnimator
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.erongdu.wireless.tools.utils.DensityUtil
import com.erongdu.wireless.views.refreshHeader.TwitterRefreshHeaderView
import com.mg.commonui.loadstate.LoadStateContract
import com.mg.commonui.loadstate.LoadStateController
import com.mg.extenstions.awaitLiveData
import com.mg.global.ADName
import com.mg.global.SharedBaseInfo
import com.mg.weather.R
import com.mg.weather.common.binding.BindingAdapters
import com.mg.weather.common.ui.BaseFragment
import com.mg.weather.module.common.data.ADRec
import com.mg.weather.module.common.data.AreaRec
import com.mg.weather.module.home.data.WeatherSub
import com.mg.weather.module.home.data.model.LifeRec
import com.mg.weather.module.home.flow.FlowType
import com.mg.weather.module.home.flow.adapter.FlowAdapter
import com.mg.weather.module.home.flow.adapter.FlowItemDecoration
import com.mg.weather.module.home.header.HeaderFragment
import com.mg.weather.module.home.viewmodel.HomeWeatherViewModel
import com.mg.weather.module.share.dataModel.ShareData
import com.mg.weather.views.CoordinatorLayoutSwipeSupport
import com.mg.weather.webview.WebViewFragment
import com.wittyneko.base.utils.daysBetween
import org.jetbrains.anko.dip
import java.util.Date

import kotlinx.android.synthetic.main.fragment_home_weather.*
import kotlinx.android.synthetic.main.fragment_home_weather.view.*
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HomeWeatherFragment : BaseFragment() {
    /**
     * Null when the parent fragment is not an IHomeUIProxy; title and scroll-progress updates are
     * then skipped.
     */
    private val mIHomeUIProxy: IHomeUIProxy? by lazy {
        parentFragment as? IHomeUIProxy
    }

    /**
     * Cached view tree, kept so a later onCreateView returns it instead of inflating and running
     * initData again.
     */
    private var rootView: View? = null
    private val adapter by lazy {
        FlowAdapter(this)
    }

    /**
     * Null when the arguments lack the key; weatherSub is then null too and requestWeather loads
     * nothing.
     */
    private val areaBean: AreaRec.AreaBean? by lazy {
        arguments?.getSerializable(argParams) as? AreaRec.AreaBean
    }

    private val weatherSub: WeatherSub? by lazy {
        areaBean?.let {
            WeatherSub(it.areaCode, it.latitude, it.longitude)
        }
    }

    /**
     * Set on the first request so that becoming visible again does not reload; pull-to-refresh and
     * retry still request.
     */
    private var requestStarted = false
    private val swipeListener = WeatherSwipeListener()
    private var refreshHeader: TwitterRefreshHeaderView? = null

    private var expandControl: HomeExpandControl? = null

    val viewModel: HomeWeatherViewModel by lazy {
        ViewModelProviders.of(this).get(HomeWeatherViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // The cached view is detached from its old parent first, because a View cannot be added to
        // a new parent while it is still attached to one.
        if (rootView != null) {
            (rootView?.parent as? ViewGroup)?.removeView(rootView)
            return rootView
        }

        rootView = inflater.inflate(R.layout.fragment_home_weather, container, false)
        initData(rootView!!)
        return rootView
    }

    private fun initData(view: View) {
        childFragmentManager.beginTransaction().replace(R.id.header_container, HeaderFragment()).commit()

        BindingAdapters.setupSwipeLayout(view.swipe_to_load_layout)
        view.swipe_to_load_layout.setOnRefreshListener(swipeListener)
        view.swipe_to_load_layout.isLoadMoreEnabled = false

        refreshHeader = view.swipe_to_load_layout.findViewById(R.id.swipe_refresh_header)

        expandControl = HomeExpandControl(view.appbar_layout, view.news_container, view.swipe_to_load_layout, mIHomeUIProxy)
        // The app bar starts fixed and is only released when contentVisible becomes true.
        expandControl?.setAppBarFixed(true)

        view.recycler_flow.layoutManager = LinearLayoutManager(requireActivity())
        view.recycler_flow.adapter = adapter
        view.recycler_flow.isNestedScrollingEnabled = false
        view.recycler_flow.addItemDecoration(FlowItemDecoration())


        // A minimum height equal to the status bar height keeps that strip of the app bar on
        // screen when it is collapsed.
        view.appbar_layout.minimumHeight = DensityUtil.getStatusBarHeight(requireActivity()).toInt()
        view.appbar_layout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {

            // State held by this listener: the offset that last counted as a scroll, the pending
            // show coroutine, the 5dp threshold in pixels, and the time of the last counted move.
            var lastOffset = 0
            var job: Job? = null
            val threshold = requireActivity().dip(5);
            var lastScrollTime = System.currentTimeMillis()

            override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {

                // Fades the header from 1 at offset 0 to 0 once scrolled out, e.g. height 300
                // and offset -150 give 0.5. The cards below it are not faded.
                view.collapsing_layout.alpha = (view.collapsing_layout.height - Math.abs(offset)).toFloat() / view.collapsing_layout.height

                // Progress rises three times as fast as the alpha falls: with height 300 and
                // offset -100 it reaches 1.0, and larger offsets pass values above 1 unclamped.
                mIHomeUIProxy?.setScrollProgress(Math.abs(offset).toFloat() / view.collapsing_layout.height * 3)

                // Only a move of more than 5dp from the last recorded offset counts; each one
                // hides the floating view and pushes the show time back.
                if (Math.abs(offset - lastOffset) > threshold) {
                    viewAnim.hide()
                    lastOffset = offset
                    lastScrollTime = System.currentTimeMillis()

                    // At most one show coroutine runs at a time. It polls every 300 ms, so the
                    // view returns between 2 and about 2.3 seconds after the last counted move,
                    // and clearing job lets the next scroll start a new one.
                    if (job == null) {
                        job = launch {
                            //停止滑动2秒后再显示
                            while (System.currentTimeMillis() - lastScrollTime < 2000) {
                                delay(300)
                            }

                            viewAnim.show()

                            job = null
                        }
                    }
                }
            }
        })

        observeViewModel()

        // When not yet visible, setUserVisibleHint makes the first request once rootView exists.
        if (userVisibleHint) {
            requestWeather()
        }
    }

    private fun observeViewModel() {
        viewModel.loading.observe(this@HomeWeatherFragment, Observer {
            it?.let {
                // The listener is taken off while isRefreshing is set and put back afterwards, so
                // this programmatic change cannot reach swipeListener and call requestWeather.
                swipe_to_load_layout.setOnRefreshListener(null)
                swipe_to_load_layout.isRefreshing = it
                swipe_to_load_layout.setOnRefreshListener(swipeListener)
                // A load that ends while the parent fragment is hidden flags a relayout for
                // onHiddenChanged; this line needs a parent fragment.
                needsLayout = !it and parentFragment!!.isHidden
            }
        })

        viewModel.futureDaily15.observe(this, Observer {
            it?.let {
                adapter.updateItem(FlowType.TYPE_DAYS, it)
            }
        })
        viewModel.homeAirToday.observe(this, Observer {
            it?.let {
                adapter.updateItem(FlowType.TYPE_AIR_INDEX, it)
            }
        })
        viewModel.weatherVideo.observe(this, Observer {
            it?.let {
                adapter.updateItem(FlowType.TYPE_MEDIA, it)
            }
        })

        // adByName results, reloaded for one clicked position, take the fresh path; adList takes
        // the initial path.
        viewModel.adByName.observe(this, Observer {
            updateADData(it, true)
        })
        viewModel.adList.observe(this, Observer {
            updateADData(it, false)
        })

        viewModel.lastUpdate.observe(this, Observer {
            it?.let {
                refreshHeader?.setLastUpdateTime(it)
            }
        })

        viewModel.weatherNow.observe(this, Observer {
            updateHomeTitle()
        })

        // True clears the load state, adds the news page once and releases the app bar; false or
        // null shows the failure state with its retry.
        viewModel.contentVisible.observe(this, Observer {
            if (it == true) {
                loadStateControl.onEmptyResult()
                addWebFragment()
                expandControl?.setAppBarFixed(false)
            } else {
                loadStateControl.onLoadFailed(null)
            }
        })
    }

    /**
     * The fresh path checks card01, then card02, then icon, and returns after the first card slot
     * it fills, so one fresh list updates at most one card slot. The initial path fills both card
     * slots when their ads pass the close-time check, then waits for life data to attach icon ads.
     */
    private fun updateADData(ads: java.util.ArrayList<ADRec.ADBean>?, isFresh: Boolean) {
        if (isFresh) {
            // An empty fresh list removes the clicked position's card or icon ads and ends here.
            if (ads?.size == 0) {
                val clickedAdName = SharedBaseInfo.instance.weatherADNameClicked
                if (clickedAdName == ADName.getCard01()) {
                    adapter.removeFlowType(FlowType.TYPE_CARD_AD)
                } else if (clickedAdName == ADName.getCard02()) {
                    adapter.removeFlowType(FlowType.TYPE_CARD02_AD)
                } else if (clickedAdName == ADName.getIcon()) {
                    viewModel.life.value?.apply { adRec = ads; adapter.updateItem(FlowType.TYPE_LIFE_INDEX, this) }
                }
                return
            }

            var positionAds = ads?.filter { it.postitionType == ADName.getCard01() }
            if (positionAds?.isEmpty() == false) {
                // The condition does not depend on the ad, so all card01 ads are kept or none.
                // They are kept once daysBetween from now to card01CloseTime reaches 1.
                positionAds = positionAds.filter {
                    (Date().daysBetween(Date(SharedBaseInfo.instance.card01CloseTime))) >= 1
                }

                positionAds.let {
                    if (it.isNotEmpty()) {
                        adapter.updateItem(FlowType.TYPE_CARD_AD, it[0])
                        return
                    }
                }
            }

            positionAds = ads?.filter { it.postitionType == ADName.getCard02() }
            if (positionAds?.isEmpty() == false) {
                positionAds = positionAds.filter {
                    (Date().daysBetween(Date(SharedBaseInfo.instance.card02CloseTime))) >= 1
                }

                positionAds.let {
                    if (it.isNotEmpty()) {
                        adapter.updateItem(FlowType.TYPE_CARD02_AD, it[0])
                        return
                    }
                }
            }

            positionAds = ads?.filter { it.postitionType == ADName.getIcon() }
            // Icon ads replace the life-index ads only when life data has already loaded;
            // otherwise this path leaves them unset.
            if (positionAds!!.isNotEmpty()) {
                if (viewModel.life.value != null) {
                    viewModel.life.value?.adRec = positionAds
                    adapter.updateItem(FlowType.TYPE_LIFE_INDEX, viewModel.life.value!!)
                }
            }

        } else {
            // Nothing returns early here, so card01 and card02 can both be filled from one list.
            var positionAds = ads?.filter { it.postitionType == ADName.getCard01() }
            if (positionAds?.isEmpty() == false) {
                positionAds = positionAds.filter {
                    (Date().daysBetween(Date(SharedBaseInfo.instance.card01CloseTime))) >= 1
                }

                positionAds.let {
                    if (it.isNotEmpty()) {
                        adapter.updateItem(FlowType.TYPE_CARD_AD, it[0])
                    }
                }
            }

            positionAds = ads?.filter { it.postitionType == ADName.getCard02() }
            if (positionAds?.isEmpty() == false) {
                positionAds = positionAds.filter {
                    (Date().daysBetween(Date(SharedBaseInfo.instance.card02CloseTime))) >= 1
                }

                positionAds.let {
                    if (it.isNotEmpty()) {
                        adapter.updateItem(FlowType.TYPE_CARD02_AD, it[0])
                    }
                }
            }

            // 等待生活指数加载后再设置图标广告
            launch {
                // The icon ads are attached to the LifeRec that awaitLiveData returns, and the
                // life-index card is then redrawn with them.
                val lifeRec: LifeRec? = viewModel.life.awaitLiveData(this@HomeWeatherFragment)
                val activeAD = ads?.filter { it.postitionType == ADName.getIcon() }
                lifeRec?.adRec = activeAD!!
                adapter.updateItem(FlowType.TYPE_LIFE_INDEX, lifeRec!!)
            }
        }
    }

    /**
     * 父fragment隐藏时加载完成，
     * 重新显示时需要重新layout
     */
    private var needsLayout = false

    private fun addWebFragment() {
        // Guard so that content turning visible again does not replace the news fragment.
        if (webViewAdded) return

        childFragmentManager.beginTransaction().replace(R.id.news_container, WebViewFragment.newInstance("http://toutiao.eastday.com", true)).commit()
        webViewAdded = true
    }

    private var webViewAdded = false

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // 将appbar重置为打开状态
            appbar_layout?.setExpanded(true)

            // Before onCreateView, rootView is null and initData makes the request instead.
            if (!requestStarted && rootView != null) {
                requestWeather()
            }

            // The title is refreshed on each show because updateHomeTitle ignores weatherNow
            // changes while this page is not visible.
            updateHomeTitle()
        }
    }

    override fun onResume() {
        super.onResume()

        // The click flag is consumed once. The ads of the clicked position are reloaded, then the
        // flag is reset.
        if (SharedBaseInfo.instance.weatherADClicked) {
            viewModel.loadAdByName(SharedBaseInfo.instance.weatherADNameClicked)
            SharedBaseInfo.instance.weatherADClicked = false
        }
    }

    /**
     * 更新home的页面标题
     * 当前fragment可见时才更新
     */
    private fun updateHomeTitle() {
        if (userVisibleHint && isAdded && view != null && mIHomeUIProxy != null) {
            viewModel.weatherNow.value?.let {
                // For example, area "X" with text "Cloudy" and temperature 20 gives "X Cloudy
                // 20°".
                mIHomeUIProxy!!.setTitle("${areaBean?.areaName} ${it.text} ${it.temperature}°")
            }
        }
    }

    inner class WeatherSwipeListener : OnRefreshListener {
        override fun onRefresh() {
            requestWeather()
        }
    }

    private fun requestWeather() {
        requestStarted = true

        // A null location is sent to loadWeather as an empty string; loadAll gets the whole
        // WeatherSub.
        weatherSub?.let {
            viewModel.loadWeather(it.location.orEmpty())
            viewModel.loadAll(it)
        }
    }

    /**
     * Collapsing is done by reattaching the scroll behaviors held by expandControl.
     */
    fun collapse() {
        expandControl?.attachBehaviors()
    }

    /**
     * Null until the view model's shareToday has a value.
     */
    val shareData: ShareData?
        get() = viewModel.shareToday.value

    /**
     * Load-state views are shown in swipe_target; hasData reports weatherLoaded, and retry calls
     * requestWeather.
     */
    private val loadStateControl: LoadStateController by lazy {
        LoadStateController(object : LoadStateContract.DataProvider {
            override fun getRootView(): CoordinatorLayoutSwipeSupport
                = swipe_target

            override fun hasErrorBackground(): Boolean {
                return false
            }

            override fun hasData(): Boolean {
                return viewModel.weatherLoaded.value == true
            }

            override fun keepStateLayout(): Boolean {
                return false
            }

            override fun getRetryListener(): View.OnClickListener
                = object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        requestWeather()
                    }
                }
        })
    }

    val viewAnim: ViewAnim by lazy {
        // Looked up in the window's root view, not in this fragment's layout, on the first app-bar
        // offset change.
        ViewAnim(view!!.rootView.findViewById<View>(R.id.rl_leftSuspensionWindow)!!)
    }

    class ViewAnim(val view: View) {
        /**
         * Read once, on the first hide or show: a 120 px wide view slides 100 px left.
         */
        val translationX by lazy {
            view.width / 1.2f
        }

        /**
         * Guards hide and show so that repeated calls do not restart the animations.
         */
        var isVisible = true

        fun hide() {
            if (isVisible) {
                isVisible = false
                ObjectAnimator.ofFloat(view, "translationX", 0f, -translationX).start()
                ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.4f).start()
            }
        }

        fun show() {
            if (!isVisible) {
                isVisible = true
                ObjectAnimator.ofFloat(view, "translationX", -translationX, 0f).start()
                ObjectAnimator.ofFloat(view, "alpha", 0.4f, 1.0f).start()
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed only while this page is visible and expandControl reports no behaviors;
        // it then collapses the page instead of leaving.
        if (keyCode == KeyEvent.KEYCODE_BACK && userVisibleHint && expandControl?.hasNoBehaviors() == true) {
            collapse()
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    companion object {
        private const val argParams = "arg_params"

        /**
         * The area is stored serialized under argParams and read back lazily by areaBean.
         */
        fun newInstance(areBean: AreaRec.AreaBean) = HomeWeatherFragment().apply {
            arguments = Bundle().apply {
                putSerializable(argParams, areBean)
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The relayout flagged by a load that ended while hidden runs once, when the parent shows
        // again.
        if (!hidden && needsLayout) {
            swipe_target.requestLayout()
            needsLayout = false
        }
    }

}
