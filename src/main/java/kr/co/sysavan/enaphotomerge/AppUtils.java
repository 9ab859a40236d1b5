/*
 * Holds the current Activity and a counter in static fields. getActivity returns null until
 * setActivity has been called.
 */
package kr.co.sysavan.enaphotomerge;

import android.app.Activity;
import android.app.Application;
import android.graphics.RectF;
import android.util.DisplayMetrics;

/**
 * The app's holders of the Application and the current Activity, with display helpers. What
 * kr.co.sysavan.common.AppUtils already does is handed on to it.
 */
public final class AppUtils {
	/**
	 * A static reference, so it keeps the last Activity set until another one replaces it.
	 */
	static Activity activity = null;
	static long uniqueCount = 0;

	private AppUtils() {}

	public static void setApplication(Application app) {
		kr.co.sysavan.common.AppUtils.setApp(app);
	}

	public static Application getApp() {
		return kr.co.sysavan.common.AppUtils.getApp();
	}

	public static void setActivity(Activity act) {
		activity = act;
	}

	public static Activity getActivity() {
		return activity;
	}

	public static void Toast(int resId) {
		kr.co.sysavan.common.AppUtils.Toast(resId);
	}

	public static DisplayMetrics getDisplayMetrics() {
		return kr.co.sysavan.common.AppUtils.getDisplayMetrics();
	}

	public static int DPtoPx(float dp) {
		return kr.co.sysavan.common.AppUtils.DPtoPx(dp);
	}

	/**
	 * A new rect; the one passed in stays as it is.
	 */
	public static RectF scaleRects(RectF r, float sx, float sy) {
		// Example: (10,20,30,40) with sx 2 and sy 0.5 gives (20,10,60,20).
		return new RectF(r.left * sx, r.top * sy, r.right * sx, r.bottom * sy);
	}

	/**
	 * A screen whose shorter side is over 800 px, the size PhotoExporter renders larger for.
	 */
	public static Boolean isHighResolutionDevice() {
		DisplayMetrics dm = getDisplayMetrics();
		// Example: 1080x1920 gives 1080 and true, while 720x1280 gives false.
		return Math.min(dm.widthPixels, dm.heightPixels) > 800;
	}

	/**
	 * Differs on every call.
	 */
	public static synchronized String getUniqueString() {
		// Example: "#<millis>_0" and then "#<millis>_1". The counter keeps two calls in the same
		// millisecond apart, and synchronized stops two threads from taking the same count.
		return "#" + System.currentTimeMillis() + "_" + (uniqueCount++);
	}
}
