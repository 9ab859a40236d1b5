/*
 * Reports each drawable state change of an image button to a single listener, as the numeric code
 * from TintStateImageView.stateCode. The listener is set with setOnDrawableStateChangedListener.
 */
package kr.co.sysavan.halib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 *
 * 상태가 바뀔 때마다 ButtonStateListener 에 상태 코드를 알려주는 이미지 버튼.
 *
 * 상태 코드: 0 = normal, 1 = pressed, 2 = disabled, 3 = selected (TintStateImageView2 와 같다)
 *
 */
public class SSImageButton2 extends ImageButton {
	ButtonStateListener stateListener;

	public SSImageButton2(Context context) {
		this(context, null);
	}

	public SSImageButton2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SSImageButton2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();

		int stateCode = TintStateImageView.stateCode(this);

		// The listener can receive the same code several times in a row, because
		// drawableStateChanged also runs for state flags that stateCode ignores, such as focus.
		if (stateListener != null) {
			stateListener.onDrawableStateChanged(this, stateCode);
		}
	}

	public void setOnDrawableStateChangedListener(ButtonStateListener l) {
		stateListener = l;
	}
}
