/*
 * Extends the auto-lines text view so that, once setAutoTextSize has supplied both values, each
 * draw recomputes the text size in pixels from the measured height before the parent draws.
 */
package net.vallara.common.UI;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.weldeza.sports.cn.Logger;

public class AcbAutoTextView extends AcbAutoLinesTextView {
    // A TextView that automatically sets its text size and lines
    private Float heightRatio = null;
    private Float offsetPx = null;

    @SuppressWarnings("unused")
    public AcbAutoTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressWarnings("unused")
    public AcbAutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Text size becomes heightRatio of the height plus offsetDp, from the next draw on.
    public void setAutoTextSize(float heightRatio, float offsetDp) {
        this.heightRatio = heightRatio;
        // The offset is stored still in dp and is converted to pixels at draw time.
        this.offsetPx = offsetDp;
        invalidate();
    }

    /**
     * Until both values are set, the size from attributes stays. The new size is applied before
     * the parent draw, so the parent's first-draw line fit measures lines at that size.
     */
    protected void onDraw(Canvas canvas) {
        if (offsetPx != null && heightRatio != null) {
            // Example: ratio 0.5, height 40 px and offset 2 dp at density 2 give 0.5 * 40 + 4 = 24
            // px.
            float textSize = heightRatio * getMeasuredHeight() + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, offsetPx, getContext().getResources().getDisplayMetrics());
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            if (Logger.isEnabled()) {
                Logger.log(getClass().getName(), "Auto setTextSize : " + textSize);
            }
        }
        super.onDraw(canvas);
    }
}
