/*
 * Main screen with three swipeable pages (walk, gold coin, me) in a ViewPager, linked to a bottom
 * TabLayout. setupTabs creates the fragments and adapter, links the tab layout, and gives each tab
 * a BottomTabView, with the gold-coin tab also showing a check-in tip. A tab-selected listener
 * switches the select/deselect state of those views. View lookups go through findCachedView, which
 * memoises findViewById in a map. onCreate sets the layout before setupTabs, because every lookup
 * depends on it.
 */
package com.weldeza.sports.main;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.weldeza.sports.R;
import com.weldeza.sports.cn.GoldCoinFragment;
import com.weldeza.sports.cn.MeFragment;
import com.weldeza.sports.cn.StatusBarHelper;
import com.weldeza.sports.cn.WalkFragment;
import com.weldeza.sports.main.widget.BottomTabView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class MainActivity extends AppCompatActivity {


    private final void setupTabs() {

        WalkFragment walkFragment = WalkFragment.companion.getInstance();
        GoldCoinFragment goldCoinFragment = GoldCoinFragment.companion.getInstance();

        MeFragment meFragment = MeFragment.companion.getInstance();

        // List order sets page order and must match tabViews below, because tab i gets
        // tabViews.get(i) and the listener indexes tabViews by tab position.
        final List fragmentList = Arrays.asList(walkFragment, goldCoinFragment, meFragment);
        ViewPager pager = (ViewPager)this.findCachedView(R.id.viewPager);
        Intrinsics.checkExpressionValueIsNotNull(pager, "viewPager");
        // With three pages, a limit of 2 keeps every other page within reach of the current one,
        // so none of the fragments' views are destroyed while swiping.
        pager.setOffscreenPageLimit(2);
        FragmentManager fm = this.getSupportFragmentManager();
        // The adapter hands out the instances created above, so getCount is 3 and position 0 is
        // the walk fragment.
        pager.setAdapter(new FragmentPagerAdapter(fm) {
            public int getCount() {
                return fragmentList.size();
            }

            public Fragment getItem(int position) {
                return (Fragment)fragmentList.get(position);
            }
        });
        ((TabLayout)this.findCachedView(R.id.bottomTabLayout)).setupWithViewPager((ViewPager)this.findCachedView(R.id.viewPager));
        // Three views in the same order as fragmentList; only the gold-coin view calls showTip,
        // with the check-in text and background.
        final List tabViews = Arrays.asList(
                new BottomTabView[]{new BottomTabView(this, getString(R.string.bottom_tab_title_walk), R.drawable.ic_bottom_walk_selected,
                        R.drawable.ic_bottom_walk_unselected),
                        new BottomTabView(this,
                                getString(R.string.bottom_tab_title_gold_coin), R.drawable.ic_bottom_gold_coin_selected, R.drawable.ic_bottom_gold_coin_unselected).showTip(getString(R.string.text_check_in), R.drawable.bg_main_bottom_tab_tip),
                        new BottomTabView(this, getString(R.string.bottom_tab_title_me), R.drawable.ic_bottom_me_selected,
                                R.drawable.ic_bottom_me_unselected)});
        TabLayout tabLayout = (TabLayout)this.findCachedView(R.id.bottomTabLayout);
        Intrinsics.checkExpressionValueIsNotNull(tabLayout, "bottomTabLayout");
        // After setupWithViewPager this equals the adapter count, 3, matching the size of
        // tabViews.
        int tabCount = tabLayout.getTabCount();

        for(int i = 0; i < tabCount; ++i) {
            TabLayout.Tab tab = ((TabLayout)this.findCachedView(R.id.bottomTabLayout)).getTabAt(i);
            if (tab == null) {
                // A missing tab returns from setupTabs entirely, so later tabs get no custom view
                // and the selection listener below is never added.
                return;
            }

            Intrinsics.checkExpressionValueIsNotNull(tab, "bottomTabLayout.getTabAt(i) ?: return");
            tab.setCustomView(((BottomTabView)tabViews.get(i)).getTabView());
            // Only the first view is selected by hand, matching the pager's initial page 0,
            // because the listener is not attached yet to do it.
            if (i == 0) {
                ((BottomTabView)tabViews.get(i)).select();
            }
        }

        ((TabLayout)this.findCachedView(R.id.bottomTabLayout)).addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Reselecting the current tab changes nothing.
            public void onTabReselected(TabLayout.Tab tab) {
            }

            // Together with onTabSelected, this deselects the old tab's view and selects the new
            // one on each switch, so one view stays highlighted.
            public void onTabUnselected(TabLayout.Tab tab) {
                ((BottomTabView)tabViews.get(tab.getPosition())).deselect();
            }

            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                ((BottomTabView)tabViews.get(position)).select();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setupTabs, since findCachedView looks views up in this layout.
        this.setContentView(R.layout.activity_main);
        StatusBarHelper.INSTANCE.applyImmersive(this);
        StatusBarHelper.INSTANCE.setupStatusBar(this, 44);
        this.setupTabs();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Created on first lookup and keyed by resource id.
     */
    private HashMap viewCache;

    public final static Companion companion = new Companion(null);

    /**
     * The first call for R.id.viewPager runs findViewById and stores the result, and later calls
     * return the stored view. A null result is also stored, but get then returns null, so the
     * lookup is retried on the next call.
     */
    public View findCachedView(int resId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(resId);
        if (view == null) {
            view = this.findViewById(resId);
            this.viewCache.put(resId, view);
        }

        return view;
    }

}
