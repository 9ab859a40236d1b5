/*
 * Yes button of the incomplete-images warning; it goes on to the save-or-share choice even though
 * some slots are empty.
 */
package kr.co.sysavan.enaphotomerge;

import android.content.DialogInterface;

final class SaveConfirmClickListener implements DialogInterface.OnClickListener {
    final PhotoExporter owner;

    SaveConfirmClickListener(final PhotoExporter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        owner.savePhotoInternal();
    }
}
