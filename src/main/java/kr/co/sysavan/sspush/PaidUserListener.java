/*
 * Reacts to app property changes by calling PushSettings.updatePaidUser when the key is
 * "paid_user", ignoring case; the old and new values are never read.
 */
package kr.co.sysavan.sspush;

import android.content.Context;

import kr.co.sysavan.sspatcher.AppPropertyListener;

final class PaidUserListener implements AppPropertyListener {
    @Override
    public final void onChangedSSAppPropertyValue(Context context, String key, String oldValue, String newValue) {
        if ("paid_user".equalsIgnoreCase(key)) {
            PushSettings.updatePaidUser(context);
        }
    }
}
