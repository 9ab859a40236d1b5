/*
 * Maps progress t to 1 − (1 − t)³, moving fast at first and then easing off; 0.5 gives 0.875.
 */
package kr.co.sysavan.halib;

import android.view.animation.Interpolator;

public final class DecelerateCubicInterpolator implements Interpolator {
	@Override
	public final float getInterpolation(float input) {
		input -= 1.0f;
		return input * input * input + 1.0f;
	}
}
