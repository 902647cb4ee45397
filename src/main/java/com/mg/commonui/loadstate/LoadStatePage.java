/*
 * A ConstraintLayout that inflates view_load_state into itself and holds a message, an image and
 * an action button. The controller calls showTextAndImage, showButton and hideAll to drive it. The
 * last text and image resources are cached so identical updates skip resetting them. A null button
 * listener hides the button, and the error background and top padding are fixed when the page is
 * built.
 */
package com.mg.commonui.loadstate;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.erongdu.wireless.tools.utils.DensityUtil;
import com.erongdu.wireless.views.NoDoubleClickButton;
import com.mg.commonui.R;

public class LoadStatePage extends ConstraintLayout {

    private NoDoubleClickButton actionButton;
    private TextView messageView;
    private ImageView imageView;
    private View.OnClickListener clickListener;

    private int lastTextRes;
    private int lastImageRes;

    public LoadStatePage(Context context) {
        // A top padding of 0 means the page starts flush with its parent.
        this(context, 0);
    }

    public LoadStatePage(Context context, int topPaddingDp) {
        super(context);
        initView(context, topPaddingDp);
    }

    private void initView(Context context, int topPaddingDp) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_load_state, this);
        messageView = view.findViewById(R.id.tv_msg);
        imageView = view.findViewById(R.id.iv_pic);
        actionButton = view.findViewById(R.id.btn);
        // clickListener is still null here, so the button has no listener until showButton sets
        // one.
        actionButton.setOnClickListener(clickListener);
        // The dp value is converted to pixels, and only the top edge is padded.
        setPadding(0, DensityUtil.dp2px(getContext(), topPaddingDp), 0, 0);
    }

    public void showTextAndImage(@StringRes int message,int image){
        // Visibility is restored before the cache check, so after hideAll a call with the same
        // resources still shows both views.
        showMessageViews();
        updateTextAndImage(message, image);
    }

    public void showButton(@StringRes int buttonText,@Nullable View.OnClickListener listener) {
        setBtnText(buttonText);
        setListener(listener);
    }

    public void hideAll(){
        actionButton.setVisibility(GONE);
        messageView.setVisibility(GONE);
        imageView.setVisibility(GONE);
    }

    private void showMessageViews() {
        messageView.setVisibility(VISIBLE);
        imageView.setVisibility(VISIBLE);
    }

    private void setBtnText(@StringRes int buttonText) {
        actionButton.setText(buttonText);
    }

    private void setListener(@Nullable View.OnClickListener listener) {
        if(listener == null){
            //null 则隐藏按钮
            actionButton.setVisibility(GONE);
            // The old listener is cleared as well, so a hidden button keeps no handler.
            actionButton.setOnClickListener(null);
        }else{
            actionButton.setVisibility(VISIBLE);
            this.clickListener = listener;
            actionButton.setOnClickListener(clickListener);
        }
    }

    private void updateTextAndImage(int message,int image){
        // For example, repeating (placeholder_error, icon_no_network) returns here without calling
        // setText or setImageResource again.
        if(message == lastTextRes && image == lastImageRes){
            //防止重复设置资源
            return;
        }
        lastTextRes = message;
        lastImageRes = image;

        messageView.setText(message);
        imageView.setImageResource(image);
    }

    /**
     * 是否需要错误状态时添加背景
     */
    public void setErrorBackground(Boolean hasErrorBackground){
        // A null value is treated as false, which removes any background.
        if(hasErrorBackground == null || !hasErrorBackground){
            setBackgroundDrawable(null);
        }else{
            setBackgroundResource(R.drawable.bg_error);
        }
    }

    /**
     * The controller calls this just before it removes the page from the root; the body is empty.
     */
    public void onDetach() {
    }
}
