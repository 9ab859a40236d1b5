/*
 * Click handler that ignores which view was clicked and calls terminateProcess on the activity
 * held by its AdExitDialog.
 */
package kr.co.sysavan.enaphotomerge;

import android.view.View;

final class TerminateClickListener implements View.OnClickListener {

	final AdExitDialog host;

	TerminateClickListener(AdExitDialog host) {
		this.host = host;
	}

	@Override
	public final void onClick(View v) {
		host.activity.terminateProcess();
	}
}
