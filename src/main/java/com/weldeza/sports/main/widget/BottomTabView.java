/*
 * Builds one tab of a bottom tab bar by inflating an icon, a title and a tip label into this
 * RelativeLayout. The four-argument constructor loads both icon drawables, inflates the layout,
 * sets the title and starts the tab deselected. select and deselect then swap the icon and the
 * title color between the two states. All child views are reached through findCachedView, which
 * remembers findViewById results per id, and showTip reveals the tip label.
 */
package com.weldeza.sports.main.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.content.res.AppCompatResources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldeza.sports.R;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class BottomTabView extends RelativeLayout {
    /**
     * Only the four-argument constructor loads these drawables, so after either XML constructor
     * both stay null and select or deselect clears the icon.
     */
    private Drawable selectedIcon;
    private Drawable unselectedIcon;

    public BottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    public BottomTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    public BottomTabView(Context context, String tabTitle, int selectedIconRes, int unselectedIconRes) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(tabTitle, "tabTitle");
        this.selectedIcon = AppCompatResources.getDrawable(context, selectedIconRes);
        this.unselectedIcon = AppCompatResources.getDrawable(context, unselectedIconRes);
        // Inflation has to come first, because findCachedView searches this view's children for
        // the layout's ids.
        inflate(context, R.layout.item_bottom_tab_view, this);
        TextView textView = (TextView) findCachedView(R.id.tabTitleTextView);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tabTitleTextView");
        textView.setText(tabTitle);
        // A new tab starts with the unselected look; select switches it over.
        deselect();
    }

    public final View getTabView() {
        return this;
    }

    public final void select() {
        ((ImageView) findCachedView(R.id.tabIconImageView)).setImageDrawable(selectedIcon);
        ((TextView) findCachedView(R.id.tabTitleTextView)).setTextColor(ContextCompat.getColor(getContext(), R.color.bottom_tab_selected_color));
    }

    public final void deselect() {
        ((ImageView) findCachedView(R.id.tabIconImageView)).setImageDrawable(unselectedIcon);
        ((TextView) findCachedView(R.id.tabTitleTextView)).setTextColor(ContextCompat.getColor(getContext(), R.color.bottom_tab_unselected_color));
    }

    /**
     * Maps a boxed view id to its child view and is created on the first lookup.
     */
    private HashMap views;

    // Looks a child view up by id once and caches it.
    public View findCachedView(int id) {
        if (views == null) {
            views = new HashMap();
        }
        View view = (View) views.get(id);
        // A missing id makes findViewById return null, which is stored but still reads as absent,
        // so that id is searched again on every call.
        if (view == null) {
            view = findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    /**
     * Returns this so calls can be chained; background is a drawable resource id.
     */
    public final BottomTabView showTip(String tipText, int background) {
        Intrinsics.checkParameterIsNotNull(tipText, "tipText");
        TextView textView = (TextView) findCachedView(R.id.tabTipTextView);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tabTipTextView");
        textView.setText(tipText);
        textView.setBackground(ContextCompat.getDrawable(getContext(), background));
        textView.setVisibility(View.VISIBLE);
        return this;
    }
}
