/*
 * Activity for the air-quality ranking screen: it inflates its layout through data binding and
 * sets an AirRankingCtr as the layout's rankingCtr variable.
 */
package com.mg.weather.module.air.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.mg.weather.R;
import com.mg.weather.common.ui.BaseActivity;
import com.mg.weather.databinding.ActivityAirRankingBinding;
import com.mg.weather.module.air.viewCtr.AirRankingCtr;

/**
 * 空气质量排名
 */

public class ActRanking extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAirRankingBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_air_ranking);
        // The controller is built from the same binding it is then set on, so both refer to one
        // inflated layout.
        binding.setRankingCtr(new AirRankingCtr(binding));
    }
}
