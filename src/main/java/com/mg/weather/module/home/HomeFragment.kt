/*
 * Hosts the weather tab. It builds CityPagerControl over the inflated view and implements
 * IHomeUIProxy so the current city page can drive the title bar. It stays registered with EventBus
 * from onCreate to onDestroy, listening for ADChange to show or hide the title-bar ad image. Share
 * taps, key presses and hidden changes are forwarded to the page that CityPagerControl reports as
 * current.
 */
package com.mg.weather.module.home

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.mg.global.ADName
import com.mg.global.SharedBaseInfo
import com.mg.weather.R
import com.mg.weather.common.ui.BaseFragment
import com.mg.weather.event.ADChange
import com.mg.weather.event.OpenDrawerEvent
import com.mg.weather.module.home.viewctrl.CityPagerControl
import com.mg.weather.module.share.ShareDialog
import com.mg.weather.utils.umeng.ADPoint
import com.mg.weather.utils.umeng.UmengPointClick
import com.mg.weather.webview.WebViewAct
import kotlinx.android.synthetic.main.fragment_home.view.*
import loan.util.StatusBarUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 天气 tab：城市天气页的 ViewPager 和标题栏
 */
class HomeFragment : BaseFragment(), IHomeUIProxy {

    /**
     * Null until onViewCreated. Every use goes through ?., so calls made before then do nothing.
     */
    private var cityPagerControl: CityPagerControl? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration is tied to the fragment, not the view, so ADChange events can arrive with
        // no view. updateADHomeTitle then returns at its view check.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StatusBarUtil.setStatusBarSpace(view.space, false)
        cityPagerControl = CityPagerControl(this, view)
        view.iv_menu.setOnClickListener { EventBus.getDefault().post(OpenDrawerEvent()) }
        view.iv_share.setOnClickListener {
            // Null until the current page has loaded its weather
            cityPagerControl?.getCurrentFragment()?.shareData?.let {
                UmengPointClick.trackAdSource(requireContext(), ADPoint.Index_share_click, "01")
                ShareDialog.newInstance(it).show(childFragmentManager, ShareDialog::class.java.simpleName)
            }
        }
    }

    override fun setTitle(title: String) {
        view?.tv_title?.text = title
    }

    override fun setExpanded(expanded: Boolean) {
        val view = view ?: return
        // 资讯模式：标题栏显示当前页标题，禁止左右滑动切换城市
        view.ll_city.visibility = if (expanded) View.VISIBLE else View.GONE
        view.tv_title.visibility = if (expanded) View.GONE else View.VISIBLE
        view.viewpager.setScrollable(expanded)
    }

    override fun setScrollProgress(progress: Float) {
        // Progress may exceed 1, so alpha is capped. For example, 1.4 gives full opacity and 0.3
        // stays 0.3.
        view?.view_title_bg?.alpha = Math.min(progress, 1f)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returns false, leaving the key unhandled, when there is no pager or no current page.
        return cityPagerControl?.getCurrentFragment()?.onKeyDown(keyCode, event) ?: false
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The pages live in a ViewPager, so they only hear of the tab being hidden from here.
        cityPagerControl?.getCurrentFragment()?.onHiddenChanged(hidden)
    }

    /**
     * 标题栏广告。全部广告(enabled false)或按名称重新请求的标题栏广告(enabled true)
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateADHomeTitle(event: ADChange) {
        // A by-name event for any other position is ignored. A full-list event (enabled false)
        // always passes, whatever name it carries.
        if (event.enabled && event.postitionType != ADName.getTitleBar()) return
        val imageView = view?.iv_title_ad ?: return
        // A null list or a list with no title-bar entry gives a null bean, which hides the image
        // just as an empty image path does.
        val bean = event.adList?.firstOrNull { it.postitionType == ADName.getTitleBar() }
        if (bean == null || bean.imgPath.isNullOrEmpty()) {
            imageView.visibility = View.GONE
            return
        }
        imageView.visibility = View.VISIBLE
        Glide.with(this).load(bean.imgPath).into(imageView)
        // The listener captures this bean, and each later matching event replaces both the image
        // and the listener.
        imageView.setOnClickListener {
            if (!bean.url.isNullOrEmpty()) {
                startActivity(WebViewAct.newIntent(requireContext(), bean.url, bean.title, null, null))
            }
            // These flags are set even when the url is empty and nothing opens.
            SharedBaseInfo.instance.weatherADClicked = true
            SharedBaseInfo.instance.weatherADNameClicked = bean.postitionType.toString()
        }
    }
}
