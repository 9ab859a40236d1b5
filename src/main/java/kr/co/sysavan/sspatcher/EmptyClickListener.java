/*
 * Dialog button handler that does nothing itself, so pressing the button only closes the dialog,
 * as AlertDialog buttons do.
 */
package kr.co.sysavan.sspatcher;

import android.content.DialogInterface;

final class EmptyClickListener implements DialogInterface.OnClickListener {
    final PatchManager patch;

    EmptyClickListener(PatchManager patch) {
        this.patch = patch;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
