/*
 * Update dialog OK handler: it logs the ok press, then sends the user to the app store through the
 * patch manager.
 */
package kr.co.sysavan.sspatcher;

import android.content.DialogInterface;

final class UpdateOkListener implements DialogInterface.OnClickListener {
    final PatchManager patch;

    UpdateOkListener(PatchManager patch) {
        this.patch = patch;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EventLogger.inst().addEventLog("patcher_update", "button", "ok");
        patch.moveToAppStore();
    }
}
