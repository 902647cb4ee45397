/*
 * View and Context helpers: a lambda-to-OnClickListener adapter, inflater and colour shortcuts, a
 * per-view cache for child lookups by id, and divider sizes read from the theme's listDivider
 * drawable.
 */
package com.mg.extenstions

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.annotation.ColorRes
import android.support.annotation.IdRes
import android.support.v4.content.ContextCompat
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import com.loan.R
import org.jetbrains.anko.dip

fun clickListener(listener: (View) -> Unit) = object : View.OnClickListener {
    override fun onClick(v: View) {
        listener(v)
    }
}

fun Context.layoutInflater(): LayoutInflater = LayoutInflater.from(this)

fun Context.getCompatColor(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

fun View.layoutInflater(): LayoutInflater = LayoutInflater.from(context)

inline fun View.applyToTagView(@IdRes id: Int, block: View?.() -> Unit) {
    block(findTagView(id))
}

/**
 * The cache is a SparseArray stored in the view's own tag, so later lookups skip findViewById.
 * Entries are never cleared, so a child replaced after its first lookup keeps returning the
 * earlier view.
 */
fun <T : View> View.findTagView(@IdRes id: Int): T? {
    var views = getTag(R.id.tag_views) as? SparseArray<Any?>
    if (views == null) {
        views = SparseArray()
        setTag(R.id.tag_views, views)
    }
    var view = views[id] as? View
    // A cached null is searched again on every call, since it also fails this check.
    if (view == null) {
        view = findViewById<View>(id)
        views.put(id, view)
    }

    // If T does not match the real view class, the ClassCastException surfaces at the caller.
    @Suppress("UNCHECKED_CAST")
    return view as T?
}

val View.dividerHeight
    get() = context.dividerHeight

val View.dividerWidth get() = context.dividerWidth

/**
 * Falls back to 1dp when the theme defines no listDivider.
 */
val Context.dividerHeight get() = listDivider?.intrinsicHeight ?: dip(1)

val Context.dividerWidth get() = listDivider?.intrinsicWidth ?: dip(1)

val Context.listDivider: Drawable?
    get() = obtainStyledAttributes(intArrayOf(android.R.attr.listDivider)).run {
        // The TypedArray is recycled once the drawable is read; also keeps that drawable as the
        // result.
        getDrawable(0).also { recycle() }
    }
