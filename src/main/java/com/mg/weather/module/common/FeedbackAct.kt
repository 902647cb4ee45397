/*
 * Activity that sends the text typed into et_feedback through CommonService.feedback when
 * btn_submit is tapped. Each tap reads and trims the input, then uses launchCatch to start a
 * coroutine in this activity's scope that awaits the call. Only after the call returns does it
 * show the feedback_done toast and finish.
 */
package com.mg.weather.module.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.erongdu.wireless.tools.utils.ToastUtil
import com.mg.extenstions.awaitCall
import com.mg.extenstions.launchCatch
import com.mg.extenstions.lifecycleCoroutine
import com.mg.weather.R
import com.mg.weather.common.ui.BaseActivity
import com.mg.weather.network.RDClient
import com.mg.weather.network.api.CommonService
import kotlinx.android.synthetic.main.activity_feedback.*
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/**
 * 意见反馈：提交输入的内容，成功后提示并关闭
 */
class FeedbackAct : BaseActivity(), CoroutineScope {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, FeedbackAct::class.java)
        }
    }

    override val coroutineContext: CoroutineContext = lifecycleCoroutine()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        btn_submit.setOnClickListener {
            // The trimmed text is sent even when empty, and each tap starts its own request.
            val content = et_feedback.text.toString().trim()
            launchCatch {
                // If awaitCall throws, the toast and finish below are skipped and the activity
                // stays open.
                RDClient.getService(CommonService::class.java).feedback(content, null).awaitCall()
                ToastUtil.show(R.string.feedback_done)
                finish()
            }
        }
    }
}
