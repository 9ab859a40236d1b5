/*
 * OK button of an in-layout event popup. It works like the dialog version but also removes the
 * popup layout before reporting true to the popup-closed listener.
 */
package kr.co.sysavan.sspatcher;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

final class UrlOkClickListener implements View.OnClickListener {
    final PatchManager patch;
    final PatchEvent eventInfo;
    final RelativeLayout layout;
    final String url;

    UrlOkClickListener(PatchManager patch, PatchEvent eventInfo, RelativeLayout layout, String url) {
        this.patch = patch;
        this.eventInfo = eventInfo;
        this.layout = layout;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        // The order is event handling, then layout removal, then the listener, then the url; an
        // empty url stops after the listener.
        this.eventInfo.onClickOk();
        patch.hideEventDialog(this.layout);
        if(patch.eventPopupClosedListener != null) {
            patch.eventPopupClosedListener.onClosed(true);
        }
        // An event without a url only closes: ACTION_VIEW of an empty url has no handler.
        if (TextUtils.isEmpty(this.url)) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(this.url));
        // The new-task flag is required because the application context, not an activity, starts
        // the viewer.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        patch.application.startActivity(i);
    }
}
