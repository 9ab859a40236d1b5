/*
 * Cancel handler of the update dialog that only logs a cancel event, the same record the cancel
 * button writes.
 */
package kr.co.sysavan.sspatcher;

import android.content.DialogInterface;

final class UpdateCancelListener implements DialogInterface.OnCancelListener {
    final PatchManager patch;

    UpdateCancelListener(PatchManager patch) {
        this.patch = patch;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        EventLogger.inst().addEventLog("patcher_update", "button", "cancel");
    }
}
