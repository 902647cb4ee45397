/*
 * Wires the frag_air views to an AirCtr through three click listeners. The constructor maps the
 * layout into a sixteen-slot array, passes fifteen views to the parent, keeps the ranking TextView
 * in a private field and marks everything dirty. setAirCtr and invalidateAll set bits in
 * mDirtyFlags and request a rebind. executeBindings takes and clears those bits under the object
 * lock and, when any is set, points the ranking view, tvAirTrend and tvAirDetail at the
 * controller. Each listener object is created once and reused, and only its controller is
 * replaced.
 */
package com.mg.weather.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.erongdu.wireless.views.appbar.ToolBar;
import com.mg.weather.BR;
import com.mg.weather.R;
import com.mg.weather.module.air.viewCtr.AirCtr;
import com.mg.weather.views.DboardView;
import com.mg.weather.views.FutureLineChartView;
import com.mg.weather.views.FutureScrollView;

/**
 * Dirty bits: 0x1 means airCtr changed and 0x2 means everything is invalid. Either bit (mask 0x3)
 * rebinds the three click listeners.
 */
public class FragAirBindingImpl extends FragAirBinding  {

    // Included layouts
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids to slots 4 to 15; each index has to match the cast in the private constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 3 are the views with click bindings, found by their binding tags.
        sViewsWithIds.put(R.id.tv_update_time, 4);
        sViewsWithIds.put(R.id.cl_top, 5);
        sViewsWithIds.put(R.id.dboard_view, 6);
        sViewsWithIds.put(R.id.tv_air_summary, 7);
        sViewsWithIds.put(R.id.rv_air_param, 8);
        sViewsWithIds.put(R.id.cl_top_empty, 9);
        sViewsWithIds.put(R.id.cons_chart, 10);
        sViewsWithIds.put(R.id.future_scroll_view, 11);
        sViewsWithIds.put(R.id.future_line_chart_view, 12);
        sViewsWithIds.put(R.id.future_scroll_view_days, 13);
        sViewsWithIds.put(R.id.future_line_chart_view_days, 14);
        sViewsWithIds.put(R.id.tv_tip, 15);
    }
    // views
    @NonNull
    private final TextView mboundView1;
    // listeners
    private OnClickListenerImpl mAirCtrOnRankingClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mAirCtrOnHoursTabClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mAirCtrOnDaysTabClickAndroidViewViewOnClickListener;

    /**
     * Every bit is set until the constructor's invalidateAll replaces the flags with 0x2.
     */
    private long mDirtyFlags = -1L;
    public FragAirBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen slots: 0 holds the ToolBar at the root, 1 to 3 the click-bound views, and 4 to
        // 15 the id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragAirBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order; for example, tvAirTrend is read from slot 2 and
        // tvAirDetail from slot 3, both among the click-bound views.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[5]
            , (ConstraintLayout) bindings[9]
            , (LinearLayout) bindings[10]
            , (DboardView) bindings[6]
            , (FutureLineChartView) bindings[12]
            , (FutureLineChartView) bindings[14]
            , (FutureScrollView) bindings[11]
            , (FutureScrollView) bindings[13]
            , (RecyclerView) bindings[8]
            , (ToolBar) bindings[0]
            , (TextView) bindings[3]
            , (TextView) bindings[7]
            , (TextView) bindings[2]
            , (TextView) bindings[15]
            , (TextView) bindings[4]
            );
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        // The tags used to find the root and the click-bound views are cleared after mapping;
        // setRootTag then attaches this binding to the root.
        this.toolBar.setTag(null);
        this.tvAirDetail.setTag(null);
        this.tvAirTrend.setTag(null);
        setRootTag(root);
        // The first rebind runs with airCtr null, so all three views start with no click handler.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 0x2; a pending 0x1 is dropped, but nothing is lost
                // because the same mask covers both bits.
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
        // Any other id is rejected with false and leaves airCtr unchanged.
        if (BR.airCtr == variableId) {
            setAirCtr((AirCtr) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAirCtr(@Nullable AirCtr AirCtr) {
        this.airCtr = AirCtr;
        synchronized(this) {
            // ORing keeps a pending 0x2; for example, a call made before the first rebind gives
            // 0x3, and the pass still runs once.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.airCtr);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot and resets the flags together, so a setAirCtr call during the pass
            // is handled in the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener airCtrOnRankingClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener airCtrOnHoursTabClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener airCtrOnDaysTabClickAndroidViewViewOnClickListener = null;
        AirCtr airCtr = this.airCtr;

        // Example: a pass that finds the flags at 0 skips both blocks and leaves the current
        // listeners in place.
        if ((dirtyFlags & 0x3L) != 0) {



                // With no airCtr the listeners stay null and the views lose their click handlers.
                if (airCtr != null) {
                    // read airCtr::onRankingClick
                    airCtrOnRankingClickAndroidViewViewOnClickListener = (((mAirCtrOnRankingClickAndroidViewViewOnClickListener == null) ? (mAirCtrOnRankingClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mAirCtrOnRankingClickAndroidViewViewOnClickListener).setValue(airCtr));
                    // read airCtr::onHoursTabClick
                    airCtrOnHoursTabClickAndroidViewViewOnClickListener = (((mAirCtrOnHoursTabClickAndroidViewViewOnClickListener == null) ? (mAirCtrOnHoursTabClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mAirCtrOnHoursTabClickAndroidViewViewOnClickListener).setValue(airCtr));
                    // read airCtr::onDaysTabClick
                    airCtrOnDaysTabClickAndroidViewViewOnClickListener = (((mAirCtrOnDaysTabClickAndroidViewViewOnClickListener == null) ? (mAirCtrOnDaysTabClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mAirCtrOnDaysTabClickAndroidViewViewOnClickListener).setValue(airCtr));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs even with null listeners, which removes the previous handlers when airCtr has
            // been cleared.
            this.mboundView1.setOnClickListener(airCtrOnRankingClickAndroidViewViewOnClickListener);
            this.tvAirTrend.setOnClickListener(airCtrOnHoursTabClickAndroidViewViewOnClickListener);
            this.tvAirDetail.setOnClickListener(airCtrOnDaysTabClickAndroidViewViewOnClickListener);
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The field count is 0, so no observable field is watched.
        return false;
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private AirCtr value;
        /**
         * Stores the controller and returns this listener, or returns null when given null so that
         * the caller assigns no listener.
         */
        public OnClickListenerImpl setValue(AirCtr value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls onRankingClick on the controller stored last.
            this.value.onRankingClick(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private AirCtr value;
        /**
         * Works like OnClickListenerImpl.setValue, storing the controller and returning null only
         * for null.
         */
        public OnClickListenerImpl1 setValue(AirCtr value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards clicks on tvAirTrend to onHoursTabClick.
            this.value.onHoursTabClick(arg0);
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private AirCtr value;
        public OnClickListenerImpl2 setValue(AirCtr value) {
            // Works like the other two setValue methods.
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards clicks on tvAirDetail to onDaysTabClick.
            this.value.onDaysTabClick(arg0);
        }
    }
}
