/*
 * Wires the activity_raining_waring views to a RainWraingCtr. The constructor maps the layout's
 * views into a seven-slot array, passes the named ones to the parent fields and marks everything
 * dirty. Setting the controller or invalidating sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the object lock and, if any bit is set,
 * points the back button's click listener at the controller. One listener object is reused across
 * rebinds, and only its target is replaced.
 */
package com.mg.weather.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mg.weather.BR;
import com.mg.weather.R;
import com.mg.weather.module.home.viewctrl.RainWraingCtr;
import com.mg.weather.views.FutureLineChartView;
import com.mg.weather.views.FutureScrollView;

/**
 * Dirty bits: 0x1 means rainWaringCtr changed and 0x2 means everything is invalid. Either bit
 * (mask 0x3) rebinds the back button's click listener.
 */
public class ActivityRainingWaringBindingImpl extends ActivityRainingWaringBinding  {

    // Included layouts
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array that mapBindings fills; slots 2 to 6 have to match the
     * indexes that the private constructor casts.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 1 is the back button, found by its binding tag.
        sViewsWithIds.put(R.id.text_label, 2);
        sViewsWithIds.put(R.id.tv_update_time, 3);
        sViewsWithIds.put(R.id.tv_raining_position, 4);
        sViewsWithIds.put(R.id.future_scroll_view, 5);
        sViewsWithIds.put(R.id.future_line_chart_view, 6);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    // listeners
    private OnClickListenerImpl mRainWaringCtrOnBackClickAndroidViewViewOnClickListener;

    /**
     * Starts at -1, with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;
    public ActivityRainingWaringBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at 0, the back button at 1, and the five id-mapped views at 2 to
        // 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityRainingWaringBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FutureLineChartView) bindings[6]
            , (FutureScrollView) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The tags used to locate the root and the back button are cleared once the views are
        // mapped; setRootTag then attaches this binding to the root.
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Queues the first executeBindings; no controller is set yet, so that pass gives the back
        // button a null listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing them; 0x2 alone is enough because
                // executeBindings tests both bits with one mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id is ignored and reported with false.
        if (BR.rainWaringCtr == variableId) {
            setRainWaringCtr((RainWraingCtr) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRainWaringCtr(@Nullable RainWraingCtr RainWaringCtr) {
        this.rainWaringCtr = RainWaringCtr;
        synchronized(this) {
            // Set under the same lock that executeBindings uses to take and reset the flags, so a
            // change made during a rebind is kept for the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.rainWaringCtr);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and resets the flags in one locked step; the rest of the method uses only the
            // copy.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener rainWaringCtrOnBackClickAndroidViewViewOnClickListener = null;
        RainWraingCtr rainWaringCtr = this.rainWaringCtr;

        // Example: a setter call on a fresh binding before its first pass leaves 0x2 | 0x1 = 0x3,
        // and after that pass just 0x1; either way the mask matches and the listener is rebuilt.
        if ((dirtyFlags & 0x3L) != 0) {



                // With no rainWaringCtr the listener stays null and the button loses its handler.
                if (rainWaringCtr != null) {
                    // read rainWaringCtr::onBackClick
                    rainWaringCtrOnBackClickAndroidViewViewOnClickListener = (((mRainWaringCtrOnBackClickAndroidViewViewOnClickListener == null) ? (mRainWaringCtrOnBackClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mRainWaringCtrOnBackClickAndroidViewViewOnClickListener).setValue(rainWaringCtr));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs even when the listener is null, so clearing the controller also detaches the
            // previous handler.
            this.mboundView1.setOnClickListener(rainWaringCtrOnBackClickAndroidViewViewOnClickListener);
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers zero observable fields, so no field change is handled here.
        return false;
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private RainWraingCtr value;
        /**
         * Retargets the shared listener and returns it, or returns null when given null so that
         * the caller assigns no listener.
         */
        public OnClickListenerImpl setValue(RainWraingCtr value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls the controller stored by the most recent setValue.
            this.value.onBackClick(arg0);
        }
    }
}
