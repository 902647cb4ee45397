// Stand-in for Anko's dimension helpers: dp values converted to pixels with the display density.
package org.jetbrains.anko

import android.content.Context

fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()
