/*
 * Shows or hides a LoadStatePage placeholder inside a root view, driven by load results and by the
 * DataProvider. The constructor reads the retry listener and root view and builds the page only
 * when a root exists. If the provider gives no root, setRootView must be called exactly once
 * before any state is shown. onLoadFailed and onEmptyResult change the view only while the
 * provider has no data. Each change goes through switchState, which attaches or removes the page
 * and records viewType so the same state is not redrawn. Retry clicks first check the network,
 * then switch to CONTENT, then call the provider's listener.
 */
package com.mg.commonui.loadstate;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.erongdu.wireless.tools.utils.NetworkUtil;
import com.erongdu.wireless.tools.utils.ToastUtil;
import com.erongdu.wireless.views.appbar.ToolBar;
import com.mg.commonui.R;

import loan.BaseApplication;

import retrofit2.Response;

/**
 * des: 状态视图显示控制器
 */

public class LoadStateController implements ILoadState {

    /**
     * HIDDEN always removes the page. CONTENT either removes it or keeps it blank, depending on
     * keepStateLayout.
     */
    public @interface VIEW_TYPE {
        int HIDDEN = -1;
        int CONTENT = 0;
        int EMPTY = 1;
        int ERROR = 2;
        int NETWORK_ERROR = 3;
    }
    /**
     * 空状态的自定义回调
     */
    private LoadStateContract.CustomizedEmptyViewCallback customEmptyCallback;
    /**
     * 空状态按钮的跳转
     */
    private LoadStateContract.EmptyBtnIntentProvider emptyBtnProvider;
    /**
     * 状态根视图
     */
    private ViewGroup rootView;
    /**
     * 重试监听
     */
    private final View.OnClickListener retryListener;
    /**
     * The provider is asked again on every state change, so hasData and the resource getters are
     * read live each time.
     */
    private final LoadStateContract.DataProvider dataProvider;
    /**
     * 当前所用的状态视图类型
     */
    @VIEW_TYPE
    private int viewType = VIEW_TYPE.HIDDEN;

    /**
     * 用于动态 add load state 布局
     */
    private LoadStatePage statePage;
    /**
     * 自定义的空视图是否显示
     */
    private boolean customEmptyShown;

    /**
     * The retry listener is read once here, so later changes to getRetryListener are not seen.
     */
    public LoadStateController(@NonNull LoadStateContract.DataProvider dataProvider) {
        //初始化 retry 接口
        this.dataProvider = dataProvider;
        this.retryListener = this.dataProvider.getRetryListener();
        //载入所在根视图
        rootView = this.dataProvider.getRootView();
        // With a null root, statePage stays null until setRootView creates it.
        createStatePage();
    }

    public LoadStateController setEmptyBtnProvider(@NonNull LoadStateContract.EmptyBtnIntentProvider emptyBtnProvider) {
        this.emptyBtnProvider = emptyBtnProvider;
        return this;
    }

    public LoadStateController setCustomEmptyCallback(@NonNull LoadStateContract.CustomizedEmptyViewCallback customEmptyCallback) {
        this.customEmptyCallback = customEmptyCallback;
        return this;
    }

    /**
     * 手动设置 rootView 的时候调用，只能在 DataProvider 未提供 rootView 时调用一次
     */
    public void setRootView(ViewGroup rootView) {
        // This throws when a root already exists, whether the provider supplied it or an earlier
        // call set it.
        if(this.rootView != null){
            throw new IllegalArgumentException("mRootView is not null");
        }
        this.rootView = rootView;
        createStatePage();
        // Switching to CONTENT right away either attaches a blank page or does nothing, depending
        // on keepStateLayout.
        switchState(VIEW_TYPE.CONTENT);
    }

    private void createStatePage() {
        if (rootView != null) {
            statePage = new LoadStatePage(rootView.getContext(), dataProvider.getTopPaddingDp());
            statePage.setErrorBackground(dataProvider.hasErrorBackground());
        }
    }

