/*
 * Maps animation progress t to t cubed, so motion starts slowly and speeds up; 0.5 gives 0.125.
 */
package kr.co.sysavan.halib;

import android.view.animation.Interpolator;

public final class AccelerateCubicInterpolator implements Interpolator {
	@Override
	public final float getInterpolation(float input) {
		return input * input * input;
	}
}
