package kr.co.sysavan.enaphotomerge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * A horizontal scroller whose touch scrolling can be switched off. Only touch handling checks the
 * flag, so scrolling from code still works.
 */
public class LockableHorizontalScrollView extends HorizontalScrollView {

	private boolean scrollingEnabled = true;

	public LockableHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public LockableHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LockableHorizontalScrollView(Context context) {
		super(context);
	}

	public void setScrollingEnabled(boolean enabled) {
		scrollingEnabled = enabled;
	}

	public boolean isScrollable() {
		return scrollingEnabled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// if we can scroll pass the event to the superclass
			if (scrollingEnabled) {
				// When disabled, the down event returns false. The rest of that gesture then
				// normally isn't delivered here.
				return super.onTouchEvent(ev);
			}
			// only continue to handle the touch event if scrolling enabled
			return scrollingEnabled;
		default:
			return super.onTouchEvent(ev);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Don't do anything with intercepted touch events if
		// we are not scrollable
		if (!scrollingEnabled) {
			// Not intercepting while disabled lets child views keep receiving the touches.
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}

}
