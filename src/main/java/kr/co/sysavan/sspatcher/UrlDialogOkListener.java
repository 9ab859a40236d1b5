/*
 * OK button of an event dialog. It runs the event's OK handling, reports true to the popup-closed
 * listener if one is set, and then opens the url in whatever app views it.
 */
package kr.co.sysavan.sspatcher;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

final class UrlDialogOkListener implements DialogInterface.OnClickListener {
    final PatchManager patch;
    final PatchEvent event;
    final String url;

    UrlDialogOkListener(PatchManager patch, PatchEvent event, String url) {
        this.patch = patch;
        this.event = event;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.event.onClickOk();
        if(patch.eventPopupClosedListener != null) {
            patch.eventPopupClosedListener.onClosed(true);
        }
        // An event without a url only closes: ACTION_VIEW of an empty url has no handler.
        if (TextUtils.isEmpty(this.url)) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(this.url));
        // The activity is started from the application context, not an activity, so without the
        // new-task flag startActivity throws.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        patch.application.startActivity(i);
    }
}
