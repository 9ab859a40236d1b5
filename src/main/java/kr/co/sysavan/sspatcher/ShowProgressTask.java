/*
 * When the owner wants a splash window, builds and shows a progress dialog in the chosen style.
 * Either way it then starts the update sequence by dispatching the airplane-mode check state.
 */
package kr.co.sysavan.sspatcher;

import android.app.ProgressDialog;

final class ShowProgressTask implements Runnable {
	final PatchManager owner;
	
	ShowProgressTask(PatchManager outer) {
		owner = outer;
	}
	
	@Override
	public final void run() {
		if (owner.showSplashWindow) {
			if (owner.splashWindowType == ProgressStyle.SpinType) {
				owner.progressDialog = new ProgressDialog(owner.parentActivity);
				owner.progressDialog.setMessage(owner.application.getString(StringResourceIds.sspatcher_check_update));
			} else if (owner.splashWindowType == ProgressStyle.ProgressBarType) {
				owner.progressDialog = new ProgressDialog(owner.parentActivity);
				owner.progressDialog
						.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				// Max 1 with progress 0 shows an empty bar.
				owner.progressDialog.setMax(1);
				owner.progressDialog.setProgress(0);
				owner.progressDialog.setMessage(owner.application.getString(StringResourceIds.sspatcher_check_update));
			}
			// Touching outside the dialog doesn't dismiss it.
			owner.progressDialog.setCanceledOnTouchOutside(false);
			owner.progressDialog.show();
		}
		
		// Dispatched whether or not a dialog was shown.
		owner.commandDispatcher(SyncState.StateCheckAirplainMode);
	}
}