    @Override
    public void onLoadFailed(@Nullable Response response) {
        // While the provider has data, failures leave the view as it is, so cached content stays
        // visible.
        if (!dataProvider.hasData()) {
            // A null response means no HTTP response arrived, so only the device's network state
            // decides between the two error pages.
            if (response == null ) {
                if(!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())){
                    //没网络
                    switchState(VIEW_TYPE.NETWORK_ERROR);
                }else{
                    switchState(VIEW_TYPE.ERROR);
                }
            }else {
                switchState(resolveErrorType(response.code()));
            }
        }
    }

    /**
     * 加载成功，但是无数据
     */
    @Override
    public void onEmptyResult() {
        // When the provider still has data, an empty result removes any placeholder rather than
        // covering that data.
        if (dataProvider.hasData()) {
            //还有数据，隐藏状态视图
            switchState(VIEW_TYPE.HIDDEN);
        } else {
            showEmptyView();
        }
    }

    /**
     * Each visible state is redrawn only when the type changes or the page has become detached.
     */
    private void switchState(@VIEW_TYPE int type) {
        // 提示文字
        if (type == VIEW_TYPE.EMPTY) {
            //配置的资源，取配置里的
            int emptyTextRes = R.string.placeholder_empty;
            int emptyImageRes = R.drawable.placeholder_empty;
            // A value of 0 means the provider did not configure the resource, which is its
            // default, so the built-in placeholder is kept.
            if (dataProvider.getEmptyTextRes() != 0) {
                emptyTextRes = dataProvider.getEmptyTextRes();
            }
            if (dataProvider.getEmptyImageRes() != 0) {
                emptyImageRes = dataProvider.getEmptyImageRes();
            }
            // For example, two EMPTY results in a row with the page attached skip the second
            // redraw and button binding.
            if (viewType != type || !isAttached()) {
                showPlaceholder(emptyTextRes, emptyImageRes);
                bindButton(type);
            }
        } else if (type == VIEW_TYPE.ERROR) {
            if (viewType != type || !isAttached()) {
                showPlaceholder(R.string.placeholder_error, R.drawable.icon_no_network);
                bindButton(type);
            }
        } else if (type == VIEW_TYPE.NETWORK_ERROR) {
            if (viewType != type || !isAttached()) {
                showPlaceholder(R.string.placeholder_error_network, R.drawable.icon_no_network);
                bindButton(type);
            }
        }  else if (type == VIEW_TYPE.CONTENT) {
            // A null value skips this branch, so null keeps the page just as true does.
            if(dataProvider.keepStateLayout() != null && !dataProvider.keepStateLayout()){
                //不需要保留
                hideStateView();
            }else{
                // The page stays in the layout with its children hidden, and its background still
                // shows if one was set.
                if (viewType != type || !isAttached()) {
                    //避免重复添加
                    attachToRoot();
                    //正常显示内容，移除占位提示文字
                    statePage.hideAll();
                }
            }
        } else if (type == VIEW_TYPE.HIDDEN) {
            //完全隐藏视图
            hideStateView();
        }
        // 自定义空视图回调
        if (customEmptyCallback != null && customEmptyShown) {
            // Any state change hides a custom empty view that was shown.
            customEmptyCallback.onCustomEmptyHide();
            customEmptyShown = false;
        }
        // 记录当前的状态, 做下判断，防止重复添加
        viewType = type;
    }

    /**
     * 自定义空视图，通知回调，或者使用默认的 emptyView 显示内容
     */
    private void showEmptyView() {
        if (customEmptyCallback != null) {
            hideStateView();
            customEmptyCallback.onCustomEmptyShow();
            // viewType is not updated on this path, so the next switchState compares against the
            // state from before the custom view.
            customEmptyShown = true;
        } else {
            switchState(VIEW_TYPE.EMPTY);
        }
    }

    /**
     * 重新加载前调用：切回内容状态，移除或隐藏状态视图
     */
    public void refresh() {
        // This has the same effect as a successful retry: CONTENT either removes the page or keeps
        // it blank.
        switchState(VIEW_TYPE.CONTENT);
    }

    /**
     * 隐藏 LoadStatePage
     */
    public void hideStateView() {
        if (isAttached()) {
            // The page's hook runs before the page leaves the hierarchy.
            statePage.onDetach();
            rootView.removeView(statePage);
        }
    }

    /**
     * 根据网络状态和返回码，区分无网络与请求错误
     */
    @VIEW_TYPE
    private static int resolveErrorType(int code) {
        // Examples: with no network, any code gives NETWORK_ERROR; with network, code 0 gives
        // NETWORK_ERROR and code 500 gives ERROR.
        return !NetworkUtil.isNetworkAvailable(BaseApplication.getInstance()) ? VIEW_TYPE.NETWORK_ERROR : (code <= 0) ? VIEW_TYPE.NETWORK_ERROR : VIEW_TYPE.ERROR;
    }

    @NonNull
    private View.OnClickListener wrapRetryListener(final View.OnClickListener retryListener) {
        // A new wrapper is made on each bind, and it always reads the listener captured in the
        // constructor.
        return v -> performRetry(retryListener, v);
    }

    private void performRetry(View.OnClickListener retryListener, View v) {
        // With a null retry listener the button is still shown, because the wrapper is non-null,
        // but a click has no effect.
        if (retryListener != null) {
            //设置了重试监听器
            if(!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())){
                // Without a network the error page stays and only a toast appears.
                ToastUtil.show(R.string.app_network_error);
                return;
            }
            // 先切换状态
            switchState(VIEW_TYPE.CONTENT);
            // 再重试
            retryListener.onClick(v);
        }
    }

    /**
     * 显示占位文字和图片
     *
     * @param statusTextId 占位文字
     * @param statusIconId 占位图片
     */
    private void showPlaceholder(int statusTextId, int statusIconId) {
        // This throws if no root view has been set.
        attachToRoot();
        //绑定占位 View, 只绑定，不设置监听
        statePage.showTextAndImage(statusTextId, statusIconId);
    }

    /**
     * 绑定按钮, 点击 RETRY 和 空提示 执行重试
     */
    private void bindButton(@VIEW_TYPE int type) {
        if (type == VIEW_TYPE.EMPTY) {
            //空提示
            if (emptyBtnProvider != null) {
                statePage.showButton(emptyBtnProvider.getButtonTextRes(), emptyBtnProvider.getButtonListener());
            } else {
                // A null listener makes showButton hide the button, so the default empty page has
                // no button.
                statePage.showButton(R.string.placeholder_reload, null);
            }
        } else {
            //失败时提供重试按钮
            statePage.showButton(R.string.placeholder_reload, wrapRetryListener(retryListener));
        }
    }

    private void attachToRoot() {
        if (isAttached()) {
            return;
        }

        // Reached when the provider gave no root view and setRootView was never called.
        if (rootView == null) {
            // The state page is created together with the root, so a null root here means no page
            // can be shown at all.
            throw new IllegalArgumentException("you must call setRootView(ViewGroup root) first");
        }

        //按根布局类型选择对应的 LayoutParams
        if (rootView instanceof ToolBar) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Index 1 places the page after the root's first child; addView throws if the root has
            // no children.
            rootView.addView(statePage, 1, layoutParams);
        } else if (rootView instanceof ConstraintLayout) {
            // Zero size with all four edges tied to the parent makes the page fill the root.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, 0);
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            rootView.addView(statePage, layoutParams);
        } else if (rootView instanceof RelativeLayout) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The page already matches the parent, so centering only matters if the root resizes
            // it.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            rootView.addView(statePage, layoutParams);
        } else if (rootView instanceof LinearLayout) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Index 0 puts the page before all existing children of the linear root.
            rootView.addView(statePage, 0, layoutParams);
        } else if (rootView instanceof FrameLayout) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootView.addView(statePage, layoutParams);
        } else if (rootView instanceof CoordinatorLayout) {
            CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // For a root of any other type nothing is added, so the page stays detached and each
            // later call tries again.
            rootView.addView(statePage, layoutParams);
        }
    }

    private boolean isAttached(){
        // This checks only that the page has some parent, not that the parent is rootView.
        return (rootView != null && statePage != null && statePage.getParent() != null);
    }
}
