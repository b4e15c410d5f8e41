/*
 * Entry screen that checks a first-entry flag in the optimizer_enter_app preferences, where a
 * missing value counts as first entry. On first entry it shows its layout and an EnterDialog whose
 * two callbacks either move on to the main activity or close this one. Otherwise it goes straight
 * to the main activity. Either path to the main screen finishes this activity.
 */
package com.weldeza.sports.main;

import android.content.Intent;
import android.os.Bundle;

import com.weldeza.sports.R;
import com.weldeza.sports.cn.BaseActivity;
import com.weldeza.sports.cn.EnterDialog;
import com.weldeza.sports.cn.Logger;
import com.weldeza.sports.cn.PreferenceHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EnterAppActivity extends BaseActivity {
    public static final Companion companion = new Companion(null);
    /**
     * Static bridge that lets the anonymous Runnable below call the private jumpMainActivity.
     */
    public static final void accessJumpMainActivity(EnterAppActivity activity) {
        activity.jumpMainActivity();
    }
    private final void showEnterDialog() {
        // The first Runnable continues into the app and the second finishes this activity.
        EnterDialog dialog = new EnterDialog(this, new Runnable() {
            public final void run() {
                EnterAppActivity.accessJumpMainActivity(EnterAppActivity.this);
            }
        }, new Runnable() {
            public final void run() {
                EnterAppActivity.this.finish();
            }
        });
        this.showDialog(dialog);
    }
    private final void jumpMainActivity() {
        Logger.d("EnterAppActivity", "jumpMainActivity: ");
        // Starts com.weldeza.sports.MainActivity, not the MainActivity in this package.
        Intent intent = new Intent(this, com.weldeza.sports.MainActivity.class);
        // NEW_TASK, SINGLE_TOP and CLEAR_TOP reuse an existing main activity instance at the top
        // rather than stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(intent);
        // Must follow startActivity for the custom animation to apply to this transition.
        this.overridePendingTransition(R.anim.enter_app_activity_in, R.anim.enter_app_activity_out);
        // Finishing removes the entry screen, so Back from the main screen does not return here.
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default of true means an absent preference takes the first-entry branch with the
        // dialog.
        if (PreferenceHelper.get(this, "optimizer_enter_app").getBoolean("PREF_KEY_IS_FIRST_ENTER", true)) {
            this.setContentView(R.layout.activity_enter_app);
            this.showEnterDialog();
        } else {
            this.jumpMainActivity();
        }

    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
