/*
 * Drives EnterAppActivity's first-launch dialog. Accepting stores PREF_KEY_IS_FIRST_ENTER as false
 * in "optimizer_enter_app", starts MainActivity and finishes; a later launch then shows no new
 * dialog and goes straight to MainActivity. Declining finishes without starting anything and
 * leaves the flag unset or true.
 */
package com.weldeza.sports.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import com.weldeza.sports.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class J1EnterAppTest {
    private EnterAppActivity start() {
        return Robolectric.buildActivity(EnterAppActivity.class).setup().get();
    }

    private static String next(EnterAppActivity a) {
        // Takes the next intent recorded by the activity's shadow and returns its target class
        // name; the call fails if nothing was started.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void j1_acceptRemembersAndOpensWalkingHome_nextStartSkipsDialog() {
        EnterAppActivity first = start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Work triggered by the click may be posted to the main looper, so it is idled before the
        // preference and intent are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.getSharedPreferences("optimizer_enter_app", 0).getBoolean("PREF_KEY_IS_FIRST_ENTER", true));
        assertEquals(MainActivity.class.getName(), next(first));
        assertTrue(first.isFinishing());

        EnterAppActivity again = start();
        // The latest dialog is still the first one, which shows that the second launch opened no
        // dialog.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(MainActivity.class.getName(), next(again));
        assertTrue(again.isFinishing());
    }

    @Test
    public void j1_declineCloses() {
        EnterAppActivity first = start();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isFinishing());
        assertNull(shadowOf(first).getNextStartedActivity());
        // The default of true reads the same whether the key was never written or was written as
        // true.
        assertTrue(first.getSharedPreferences("optimizer_enter_app", 0).getBoolean("PREF_KEY_IS_FIRST_ENTER", true));
    }
}
