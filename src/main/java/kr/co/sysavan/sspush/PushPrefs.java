/*
 * Keeps the push module's settings as key/value entries in one private SharedPreferences file,
 * addressed by the PREF_ key constants. PushRequest reads locale, device and app identifiers
 * through getPref to build its form. SendResponseHandler clears the dirty flag and blanks the sent
 * key through the set...IfChanged helpers, which return true only when they wrote. Every method is
 * static and synchronized on the class, so one helper's read, compare and write never interleave
 * with another PushPrefs call in the same process.
 */
package kr.co.sysavan.sspush;

import android.content.Context;
import android.content.SharedPreferences;

final class PushPrefs {
    /**
     * Every method opens the file under this name; changing it would leave values already stored
     * under the old name unread.
     */
    private static final String PREFS_NAME = "kr.co.sysavan.sspush";

    /**
     * SendResponseHandler sets this to false once the server accepts a request.
     */
    public static final String PREF_DIRTY = "dirty";

    public static final String PREF_GCM_SENDERID = "sender_id";
    public static final String PREF_GCM_DEVICETOKEN = "device_token";

    public static final String PREF_NOTICENTER_APPNAME = "noticenter_appname";
    public static final String PREF_NOTICENTER_SMALL_ICON = "noticenter_small_icon";
    public static final String PREF_NOTICENTER_ICON_CIRCLE_COLOR = "noticenter_circle_color";
    public static final String PREF_NOTICENTER_ICON = "noticenter_icon";
    public static final String PREF_NOTICENTER_USE_LARGE_AND_SMALL_ICON = "noticenter_use_large_and_small_icon";
    public static final String PREF_NOTICENTER_BIGVIEW = "big_view";

    public static final String PREF_PAUSE_PUSH = "pause_push";
    public static final String PREF_BADGE_ENABLED = "badge_enabled";

    // PUSH_ON off
    public static final String PREF_PUSH_ONOFF = "push_onoff";

    // Lang, Country, Time
    public static final String PREF_LANGUGAGE = "langugage";
    /**
     * PushRequest.buildParams sends the language, country and timezone values as form fields of
     * the same names; the stored key text of the language constant must stay exactly as written,
     * or values saved under it are no longer found.
     */
    public static final String PREF_COUNTRY = "country";
    public static final String PREF_TIMEZONE = "timezone";
    // uid, ssapi_player_key, 앱 버전, 기기 정보
    public static final String PREF_DEVICEUID = "device_uid";
    /**
     * Sent as the playerkey field only when non-empty, while the app version and device fields
     * below are sent even when empty.
     */
    public static final String PREF_PLAYER_PUBLICKEY = "ssapi_playerkey";
    public static final String PREF_APPVERSION = "app_version";
    public static final String PREF_DEVICENAME = "device_name";
    public static final String PREF_DEVICEMODEL = "device_model";
    public static final String PREF_DEVICEVERSION = "device_version";

    // 사용자 지정 토픽 목록
    public static final String PREF_SSPUSH_TOPICS_FOR_APP = "ssapi_topics";
    // 시스템용 토픽 목록
    public static final String PREF_SSPUSH_TOPICS_FOR_SYSTEM = "ssapi_topics_for_system";

    // 큰 그림
    public static final String PREF_BIGPIC_RESID = "big_pic_resid";
    public static final String PREF_BIGPIC_URI = "big_pic_uri";

    public static final String PREF_MSG_ID = "msg_id";
    public static final String PREF_MSG_ID_TIME = "msg_id_time";

    /**
     * Its value becomes the path segment of the subscribe URL; when empty, sendToSSPushServer
     * falls back to the value under PREF_DEPRECATED_OLD_APPNAME, and it skips the request if both
     * are empty.
     */
    public static final String PREF_APPID = "appid_old_cmsid";

    public static final String PREF_TARGETINTENT = "target_intent";
    public static final String PREF_PUSHCLIENT_CLASSNAME = "pushclient_classname";

    // 등록 횟수
    public static final String PREF_REGISTER_CNT = "register_cnt2";

    @Deprecated
    public static final String PREF_DEPRECATED_OLD_APPNAME = "app_name";

    /**
     * Returns "" for an absent key, so callers test with TextUtils.isEmpty; like any
     * SharedPreferences string read, it throws ClassCastException if the key holds another type.
     */
    static synchronized String getPref(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);

        return settings.getString(key, "");
    }

    /**
     * With true stored and value false it writes and returns true; with false stored and value
     * false it returns false without writing.
     */
    static synchronized boolean setBooleanIfChanged(Context context, String key, boolean value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        // Defaulting to the opposite of value makes an absent key differ: with value false and no
        // stored key, stored is true, so it writes.
        boolean stored = settings.getBoolean(key, !value);
        // Here result means the values are already equal; the branches below invert it to mean a
        // write happened.
        boolean result = stored == value;

        if (result == false) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean(key, value);
            editor.commit();

            result = true;
        }
        else {
            result = false;
        }

        return result;
    }

    static synchronized boolean setStringIfChanged(Context context, String key, String value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        // The default is value with "NOT" prepended, which is three characters longer and so never
        // equal; with value "abc" and no stored key, stored is "NOTabc", the comparison fails and
        // the key is written.
        String stored = settings.getString(key, "NOT" + value);
        boolean result = stored.equals(value);

        if (result == false) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(key, value);
            editor.commit();

            result = true;
        }
        else {
            result = false;
        }

        return result;
    }

    static synchronized boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);

        return settings.getBoolean(key, defValue);
    }

    static synchronized int getInt(Context context, String key, int defValue) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);

        return settings.getInt(key, defValue);
    }

    static synchronized boolean setIntIfChanged(Context context, String key, int value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        // The default value + 1 always differs from value, even at Integer.MAX_VALUE where it
        // wraps to Integer.MIN_VALUE, so an absent key is always written; for value 5 with no key,
        // stored is 6 and the method writes 5 and returns true.
        int stored = settings.getInt(key, value + 1);
        boolean result = stored == value;

        if (result == false) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt(key, value);
            editor.commit();

            result = true;
        }
        else {
            result = false;
        }

        return result;
    }
}
