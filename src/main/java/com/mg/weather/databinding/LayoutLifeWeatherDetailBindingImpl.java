/*
 * Binds the yesterday and today records to two columns of three text views each. Each setter
 * stores its record, ORs in its own dirty bit, notifies observers and requests a rebind.
 * setVariable routes the two BR ids to those setters and returns false for any other id.
 * executeBindings snapshots and clears the flags, then recomputes and rewrites only the side whose
 * bit is set, so changing today leaves yesterday's views untouched. A null record gives null to
 * all three of its views.
 */
package com.mg.weather.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mg.weather.BR;
import com.mg.weather.module.home.data.model.WeatherDayItemRec;

/**
 * Dirty bits: 0x1 yesterday, 0x2 today, 0x4 everything invalid. Each day's three text views are
 * rewritten when that day's bit or 0x4 is set.
 */
public class LayoutLifeWeatherDetailBindingImpl extends LayoutLifeWeatherDetailBinding  {

    // Included layouts
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because all six views are found by binding tags, not by id.
     */
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Starts with every bit set, so the binding is pending from construction.
     */
    private long mDirtyFlags = -1L;
    public LayoutLifeWeatherDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus the six tagged text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LayoutLifeWeatherDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Against the superclass parameters, yesterday's date, text and temp take slots 1, 2 and
        // 3, and today's take 4, 5 and 6. The arguments follow the alphabetical parameter order.
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.todayDate.setTag(null);
        this.todayTemp.setTag(null);
        this.todayText.setTag(null);
        this.yesterdayDate.setTag(null);
        this.yesterdayTemp.setTag(null);
        this.yesterdayText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the one bit inside both masks 0x5 and 0x6, so a full invalidate refreshes
                // both columns.
                mDirtyFlags = 0x4L;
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
        if (BR.yesterday == variableId) {
            setYesterday((WeatherDayItemRec) variable);
        }
        else if (BR.today == variableId) {
            setToday((WeatherDayItemRec) variable);
        }
        else {
            variableSet = false;
        }
            // Returns false only for ids other than BR.yesterday and BR.today.
            return variableSet;
    }

    @Override
    public void setYesterday(@Nullable WeatherDayItemRec Yesterday) {
        this.yesterday = Yesterday;
        synchronized(this) {
            // Example: with today's 0x2 already pending, this makes 0x3, and the next pass
            // rewrites both columns.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.yesterday);
        super.requestRebind();
    }

    @Override
    public void setToday(@Nullable WeatherDayItemRec Today) {
        // The record is assigned before the bit is set, so the pass the rebind triggers reads the
        // new value.
        this.today = Today;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.today);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock; a setter that runs during the pass sets bits
            // again and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WeatherDayItemRec yesterday = this.yesterday;
        WeatherDayItemRec today = this.today;
        java.lang.String yesterdayDate = null;
        java.lang.String yesterdayText = null;
        java.lang.String yesterdayLowJavaLangStringYesterdayHighJavaLangString = null;
        java.lang.String todayDate = null;
        java.lang.String todayText = null;
        java.lang.String todayLowJavaLangStringTodayHighJavaLangString = null;

        // 0x5 is yesterday's bit 0x1 plus the full-invalidate bit 0x4. Example: flags 0x2 give 0x2
        // & 0x5 = 0, so yesterday is neither read nor rewritten.
        if ((dirtyFlags & 0x5L) != 0) {

                if (yesterday != null) {
                    // read yesterday.date
                    yesterdayDate = yesterday.getDate();
                    // read yesterday.text
                    yesterdayText = yesterday.getText();
                    // read yesterday.low + " ~ " + yesterday.high + "℃"
                    yesterdayLowJavaLangStringYesterdayHighJavaLangString = yesterday.getLow() + " ~ " + yesterday.getHigh() + "℃";
                }
        }
        // 0x6 is today's bit 0x2 plus 0x4, so flags of 0x1 alone skip this block.
        if ((dirtyFlags & 0x6L) != 0) {

                if (today != null) {
                    // read today.date
                    todayDate = today.getDate();
                    // read today.text
                    todayText = today.getText();
                    // read today.low + " ~ " + today.high + "℃"
                    todayLowJavaLangStringTodayHighJavaLangString = today.getLow() + " ~ " + today.getHigh() + "℃";
                }
        }
        // Writing under the same mask as the read means a null record clears its views only when
        // its own bit was set.
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.yesterdayDate, yesterdayDate);
            TextViewBindingAdapter.setText(this.yesterdayText, yesterdayText);
            TextViewBindingAdapter.setText(this.yesterdayTemp, yesterdayLowJavaLangStringYesterdayHighJavaLangString);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.todayDate, todayDate);
            TextViewBindingAdapter.setText(this.todayText, todayText);
            TextViewBindingAdapter.setText(this.todayTemp, todayLowJavaLangStringTodayHighJavaLangString);
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false: no observable fields are registered, so edits inside a record are not
        // seen until its setter is called again.
        return false;
    }
}
