/*
 * One selectable withdrawal amount in an ItemAdapter list. bindView formats the amount with the
 * cash_amount string, shows the tag only for newcomer amounts, and copies the selected flag onto
 * the view's selected state. The flag is set from outside and takes effect on the next bind.
 */
package com.weldeza.sports.cn;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.weldeza.sports.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A withdrawal amount (yuan) of the withdraw board; newcomer amounts carry a tag.
 */
public final class CashItem implements ItemAdapter.Item {
    private final Activity activity;
    private final int amount;
    private final boolean newcomerOnly;
    private boolean selected;

    public CashItem(Activity activity, int amount, boolean newcomerOnly) {
        this.activity = activity;
        this.amount = amount;
        this.newcomerOnly = newcomerOnly;
    }

    /** Bit 4 of mask gives newcomerOnly its default, false. */
    public CashItem(Activity activity, int amount, boolean newcomerOnly, int mask, DefaultConstructorMarker marker) {
        // With bit 4 set, the argument is ignored and newcomerOnly is false: mask 4 gives false,
        // and mask 0 keeps the value passed.
        this(activity, amount, (mask & 4) == 0 && newcomerOnly);
    }

    public int getAmount() {
        return amount;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * The view changes only when the adapter binds this item again.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_cash;
    }

    @Override
    public void bindView(View view) {
        ((TextView) view.findViewById(R.id.amountTextView)).setText(activity.getString(R.string.cash_amount, amount));
        view.findViewById(R.id.tagTextView).setVisibility(newcomerOnly ? View.VISIBLE : View.GONE);
        view.setSelected(selected);
    }
}
