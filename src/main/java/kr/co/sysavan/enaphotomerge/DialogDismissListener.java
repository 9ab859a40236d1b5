/*
 * Click listener that dismisses the AdExitDialog it was given, whichever view was clicked.
 */
package kr.co.sysavan.enaphotomerge;

import android.view.View;

final class DialogDismissListener implements View.OnClickListener {

	final AdExitDialog host;

	DialogDismissListener(AdExitDialog host) {
		this.host = host;
	}

	@Override
	public final void onClick(View v) {
		host.dismiss();
	}
}
