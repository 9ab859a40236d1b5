/*
 * Dialog confirm handler that applies the frame row and item captured at construction to the
 * owning layout panel. Unlike ClearAllClickListener, it leaves the bitmap cache as it is.
 */
package kr.co.sysavan.enaphotomerge.panel;

import android.content.DialogInterface;

import kr.co.sysavan.enaphotomerge.FrameItem;
import kr.co.sysavan.enaphotomerge.FrameRow;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
	final LayoutOptionPanel owner;
	final FrameRow row;
	final FrameItem item;

	/* package */ConfirmClickListener(LayoutOptionPanel layoutOptionPanel,
			FrameRow row, FrameItem item) {
		this.owner = layoutOptionPanel;
		this.row = row;
		this.item = item;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.applyTemplate(row, item);
	}
}
