package com.mg.weather.module.common.viewctrl

import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.text.TextUtils
import android.webkit.URLUtil

import com.erongdu.wireless.network.entity.HttpResult
import com.erongdu.wireless.tools.utils.ToastUtil
import com.google.gson.Gson
import com.mg.weather.MyApplication
import com.mg.weather.module.common.data.UpdateRec
import com.mg.weather.network.RDClient
import com.mg.weather.network.RequestCallBack
import com.mg.weather.network.api.CommonService
import com.mg.weather.utils.DeviceUtil
import com.vector.update_app.HttpManager
import com.vector.update_app.UpdateAppBean
import com.vector.update_app.UpdateAppManager
import com.vector.update_app.UpdateCallback

import java.io.File

import kotlin.jvm.JvmOverloads

import loan.BaseApplication

import retrofit2.Call
import retrofit2.Response

/**
 * App更新管理
 */
object AppUpdateCtrl {

    private val handler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    private const val updateCacheName = "update"
    private const val lastCheckTimeKey = "key_last_check_time" // 上次检测的时间
    private val sharedPreferences: SharedPreferences by lazy {
        BaseApplication.getInstance().getSharedPreferences(updateCacheName, MODE_PRIVATE)
    }

    /**
     * 获取上次检测更新的时间
     */
    private fun getLastCheckTime(): Long {
        return sharedPreferences.getLong(lastCheckTimeKey, 0)
    }

    /**
     * 设置上次检测更新的时间
     */
    private fun setLastCheckTime(l: Long) {
        sharedPreferences.edit().putLong(lastCheckTimeKey, l).apply()
    }

    /**
     * 判断当前情况是否需要更新
     * @param isAutoCheck   是否自动检测
     * @param rec      服务器返回的更新数据
     *
     * @return  是否需要更新
     */
    private fun isUpdateNeeded(isAutoCheck: Boolean, rec: UpdateRec): Boolean {
        var needUpdate = isNewerVersion(rec.androidVersion)
        if (isAutoCheck and needUpdate) {
            if (rec.forceUpdate != 20) {
                //自动检测，但不是强制更新，则需要进行拦截判断
                val nowTime = System.currentTimeMillis()
                val lastCheckTime = getLastCheckTime()
                if (lastCheckTime in 1..(nowTime - 1) &&
                        (nowTime - lastCheckTime) < 24 * 60 * 60 * 1000) {//在上次检测一天内
                    needUpdate = false
                } else {//可以尝试更新，没有问题
                    setLastCheckTime(System.currentTimeMillis())
                }
            }
        }
        return needUpdate
    }

    /**
     * 判断当前设备上传进来的版本号是否比当前apk版本更新
     */
    fun isNewerVersion(newVersion: String?): Boolean {
        if(newVersion != null) {
            var version: String = DeviceUtil.getVersionName(MyApplication.appContext)
            if (!TextUtils.isEmpty(version)) {
                if (version.contains("-")) {
                    version = version.substring(0, version.indexOf("-"))
                }
                val versionInt = version.toLowerCase().compareTo(newVersion.toLowerCase())
                return versionInt < 0
            }
        }
        return false
    }

    /**
     * 检测更新
     * @param isAutoCheck   是否自动检测
     * @param forceRefresh  是否强制刷新数据
     */
    @JvmOverloads
    fun checkUpdate(fragmentActivity: FragmentActivity, isAutoCheck: Boolean, forceRefresh: Boolean = true, block: (Boolean) -> Unit = {}) {
        val rec = updateRec
        if (!forceRefresh && rec != null) {
            block(isUpdateNeeded(isAutoCheck, rec))
            return
        }

        val gson = Gson()
        val builder = UpdateAppManager.Builder()
                .a(fragmentActivity)
                .b(true)
                .a(object : HttpManager{
                    override fun b(params: MutableMap<String, String>, callBack: HttpManager.Callback) {
                        val post = RDClient.create(CommonService::class.java)
                                .checkUpdate();
                        post.enqueue(object : RequestCallBack<HttpResult<UpdateRec>>(){
                                override fun onSuccess(
                                    call: Call<HttpResult<UpdateRec>>,
                                    response: Response<HttpResult<UpdateRec>>
                                ) {
                                        // 请求成功        data 返回的是UpdateRec
                                    val result = response.body()
                                    val data = result?.data
                                    callBack.a(gson.toJson(data))
                                }
                        })
                    }
                    override fun a(url: String, path: String, fileName: String, callback: HttpManager.FileCallback) {
                        if (TextUtils.isEmpty(url) || !URLUtil.isNetworkUrl(url)) {
                            callback.a("文件地址不存在")
                            return
                        }
                        callback.a()
                        DownLoadUtil.getInstance().download(url, path, fileName, object : DownLoadUtil.OnDownloadListener {
                            override fun onSuccess(saveFile: File) {
                                handler.post {
                                    callback.a(saveFile)
                                }
                            }

                            override fun onProgress(progress: Float, total: Long) {
                                handler.post {
                                    callback.a(progress, total)
                                }
                            }

                            override fun onFailure2(error: String) {
                                handler.post {
                                    callback.a(error)
                                }
                            }
                        })
                    }
                    override fun a(
                        params: MutableMap<String, String>,
                        callBack: HttpManager.Callback
                    ) {
                    }
                })
        builder
                .k()
                .a(object : UpdateCallback() {
                    override fun a(json: String): UpdateAppBean {
                        val rec = gson.fromJson(json, UpdateRec::class.java)
                        val bean = UpdateAppBean()

                        val needUpdate = isUpdateNeeded(isAutoCheck, rec)
                        block(needUpdate)
                        updateRec = rec
                        bean.b(if (needUpdate) "Yes" else "Not")
                        bean.c("V${rec.androidVersion}")
                        bean.d(rec.androidAddress)
                        bean.e(rec.updateContent)
                        bean.b(rec.forceUpdate == 20)
                        return bean
                    }

                    override fun b(msg: String?) {
                        super.b(msg)
                        if (!isAutoCheck)
                            ToastUtil.toast("当前是最新版本！")
                    }
                })
    }

    private var updateRec: UpdateRec? = null
}
