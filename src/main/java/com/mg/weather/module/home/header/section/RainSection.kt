/*
 * Shows a RainMinRec's text in the announcement strip, or hides the strip when there is no record.
 * Tapping the strip opens ActRainWaring for the record given to the most recent setData call.
 */
package com.mg.weather.module.home.header.section

import android.content.Intent
import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.TextView
import com.mg.weather.MyApplication
import com.mg.weather.R
import com.mg.weather.module.home.activity.ActRainWaring
import com.mg.weather.module.home.data.model.RainMinRec

class RainSection(private val view: View) {

    fun setData(rec: RainMinRec?) {
        if (rec == null) {
            view.findViewById<ConstraintLayout>(R.id.cl_announcement).visibility = View.GONE
            // The text view is selected only while the strip shows text, so its selected state
            // follows visibility.
            view.findViewById<TextView>(R.id.tv_announcement).isSelected=false
        } else {
            view.findViewById<ConstraintLayout>(R.id.cl_announcement).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tv_announcement).text = rec.text
            view.findViewById<TextView>(R.id.tv_announcement).isSelected=true
        }

        // The listener is set in both branches, so a null rec is also passed to
        // ActRainWaring.createIntent. Each setData call replaces the earlier listener and its
        // captured rec.
        view.findViewById<ConstraintLayout>(R.id.cl_announcement).setOnClickListener {
            // The application context is used, so starting the activity does not depend on this
            // view's host; it needs a new task from there.
            val context= MyApplication.instance
            context.startActivity(ActRainWaring.createIntent(context,rec).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

}
