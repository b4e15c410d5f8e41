/*
 * Robolectric tests of step recording in the work process. Setup runs onCreate once as the main
 * process, which registers no sensor listener, then again as the ":work" process, which registers
 * StepSensorListener on the step counter. walk sends one counter event and returns
 * SportStatistics' steps for today. Together they check the first day, a new day and a reboot
 * against the stored sensor values.
 */
package com.weldeza.sports;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import com.weldeza.sports.cn.SportStatistics;
import com.weldeza.sports.cn.StepSensorListener;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class J5StepRecordingTest {
    private final WalkApplication app = (WalkApplication) RuntimeEnvironment.getApplication();
    private final SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    private final Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);

    @Before
    public void startWorkProcess() {
        shadowOf(sensors).addSensor(counter);
        app.onCreate();
        assertTrue("main process only logs", shadowOf(sensors).getListeners().isEmpty());
        ShadowApplication.setProcessName("com.weldeza.sports:work");
        app.onCreate();
    }

    private int walk(int sensorValue) {
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(counter, new float[] {sensorValue}).build());
        return SportStatistics.INSTANCE.getSteps();
    }

    @Test
    public void j5_workProcessRecordsSteps() {
        assertTrue(shadowOf(sensors).getListeners().get(0) instanceof StepSensorListener);
        // No footstep is stored yet for today, so 5000 becomes the day's start and 0 is returned.
        // 5120 then gives 120.
        assertEquals(0, walk(5000));
        assertEquals(120, walk(5120));
    }

    @Test
    public void newDayStartsAtTheSensorValue() {
        walk(100);
        walk(150);
        // Moving the last footstep time a day back makes the next event start a new day.
        app.getSharedPreferences("optimizer_footstep_recorder", 0).edit()
                .putLong("PREF_KEY_TIME_LAST_FOOTSTEP_HAPPEN", System.currentTimeMillis() - 86_400_000L).commit();
        // 170 becomes the new day's start, so 200 gives 30.
        assertEquals(0, walk(170));
        assertEquals(30, walk(200));
    }

    @Test
    public void rebootKeepsTheStepsBeforeIt() {
        walk(100);
        walk(150);
        // 20 is below the stored 150, which counts as a reboot. The 150 - 100 = 50 earlier steps
        // are kept and the start becomes 0, so 50 + 20 = 70, and 30 then gives 80.
        assertEquals(70, walk(20));
        assertEquals(80, walk(30));
    }
}
