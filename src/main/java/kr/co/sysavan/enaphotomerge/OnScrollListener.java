/*
 * Callback interface whose single method receives a Rect on scroll.
 */
package kr.co.sysavan.enaphotomerge;

import android.graphics.Rect;

public interface OnScrollListener {
	void onScroll(Rect rect);
}
