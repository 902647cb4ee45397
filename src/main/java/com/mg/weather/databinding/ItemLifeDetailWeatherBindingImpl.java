/*
 * Concrete binding for the life-detail weather row: it copies a Rec's name and value into the two
 * text views. setRec and invalidateAll set bits in mDirtyFlags and ask for a rebind. The framework
 * later calls executeBindings, which copies and clears the flags under the lock, then pushes text
 * only if a relevant bit was set. The constructor locates its views through mapBindings and ends
 * with invalidateAll, so the first pass always writes both views.
 */
package com.mg.weather.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.mg.weather.BR;

import com.mg.weather.module.life.LifeDetailWeatherAdapter;

public class ItemLifeDetailWeatherBindingImpl extends ItemLifeDetailWeatherBinding  {

    // Included layouts
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view in this layout is looked up by id, so all three entries of the bindings array come
     * from binding tags: slot 0 is the root and slots 1 and 2 are the text views.
     */
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * Bit 0x1 marks a new rec and bit 0x2 marks a full invalidation. Starting at -1 sets every bit
     * until the constructor replaces the value with 0x2.
     */
    private long mDirtyFlags = -1L;
    public ItemLifeDetailWeatherBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemLifeDetailWeatherBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings read to place each view at its slot; the root then gets
        // this binding attached through setRootTag.
        this.mboundView0.setTag(null);
        this.nameText.setTag(null);
        this.valueText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops any pending 0x1. The rec is still applied
                // because the 0x3 mask in executeBindings treats either bit the same.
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
        // BR.rec is the id of the rec variable. Any other id leaves the state untouched and
        // returns false, telling the caller this layout has no such variable.
        if (BR.rec == variableId) {
            setRec((LifeDetailWeatherAdapter.Rec) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRec(@Nullable LifeDetailWeatherAdapter.Rec Rec) {
        this.rec = Rec;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners are notified before the rebind runs, so they see the new rec while the views
        // still show the old text.
        notifyPropertyChanged(BR.rec);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Because the flags are cleared inside the lock, a setRec that arrives during the rest
            // of this method sets a fresh bit and triggers another pass instead of being lost.
            mDirtyFlags = 0;
        }
        LifeDetailWeatherAdapter.Rec rec = this.rec;
        java.lang.String recName = null;
        java.lang.String recValue = null;

        // 0x3 covers both bits. For example, after setRec on an already bound view the flags are
        // 0x1, and 0x1 & 0x3 = 1, so both texts refresh.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null rec leaves both strings null, and those nulls are still passed to the two
                // text views below.
                if (rec != null) {
                    // read rec.value
                    recValue = rec.getValue();
                    // read rec.name
                    recName = rec.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.nameText, recName);
            TextViewBindingAdapter.setText(this.valueText, recValue);
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding registers no observable fields (count 0), so there is never a field change
        // to react to.
        return false;
    }
}
