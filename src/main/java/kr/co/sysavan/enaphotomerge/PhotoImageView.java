package kr.co.sysavan.enaphotomerge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * Zoomable image view that passes the masked action to an optional listener after the library has
 * handled each touch.
 */
public class PhotoImageView extends ImageViewTouch {

	private PhotoImageTouchListener	touchListener = null;

	public PhotoImageView (Context context, AttributeSet attrs) {
		super (context, attrs);
	}


	@Override
	public boolean onTouchEvent (MotionEvent event) {
		boolean returnValue = super.onTouchEvent (event);
		int action = event.getAction ();
		// Masking drops the pointer index, so a second finger's 0x105 becomes 5, which is
		// ACTION_POINTER_DOWN.
		action = action & MotionEvent.ACTION_MASK;
		if (touchListener != null) touchListener.onPhotoImageTouch (action);
		return returnValue;
	}
	
	
	public void setInitZoom (float zoom) {
		this.setMinMaxZoom (zoom);
		this.zoomTo (zoom, 30.0f);
		this.mScaleFactor = zoom;
		this.mDoubleTapDirection = 1;
		this.invalidate ();
	}
	
	public void setOnPhotoImageTouchListener (PhotoImageTouchListener listener) {
		touchListener = listener;
	}
}
