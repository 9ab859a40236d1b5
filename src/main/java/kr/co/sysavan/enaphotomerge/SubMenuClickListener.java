/*
 * Opens the layout option panel once a layout has been chosen, first resetting the menu buttons
 * and marking the anchor button as active.
 */
package kr.co.sysavan.enaphotomerge;

import android.view.View;

import kr.co.sysavan.enaphotomerge.panel.LayoutOptionPanel;
import kr.co.sysavan.enaphotomerge.panel.SubMenuDlg;

final class SubMenuClickListener implements View.OnClickListener {
    final PhotoMergeActivity activity;
    final View anchorView;

    SubMenuClickListener(final PhotoMergeActivity activity, final View anchor) {
        this.activity = activity;
        this.anchorView = anchor;
    } 

    @Override
    public final void onClick(final View v) {
        if (PhotoMergeActivity.isLayoutSelected()) {
            // Does nothing when the open panel already carries this view's id, so repeated clicks
            // neither reset the buttons nor reshow the panel.
            if (SubMenuDlg.currSelectedDlg == null || SubMenuDlg.currSelectedDlg.getSubMenuId() != v.getId()) {
                activity.resetBtn();
                activity.styleMenuButton(anchorView, true, StringResources.layout_title, DrawableRes.bm_btn_layout_t);
                final SubMenuDlg newMenu = LayoutOptionPanel.Inst;
                newMenu.show();
                // Recorded as the current panel so that the next click can run the id check above.
                SubMenuDlg.currSelectedDlg = newMenu;
            }
        }
    }
}
