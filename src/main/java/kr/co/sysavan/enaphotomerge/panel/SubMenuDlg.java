/*
 * Base for panels shown over the main layout. show inflates a common submenu frame into the given
 * layout, wires its close button and title, then lets the subclass inflate its own content into
 * the frame's inner layout. hide removes the frame and clears currSelectedDlg. Subclasses supply
 * setTitle and inflateSub and may override processBack to take the back key.
 */
package kr.co.sysavan.enaphotomerge.panel;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kr.co.sysavan.enaphotomerge.IdRes;
import kr.co.sysavan.enaphotomerge.LayoutRes;
import kr.co.sysavan.enaphotomerge.PhotoMergeActivity;

public abstract class SubMenuDlg {

	public static SubMenuDlg currSelectedDlg = null;

	Context context = null;
	RelativeLayout layout = null;
	PhotoMergeActivity activity = null;
	/**
	 * Root of the inflated submenu. It is null until show and again after hide, and subclasses
	 * find their child views through it.
	 */
	View view = null;
	int subMenuId = 0;

	public SubMenuDlg(Context context, RelativeLayout layout,
			PhotoMergeActivity activity) {
		this.context = context;
		this.layout = layout;
		this.activity = activity;
	}

	public int getSubMenuId() {
		return subMenuId;
	}

	public void hide() {
		if (view != null) {
			layout.removeView(view);
			view = null;
		}
		currSelectedDlg = null;
	}

	public abstract void inflateSub(RelativeLayout parent);

	public boolean processBack() {
		return false;
	}

	public void setSubMenuId(int subMenuId) {
		this.subMenuId = subMenuId;
	}

	public abstract void setTitle(TextView tv);

	public void show() {
		View v = View.inflate(context, LayoutRes.dlg_submenu, null);
		layout.addView(v);
		// Must be assigned before inflateSub runs, because subclasses such as GalleryDlg look up
		// their widgets through view during inflation.
		view = v;

		v.setOnClickListener(new NoOpClickListener(this));
		// 닫기
		Button bt = (Button) v.findViewById(IdRes.bt_close);
		bt.setOnClickListener(new CloseClickListener(this));

		// 타이틀 설정
		TextView tv = (TextView) v.findViewById(IdRes.tv_title);
		// The title is set before the content is inflated.
		setTitle(tv);

		// 확장 레이아웃 설정
		RelativeLayout rl = (RelativeLayout) v.findViewById(IdRes.rl_inflate);
		inflateSub(rl);
	}
}
