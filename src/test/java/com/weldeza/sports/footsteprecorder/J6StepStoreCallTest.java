/*
 * Checks the footstep recorder provider's call methods through a ContentResolver. Each of three
 * stored counts reads 0 before METHOD_SAVE_ and the saved value after it. The last-footstep time
 * reads 0 until set and then falls on today, and an unknown method answers an empty Bundle. A
 * ContentObserver on the PATH_FOOTSTEP_COUNT_CHANGED URI counts change notifications.
 */
package com.weldeza.sports.footsteprecorder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import com.weldeza.sports.cn.DateUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class J6StepStoreCallTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    private final Uri base = Uri.parse("content://com.weldeza.sports.footstep_recorder/");

    /**
     * A null count sends null extras, which is how the getters and the time setter are called.
     */
    private Bundle call(String method, Integer count) {
        Bundle extras = null;
        if (count != null) {
            extras = new Bundle();
            extras.putInt("KEY_FOOTSTEP_COUNT", count);
        }
        return resolver.call(base, method, null, extras);
    }

    @Test
    public void j6_callAnswersEachMethod_andSavedCountNotifies() {
        final int[] changes = {0};
        // Passing true also reports changes on URIs below this path.
        resolver.registerContentObserver(Uri.withAppendedPath(base, "PATH_FOOTSTEP_COUNT_CHANGED"), true,
                new ContentObserver(null) {
                    @Override
                    public void onChange(boolean selfChange) {
                        changes[0]++;
                    }
                });
        // Method names are built by prefixing METHOD_GET_ or METHOD_SAVE_, and the saved values
        // are 7, 8 and 9 in turn.
        String[] names = {"SENSOR_CURRENT_COUNT", "SENSOR_COUNT_TODAY_BEGIN", "STEP_COUNT_BEFORE_SHUTDOWN"};
        for (int i = 0; i < names.length; i++) {
            // The -1 default tells a stored 0 apart from a missing key.
            assertEquals(0, call("METHOD_GET_" + names[i], null).getInt("KEY_FOOTSTEP_COUNT", -1));
            call("METHOD_SAVE_" + names[i], 7 + i);
            assertEquals(7 + i, call("METHOD_GET_" + names[i], null).getInt("KEY_FOOTSTEP_COUNT"));
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Notifications are delivered only once the main looper is idled; after three saves,
        // exactly one onChange is expected.
        assertEquals(1, changes[0]);

        assertEquals(0L, call("METHOD_GET_TIME_LAST_FOOTSTEP_HAPPEN", null).getLong("KEY_TIME_LAST_FOOTSTEP_HAPPEN", -1));
        // No count is sent; the provider stamps the time itself, which DateUtils.isToday then
        // checks.
        call("METHOD_SET_TIME_LAST_FOOTSTEP_HAPPEN", null);
        assertTrue(DateUtils.isToday(call("METHOD_GET_TIME_LAST_FOOTSTEP_HAPPEN", null).getLong("KEY_TIME_LAST_FOOTSTEP_HAPPEN")));
        assertTrue(call("METHOD_UNKNOWN", null).isEmpty());
    }
}
