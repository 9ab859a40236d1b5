/*
 * Holds the settings for one push notification in mutable public fields. parse fills them from an
 * incoming Bundle. It first works out defaults from the bundle's msg and badge entries, from
 * PushSettings and from the app's own label and icon. It then overrides those defaults with
 * entries from a JSON string under extjson. convertToBundle copies every field into a new Bundle
 * under snake_case keys, some of which differ from the keys parse reads. Because parse overwrites
 * fields in place, any field a given path skips keeps its value from an earlier parse or from its
 * initializer.
 */
package kr.co.sysavan.sspush;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushMessage {
	
    
    
    
    
    
    //
    // for notification settings
    //
    public int badge_cnt = 0;
    /**
     * Defaults to true, and parse also falls back to true when the bundle has no boolean wake_on.
     */
    public boolean wake_on = true;
    public int largeIconResId = 0;
    public int smallIconResId = 0;
    /**
     * An ARGB int; 0xffffffff is opaque white.
     */
    public int smallIconCircleColor = 0xffffffff;
    
    /**
     * parse can store any string here from the JSON style entry; only the fallback path and the
     * pre-API16 check force the txt value.
     */
    public String style = PushStyles.txt;
    public String img = PushValues.def;
    public String ticker = "";
    public String title = "";
    public String msg = "";
    
    public String bigTitle = "";
    public String bigMsg = "";
    
    /**
     * Sound, vibration and light default to the sys marker, and the JSON path resets them to it
     * when their keys are absent.
     */
    public String sound = PushValues.sys;
    public String vibrate = PushValues.sys;
    public String vibratePatterns = "";
    public String light = PushValues.sys;
    
    
    public String uid = "";
    public boolean ignoreIfEqual = false;
    /**
     * Kept as the raw, trimmed JSON string; nothing here parses or checks its format.
     */
    public String expiredDate = "";
    
    public String includeCountries = "";
    public String excludeCountries = "";
    
    public String meta = "";
    /**
     * Unlike most string fields, parse stores touchEvt, touchEvtData and minimumAppVersion without
     * trimming.
     */
    public String touchEvt = PushValues.def;
    public String touchEvtData = "";
    public String minimumAppVersion = "";
    
    
    
    
    public static final String ASSET_IMG_URI_PREFIX = "file:///android_asset/";
    
    
    
    
    /**
     * Builds a fresh Bundle on each call. The badge count goes out as an int under badge_cnt,
     * while parse reads the incoming count as a string under badge.
     */
    public final Bundle convertToBundle() {
        
        Bundle pl = new Bundle();
        
        pl.putInt("badge_cnt", badge_cnt);
        pl.putBoolean("wake_on", wake_on);
        
        pl.putInt("large_icon_resid", largeIconResId);
        pl.putInt("small_icon_resid", smallIconResId);
        pl.putInt("small_icon_color_value", smallIconCircleColor);
        
        pl.putString("style", style);
        pl.putString("img", img);
        pl.putString("ticker", ticker);
        pl.putString("title", title);
        pl.putString("msg", msg);
        
        pl.putString("big_title", bigTitle);
        pl.putString("big_msg", bigMsg);
        
        pl.putString("sound", sound);
        pl.putString("vibrate", vibrate);
        pl.putString("vibrate_patterns", vibratePatterns);
        pl.putString("light", light);
        
        pl.putString("uid", uid);
        pl.putBoolean("ignore_if_equal", ignoreIfEqual);
        pl.putString("expired_date", expiredDate);
        
        pl.putString("include_countries", includeCountries);
        pl.putString("exclude_countries", excludeCountries);
        
        pl.putString("meta", meta);
        pl.putString("touch_evt", touchEvt);
        pl.putString("touch_evt_data", touchEvtData);
        pl.putString("minimum_appversion", minimumAppVersion);
        
        return pl;
    }
    
    
    
    
    
    //
    // public methods
    //
    
    public final boolean parse(Context context, Bundle pl) {
        
        // Becomes true only once extjson has parsed as a JSON object and every field has been
        // assigned from it.
        boolean parsed = false;
        
        PackageManager pm = context.getPackageManager();
        
        String defMsg = pl.getString("msg");
        // A missing msg entry becomes "", so title and message defaults are never null.
        defMsg = (defMsg == null ? "" : defMsg);
        
        // Prefers the app name stored in PushSettings and falls back to the package manager's
        // application label.
        String defTitle = PushSettings.getAppName(context);
        if ( TextUtils.isEmpty(defTitle) ) {
            defTitle = (String) pm.getApplicationLabel(context.getApplicationInfo());
        }
        
        int defLargeIcon = PushSettings.getIconResVal(context);
        // Both -1 and 0 count as unset, so the app's own icon is used instead.
        if (defLargeIcon == -1 || defLargeIcon == 0) {
            defLargeIcon = context.getApplicationInfo().icon;
        }
        
        // The small icon and circle color are used exactly as PushSettings returns them, with no
        // fallback.
        int defSmallIcon = PushSettings.getSmallIconResVal(context);
        
        int defIconCircleColor = PushSettings.getIconCircleColorVal(context);
        
        int defBadgeCnt = 0;
        // A non-numeric badge such as "abc" or " 5" throws inside parseInt and is swallowed,
        // leaving the count at 0; "5" gives 5.
        try {
        	String badge = pl.getString("badge");
        	if ( badge != null && badge.length() > 0 )
        		defBadgeCnt = Integer.parseInt(badge);
        } catch (Exception e) {}
        
        boolean defWakeOn = pl.getBoolean("wake_on", true);
        
        String extjs = pl.getString("extjson");
        // Without valid extjson, badge_cnt and wake_on take the bundle's values; sound, uid and the
        // other non-display fields keep their current values.
        if (extjs != null) {
            
            try {
                JSONObject jso = new JSONObject(extjs);
                
                // JSON values win over the bundle's; optInt also accepts numeric strings, so "3"
                // yields 3.
                badge_cnt = jso.optInt("badge_cnt", defBadgeCnt);
                wake_on = jso.optBoolean("wake_on", defWakeOn);
                
                largeIconResId = defLargeIcon;
                smallIconResId = defSmallIcon;
                smallIconCircleColor = defIconCircleColor;
                
                style = jso.optString("style", PushStyles.txt).trim();
                img = jso.optString("img", PushValues.def).trim();
                // Order matters because later defaults read fields already set: ticker and bigMsg
                // default to the trimmed msg, and bigTitle defaults to title. For example,
                // {"msg":" Hi "} gives msg, ticker and bigMsg all equal to "Hi".
                title = jso.optString("title", defTitle).trim();
                msg = jso.optString("msg", defMsg).trim();
                ticker = jso.optString("ticker", msg).trim();
                
                bigTitle = jso.optString("big_title", title).trim();
                bigMsg = jso.optString("big_msg", msg).trim();
                
                sound = jso.optString("sound", PushValues.sys).trim();
                vibrate = jso.optString("vibrate", PushValues.sys).trim();
                vibratePatterns = jso.optString("vibrate_patterns", "").trim();
                light = jso.optString("light", PushValues.sys).trim();
                
                uid = jso.optString("uid", "").trim();
                ignoreIfEqual = jso.optBoolean("ignore_if_equal", false);
                expiredDate = jso.optString("expired_date", "").trim();
                
                includeCountries = jso.optString("include_countries", "").trim();
                excludeCountries = jso.optString("exclude_countries", "").trim();
                
                meta = jso.optString("meta", "").trim();
                touchEvt = jso.optString("touch_evt", PushValues.def);
                touchEvtData = jso.optString("touch_evt_data", "");
                minimumAppVersion = jso.optString("minimum_appversion", "");
                
                
                // Set last, so it stays false if the constructor throws, and the fallback below
                // then runs.
                parsed = true;
                
            } catch (JSONException e) {
            }
        }
        
        
        // Invalid JSON fails in the JSONObject constructor before any field is assigned. This
        // fallback then resets the display fields, the badge count and the wake flag from bundle
        // values.
        if (parsed == false) {
            badge_cnt = defBadgeCnt;
            wake_on = defWakeOn;
            largeIconResId = defLargeIcon;
            smallIconResId = defSmallIcon;
            smallIconCircleColor = defIconCircleColor;
            
            // img is not reset here, so a reused instance keeps the image from an earlier message.
            style = PushStyles.txt;
            
            title = defTitle;
            msg = defMsg;
            // The ticker and the expanded title and message mirror the collapsed ones when no JSON
            // is available.
            ticker = msg;
            
            bigTitle = title;
            bigMsg = msg;
        }
        
        
        // minimum notification style for below API16
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            // Runs on both paths, so on these devices it overrides a bigtxt or bigpic style from
            // the JSON.
            style = PushStyles.txt;
        }
        
        
        // The caller gets false whenever the fallback values were used, even though the fields are
        // still fully filled.
        return parsed;
    }
    
    
    
    
    
}
