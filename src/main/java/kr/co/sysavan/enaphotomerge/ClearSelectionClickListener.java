/*
 * Click handler that drops the shared current photo selection and hides the select button on every
 * slot in the static slot list.
 */
package kr.co.sysavan.enaphotomerge;

import android.view.View;

final class ClearSelectionClickListener implements View.OnClickListener {
    final PhotoMergeActivity activity;

    ClearSelectionClickListener(final PhotoMergeActivity photoMergeActivity) {
        activity = photoMergeActivity;
    }

    @Override
    public final void onClick(final View v) {
        // Cleared together with the buttons, so no slot is left marked or showing as selected.
        PhotoSlot.CurrSelected = null;
        for (final PhotoSlot photoSlot : PhotoSlot.ArrImages) {
            photoSlot.showSelectBtn(false);
        }
    }
}
