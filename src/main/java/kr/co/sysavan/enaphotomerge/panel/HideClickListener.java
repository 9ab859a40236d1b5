/*
 * Click listener that hides the PhotoEditPanel it was built with, whichever view is clicked.
 */
package kr.co.sysavan.enaphotomerge.panel;

import android.view.View;

final class HideClickListener implements View.OnClickListener {
	final PhotoEditPanel dialog;

	HideClickListener(PhotoEditPanel panel) {
		this.dialog = panel;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.hide();
	}

}
