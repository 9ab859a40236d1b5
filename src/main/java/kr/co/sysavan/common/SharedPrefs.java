/*
 * Reads and writes typed values in one preferences file of the Application held by AppUtils, and
 * can log the whole file. Getters return the given default when there is no Application yet or the
 * key is missing, and setters then do nothing. Writes use commit, which blocks until the value is
 * stored, so a setter called on the main thread waits for the write.
 */
package kr.co.sysavan.common;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;

/**
 * Every key lives in one preferences file named by prefsName, opened with MODE_PRIVATE.
 */
public final class SharedPrefs {
	/**
	 * Changing this name points every method at a different file; values stored under the old name
	 * stay there unread.
	 */
	private static String prefsName = "SSPreferrence";

	/**
	 * Logs each entry at debug level under tag SSPreference as (key)=(value)(TypeName), for
	 * example (count)=(3)(Integer). It calls getApp() without a null check, so it needs setApp
	 * first.
	 */
	public static void dump() {
		SharedPreferences prefs = AppUtils.getApp().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		StringBuilder sb = new StringBuilder();
		sb.append("Dumping shared preferences...\n");
		Map<String, ?> map = prefs.getAll();
		for (Map.Entry<String, ?> entry : map.entrySet()) {
			Object value = entry.getValue();
			if (value == null) {
				sb.append(String.format("(%s)=(null)%n", entry.getKey()));
			} else {
				sb.append(String.format("(%s)=(%s)(%s)%n", entry.getKey(), String.valueOf(value), value.getClass().getSimpleName()));
			}
		}
		sb.append("Dump complete\n");
		Log.d("SSPreference", sb.toString());
	}

	/**
	 * A null def is returned unchanged when there is no Application, but throws
	 * NullPointerException once there is one, because it is unboxed. A key stored with another
	 * type throws ClassCastException from SharedPreferences.
	 */
	public static Boolean getPrefBoolean(String name, Boolean def) {
		Boolean ret = def;
		Application app = AppUtils.getApp();
		if (app != null) {
			SharedPreferences prefs = AppUtils.getApp().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
			if (prefs != null) {
				ret = Boolean.valueOf(prefs.getBoolean(name, def.booleanValue()));
			}
		}
		return ret;
	}

	/**
	 * def is unboxed on the first line, so a null default throws even before an Application
	 * exists.
	 */
	public static float getPrefFloat(String name, Float def) {
		float ret = def.floatValue();
		Application app = AppUtils.getApp();
		if (app != null) {
			SharedPreferences prefs = AppUtils.getApp().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
			if (prefs != null) {
				ret = prefs.getFloat(name, def.floatValue());
			}
		}
		return ret;
	}

	/**
	 * Returns def when there is no Application or the key is missing; a key stored with another
	 * type throws ClassCastException.
	 */
	public static int getPrefInt(String name, int def) {
		int ret = def;
		Application app = AppUtils.getApp();
		if (app != null) {
			SharedPreferences prefs = AppUtils.getApp().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
			if (prefs != null) {
				ret = prefs.getInt(name, def);
			}
		}
		return ret;
	}

	/**
	 * A null def is allowed and is returned when the key is missing.
	 */
	public static String getPrefString(String name, String def) {
		String ret = def;
		Application app = AppUtils.getApp();
		if (app != null) {
			SharedPreferences prefs = AppUtils.getApp().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
			if (prefs != null) {
				ret = prefs.getString(name, def);
			}
		}
		return ret;
	}

	/**
	 * value is unboxed, so null throws NullPointerException. The boolean result of commit is not
	 * returned to the caller, and the same holds for the other setters.
	 */
	public static void setPrefBoolean(String name, Boolean value) {
		Application app = AppUtils.getApp();
		if (app != null) {
			SharedPreferences prefs = AppUtils.getApp().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
			if (prefs != null) {
				SharedPreferences.Editor edit = prefs.edit();
				if (edit != null) {
					edit.putBoolean(name, value.booleanValue());
					edit.commit();
				}
			}
		}
	}

	public static void setPrefFloat(String name, Float value) {
		Application app = AppUtils.getApp();
		if (app != null) {
			SharedPreferences prefs = AppUtils.getApp().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
			if (prefs != null) {
				SharedPreferences.Editor edit = prefs.edit();
				if (edit != null) {
					edit.putFloat(name, value.floatValue());
					edit.commit();
				}
			}
		}
	}

	public static void setPrefInt( String name, int value) {
		Application app = AppUtils.getApp();
		if (app != null) {
			SharedPreferences prefs = AppUtils.getApp().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
			if (prefs != null) {
				SharedPreferences.Editor edit = prefs.edit();
				if (edit != null) {
					edit.putInt(name, value);
					edit.commit();
				}
			}
		}
	}

	/**
	 * A null value removes the key, since putString with null acts like remove.
	 */
	public static void setPrefString(String name, String value) {
		Application app = AppUtils.getApp();
		if (app != null) {
			SharedPreferences prefs = AppUtils.getApp().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
			if (prefs != null) {
				SharedPreferences.Editor edit = prefs.edit();
				if (edit != null) {
					edit.putString(name, value);
					edit.commit();
				}
			}
		}
	}
}
