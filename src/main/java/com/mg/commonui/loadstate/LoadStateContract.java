package com.mg.commonui.loadstate;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.ViewGroup;

/**
 * des:loadState 相关协议
 */
public class LoadStateContract {

    /**
     * 加载视图状态需要的数据或者行为
     */
    public interface DataProvider {
        /**
         * 返回当前界面是否有缓存数据
         *
         * @return 有数据需要 return true, 没数据 return false
         */
        boolean hasData();

        /**
         * 重试监听器，一般是重新发起网络请求
         */
        View.OnClickListener getRetryListener();

        /**
         * 根布局
         * return null 时显示状态视图会抛出异常
         */
        default ViewGroup getRootView() {
            // Null by default. The controller then creates no state page until setRootView is
            // called, and showing any state before that throws.
            return null;
        }

        /**
         * 是否给错误界面添加背景色
         */
        default Boolean hasErrorBackground() {
            return true;
        }

        /**
         * 空数据提示语资源
         */
        @StringRes
        default int getEmptyTextRes() {
            // Zero means no override, and the controller uses its built-in empty text instead.
            return 0;
        }

        /**
         * 空数据的 icon 资源
         */
        @DrawableRes
        default int getEmptyImageRes() {
            // Zero means no override, and the built-in empty image is used.
            return 0;
        }

        /**
         * 保留载入视图，正常显示页面再隐藏
         */
        default Boolean keepStateLayout() {
            // False makes a switch to CONTENT remove the state page. True or null keeps it
            // attached with every child hidden.
            return false;
        }

        /**
         * 状态视图的顶部留白（dp）
         */
        default int getTopPaddingDp() {
            // Read once, when the state page is built, and applied as top padding.
            return 21;
        }
    }

    /**
     * 自定义空界面显示逻辑
     */
    public interface CustomizedEmptyViewCallback {
        void onCustomEmptyShow();

        void onCustomEmptyHide();
    }

    /**
     * 空数据按钮的文字与点击事件
     */
    public interface EmptyBtnIntentProvider {
        /**
         * 空状态按钮的文字资源
         */
        @StringRes
        int getButtonTextRes();

        /**
         * 空状态按钮的 onClick
         */
        View.OnClickListener getButtonListener();
    }
}
