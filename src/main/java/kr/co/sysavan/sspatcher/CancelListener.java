/*
 * Handles a dialog being cancelled: it logs it, records a close on the event, and then tells any
 * registered popup-closed listener, passing false.
 */
package kr.co.sysavan.sspatcher;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {
	final PatchManager owner;
	final PatchEvent event;
	
	CancelListener(PatchManager outer, PatchEvent event) {
		owner = outer;
		this.event = event;
	}
	
	// cancel listener
	@Override
	public final void onCancel(DialogInterface dialog) {
		Logger.d("sspatcher", "cancel");
		event.onClose();
		if (owner.eventPopupClosedListener != null) {
			owner.eventPopupClosedListener.onClosed(false);
		}
	}	
}
