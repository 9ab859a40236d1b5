/*
 * Sends counter requests: each call formats a URL from baseUrl and the counter id, pairs the
 * caller's callback with a response handler, and runs an HttpRequestTask from SsApi on this
 * instance's executor. initialize sets the shared application context, registers with SsApi and
 * stores the "counter" version once. inst lazily creates the single shared instance under the
 * class lock. A read goes out without a body, while a write posts a form with the value and
 * optional fields.
 */
package kr.co.sysavan.api;

import android.content.Context;

import com.squareup.okhttp.FormEncodingBuilder;

import java.util.Locale;
import java.util.concurrent.ThreadPoolExecutor;

import kr.co.sysavan.sspatcher.NamedThreadPoolExecutor;

public final class CounterApi {
    public static final String SSSAPI_COUNTER_URL = "https://backend.example";
    public static final String SSSAPI_COUNTER_TEST_URL = "http://backend.example";

    private static final String TAG = "sssapi_counter";
    private static final int VERSION = 1;

    /**
     * Null until initialize runs; requests pass it on, and SsApi.createHttpRequestTask falls back
     * to its own context while it is still null.
     */
    private static Context appContext = null;
    private static CounterApi instance = null;

    ThreadPoolExecutor executor;
    private String baseUrl = SSSAPI_COUNTER_URL;


    public CounterApi() {
        // The executor is chosen once per instance, so flipping SsApi.config_UseSeperateThreadPool
        // later leaves an existing instance on its old executor.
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

            if (SsApi.getVersion("counter") <= 0) {
                //설치판 여부등에 상관없이 첫번째 intitialize에 대한 작업 처리
                SsApi.saveVersion("counter");
            }
        }
    }

    public static synchronized CounterApi inst() {
        if (instance == null) {
            instance = new CounterApi();
        }
        return instance;
    }

    private synchronized void setExecutor(ThreadPoolExecutor currentExecutor) {
        executor = currentExecutor;
    }

    public final synchronized void setUrl(String url) {
        baseUrl = url;
    }

    public final void counterDetailGet(final String cntid, final CounterDetailGetCallback cb) {
        String url = String.format("%s/counter/%s", baseUrl, cntid);

        SsApi.createHttpRequestTask(appContext, url, null,
            new CounterDetailGetHandler(this, cb, cntid)).execute(executor);
    }


    public final void counterDetailSet(final String cntid, int incrVal, String title,
                                       String password, final CounterDetailSetCallback cb) {

        String url = String.format("%s/counter/%s", baseUrl, cntid);

        FormEncodingBuilder bodyBuilder = new FormEncodingBuilder();
        // Locale.US keeps the digits ASCII, so 5 is sent as "5" whatever the device locale.
        bodyBuilder.add("value", String.format(Locale.US,"%d", incrVal));
        // A null title or password is left out of the form instead of being sent empty.
        if (title != null) {
            bodyBuilder.add("title", title);
        }
        if (password != null) {
            bodyBuilder.add("password", password);
        }

        // A non-null body makes HttpRequestTask send a POST, whereas counterDetailGet passes null
        // and gets OkHttp's default GET.
        SsApi.createHttpRequestTask(appContext, url, bodyBuilder.build(),
            new CounterDetailSetHandler(this, cb, cntid)).execute(executor);
    }
}
