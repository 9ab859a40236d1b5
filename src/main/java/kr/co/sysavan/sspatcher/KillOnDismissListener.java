/*
 * Dismiss handler that asks the patch manager to end the process for the stored activity, so any
 * way the dialog closes ends the app.
 */
package kr.co.sysavan.sspatcher;

import android.app.Activity;
import android.content.DialogInterface;

final class KillOnDismissListener implements DialogInterface.OnDismissListener {
    final PatchManager patch;
    final Activity activity;

    KillOnDismissListener(PatchManager patch, Activity activity) {
        this.patch = patch;
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.patch.requestKillProcess(this.activity);
    }
}
