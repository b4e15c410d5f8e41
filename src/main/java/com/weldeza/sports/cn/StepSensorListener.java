package com.weldeza.sports.cn;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.weldeza.sports.footsteprecorder.FootstepRecorderProvider;

/**
 * Records TYPE_STEP_COUNTER values (steps since boot) through FootstepRecorderProvider's client, so
 * that today's steps = before-shutdown + current - today-begin.
 */
public final class StepSensorListener implements SensorEventListener {

    @Override
    public void onSensorChanged(SensorEvent event) {
        int count = (int) event.values[0];
        FootstepRecorderProvider.StepCountClient client = FootstepRecorderProvider.client;
        if (!DateUtils.isToday(client.getTimeLastFootstep())) {
            // A new day: today starts at this sensor value.
            client.saveSensorCountTodayBegin(count);
            client.saveStepCountBeforeShutdown(0);
        } else {
            int savedCount = client.getSensorCurrentCount();
            if (count < savedCount) {
                // The sensor restarted from 0 (a reboot): keep the steps counted before it.
                client.saveStepCountBeforeShutdown(client.getStepCountBeforeShutdown()
                        + savedCount - client.getSensorCountTodayBegin());
                client.saveSensorCountTodayBegin(0);
            }
        }
        client.saveSensorCurrentCount(count);
        client.setTimeLastFootstep();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
