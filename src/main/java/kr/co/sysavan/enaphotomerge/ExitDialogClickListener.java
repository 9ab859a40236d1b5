/*
 * Dialog button handler that opens the app store through PatchManager and then ends the process.
 */
package kr.co.sysavan.enaphotomerge;

import android.content.DialogInterface;

import kr.co.sysavan.sspatcher.PatchManager;

final class ExitDialogClickListener implements DialogInterface.OnClickListener {
    final PhotoMergeActivity activity;

    ExitDialogClickListener(final PhotoMergeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        PatchManager.inst().moveToAppStore();
        // Termination runs second, so the store request is issued before the process ends.
        activity.terminateProcess();
    }
}
