package kr.co.sysavan.enaphotomerge.panel;

import android.view.View;

import kr.co.sysavan.enaphotomerge.FrameItem;
import kr.co.sysavan.enaphotomerge.FrameRow;

/**
 * View click handler that passes its fixed row and item to owner.tryApplyTemplate.
 */
final class DelegateClickListener implements View.OnClickListener {
	final LayoutOptionPanel owner;
	final FrameRow r;
	final FrameItem item;

	/* package */DelegateClickListener(LayoutOptionPanel layoutOptionPanel,
			FrameRow r, FrameItem item) {
		this.owner = layoutOptionPanel;
		this.r = r;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		owner.tryApplyTemplate(r, item);
	}
}
