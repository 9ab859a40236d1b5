/*
 * Holds state shared by the api classes: the application context, one OkHttpClient, the shared
 * executor and a preference file of per-api version numbers. initialize stores the context and
 * then initializes each api class, whose own initialize calls back here. createHttpRequestTask is
 * where requests are built, and the Instance methods return each class's singleton.
 */
package kr.co.sysavan.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.RequestBody;

import java.util.Locale;
import java.util.concurrent.ThreadPoolExecutor;

import kr.co.sysavan.sspatcher.Logger;
import kr.co.sysavan.sspatcher.NamedThreadPoolExecutor;

public final class SsApi {
    static final String TAG = "sssapi";

    static Context appContext = null;
    static ThreadPoolExecutor sharedThreadPool = new NamedThreadPoolExecutor("SSServiceApi");
    static OkHttpClient httpClient = new OkHttpClient();

    /**
     * Read only when an api instance is built, so it must be set before the first inst call to
     * have any effect.
     */
    public static boolean config_UseSeperateThreadPool = false;

    static int getVersion(final String title) {
        SharedPreferences prefVersion = appContext.getSharedPreferences("ssserviceapi_versions", Context.MODE_PRIVATE);
        // Keys are lowercased with Locale.US, so "Counter" and "counter" share one entry; a key
        // never saved reads as 0.
        return prefVersion.getInt(title.toLowerCase(Locale.US), 0);
    }


    static void saveVersion(final String title) {
        SharedPreferences prefVersion = appContext.getSharedPreferences("ssserviceapi_versions", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefVersion.edit();

        int verNo = 1; //현재 버전.
        edit.putInt(title.toLowerCase(Locale.US), verNo);
        // commit writes synchronously, so a getVersion call right after sees the new value.
        edit.commit();

        Logger.d(TAG, String.format(Locale.US, "version saved [%s] : %d", title, verNo));
    }

    public static CounterApi counterInstance() {
        return CounterApi.inst();
    }

    //아래함수호출시 필요한 컨텍스트가 설정되지 않았으면 sharedapi에서 사용되는 컨텍스트를 설정.
    public static HttpRequestTask createHttpRequestTask(Context context, final String url, final RequestBody rpcBody,
                                                         final HttpResponseHandler cb) {

        // A given context is narrowed to its application context; a null one falls back to the
        // context set by initialize.
        Context useContext = (context != null) ? (context.getApplicationContext()) : (appContext);

        HttpRequestTask task = new HttpRequestTask(useContext, httpClient);
        task.setParam(url, rpcBody, cb);
        return task;
    }

    public static EventApi eventInstance() {
        return EventApi.inst();
    }

    public static void initialize(final Context context) {
        if (appContext == null) {
            // Set before the api initializers run, since each calls SsApi.initialize back and must
            // find it non-null so that call returns at once.
            appContext = context.getApplicationContext();

            PlayerApi.initialize(appContext);
            EventApi.initialize(appContext);
            CounterApi.initialize(appContext);
            VidApi.initialize(appContext);
        }
    }

    public static PlayerApi playerInstance(final String realm) {
        return PlayerApi.inst(realm);
    }

    public static VidApi vidInstance() {
        return VidApi.inst();
    }
}
