// Stand-in for the wittyneko base library's utils: logcat helpers, hiding the soft keyboard and
// day differences between dates.
package com.wittyneko.base.utils

import android.content.Context
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import java.util.Calendar
import java.util.Date
import kotlin.math.abs

private const val TAG = "wittyneko"
private const val DAY_MS = 24 * 60 * 60 * 1000L

fun logcat(msg: String) {
    Log.d(TAG, msg)
}

@JvmName("logcatThis")
fun String.logcat() = logcat(this)

fun log(msg: String) {
    Log.d(TAG, msg)
}

fun i(msg: String) {
    Log.i(TAG, msg)
}

fun String.logI() {
    Log.i(TAG, this)
}

fun String.loge() {
    Log.e(TAG, this)
}

/** Hides the soft keyboard shown for this view's window. */
fun View.hideInput() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(windowToken, 0)
}

/** Whole days from b to a (a - b), negative when a is earlier. */
fun minusDays(a: Date, b: Date): Long = (a.time - b.time) / DAY_MS

/** Whole 24-hour days between the two dates, never negative. */
fun Date.daysBetween(other: Date): Long = abs(time - other.time) / DAY_MS

/** Calendar days (local date changes) between the two dates, never negative. */
fun Date.dateInterval(other: Date): Long {
    fun localDay(date: Date) = Calendar.getInstance().run {
        time = date
        (timeInMillis + get(Calendar.ZONE_OFFSET) + get(Calendar.DST_OFFSET)) / DAY_MS
    }
    return abs(localDay(this) - localDay(other))
}
