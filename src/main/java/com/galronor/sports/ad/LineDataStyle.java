package com.galronor.sports.ad;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;

/**
 * Styling that a line data set exposes to the chart: fill, circle and line-width settings for
 * entries of type T.
 */
public interface LineDataStyle<T extends Entry> extends DataSetBase<T>
{

    /**
     * Returns true if filled drawing is enabled, false if not
     */
    boolean isDrawFilled();

    /**
     * Returns the circle radius.
     */
    int getCircleRadius();

    /**
     * Returns the line width of this LineDataStyle.
     */
    float getLineWidth();

    /**
     * Returns the circle color.
     */
    int getCircleColor();

    /**
     * Returns the drawable used for filling.
     */
    Drawable getFillDrawable();
}
