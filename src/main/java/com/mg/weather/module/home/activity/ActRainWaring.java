/*
 * Shows the rain-warning screen for one RainMinRec. createIntent packs the record under the
 * "RainWaring" extra. onCreate reads it back, sets activity_raining_waring through data binding,
 * and gives the binding and record to a RainWraingCtr, which fills the views.
 */
package com.mg.weather.module.home.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.mg.weather.R;
import com.mg.weather.common.ui.BaseActivity;
import com.mg.weather.databinding.ActivityRainingWaringBinding;
import com.mg.weather.module.home.data.model.RainMinRec;
import com.mg.weather.module.home.viewctrl.RainWraingCtr;

public class ActRainWaring extends BaseActivity {
    RainMinRec rainRecord;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Yields null if the intent lacks this extra, so callers should build the intent with
        // createIntent, which uses the same key.
        rainRecord = getIntent().getParcelableExtra("RainWaring");
        ActivityRainingWaringBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_raining_waring);
        binding.setRainWaringCtr(new RainWraingCtr(binding, rainRecord));
    }
    public static Intent createIntent(Context context, RainMinRec rainMinRec) {
        Intent intent = new Intent(context, ActRainWaring.class);
        intent.putExtra("RainWaring", rainMinRec);
        return intent;
    }
}
