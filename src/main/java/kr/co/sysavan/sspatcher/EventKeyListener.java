/*
 * Back-key handler for an in-layout event popup; it closes the popup the same way the close button
 * does.
 */
package kr.co.sysavan.sspatcher;

import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

final class EventKeyListener implements View.OnKeyListener {
    final PatchManager patch;
    final PatchEvent event;
    final RelativeLayout layout;

    EventKeyListener(PatchManager patch, PatchEvent event, RelativeLayout layout) {
        this.patch = patch;
        this.event = event;
        this.layout = layout;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Both the down and up events of Back are consumed, so neither reaches further handlers.
        // Only the up event closes the popup, so one press closes it once.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(event.getAction() == KeyEvent.ACTION_UP) {
                this.event.onClose();
                patch.hideEventDialog(this.layout);
                if(patch.eventPopupClosedListener != null) {
                    patch.eventPopupClosedListener.onClosed(false);
                }
            }
        } else {
            // All other keys are returned unhandled for normal dispatch.
            return false;
        }

        return true;
    }
}
