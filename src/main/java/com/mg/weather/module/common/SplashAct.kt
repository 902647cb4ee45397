/*
 * Runs the launch screen: it asks for a set of runtime permissions, then fetches the open-screen
 * ad list, shows one ad with a skip countdown, and finally opens either the main screen or the
 * area setup flow. Control moves from initView to requestPermissions, then to requestAdvert once
 * every permission is granted. The shown ad's onShow starts the countdown. The countdown's end,
 * the skip button, a closed ad or any failure ends in jumpToNext. The fields timerJob,
 * adRequesting, countdown and autoJumpEnabled are shared between the lifecycle callbacks, the ad
 * callbacks and the countdown coroutine.
 */
package com.mg.weather.module.common

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.ACCESS_NETWORK_STATE
import android.Manifest.permission.ACCESS_WIFI_STATE
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_PHONE_STATE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.arch.lifecycle.Lifecycle
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.amap.api.location.AMapLocation
import com.erongdu.wireless.tools.utils.ToastUtil
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.mg.arch.IInitialize
import com.mg.arch.bindLifecycle
import com.mg.extenstions.context
import com.mg.extenstions.awaitCall
import com.mg.extenstions.launchCatch
import com.mg.extenstions.lifecycleCoroutine
import com.mg.global.GSON
import com.mg.global.SharedBaseInfo
import com.mg.weather.R
import com.mg.weather.common.ui.BaseActivity
import com.mg.weather.module.common.data.LocationRec
import com.mg.weather.module.common.data.ADRec
import com.mg.weather.module.common.data.observable.MsgObservable
import com.mg.weather.module.main.MainActivity
import com.mg.weather.network.RDClient
import com.mg.weather.network.api.CommonService
import com.mg.weather.utils.location.LocationUtil
import com.mg.weather.utils.umeng.ADPoint
import com.mg.weather.utils.umeng.UmengPointClick
import com.tbruyelle.rxpermissions2.RxPermissions
import com.wittyneko.base.utils.logcat
import io.reactivex.Observable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashAct : BaseActivity(), IInitialize, CoroutineScope {
    /**
     * Every launch and launchCatch in this class runs in this context, including the countdown
     * job.
     */
    override val coroutineContext: CoroutineContext = lifecycleCoroutine()
    /**
     * The running countdown, or null until an ad is first shown; onResume and requestAdvert read
     * its state to decide whether to restart it.
     */
    var timerJob: Job? = null
    /**
     * Set to true just before the ad request, and set back by the awaitCall callbacks; while it is
     * true, a repeated requestAdvert call only restarts a stopped timer.
     */
    var adRequesting = false
    var adList: ArrayList<ADRec.ADBean>? = null
    /**
     * Seconds left on the skip button, decremented in place by startCountdown.
     */
    var countdown = 3
    /**
     * Cleared by an ad click, so onPause keeps the timer running and its end does not jump;
     * onResume sets it again.
     */
    var autoJumpEnabled = true  // 控制自动跳过行为

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        initialize()
    }

    override fun initData() {
        // With no saved areas, jumpToNext takes the goArea path instead of going straight to the
        // main screen.
        if (SharedBaseInfo.instance.areaList.isEmpty()) {
            SharedBaseInfo.instance.isAddCity = true
        }
    }

    override fun initView() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .init()
        // The ad flow starts only from the permission result, so nothing is requested before
        // permissions are settled.
        requestPermissions()
    }

    override fun initListener() {
        findViewById<TextView>(R.id.btn_skip).setOnClickListener {
            // Reports the seconds that were still left when the user skipped.
            UmengPointClick.trackSkipClick(context(), countdown)
            jumpToNext()
        }
    }

    override fun onResume() {
        super.onResume()
        autoJumpEnabled = true   // 回到开屏时重置标志
        // countdown is a field that is never reset, so a restarted timer continues from the
        // remaining seconds. For example, a pause at 2 shows "2s 跳过" again on resume.
        // Only a timer that has stopped is restarted, so two never count down together.
        if (adRequesting && timerJob?.isActive == false) {
            startCountdown()     // 恢复倒计时（可能之前因广告界面离开被取消）
        }
    }

    override fun onPause() {
        super.onPause()
        // 允许自动跳过时才取消倒计时
        if (autoJumpEnabled) {
            timerJob?.cancel()
        }
    }

    /** 权限申请 */
    fun requestPermissions() {
        val permissions = arrayOf(READ_PHONE_STATE, ACCESS_NETWORK_STATE, ACCESS_WIFI_STATE,
            ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
        // requestEach emits one result per permission, and buffer(permissions.size) joins all
        // seven into one list, so the decision below is made once.
        RxPermissions(this).requestEach(*permissions)
            .buffer(permissions.size).flatMap { results ->
                val denied = results.filter { !it.granted }
                val deniedWithRationale = results.filter { !it.granted && it.shouldShowRequestPermissionRationale }
                when {
                    // Everything is granted, so true is emitted and the subscriber requests the
                    // ad.
                    denied.isEmpty() -> Observable.just(true)
                    // Some permissions were denied but can still be asked for: a dialog offers to
                    // re-run the request, and empty() emits nothing, so the subscriber is not
                    // called.
                    deniedWithRationale.isNotEmpty() -> {
                        val dialog = MsgDialog.newInstance(MsgObservable().apply {
                            title = "权限提醒"
                            content = "开启权限可获得更多优质服务"
                            ok = "去开启"
                        })
                        dialog.setOnOkClickListener(View.OnClickListener {
                            requestPermissions()
                            dialog.dismissAllowingStateLoss()
                        })
                        dialog.show(supportFragmentManager, "shouldShowRequestPermissionRationale")
                        Observable.empty<Boolean>()
                    }
                    else -> Observable.just(false)
                }
            }.subscribe {
                "permission $it".logcat()
                if (it) {
                    requestAdvert()
                } else {
                    ToastUtil.show("请在权限设置中开启权限")
                    // The denied permissions can no longer be asked for in-app, so the app's
                    // system settings page is opened, with request code 0.
                    startActivityForResult(Intent().apply {
                        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        data = Uri.fromParts("package", packageName, null)
                    }, 0)
                    // 返回到设置权限同时给通知
                    val dialog = MsgDialog.newInstance(MsgObservable().apply {
                        title = "权限提醒"
                        content = "开启权限可获得更多优质服务"
                        ok = "去开启"
                    })
                    dialog.setOnOkClickListener(View.OnClickListener {
                        requestPermissions()
                        dialog.dismissAllowingStateLoss()
                    })
                    dialog.show(supportFragmentManager, "requestPermissionRationale")
                }
            }.bindLifecycle(this)
    }

    /** 请求广告 */
    fun requestAdvert() {
        // Any failure in the request or in building the ad ends the splash through jumpToNext.
        launchCatch(fail = {
            jumpToNext()
        }, block = {
            if (adRequesting) {
                if (timerJob?.isCompleted == true || timerJob?.isCancelled == true) {
                    // 倒计时已结束或被取消，则重新开启
                    startCountdown()
                }
                return@launchCatch   // 防止重复请求广告
            }
            adRequesting = true
            adList = RDClient.getService(CommonService::class.java)
                .advertList("openScreenPage")
                .awaitCall(doOnShow = { adRequesting = false; true }, doOnCatch = { adRequesting = false; true })
                .data

            adList?.let { ads ->
                val firstAd = ads.first()
                // Only the first entry picks the kind of ad. For example, adType "2" with adCode
                // "1" gives BDSplashAD and adCode "2" gives GDTSplashAD, while any other code or
                // type gives SelfSplashAD. Each kind receives the whole list.
                val ad: ISplashAD = when (firstAd.adType) {
                    "2" -> {
                        when (firstAd.adCode) {
                            "1" -> {
                                BDSplashAD(this@SplashAct, findViewById(R.id.container), ads)
                            }
                            "2" -> {
                                GDTSplashAD(this@SplashAct, findViewById(R.id.container), ads)
                            }
                            else -> {
                                SelfSplashAD(this@SplashAct, ads)
                            }
                        }
                    }
                    else -> {
                        SelfSplashAD(this@SplashAct, ads)
                    }
                }
                ad.apply {
                    onShow = {
                        startCountdown()   // 广告展示时开启倒计时
                    }
                    // Clearing the flag keeps the countdown alive while the ad page is in front,
                    // and it stops the countdown from jumping when it ends.
                    onAdClick = {
                        UmengPointClick.trackOpenScreenClick(context(), firstAd.adId, ADPoint.openScreenPage)
                        autoJumpEnabled = false
                    }
                    // When the network ad fails, a self ad from the list is shown instead.
                    onSkip = {
                        loadSelfAd(ads)
                    }
                    // A closed network ad leads on at once while the countdown still runs and the
                    // splash is in front; otherwise the countdown or onResume leads on.
                    onFinish = {
                        if (timerJob?.isActive == true && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                            timerJob?.cancel()
                            jumpToNext()
                        }
                    }
                    // The callbacks are assigned before notifyShown, so they are in place when the
                    // ad reports back.
                    notifyShown()
                }
            } ?: kotlin.run {
                // A response with no data goes straight on.
                jumpToNext()
            }
        })
    }

    private fun loadSelfAd(ads: ArrayList<ADRec.ADBean>) {
        // Keeps only entries whose adType is not "2", the type that selects a network ad above.
        val selfAds = ArrayList(ads.filter { it.adType != "2" })
        // With no self ads left, the splash moves on instead of waiting.
        if (selfAds.isEmpty()) return jumpToNext()
        SelfSplashAD(this, selfAds).apply {
            onShow = {
                startCountdown()   // 广告展示时开启倒计时
            }
            // Unlike the first ad, a click here is not tracked; it only stops the auto jump.
            onAdClick = {
                autoJumpEnabled = false
            }
            notifyShown()
        }
    }

    /**
     * 进入倒计时
     */
    fun startCountdown() {
        // A second ad shown (a failed network ad's fallback) replaces the running timer.
        timerJob?.cancel()
        // Starting from 3, the button shows 3s, 2s and 1s for about one second each, and the job
        // ends after about three seconds. If countdown is already 0, the loop is skipped and the
        // jump check runs at once.
        timerJob = launch {
            findViewById<TextView>(R.id.btn_skip).visibility = View.VISIBLE
            while (countdown > 0){
                findViewById<TextView>(R.id.btn_skip).text = "${countdown}s 跳过"
                delay(1000)
                countdown--
            }
            // 倒计时结束后，若未点击广告则自动跳转
            if (autoJumpEnabled) jumpToNext()
        }
    }

    fun jumpToNext() {
        // isAddCity was set in initData when there were no saved areas, and goArea clears it after
        // a successful fix.
        if (SharedBaseInfo.instance.isAddCity) {
            goArea()
        } else {
            goMain()
        }
    }

    /** 获得定位 */
    fun goArea() {
        // Fine location is asked for again here; a refusal sends the user to pick an area by hand.
        RxPermissions(this).request(ACCESS_FINE_LOCATION).subscribe {
            if (it) {
                LocationUtil.startLocation { amapLocation ->
                    // A failed fix or lookup leaves the pick to the user.
                    launchCatch(fail = { goSelectArea() }) {
                        amapLocation.toStr().logcat()
                        if (amapLocation.errorCode == AMapLocation.LOCATION_SUCCESS) {
                            // The raw location is stored even when the following lookup finds no
                            // matching area.
                            SharedBaseInfo.instance.location = GSON.fromJson(amapLocation.toStr(), LocationRec::class.java)
                            RDClient.getService(CommonService::class.java)
                                .queryByAdcode(amapLocation.adCode).awaitCall().data.apply {
                                    isGPS = true
                                    // A record without areaCode means no area matched, so the user
                                    // picks one instead.
                                    if (areaCode != null) {
                                        SharedBaseInfo.instance.area = this
                                        isStar = true
                                        SharedBaseInfo.instance.currentArea = this
                                        // The saved list is replaced by just this area. Clearing
                                        // isAddCity lets later launches go straight to the main
                                        // screen.
                                        SharedBaseInfo.instance.areaList = arrayListOf(this)
                                        SharedBaseInfo.instance.isAddCity = false
                                        goMain()
                                    } else {
                                        goSelectArea()
                                    }
                                }
                        } else {
                            goSelectArea()
                        }
                    }
                }
            } else {
                goSelectArea()
            }
        }.bindLifecycle(this)
    }

    fun goSelectArea() {
        startActivity(SelectAreaAct.createIntent(this))
        // Finishing removes the splash, so back cannot return to it.
        finish()
    }

    fun goMain() {
        startActivity(MainActivity.createIntent(this))
        // Finishing here also stops the splash from showing again on back.
        finish()
    }

    /**
     * Left empty so back does nothing while the splash is shown.
     */
    override fun onBackPressed() {
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            // Back and Home are both consumed here, so neither key leaves the splash through this
            // handler.
            KeyEvent.KEYCODE_BACK -> true
            KeyEvent.KEYCODE_HOME -> true
            else -> super.onKeyDown(keyCode, event)
        }
    }
}
