/*
 * Glide bitmap transformation that rounds each of the four corners with its own radius and leaves
 * the rest of the image unchanged. transform ignores the requested size. If any radius is nonzero,
 * it copies the source to ARGB_8888 when needed, then paints it through a clamped shader into a
 * pooled bitmap of the same size, clipped by a rounded-rectangle path. The painting happens under
 * Glide's shared bitmap drawing lock. equals, hashCode and updateDiskCacheKey all include the four
 * radii, so Glide's caches keep results for different radii apart.
 */
package loan.glide.transformation;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff.Mode;
import android.graphics.RectF;
import android.graphics.Shader.TileMode;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.concurrent.locks.Lock;

public final class AssignRoundedCorners extends BitmapTransformation {
    private static final String CLASS_ID = "loan.glide.transformation.AssignRoundedCorners";
    /**
     * Encoded once with the Key charset, so each disk cache key update reuses the same bytes.
     */
    private static final byte[] CLASS_ID_BYTES = CLASS_ID.getBytes(CHARSET);
    private final int topLeftRadius;
    private final int bottomRightRadius;
    private final int topRightRadius;
    private final int bottomLeftRadius;

    /**
     * The parameter order is top-left, bottom-right, top-right, bottom-left, which is not
     * clockwise; callers must follow it exactly. Zero is allowed and gives a square corner.
     */
    public AssignRoundedCorners(int topLeftRadius, int bottomRightRadius, int topRightRadius, int bottomLeftRadius) {
        if (topLeftRadius < 0 || bottomRightRadius < 0 || topRightRadius < 0 || bottomLeftRadius < 0) {
            throw new IllegalArgumentException("roundingRadius must not be less than 0.");
        } else {
            this.bottomLeftRadius = bottomLeftRadius;
            this.topLeftRadius = topLeftRadius;
            this.bottomRightRadius = bottomRightRadius;
            this.topRightRadius = topRightRadius;
        }
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored, so the result always has the source bitmap's
        // dimensions.
        return applyRoundedCorners(pool, toTransform);
    }

    private Bitmap applyRoundedCorners(@NonNull BitmapPool pool, @NonNull Bitmap toTransform) {
        // If all four radii are zero, the input is returned as is and nothing is taken from the
        // pool.
        if (topLeftRadius != 0 || bottomRightRadius != 0 || topRightRadius != 0 || bottomLeftRadius != 0) {
            Bitmap inTransformed = convertToArgb8888(pool, toTransform);
            Bitmap transformed = pool.get(inTransformed.getWidth(), inTransformed.getHeight(), Config.ARGB_8888);
            // Pooled bitmaps can be flagged opaque; forcing alpha keeps the cut-away corners
            // transparent.
            transformed.setHasAlpha(true);
            BitmapShader shader = new BitmapShader(inTransformed, TileMode.CLAMP, TileMode.CLAMP);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(shader);
            RectF rectF = new RectF(0.0F, 0.0F, transformed.getWidth(), transformed.getHeight());

            Path path = new Path();
            // Each corner takes an x,y radius pair in clockwise order from top-left. For example,
            // new AssignRoundedCorners(8, 0, 4, 0) gives {8,8, 4,4, 0,0, 0,0}: top-left 8,
            // top-right 4, and both bottom corners square.
            path.addRoundRect(rectF, new float[]{
                    topLeftRadius, topLeftRadius,
                    topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius,
                    bottomLeftRadius, bottomLeftRadius}, Path.Direction.CW);

            // The same lock that Glide's TransformationUtils holds around its own canvas drawing.
            Lock lock = TransformationUtils.getBitmapDrawableLock();
            lock.lock();

            try {
                Canvas canvas = new Canvas(transformed);
                // A pooled bitmap may still hold old pixels, so it is cleared first; otherwise
                // they would show in the corners outside the path.
                canvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);
                canvas.drawPath(path, paint);
                // Detaches the bitmap from the canvas before it is returned.
                releaseCanvas(canvas);
            } finally {
                lock.unlock();
            }

            // Only an intermediate ARGB_8888 copy made by convertToArgb8888 goes back to the pool;
            // the caller's toTransform is never put back here.
            if (!inTransformed.equals(toTransform)) {
                pool.put(inTransformed);
            }

            return transformed;
        } else {
            return toTransform;
        }
    }

    private static void releaseCanvas(Canvas canvas) {
        canvas.setBitmap(null);
    }

    private static Bitmap convertToArgb8888(@NonNull BitmapPool pool, @NonNull Bitmap toTransform) {
        // A null config, which Bitmap.getConfig can return, fails this test, so such bitmaps are
        // copied.
        if (Config.ARGB_8888.equals(toTransform.getConfig())) {
            return toTransform;
        } else {
            // Drawing at 0,0 with no paint copies the pixels unscaled into the same-sized
            // ARGB_8888 bitmap.
            Bitmap toReuse = pool.get(toTransform.getWidth(), toTransform.getHeight(), Config.ARGB_8888);
            (new Canvas(toReuse)).drawBitmap(toTransform, 0.0F, 0.0F, null);
            return toReuse;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof AssignRoundedCorners) {
            AssignRoundedCorners other = (AssignRoundedCorners) o;
            return topLeftRadius == other.topLeftRadius
                    && bottomRightRadius == other.bottomRightRadius
                    && topRightRadius == other.topRightRadius
                    && bottomLeftRadius == other.bottomLeftRadius;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // The class id hash is folded in, so a different transformation with the same numbers
        // hashes differently; the radii are chained in the same order that equals compares them.
        return Util.hashCode(CLASS_ID.hashCode(),
                Util.hashCode(topLeftRadius,
                        Util.hashCode(bottomRightRadius,
                                Util.hashCode(topRightRadius, Util.hashCode(bottomLeftRadius)))));
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The class id bytes go first and the four radii follow as 16 bytes, four bytes per int.
        messageDigest.update(CLASS_ID_BYTES);
        // The radii are part of the key, matching equals, so other radii never share a cached bitmap.
        messageDigest.update(ByteBuffer.allocate(16).putInt(topLeftRadius).putInt(bottomRightRadius)
                .putInt(topRightRadius).putInt(bottomLeftRadius).array());
    }
}
