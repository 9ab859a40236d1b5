/*
 * Dialog button handler that starts the configured full-version intent from the layout panel's
 * activity. Nothing happens when no intent provider is configured or when it returns a null
 * intent. If no activity can handle the intent, the store-failure toast is shown instead of
 * letting ActivityNotFoundException propagate.
 */
package kr.co.sysavan.enaphotomerge.panel;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;

import kr.co.sysavan.enaphotomerge.AppConfig;
import kr.co.sysavan.enaphotomerge.AppUtils;
import kr.co.sysavan.enaphotomerge.StringResources;

final class StoreIntentClickListener implements DialogInterface.OnClickListener {
	final LayoutOptionPanel owner;

	/* package */StoreIntentClickListener(LayoutOptionPanel layoutOptionPanel) {
		this.owner = layoutOptionPanel;
	}

	@Override
	public final void onClick(DialogInterface d, int which) {
		if (AppConfig.GotoFullVerIntentForThis != null) {
			try {
				Intent intent = AppConfig.GotoFullVerIntentForThis
						.getIntent();
				if (intent != null) {
					owner.activity.startActivity(intent);
				}
			} catch (ActivityNotFoundException e) {
				AppUtils.Toast(StringResources.cant_go_store);
			}
		}
	}
}
