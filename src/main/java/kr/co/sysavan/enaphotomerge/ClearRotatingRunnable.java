/*
 * Posted 200 ms after a photo load to release the slot's rotate lock.
 */
package kr.co.sysavan.enaphotomerge;

final class ClearRotatingRunnable implements Runnable {
 
 	final PhotoSlot slot;
 	ClearRotatingRunnable(PhotoSlot slot) { this.slot = slot; }
	@Override
	public final void run() {
		slot.rotating = false;
	}
}
