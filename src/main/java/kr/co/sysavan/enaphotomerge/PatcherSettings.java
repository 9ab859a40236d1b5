/*
 * Reads and writes app settings in one private SharedPreferences file named "enaphotomerge_pref".
 * Nothing is read or written until setApplication supplies a context: before that, the getters
 * return their defaults and the setters do nothing. The JSON getters each re-parse the whole
 * string stored under PatcherOption and pull out one named section. They return null when that
 * string is empty, malformed or lacks the section.
 */
package kr.co.sysavan.enaphotomerge;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kr.co.sysavan.common.AppUtils;

public final class PatcherSettings {
	private static PatcherSettings instance = null;
	/**
	 * Created on first call; every caller then shares this instance and the application it holds.
	 */
	public static PatcherSettings inst() {
		if (instance == null) {
			instance = new PatcherSettings();
		}		
		return instance;
	}
	
	/**
	 * A JSONException from parsing or a missing "push" key is swallowed, so callers must handle
	 * null.
	 */
	public final JSONObject getAppPush() {
		String s = getPrefString(PatcherOption, "");
		JSONObject appPush = null;
		try {
			if (s.length() > 0) {
				JSONObject jo = new JSONObject(s);
				appPush = jo.getJSONObject("push");
			}
		} catch (JSONException e) {
		}
		return appPush;
	}
	
	/**
	 * Same pattern as getAppPush, for the "pref" object.
	 */
	public final JSONObject getAppPref() {
		String s = getPrefString(PatcherOption, "");
		JSONObject appPref = null;
		try {
			if (s.length() > 0) {
				JSONObject jo = new JSONObject(s);
				appPref = jo.getJSONObject("pref");
			}
		} catch (JSONException e) {
		}
		return appPref;
	}

	/**
	 * Same pattern, for the "katalk_unlock_info" object.
	 */
	public final JSONObject getKatalkUnlockInfo() {
		String s = getPrefString(PatcherOption, "");
		JSONObject jo_info = null;
		try {
			if (s.length() > 0) {
				JSONObject jo = new JSONObject(s);
				jo_info = jo.getJSONObject("katalk_unlock_info");
			}
		} catch (JSONException e) {
		}
		return jo_info;
	}
	
	/**
	 * Same pattern, for the "appoftheday" object.
	 */
	public final JSONObject getAppOfTheDay() {
		String s = getPrefString(PatcherOption, "");
		JSONObject appOfTheDay = null;
		try {
			if (s.length() > 0) {
				JSONObject jo = new JSONObject(s);
				appOfTheDay = jo.getJSONObject("appoftheday");
			}
		} catch (JSONException e) {
		}
		return appOfTheDay;
	}
	
	/**
	 * Picks the FAQ array by device language. For example, "ja" reads the "ja" array, while "fr"
	 * falls back to "en". If the "ko" or "ja" array is absent, the result is null rather than the
	 * "en" array.
	 */
	public final JSONArray getFAQ() {
		String s = getPrefString(PatcherOption, "");
		JSONArray ja = null;
		try {			
			if (s.length() > 0) {
				JSONObject jo = new JSONObject(s);
				jo = jo.getJSONObject("faq");
				// Reuses s to hold the lowercased language code once the JSON text has been
				// parsed.
				s = AppUtils.getApp().getResources().getConfiguration().locale.getLanguage().toLowerCase();				
				if (s.equalsIgnoreCase("ko") || s.equalsIgnoreCase("ja")) {
					ja = jo.getJSONArray(s);
				} else {
					ja = jo.getJSONArray("en");					
				}			
			}
		} catch (JSONException e) {
		}
		
		return ja;
	}
	
	/**
	 * Same pattern, for the "layout" object.
	 */
	public final JSONObject getLayout() {
		String s = getPrefString(PatcherOption, "");
		JSONObject jo_layout = null;
		try {
			if (s.length() > 0) {
				JSONObject jo = new JSONObject(s);
				jo_layout = jo.getJSONObject("layout");
			}
		} catch (JSONException e) {
		}
		return jo_layout;
	}
	
	public static Boolean LayoutSelected = false;
	/**
	 * LayoutColorDefault is both the fallback stored index and the table slot used when the stored
	 * index is too large.
	 */
	public static final int LayoutRatioXDefault = 1;
	public static final int LayoutRatioYDefault = 1;
	public static final int LayoutColorDefault = 0;
	public static final int LayoutRoundDefault = 0;
	public static final int LayoutBorderWidthDefault = 10;
	public static final int OptionImageQualityDefault = 80;
	public static final boolean OptionUseInAppGalleryDefault = true;

	/**
	 * Twenty ARGB entries, indexed by the int stored under LayoutColor.
	 */
	public static final int[] LayoutColorTable = new int[] {
		0xffffffff, 0xff000000, 0xff888888, 
		0xffff00a3, 0xff25f8df, 0xff00a3ff, 
		0xffa700ff, 0xff9cff00, 0xffff3600,
		0xfffff82c, 0xff0dae00, 0xff774e21, 		
		0xffc2fdff, 0xff344884, 0xff00b1b1, 
		0xffff906d, 0xffd4baff, 0xff93dfab, 		
		0xffffafeb, 0xfff7efcd,
	};

	/**
	 * Maps the stored index to a colour. For example, a stored 3 returns entry 3, while 25 (not
	 * below 20) returns entry 0.
	 */
	public final int getColor() {
		int color = getPrefInt(LayoutColor, LayoutColorDefault);
		if (color < LayoutColorTable.length) {
			return LayoutColorTable[color];
		} else {
			return LayoutColorTable[LayoutColorDefault];
		}
	}
	
