/*
 * Handles the save-or-share list: index 0 renders and saves to the gallery, and index 1 opens the
 * share target selection with request code 3.
 */
package kr.co.sysavan.enaphotomerge;

import android.content.DialogInterface;

final class SaveChoiceClickListener implements DialogInterface.OnClickListener {
    final PhotoExporter owner;

    SaveChoiceClickListener(final PhotoExporter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int item) {
        if (item == 0) {
            owner.renderMergedImage(false);
        } else if (item == 1) {
            // Exceptions from the selection are swallowed, so a failure closes without any
            // message.
            try {
                owner.startActivityForResultUsingSelection(owner.activity, owner.requestCode, null);
            } catch (final Exception e) {
            }
        }
    }
}
