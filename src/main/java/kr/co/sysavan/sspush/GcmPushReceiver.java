/*
 * Routes the two GCM broadcasts by action. The extras of a message go to
 * PushMessageHandler.onMessage. A non-empty registration token goes to PushSettings.initialize,
 * together with the application context.
 */
package kr.co.sysavan.sspush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Takes the device GCM service's broadcasts: a push message (RECEIVE, its data in the extras) and
 * a registration result (REGISTRATION, the token in registration_id).
 */
public final class GcmPushReceiver extends BroadcastReceiver {
    static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_RECEIVE.equals(intent.getAction())) {
            PushMessageHandler.onMessage(context, intent.getExtras());
        } else if (ACTION_REGISTRATION.equals(intent.getAction())) {
            String registrationId = intent.getStringExtra("registration_id");
            // A REGISTRATION broadcast with a missing or empty token is ignored, so the stored
            // token stays as it is.
            if (!TextUtils.isEmpty(registrationId)) {
                PushSettings.initialize(context.getApplicationContext(), registrationId);
            }
        }
    }
}
