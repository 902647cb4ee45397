/*
 * Concrete binding for activity_air_ranking. The constructor maps the merge's views into slots,
 * keeps the toggle and back views, then marks everything dirty. setRankingCtr and invalidateAll
 * record dirty bits under the instance lock and ask for a rebind. executeBindings later takes and
 * clears those bits and wires both views' clicks to the current AirRankingCtr through two reusable
 * listener objects.
 */
package com.mg.weather.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.erongdu.wireless.views.appbar.ToolBar;
import com.mg.weather.BR;
import com.mg.weather.R;
import com.mg.weather.module.air.viewCtr.AirRankingCtr;

/**
 * Dirty bits: 0x1 means rankingCtr changed and 0x2 means everything is invalid. Either bit (mask
 * 0x3) rebinds the two click listeners.
 */
public class ActivityAirRankingBindingImpl extends ActivityAirRankingBinding  {

    // Included layouts
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table for mapBindings; the slot numbers index the five-element bindings array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 and 2 are the toggle and back views, found by their binding tags. Slot 0 stays empty:
        // the layout is a merge, with no single root view.
        sViewsWithIds.put(R.id.tool_bar, 3);
        sViewsWithIds.put(R.id.ranking_list, 4);
    }
    // views
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final ImageView mboundView2;
    // listeners
    private OnClickListenerImpl mRankingCtrOnToggleRankingClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mRankingCtrOnBackClickAndroidViewViewOnClickListener;

    /**
     * Every bit stays set until the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;
    public ActivityAirRankingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] root) {
        // mapBindings fills slots 1 and 2 from binding tags and slots 3 and 4 from the ids above,
        // giving the array that the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityAirRankingBindingImpl(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // root[0] becomes the binding's root view; there are 0 local fields, since nothing
        // observable is bound.
        super(bindingComponent, root[0], 0
            , (RecyclerView) bindings[4]
            , (ToolBar) bindings[3]
            );
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which wires null listeners while no controller is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed in, because 0x2 already forces every binding, so
                // earlier bits add nothing.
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
        // True only for BR.rankingCtr (6). Any other id, for example BR.aqi (13), returns false
        // and sets nothing.
        boolean variableSet = true;
        if (BR.rankingCtr == variableId) {
            // An object of another type throws ClassCastException here.
            setRankingCtr((AirRankingCtr) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRankingCtr(@Nullable AirRankingCtr RankingCtr) {
        this.rankingCtr = RankingCtr;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.rankingCtr);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock means a setter call made during this pass
        // marks new bits and requests another pass, so the change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener rankingCtrOnToggleRankingClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener rankingCtrOnBackClickAndroidViewViewOnClickListener = null;
        AirRankingCtr rankingCtr = this.rankingCtr;

        // Trace: after setRankingCtr the bits are 0x1, and 0x1 & 0x3 = 1, so both listeners are
        // rebuilt; with bits at 0 all work is skipped.
        if ((dirtyFlags & 0x3L) != 0) {



                // With no controller, both listeners stay null, and the setOnClickListener calls
                // below remove any earlier click handling.
                if (rankingCtr != null) {
                    // read rankingCtr::onToggleRankingClick
                    rankingCtrOnToggleRankingClickAndroidViewViewOnClickListener = (((mRankingCtrOnToggleRankingClickAndroidViewViewOnClickListener == null) ? (mRankingCtrOnToggleRankingClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mRankingCtrOnToggleRankingClickAndroidViewViewOnClickListener).setValue(rankingCtr));
                    // read rankingCtr::onBackClick
                    rankingCtrOnBackClickAndroidViewViewOnClickListener = (((mRankingCtrOnBackClickAndroidViewViewOnClickListener == null) ? (mRankingCtrOnBackClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mRankingCtrOnBackClickAndroidViewViewOnClickListener).setValue(rankingCtr));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView1.setOnClickListener(rankingCtrOnToggleRankingClickAndroidViewViewOnClickListener);
            this.mboundView2.setOnClickListener(rankingCtrOnBackClickAndroidViewViewOnClickListener);
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable fields are registered (the local field count is 0).
        return false;
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private AirRankingCtr value;
        public OnClickListenerImpl setValue(AirRankingCtr value) {
            this.value = value;
            // A null value yields a null listener, so a missing controller leaves the view without
            // clicks; otherwise the same object is reused with its target swapped.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onToggleRankingClick(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private AirRankingCtr value;
        public OnClickListenerImpl1 setValue(AirRankingCtr value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onBackClick(arg0);
        }
    }
}
