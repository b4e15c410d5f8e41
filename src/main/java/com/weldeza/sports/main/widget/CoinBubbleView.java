/*
 * Shows a coin bubble made of an image and a title, both read from XML attributes and set once at
 * construction. The three-argument constructor reads the styleable values, recycles the
 * TypedArray, inflates the bubble layout and fills its views through findCachedView, which
 * remembers findViewById results per id. The shorter constructors reach it through the mask
 * constructor, which substitutes null attrs or a zero style.
 */
package com.weldeza.sports.main.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.content.res.AppCompatResources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldeza.sports.R;
import com.weldeza.sports.cn.DensityUtil;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CoinBubbleView extends ConstraintLayout {
    public CoinBubbleView(Context context) {
                this(context, null, 0, 6, null);
    }

    public CoinBubbleView(Context context, AttributeSet attrs) {
                this(context, attrs, 0, 4, null);
    }

    public CoinBubbleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Indexes 0, 1 and 2 below are the icon, circle and title entries of the CoinBubbleView
        // styleable. With null attrs each read returns its default, so the title is null and the
        // gold coin icon is used.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CoinBubbleView);
        String title = typedArray.getString(2);
        Drawable icon = AppCompatResources.getDrawable(context, typedArray.getResourceId(0, R.drawable.ic_gold_coin_random_reward));
        boolean circle = typedArray.getBoolean(1, false);
        // The values are copied out first because the TypedArray must not be used after recycle.
        typedArray.recycle();
        inflate(context, R.layout.item_coin_bubble, this);
        TextView textView = (TextView) findCachedView(R.id.bubbleTitleView);
        Intrinsics.checkExpressionValueIsNotNull(textView, "bubbleTitleView");
        textView.setText(title);
        ((ImageView) findCachedView(R.id.bubbleImageView)).setImageDrawable(icon);
        // In circle mode both the width and the height of the image are set to
        // DensityUtil.INSTANCE.dpToPx(context, 24), changing the existing layout params in place.
        if (circle) {
            ImageView imageView = (ImageView) findCachedView(R.id.bubbleImageView);
            Intrinsics.checkExpressionValueIsNotNull(imageView, "bubbleImageView");
            imageView.getLayoutParams().width = (int) DensityUtil.INSTANCE.dpToPx(context, 24.0F);
            imageView.getLayoutParams().height = (int) DensityUtil.INSTANCE.dpToPx(context, 24.0F);
        }
    }

    // Bits in mask mark the arguments that take their default values.
    public CoinBubbleView(Context context, AttributeSet attrs, int defStyle, int mask, DefaultConstructorMarker marker) {
        // Example: the one-argument constructor passes mask 6, so bit 2 nulls attrs and bit 4
        // zeroes defStyle; the two-argument one passes mask 4 and keeps attrs.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyle);
    }

    private HashMap views;

    // Looks a child view up by id once and caches it.
    public View findCachedView(int id) {
        if (this.views == null) {
            this.views = new HashMap();
        }
        View view = (View) this.views.get(id);
        // A null lookup result is stored but still reads as absent, so that id is searched again
        // on later calls.
        if (view == null) {
            view = findViewById(id);
            this.views.put(id, view);
        }
        return view;
    }
}
