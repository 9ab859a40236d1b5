/*
 * Empty click handler. It is set on the submenu root so that taps on the panel are consumed there
 * and never reach the views beneath it.
 */
package kr.co.sysavan.enaphotomerge.panel;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
	final SubMenuDlg owner;

	/* package */NoOpClickListener(SubMenuDlg subMenuDlg) {
		this.owner = subMenuDlg;
	}

	@Override
	public final void onClick(View v) {
	}
}
