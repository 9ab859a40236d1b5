/*
 * Builds event requests against baseUrl and runs each as an HttpRequestTask on this instance's
 * executor, with a handler that turns the reply into the caller's callback. Apply and check go to
 * their own paths, and the list reply is filtered to events still open to the player.
 * recommendEventApply posts to the same apply path as a form. The player's private key goes with
 * applying and its public key with reading; initialize must run first so appContext is set, and
 * inst returns the one lazily created instance.
 */
package kr.co.sysavan.api;

import android.content.Context;

import com.squareup.okhttp.FormEncodingBuilder;

import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ThreadPoolExecutor;

import kr.co.sysavan.sspatcher.NamedThreadPoolExecutor;

public final class EventApi {
    public static final String SSSAPI_EVENT_URL = "https://backend.example";
    public static final String SSSAPI_EVENT_TEST_URL = "http://backend.example";

    private static final String TAG = "sssapi_event";
    private static final int VERSION = 1;

    /**
     * Set by the first initialize call and passed to every request; later calls keep the first
     * value.
     */
    private static Context appContext = null;
    private static EventApi instance = null;

    ThreadPoolExecutor executor;
    private String baseUrl = SSSAPI_EVENT_URL;


    public EventApi() {
        if (SsApi.config_UseSeperateThreadPool) {
            setExecutor(new NamedThreadPoolExecutor(TAG));
        } else {
            setExecutor(SsApi.sharedThreadPool);
        }
    }

    public static void initialize(final Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
            SsApi.initialize(appContext);

            if (SsApi.getVersion("event") <= 0) {
                //설치판 여부등에 상관없이 첫번째 intitialize에 대한 작업 처리
                SsApi.saveVersion("event");
            }
        }
    }

    public static synchronized EventApi inst() {
        if (instance == null) {
            instance = new EventApi();
        }
        return instance;
    }

    private synchronized void setExecutor(ThreadPoolExecutor currentExecutor) {
        executor = currentExecutor;
    }

    public final synchronized void setUrl(String url) {
        baseUrl = url;
    }


    public final void eventApplyByEventId(PlayerApi player, int eventid, final EventAppliedCallback cb) {
        // getRawOffset is in milliseconds and excludes daylight saving. Dividing by 1000 gives
        // seconds, e.g. UTC+9 gives 32400, sent as "+32400"; UTC-5 is sent as "-18000".
        int tz_offset = (TimeZone.getDefault().getRawOffset() / 1000);
        // %+d always writes a sign, so the offset reaches the server as a signed number of
        // seconds.
        String tz_offsetStr = String.format(Locale.US, "%+d", tz_offset);
        // Locale.US keeps the numbers in ASCII digits, e.g. event 7 at UTC+9 makes the URL end in
        // event_id=7&tz_offset=+32400.
        String url = String.format(Locale.US, "%s/event/apply/?private_key=%s&event_id=%d&tz_offset=%s",
                baseUrl, player.getPrivateKey(), eventid, tz_offsetStr);

        SsApi.createHttpRequestTask(appContext, url, null,
                new EventApplyHandler(this, cb)).execute(executor);
    }

    public final void eventCheck(PlayerApi player, int eventid, final EventCheckCallback cb) {
        String url = String.format(Locale.US, "%s/event/check/%d/?public_key=%s",
                baseUrl, eventid, player.getPublicKey());

        SsApi.createHttpRequestTask(appContext, url, null,
                new EventCheckHandler(this, cb)).execute(executor);
    }

    public final void eventList(PlayerApi player, boolean is_all, final EventListCallback cb) {
        // Uses the same raw offset as eventApplyByEventId, so daylight saving is ignored here too.
        int tz_offset = (TimeZone.getDefault().getRawOffset() / 1000);
        String tz_offsetStr = String.format(Locale.US, "%+d", tz_offset);
        // is_all is sent as the text true or false.
        String url = String.format("%s/event/?public_key=%s&realm=%s&tz_offset=%s&all=%s",
                baseUrl, player.getPublicKey(), player.getRealm(), tz_offsetStr, String.valueOf(is_all));

        SsApi.createHttpRequestTask(appContext, url, null,
                new EventListHandler(this, cb)).execute(executor);
    }

    public final void recommendEventApply(PlayerApi player, int eventId, String forPublicKey,
                                          String forNameKey, final EventAppliedCallback cb) {
        // Same path as eventApplyByEventId, but the parameters go in a POST form, so no key
        // appears in the URL.
        String url = String.format("%s/event/apply/", baseUrl);

        int tzOffset = (TimeZone.getDefault().getRawOffset() / 1000);
        String tzOffsetStr = String.format(Locale.US, "%+d", tzOffset);

        FormEncodingBuilder bodyBuilder = new FormEncodingBuilder();
        bodyBuilder.add("tz_offset", tzOffsetStr);
        bodyBuilder.add("private_key", player.getPrivateKey());
        bodyBuilder.add("event_id", String.format(Locale.US,"%d", eventId));

        // Each recommendation target is optional; a null one is left out of the form.
        if (forPublicKey != null) {
            bodyBuilder.add("for_public_key", forPublicKey);
        }
        if (forNameKey != null) {
            bodyBuilder.add("for_name_key", forNameKey);
        }

        // Replies go through RecommendEventApplyHandler, which reports through
        // EventAppliedCallback just like a direct apply.
        SsApi.createHttpRequestTask(appContext, url, bodyBuilder.build(),
            new RecommendEventApplyHandler(this, cb)).execute(executor);
    }


}
