/*
 * Sends a form-encoded POST to the push server's subscribe URL reporting a stored value as
 * devicetoken, along with locale, device, app and topic data, and passes the outcome to a
 * ResponseCallback. sendToSSPushServer reads that value and the app id from PushPrefs, builds the
 * fields with buildParams and configures a new PushRequest with a SendResponseHandler. It wraps
 * the request in a DelayedSendTask posted to PushSettings.MAIN_HANDLER; when that runs, the
 * request executes on PushSettings.EXECUTOR and doInBackground makes the blocking HTTP call.
 */
package kr.co.sysavan.sspush;

import android.content.Context;
import android.text.TextUtils;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.util.HashMap;
import java.util.Set;

import kr.co.sysavan.sspatcher.BackgroundTask;
import kr.co.sysavan.sspatcher.Logger;

final class PushRequest extends BackgroundTask {
    static final String TAG = PushSettings.TAG;

    /**
     * The system property sspush.base_url replaces it, e.g. to reach a local stand-in server.
     */
    private static final String BASE_URL = System.getProperty("sspush.base_url", "https://push.example");
    /**
     * Stays null until setParam is called; while it is null, sendRequest does nothing and returns
     * null.
     */
    private HashMap<String, String> params = null;
    private String url = "";
    private ResponseCallback callback = null;
    /**
     * The last DelayedSendTask posted to the main handler, shared by all requests and read or
     * replaced only inside the synchronized sendToSSPushServer.
     */
    private static Runnable pendingSend = null;

    /**
     * Fields other than playerkey and topics are always present, sent as "" when their preference
     * is unset because getPref returns "" for absent keys.
     */
    private static HashMap<String, String> buildParams(Context context, String method, String token)
    {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("method", method);
        params.put("language", PushPrefs.getPref(context, PushPrefs.PREF_LANGUGAGE ));
        params.put("country", PushPrefs.getPref(context, PushPrefs.PREF_COUNTRY ));
        params.put("timezone", PushPrefs.getPref(context, PushPrefs.PREF_TIMEZONE ));
        params.put("devicetoken", token);
        params.put("deviceuid", PushPrefs.getPref(context, PushPrefs.PREF_DEVICEUID ));
        String publickey = PushPrefs.getPref(context, PushPrefs.PREF_PLAYER_PUBLICKEY );
        if (!TextUtils.isEmpty(publickey))
            params.put("playerkey", publickey);

        params.put("appversion", PushPrefs.getPref(context, PushPrefs.PREF_APPVERSION ));

        params.put("devicename", PushPrefs.getPref(context, PushPrefs.PREF_DEVICENAME ));
        params.put("devicemodel", PushPrefs.getPref(context, PushPrefs.PREF_DEVICEMODEL ));
        params.put("deviceversion", PushPrefs.getPref(context, PushPrefs.PREF_DEVICEVERSION ));

        // 푸시 알림이 꺼져 있으면 uninstalled 상태로 보고한다.
        if (PushSettings.getPushNoti(context)) {
            params.put("status", "active");
        } else {
            params.put("status", "uninstalled");
        }

        // Topics are joined with commas in the set's iteration order, so a set holding news and
        // sale gives "news,sale"; an empty set leaves the field out.
        Set<String> topics = PushSettings.getTopicsAll(context);

        if (!topics.isEmpty()) {
            params.put("topics", TextUtils.join(",", topics));
        }

        return params;
    }

    @Override
    protected final Object doInBackground() {
        return sendRequest();
    }

    /**
     * Performs the POST synchronously on the calling thread and always returns null; the outcome
     * reaches the caller only through the callback.
     */
    private Long sendRequest()
    {
        if (params != null) {
            try {
                FormEncodingBuilder builder = new FormEncodingBuilder();
                for (String key : params.keySet()) {
                    String value = params.get(key);
                    builder.add(key, value);
                }

                OkHttpClient httpClient = new OkHttpClient();
                Request.Builder requestBuilder = new Request.Builder().url(url);
                RequestBody postBody = builder.build();
                requestBuilder.post(postBody);
                Response response = httpClient.newCall(requestBuilder.build()).execute();
                // The callback runs on this background thread before the body is closed, so it can
                // still read the body.
                callback.handleResponse(response.isSuccessful(), response);
                response.body().close();

            } catch (Exception e) {
                Logger.e(TAG, "", e);
                try {
                    callback.handleResponse(false, null);
                } catch (Exception e1) {
                    // ignored
                }
            }
        }
        return null;
    }

    public final void setParam(String url, HashMap<String, String> params, ResponseCallback callback) {
        this.params = params;
        this.url = url;
        this.callback = callback;
    }

    /**
     * 푸시 서버로 토큰 정보를 전송한다.
     *
     * @param method 서버에 전달할 method 값
     * @param neededInfoKey 전송할 값이 저장된 설정 키
     */
    static synchronized public void sendToSSPushServer(final Context context, final String method, final String neededInfoKey){
        final String neededInfo = PushPrefs.getPref(context, neededInfoKey);
        String appId = PushPrefs.getPref(context, PushPrefs.PREF_APPID);

        if (TextUtils.isEmpty(appId))
            appId = PushPrefs.getPref(context, PushPrefs.PREF_DEPRECATED_OLD_APPNAME); // for backward compatibility

        // Returning here posts nothing and leaves any earlier pending send still scheduled.
        if (TextUtils.isEmpty(neededInfo) || TextUtils.isEmpty(appId)) {
            Logger.e(TAG, "sendToSSPushServer : deviceToken or appid is empty");
            return;
        }

        final HashMap<String, String> params = buildParams(context, method, neededInfo);
        // For app id demo the URL is BASE_URL followed by /demo/subscribe/.
        final String url = BASE_URL + "/" + appId + "/subscribe/";
        final PushRequest request = new PushRequest();
        // The handler gets the key rather than its value, so on success with notifications off it
        // can blank that same preference.
        request.setParam(url, params, new SendResponseHandler(context, neededInfoKey));

        // Removing the old task before posting the new one 100 ms later means a burst of calls
        // within that window sends only the last request.
        PushSettings.MAIN_HANDLER.removeCallbacks(pendingSend);
        pendingSend = new DelayedSendTask(request);
        PushSettings.MAIN_HANDLER.postDelayed(pendingSend, 100);
    }
}
