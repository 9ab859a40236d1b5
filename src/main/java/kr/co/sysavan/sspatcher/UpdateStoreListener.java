/*
 * Store button handler with the same effect as UpdateOkListener: it logs an ok press and opens the
 * app store through the patch manager.
 */
package kr.co.sysavan.sspatcher;

import android.content.DialogInterface;

final class UpdateStoreListener implements DialogInterface.OnClickListener {
    final PatchManager patch;

    UpdateStoreListener(PatchManager patch) {
        this.patch = patch;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EventLogger.inst().addEventLog("patcher_update", "button", "ok");
        patch.moveToAppStore();
    }
}
