/*
 * One row of the coin history list for ItemAdapter. bindView fills in the title, the time and the
 * signed amount text, and shows or hides the divider. All of these fields are fixed at
 * construction.
 */
package com.weldeza.sports.cn;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.weldeza.sports.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A coin history entry: what earned or spent the coins, when, and the signed amount.
 */
public final class GoldCoinItem implements ItemAdapter.Item {
    private final Activity activity;
    private final String title;
    private final String time;
    private final int amount;
    private final boolean showDivider;

    public GoldCoinItem(Activity activity, String title, String time, int amount, boolean showDivider) {
        this.activity = activity;
        this.title = title;
        this.time = time;
        this.amount = amount;
        this.showDivider = showDivider;
    }

    /** Bit 16 of mask gives showDivider its default, true. */
    public GoldCoinItem(Activity activity, String title, String time, int amount, boolean showDivider, int mask, DefaultConstructorMarker marker) {
        // With bit 16 set, the divider shows whatever the argument says: mask 16 gives true, and
        // mask 0 keeps the value passed.
        this(activity, title, time, amount, (mask & 16) != 0 || showDivider);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_gold_coin;
    }

    @Override
    public void bindView(View view) {
        ((TextView) view.findViewById(R.id.titleTextView)).setText(title);
        ((TextView) view.findViewById(R.id.timeTextView)).setText(time);
        // Income reads "+88", spending "-11650".
        ((TextView) view.findViewById(R.id.amountTextView)).setText(activity.getString(R.string.gold_coin_amount, amount));
        // GONE takes the divider's space out of the row.
        view.findViewById(R.id.divider).setVisibility(showDivider ? View.VISIBLE : View.GONE);
    }
}
