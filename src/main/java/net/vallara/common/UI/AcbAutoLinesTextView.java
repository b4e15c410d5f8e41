/*
 * TextView that, on its first draw, sets its line count to the number of whole lines that fit in
 * its measured height, then draws normally. The flag limits this fitting to once per instance.
 */
package net.vallara.common.UI;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView which automatically resizes its lines
 * to fit its height.
 */
public class AcbAutoLinesTextView extends TextView {
    private boolean autoLinesApplied = false;

    @SuppressWarnings("unused")
    public AcbAutoLinesTextView(Context context, AttributeSet attrs, int inlineDefStyle) {
        super(context, attrs, inlineDefStyle);
    }

    @SuppressWarnings("unused")
    public AcbAutoLinesTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Integer division floors the result, so a 100 px height with 30 px lines gives 3. A height
     * under one line gives 0, which is raised to 1 so setLines never receives zero.
     */
    private int fitLines() {
        int availableHeight = getMeasuredHeight();
        int lines = (int) availableHeight / getLineHeight();
        if (lines == 0) {
            lines = 1;
        }
        setLines(lines);
        return lines;
    }

    protected void onDraw(Canvas canvas) {
        try {
            // Fitting runs only once, so later height changes do not refit the line count.
            if (!autoLinesApplied) {
                fitLines();
                autoLinesApplied = true;
            }
            super.onDraw(canvas);
        } catch (Exception e) {
            // Drawing failures are ignored
        }
    }

}
