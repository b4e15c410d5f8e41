/*
 * Before each test, the step client stores a day-start count of 0, a pre-shutdown count of 0 and a
 * current sensor count of 1234, then stamps the last footstep time. The first test builds
 * MainActivity and checks the bottom tabs: the tip on tab 1 is shown, and the selected title color
 * moves from tab 0 to tab 2. It also checks that the dial shows 1234 steps and the coin text shows
 * the seeded 300. The second test builds StepRecorderActivity and checks that a tab has a
 * background only while it is selected, and that the page shows today's 1234 steps.
 */
package com.weldeza.sports.main;

import static org.junit.Assert.*;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;
import com.weldeza.sports.R;
import com.weldeza.sports.cn.PreferenceHelper;
import com.weldeza.sports.footsteprecorder.FootstepRecorderProvider;
import com.weldeza.sports.main.walk.StepRecorderActivity;
import com.weldeza.sports.main.widget.StepDialView;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class J10J13TabScreensTest {
    @Before
    public void steps1234Today() {
        // client is a static field on the provider; the activities built below read what is saved
        // through it.
        FootstepRecorderProvider.StepCountClient client = FootstepRecorderProvider.client;
        client.saveSensorCountTodayBegin(0);
        client.saveStepCountBeforeShutdown(0);
        client.saveSensorCurrentCount(1234);
        client.setTimeLastFootstep();
    }

    private static int titleColor(TabLayout tabs, int i) {
        // Reads the title color from the tab's custom view, where the selected color is applied.
        return ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tabTitleTextView)).getCurrentTextColor();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void j10TabsSelectOneAndPagesShowStepsCoinsTitle() {
        // The coins are seeded in "optimizer_main_page" before the activity is built, so setup
        // already reads 300.
        PreferenceHelper.get(RuntimeEnvironment.getApplication(), "optimizer_main_page").putInt("PREF_KEY_TOTAL_COIN", 300);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = a.findViewById(R.id.bottomTabLayout);
        int on = a.getResources().getColor(R.color.bottom_tab_selected_color);
        assertEquals(View.VISIBLE, tabs.getTabAt(1).getCustomView().findViewById(R.id.tabTipTextView).getVisibility());
        // At setup, tab 0 carries the selected color.
        assertEquals(on, titleColor(tabs, 0));
        tabs.getTabAt(2).select();
        // Selecting tab 2 moves the selected color off tab 0's title.
        assertNotEquals(on, titleColor(tabs, 0));
        assertEquals(on, titleColor(tabs, 2));
        assertEquals(1234, ((StepDialView) a.findViewById(R.id.stepDialView)).getCurrentStepCount());
        // Joining the coins and the title with a space lets one assertion check both views.
        assertEquals("300 Me", text(a, R.id.coins) + " " + text(a, R.id.titleTextView));
    }

    @Test
    public void j13TabsSwitchSelectionAndPageShowsTodaySteps() {
        StepRecorderActivity a = Robolectric.buildActivity(StepRecorderActivity.class).setup().get();
        TabLayout tabs = a.findViewById(R.id.tabLayout);
        assertNotNull(tabs.getTabAt(0).getCustomView().getBackground());
        tabs.getTabAt(1).select();
        // Deselecting tab 0 clears its background to null, while the newly selected tab gets one.
        assertNull(tabs.getTabAt(0).getCustomView().getBackground());
        assertNotNull(tabs.getTabAt(1).getCustomView().getBackground());
        assertEquals("Today: 1234 steps", text(a, R.id.stepsTextView));
    }
}