	/**
	 * These strings are the keys actually written to the file, so changing one leaves values saved
	 * under the old key unread.
	 */
	public static String LayoutRound = "LayoutRound";
	public static String LayoutBorderWidth = "LayoutBorderWidth";
	public static String LayoutColor = "LayoutColor";
	public static String LayoutRatioX = "LayoutRatioX";
	public static String LayoutRatioY = "LayoutRatioY";
	
	public static String OptionImageQuality = "ImageQuality";
	public static String OptionUseInAppGallery = "UseInAppGallery";

	/**
	 * Key of the single JSON document that every JSON getter parses.
	 */
	public static String PatcherOption = "patcher_option";
	
	/**
	 * Every preference method checks this first; while it is null, reads give defaults and writes
	 * are dropped.
	 */
	private Application application = null;
	public final void setApplication(Application app) {
		application = app;
	}

	/**
	 * Once the file is read, defaultValue is unboxed, so a null default then throws
	 * NullPointerException. A key saved with another type makes getBoolean throw
	 * ClassCastException instead of returning the default.
	 */
	public final Boolean getPrefBoolean(String key, Boolean defaultValue) {
		Boolean value = defaultValue;
		if (application != null) {
			SharedPreferences sharedPref = application.getSharedPreferences("enaphotomerge_pref", Context.MODE_PRIVATE);	
			if (sharedPref != null) {
				value = sharedPref.getBoolean(key, defaultValue);
			}
		}		
		return value;
	}
	
	/**
	 * commit() writes to disk before returning, so a following get sees the new value.
	 */
	public final void setPrefBoolean(String key, Boolean value) {
		if (application != null) {
			SharedPreferences sharedPref = application.getSharedPreferences("enaphotomerge_pref", Context.MODE_PRIVATE);	
			if (sharedPref != null) {
				SharedPreferences.Editor sharedPrefEditor = sharedPref.edit();
				if (sharedPrefEditor != null) {
					sharedPrefEditor.putBoolean(key, value);
					sharedPrefEditor.commit();
				}
			}
		}		
	}
	
	/**
	 * Returns defaultValue when there is no application or no such key. A key stored with a
	 * non-int type throws ClassCastException.
	 */
	public final int getPrefInt(String key, int defaultValue) {
		int value = defaultValue;
		if (application != null) {
			SharedPreferences sharedPref = application.getSharedPreferences("enaphotomerge_pref", Context.MODE_PRIVATE);	
			if (sharedPref != null) {
				value = sharedPref.getInt(key, defaultValue);
			}
		}
		
		return value;
	}

	/**
	 * Synchronous commit, as in setPrefBoolean; with no application the value is silently lost.
	 */
	public final void setPrefInt(String key, int value) {
		if (application != null) {
			SharedPreferences sharedPref = application.getSharedPreferences("enaphotomerge_pref", Context.MODE_PRIVATE);	
			if (sharedPref != null) {
				SharedPreferences.Editor sharedPrefEditor = sharedPref.edit();
				if (sharedPrefEditor != null) {
					sharedPrefEditor.putInt(key, value);
					sharedPrefEditor.commit();
				}
			}
		}
	}
	
	/**
	 * Returns defaultValue, which may be null, when the key is absent or no application is set.
	 */
	public final String getPrefString(String key, String defaultValue) {
		String value = defaultValue;
		if (application != null) {
			SharedPreferences sharedPref = application.getSharedPreferences("enaphotomerge_pref", Context.MODE_PRIVATE);	
			if (sharedPref != null) {
				value = sharedPref.getString(key, defaultValue);
			}
		}
		
		return value;		
	}
	
	/**
	 * Synchronous commit; a null value passed to putString removes the key, like remove.
	 */
	public final void setPrefString(String key, String value) {
		if (application != null) {
			SharedPreferences sharedPref = application.getSharedPreferences("enaphotomerge_pref", Context.MODE_PRIVATE);	
			if (sharedPref != null) {
				SharedPreferences.Editor sharedPrefEditor = sharedPref.edit();
				if (sharedPrefEditor != null) {
					sharedPrefEditor.putString(key, value);
					sharedPrefEditor.commit();
				}
			}
		}		
	}
	
	/**
	 * The Float default is unboxed at the next line even when no application is set, so null
	 * always throws here.
	 */
	public final float getPrefFloat(String key, Float defaultValue) {
		float value = defaultValue;
		if (application != null) {
			SharedPreferences sharedPref = application.getSharedPreferences("enaphotomerge_pref", Context.MODE_PRIVATE);	
			if (sharedPref != null) {
				value = sharedPref.getFloat(key, defaultValue);
			}
		}
		
		return value;
	}

	/**
	 * value is unboxed by putFloat, so a null value throws once the editor is reached.
	 */
	public final void setPrefFloat(String key, Float value) {
		if (application != null) {
			SharedPreferences sharedPref = application.getSharedPreferences("enaphotomerge_pref", Context.MODE_PRIVATE);	
			if (sharedPref != null) {
				SharedPreferences.Editor sharedPrefEditor = sharedPref.edit();
				if (sharedPrefEditor != null) {
					sharedPrefEditor.putFloat(key, value);
					sharedPrefEditor.commit();
				}
			}
		}
	}
			
}
