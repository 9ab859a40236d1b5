/*
 * Reads and writes string properties in one private SharedPreferences file, and notifies the
 * registered listeners from setProperty when a stored value actually changes. isPaidUser is a
 * boolean view over one of these strings.
 */
package kr.co.sysavan.sspatcher;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * The app's property store, kept in the preferences "ssappproperty". Nothing in the app sets the
 * "paid_user" property, so {@link #isPaidUser(Context)} answers false unless a caller sets it.
 */
public final class AppProperties {
    public static final String PAID_USER = "paid_user";
    private static final String PREFS_NAME = "ssappproperty";
    private static final ArrayList<AppPropertyListener> listeners = new ArrayList<AppPropertyListener>();

    private AppProperties() {
    }

    public static boolean isPaidUser(Context context) {
        // parseBoolean accepts only "true", in any letter case. A missing key, "yes" or "1" all
        // give false.
        return Boolean.parseBoolean(getProperty(context, PAID_USER, "false"));
    }

    public static String getProperty(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    /**
     * Stores the value and tells the listeners when it differs from the stored one.
     */
    public static void setProperty(Context context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The old value is read before the write so the comparison sees the previous value. commit
        // writes synchronously, so a listener that calls getProperty already sees the new value.
        String oldValue = prefs.getString(key, null);
        prefs.edit().putString(key, value).commit();
        // Null-safe comparison: null to null, or "a" to "a", notifies no one; null to "true" calls
        // listeners with (key, null, "true").
        if (oldValue == null ? value != null : !oldValue.equals(value)) {
            ArrayList<AppPropertyListener> copy;
            synchronized (listeners) {
                // Listeners are called on a copy, outside the lock, so a listener can add
                // listeners without a ConcurrentModificationException and without blocking other
                // threads.
                copy = new ArrayList<AppPropertyListener>(listeners);
            }
            for (AppPropertyListener listener : copy) {
                listener.onChangedSSAppPropertyValue(context, key, oldValue, value);
            }
        }
    }

    public static void addListener(AppPropertyListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }
}
