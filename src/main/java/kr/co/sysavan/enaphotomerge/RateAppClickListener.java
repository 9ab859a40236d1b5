/*
 * Click handler on the exit dialog that records the rating choice and then opens the store intent,
 * showing a toast when no activity can handle it.
 */
package kr.co.sysavan.enaphotomerge;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

final class RateAppClickListener implements View.OnClickListener {    
    final AdExitDialog host;
    final Intent storeIntent;

    RateAppClickListener(final AdExitDialog dialog, final Intent intent) {
        this.host = dialog;
        this.storeIntent = intent;
    }

    @Override
    public final void onClick(final View v) {
        // The flag is written before the launch, so it stays set even when no store app is found.
        PatcherSettings.inst().setPrefBoolean("given_rating", true);
        try {
            host.activity.startActivity(storeIntent);
        } catch (ActivityNotFoundException e) {
            AppUtils.Toast(StringResources.cant_go_store);
        }
    }
}
