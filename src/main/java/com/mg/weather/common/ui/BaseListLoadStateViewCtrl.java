package com.mg.weather.common.ui;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.mg.commonui.loadstate.LoadStateController;

/**
 * Controller of a screen that shows load states (empty, error, no network) over its content. The
 * state page goes into the binding's root, which must be one of the ViewGroups LoadStateController
 * supports.
 */
public abstract class BaseListLoadStateViewCtrl<B extends ViewDataBinding> {
    protected final B binding;
    protected LoadStateController loadStateController;

    public BaseListLoadStateViewCtrl(B binding) {
        this.binding = binding;
    }

    /**
     * The pull-to-refresh layout whose refresh a request ends; none by default.
     */
    @Nullable
    public SwipeToLoadLayout getSwipeLayout() {
        return null;
    }

    /**
     * Built on first use by createLoadStateController, then given the binding's root.
     */
    public LoadStateController getLoadStateController() {
        if (loadStateController == null) {
            loadStateController = createLoadStateController();
            loadStateController.setRootView((ViewGroup) binding.getRoot());
        }
        return loadStateController;
    }

    @NonNull
    protected abstract LoadStateController createLoadStateController();
}
