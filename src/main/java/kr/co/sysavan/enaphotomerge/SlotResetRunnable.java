package kr.co.sysavan.enaphotomerge;

import android.view.View;

/**
 * Hides the close button first, then runs a 280 ms hide animation (0.7 x 400).
 */
final class SlotResetRunnable implements Runnable {

	final ResetClickListener outer;
 	final PhotoSlot s;
 	SlotResetRunnable(ResetClickListener outer, PhotoSlot s) { this.outer = outer; this.s = s; }
	@Override
	public final void run() {
		
		s.closeButton.setVisibility(View.GONE); 
		
		s.initView(true, 0.7f);
	}
}
