/*
 * Builds a two-button consent dialog that cannot be cancelled, titled with the app name. Accept
 * saves the consent flag before it runs its callback. Decline runs its callback without writing
 * anything, so the flag keeps its old value.
 */
package com.weldeza.sports.cn;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.weldeza.sports.R;

/**
 * The first-launch consent dialog. Accepting remembers the consent (PREF_KEY_IS_FIRST_ENTER =
 * false in "optimizer_enter_app") and then runs accept; declining runs decline.
 */
public final class EnterDialog extends AlertDialog {

    public EnterDialog(final BaseActivity activity, final Runnable accept, final Runnable decline) {
        super(activity);
        setTitle(activity.getString(R.string.enter_dialog_title, activity.getString(R.string.app_name)));
        setMessage(activity.getString(R.string.enter_dialog_message));
        // Back and outside taps cannot dismiss it, so the user must pick one of the buttons.
        setCancelable(false);
        setButton(BUTTON_POSITIVE, activity.getString(R.string.enter_dialog_accept), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The put uses apply, which updates the in-memory value at once, so accept can
                // already read false.
                PreferenceHelper.get(activity, "optimizer_enter_app").putBoolean("PREF_KEY_IS_FIRST_ENTER", false);
                accept.run();
            }
        });
        setButton(BUTTON_NEGATIVE, activity.getString(R.string.enter_dialog_decline), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                decline.run();
            }
        });
    }
}
