/*
 * Handles the yes button of the buy prompt by starting the full-version intent from the help
 * panel's activity, and shows a store-failure toast if no activity can take it.
 */
package kr.co.sysavan.enaphotomerge.panel;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;

import kr.co.sysavan.enaphotomerge.AppConfig;
import kr.co.sysavan.enaphotomerge.AppUtils;
import kr.co.sysavan.enaphotomerge.StringResources;

final class BuyDialogListener implements DialogInterface.OnClickListener
{
	final HelpBannerListener listener;
	
	BuyDialogListener(HelpBannerListener listener)
	{
		this.listener = listener;
	}
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		// Nothing happens when no full-version intent source is set, or when it returns a null
		// intent.
		if (AppConfig.GotoFullVerIntentForThis != null)
		{
			try
			{
				Intent intent = AppConfig.GotoFullVerIntentForThis.getIntent();
				if (intent != null)
					listener.panel.activity.startActivity(intent);
			}
			catch (ActivityNotFoundException e)
			{
				AppUtils.Toast(StringResources.cant_go_store);
			}
		}
	}
}
