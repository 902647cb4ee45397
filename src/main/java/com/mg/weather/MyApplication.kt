package com.mg.weather

import com.erongdu.wireless.tools.utils.ActivityStackManager
import com.erongdu.wireless.tools.utils.ContextHolder
import com.mg.weather.network.LoadingUtil
import loan.BaseApplication
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.EventBusException
import org.greenrobot.eventbusperf.MyEventBusIndex

class MyApplication : BaseApplication() {

    companion object {
        lateinit var instance: MyApplication
            private set
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        ContextHolder.init(this)
        ActivityStackManager.init(this)
        LoadingUtil.init(this)
        try {
            EventBus.builder().addIndex(MyEventBusIndex()).installDefaultEventBus()
        } catch (e: EventBusException) {
            // The default bus lives as long as the process: an earlier application in this process
            // (tests start one per test) already installed it with the same index.
        }
    }
}
