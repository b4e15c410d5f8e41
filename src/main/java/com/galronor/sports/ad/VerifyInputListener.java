/*
 * Answers a verify dialog's callbacks: the scene name comes from a dialog value, and success or
 * failure passes a status and message to the dialog, success also dismissing it after a delay.
 */
package com.galronor.sports.ad;

import com.tt.miniapp.game.health.dialog.VerifyInputDialog;

public class VerifyInputListener implements VerifyInputHelper.Callback {
    public final VerifyInputDialog dialog;

    public VerifyInputListener(VerifyInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public String getScene() {
        // Only the value "duration" maps to "normal"; anything else, including null, maps to
        // "payment".
        return "duration".equals(VerifyInputDialog.g(this.dialog)) ? "normal" : "payment";
    }

    @Override
    public void onVerifySuccess() {
        // When oOo(true) returns true, nothing else is done.
        if (this.dialog.oOo(true)) {
            return;
        }
        VerifyInputDialog.oOO(this.dialog, 1);
        VerifyInputDialog.OOO(this.dialog, this.dialog.getString(com.tt.minigame.R.string.microapp_g_health_vi_res_succeed));
        // Two durations plus one second; for 300 and 200 ms the dismiss waits 1500 ms.
        long duration = VerifyInputDialog.f(this.dialog).getDuration() + 1000L + VerifyInputDialog.d(this.dialog).getDuration();
        com.bytedance.bdp.pv.a(new Runnable() {
            @Override
            public void run() {
                // Checked again when the delay ends, so the dialog is dismissed only if oOo(false)
                // is then false.
                if (VerifyInputListener.this.dialog.oOo(false)) {
                    return;
                }
                VerifyInputListener.this.dialog.dismissAllowingStateLoss();
            }
        }, duration);
    }

    @Override
    public void onVerifyFailed(String str) {
        if (this.dialog.oOo(true)) {
            return;
        }
        VerifyInputDialog.oOO(this.dialog, 1);
        // The failure message is shown as given.
        VerifyInputDialog.OOO(this.dialog, str);
    }
}
