/*
 * When the help banner is tapped, asks the user whether to buy the full version. The yes button
 * hands off to BuyDialogListener, which reaches the activity through this listener's panel.
 */
package kr.co.sysavan.enaphotomerge.panel;

import android.app.AlertDialog;
import android.view.View;

import kr.co.sysavan.enaphotomerge.StringResources;

final class HelpBannerListener implements View.OnClickListener
{
	final HelpPanel panel;
	
	HelpBannerListener(HelpPanel panel)
	{
		this.panel = panel;
	}
	@Override
	public void onClick(View v)
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(panel.activity);
		alert.setTitle(StringResources.msg_title);
		alert.setMessage(StringResources.buy_app_on_help);
		alert.setNegativeButton(StringResources.no, null);
		alert.setPositiveButton(StringResources.yes, new BuyDialogListener(this));
		alert.show();
	}
}
