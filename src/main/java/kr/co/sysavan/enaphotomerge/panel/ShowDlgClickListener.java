/*
 * View click handler that opens the SnsUnlock dialog through its static ShowDlg call, whichever
 * view was clicked.
 */
package kr.co.sysavan.enaphotomerge.panel;

import android.view.View;

import kr.co.sysavan.enaphotomerge.SnsUnlock;

final class ShowDlgClickListener implements View.OnClickListener {
	final LayoutOptionPanel owner;

	/* package */ShowDlgClickListener(LayoutOptionPanel layoutOptionPanel) {
		this.owner = layoutOptionPanel;
	}

	@Override
	public final void onClick(View v) {
		SnsUnlock.ShowDlg();
	}
}
