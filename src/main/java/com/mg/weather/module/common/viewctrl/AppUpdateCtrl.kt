/*
 * Checks the server for a newer app version and runs the update dialog and download through
 * UpdateAppManager. checkUpdate either reuses the cached updateRec or builds a manager whose
 * HttpManager answers the post with the service's checkUpdate call and hands the record on as
 * JSON. parseJson decodes that JSON, decides through isUpdateNeeded and fills the UpdateAppBean.
 * isUpdateNeeded limits automatic prompts for non-forced updates to one per day, using a timestamp
 * kept in shared preferences. isNewerVersion compares dotted version strings part by part as
 * numbers.
 */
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

    /**
     * Created lazily on the main looper; download listener results are posted through it, so the
     * library callbacks run on the main thread.
     */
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
        // Returns 0 when no time has been stored yet, which isUpdateNeeded treats as no earlier
        // check.
        return sharedPreferences.getLong(lastCheckTimeKey, 0)
    }

    /**
     * 设置上次检测更新的时间
     */
    private fun setLastCheckTime(time: Long) {
        sharedPreferences.edit().putLong(lastCheckTimeKey, time).apply()
    }

    /**
     * 判断当前情况是否需要更新
     * @param isAutoCheck   是否自动检测
     * @param rec      服务器返回的更新数据
     *
     * @return  是否需要更新
     */
    private fun isUpdateNeeded(isAutoCheck: Boolean, rec: UpdateRec): Boolean {
        // A newer version is needed for any prompt; the day limit applies only to automatic
        // checks, and a forceUpdate of 20 bypasses it, the same value that sets the bean's
        // constraint.
        var needUpdate = isNewerVersion(rec.androidVersion)
        if (isAutoCheck and needUpdate) {
            if (rec.forceUpdate != 20) {
                //自动检测，但不是强制更新，则需要进行拦截判断
                val nowTime = System.currentTimeMillis()
                val lastCheckTime = getLastCheckTime()
                // The stored time must be positive and earlier than now. For example, a check one
                // hour ago (3,600,000 ms) is inside 86,400,000 ms, so the prompt is suppressed; a
                // stored 0 or a future time takes the else branch.
                if (lastCheckTime in 1..(nowTime - 1) &&
                        (nowTime - lastCheckTime) < 24 * 60 * 60 * 1000) {//在上次检测一天内
                    needUpdate = false
                } else {//可以尝试更新，没有问题
                    // Written only when a prompt will follow, so suppressed checks do not move the
                    // day window forward.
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
            var version: String = DeviceUtil.getVersionName(MyApplication.instance)
            if (!TextUtils.isEmpty(version)) {
                if (version.contains("-")) {
                    // Drops everything from the first dash on, e.g. "2.3.1-beta" becomes "2.3.1".
                    version = version.substring(0, version.indexOf("-"))
                }
                // Compared part by part as numbers, so "1.10.0" is newer than "1.9.0".
                val cur = version.split(".").map { it.trim().toIntOrNull() ?: 0 }
                val new = newVersion.split(".").map { it.trim().toIntOrNull() ?: 0 }
                // Parts that are not numbers count as 0, and the shorter list is padded with 0, so
                // "1.2" equals "1.2.0". The first differing part decides: for 1.2.0 against 1.3,
                // index 1 gives -1, so the server version is newer.
                val comparison = (0 until maxOf(cur.size, new.size))
                    .map { cur.getOrElse(it) { 0 }.compareTo(new.getOrElse(it) { 0 }) }.firstOrNull { it != 0 } ?: 0
                return comparison < 0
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
        // With forceRefresh false and a record cached by an earlier parseJson, the decision is
        // made locally and block runs at once, with no request and no dialog.
        val rec = updateRec
        if (!forceRefresh && rec != null) {
            block(isUpdateNeeded(isAutoCheck, rec))
            return
        }

        val gson = Gson()
        // Each checkUpdate call gets its own flag; any error path sets it, so noNewApp can tell a
        // failed check from an up-to-date app.
        var failed = false
        UpdateAppManager.Builder()
                .setActivity(fragmentActivity)
                .setPost(true)
                .setHttpManager(object : HttpManager{
                    // url and params are not used; the request always goes to the service's
                    // checkUpdate endpoint.
                    override fun asyncPost(url: String?, params: MutableMap<String, String>, callBack: HttpManager.Callback) {
                        RDClient.getService(CommonService::class.java)
                                .checkUpdate()
                                .enqueue(object : RequestCallBack<HttpResult<UpdateRec>>(){
                                override fun onSuccess(
                                    call: Call<HttpResult<UpdateRec>>,
                                    response: Response<HttpResult<UpdateRec>>
                                ) {
                                        // 请求成功        data 返回的是UpdateRec
                                    val result = response.body()
                                    val data = result?.data
                                    // An answer without its data is a failed check, not "no update".
                                    if (data == null) {
                                        failed = true
                                        callBack.onError(result?.msg ?: "")
                                        return
                                    }
                                    // The record goes back out as JSON through the same gson
                                    // instance, and parseJson decodes it.
                                    callBack.onResponse(gson.toJson(data))
                                }

                                // A failed check ends the flow too, so a manual check can tell it.
                                override fun onResponseError(call: Call<HttpResult<UpdateRec>>?, response: Response<HttpResult<UpdateRec>>?) {
                                    super.onResponseError(call, response)
                                    failed = true
                                    callBack.onError(response?.body()?.msg ?: "")
                                }

                                override fun onFailure(call: Call<HttpResult<UpdateRec>>, t: Throwable) {
                                    super.onFailure(call, t)
                                    failed = true
                                    callBack.onError(t.message ?: "")
                                }
                        })
                    }
                    override fun download(url: String, path: String, fileName: String, callback: HttpManager.FileCallback) {
                        // Empty or non-network addresses are rejected before onBefore, so no
                        // download start is reported for them.
                        if (TextUtils.isEmpty(url) || !URLUtil.isNetworkUrl(url)) {
                            callback.onError("文件地址不存在")
                            return
                        }
                        callback.onBefore()
                        DownLoadUtil.getInstance().download(url, path, fileName, object : DownLoadUtil.OnDownloadListener {
                            override fun onSuccess(saveFile: File) {
                                handler.post {
                                    callback.onResponse(saveFile)
                                }
                            }

                            override fun onProgress(progress: Float, total: Long) {
                                handler.post {
                                    callback.onProgress(progress, total)
                                }
                            }

                            override fun onFailure(error: String) {
                                handler.post {
                                    callback.onError(error)
                                }
                            }
                        })
                    }
                    override fun asyncGet(
                        url: String?,
                        params: MutableMap<String, String>,
                        callBack: HttpManager.Callback
                    ) {
                    }
                })
                .build()
                .checkNewApp(object : UpdateCallback() {
                    override fun parseJson(json: String): UpdateAppBean {
                        val rec = gson.fromJson(json, UpdateRec::class.java)
                        val bean = UpdateAppBean()

                        val needUpdate = isUpdateNeeded(isAutoCheck, rec)
                        // block gets the decision on each successful parse, before updateRec is
                        // replaced.
                        block(needUpdate)
                        updateRec = rec
                        bean.setUpdate(if (needUpdate) "Yes" else "Not")
                        // Shown with a V prefix, e.g. 2.3.1 becomes V2.3.1.
                        bean.setNewVersion("V${rec.androidVersion}")
                        bean.setApkFileUrl(rec.androidAddress)
                        bean.setUpdateLog(rec.updateContent)
                        bean.setConstraint(rec.forceUpdate == 20)
                        return bean
                    }

                    override fun noNewApp(msg: String?) {
                        super.noNewApp(msg)
                        // Only manual checks show a toast; automatic checks stay silent on failure
                        // and when the app is already current.
                        if (!isAutoCheck)
                            ToastUtil.show(if (failed) "检查更新失败，请稍后重试" else "当前是最新版本！")
                    }
                })
    }

    /**
     * The last successfully parsed server record, reused when forceRefresh is false; it is kept in
     * memory only, not in preferences.
     */
    private var updateRec: UpdateRec? = null
}
