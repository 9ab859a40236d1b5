/*
 * Applies a colour filter chosen by the view's current state. The constructor fills a four-entry
 * tint table from styled attributes, and setTintAlongState replaces one entry and refreshes.
 * drawableStateChanged picks the entry for stateCode's result and then either sets the filter or
 * clears it. SSImageButton2 uses the same stateCode.
 */
package kr.co.sysavan.halib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 *
 * 상태(normal, pressed, disabled, selected)마다 정해진 tint 를 이미지에 바르는 이미지 뷰.
 *
 * 상태 코드: 0 = normal, 1 = pressed, 2 = disabled, 3 = selected (StyleableIds.SSTintState 순서와 같다)
 *
 * tint 0 은 필터 없음.
 *
 */
public class TintStateImageView extends ImageView {
	// Created on first use: View's constructor can already run drawableStateChanged (android:enabled),
	// before field initialisers.
	private int[] tintAlongState;

	public TintStateImageView(Context context) {
		this(context, null);
	}

	public TintStateImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TintStateImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// tintNormal, tintTouch, tintDisabled, tintSelected from XML; index i is state code i.
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.SSTintState, defStyle, 0);
		for (int i = 0; i < tints().length; i++) {
			tints()[i] = a.getColor(i, 0);
		}
		a.recycle();
	}

	/**
	 * stateCode must be 0 to 3, or the array access throws. refreshDrawableState reapplies the
	 * tint at once.
	 */
	public void setTintAlongState(int stateCode, int argb) {
		tints()[stateCode] = argb;
		refreshDrawableState();
	}

	public int getTintAlongState(int stateCode) {
		return tints()[stateCode];
	}

	/**
	 * The state code of the view: 0 normal, 1 pressed, 2 disabled, 3 selected.
	 */
	static int stateCode(View v) {
		// The order of the checks sets priority: a disabled view reports 2 even when pressed or
		// selected, and a view that is both pressed and selected reports 1.
		if (!v.isEnabled()) {
			return 2;
		} else if (v.isPressed()) {
			return 1;
		} else if (v.isSelected()) {
			return 3;
		}
		return 0;
	}

	private int[] tints() {
		if (tintAlongState == null) {
			tintAlongState = new int[4];
		}
		return tintAlongState;
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();

		int stateCode = stateCode(this);

		int tint = tints()[stateCode];
		if (tint == 0) {
			setColorFilter(null);
		} else {
			// SRC_ATOP paints the tint only over pixels the image has drawn and keeps the image's
			// own alpha.
			setColorFilter(tint, PorterDuff.Mode.SRC_ATOP);
		}
	}
}
