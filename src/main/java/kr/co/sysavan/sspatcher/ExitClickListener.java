/*
 * Exit button of the startup failure dialog; it asks the patch manager to end the process for the
 * parent activity.
 */
package kr.co.sysavan.sspatcher;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {
    final StartupTask owner;

    ExitClickListener(StartupTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.patch.requestKillProcess(owner.patch.parentActivity);
    }
}
