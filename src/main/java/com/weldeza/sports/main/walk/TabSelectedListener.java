package com.weldeza.sports.main.walk;

import android.support.design.widget.TabLayout;

/**
 * Gives the selected tab's StepRecorderTabView its selected look and takes it from the tab left.
 */
public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        ((StepRecorderTabView) tab.getCustomView()).select();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        ((StepRecorderTabView) tab.getCustomView()).deselect();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
