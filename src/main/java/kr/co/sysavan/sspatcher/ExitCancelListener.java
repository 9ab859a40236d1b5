/*
 * Cancel handler of the startup failure dialog: dismissing it with Back ends the process, just as
 * the Exit button does.
 */
package kr.co.sysavan.sspatcher;

import android.content.DialogInterface;

final class ExitCancelListener implements DialogInterface.OnCancelListener {
    final StartupTask owner;

    ExitCancelListener(StartupTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        owner.patch.requestKillProcess(owner.patch.parentActivity);
    }
}
