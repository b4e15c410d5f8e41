/*
 * Checks CountdownButton text by advancing Robolectric's clock by hand and calling tick directly.
 * It also checks FlingBehavior, an AppBarLayout.Behavior. A shadow on
 * CoordinatorLayout.Behavior.onNestedFling records the vertical velocity that reaches the base
 * class after FlingBehavior's own handling.
 */
package com.weldeza.sports.main.widget;

import static org.junit.Assert.*;

import android.support.design.widget.*;
import android.view.ContextThemeWrapper;
import android.view.View;
import com.weldeza.sports.R;
import java.time.Duration;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = J14J15WidgetsTest.ShadowBehavior.class)
public class J14J15WidgetsTest {
    @Implements(CoordinatorLayout.Behavior.class)
    public static class ShadowBehavior {
        /**
         * Static, so it holds only the velocity of the most recent fling.
         */
        static float velocityY;

        @Implementation
        protected boolean onNestedFling(CoordinatorLayout l, View child, View target, float vx, float vy, boolean consumed) {
            velocityY = vy;
            // Returning false reports the fling as not consumed.
            return false;
        }
    }

    private final ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents_Light);

    /**
     * For each elapsed value, the clock moves forward and one tick runs, and the texts are joined
     * with spaces. Running is then switched off so the button schedules no more ticks.
     */
    private String countdown(long durationMillis, long... elapsed) {
        CountdownButton button = new CountdownButton(context);
        button.setActionText("Collect");
        button.startCountdown(durationMillis);
        String texts = "";
        for (long millis : elapsed) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
            CountdownButton.tick(button);
            texts += button.getText() + " ";
        }
        CountdownButton.setRunning(button, false);
        return texts.trim();
    }

    @Test
    public void j14StartShowsRemainingTime() {
        // 3,724,000 ms is 1 h 2 min 4 s, shown as "01:02:04".
        assertEquals("01:02:04", countdown(3_724_000, 0));
    }

    @Test
    public void actionTextAtAndPastZero() {
        // With a 2,000 ms countdown, the text reads 00:00:01 at 1,000 ms and the action text at
        // 2,000 ms. At 7,000 ms it still reads the action text, so it never shows a negative time.
        assertEquals("00:00:01 Collect Collect", countdown(2_000, 1_000, 1_000, 5_000));
    }

    private final AppBarLayout.Behavior behavior = new FlingBehavior();
    private final CoordinatorLayout layout = new CoordinatorLayout(context);
    private final AppBarLayout bar = new AppBarLayout(context);

    /**
     * A nested pre-scroll by dy records the drag direction before the fling is passed on.
     */
    private float fling(int dy, float velocityY) {
        behavior.onNestedPreScroll(layout, bar, layout, 0, dy, new int[2], 0);
        behavior.onNestedFling(layout, bar, layout, 0, velocityY, false);
        return ShadowBehavior.velocityY;
    }

    @Test
    public void j15FlingAfterUpDragTurnsNegative() {
        assertEquals(-1200f, fling(-5, 1200f), 0f);
    }

    @Test
    public void flingSignFollowsLastDrag() {
        // The sign follows the last dy and the size stays the same: dy 5 turns -800 into 800, and
        // dy -5 keeps -800.
        assertEquals(800f, fling(5, -800f), 0f);
        assertEquals(-800f, fling(-5, -800f), 0f);
    }
}
