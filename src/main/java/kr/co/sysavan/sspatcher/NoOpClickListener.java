/*
 * View click handler with an empty body; the stored patch manager is not used.
 */
package kr.co.sysavan.sspatcher;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener{
    final PatchManager patch;

    NoOpClickListener(PatchManager patch) {
        this.patch = patch;
    }

    @Override
    public final void onClick(View v) {
    }
}
