/*
 * Inflates the drawer layout and hands its binding, with this fragment, to SlideCtrl, which fills
 * and runs the city list.
 */
package com.mg.weather.module.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mg.weather.common.ui.BaseFragment
import com.mg.weather.databinding.FragmentSlideBinding
import com.mg.weather.module.home.viewctrl.SlideCtrl

/**
 * 侧滑抽屉：城市列表，由 SlideCtrl 驱动
 */
class SlideFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The root is not attached here; the fragment manager adds the returned view to the
        // container.
        val binding = FragmentSlideBinding.inflate(inflater, container, false)
        SlideCtrl(binding, this)
        return binding.root
    }
}
