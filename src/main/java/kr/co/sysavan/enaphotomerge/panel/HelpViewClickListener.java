/*
 * Takes clicks on the help panel's root view and does nothing with them.
 */
package kr.co.sysavan.enaphotomerge.panel;

import android.view.View;

final class HelpViewClickListener implements View.OnClickListener
{
	final HelpPanel panel;
	
	HelpViewClickListener(HelpPanel panel)
	{
		this.panel = panel;
	}
	@Override
	public void onClick(View v) {
	}
}
