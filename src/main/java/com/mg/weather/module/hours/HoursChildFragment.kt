/*
 * Shows one page of a day-by-day weather pager: a RecyclerView of flow items inside a
 * pull-to-refresh layout, filled from a HomeWeatherViewModel that is shared with the parent
 * fragment. The page index passed to newInstance decides which hourly and air LiveData and which
 * ad card type this page observes. A pull-to-refresh is forwarded to the parent through
 * IHourUIProxy. The parent's loading state, update time and background image are mirrored back
 * into the page. The root view is inflated once and then reused, so setupViews and every observer
 * registration run only on the first onCreateView.
 */
package com.mg.weather.module.hours

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.erongdu.wireless.views.refreshHeader.TwitterRefreshHeaderView
import com.mg.global.ADName
import com.mg.global.SharedBaseInfo
import com.mg.weather.R
import com.mg.weather.common.binding.BindingAdapters
import com.mg.weather.common.ui.BaseFragment
import com.mg.weather.module.common.data.ADRec
import com.mg.weather.module.home.flow.FlowType
import com.mg.weather.module.home.flow.adapter.FlowAdapter
import com.mg.weather.module.home.flow.adapter.FlowItemDecoration
import com.mg.weather.module.home.flow.viewmodel.AirIndexViewModel
import com.mg.weather.module.home.flow.viewmodel.LifeIndexViewModel
import com.mg.weather.module.home.flow.viewmodel.WeatherFlowViewModel
import com.mg.weather.module.home.viewmodel.HomeWeatherViewModel
import com.wittyneko.base.utils.minusDays

import java.util.Date

