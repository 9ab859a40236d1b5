/*
 * Opens the frame settings panel from its menu button, but only once a layout is selected.
 * SubMenuDlg.currSelectedDlg is shared static state naming the open panel. If no panel or a
 * different panel is open, the buttons are reset, a FrameOptionPanel is created, and the anchor
 * button is styled as selected. The panel is then tagged with the anchor's id, shown and recorded
 * as current.
 */
package kr.co.sysavan.enaphotomerge;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import kr.co.sysavan.enaphotomerge.panel.FrameOptionPanel;
import kr.co.sysavan.enaphotomerge.panel.SubMenuDlg;

final class FrameMenuClickListener implements View.OnClickListener {

    final PhotoMergeActivity activity;
    final Context context;
    final RelativeLayout layout;
    final PhotoMergeActivity parentActivity;
    final View anchorView;
    FrameMenuClickListener(PhotoMergeActivity activity, Context context, RelativeLayout layout, PhotoMergeActivity parentActivity, View anchorView) {
        this.activity = activity;
        this.context = context;
        this.layout = layout;
        this.parentActivity = parentActivity;
        this.anchorView = anchorView;
    }

    /**
     * Repeat taps are ignored only when the tapped view's id equals anchorView's id, because the
     * panel is tagged with the anchor's id but compared with v.
     */
    @Override
    public final void onClick(View v) {
        // layout 선택되지 않으면 동작 안한다.
        if(!PhotoMergeActivity.isLayoutSelected())
            return;
        
        // frame selected(create new panel)
        if(SubMenuDlg.currSelectedDlg == null || SubMenuDlg.currSelectedDlg.getSubMenuId() != v.getId())
        {
            // 버튼 초기화
            activity.resetBtn();

            // 설정 대화 상자를 표시합니다.
            final SubMenuDlg framePanel = new FrameOptionPanel(context, layout, parentActivity);

            // 현재 버튼을 선택된 상태로..
            activity.styleMenuButton(anchorView, true, StringResources.frame_title, DrawableRes.bm_btn_frame_t);

            // id 설정
            framePanel.setSubMenuId(anchorView.getId());

            // 다이얼로그 보여주기
            framePanel.show();

            // currently selected panel
            SubMenuDlg.currSelectedDlg = framePanel;
        }
    }
}
