/*
 * Opens the option settings panel from its menu button, but only when a layout is selected.
 * SubMenuDlg.currSelectedDlg is static state shared by all menu panels. When it is null or holds
 * another panel, the buttons are reset and an OptionPanel is built. The anchor is then styled as
 * selected, the panel is tagged with the anchor's id, shown and stored as current.
 */
package kr.co.sysavan.enaphotomerge;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import kr.co.sysavan.enaphotomerge.panel.OptionPanel;
import kr.co.sysavan.enaphotomerge.panel.SubMenuDlg;

final class OptionMenuClickListener implements View.OnClickListener {

    final PhotoMergeActivity activity;
    final Context context;
    final RelativeLayout layout;
    final PhotoMergeActivity parentActivity;
    final View anchorView;
    OptionMenuClickListener(PhotoMergeActivity activity, Context context, RelativeLayout layout, PhotoMergeActivity parentActivity, View anchorView) {
        this.activity = activity;
        this.context = context;
        this.layout = layout;
        this.parentActivity = parentActivity;
        this.anchorView = anchorView;
    }

    /**
     * A repeat tap is skipped only if the tapped view's id matches anchorView's id, since the
     * stored panel carries the anchor's id but is checked against v.
     */
    @Override
    public final void onClick(View v) {
        // layout 선택되지 않으면 동작 안한다.
        if(!PhotoMergeActivity.isLayoutSelected())
            return;

            // option selected(create new panel)
        if(SubMenuDlg.currSelectedDlg == null || SubMenuDlg.currSelectedDlg.getSubMenuId() != v.getId())
        {
            // 버튼 초기화
            activity.resetBtn();

            // 설정 대화 상자를 표시합니다.
            final SubMenuDlg optionPanel = new OptionPanel(context, layout, parentActivity);

            // 현재 버튼을 선택된 상태로..
            activity.styleMenuButton(anchorView, true, StringResources.option_title, DrawableRes.bm_btn_option_t);

            // id 설정
            optionPanel.setSubMenuId(anchorView.getId());

            // 다이얼로그 보여주기
            optionPanel.show();

            // currently selected panel
            SubMenuDlg.currSelectedDlg = optionPanel;
        }

    }
}
