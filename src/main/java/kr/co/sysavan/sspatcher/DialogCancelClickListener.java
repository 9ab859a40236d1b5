/*
 * Dialog button handler that only records a cancel press of the update dialog as an event log; the
 * stored patch manager is not used.
 */
package kr.co.sysavan.sspatcher;

import android.content.DialogInterface;

final class DialogCancelClickListener implements DialogInterface.OnClickListener {
    final PatchManager patch;

    DialogCancelClickListener(PatchManager patch) {
        this.patch = patch;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EventLogger.inst().addEventLog("patcher_update", "button", "cancel");
    }
}
