/*
 * Binds one WeatherDayItemRec to a list row of six views. setWeatherDayItem stores the record,
 * sets dirty bit 0x1, notifies observers of the weatherDayItem property and requests a rebind;
 * setVariable routes the matching BR id to it. executeBindings takes and clears the flags under
 * the lock and reads every display value from the record into locals. It then writes those values
 * through TextViewBindingAdapter, BindingAdapters and setImageResource. With a null record every
 * local stays null, so each view is given null and the state icon resource 0.
 */
package com.mg.weather.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mg.weather.BR;
import com.mg.weather.common.binding.BindingAdapters;
import com.mg.weather.module.home.data.model.WeatherDayItemRec;
import com.mg.weather.utils.IconProvider;

/**
 * Dirty bits: 0x1 means weatherDayItem changed and 0x2 means everything is invalid. Either bit
 * (mask 0x3) rewrites all six views.
 */
public class ItemWeatherListBindingImpl extends ItemWeatherListBinding  {

    // Included layouts
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every view is located by its binding tag rather than by id.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Starts with every bit set so the row counts as pending from construction; invalidateAll then
     * narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;
    public ItemWeatherListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root plus the six views found by their binding tags in layout order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemWeatherListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two image views come from slots 2 and 6 and four text views from slots 1, 3, 4 and 5;
        // the argument order follows the superclass constructor, not the slot order.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (ImageView) bindings[6]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The binding tags mapBindings used to find these views are cleared here, and the root is
        // then retagged by setRootTag.
        this.mboundView0.setTag(null);
        this.dateText.setTag(null);
        this.weatherIcon.setTag(null);
        this.tempText.setTag(null);
        this.windText.setTag(null);
        this.humidityText.setTag(null);
        this.stateIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Any other id returns false, telling the caller the variable does not belong to this
        // layout; a value of another type fails the cast.
        if (BR.weatherDayItem == variableId) {
            setWeatherDayItem((WeatherDayItemRec) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWeatherDayItem(@Nullable WeatherDayItemRec WeatherDayItem) {
        this.weatherDayItem = WeatherDayItem;
        synchronized(this) {
            // ORing keeps a pending 0x2 from invalidateAll, though either bit alone already
            // triggers the full rewrite.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.weatherDayItem);
        // requestRebind schedules the pass rather than running it, so several sets before the next
        // frame collapse into one executeBindings.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock, so a set arriving during this pass sets fresh bits
            // and schedules another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WeatherDayItemRec weatherDayItem = this.weatherDayItem;
        java.lang.String weatherDayItemDate = null;
        java.lang.String weatherDayItemCode = null;
        java.lang.String weatherDayItemHigh = null;
        java.lang.String weatherDayItemLow = null;
        java.lang.String weatherDayItemWind = null;
        java.lang.String weatherDayItemPrecip = null;
        java.lang.Integer weatherDayItemQualityIcon = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // The null guard keeps every local at null, and the writes below then push null
                // into all six views.
                if (weatherDayItem != null) {
                    // read weatherDayItem.week_day + " " + weatherDayItem.dateStr
                    weatherDayItemDate = weatherDayItem.getWeek_day() + " " + weatherDayItem.getDateStr();
                    // read weatherDayItem.code
                    weatherDayItemCode = weatherDayItem.getCode();
                    // read weatherDayItem.high
                    weatherDayItemHigh = weatherDayItem.getHigh();
                    // read weatherDayItem.low
                    weatherDayItemLow = weatherDayItem.getLow();
                    // read weatherDayItem.wind_direction + "风" + weatherDayItem.wind_scale + "级"
                    weatherDayItemWind = weatherDayItem.getWind_direction() + "风" + weatherDayItem.getWind_scale() + "级";
                    // read weatherDayItem.precip (chance of precipitation, shown as a percentage)
                    weatherDayItemPrecip = weatherDayItem.getPrecip();
                    // read IconProvider.getIcon(weatherDayItem.quality)
                    weatherDayItemQualityIcon = IconProvider.getIcon(weatherDayItem.getQuality());
                }
        }
        // Same mask as the read above, so any change rewrites all six views together.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.dateText, weatherDayItemDate);
            BindingAdapters.setWeatherIcon(this.weatherIcon, weatherDayItemCode);
            // High and low go separately to setTemperature, which decides how they are combined in
            // the text.
            BindingAdapters.setTemperature(this.tempText, weatherDayItemHigh, weatherDayItemLow);
            TextViewBindingAdapter.setText(this.windText, weatherDayItemWind);
            BindingAdapters.setHumidity(this.humidityText, weatherDayItemPrecip);
            // An unknown quality has no badge: resource 0 clears the image.
            this.stateIcon.setImageResource(weatherDayItemQualityIcon == null ? 0 : weatherDayItemQualityIcon);
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so edits inside the record do not refresh the row;
        // only setting the variable again does.
        return false;
    }
}
