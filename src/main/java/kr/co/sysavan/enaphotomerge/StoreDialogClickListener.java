/*
 * Dialog button handler that only opens the app store through PatchManager; unlike
 * ExitDialogClickListener, the process keeps running afterwards.
 */
package kr.co.sysavan.enaphotomerge;

import android.content.DialogInterface;

import kr.co.sysavan.sspatcher.PatchManager;

final class StoreDialogClickListener implements DialogInterface.OnClickListener {
    final PhotoMergeActivity activity;

    StoreDialogClickListener(final PhotoMergeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        PatchManager.inst().moveToAppStore();
    }
}
