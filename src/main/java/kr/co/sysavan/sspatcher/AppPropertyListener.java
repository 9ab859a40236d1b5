/*
 * Called on the thread that ran setProperty, after the new value is committed; oldValue is null on
 * a key's first write.
 */
package kr.co.sysavan.sspatcher;

import android.content.Context;

/**
 * Told when a property in {@link AppProperties} changes value.
 */
public interface AppPropertyListener {
    public void onChangedSSAppPropertyValue(Context context, String key, String oldValue, String newValue);
}
