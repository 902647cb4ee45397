/*
 * Concrete binding that renders a WarningRec into the warning detail row. setWarning stores the
 * record, sets dirty bit 0x1, notifies listeners and requests a rebind. The later executeBindings
 * pass reads type, description, level and degree from the record and writes them out, with the
 * title built by BindingAdapters.setWarningTitle from type and level. The text views at slots 1 to
 * 3 come from binding tags and the icon at slot 4 from its id.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.mg.weather.BR;

import com.mg.weather.R;
import com.mg.weather.common.binding.BindingAdapters;
import com.mg.weather.module.home.data.model.WarningRec;

public class ItemWarningDetailBindingImpl extends ItemWarningDetailBinding  {

    // Included layouts
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the icon is found by id. It is placed in slot 4, after the three tagged text views,
        // which is why mapBindings allocates 5 slots.
        sViewsWithIds.put(R.id.icon_view, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * 0x1 means a new warning was set and 0x2 means a full invalidation. -1 keeps all bits set
     * until the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    public ItemWarningDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemWarningDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes titleText, slot 3 levelText and slot 2 degreeText, following the parent
        // constructor's parameter order.
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.levelText.setTag(null);
        // Clears the binding tags on the root and the three tagged text views; the icon is located
        // by id and is left alone here.
        this.degreeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending 0x1. The mask in executeBindings treats 0x2 the same way,
                // so a newly set warning is still shown.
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
        // BR.warning is the only variable id handled. Any other id returns false and changes
        // nothing.
        if (BR.warning == variableId) {
            setWarning((WarningRec) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWarning(@Nullable WarningRec Warning) {
        // A null warning is accepted. The next binding pass then sends null to setWarningTitle and
        // to both text setters.
        this.warning = Warning;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear about the change at once, while the views catch up when the requested
        // rebind runs.
        notifyPropertyChanged(BR.warning);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroed under the lock, so a setWarning that races with this pass sets a new bit and
            // schedules another pass.
            mDirtyFlags = 0;
        }
        WarningRec warning = this.warning;
        java.lang.String warningType = null;
        java.lang.String warningDescription = null;
        java.lang.String warningLevel = null;
        java.lang.String warningDegree = null;

        // Example: on the first bind the flags are 0x2, and 0x2 & 0x3 = 2, so the record is read.
        // With flags 0, every read and write is skipped.
        if ((dirtyFlags & 0x3L) != 0) {



                if (warning != null) {
                    // read warning.type
                    warningType = warning.getType();
                    // read warning.description
                    warningDescription = warning.getDescription();
                    // read warning.level
                    warningLevel = warning.getLevel();
                    // read warning.degree
                    warningDegree = warning.getDegree();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The title combines type and level through BindingAdapters.setWarningTitle. levelText
            // shows the description and degreeText the degree, each set through
            // TextViewBindingAdapter.setText.
            BindingAdapters.setWarningTitle(this.titleText, warningType, warningLevel);
            TextViewBindingAdapter.setText(this.levelText, warningDescription);
            TextViewBindingAdapter.setText(this.degreeText, warningDegree);
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