import kotlinx.android.synthetic.main.fragment_hours_child.*
import kotlinx.android.synthetic.main.fragment_hours_child.view.*
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class HoursChildFragment : BaseFragment() {
    companion object {
        private const val ARG_KEY = "arg"

        /**
         * Stores the page index in the arguments bundle, so the index survives when the framework
         * recreates the fragment through its empty constructor.
         */
        fun newInstance(position: Int) = HoursChildFragment().also {
            it.arguments = Bundle().also {
                it.putInt(ARG_KEY, position)
            }
        }
    }

    private val adapter by lazy { FlowAdapter(this) }
    /**
     * Null when the fragment was built without arguments. A null position falls into the else
     * branch of the when in observeViewModel.
     */
    private val position by lazy { arguments?.getInt(ARG_KEY) }
    /**
     * Null when the parent fragment does not implement IHourUIProxy. Refresh requests and
     * background updates are then skipped.
     */
    private val mIParentUIProxy: IHourUIProxy? by lazy { parentFragment as? IHourUIProxy }
    /**
     * Scoped to the parent fragment, so every page of the pager gets the same HomeWeatherViewModel
     * instance. The !! throws if this fragment has no parent fragment when the value is first
     * read.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(
            parentFragment!!
        ).get(HomeWeatherViewModel::class.java)
    }

    /**
     * Kept across onDestroyView, so a later onCreateView returns this same view instead of
     * inflating again.
     */
    private var rootView: View? = null
    /**
     * Set in setupViews. The lastUpdate observer uses it to show the time of the last update.
     */
    private var refreshHeader: TwitterRefreshHeaderView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (rootView != null) {
            // A view may have only one parent, so the cached view is detached from its old
            // container before it is returned. Adding it while it is still attached would throw.
            val parent = rootView!!.parent as? ViewGroup
            parent?.removeView(rootView)
            return rootView
        }

        rootView = inflater.inflate(R.layout.fragment_hours_child, container, false)

        setupViews(rootView!!)
        return rootView
    }

    private fun setupViews(root: View) {
        BindingAdapters.setupSwipeLayout(root.swipe_to_load_layout)
        root.swipe_to_load_layout.setOnRefreshListener(swipeListener)
        root.swipe_to_load_layout.isLoadMoreEnabled = false

        refreshHeader = root.swipe_to_load_layout.swipe_refresh_header
        root.swipe_target.layoutManager = LinearLayoutManager(activity!!)
        root.swipe_target.adapter = adapter
        root.swipe_target.isNestedScrollingEnabled = false
        root.swipe_target.setHasFixedSize(true)
        root.swipe_target.addItemDecoration(FlowItemDecoration())
        root.swipe_to_load_layout.isFocusableInTouchMode = true
        root.swipe_to_load_layout.requestFocus()

        // Called last, so the adapter and the refresh header exist before any observer can fire.
        observeViewModel()
    }

    private val swipeListener: WeatherSwipeListener = WeatherSwipeListener()

    /**
     * Forwards a user pull to the parent, which owns the reload. The spinner is not stopped here;
     * the loading observer stops it later.
     */
    inner class WeatherSwipeListener : OnRefreshListener {

        override fun onRefresh() {
            mIParentUIProxy?.refreshWeather()
        }

    }

    /**
     * Tells the weather and life items which page they belong to, then subscribes to the shared
     * LiveData. The observers use the fragment as lifecycle owner, so LiveData delivers only while
     * the fragment is started and drops the observers when it is destroyed.
     */
    private fun observeViewModel() {
        (adapter.getItemViewModel(FlowType.TYPE_NONE) as WeatherFlowViewModel).setDayIndex(position)
        (adapter.getItemViewModel(FlowType.TYPE_LIFE_INDEX) as LifeIndexViewModel).setPosition(position)

        viewModel.loading.observe(this, Observer {
            it?.let {
                // detach the listener so that setting the state does not trigger a new refresh
                swipe_to_load_layout.setOnRefreshListener(null)
                swipe_to_load_layout.setRefreshing(it)
                swipe_to_load_layout.setOnRefreshListener(swipeListener)
            }
        })

        viewModel.homeRec.observe(this, Observer {
            it?.let {
                adapter.updateItem(FlowType.TYPE_NONE, it)
                // Each new home record scrolls the list back to the top.
                swipe_target.smoothScrollToPosition(0)
            }
        })
        // Position 0 reads hourly24, homeAirToday and card03, and position 1 reads the tomorrow
        // values and card04. Any other value, including a null position, uses the after-tomorrow
        // values and card05.
        when (position) {
            0 -> {
                viewModel.hourly24.observe(this, Observer {
                    it?.let {
                        adapter.updateItem(FlowType.TYPE_HOURS, it)
                    }
                })
                viewModel.homeAirToday.observe(this, Observer {
                    it?.let {
                        adapter.updateItem(FlowType.TYPE_AIR_INDEX, it)
                    }
                })

                updateCardObserver(ADName.getCard03())

            }
            1 -> {
                viewModel.tomorrowHourly24.observe(this, Observer {
                    it?.let {
                        adapter.updateItem(FlowType.TYPE_HOURS, it)
                    }
                })
                viewModel.homeAirTomorrow.observe(this, Observer {
                    it?.let {
                        adapter.updateItem(FlowType.TYPE_AIR_INDEX, it)
                    }
                })

                (adapter.getItemViewModel(FlowType.TYPE_AIR_INDEX) as? AirIndexViewModel)?.setEnabled(
                    false
                )
                updateCardObserver(ADName.getCard04())
            }
            else -> {
                viewModel.afterTomorrowHourly24.observe(this, Observer {
                    it?.let {
                        adapter.updateItem(
                            FlowType.TYPE_HOURS,
                            it
                        )
                    }
                })
                viewModel.homeAirAfterTomorrow.observe(this, Observer {
                    it?.let {
                        adapter.updateItem(
                            FlowType.TYPE_AIR_INDEX,
                            it
                        )
                    }
                })
                (adapter.getItemViewModel(FlowType.TYPE_AIR_INDEX) as? AirIndexViewModel)?.setEnabled(
                    false
                )
                updateCardObserver(ADName.getCard05())
            }
        }

        // Each page observes the background, but updateProxy drops the call on hidden or preloaded
        // pages, so only the visible page pushes it to the parent.
        viewModel.backgroundImage.observe(this, Observer {
            updateProxy()
        })
        viewModel.lastUpdate.observe(this, Observer {
            it?.let {
                refreshHeader?.setLastUpdateTime(it)
            }
        })
        // Any change refreshes all items, null included; the value itself is not read.
        viewModel.refreshCount.observe(this, Observer {
            adapter.refresh()
        })
    }

    /**
     * Registers two observers for the given card type. Both adList and adByName pick the first ad
     * whose postitionType equals type and show it as the card item. Both also route icon ads to
     * the life index item once viewModel.life has a value.
     */
    private fun updateCardObserver(type: String) {
        viewModel.adList.observe(this, Observer { list ->
            list?.let {
                val cards = arrayListOf<ADRec.ADBean>().also {
                    for (ad in list) {
                        if (ad.postitionType == type) it.add(ad)
                    }
                }
                // Only the first matching ad becomes the card; further ads of the same type are
                // ignored.
                cards.firstOrNull()?.let {
                    // Each card type has its own close time. Types other than card03, card04 and
                    // card05 share cardOtherCloseTime.
                    val timeGap: Long = when (type) {
                        ADName.getCard03() -> {
                            minusDays(
                                Date(),
                                Date(SharedBaseInfo.instance.card03CloseTime)
                            )
                        }
                        ADName.getCard04() -> {
                            minusDays(
                                Date(),
                                Date(SharedBaseInfo.instance.card04CloseTime)
                            )
                        }
                        ADName.getCard05() -> {
                            minusDays(
                                Date(),
                                Date(SharedBaseInfo.instance.card05CloseTime)
                            )
                        }
                        else -> {
                            minusDays(
                                Date(),
                                Date(SharedBaseInfo.instance.cardOtherCloseTime)
                            )
                        }
                    }

                    // The card is shown only when minusDays of now against the stored close time
                    // gives 1 or more. Resetting weatherCardADClicked to -1 then lets every page
                    // accept the next card from adByName. Unlike adByName, this observer does not
                    // check the page position.
                    if (timeGap >= 1) {
                        adapter.updateItem(FlowType.TYPE_CARD_AD, it)
                        SharedBaseInfo.instance.weatherCardADClicked = -1
                    }
                }

                val iconAds = arrayListOf<ADRec.ADBean>().also {
                    for (ad in list) {
                        if (ad.postitionType == ADName.getIcon()) {
                            it.add(ad)
                        }
                    }
                }
                // If the list holds no icon ads, the life index item is left unchanged.
                if (iconAds.size > 0) {
                    // Like the adByName observer below, this waits until lifeRec has a value, so
                    // icon ads that arrive before the life record are applied once it loads.
                    launch {
                        // The assignment runs after the wait, so the iconAds captured here replace
                        // whatever adRec the life record held, even if newer ads arrived in
                        // between.
                        viewModel.life.awaitNonNull().let { lifeRec ->
                            lifeRec.adRec = iconAds
                            adapter.updateItem(FlowType.TYPE_LIFE_INDEX, lifeRec)
                            SharedBaseInfo.instance.weatherCardADClicked = -1
                        }
                    }
                }
            }
        })

        // Follows the same card and icon path as the adList observer, with the extra page check
        // below. Both observers can update the same card item, and the later delivery wins.
        viewModel.adByName.observe(this, Observer { adsByName ->
            adsByName?.let {
                val cards = arrayListOf<ADRec.ADBean>().also {
                    for (ad in adsByName) {
                        if (ad.postitionType == type) it.add(ad)
                    }
                }
                cards.firstOrNull()?.let {
                    val timeGap: Long = when (type) {
                        ADName.getCard03() -> {
                            minusDays(
                                Date(),
                                Date(SharedBaseInfo.instance.card03CloseTime)
                            )
                        }
                        ADName.getCard04() -> {
                            minusDays(
                                Date(),
                                Date(SharedBaseInfo.instance.card04CloseTime)
                            )
                        }
                        ADName.getCard05() -> {
                            minusDays(
                                Date(),
                                Date(SharedBaseInfo.instance.card05CloseTime)
                            )
                        }
                        else -> {
                            minusDays(
                                Date(),
                                Date(SharedBaseInfo.instance.cardOtherCloseTime)
                            )
                        }
                    }

                    // Beyond the one-day gap, the card is shown only on the page whose position
                    // matches weatherCardADClicked, or on every page when that value is -1.
                    if (timeGap >= 1 && ((position != null && position == SharedBaseInfo.instance.weatherCardADClicked) || SharedBaseInfo.instance.weatherCardADClicked == -1)) {
                        adapter.updateItem(FlowType.TYPE_CARD_AD, it)
                        SharedBaseInfo.instance.weatherCardADClicked = -1
                    }
                }

                // Like the adList observer, this suspends until lifeRec has a value, so icon ads
                // are applied even when they arrive before lifeRec is loaded.
                launch {

                    // Suspends until lifeRec holds a record for this fragment's lifecycle.
                    val rec = viewModel.life.awaitNonNull()

                    // adsByName is known to be non-null here, so iconAds is never null and the !!
                    // below holds.
                    val iconAds = adsByName?.let {
                        arrayListOf<ADRec.ADBean>().also {
                            for (ad in adsByName) {
                                if (ad.postitionType == ADName.getIcon()) {
                                    it.add(ad)
                                }
                            }
                        }
                    }
                    // A list without icon ads (e.g. a reloaded card) keeps the icons already set.
                    if (iconAds!!.isNotEmpty()) rec?.adRec = iconAds

                    rec?.let {
                        adapter.updateItem(FlowType.TYPE_LIFE_INDEX, it)
                    }

                }
            }
        })
    }


    /** Like awaitLiveData, but the null left by clearData for a city change is waited out too. */
    private suspend fun <T> LiveData<T>.awaitNonNull(): T = suspendCoroutine { c ->
        observe(this@HoursChildFragment, object : Observer<T> {
            // Once the owner is active, LiveData hands over its current value on registration. A
            // value that is already set therefore resumes at once, while null values keep the
            // coroutine waiting.
            override fun onChanged(t: T?) {
                if (t != null) {
                    // The observer is removed before resuming because a continuation may be
                    // resumed only once; later values would otherwise call resume again. If the
                    // fragment is destroyed first, LiveData drops the observer and the coroutine
                    // stays suspended.
                    removeObserver(this)
                    c.resume(t)
                }
            }
        })
    }

    /**
     * The pager calls this when pages switch, possibly before the view exists; the checks in
     * updateProxy cover that case.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (isVisibleToUser) {
            updateProxy()
        }
    }

    private fun updateProxy() {
        //当前fragment为主页 && 当前fragment被加入activity(fragment create不代表可见 可能viewpager预加载 或被覆盖在其他fragment之下) && viewpager parent有效
        // && fragment父类为UI代理
        if (userVisibleHint && isAdded && view != null && mIParentUIProxy != null) {
            // Nothing is set until backgroundImage holds a value. When the value arrives, the
            // observer on it calls this method again.
            viewModel.backgroundImage.value?.let {
                mIParentUIProxy!!.setBackground(it)
            }
        }
    }

    /**
     * rootView is not cleared here, so the inflated view and its setup are reused by the next
     * onCreateView.
     */
    override fun onDestroyView() {

        super.onDestroyView()
    }

}
