/*
 * Fills a LinearLayout with at most three warning items built from WarningRec entries. It also
 * re-anchors a separate ad view below that list, or below the day banner when there are no
 * warnings. update is the entry point: it resets the anchor, clears the layout and passes each
 * record to addWarningView. addWarningView inflates item_warning, fills in the level, type and
 * icon, and attaches the item aligned to the right. A click on any item logs an event for certain
 * level and type combinations and then opens WarningActivity.
 */
package com.mg.weather.module.home.header.section

import android.annotation.SuppressLint
import android.content.Intent
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.mg.weather.R
import com.mg.weather.module.home.data.model.WarningRec
import com.mg.weather.module.warning.WarningActivity
import com.mg.weather.utils.DeviceUtil
import com.mg.weather.utils.IconProvider
import com.mg.weather.utils.umeng.ADPoint
import com.mg.weather.utils.umeng.UmengPointClick
import java.util.ArrayList

/**
 * 预警管理类
 */
class WarningSection(
    private val fragment: Fragment,
    private val rightMidAD: View,
    private val linearLayout: LinearLayout
) {

    /**
     * The inflater is taken from the layout's own context, so inflated items use that context.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(linearLayout.context)

    @SuppressLint("SetTextI18n")
    private fun addWarningView(rec: WarningRec): View {
        val view = createView()
        // A blank level or type hides the item; the returned view is not attached.
        if (rec.level.isNullOrEmpty() || rec.type.isNullOrEmpty()) {
            view.findViewById<ConstraintLayout>(R.id.cl_pollution).visibility = View.GONE
        } else {
            view.findViewById<ConstraintLayout>(R.id.cl_pollution).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tv_pollution_name).text = rec.level + "预警"
            view.findViewById<TextView>(R.id.tv_pollution_value).isSelected = true
            view.findViewById<TextView>(R.id.tv_pollution_value).text = rec.type

            view.findViewById<TextView>(R.id.tv_pollution_value)
                .setCompoundDrawablesWithIntrinsicBounds(
                    IconProvider.getWarningIcon(rec.type, rec.level), 0, 0, 0
                )

            val layoutParams =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.gravity = Gravity.RIGHT
            // A 7dp gap under each item, converted to pixels for the fragment's activity.
            layoutParams.bottomMargin = DeviceUtil.dp2px(fragment.activity, 7f)
            linearLayout.addView(view, layoutParams)
        }
        return view
    }

    private fun createView(): View {
        // Inflated with the layout as parent so its layout params resolve, but not attached. Only
        // the visible branch of addWarningView adds the view.
        return inflater.inflate(R.layout.item_warning, linearLayout, false)
    }

    fun update(data: ArrayList<WarningRec>) {
        val params = rightMidAD.layoutParams as ConstraintLayout.LayoutParams
        // An empty list anchors the ad view under the day banner. Otherwise it goes under the
        // warning list.
        if (data.size == 0) {
            params.topToBottom = R.id.cl_index_banner_day
        } else {
            params.topToBottom = linearLayout.id
        }
        rightMidAD.layoutParams = params
        // The layout is cleared first so that repeated update calls replace items instead of
        // stacking them.
        linearLayout.removeAllViews()
        data.forEachIndexed { index, warningRec ->
            addWarningView(warningRec)
                .setOnClickListener {
                    // A blue level whose type contains 雷电 logs the thunder event. Otherwise, a
                    // type containing 暴雨 logs the rainfall event. Any other combination logs
                    // nothing, but the activity still opens.
                    if (warningRec.level == "蓝色" && warningRec.type.contains("雷电")) {
                        UmengPointClick.trackAdEvent(fragment.requireContext(), ADPoint.Index_thunder_right_click)
                    } else if (warningRec.type.contains("暴雨")) {
                        UmengPointClick.trackAdEvent(fragment.requireContext(), ADPoint.Index_rainfall_click)
                    }

                    // The whole data list is passed, including records that are not shown, along
                    // with the tapped record's index into it.
                    fragment.startActivity(
                        Intent(
                            fragment.activity,
                            WarningActivity::class.java
                        )
                            .putExtra("params_warning", data)
                            .putExtra("params_warning_index", index)
                    )
                }

            // The loop returns after index 2. For five records, only indices 0 to 2 are processed.
            // A blank record that was not attached still counts toward the three.
            if (index == 2) {
                return
            }

        }
    }


}
