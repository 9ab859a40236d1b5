/*
 * Closes the help panel when its close button is tapped.
 */
package kr.co.sysavan.enaphotomerge.panel;

import android.view.View;

final class HelpCloseListener implements View.OnClickListener
{
	final HelpPanel panel;
	
	HelpCloseListener(HelpPanel panel)
	{
		this.panel = panel;
	}
	@Override
	public void onClick(View v) {
		panel.hide();
	}
}
