/*
 * One staggered reset step: hides the slot's close button, then clears the slot with a 280 ms hide
 * animation (0.7 × 400 ms).
 */
package kr.co.sysavan.enaphotomerge;

import android.view.View;

final class SlotResetRunnable implements Runnable {

	final ResetClickListener outer;
 	final PhotoSlot slot;
 	SlotResetRunnable(ResetClickListener outer, PhotoSlot slot) { this.outer = outer; this.slot = slot; }
	@Override
	public final void run() {
		
		slot.closeButton.setVisibility(View.GONE); 
		
		slot.initView(true, 0.7f);
	}
}
