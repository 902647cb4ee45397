/*
 * Data-binding adapters that set one compound drawable of a TextView from a resource id. Each
 * loads the drawable, sizes it to its intrinsic bounds, and replaces only its own slot while
 * reusing the current drawables on the other three sides. A resource that fails to load becomes
 * null, which clears that side.
 */
package com.mg.weather.common.binding

import android.databinding.BindingAdapter
import android.graphics.drawable.Drawable
import android.os.Build
import android.widget.TextView

/**
 * setCompoundDrawables needs bounds already set, so each drawable gets its intrinsic width and
 * height; null passes through untouched.
 */
private fun applyDrawableBounds(drawable: Drawable?) {
    drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
}

@BindingAdapter("android:drawableTop")
fun setDrawableTop(view: TextView, resId: Int) {
    val drawable = try {
        view.resources.getDrawable(resId)
    } catch (e: Throwable) {
        null
    }
    applyDrawableBounds(drawable)
    // Array order is left, top, right, bottom; only index 1 changes here.
    val drawables = view.compoundDrawables
    view.setCompoundDrawables(drawables[0], drawable, drawables[2], drawables[3])
}

@BindingAdapter("android:drawableLeft")
fun setDrawableLeft(view: TextView, resId: Int) {
    val drawable = try {
        view.resources.getDrawable(resId)
    } catch (e: Throwable) {
        null
    }
    applyDrawableBounds(drawable)
    val drawables = view.compoundDrawables
    view.setCompoundDrawables(drawable, drawables[1], drawables[2], drawables[3])
}

@BindingAdapter("android:drawableRight")
fun setDrawableRight(view: TextView, resId: Int) {
    val drawable = try {
        view.resources.getDrawable(resId)
    } catch (e: Throwable) {
        null
    }
    applyDrawableBounds(drawable)
    val drawables = view.compoundDrawables
    view.setCompoundDrawables(drawables[0], drawables[1], drawable, drawables[3])
}

@BindingAdapter("android:drawableBottom")
fun setDrawableBottom(view: TextView, resId: Int) {
    val drawable = try {
        view.context.resources.getDrawable(resId)
    } catch (e: Throwable) {
        null
    }
    applyDrawableBounds(drawable)
    val drawables = view.compoundDrawables
    view.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawable)
}

@BindingAdapter("android:drawableStart")
fun setDrawableStart(view: TextView, resId: Int) {
    // Relative compound drawables need API 17, so older devices fall back to the left slot.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
        setDrawableLeft(view, resId)
    else {
        val drawable = try {
            view.resources.getDrawable(resId)
        } catch (e: Throwable) {
            null
        }
        applyDrawableBounds(drawable)
        // Relative order is start, top, end, bottom, so start replaces index 0 and follows the
        // layout direction.
        val drawables = view.compoundDrawablesRelative
        view.setCompoundDrawablesRelative(drawable, drawables[1], drawables[2], drawables[3])
    }
}


@BindingAdapter("android:drawableEnd")
fun setDrawableEnd(view: TextView, resId: Int) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
        setDrawableRight(view, resId)
    else {
        val drawable = try {
            view.resources.getDrawable(resId)
        } catch (e: Throwable) {
            null
        }
        applyDrawableBounds(drawable)
        val drawables = view.compoundDrawablesRelative
        // End is index 2 of the relative array; start, top and bottom stay as they were.
        view.setCompoundDrawablesRelative(drawables[0], drawables[1], drawable, drawables[3])
    }
}
