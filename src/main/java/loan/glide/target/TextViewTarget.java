/*
 * Shows a Glide-loaded drawable as a compound drawable on one side of a TextView. Every Glide
 * callback (loading placeholder, cleared placeholder, error drawable, final resource) goes through
 * setCompoundDrawable. That method picks the side from the direction fixed at construction.
 * Because it passes null for the other three sides, any compound drawables already on those sides
 * are removed each time.
 */
package loan.glide.target;

import android.graphics.drawable.Drawable;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class TextViewTarget extends CustomViewTarget<TextView, Drawable> {
    /**
     * Expected to be one of the DrawableDirection constants; any other int makes
     * setCompoundDrawable match no case and leave the view unchanged.
     */
    private final int direction;

    public TextViewTarget(@NonNull TextView view, @DrawableDirection.Direction int direction) {
        super(view);
        this.direction = direction;
    }

    @Override
    protected void onResourceLoading(@Nullable Drawable placeholder) {
        super.onResourceLoading(placeholder);
        setCompoundDrawable(placeholder);
    }

    @Override
    protected void onResourceCleared(@Nullable Drawable placeholder) {
        // The placeholder may be null, in which case all four compound drawable slots end up
        // empty.
        setCompoundDrawable(placeholder);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        setCompoundDrawable(errorDrawable);
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        setCompoundDrawable(resource);
    }

    /**
     * Intrinsic bounds size the drawable to its own width and height. For example, with direction
     * TOP the drawable goes in the second slot (left, top, right, bottom) and the other three
     * slots get null.
     */
    private void setCompoundDrawable(Drawable resource) {
        switch (direction) {
            case DrawableDirection.LEFT:
                view.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null);
                break;
            case DrawableDirection.RIGHT:
                view.setCompoundDrawablesWithIntrinsicBounds(null, null, resource, null);
                break;
            case DrawableDirection.TOP:
                view.setCompoundDrawablesWithIntrinsicBounds(null, resource, null, null);
                break;
            case DrawableDirection.BOTTOM:
                view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, resource);
                break;
        }
    }

    /**
     * The values 0 to 3 only need to be distinct; they are compared in the switch and never used
     * as positions.
     */
    public static class DrawableDirection {
        public static final int LEFT = 0;
        public static final int TOP = 1;
        public static final int RIGHT = 2;
        public static final int BOTTOM = 3;

        /**
         * SOURCE retention keeps this annotation only for compile-time lint checks of the int
         * passed to the constructor.
         */
        @Retention(RetentionPolicy.SOURCE)
        @Target({ElementType.PARAMETER, ElementType.FIELD})
        @IntDef({LEFT, TOP, RIGHT, BOTTOM})
        public @interface Direction {
        }
    }
}
