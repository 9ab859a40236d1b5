/*
 * Selects the slot when its photo view reports a touch-down; other touch actions are ignored.
 */
package kr.co.sysavan.enaphotomerge;

import android.view.MotionEvent;

final class PhotoTouchListener implements PhotoImageTouchListener {
 
 	final PhotoSlot slot;
 	PhotoTouchListener(PhotoSlot slot) { this.slot = slot; }
	@Override
	public final void onPhotoImageTouch(int action) {
		if(action == MotionEvent.ACTION_DOWN)
		{
			slot.selectSelf();
		}
	}
}
