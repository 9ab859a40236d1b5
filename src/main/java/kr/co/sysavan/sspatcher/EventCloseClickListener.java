/*
 * Close button handler for an in-layout event popup. It runs the event's close handling, removes
 * the popup layout through the patch manager, and then reports false to the popup-closed listener
 * if one is set.
 */
package kr.co.sysavan.sspatcher;

import android.view.View;
import android.widget.RelativeLayout;

final class EventCloseClickListener implements View.OnClickListener {
    final PatchManager patch;
    final PatchEvent event;
    final RelativeLayout layout;

    EventCloseClickListener(PatchManager patch, PatchEvent event, RelativeLayout layout) {
        this.patch = patch;
        this.event = event;
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) {
        this.event.onClose();
        patch.hideEventDialog(this.layout);
        if(patch.eventPopupClosedListener != null) {
            patch.eventPopupClosedListener.onClosed(false);
        }
    }
}
