/*
 * A tab view that inflates its own layout, shows a title and switches between a selected look and
 * a plain look. The three-argument constructor loads the rounded green background once and
 * inflates the layout into this view. The other constructors only resolve defaults before
 * delegating to it. select and deselect swap the background and the title color.
 */
package com.weldeza.sports.main.walk;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldeza.sports.R;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

public final class StepRecorderTabView extends RelativeLayout {
  private HashMap viewCache;
  /**
   * Loaded once at construction and reused on each select. deselect clears the background but
   * keeps this drawable.
   */
  private Drawable selectedBackground;

  public StepRecorderTabView(Context context, AttributeSet attrs) {
    // Mask 4 sets only bit 4, so the given attrs are kept and defStyleAttr becomes 0.
    this(context, attrs, 0, 4, (DefaultConstructorMarker)null);
  }

  // Bit 2 of mask falls back to no attrs, bit 4 to a defStyleAttr of 0.
  public StepRecorderTabView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
    this(context, (mask & 2) != 0 ? (AttributeSet)null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
  }

  /**
   * Works only after the constructor has inflated the layout. A miss falls back to findViewById
   * and the result is stored.
   */
  public View getView(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap<Integer, View>();
    }

    View view = (View)this.viewCache.get(id);
    if (view == null) {
      view = this.findViewById(id);
      this.viewCache.put(id, view);
    }

    return view;
  }

  /**
   * Returns this so the view can be created and titled in one expression.
   */
  public final StepRecorderTabView setTitle(String title) {
    TextView titleView = (TextView) getView(R.id.titleView);
    titleView.setText((CharSequence) title);
    return this;
  }

  public final void select() {
    this.setBackground(selectedBackground);
    ((TextView) getView(R.id.titleView)).setTextColor(ContextCompat.getColor(this.getContext(), R.color.white_100_transparent));
  }

  public final void deselect() {
    this.setBackground((Drawable)null);
    ((TextView) getView(R.id.titleView)).setTextColor(ContextCompat.getColor(this.getContext(), R.color.text_gray_40_transparent));
  }

  public StepRecorderTabView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.selectedBackground = ContextCompat.getDrawable(context, R.drawable.bg_round_rectangle_green_radius_14dp);
    // Using this view as the root attaches the inflated children directly to it, which is where
    // getView finds titleView.
    inflate(context, R.layout.item_step_tab_view, (ViewGroup)this);
  }
}
