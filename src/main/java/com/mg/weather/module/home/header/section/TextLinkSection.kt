/*
 * Shows an ad's title as an underlined link in tv_textlink, or hides that view when the ad cannot
 * be shown. Clicking the link records the click through UmengPointClick, opens the ad URL in
 * WebViewAct and writes click flags to SharedBaseInfo.
 */
package com.mg.weather.module.home.header.section

import android.support.v4.app.Fragment
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView
import com.mg.global.SharedBaseInfo
import com.mg.weather.R
import com.mg.weather.module.common.data.ADRec
import com.mg.weather.utils.umeng.ADPoint
import com.mg.weather.utils.umeng.UmengPointClick
import com.mg.weather.webview.WebViewAct

class TextLinkSection(private val fragment: Fragment, val view: View) {
    fun bind(ad: ADRec.ADBean?) {
        // The link is hidden when there is no ad, when its url or title is null or empty, or when
        // its adType is "2". The method can be called again to show or hide the same view.
        if (ad==null||ad.url.isNullOrEmpty()||ad.title.isNullOrEmpty() || ad.adType == "2") {
            view.findViewById<TextView>(R.id.tv_textlink).visibility = View.GONE
        } else {
            view.findViewById<TextView>(R.id.tv_textlink).visibility = View.VISIBLE
            val underlinedTitle = SpannableString(ad.title)
            val span = UnderlineSpan()
            // The underline covers the whole title, from index 0 to its length. The title was
            // checked as non-empty above, so the !! holds here.
            underlinedTitle.setSpan(span, 0, ad.title?.length!!, 0)
            view.findViewById<TextView>(R.id.tv_textlink).text = underlinedTitle
            view.findViewById<TextView>(R.id.tv_textlink).setOnClickListener {
                if (!TextUtils.isEmpty(ad.url)) {
                    UmengPointClick.trackAdCloseClick(fragment.activity!!, ad.adId, ADPoint.textLink, false)
                    fragment.activity?.startActivity(
                        WebViewAct.newIntent(fragment.activity, ad.url, ad.title, null, null)
                    )

                    // These flags are set only after the web page has been started. The position
                    // is stored as the text of postitionType.
                    SharedBaseInfo.instance.weatherADClicked = true
                    SharedBaseInfo.instance.weatherADNameClicked = ad.postitionType.toString()

                }
            }
        }
    }


}
