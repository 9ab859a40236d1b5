/*
 * Reacts to the server's reply on the request's background thread. On success it clears the dirty
 * flag and, when push notifications are off, blanks the preference whose value was sent, so later
 * sends for that key stop early. On an HTTP error it logs the status code.
 */
package kr.co.sysavan.sspush;

import android.content.Context;

import com.squareup.okhttp.Response;

import kr.co.sysavan.sspatcher.Logger;

final class SendResponseHandler implements ResponseCallback {
    final Context context;
    final String tokenPrefKey;
    SendResponseHandler(Context context, String tokenPrefKey) {
        this.context = context;
        this.tokenPrefKey = tokenPrefKey;
    }

    @Override
    public void handleResponse(boolean success, Response response) {
        if (success) {
            Logger.e(PushRequest.TAG, "sendToSSPushServer request success");
            PushPrefs.setBooleanIfChanged(context, PushPrefs.PREF_DIRTY, false);

            if (!PushSettings.getPushNoti(context)) {
                PushPrefs.setStringIfChanged(context, tokenPrefKey, "");
            }
        } else if (response != null) {
            Logger.e(PushRequest.TAG, "sendToSSPushServer request error: errorCode = " + response.code());
        }
    }
}
