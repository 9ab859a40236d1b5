/*
 * Holds one JSON value of any kind (object, array or scalar) together with its text form. The
 * factories either parse text or wrap an existing org.json instance, and the getters then expose
 * the parsed object, its kind and the text.
 */
package kr.co.sysavan.api;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonValue
{

    private static final String TAG = "sssapi";

    /**
     * Set once at construction and never recomputed, so later changes to a wrapped JSONArray or
     * JSONObject do not show up here.
     */
    private String jsonString;

    /**
     * A JSONObject, a JSONArray, a scalar such as Integer, String or Boolean, or null after a
     * parse error.
     */
    private Object value;

    private JsonValue(final String json)
    {
        this.jsonString = json;
        this.value = JsonValue.parseJsonValue(json);
    }

    private JsonValue(final JSONArray array)
    {
        this.jsonString = array.toString();
        this.value = array;
    }

    private JsonValue(final JSONObject obj)
    {
        this.jsonString = obj.toString();
        this.value = obj;
    }

    private final static Object parseJsonValue(final String json)
    {
        Object obj = null;
        try
        {
            final String key = "k";
            // Wrapping the text as the value of key k lets JSONObject parse bare scalars too: 42
            // becomes { "k" : 42}, and get returns the Integer 42.
            final String input = String.format("{ \"%s\" : %s}", key, json);
            final JSONObject wrapper = new JSONObject(input);
            obj = wrapper.get(key);

        } catch (JSONException e)
        {
            // Malformed text is only logged; the instance keeps the raw text while its value stays
            // null.
            Log.e(TAG, "", e);
        }
        return obj;
    }

    public final static JsonValue parse(final String json)
    {
        return new JsonValue(json);
    }

    public final static JsonValue valueOf(final Number num)
    {
        JsonValue jsonValue = null;
        try
        {
            // Returns null instead of throwing when numberToString rejects the number, such as NaN
            // or an infinite value.
            jsonValue = new JsonValue(JSONObject.numberToString(num));
        } catch (final JSONException e)
        {
            e.printStackTrace();
        }
        return jsonValue;
    }

    public final static JsonValue valueOf(final String text)
    {
        // quote adds the surrounding quotes and escapes, so parsing yields the original Java
        // String.
        return new JsonValue(JSONObject.quote(text));
    }

    public final static JsonValue valueOf(final JSONArray array)
    {
        return new JsonValue(array);
    }

    public final static JsonValue valueOf(final JSONObject obj)
    {
        return new JsonValue(obj);
    }

    public final static JsonValue valueOf(final boolean bool)
    {
        final String boolStr = bool ? "true" : "false";
        return new JsonValue(boolStr);
    }

    public final JSONArray getJSONArray()
    {
        return (JSONArray) this.value;
    }

    public final JSONObject getJSONObject()
    {
        return (JSONObject) this.value;
    }

    public final String getJsonString()
    {
        return this.jsonString;
    }

    public final int getObjType()
    {
        // A null value left by a parse error is reported as JsonKind.Value.
        return this.value instanceof JSONObject ? JsonKind.JsonObject : this.value instanceof JSONArray ? JsonKind.JsonArray : JsonKind.Value;
    }

    public final Object getValueObject()
    {
        return this.value;
    }

    public final boolean isArray()
    {
        return this.value instanceof JSONArray;
    }

    public final boolean isObject()
    {
        return this.value instanceof JSONObject;
    }

    @Override
    public final String toString()
    {
        return this.getJsonString();
    }

}
