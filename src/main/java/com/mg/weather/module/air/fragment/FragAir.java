/*
 * Fragment for the air-quality screen: onCreateView inflates the layout through data binding and
 * keeps the binding, then onViewCreated builds an AirCtr from that binding and this fragment, sets
 * a background image and binds the controller to the layout. This order is needed because AirCtr
 * is given the binding made in onCreateView.
 */
package com.mg.weather.module.air.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mg.weather.R;
import com.mg.weather.common.ui.BaseFragment;
import com.mg.weather.databinding.FragAirBinding;
import com.mg.weather.module.air.viewCtr.AirCtr;

/**
 * 空气质量
 */

public class FragAir extends BaseFragment {
    /**
     * Null until onCreateView runs, so use it only after that point.
     */
    FragAirBinding binding;
    AirCtr airCtr;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.frag_air, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        airCtr = new AirCtr(binding , this);
        binding.getRoot().setBackgroundResource(R.mipmap.bg_air);
        binding.setAirCtr(airCtr);

    }

}
