/*
 * View click handler bound to one template row and item. A click forwards them to the layout
 * panel's tryApplyTemplate rather than to applyTemplate directly.
 */
package kr.co.sysavan.enaphotomerge.panel;

import android.view.View;

import kr.co.sysavan.enaphotomerge.FrameItem;
import kr.co.sysavan.enaphotomerge.FrameRow;

final class DelegateClickListener implements View.OnClickListener {
	final LayoutOptionPanel owner;
	final FrameRow row;
	final FrameItem item;

	/* package */DelegateClickListener(LayoutOptionPanel layoutOptionPanel,
			FrameRow row, FrameItem item) {
		this.owner = layoutOptionPanel;
		this.row = row;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		owner.tryApplyTemplate(row, item);
	}
}
