/*
 * Dialog button handler that passes the layout panel's activity to SnsUnlock.post, whichever
 * button was pressed.
 */
package kr.co.sysavan.enaphotomerge.panel;

import android.content.DialogInterface;

import kr.co.sysavan.enaphotomerge.SnsUnlock;

final class PostDialogClickListener implements DialogInterface.OnClickListener {
	final LayoutOptionPanel owner;

	/* package */PostDialogClickListener(LayoutOptionPanel layoutOptionPanel) {
		this.owner = layoutOptionPanel;
	}

	@Override
	public final void onClick(DialogInterface d, int which) {
		SnsUnlock.post(owner.activity);
	}
}
