/*
 * Concrete binding for the slide-city item that only locates its views. The layout declares no
 * variables, so executeBindings has nothing to copy and just resets the dirty flags. sViewsWithIds
 * maps each view id to a slot in the ten-entry array that mapBindings fills, with slot 0 holding
 * the root layout. The constructor then hands those slots to the parent constructor in its
 * parameter order.
 */
package com.mg.weather.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Barrier;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mg.weather.R;

public class ItemSlideCityBindingImpl extends ItemSlideCityBinding  {

    // Included layouts
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slots 1 to 9 are assigned here and slot
     * 0 is the root, which is why mapBindings is asked for 10 entries.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.icon_left, 1);
        sViewsWithIds.put(R.id.tv_star_hint, 2);
        sViewsWithIds.put(R.id.barrier, 3);
        sViewsWithIds.put(R.id.icon_1, 4);
        sViewsWithIds.put(R.id.title_text, 5);
        sViewsWithIds.put(R.id.group_hint, 6);
        sViewsWithIds.put(R.id.tv_city_desc, 7);
        sViewsWithIds.put(R.id.group_weather, 8);
        sViewsWithIds.put(R.id.tv_temp, 9);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * -1 marks everything dirty until invalidateAll in the constructor narrows the value to the
     * single bit 0x1.
     */
    private long mDirtyFlags = -1L;
    public ItemSlideCityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemSlideCityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            , (Barrier) bindings[3]
            , (TextView) bindings[7]
            , (Group) bindings[6]
            , (Group) bindings[8]
            , (ImageView) bindings[4]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[9]
            , (TextView) bindings[5]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's binding tag; setRootTag then stores this binding on the root so that
        // DataBindingUtil.getBinding can find it from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings. For this layout that pass only clears the flag, after which
        // hasPendingBindings returns false.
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
        // No variables are declared for this layout, so nothing is stored whatever the id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Resetting the flags under the lock is the whole binding pass for this layout, since no
        // view takes a value from a variable.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
