/*
 * Requests media data from a second service: a geo-IP lookup and signed episode URLs, either by
 * uid or by the older set of category, group, language, season and episode parameters. Each
 * request appends path segments and encoded query parameters to baseUrl with OkHttp's HttpUrl
 * builder and runs an HttpRequestTask on this instance's executor. getSignedUrlArrayListInfo turns
 * a reply into SignedUrlInfo entries and serves both signed URL handlers. initialize must run
 * first to set appContext, and inst returns the single lazily created instance.
 */
package kr.co.sysavan.api;

import android.content.Context;
import android.text.TextUtils;

import com.squareup.okhttp.HttpUrl;

import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;

import kr.co.sysavan.sspatcher.NamedThreadPoolExecutor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VidApi {
    public static final String SSSAPI_VID_URL = "https://media.example";
    public static final String SSSAPI_VID_TEST_URL = "http://media.example";

    private static final String TAG = "sssapi_vid";
    private static final int VERSION = 1;

    private static Context appContext = null;
    private static VidApi instance = null;

    ThreadPoolExecutor executor;
    private String baseUrl = null;


    /**
     * Private, so inst is the only way to get an instance; the executor follows
     * SsApi.config_UseSeperateThreadPool as it stands at that moment.
     */
    private VidApi() {
        baseUrl = SSSAPI_VID_URL;

        if (SsApi.config_UseSeperateThreadPool) {
            setExecutor(new NamedThreadPoolExecutor(TAG));
        } else {
            setExecutor(SsApi.sharedThreadPool);
        }
    }


    private static boolean hasEpisodeFiles(JSONObject respJson) {
        // isNull is true both when the key is absent and when it holds JSON null.
        return (respJson != null) && (!respJson.isNull("episode_files"));
    }

    private static boolean hasSignedUrl(JSONObject respJson) {
        return (respJson != null) && (!respJson.isNull("signed_url"));
    }

    // Converts a vid response into signed URL entries; a single "signed_url" becomes one default entry.
    public static ArrayList<SignedUrlInfo> getSignedUrlArrayListInfo(final String respStr) throws JSONException {
        // Throws JSONException when the text is not a JSON object.
        return getSignedUrlArrayListInfo(new JSONObject(respStr));
    }

    public static ArrayList<SignedUrlInfo> getSignedUrlArrayListInfo(final JSONObject respObj) throws JSONException {
        ArrayList<SignedUrlInfo> outlist = new ArrayList<SignedUrlInfo>();

        // episode_files wins when both keys exist; with neither, the list comes back empty rather
        // than null.
        if (hasEpisodeFiles(respObj)) {
            JSONArray episodeFiles = respObj.getJSONArray("episode_files");

            for (int i = 0; i < episodeFiles.length(); i++) {
                JSONObject eachObj = episodeFiles.getJSONObject(i);
                // Each entry must have url, key, default and mb_per_min; a missing one throws, so
                // no list is returned for the whole reply.
                SignedUrlInfo info = new SignedUrlInfo(
                        eachObj.getString("url"),
                        eachObj.getString("key"),
                        eachObj.getBoolean("default"),
                        eachObj.getDouble("mb_per_min")
                );
                outlist.add(info);
            }
        } else if (hasSignedUrl(respObj)) {
            // The single entry gets quality 0.0 and must still carry a key field, or getString
            // throws.
            SignedUrlInfo info = new SignedUrlInfo(
                    respObj.getString("signed_url"),
                    respObj.getString("key"),
                    true, //디폴트 유알엘값은 true로..
                    0.0
            );
            outlist.add(info);
        }

        return outlist;
    }

    /**
     * Does its work only once per process, as appContext stays non-null afterward; later contexts
     * are ignored.
     */
    public static synchronized void initialize(final Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
            SsApi.initialize(appContext);

            if (SsApi.getVersion("vid") <= 0) {
                //설치판 여부등에 상관없이 첫번째 intitialize에 대한 작업 처리
                SsApi.saveVersion("vid");
            }
        }
    }

    public static synchronized VidApi inst() {
        if (instance == null) {
            instance = new VidApi();
        }
        return instance;
    }

    private synchronized void setExecutor(ThreadPoolExecutor currentExecutor) {
        executor = currentExecutor;
    }

    public final synchronized void setUrl(String url) {
        baseUrl = url;
    }

    public final void vidRequestGeoIp(final VidGeoIpCallback cb) {
        vidRequestGeoIp(null, cb);
    }

    //ipaddr is optional; when empty, no ip parameter is sent.
    public final void vidRequestGeoIp(final String ipaddr, final VidGeoIpCallback cb) {
        String url;

        // Starts from whatever setUrl last stored, so a changed base still gets these path
        // segments appended.
        HttpUrl.Builder builder = HttpUrl.parse(baseUrl).newBuilder();
        // E.g. with no ip the request goes to the base URL plus /ip; with one, ?ip= and the
        // encoded value follow.
        builder.addEncodedPathSegment("ip");
        if(!TextUtils.isEmpty(ipaddr)) {
            builder.addQueryParameter("ip", ipaddr);
        }
        url = builder.build().toString();


        SsApi.createHttpRequestTask(appContext, url, null,
            new VidGeoIpHandler(this, cb)).execute(executor);
    }


    public final void vidSignedUrl(final String uid, final VidSignedUrlCallback cb) {
        String url;

        HttpUrl.Builder builder = HttpUrl.parse(baseUrl).newBuilder();
        builder.addEncodedPathSegment("episode");
        builder.addEncodedPathSegment("url");
        // addQueryParameter percent-encodes uid, so spaces or ampersands in it do not break the
        // query.
        builder.addQueryParameter("uid", uid);
        url = builder.build().toString();

        SsApi.createHttpRequestTask(appContext, url, null,
                new VidSignedUrlByUidHandler(this, cb)).execute(executor);
    }


    @Deprecated
    public final void vidSignedUrl(final VidSignedUrlParams params, final VidSignedUrlCallback cb) { //이전방식
        String url;

        HttpUrl.Builder builder = HttpUrl.parse(baseUrl).newBuilder();
        builder.addEncodedPathSegment("episode");
        builder.addEncodedPathSegment("url");
        // These five parameters are always sent; only device is optional and is left out when null
        // or empty.
        builder.addQueryParameter("category", params.category);
        builder.addQueryParameter("group_id", params.groupId);
        builder.addQueryParameter("lang", params.lang);
        builder.addQueryParameter("season_no", params.seasonNo);
        builder.addQueryParameter("episode_no", params.episodeNo);

        if (!TextUtils.isEmpty(params.device)) {
            builder.addQueryParameter("device", params.device);
        }
        url = builder.build().toString();


        // Parsing is the same as for the uid lookup, through VidSignedUrlResponseHandler.
        SsApi.createHttpRequestTask(appContext, url, null,
                new VidSignedUrlResponseHandler(this, cb)).execute(executor);
    }


}
