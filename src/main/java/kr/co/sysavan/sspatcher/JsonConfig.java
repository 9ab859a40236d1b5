/*
 * Reads a JSON object with per-variant overrides: each lookup first tries the key name.suffix and
 * falls back to the plain name. With suffix "ko", getString("title") returns "title.ko" if that
 * key exists, else "title". Nested objects are wrapped with the same suffix, so the override rule
 * holds at every depth. The get methods throw JSONException as JSONObject does when the chosen key
 * is missing or mistyped, while the opt methods return a default.
 */
package kr.co.sysavan.sspatcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class JsonConfig {
	final PatchManager owner;
	
	private JSONObject json;
	private String suffix;

	public JsonConfig(PatchManager outer, JSONObject data, String suffix) {
		owner = outer;
		json = data;
		// A null suffix is formatted as the text "null", so only keys ending in ".null" would then
		// override.
		this.suffix = suffix;
	}

	public final Object get(String name) throws JSONException {
		String key = String.format("%s.%s", name, suffix);
		// Presence alone decides: once the suffixed key exists it is used even if its value has
		// the wrong type, so the get throws instead of falling back to the plain key.
		if (json.has(key)) {
			return json.get(key);
		}

		return json.get(name);
	}

	public final boolean getBoolean(String name) throws JSONException {
		String key = String.format("%s.%s", name, suffix);
		if (json.has(key)) {
			return json.getBoolean(key);
		}

		return json.getBoolean(name);
	}

	public final double getDouble(String name) throws JSONException {
		String key = String.format("%s.%s", name, suffix);
		if (json.has(key)) {
			return json.getDouble(key);
		}

		return json.getDouble(name);
	}

	public final int getInt(String name) throws JSONException {
		String key = String.format("%s.%s", name, suffix);
		if (json.has(key)) {
			return json.getInt(key);
		}

		return json.getInt(name);
	}

	public final JSONArray getJSONArray(String name) throws JSONException {
		String key = String.format("%s.%s", name, suffix);
		if (json.has(key)) {
			return json.getJSONArray(key);
		}

		return json.getJSONArray(name);
	}

	public final JsonConfig getJSONObject(String name) throws JSONException {
		String key = String.format("%s.%s", name, suffix);
		if (json.has(key)) {
			return new JsonConfig(owner, json.getJSONObject(key), suffix);
		}

		return new JsonConfig(owner, json.getJSONObject(name), suffix);
	}

	public final long getLong(String name) throws JSONException {
		String key = String.format("%s.%s", name, suffix);
		if (json.has(key)) {
			return json.getLong(key);
		}

		return json.getLong(name);
	}

	public final String getString(String name) throws JSONException {
		String key = String.format("%s.%s", name, suffix);
		if (json.has(key)) {
			return json.getString(key);
		}

		return json.getString(name);
	}

	public final Object opt(String name) {
		String key = String.format("%s.%s", name, suffix);
		if (json.has(key)) {
			return json.opt(key);
		}

		return json.opt(name);
	}

	public final boolean optBoolean(String name, boolean defaultValue) {
		String key = String.format("%s.%s", name, suffix);
		// Here too a present suffixed key wins, so an override that can't be converted yields
		// defaultValue even when the plain key holds a valid value.
		if (json.has(key)) {
			return json.optBoolean(key, defaultValue);
		}

		return json.optBoolean(name, defaultValue);
	}

	public final double optDouble(String name, double defaultValue) {
		String key = String.format("%s.%s", name, suffix);
		if (json.has(key)) {
			return json.optDouble(key, defaultValue);
		}

		return json.optDouble(name, defaultValue);
	}

	public final int optInt(String name, int defaultValue) {
		String key = String.format("%s.%s", name, suffix);
		if (json.has(key)) {
			return json.optInt(key, defaultValue);
		}

		return json.optInt(name, defaultValue);
	}

	public final JSONArray optJSONArray(String name) {
		String key = String.format("%s.%s", name, suffix);
		if (json.has(key)) {
			return json.optJSONArray(key);
		}

		return json.optJSONArray(name);
	}

	/**
	 * Returns null when neither key holds an object.
	 */
	public final JsonConfig optJSONObject(String name) {
		String key = String.format("%s.%s", name, suffix);
		// Unlike the other lookups, this tests the value and not just the key, so a suffixed key
		// that holds a non-object falls through to the plain key.
		if (json.optJSONObject(key) != null) {
			return new JsonConfig(owner, json.optJSONObject(key), suffix);
		}

		if (json.optJSONObject(name) != null) {
			return new JsonConfig(owner, json.optJSONObject(name), suffix);
		}

		return null;
	}

	public final long optLong(String name, long defaultValue) {
		String key = String.format("%s.%s", name, suffix);
		if (json.has(key)) {
			return json.optLong(key, defaultValue);
		}

		return json.optLong(name, defaultValue);
	}

	public final String optString(String name, String defaultValue) {
		String key = String.format("%s.%s", name, suffix);
		if (json.has(key)) {
			return json.optString(key, defaultValue);
		}

		return json.optString(name, defaultValue);
	}
}
