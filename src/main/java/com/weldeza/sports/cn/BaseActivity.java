package com.weldeza.sports.cn;

import android.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

/**
 * The screens' base activity.
 */
public class BaseActivity extends AppCompatActivity {
    /** Shows the dialog unless the activity is finishing. */
    public void showDialog(AlertDialog dialog) {
        if (!isFinishing()) {
            dialog.show();
        }
    }
}
