/*
 * Shows a fixed vertical list of four gold-coin history entries, built locally in initItems and
 * rendered through ItemAdapter with no click handling. onCreate applies the immersive status bar
 * and shifts the root layout below it. It also installs the toolbar with an up arrow, which
 * onOptionsItemSelected turns into finish. Views come from a lazily filled id-to-view cache.
 */
package com.weldeza.sports.main.goldcoin;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.weldeza.sports.R;
import com.weldeza.sports.cn.BaseActivity;
import com.weldeza.sports.cn.GoldCoinItem;
import com.weldeza.sports.cn.StatusBarHelper;
import com.weldeza.sports.cn.ItemAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class GoldCoinDetailActivity extends BaseActivity {
  /**
   * Filled once by initItems before the adapter is created. Entries appear in insertion order and
   * are not sorted by their time text.
   */
  private final ArrayList<GoldCoinItem> items = new ArrayList();
  private HashMap viewCache;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_gold_coin_detail);
    StatusBarHelper.INSTANCE.applyImmersive(this);
    StatusBarHelper.INSTANCE.setupStatusBar(this, 44);
    // Push the content below the status bar.
    LinearLayout rootLayout = (LinearLayout) this.findCachedViewById(R.id.rootLayout);
    // Adds to the existing top padding, so padding from the layout file is kept.
    rootLayout.setPadding(rootLayout.getPaddingLeft(), rootLayout.getPaddingTop() + StatusBarHelper.INSTANCE.getStatusBarHeight(this),
        rootLayout.getPaddingRight(), rootLayout.getPaddingBottom());
    this.setSupportActionBar((Toolbar) this.findCachedViewById(R.id.toolbar));
    ActionBar actionBar = this.getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }

    // Must run before the adapter is built from this list.
    initItems();
    ItemAdapter adapter = new ItemAdapter((List)this.items);
    RecyclerView recyclerView = (RecyclerView)this.findCachedViewById(R.id.recyclerView);
    recyclerView.setAdapter(adapter);
    // A default LinearLayoutManager stacks the rows vertically, one per entry.
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
  }

  private final void initItems() {
    Activity activity = this;
    // Titles come from string resources, while the time labels are fixed text.
    String title = this.getString(R.string.withdraw_we_chat);
    // The integer is signed: this withdrawal entry is negative, while the three entries after it
    // are positive.
    this.items.add(new GoldCoinItem(activity, title, "11-05  19:59", -11650, false, 16, null));
    title = this.getString(R.string.invite_friends);
    this.items.add(new GoldCoinItem(activity, title, "11-06  17:59", 12000, false, 16, null));
    title = this.getString(R.string.text_step_exchange);
    this.items.add(new GoldCoinItem(activity, title, "11-05  16:59", 88, false, 16, null));
    title = this.getString(R.string.task_newcomer_welfare_title);
    this.items.add(new GoldCoinItem(activity, title, "11-08  19:59", 2000, false, 16, null));
  }

  /**
   * Creates the cache on first use, then keeps whatever findViewById returned for each requested
   * id.
   */
  public View findCachedViewById(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View view = (View)this.viewCache.get(id);
    if (view == null) {
      view = this.findViewById(id);
      this.viewCache.put(id, view);
    }

    return view;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The up arrow finishes the activity, and every other item goes to the superclass.
    if (item != null && item.getItemId() == android.R.id.home) {
      this.finish();
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }
}
