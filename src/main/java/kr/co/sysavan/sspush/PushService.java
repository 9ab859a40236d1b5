/*
 * The contract for a push provider's service. Every method takes a Context, and
 * unregisterPushService is the counterpart of registerPushService.
 */
package kr.co.sysavan.sspush;

import android.content.Context;

/**
 * A push provider's service: set up with a PushConfig, then registration with the provider and
 * with the SSPush server.
 */
public interface PushService {
    void initialize_sspush(Context context, PushConfig pushConfig);

    void registerPushService(Context context);

    void registerToSSPushServer(Context context);

    void unregisterPushService(Context context);
}
