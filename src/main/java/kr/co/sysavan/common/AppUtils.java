/*
 * Static helpers built around one Application kept in app. They cover dp and pixel conversion,
 * screen size, strings and toasts, locale and density overrides, view layer types and stack-trace
 * text. setApp stores the Application and initialises AppContext. Most helpers that dereference
 * app throw NullPointerException until setApp has run; isDebugMode instead catches the exception
 * and returns false.
 */
package kr.co.sysavan.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

import kr.co.sysavan.sspatcher.AppContext;

public final class AppUtils {
	/**
	 * Package-visible, so other classes here can read it directly. In this file only setApp writes
	 * it.
	 */
	static Application app = null;

	/**
	 * Adds 0.5 before the int cast to round to the nearest pixel. For example, density 2.75 and dp
	 * 3 give 8.25 + 0.5 = 8.75, which becomes 8.
	 */
	public static int DPtoPx(float dp) {
		Resources res = app.getResources();
		return (int) ((res.getDisplayMetrics().density * dp) + 0.5d);
	}

	/**
	 * Adds the delimiter only between items. So [a, b, c] with ", " gives "a, b, c", an empty
	 * collection gives "", and a null item prints as "null".
	 */
	public static String JoinString(Collection<?> items, String delimiter) {
		StringBuilder sb = new StringBuilder();
		Iterator<?> it = items.iterator();
		while (it.hasNext()) {
			sb.append(it.next());
			if (!it.hasNext()) {
				break;
			}
			sb.append(delimiter);
		}
		return sb.toString();
	}

	/**
	 * Both Toast overloads post to the main thread through AppContext, so they can be called from
	 * any thread. The toast is shown for Toast.LENGTH_LONG.
	 */
	public static void Toast(final int resId) {
		AppContext.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(AppUtils.app, resId, Toast.LENGTH_LONG).show();
			}
		});
	}

	public static void Toast(final String text) {
		AppContext.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(AppUtils.app, text, Toast.LENGTH_LONG).show();
			}
		});
	}

	public static Application getApp() {
		return app;
	}

	public static DisplayMetrics getDisplayMetrics() {
		return app.getResources().getDisplayMetrics();
	}

	/**
	 * Gives RenderingType.Unknown below Honeycomb and also for a view with LAYER_TYPE_NONE.
	 */
	@SuppressLint({"NewApi"})
	public static int getRenderingType(View v) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			int layerType = v.getLayerType();
			if (layerType == View.LAYER_TYPE_HARDWARE) {
				return RenderingType.Hardware;
			}
			if (layerType == View.LAYER_TYPE_SOFTWARE) {
				return RenderingType.Sofeware;
			}
		}
		return RenderingType.Unknown;
	}

	/**
	 * Returns null for a null activity or when the window lookup throws.
	 */
	public static View getRootViewFromActivity(Activity activity) {
		if (activity != null) {
			try {
				return activity.getWindow().getDecorView().findViewById(android.R.id.content);
			} catch (Exception e) {
				return null;
			}
		}
		return null;
	}

	public static int getScreenHeight() {
		return getDisplayMetrics().heightPixels;
	}

	public static int getScreenWidth() {
		return getDisplayMetrics().widthPixels;
	}

	public static String getString(int resId) {
		return app.getString(resId);
	}

	/**
	 * A null or empty language keeps the current locale; otherwise only the language changes, and
	 * country and variant are kept. With applyIdealDensity, a size class below XLARGE is raised to
	 * XLARGE and density is forced to 1.0 (160 dpi), so one dp equals one pixel. Both changes go
	 * through updateConfiguration on the app's Resources.
	 */
	public static void initSpecificResource(String language, boolean applyIdealDensity) {
		Resources res = app.getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		if (!(language == null || language.equals(""))) {
			conf.locale = new Locale(language, conf.locale.getCountry(), conf.locale.getVariant());
		}
		if (applyIdealDensity) {
			int screenLayout = conf.screenLayout;
			if ((screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) < Configuration.SCREENLAYOUT_SIZE_XLARGE) {
				// Only the SCREENLAYOUT_SIZE_MASK bits are replaced; the other screenLayout flags
				// are kept.
				conf.screenLayout = (screenLayout & ~Configuration.SCREENLAYOUT_SIZE_MASK) | Configuration.SCREENLAYOUT_SIZE_XLARGE;
				dm.density = 1.0f;
				dm.densityDpi = DisplayMetrics.DENSITY_DEFAULT;
				dm.scaledDensity = dm.density;
			}
		}
		res.updateConfiguration(conf, dm);
	}

	/**
	 * The leanback feature is checked only on Lollipop and later, so earlier versions always get
	 * false.
	 */
	public static boolean isAndroidTVMode() {
		boolean isAndroidTVMode = false;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			isAndroidTVMode = app.getPackageManager().hasSystemFeature("android.software.leanback");
		}
		return isAndroidTVMode;
	}

	public static boolean isDebugMode() {
		boolean debugMode = false;
		try {
			if ((app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
				debugMode = true;
			}
		} catch (Exception e) {
		}
		return debugMode;
	}

	/**
	 * Whitespace-only text counts as empty, so "  " returns true, unlike TextUtils.isEmpty.
	 */
	public static boolean isEmptyString(String text) {
		if (text == null || text.trim().length() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Returns "" for a null throwable or when printing fails. The bytes are decoded with the
	 * platform default charset.
	 */
	public static String makeStackTrace(Throwable t) {
		String stackTrace = "";
		if (t == null) {
			return stackTrace;
		}
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			t.printStackTrace(new PrintStream(baos));
			baos.flush();
			stackTrace = new String(baos.toByteArray());
		} catch (Exception e) {
		}
		return stackTrace;
	}

	/**
	 * The inverse of DPtoPx, without rounding: 8 px at density 2.75 gives about 2.91 dp.
	 */
	public static float pxToDp(int px) {
		Resources res = app.getResources();
		return px / res.getDisplayMetrics().density;
	}

	/**
	 * Does nothing when the activity is null or has no content view.
	 */
	public static void setActivityForceSoftWareRendering(Activity activity) {
		View target = getRootViewFromActivity(activity);
		if (target != null) {
			setViewForceSoftWareRendering(target);
		}
	}

	/**
	 * Must run before AppLauncher or ContactManager need the Application. Until it does,
	 * SharedPrefs getters return their defaults and a contact load reads nothing. The same
	 * Application is also passed to AppContext.
	 */
	public static void setApp(Application application) {
		app = application;
		AppContext.initialize(app);
	}

	/**
	 * Below Honeycomb there are no layer types, so the call does nothing there.
	 */
	@SuppressLint({"NewApi"})
	public static void setViewForceSoftWareRendering(View v) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			v.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}
}
