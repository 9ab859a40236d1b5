/*
 * Client for a remote player service. One lazily created shared instance holds the server base
 * address, the current player's keys, name and realm, and an Application. The Application is used
 * for network checks and for a private SharedPreferences file. Each request method reports failure
 * to its listener at once when offline; otherwise it builds a URL and form parameters and hands
 * them, with a response handler, to an HttpRequestTask run on the shared ThreadPoolHolder pool.
 * Handlers write results back into the package-private fields and preferences, and the register
 * methods reuse those saved values instead of calling the server.
 */
package kr.co.sysavan.sspatcher;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public final class SSApi {
    /**
     * Every preference helper and network check uses this; while it is null the helpers return
     * defaults or do nothing.
     */
    private Application application = null;
    /**
     * Prefix for every request URL, set by the constructor and setTestUrl.
     */
    private String baseUrl = null;

    /**
     * Created by inst() on first use; code that calls new SSApi() directly gets a separate object
     * with its own fields.
     */
    private static SSApi instance = null;

    private static Handler handler = new Handler();
    private static String logTag = "ssapi";
    private static String preferenceName = "SSApiPreference";

    /**
     * Package-private so response handlers such as FacebookRegisterHandler can fill them. A null
     * value means not loaded yet, and the getters below then fall back to preferences.
     */
    String publicKey = null;
    String privateKey = null;
    String playerName = null;
    String userId = null;
    String realm = null;

    public SSApi() {
        baseUrl = "https://api.service.example";
    }

    /**
     * Returns the same object on every call after the first, so an application or server choice
     * set once applies to all callers.
     */
    public static SSApi inst() {
        if (instance == null) {
            instance = new SSApi();
        }

        return instance;
    }

    /**
     * Until this is called, getPrefString returns its default, setPrefString and clearPref do
     * nothing, and the register methods never find a cached login.
     */
    public void setApplication(Application application) {
        this.application = application;
    }

    /**
     * Changes the prefix for requests built afterwards; a task already queued keeps the URL it was
     * given.
     */
    public void setTestUrl(boolean toTestServer) {
        if (toTestServer) {
            this.baseUrl = "http://api.service.example";
        } else {
            this.baseUrl = "https://api.service.example";
        }
    }

    /**
     * Returns defaultValue when no application is set or the preferences are unavailable.
     */
    public String getPrefString(String key, String defaultValue) {
        if (application == null) return defaultValue;

        // All preference helpers use this same file name and MODE_PRIVATE, so keys written by
        // setPrefString are the ones the getters and register methods read.
        SharedPreferences prefs = application.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        if (prefs == null) {
            return defaultValue;
        }
        return prefs.getString(key, defaultValue);
    }

    /**
     * Returns without any error when no application or preferences are available, so nothing is
     * saved in that case.
     */
    public void setPrefString(String key, String value) {
        if (application == null) return;

        SharedPreferences prefs = application.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        if (editor == null) {
            return;
        }

        editor.putString(key, value);
        // commit writes the change synchronously on the calling thread before returning.
        editor.commit();
    }

    public void clearPref(String key) {
        if (application == null) return;

        SharedPreferences prefs = application.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        if (prefs == null) {
            return;
        }

        // An absent key returns here, so no editor is opened and nothing is committed.
        if (!prefs.contains(key)) {
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();
        if (editor == null) {
            return;
        }

        editor.remove(key);
        editor.commit();
    }

    public String getPublicKey() {
        // The in-memory value wins; preferences are read only while the field is null, and the
        // value read is not copied back into the field.
        if (this.publicKey == null) {
            return getPrefString("SSAPI_PUBLIC_KEY", null);
        } else {
            return this.publicKey;
        }
    }

    public String getPrivateKey() {
        if (this.privateKey == null) {
            return getPrefString("SSAPI_PRIVATE_KEY", null);
        } else {
            return this.privateKey;
        }
    }

    public String getPlayerName() {
        if (this.playerName == null) {
            return getPrefString("SSAPI_PLAYER_INFO_NAME", null);
        } else {
            return this.playerName;
        }
    }

    /**
     * Changes only the in-memory fields and writes nothing to preferences, so after a restart the
     * getters fall back to whatever was saved earlier.
     */
    public void setPlayer(String realm, String privatekey, String publickey, String playerName) {
        this.realm = realm;
        this.privateKey = privatekey;
        this.publicKey = publickey;
        this.playerName = playerName;
        this.userId = "";
    }

    /**
     * 유저 등록 정보 설정
     */
    public void playerSetInfo(String name, String email, String password, String oldPassword, final PlayerSetInfoListener listener) {
        // Like the other request methods, this reports failure synchronously when offline, before
        // any task is queued.
        if (!PatchManager.isNetworkAvailable(application)) {
            listener.onSSApiPlayerSetInfo(false, "network error");
            return;
        }

        String URL = String.format("%s/player/set_info/", baseUrl);
        List<FormParam> params = new ArrayList<FormParam>();
        // Reads the field directly, so the player must already be loaded by a register call or
        // setPlayer; the getter's preference fallback is not used.
        params.add(new BasicFormParam("private_key", privateKey));
        // Only non-null arguments are added; for example, passing just an email sends two
        // parameters, private_key and email.
        if (name != null) {
            params.add(new BasicFormParam("name", name));
        }
        if (email != null) {
            params.add(new BasicFormParam("email", email));
        }
        if (password != null) {
            params.add(new BasicFormParam("password", password));
        }
        if (oldPassword != null) {
            params.add(new BasicFormParam("old_password", oldPassword));
        }
        HttpRequestTask task = new HttpRequestTask(this);
        // name and email also go to the handler along with the listener.
        task.setParam(URL, params, new PlayerSetInfoHandler(this, name, email, listener));
        task.execute(ThreadPoolHolder.inst());
    }

    /**
     * 유저한테 임의 데이터 저장
     */
    public void playerSetMeta(String key, String value, final PlayerSetMetaListener listener) {
        if (!PatchManager.isNetworkAvailable(application)) {
            listener.onSSApiPlayerSetMeta(false);
            return;
        }

        String URL;
        List<FormParam> params;
        // If building the parameters throws, the listener gets false and no request is sent.
        try {
            URL = String.format("%s/player/set_meta/", baseUrl);
            params = new ArrayList<FormParam>();
            params.add(new BasicFormParam("value", value));
            params.add(new BasicFormParam("private_key", privateKey));
            params.add(new BasicFormParam("key", key));
        } catch (Exception e) {
            listener.onSSApiPlayerSetMeta(false);
            return;
        }
        HttpRequestTask task = new HttpRequestTask(this);
        task.setParam(URL, params, new SetMetaResponseHandler(this, listener));
        task.execute(ThreadPoolHolder.inst());
    }

    /**
     * 유저 임의 데이터 삭제
     */

    public void playerClearMeta(String key, String _tag, final PlayerClearMetaListener listener) {
        if (!PatchManager.isNetworkAvailable(application)) {
            listener.onSSApiPlayerClearMeta(false, _tag);
            return;
        }

        List<FormParam> params = new ArrayList<FormParam>();
        params.add(new BasicFormParam("private_key", this.privateKey));
        params.add(new BasicFormParam("key", key));

        // A null or blank tag is not sent, but the original _tag is still given to the handler,
        // and the offline branch also returns it, so the listener can match replies to calls.
        if (_tag != null && _tag.trim().length() > 0) {
            params.add(new BasicFormParam("_tag", _tag));
        }

        String URL = String.format("%s/player/clear_meta/", baseUrl);
        HttpRequestTask task = new HttpRequestTask(this);
        task.setParam(URL, params, new PlayerClearMetaHandler(this, listener, _tag));
        task.execute(ThreadPoolHolder.inst());
    }


    public void eventList(boolean all, final EventListListener listener) {
        if (!PatchManager.isNetworkAvailable(application)) {
            listener.onSSApiEventList(false, null);
            return;
        }

        // get timezone offset
        int offsetSeconds = (TimeZone.getDefault().getRawOffset() / 1000);
        // getRawOffset is in milliseconds and ignores daylight saving. For example, UTC+9 gives
        // 32400000 / 1000 = 32400, which becomes "+32400"; UTC-5 becomes "-18000". Locale.US keeps
        // the digits ASCII.
        String offsetStr = String.format(Locale.US, "%+d", offsetSeconds);

        // all is sent as the text true or false; this request passes null params, with every value
        // in the query string as given.
        String URL = String.format("%s/event/?public_key=%s&realm=%s&tz_offset=%s&all=%s", baseUrl, this.publicKey, realm, offsetStr, String.valueOf(all));
        HttpRequestTask task = new HttpRequestTask(this);
        task.setParam(URL, null, new EventListHandler(this, listener));
        task.execute(ThreadPoolHolder.inst());
    }

    public void eventCheck(int eventId, final EventCheckListener listener) {
        if (!PatchManager.isNetworkAvailable(application)) {
            listener.onSSApiEventCheck(false, 0);
            return;
        }

        // Locale.US keeps %d as ASCII digits whatever the device locale; for example, eventId 7
        // gives check/7/.
        String URL = String.format(Locale.US, "%s/event/check/%d/?public_key=%s", baseUrl, eventId, this.publicKey);
        HttpRequestTask task = new HttpRequestTask(this);
        task.setParam(URL, null, new EventCheckHandler(this, listener));
        task.execute(ThreadPoolHolder.inst());
    }

    public void eventApplyByEventId(int eventId, final EventAppliedListener listener) {
        if (!PatchManager.isNetworkAvailable(application)) {
            listener.onSSApiEventApplied(false, 0);
            return;
        }

        // Same raw UTC offset in seconds as eventList, so daylight saving is not reflected.
        int offsetSeconds = (TimeZone.getDefault().getRawOffset() / 1000);
        String offsetStr = String.format(Locale.US, "%+d", offsetSeconds);

        String URL = String.format(Locale.US, "%s/event/apply/?private_key=%s&event_id=%d&tz_offset=%s", baseUrl, this.privateKey, eventId, offsetStr);
        HttpRequestTask task = new HttpRequestTask(this);
        task.setParam(URL, null, new EventAppliedHandler(this, listener));
        task.execute(ThreadPoolHolder.inst());
    }

    public void playerGetInfo(final PlayerGetInfoListener listener) {
        if (!PatchManager.isNetworkAvailable(application)) {
            listener.onSSApiPlayerGetInfo(false, null);
            return;
        }
        // Uses the publicKey field, not getPublicKey, so the key must already be in memory.
        String URL = String.format("%s/player/get_info?public_key=%s", baseUrl, publicKey);
        HttpRequestTask task = new HttpRequestTask(this);
        task.setParam(URL, null, new PlayerInfoHandler(this, listener));
        task.execute(ThreadPoolHolder.inst());

    }

    //자체 가입
    public void playerRegister(String realm, final PlayerRegisteredListener listener) {

        // Cached path: when a public key, private key and realm are all saved, they are loaded
        // into the fields and the listener gets (true, false) without a network call. If any one
        // is missing, the request is sent instead.
        String publicKey = getPrefString("SSAPI_PUBLIC_KEY", null);
        String privateKey = getPrefString("SSAPI_PRIVATE_KEY", null);
        String realmValue = getPrefString("SSAPI_REALM", null);
        if (publicKey != null && privateKey != null && realmValue != null) {
            // set data and call listener
            this.publicKey = publicKey;
            this.privateKey = privateKey;
            this.realm = realmValue;
            this.playerName = getPrefString("SSAPI_PLAYER_INFO_NAME", null);
            Logger.d(logTag, "Already registered. Call listener with local data, user_id=" + this.playerName);
            // isNew is reported as false because no registration took place on this path.
            listener.onSSApiPlayerRegistered(true, false);
            return;
        }


        if (!PatchManager.isNetworkAvailable(application)) {
            listener.onSSApiPlayerRegistered(false, false);
            return;
        }

        // get ssudid
        String ssudid = getPrefString("SSAPI_DEVICE_ID", null);
        if (ssudid == null) {
            ssudid = SSUDIDManager.getSSUDID(application.getApplicationContext());
            setPrefString("SSAPI_DEVICE_ID", ssudid);
        }

        String URL = "";
        List<FormParam> params = null;
        // Unlike playerSetMeta, an exception here does not notify the listener; the task still
        // runs with the URL and parameter list as they stood.
        try {
            URL = String.format("%s/player/register/", baseUrl);
            params = new ArrayList<FormParam>();
            params.add(new BasicFormParam("realm", realm));
            params.add(new BasicFormParam("device_id", ssudid));

        } catch (Exception e) {
        }
        HttpRequestTask task = new HttpRequestTask(this);
        task.setParam(URL, params, new PlayerRegisterHandler(this, listener));
        task.execute(ThreadPoolHolder.inst());

    }

    //카카오톡 가입
    public void playerRegisterToKakao(String realm, final String userId, final String accessToken, final String clientId, final String sdkVersion, final PlayerRegisteredListener listener) {

        String publicKey = getPrefString("SSAPI_PUBLIC_KEY", null);
        String privateKey = getPrefString("SSAPI_PRIVATE_KEY", null);
        String realmValue = getPrefString("SSAPI_REALM", null);
        String kakaoUserId = getPrefString("SSAPI_KAKAO_USERID", null);
        // Besides the keys and realm, the cached path needs a saved Kakao user id; any saved id
        // qualifies, because it is not compared with userId.
        if (publicKey != null && privateKey != null && realmValue != null && kakaoUserId != null) {
            // set data and call listener
            this.publicKey = publicKey;
            this.privateKey = privateKey;
            this.realm = realmValue;
            this.playerName = getPrefString("SSAPI_PLAYER_INFO_NAME", null);
            Logger.d(logTag, "Already registered. Call listener with local data, user_id=" + this.playerName);
            listener.onSSApiPlayerRegistered(true, false);
            return;
        }


        if (!PatchManager.isNetworkAvailable(application)) {
            listener.onSSApiPlayerRegistered(false, false);
            return;
        }

        // get ssudid
        if (getPrefString("SSAPI_DEVICE_ID", null) == null) {
            setPrefString("SSAPI_DEVICE_ID", SSUDIDManager.getSSUDID(application.getApplicationContext()));
        }

        String URL = "";
        List<FormParam> params = null;
        try {
            URL = String.format("%s/player/connect/kakao/register/", baseUrl);
            params = new ArrayList<FormParam>();
            params.add(new BasicFormParam("realm", realm));
            params.add(new BasicFormParam("user_id", userId));
            params.add(new BasicFormParam("access_token", accessToken));
            params.add(new BasicFormParam("client_id", clientId));
            params.add(new BasicFormParam("sdkver", sdkVersion));

        } catch (Exception e) {
        }
        HttpRequestTask task = new HttpRequestTask(this);
        // userId goes to the handler with the listener; the Facebook counterpart saves the id it
        // receives under the key that the cached check reads.
        task.setParam(URL, params, new PlayerRegisterKakaoHandler(this, userId, listener));
        task.execute(ThreadPoolHolder.inst());
    }

    //페이스북 가입
    public void playerRegisterToFacebook(String realm, final String userId, final String accessToken, final String clientId, final PlayerRegisteredListener listener) {

        String publicKey = getPrefString("SSAPI_PUBLIC_KEY", null);
        String privateKey = getPrefString("SSAPI_PRIVATE_KEY", null);
        String realmValue = getPrefString("SSAPI_REALM", null);
        String facebookUserId = getPrefString("SSAPI_FACEBOOK_USERID", null);
        // Same cached path as the Kakao method, but it depends on SSAPI_FACEBOOK_USERID, which
        // FacebookRegisterHandler saves after a successful registration.
        if (publicKey != null && privateKey != null && realmValue != null && facebookUserId != null) {
            // set data and call listener
            this.publicKey = publicKey;
            this.privateKey = privateKey;
            this.realm = realmValue;
            this.playerName = getPrefString("SSAPI_PLAYER_INFO_NAME", null);
            Logger.d(logTag, "Already registered. Call listener with local data, user_id=" + this.playerName);
            listener.onSSApiPlayerRegistered(true, false);
            return;
        }


        if (!PatchManager.isNetworkAvailable(application)) {
            Logger.d(logTag, "network is not activated.");
            listener.onSSApiPlayerRegistered(false, false);
            return;
        }

        // get ssudid
        String ssudid = getPrefString("SSAPI_DEVICE_ID", null);
        if (ssudid == null) {
            ssudid = SSUDIDManager.getSSUDID(application.getApplicationContext());
            setPrefString("SSAPI_DEVICE_ID", ssudid);
        }
        Logger.d(logTag, String.format("device id = %s", ssudid));

        String URL = "";
        List<FormParam> params = null;
        try {

            URL = String.format("%s/player/connect/facebook/register/", baseUrl);
            params = new ArrayList<FormParam>();
            params.add(new BasicFormParam("realm", realm));
            params.add(new BasicFormParam("user_id", userId));
            params.add(new BasicFormParam("access_token", accessToken));
            params.add(new BasicFormParam("client_id", clientId));

        } catch (Exception e) {
        }
        HttpRequestTask task = new HttpRequestTask(this);
        // FacebookRegisterHandler parses the reply, fills this instance's fields and preferences,
        // and then calls the listener.
        task.setParam(URL, params, new FacebookRegisterHandler(this, userId, listener));
        task.execute(ThreadPoolHolder.inst());
    }

    /**
     * 카카오 결제내역 서비스 서버로 전송
     */
    public void connectKakaoSendPayment(
            final String userId, final String clientId, final String platform, final String os,
            final String price, final String currency, final String countryIso,
            final ConnectKakaoPaymentListener listener) {
        if (!PatchManager.isNetworkAvailable(application)) {
            listener.onSSApiConnectkakaoSendPayment(false);
            return;
        }
        // create payload
        String URL;
        List<FormParam> params;
        try {
            // price and the other values are sent as the caller's strings unchanged, with no
            // numeric formatting.
            URL = String.format("%s/player/connect/kakao/payment/", baseUrl);
            params = new ArrayList<FormParam>();
            params.add(new BasicFormParam("user_id", userId));
            params.add(new BasicFormParam("client_id", clientId));
            params.add(new BasicFormParam("platform", platform));
            params.add(new BasicFormParam("os", os));
            params.add(new BasicFormParam("price", price));
            params.add(new BasicFormParam("currency", currency));
            params.add(new BasicFormParam("country_iso", countryIso));
        } catch (Exception e) {
            // notify failure.
            listener.onSSApiConnectkakaoSendPayment(false);
            return;
        }

        HttpRequestTask task = new HttpRequestTask(this);
        task.setParam(URL, params, new KakaoPaymentHandler(this, listener));
        task.execute(ThreadPoolHolder.inst());
    }

    //추천인 API
    public void recommendEventApply(int eventId, String friendPublicKey, String referralText, final EventAppliedListener listener) {
        if (!PatchManager.isNetworkAvailable(application)) {
            listener.onSSApiEventApplied(false, 0);
            return;
        }
        // Same endpoint path as eventApplyByEventId, but the values travel as form parameters and
        // the two referral values are optional.
        String URL = String.format("%s/event/apply/", baseUrl);
        List<FormParam> params = new ArrayList<FormParam>();
        // get timezone offset
        int offsetSeconds = (TimeZone.getDefault().getRawOffset() / 1000);
        String offsetStr = String.format(Locale.US, "%+d", offsetSeconds);
        params.add(new BasicFormParam("tz_offset", offsetStr));

        params.add(new BasicFormParam("private_key", this.privateKey));
        // Locale.US keeps the event id in ASCII digits.
        params.add(new BasicFormParam("event_id", String.format(Locale.US, "%d", eventId)));
        // A null friend key or referral text is left out; the reply goes through
        // EventAppliedHandler, as with a plain apply.
        if (friendPublicKey != null) {
            params.add(new BasicFormParam("for_public_key", friendPublicKey));
        }
        if (referralText != null) {
            params.add(new BasicFormParam("for_name_key", referralText));
        }

        HttpRequestTask task = new HttpRequestTask(this);
        task.setParam(URL, params, new EventAppliedHandler(this, listener));
        task.execute(ThreadPoolHolder.inst());
    }

    public void playerUnRegister(final String deviceId, final PlayerUnregisteredListener listener) {
        if (!PatchManager.isNetworkAvailable(application)) {
            listener.onSSApiPlayerUnRegistered(false);
            return;
        }

        String URL;
        List<FormParam> params;
        try {
            URL = String.format("%s/player/unregister/", baseUrl);

            // The device id comes from preferences and is generated and saved if absent, as in
            // playerRegister.
            String ssudid = getPrefString("SSAPI_DEVICE_ID", null);
            if (ssudid == null) {
                ssudid = SSUDIDManager.getSSUDID(application.getApplicationContext());
                setPrefString("SSAPI_DEVICE_ID", ssudid);
            }
            params = new ArrayList<FormParam>();
            params.add(new BasicFormParam("private_key", this.privateKey));
            params.add(new BasicFormParam("device_id", ssudid));
        } catch (Exception e) {
            // notify failure.
            listener.onSSApiPlayerUnRegistered(false);
            return;
        }
        HttpRequestTask task = new HttpRequestTask(this);
        task.setParam(URL, params, new PlayerUnregisterHandler(this, listener));
        task.execute(ThreadPoolHolder.inst());
    }


    /**
     * 로그인 API
     */
    public void playerLogin(String realm, String email, String password, final PlayerLoggedinListener listener) {


        // Unlike the register methods, there is no cached path here; offline reports false
        // straight away.
        if (!PatchManager.isNetworkAvailable(application)) {
            listener.onSSApiPlayerLoggedin(false);
            return;
        }
        // get ssudid
        String ssudid = getPrefString("SSAPI_DEVICE_ID", null);
        // Generated before the parameters so the login always carries a device id, the same one
        // later calls reuse.
        if (ssudid == null) {
            ssudid = SSUDIDManager.getSSUDID(application.getApplicationContext());
            setPrefString("SSAPI_DEVICE_ID", ssudid);
        }
        String URL;
        List<FormParam> params;
        try {
            URL = String.format("%s/player/login/", baseUrl);
            params = new ArrayList<FormParam>();
            params.add(new BasicFormParam("realm", realm));
            params.add(new BasicFormParam("email", email));
            params.add(new BasicFormParam("password", password));
            params.add(new BasicFormParam("device_id", ssudid));
        } catch (Exception e) {
            // notify failure.
            listener.onSSApiPlayerLoggedin(false);
            return;
        }
        HttpRequestTask task = new HttpRequestTask(this);
        task.setParam(URL, params, new PlayerLoginHandler(this, listener));
        task.execute(ThreadPoolHolder.inst());
    }

    /**
     * 로그 아웃
     */
    public void playerLogout() {
        // Clears memory first and then preferences, so the getters cannot fall back to saved
        // values and the next register call misses its cached path and contacts the server.
        this.publicKey = null;
        this.privateKey = null;
        this.playerName = null;
        this.userId = null;
        this.realm = null;

        clearPref("SSAPI_PUBLIC_KEY");
        clearPref("SSAPI_PRIVATE_KEY");
        clearPref("SSAPI_REALM");
        clearPref("SSAPI_PLAYER_INFO_NAME");
        clearPref("SSAPI_KAKAO_USERID");
        // SSAPI_DEVICE_ID is not cleared, so a later register or login sends the same device id.
        clearPref("SSAPI_FACEBOOK_USERID");
    }


    public void counterDetailGet(final String counterTag, final CounterDetailGetListener listener) {

        if (!PatchManager.isNetworkAvailable(application)) {
            listener.onSSApiCounterDetailGet(false, counterTag, null);
            return;
        }
        // counterTag is placed into the path as given; for example, tag daily gives a path ending
        // in counter/daily.
        String URL = String.format("%s/counter/%s", baseUrl, counterTag);
        HttpRequestTask task = new HttpRequestTask(this);
        // counterTag goes to the handler, and is also returned on the offline branch, so the
        // listener can tell which counter answered.
        task.setParam(URL, null, new CounterGetHandler(this, listener, counterTag));
        task.execute(ThreadPoolHolder.inst());
    }

    public void counterDetailSet(final String counterTag, final int index, final String counterTitle, final String counterPassword, final CounterDetailSetListener listener) {
        if (!PatchManager.isNetworkAvailable(application)) {
            listener.onSSApiCounterDetailSet(false, counterTag, null);
            return;
        }

        String URL = String.format("%s/counter/%s", baseUrl, counterTag);
        List<FormParam> params = new ArrayList<FormParam>();
        // index is sent as the counter's value, in ASCII digits via Locale.US; title and password
        // are added only when non-null.
        params.add(new BasicFormParam("value", String.format(Locale.US, "%d", index)));
        if (counterTitle != null) {
            params.add(new BasicFormParam("title", counterTitle));
        }
        if (counterPassword != null) {
            params.add(new BasicFormParam("password", counterPassword));
        }
        HttpRequestTask task = new HttpRequestTask(this);
        task.setParam(URL, params, new CounterSetHandler(this, listener, counterTag));
        task.execute(ThreadPoolHolder.inst());
    }




    public void playerGetMetaByKakaoId(final String kakaoFriendId, final String clientId, final String key, final String _tag, final PlayerGetMetaByConnectIdListener listener) {
        if (!PatchManager.isNetworkAvailable(application)) {
            listener.onSSApiPlayerGetMetaByConnectId(false, null, _tag);
            return;
        }


        String URL;
        List<FormParam> params;

        try {
            // Differs from playerGetMetaByFacebookId only in the path; both send the friend id as
            // user_id and share PlayerGetMetaByConnectIdHandler.
            URL = String.format("%s/player/connect/kakao/meta/", baseUrl);

            params = new ArrayList<FormParam>();
            params.add(new BasicFormParam("key", key));
            params.add(new BasicFormParam("user_id", kakaoFriendId));
            params.add(new BasicFormParam("client_id", clientId));

            if (_tag != null && _tag.trim().length() > 0) {
                params.add(new BasicFormParam("_tag", _tag));
            }

        } catch (Exception e) {
            listener.onSSApiPlayerGetMetaByConnectId(false, null, _tag);
            return;
        }

        HttpRequestTask task = new HttpRequestTask(this);
        task.setParam(URL, params, new PlayerGetMetaByConnectIdHandler(this, listener, _tag));
        task.execute(ThreadPoolHolder.inst());
    }


    public void playerGetMetaByFacebookId(final String facebookFriendId, final String clientId, final String key, final String _tag, final PlayerGetMetaByConnectIdListener listener) {
        if (!PatchManager.isNetworkAvailable(application)) {
            listener.onSSApiPlayerGetMetaByConnectId(false, null, _tag);
            return;
        }


        String URL;
        List<FormParam> params;

        try {
            URL = String.format("%s/player/connect/facebook/meta/", baseUrl);

            params = new ArrayList<FormParam>();
            params.add(new BasicFormParam("key", key));
            params.add(new BasicFormParam("user_id", facebookFriendId));
            params.add(new BasicFormParam("client_id", clientId));

            if (_tag != null && _tag.trim().length() > 0) {
                params.add(new BasicFormParam("_tag", _tag));
            }


        } catch (Exception e) {
            listener.onSSApiPlayerGetMetaByConnectId(false, null, _tag);
            return;
        }

        HttpRequestTask task = new HttpRequestTask(this);
        task.setParam(URL, params, new PlayerGetMetaByConnectIdHandler(this, listener, _tag));
        task.execute(ThreadPoolHolder.inst());
    }

    public void playerGetMeta(String key, PlayerGetMetaListener listener) {
        if (!PatchManager.isNetworkAvailable(application)) {
            listener.onSSApiPlayerGetMeta(false, null);
            return;
        }
        // key and the publicKey field go into the query string unchanged.
        String URL = String.format("%s/player/get_meta?public_key=%s&key=%s", baseUrl, this.publicKey, key);
        HttpRequestTask task = new HttpRequestTask(this);
        task.setParam(URL, null, new PlayerGetMetaHandler(this, listener));
        task.execute(ThreadPoolHolder.inst());
    }

    public void playerSetMetaExtension(final String key, final String value, final String _tag, String _getkey, final String operator, final PlayerSetMetaExtensionListener listener) {

        if (!PatchManager.isNetworkAvailable(application)) {
            listener.onSSApiPlayerSetMetaExtension(false, null, _tag);
            return;
        }

        String URL;
        List<FormParam> params;
        try {
            URL = String.format("%s/player/set_meta/", baseUrl);
            params = new ArrayList<FormParam>();
            params.add(new BasicFormParam("value", value));
            params.add(new BasicFormParam("private_key", privateKey));
            params.add(new BasicFormParam("key", key));
            // A blank tag is left out of the form but still passed to the handler and the
            // listener.
            if (_tag != null && _tag.trim().length() > 0) {
                params.add(new BasicFormParam("_tag", _tag));
            }
            // without an explicit getkey the stored key is read back
            if (_getkey == null || _getkey.trim().length() <= 0) {
                _getkey = key;
            }
            if (operator != null && operator.trim().length() > 0) {
                params.add(new BasicFormParam("operator", operator));
            }

            // getkey is added after any default has been applied; for example, key score with no
            // getkey sends getkey=score.
            params.add(new BasicFormParam("getkey", _getkey));
        } catch (Exception e) {
            listener.onSSApiPlayerSetMetaExtension(false, null, _tag);
            return;
        }

        HttpRequestTask task = new HttpRequestTask(this);
        // The handler receives the resolved getkey, not the caller's possibly blank one.
        task.setParam(URL, params, new PlayerSetMetaExtensionHandler(this, _getkey, listener, _tag));
        task.execute(ThreadPoolHolder.inst());
    }

    /**
     * The response body as a JSON object, or null when the request failed or the body is not one.
     */
    static JSONObject parseObject(boolean success, String response) {
        // Parse errors are logged rather than thrown, so callers only need to test for null.
        if (success && response != null) {
            try {
                return new JSONObject(response);
            } catch (JSONException e) {
                Logger.e(logTag, "", e);
            }
        }
        return null;
    }
}
