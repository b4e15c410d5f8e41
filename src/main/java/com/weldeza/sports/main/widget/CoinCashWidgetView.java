/*
 * Wraps the coin cash widget layout in a RelativeLayout and lets callers replace the text of its
 * coins label. Every constructor path ends in the three-argument one, which only inflates the
 * layout. setText then finds the label through findCachedView, which remembers findViewById
 * results per id.
 */
package com.weldeza.sports.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldeza.sports.MainActivity;
import com.weldeza.sports.R;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class CoinCashWidgetView extends RelativeLayout {
    private MainActivity activity;

    public final MainActivity getActivity() {
        return this.activity;
    }

    public CoinCashWidgetView(Context context) {
                this(context, null, 0, 6, null);
    }

    public CoinCashWidgetView(Context context, AttributeSet attrs) {
                this(context, attrs, 0, 4, null);
    }

    public CoinCashWidgetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Intrinsics.checkParameterIsNotNull(context, "context");
        inflate(context, R.layout.layout_coin_cash_widget_view, this);
    }

    // Bits in mask mark the arguments that take their default values.
    public CoinCashWidgetView(Context context, AttributeSet attrs, int defStyle, int mask, DefaultConstructorMarker marker) {
        // Mask 6 from the one-argument constructor drops both attrs and defStyle; mask 4 from the
        // two-argument one drops only defStyle.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyle);
    }

    private HashMap views;

    // Looks a child view up by id once and caches it.
    public View findCachedView(int id) {
        if (views == null) {
            views = new HashMap();
        }
        View view = (View) views.get(id);
        // A null lookup result is cached as null and retried on later calls, because get cannot
        // tell it apart from an absent key.
        if (view == null) {
            view = findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public final void setText(String text) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        TextView coins = (TextView) this.findCachedView(R.id.coins);
        // If the layout has no coins view, the text is ignored instead of throwing.
        if (coins != null) {
            coins.setText(text);
        }
    }
}
