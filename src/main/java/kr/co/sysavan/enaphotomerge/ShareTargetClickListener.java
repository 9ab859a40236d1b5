/*
 * Chooser dialog click handler: the clicked position picks a target from the same list the adapter
 * shows, shares with it using the stored request code, then closes the dialog.
 */
package kr.co.sysavan.enaphotomerge;

import android.content.DialogInterface;

import java.util.ArrayList;

final class ShareTargetClickListener implements DialogInterface.OnClickListener {
    final PhotoExporter owner;
    final ArrayList<ShareTarget> targets;
    final int requestCode;

    ShareTargetClickListener(final PhotoExporter owner, final ArrayList<ShareTarget> targets, final int requestCode) {
        this.owner = owner;
        this.targets = targets;
        this.requestCode = requestCode;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int item) {
        owner.shareWithApp(targets.get(item).packageName, targets.get(item).packageClassName, requestCode);
        // Dismissed only after shareWithApp returns, which includes the full render.
        dialog.dismiss();
    }
}
