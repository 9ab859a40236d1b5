/*
 * Callback given the computed state code; returning true skips built-in tinting.
 */
package kr.co.sysavan.halib;

public interface TintStateListener {
	boolean onDrawableStateChanged(TintStateImageView2 view, int stateCode);
}
