/*
 * Extension helpers: delegation to Arith.subZeroAndDot, a GB18030 byte count, and clickable,
 * colored, non-underlined spans, either appended to a builder or wrapping a whole sequence.
 */
package com.mg.utils

import android.support.annotation.ColorInt
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.mg.weather.utils.Arith

fun String.subZeroAndDot() = Arith.subZeroAndDot(this)

/**
 * Uses the same GB18030 measure as ByteLengthFilter, so counts agree with that filter's limit.
 */
fun String.byteLength():Int = this.toByteArray(CharsetsCN.GB18030).size

fun SpannableStringBuilder.append(text: CharSequence, @ColorInt color:Int, click: (View?) -> Unit) {
    // Recorded before appending so the span covers exactly the new text.
    val start = this.length
    this.append(text)
    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the clickable span.
    this.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
            click.invoke(widget)
        }

        // Keeps the default link styling, then forces the given color and removes the underline.
        override fun updateDrawState(paint: TextPaint) {
            super.updateDrawState(paint)
            paint?.color = color
            paint?.isUnderlineText = false
        }
    }, start, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}

fun CharSequence.toSpannable(@ColorInt color: Int, click: (View?) -> Unit): SpannableString {
    val span = SpannableString(this)
    span.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
            click.invoke(widget)
        }

        override fun updateDrawState(paint: TextPaint) {
            super.updateDrawState(paint)
            paint?.color = color
            paint?.isUnderlineText = false
        }
    }, 0, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return span
}
