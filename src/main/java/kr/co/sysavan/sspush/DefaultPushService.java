/*
 * A PushService whose initialization only passes the application context and an empty string to
 * PushSettings.initialize, ignoring the PushConfig, while the register and unregister methods do
 * nothing.
 */
package kr.co.sysavan.sspush;

import android.content.Context;

public class DefaultPushService implements PushService {
    @Override
    public void initialize_sspush(Context context, PushConfig pushConfig) {
        PushSettings.initialize(context.getApplicationContext(), "");
    }

    @Override
    public void registerPushService(Context context) {
    }

    @Override
    public void registerToSSPushServer(Context context) {
    }

    @Override
    public void unregisterPushService(Context context) {
    }
}
