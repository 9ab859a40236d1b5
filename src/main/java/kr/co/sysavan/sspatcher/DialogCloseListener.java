/*
 * Dialog button handler that closes a patch event. It logs the close, runs the event's close
 * handling, and then reports false to the popup-closed listener if one is set, unlike the OK
 * handlers, which report true.
 */
package kr.co.sysavan.sspatcher;

import android.content.DialogInterface;

final class DialogCloseListener implements DialogInterface.OnClickListener {
    final PatchManager patch;
    final PatchEvent event;

    DialogCloseListener(PatchManager patch, PatchEvent event) {
        this.patch = patch;
        this.event = event;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Logger.d("sspatcher", "close");
        this.event.onClose();
        if(patch.eventPopupClosedListener != null) {
            patch.eventPopupClosedListener.onClosed(false);
        }
    }
}
