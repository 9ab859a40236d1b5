/*
 * Maps the view's drawable state to one state code, lets stateListener claim it, and otherwise
 * applies the tint stored for that code through the superclass's getTintAlongState.
 */
package kr.co.sysavan.halib;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

/**
 *
 * 상태(normal, pressed, disabled, selected)에 따라 tint 와 투명도를 바꾸는 이미지 뷰.
 *
 * 상태 코드: 0 = normal, 1 = pressed, 2 = disabled, 3 = selected
 *
 * disabled 상태에서는 tint 대신 반투명(alpha 76)으로 그린다.
 *
 */
public class TintStateImageView2 extends TintStateImageView {
	TintStateListener stateListener;
	
	public TintStateImageView2(Context context) {
		this(context, null);
	}

	public TintStateImageView2(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TintStateImageView2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Pressed gets a non-zero tint; disabled and selected get 0, which drawableStateChanged
		// treats as no color filter.
		setTintAlongState(1, 0x66ffffff);
		setTintAlongState(2, 0);
		setTintAlongState(3, 0);
	}
	
	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		
		int[] currentImageState = getDrawableState();

		boolean selected = false, enabled = false, pressed = false;
		for (int stateAttr : currentImageState) {
			if (stateAttr == android.R.attr.state_enabled) {
				enabled = true;
			} else if (stateAttr == android.R.attr.state_pressed) {
				pressed = true;
			} else if (stateAttr == android.R.attr.state_selected) {
				selected = true;
			}
		}

		// Precedence is disabled, then pressed, then selected: enabled, selected and pressed
		// together give 1.
		int stateCode = 0;
		if (!enabled) {
			stateCode = 2;
		} else {
			if (selected) {
				stateCode = 3;
			}

			if (pressed) {
				stateCode = 1;
			}
		}

		// Reset first, so a listener that consumes the event starts from full alpha and no filter.
		setAlpha(255);
		setColorFilter(null);
		
		boolean needToApplyTint = true;

		if (stateListener != null) {
			needToApplyTint = !stateListener.onDrawableStateChanged(this, stateCode);
		}

		if (needToApplyTint) {
			int tint = getTintAlongState(stateCode);
			
			// Disabled ignores its tint and only fades.
			if (stateCode == 2) {
				setAlpha(76);
				setColorFilter(null);
			} else {
				setAlpha(255);
				if (tint == 0) {
					setColorFilter(null);
				} else {
					setColorFilter(getTintAlongState(stateCode), PorterDuff.Mode.SRC_ATOP);
				}
			}
		}
	}

	public void setOnDrawableStateChangedListener(TintStateListener l) {
		stateListener = l;
	}
}
