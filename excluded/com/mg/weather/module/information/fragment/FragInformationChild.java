/*
 * Shows one child page of the information screen, chosen by a "type" string argument. onCreateView
 * reads that argument and inflates frag_information_child through data binding. onViewCreated
 * passes the context, binding and type to an InformationChildCtr and binds it to the layout.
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
import com.mg.weather.databinding.FragInformationChildBinding;
import com.mg.weather.module.information.viewCtrl.InformationChildCtr;

public class FragInformationChild extends BaseFragment {
    FragInformationChildBinding binding;
    InformationChildCtr ctrl;
    private String type;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments bundle must be set before the fragment is shown, or this throws; a missing
        // "type" key yields null.
        type = getArguments().getString("type");
        // Layout params come from the container's parent, so container must be non-null here;
        // attachToRoot stays false.
        binding = DataBindingUtil.inflate(inflater, R.layout.frag_information_child, (ViewGroup) container.getParent(), false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ctrl = new InformationChildCtr(getContext(), binding, type);
        binding.setInformationChildCtr(ctrl);

    }
}
