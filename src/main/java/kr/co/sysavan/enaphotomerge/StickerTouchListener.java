package kr.co.sysavan.enaphotomerge;

import android.view.MotionEvent;
import android.view.View;

/**
 * Picks the gesture mode on ACTION_DOWN and sends the following events to the matching handler of
 * the sticker.
 */
final class StickerTouchListener implements View.OnTouchListener {
	final StickerView sticker;
	StickerTouchListener(StickerView sticker) { this.sticker = sticker; }
	@Override
	public final boolean onTouch(View v, MotionEvent evt) {
		// Raw screen coordinates do not shift while the view moves under the finger; less the
		// parent's screen position they are in the parent's space, like the sticker's centre.
		int[] parentOnScreen = new int[2];
		((View) sticker.getParent()).getLocationOnScreen(parentOnScreen);
		final int x = (int) evt.getRawX() - parentOnScreen[0];
		final int y = (int) evt.getRawY() - parentOnScreen[1];
		int action = evt.getAction() & MotionEvent.ACTION_MASK;
		
		if (action == MotionEvent.ACTION_DOWN) {						
			sticker.centerPoint.x = sticker.getLeft() + sticker.getWidth()/2;
			sticker.centerPoint.y = sticker.getTop() + sticker.getHeight()/2;
			
			// touching the bottom-right corner scales and rotates, anywhere else moves
			if ((int)evt.getX() > sticker.getWidth() - 100 &&
				(int)evt.getY() > sticker.getHeight() - 100) {
				sticker.touchMode = TouchMode.SCALE_AND_ROTATE;
			} else {
				sticker.touchMode = TouchMode.MOVE;
			}
		}
		
		// Cleared before dispatch, so no handler receives ACTION_UP.
		if (action == MotionEvent.ACTION_UP) {				
			sticker.touchMode = TouchMode.NONE;
		}

		switch (sticker.touchMode) {
		case TouchMode.SCALE_AND_ROTATE:
			sticker.handleScale(action, x, y);
			sticker.handleRotate(action, x, y);		
			break;
		case TouchMode.MOVE:			
			sticker.onDrag(action, x, y);
			break;
		case TouchMode.NONE:
			break;
		}
		
		if (sticker.frameView != null) {
			sticker.frameView.invalidate();
		}
		// Consuming every event keeps the MOVE and UP events of the gesture coming here.
		return true;
	}
	
}
