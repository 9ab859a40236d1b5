/*
 * Retry button of the startup failure dialog; it restarts the whole patch sequence through
 * startPatch.
 */
package kr.co.sysavan.sspatcher;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener {
    final StartupTask owner;

    RetryClickListener(StartupTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.patch.startPatch();
    }
}
