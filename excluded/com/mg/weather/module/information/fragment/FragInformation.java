/*
 * Hosts the information screen. onCreateView inflates frag_information through data binding.
 * onViewCreated then builds an InformationCtr from the binding, this fragment and its child
 * fragment manager, and sets it as the layout's InformationCtr variable so bound expressions can
 * call into it.
 */
package com.mg.weather.module.information.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mg.weather.R;
import com.mg.weather.common.ui.BaseFragment;
import com.mg.weather.databinding.FragInformationBinding;
import com.mg.weather.module.information.viewCtrl.InformationCtr;

public class FragInformation extends BaseFragment {
    InformationCtr ctrl;
    FragInformationBinding binding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.frag_information, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built after inflation so the binding already exists, and handed the child fragment
        // manager so any fragments it adds follow this fragment's lifecycle.
        ctrl = new InformationCtr(binding, this, getChildFragmentManager());
        binding.setInformationCtr(ctrl);
    }
}
