/*
 * Dialog button handler that empties the shared bitmap cache, then applies the template row and
 * item captured at construction to the owning layout panel.
 */
package kr.co.sysavan.enaphotomerge.panel;

import android.content.DialogInterface;

import kr.co.sysavan.enaphotomerge.BitmapCache;
import kr.co.sysavan.enaphotomerge.FrameItem;
import kr.co.sysavan.enaphotomerge.FrameRow;

final class ClearAllClickListener implements DialogInterface.OnClickListener {
	final LayoutOptionPanel owner;
	final FrameRow row;
	final FrameItem item;

	/* package */ClearAllClickListener(LayoutOptionPanel layoutOptionPanel,
			FrameRow row, FrameItem item) {
		this.owner = layoutOptionPanel;
		this.row = row;
		this.item = item;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The cache is emptied before the template is applied, so applyTemplate starts from an
		// empty cache.
		BitmapCache.inst().clearAll();
		owner.applyTemplate(row, item);
	}
}
