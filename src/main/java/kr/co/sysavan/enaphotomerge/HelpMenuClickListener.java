/*
 * When a layout has been selected, a click opens a help panel over the main layout. The panel is
 * tagged with the clicked view's id and recorded as the current sub-menu dialog.
 */
package kr.co.sysavan.enaphotomerge;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import kr.co.sysavan.enaphotomerge.panel.HelpPanel;
import kr.co.sysavan.enaphotomerge.panel.SubMenuDlg;

/**
 * Unlike the frame and option menus, this always creates and shows a new HelpPanel, even if a
 * panel is open. The new panel then becomes SubMenuDlg.currSelectedDlg.
 */
final class HelpMenuClickListener implements View.OnClickListener {

    final PhotoMergeActivity activity;
    final Context context;
    final PhotoMergeActivity parentActivity;
    /**
     * activity supplies the main layout, and parentActivity is handed to each new panel.
     */
    HelpMenuClickListener(PhotoMergeActivity activity, Context context, PhotoMergeActivity parentActivity) {
        this.activity = activity;
        this.context = context;
        this.parentActivity = parentActivity;
    }

    @Override
    public final void onClick(View v) {
        // layout 선택되지 않으면 동작 안한다.
        if(!PhotoMergeActivity.isLayoutSelected())
            return;

        // 메인 레이아웃 얻기
        final RelativeLayout mainLayout = (RelativeLayout)activity.findViewById(IdRes.rl_main);

        // 설정 대화 상자를 표시합니다.
        final SubMenuDlg helpPanel = new HelpPanel(context, mainLayout, parentActivity);

        // id 설정
        helpPanel.setSubMenuId(v.getId());

        // 다이얼로그 보여주기
        helpPanel.show();

        // currently selected panel
        SubMenuDlg.currSelectedDlg = helpPanel;
    }
}
