/*
 * Close-button handler for a submenu dialog that will not close until a layout has been chosen.
 */
package kr.co.sysavan.enaphotomerge.panel;

import android.view.View;

import kr.co.sysavan.enaphotomerge.AppUtils;
import kr.co.sysavan.enaphotomerge.PatcherSettings;
import kr.co.sysavan.enaphotomerge.StringResources;

final class CloseClickListener implements View.OnClickListener {
	final SubMenuDlg owner;

	/* package */CloseClickListener(SubMenuDlg subMenuDlg) {
		this.owner = subMenuDlg;
	}

	@Override
	public final void onClick(View v) {
		// While no layout is selected, only a toast is shown and the dialog stays open. Otherwise
		// the dialog hides and the activity's buttons are reset.
		if (PatcherSettings.LayoutSelected == false) {
			AppUtils.Toast(StringResources.prefer_select_layout);
			return;
		} else {
			owner.hide();
			owner.activity.resetBtn();
		}
	}
}
