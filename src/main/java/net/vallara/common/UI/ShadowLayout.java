/*
 * FrameLayout that draws a rounded, shadowed background bitmap behind its children and pads them
 * so the shadow fits. Attributes read at construction set the corner radius, blur radius, offset
 * and shadow color, and the padding is derived from them once. The background is rebuilt in
 * onSizeChanged when the size is positive and a rebuild is wanted, and in onLayout when
 * shadowDirty is set.
 */
package net.vallara.common.UI;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ihs.appframework.R;

public class ShadowLayout extends FrameLayout {
    private float cornerRadius;
    private float shadowRadius;
    private float shadowDy;
    private float shadowDx;
    private int shadowColor;

    /**
     * When true, the default, every positive size change redraws the shadow; when false, only a
     * missing background or shadowDirty triggers a redraw.
     */
    private boolean invalidateOnSizeChanged = true;

    /**
     * Read and cleared by onLayout and onSizeChanged before they rebuild the background.
     */
    private boolean shadowDirty = false;

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(context, attrs);
    }

    private TypedArray obtainTypedArray(Context context, AttributeSet attrs, int[] styleableResId) {
        return context.obtainStyledAttributes(attrs, styleableResId, 0, 0);
    }

    private Bitmap createShadowBitmap(int shadowWidth, int shadowHeight, float cornerRadius, float shadowRadius,
                                      float dx, float dy, int shadowColor, int fillColor) {

        // ALPHA_8 keeps only alpha, so the bitmap records how much the shadow covers each pixel,
        // not its color.
        Bitmap output = Bitmap.createBitmap(shadowWidth, shadowHeight, Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(output);

        // Inset by the blur radius on every side so the blur stays inside the bitmap.
        RectF shadowRect = new RectF(
                shadowRadius,
                shadowRadius,
                shadowWidth - shadowRadius,
                shadowHeight - shadowRadius);

        // Either sign of the offset shrinks the rect by its magnitude at both edges, leaving room
        // for the shadow to shift. Example: height 100, radius 8, dy -3 gives top 11 and bottom
        // 89.
        if (dy > 0) {
            shadowRect.top += dy;
            shadowRect.bottom -= dy;
        } else if (dy < 0) {
            shadowRect.top += Math.abs(dy);
            shadowRect.bottom -= Math.abs(dy);
        }

        if (dx > 0) {
            shadowRect.left += dx;
            shadowRect.right -= dx;
        } else if (dx < 0) {
            shadowRect.left += Math.abs(dx);
            shadowRect.right -= Math.abs(dx);
        }

        Paint shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(fillColor);
        shadowPaint.setStyle(Paint.Style.FILL);

        // The layout editor preview skips the shadow layer and draws only the rect in the fill
        // color.
        if (! isInEditMode()) {
            shadowPaint.setShadowLayer(shadowRadius, dx, dy, shadowColor);
        }

        canvas.drawRoundRect(shadowRect, cornerRadius, cornerRadius, shadowPaint);

        return output;
    }

    private void updateShadowBackground(int width, int height) {
        Bitmap b = createShadowBitmap(
                width,
                height,
                cornerRadius,
                shadowRadius,
                shadowDx,
                shadowDy,
                shadowColor,
                Color.TRANSPARENT);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), b);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            //noinspection deprecation
            setBackgroundDrawable(bitmapDrawable);
        } else {
            setBackground(bitmapDrawable);
        }
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        readAttributes(context, attrs);

        // Padding is blur plus offset magnitude, matching the inset in createShadowBitmap, so
        // children sit inside the shadowed rect. Example: radius 8 and dx 3 give 11 px on the left
        // and right; the cast truncates fractions.
        int xPadding = (int) (shadowRadius + Math.abs(shadowDx));
        int yPadding = (int) (shadowRadius + Math.abs(shadowDy));
        setPadding(xPadding, yPadding, xPadding, yPadding);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray attr = obtainTypedArray(context, attrs, R.styleable.ShadowLayout);
        // If no array is returned, every field keeps its Java default of zero.
        if (attr == null) {
            return;
        }
        try {
            // The radii default to 4 dp, converted to pixels by the display density.
            cornerRadius = attr.getDimension(R.styleable.ShadowLayout_sl_cornerRadius,
                    4 * getResources().getDisplayMetrics().density);
            shadowRadius = attr.getDimension(R.styleable.ShadowLayout_sl_shadowRadius,
                    4 * getResources().getDisplayMetrics().density);
            shadowDx = attr.getDimension(R.styleable.ShadowLayout_sl_dx, 0);
            shadowDy = attr.getDimension(R.styleable.ShadowLayout_sl_dy, 0);
            shadowColor = attr.getColor(R.styleable.ShadowLayout_sl_shadowColor, 0x88757575);
        } finally {
            // Recycled in finally so the TypedArray is released even if a read throws.
            attr.recycle();
        }
    }

    /**
     * Returning zero stops the background bitmap's size from acting as a minimum size for the
     * layout.
     */
    @Override
    protected int getSuggestedMinimumHeight() {
        return 0;
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        return 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (shadowDirty) {
            shadowDirty = false;
            updateShadowBackground(right - left, bottom - top);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Non-positive sizes are skipped because Bitmap.createBitmap rejects a zero width or
        // height.
        if (w > 0 && h > 0 && (getBackground() == null || invalidateOnSizeChanged || shadowDirty)) {
            shadowDirty = false;
            updateShadowBackground(w, h);
        }
    }

    /**
     * Takes effect on the next size change; a background that is already set stays until then.
     */
    public void setInvalidateShadowOnSizeChanged(boolean invalidateShadowOnSizeChanged) {
        this.invalidateOnSizeChanged = invalidateShadowOnSizeChanged;
    }
}
