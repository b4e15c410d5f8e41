/*
 * Hosts a two-page ViewPager of StepPageFragment instances, linked to a TabLayout whose tabs are
 * replaced with StepRecorderTabView instances titled weekly and monthly. setupWithViewPager must
 * run before the loop, because it creates the tabs that the loop then gives custom views. The
 * first custom tab is then marked selected by hand, and a TabSelectedListener is registered for
 * later changes.
 */
package com.weldeza.sports.main.walk;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.weldeza.sports.R;
import com.weldeza.sports.cn.BaseActivity;
import com.weldeza.sports.cn.StepPageFragment;
import com.weldeza.sports.cn.StatusBarHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 历史步数
 */
public final class StepRecorderActivity extends BaseActivity {
  private HashMap viewCache;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_step_recoder);
    StatusBarHelper.INSTANCE.applyImmersive(this);
    StatusBarHelper.INSTANCE.setupStatusBar(this, 44);
    // Push the content below the status bar.
    ConstraintLayout rootLayout = (ConstraintLayout) this.findCachedViewById(R.id.rootLayout);
    rootLayout.setPadding(rootLayout.getPaddingLeft(), rootLayout.getPaddingTop() + StatusBarHelper.INSTANCE.getStatusBarHeight(this),
        rootLayout.getPaddingRight(), rootLayout.getPaddingBottom());
    Toolbar toolbar = (Toolbar) this.findCachedViewById(R.id.toolbar);
    // Clears the toolbar's title text before the toolbar becomes the support action bar.
    toolbar.setTitle("");
    this.setSupportActionBar(toolbar);
    ActionBar actionBar = this.getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }

    // Two separate instances from the same factory. The size of this list, two, sets the pager's
    // page count.
    List fragments = Arrays.asList(StepPageFragment.Companion.newInstance(), StepPageFragment.Companion.newInstance());
    ViewPager viewPager = (ViewPager)this.findCachedViewById(R.id.viewPager);
    viewPager.setAdapter(new FragmentPagerAdapter(this.getSupportFragmentManager()) {
        @Override
        public int getCount() {
           return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
           // Returns the prebuilt instance for the position instead of creating a new one.
           return (Fragment)fragments.get(position);
        }
     });
    ((TabLayout)this.findCachedViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
    // Mask 6 sets bits 2 and 4, so the five-argument constructor passes null attrs and a
    // defStyleAttr of 0. setTitle returns the view, so each tab is built and titled in one
    // expression. Index 0 is weekly and index 1 is monthly.
    List tabViews = Arrays.asList(new StepRecorderTabView(this, null, 0, 6, null).setTitle(this.getString(R.string.tab_weekly)), new StepRecorderTabView(this, null, 0, 6, null).setTitle(this.getString(R.string.tab_month)));
    TabLayout tabLayout = (TabLayout)this.findCachedViewById(R.id.tabLayout);
    // Read after setupWithViewPager, so this count follows the adapter's two pages and matches the
    // two entries in tabViews.
    int tabCount = tabLayout.getTabCount();

    for (int i = 0; i < tabCount; ++i) {
      TabLayout.Tab tab = ((TabLayout)this.findCachedViewById(R.id.tabLayout)).getTabAt(i);
      // A missing tab ends onCreate at once. That also skips selecting the first tab view and
      // registering the tab listener.
      if (tab == null) {
         return;
      }

      View tabView = (View)tabViews.get(i);
      tab.setCustomView(tabView);
    }

    ((StepRecorderTabView)tabViews.get(0)).select();
    ((TabLayout)this.findCachedViewById(R.id.tabLayout)).addOnTabSelectedListener(new TabSelectedListener());
  }

  /**
   * Creates the cache on first use, then keeps whatever findViewById returned for each id.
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
    // The up arrow finishes this screen, and anything else goes to the superclass.
    if (item != null && item.getItemId() == android.R.id.home) {
      this.finish();
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }
}
