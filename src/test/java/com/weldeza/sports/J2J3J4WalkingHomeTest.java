/*
 * Robolectric tests of the walking home, MainActivity: today's distance, sport time and calories,
 * the step dial, the task buttons and coins. steps writes today's count through
 * FootstepRecorderProvider's client as the step listener would. start does that and then builds a
 * new activity, idling the main looper so queued updates are applied. ready turns the clickability
 * of four buttons into a "+"/"-" string, and tap sends a real down/up touch that a non-clickable
 * view ignores.
 */
package com.weldeza.sports;

import static com.weldeza.sports.footsteprecorder.FootstepRecorderProvider.client;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;
import com.weldeza.sports.main.widget.StepDialView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class J2J3J4WalkingHomeTest {
    private MainActivity a;

    /** Stores today's steps as the step listener does; the saved count notifies the home. */
    private void steps(int n) {
        // A begin value of 0 and a current value of n give n steps today. Stamping the last
        // footstep time now keeps that count on today.
        client.saveSensorCountTodayBegin(0);
        client.setTimeLastFootstep();
        client.saveSensorCurrentCount(n);
        // One second of looper time lets the change notification reach an open home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void start(int n) {
        steps(n);
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Big button, 30 min, 1 h, calories tasks: clickable (+) or not (-). */
    private String ready() {
        String s = "";
        for (int id : new int[] {R.id.mainButton, R.id.sport30MinTaskButton, R.id.sport1hTaskButton, R.id.caloriesTaskButton})
            s += a.findViewById(id).isClickable() ? "+" : "-";
        return s;
    }

    /** A finger's tap: a view that is not clickable ignores it. */
    private void tap(int id) {
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            a.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void j2_showsTodaysFiguresAndRefreshesOnStepChange() throws Exception {
        shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        start(4000);
        assertNull(ShadowToast.getLatestToast());
        // 4000 steps show as 2.40, 40 and 160.0, and 6000 steps show a time of 60, so the time
        // shown is steps / 100.
        assertEquals("2.40 40 160.0", text(R.id.walkDistanceTextView) + " " + text(R.id.sportTimeTextView) + " " + text(R.id.caloriesTextView));
        // This waits in real time past that window before the next change.
        Thread.sleep(3100); // the home drops refreshes within 3 s of the last one
        steps(6000);
        assertEquals(6000, ((StepDialView) a.findViewById(R.id.stepDialView)).getCurrentStepCount());
        assertEquals("60", text(R.id.sportTimeTextView));
    }

    @Test
    public void dialKeepsTheRealCountAndEveryAddition() {
        StepDialView dial = new StepDialView(RuntimeEnvironment.getApplication());
        // addSteps arrives while the animation to 9000 is still running. The final 12000 shows the
        // addition is not lost when the animation ends.
        dial.animateStepsTo(9000);
        dial.addSteps(3000); // while the first animation still runs
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(12000, dial.getCurrentStepCount());
    }

    @Test
    public void aDestroyedHomeNoLongerHearsStepChanges() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // After destroy, no observer is left on the uri for footstep-count changes.
        home.destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .getContentObservers(client.buildPathUri(client.getPathFootstepCountChanged())).isEmpty());
    }

    @Test
    public void j2_withoutStepCounterShowsTip() {
        // This test adds no step counter sensor, so the home shows the unsupported-step tip.
        start(0);
        assertEquals(a.getString(R.string.tip_un_support_step), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j3_readyTasksAddHundredCoinsOnceADay() {
        start(5000);
        // At 5000 steps, the big button, the 30 min task and the calories task are open, but the 1
        // h task is not.
        assertEquals("++-+", ready());
        tap(R.id.sport30MinTaskButton);
        // The second tap on the same task is ignored because a done task is no longer clickable.
        // Two tasks at 100 coins each make 200.
        tap(R.id.sport30MinTaskButton);
        tap(R.id.sport1hTaskButton);
        tap(R.id.caloriesTaskButton);
        SharedPreferences prefs = a.getSharedPreferences("optimizer_main_page", 0);
        assertEquals(200, prefs.getInt("PREF_KEY_TOTAL_COIN", 0));
        start(6000);
        // At 6000 steps, the 1 h task opens. The 30 min and calories tasks stay closed because
        // they were done today.
        assertEquals("+-+-", ready());
        assertEquals("200", text(R.id.coins));
        // The 30 min task's finish time is moved 24 hours back in the home's preferences, which
        // the next start reads.
        prefs.edit().putLong("PREF_KEY_SPORT_30MIN_TASK_FINISH_TIME", System.currentTimeMillis() - 86_400_000L).commit();
        start(6000); // a task done on an earlier day is open again
        assertEquals("+++-", ready());
    }

    @Test
    public void j4_bigButtonReadyWhileAReachedThresholdIsOpen_clickClosesReachedOnes() {
        // 999 steps are below every threshold.
        start(999);
        assertEquals("----", ready());
        start(4200);
        // Clicking the big button at 4200 closes it while the 30 min task stays open. It stays
        // closed after a restart at 4200 and opens again at 5000.
        tap(R.id.mainButton);
        assertEquals("-+--", ready());
        start(4200);
        assertEquals("-+--", ready());
        start(5000);
        assertEquals("++-+", ready());
    }
}
