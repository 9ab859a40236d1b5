/*
 * Keeps one PlayerApi per normalized realm, each with its own SharedPreferences file, and sends
 * player requests through SsApi on a thread pool. initialize must run first, because it sets the
 * static application context that getPreferences reads. Each request method builds a form or query
 * from its arguments and the in-memory keys, then hands the request to a handler bound to this
 * instance. The handlers write publicKey, privateKey and playerName back here and persist them
 * with saveValue. The register methods load stored keys into the fields, so one of them (or
 * playerLogin) normally runs before requests that send privateKey or publicKey.
 */
package kr.co.sysavan.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;

import kr.co.sysavan.sspatcher.Logger;
import kr.co.sysavan.sspatcher.NamedThreadPoolExecutor;
import kr.co.sysavan.sspatcher.SSUDIDManager;

/**
 * Realm 별 Player API 클래스. PlayerApi 는 realm 별 저장 메커니즘을 가지고 있다. <p>
 * 네트워크 요청은 Thread Pool 에서 비동기로 처리된다.
 */
public final class PlayerApi {
	private static final String TAG = "sssapi_player";
	private static final int VERSION = 1;

	/**
	 * Live Server url
	 */
	public static final String SSSAPI_PLAYER_URL = "https://player.service.example";
	/**
	 * Test Server url
	 */
	public static final String SSSAPI_PLAYER_TEST_URL = "https://player.service.test.example";
	
	/**
	 * Static, so all realm instances share the one application context set by initialize.
	 */
	private static Context appContext = null;
	/**
	 * Keyed by the normalized realm, so differently cased or padded names map to one instance.
	 */
	private static ConcurrentHashMap<String, PlayerApi> instances = new ConcurrentHashMap<String, PlayerApi>(); 
	/**
	 * Static, so a single value serves every realm; only a non-empty value lets
	 * playerRegisterToXiaomi reuse stored keys.
	 */
	static String xiaomiSessionId = null;
	
	/**
	 * 네트워크 요청을 처리하는 Thread Pool.
	 */
	ThreadPoolExecutor threadPool;
	
	/**
	 * Player 가 등록되거나 로그인되었을 때 설정된다.
	 */
	String publicKey = null, privateKey = null, playerName = null, email = null;
	
	/**
	 * Realm 이름은 instance 를 가져올 때 정해진다. 
	 */
	final String realm;
	
	/**
	 * Read at each request's String.format call, so a setUrl call affects every request started
	 * afterwards on this instance only.
	 */
	private String baseUrl = null;

	private PlayerApi(String realm) {
		this.realm = realm;
		this.baseUrl = SSSAPI_PLAYER_URL;
		
		// Either each realm gets its own named pool, e.g. "sssapi_player_game" for realm "game",
		// or all instances share SsApi's pool.
		if (SsApi.config_UseSeperateThreadPool) {
			setThreadPool(new NamedThreadPoolExecutor("sssapi_player_" + this.realm));
		} else {
			setThreadPool(SsApi.sharedThreadPool);
		}
	}
	
	private SharedPreferences getPreferences() {
		// Instances created through inst never have an empty realm, so this only guards direct
		// misuse.
		if (TextUtils.isEmpty(realm))
			throw new IllegalStateException("Developer bug");			// Realm 이 지정되지 않은 instance 에서 이 함수가 호출되면 안됨.
		// Realm "game" gives the file SSApiPlayerPref_game, which keeps the values of two realms
		// in one app apart.
		String prefName = "SSApiPlayerPref_" + realm;
		return appContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
	}
	
	/**
	 * 각자의 realm 을 위한 저장공간. 같은 앱에서 두개 이상의 realm 을 사용하는 경우 두개 이상의 preferences 가 할당된다.
	 */
	final void saveValue(String key, String value) {
		// Before initialize this silently stores nothing, whereas getStoredValue has no such
		// check.
		if (appContext != null) {
			SharedPreferences sp = getPreferences();
			if (sp != null) {
				SharedPreferences.Editor edit = sp.edit();
				if (edit != null) {
					edit.putString(key, value);
					// commit writes synchronously before returning, so a value is on disk once
					// saveValue returns.
					edit.commit();
				}
			}
		}
	}
	
	/**
	 * Called from the constructor with either a dedicated or the shared pool.
	 */
	private synchronized void setThreadPool(ThreadPoolExecutor threadPool) {
		this.threadPool = threadPool;
	}

	/**
	 * Realm string 은 저장시 자동적으로 lowercase 로 변경되고, 앞뒤 공백이 제거된다.
	 */
	private static String normalizeKey(String realm) {
		if (realm == null)
			return null;
		// Locale.US keeps case mapping independent of the device language; e.g. "  Main " becomes
		// "main".
		return realm.trim().toLowerCase(Locale.US);
	}
	
	/**
	 * Needs appContext already set, since getPreferences calls it without a null check.
	 */
	private String getStoredValue(String key) {
		SharedPreferences sp = getPreferences();
		if (sp != null)
			return sp.getString(key, null);
		return null;
	}
	
	private void removeStoredValue(String key) {
		if (appContext != null) {
			SharedPreferences sp = getPreferences();
			// Keys that are absent are skipped, so clearing a never-saved value opens no editor.
			if (sp != null && sp.contains(key)) {
				SharedPreferences.Editor edit = sp.edit();
				if (edit != null) {
					edit.remove(key);
					edit.commit();
				}
			}
		}
	}

	/**
	 * {@link SsApi#initialize} 를 내부적으로 호출한다.
	 */
	public static synchronized void initialize(Context context) {
		// Only the first call takes effect; later contexts are ignored. Holding the application
		// context avoids keeping an Activity alive in this static field.
		if (appContext == null) {
			appContext = context.getApplicationContext();
			SsApi.initialize(appContext);
			// Records the player module version once, when none has been saved yet.
			if (SsApi.getVersion("player") <= 0) {
				SsApi.saveVersion("player");
			}
		}
	}
	
	public static synchronized PlayerApi inst(String realm) {
		String normalizedKey = normalizeKey(realm);
		// A null realm skips the lookup, and a blank one normalizes to "" and fails the isEmpty
		// test, so both return null.
		PlayerApi instance = normalizedKey == null ? null : instances.get(normalizedKey);
		if (instance == null) {
			if (TextUtils.isEmpty(normalizedKey) == false) {
				instance = new PlayerApi(normalizedKey);
				// Synchronization keeps two threads from creating two instances for the same
				// realm, e.g. inst("Main") and inst("main ").
				instances.put(normalizedKey, instance);
			}
		}
		return instance;
	}

	/**
	 * 카카오톡 결제정보를 서버에 전송한다.
	 * @param kaKaoUserId 			카카오톡 유저 id
	 * @param kaKaoClientId 		카카오톡 앱 ClientId
	 * @param _platformCode 			platform 값
	 * @param _platformInfoType 		os 값
	 * @param _price 					가격
	 * @param _currency 				통화
	 * @param _countryIso 			국가 코드
	 * @param sendPaymentListener 	콜백핸들러
	 */
	public final void connectKakaoSendPayment(String kaKaoUserId, String kaKaoClientId, String _platformCode, 
			String _platformInfoType, String _price, String _currency, String _countryIso,
			KakaoSendPaymentListener sendPaymentListener) {
		// Identifies the player only by Kakao user and client id; no stored keys are sent.
		final String connect_request = String.format("%s/connect/kakao/payment/", baseUrl);
		FormEncodingBuilder fe = new FormEncodingBuilder();
		fe.add("user_id", kaKaoUserId);
		fe.add("client_id", kaKaoClientId);
		fe.add("platform", _platformCode);
		fe.add("os", _platformInfoType);
		fe.add("price", _price);
		fe.add("currency", _currency);
		fe.add("country_iso", _countryIso);
		final RequestBody requestBody = fe.build();
		final HttpResponseHandler handler = new KakaoPaymentHandler(this, sendPaymentListener);
		// The request runs on this instance's thread pool, and KakaoPaymentHandler reports the
		// outcome to the listener.
		SsApi.createHttpRequestTask(appContext, connect_request, requestBody, handler).execute(threadPool, new Long[0]);
	}
	
	/**
	 * Gets the current player name.
	 * @return 이름값이 설정되지 않았으면 null 리턴
	 */
	public final synchronized String getPlayerName() { 
		// The stored value is returned but not copied into the field, so the field stays null
		// until a register or login handler fills it.
		if (playerName == null) {
			return getStoredValue("SSAPI_PLAYER_INFO_NAME");
		}
		return playerName; 
	}
	/**
	 * Gets the private key.
	 */
	public final synchronized String getPrivateKey() { 
		// Request methods read the privateKey field, not this getter, so a key visible here may
		// still be absent from their requests.
		if (privateKey == null) {
			return getStoredValue("SSAPI_PRIVATE_KEY");
		}
		return privateKey; 
	}
	/**
	 * Gets the public key.
	 */
	public final synchronized String getPublicKey() { 
		if (publicKey == null) {
			return getStoredValue("SSAPI_PUBLIC_KEY");
		}
		return publicKey; 
	}
	/**
	 * 이 클라이언트가 어떤 realm 의 값을 쓰는지를 리턴한다.
	 */
	public final synchronized String getRealm() { 
		return realm; 
	}
	
	/**
	 * 해당 key에 저장된 Meta 값의 삭제를 요청한다.
	 * 
	 * @param _key 삭제할 meta 이름
	 * @param _tag 비어있지 않으면 _tag 로 전송된다.
	 * @param _listener 콜백핸들러
	 */
	public final void playerClearMeta(String _key, String _tag, ClearMetaListener _listener) {
		String connect_request = String.format("%s/clear_meta/", baseUrl);
		FormEncodingBuilder fe = new FormEncodingBuilder();
		// Uses the in-memory key, so a register or login must have filled it in this process.
		fe.add("private_key", privateKey);
		fe.add("key", _key);
		// A whitespace-only tag such as "  " is not sent, yet it is still given to the handler
		// unchanged.
		if (_tag != null && _tag.trim().length() > 0) {
			fe.add("_tag", _tag);
		}
		final RequestBody post_values = fe.build();
		
		HttpResponseHandler handler = new ClearMetaHandler(this, _listener, _tag);
		SsApi.createHttpRequestTask(appContext, connect_request, post_values, handler).execute(threadPool, new Long[0]);
	}
	
	public final void playerGetInfo(GetInfoListener listener) {
        // Sent as a GET with no body; the public key is inserted unencoded, and a null field
        // formats as the text "null".
        String connect_request = String.format("%s/get_info?public_key=%s", baseUrl, publicKey);
		HttpResponseHandler handler = new GetInfoHandler(this, listener);
		SsApi.createHttpRequestTask(appContext, connect_request, null, handler).execute(threadPool, new Long[0]);
	}

	public final void playerGetMeta(String _key, GetMetaListener _listener) {
		// Only the meta key is URL-encoded, so a key like "a&b" arrives as one parameter.
		String connect_request = String.format("%s/get_meta?public_key=%s&key=%s", 
				baseUrl, publicKey, Uri.encode(_key));
		HttpResponseHandler handler = new GetMetaHandler(this, _listener);
		SsApi.createHttpRequestTask(appContext, connect_request, null, handler).execute(threadPool, new Long[0]);
	}

	public final void playerGetMetaByFacebookId(String facebookId, String clientId, String _key, String _tag, 
			GetMetaByConnectIdListener _listener) {
		// Looks the player up by Facebook id and client id instead of by stored keys.
		String connect_request = String.format("%s/connect/facebook/meta/", baseUrl);
		FormEncodingBuilder fe = new FormEncodingBuilder();
		fe.add("key", _key);
		fe.add("user_id", facebookId);
		fe.add("client_id", clientId);
		if (_tag != null && _tag.trim().length() > 0) {
			fe.add("_tag", _tag);
		}
		final RequestBody post_values = fe.build();
		HttpResponseHandler handler = new GetMetaByConnectIdHandler(this, _listener, _tag);
		SsApi.createHttpRequestTask(appContext, connect_request, post_values, handler).execute(threadPool, new Long[0]);
	}
	
	public final void playerGetMetaByKakaoId(String kaKaoUserId, String kaKaoClientId, String _key, String _tag, 
			GetMetaByConnectIdListener _listener) {
		// Kakao counterpart of playerGetMetaByFacebookId, with the same optional tag handling.
		String connect_request = String.format("%s/connect/kakao/meta/", baseUrl);
		FormEncodingBuilder fe = new FormEncodingBuilder();
		fe.add("key", _key);
		fe.add("user_id", kaKaoUserId);
		fe.add("client_id", kaKaoClientId);
		if (_tag != null && _tag.trim().length() > 0) {
			fe.add("_tag", _tag);
		}
		final RequestBody post_values = fe.build();
		HttpResponseHandler handler = new GetMetaByConnectIdHandler(this, _listener, _tag);
		SsApi.createHttpRequestTask(appContext, connect_request, post_values, handler).execute(threadPool, new Long[0]);
	}
	
	public final void playerLogin(String email, String password, LoggedinListener _listener) {
		String connect_request = String.format("%s/login/", baseUrl);

		// The device id is generated once, then reused by every register, login and unregister
		// call for this realm.
		String device_id = getStoredValue("SSAPI_DEVICE_ID");
		if (device_id == null) {
			device_id = SSUDIDManager.getSSUDID(appContext);
			saveValue("SSAPI_DEVICE_ID", device_id);
		}
		
		FormEncodingBuilder fe = new FormEncodingBuilder();
		fe.add("realm", realm);
		fe.add("email", email);
		fe.add("password", password);
		fe.add("device_id", device_id);
		final RequestBody login_post_values = fe.build();
		HttpResponseHandler handler = new LoginHandler(this, _listener);
		SsApi.createHttpRequestTask(appContext, connect_request, login_post_values, handler).execute(threadPool, new Long[0]);
	}
	
	/**
	 * 저장된 로그인 정보를 삭제한다.
	 */
	public final synchronized void playerLogout() {
		// Only login data is removed; SSAPI_DEVICE_ID stays, so the next register sends the same
		// device id. No request is made.
		removeStoredValue("SSAPI_PUBLIC_KEY");
		removeStoredValue("SSAPI_PRIVATE_KEY");
		removeStoredValue("SSAPI_REALM");
		removeStoredValue("SSAPI_PLAYER_INFO_NAME");
		removeStoredValue("SSAPI_KAKAO_USERID");
		removeStoredValue("SSAPI_FACEBOOK_USERID");
		publicKey = privateKey = playerName = email = null;
	}
	
	public final void playerRegister(final RegisteredListener listener) {
		String _publicKey = getStoredValue("SSAPI_PUBLIC_KEY");
		String _privateKey = getStoredValue("SSAPI_PRIVATE_KEY");
		// With both keys stored, the listener is called at once on the calling thread with
		// newPlayer false, and no request is sent.
		if (_publicKey != null && _privateKey != null) {
			publicKey = _publicKey;
			privateKey = _privateKey;
			playerName = getStoredValue("SSAPI_PLAYER_INFO_NAME");
			Logger.d(TAG, "Already registered. Call listener with local data, user_id=" + playerName);
			listener.onSSSApiPlayerRegistered(true, false);
			return;
		}
		
		String device_id = getStoredValue("SSAPI_DEVICE_ID");
		if (device_id == null) {
			device_id = SSUDIDManager.getSSUDID(appContext);
			saveValue("SSAPI_DEVICE_ID", device_id);
		}
		String connect_request = String.format("%s/register/", baseUrl);
		FormEncodingBuilder fe = new FormEncodingBuilder();
		fe.add("realm", realm);
		fe.add("device_id", device_id);
		final RequestBody post_values = fe.build();
		
		HttpResponseHandler handler = new RegisterHandler(this, listener);
		SsApi.createHttpRequestTask(appContext, connect_request, post_values, handler).execute(threadPool, new Long[0]);
	}

	public final synchronized void playerRegisterToFacebook(String facebookId, String accessToken, String clientId, RegisteredListener listener) {
		if (TextUtils.isEmpty(realm))
			throw new IllegalStateException("Realm is empty");
		
		String _publicKey = getStoredValue("SSAPI_PUBLIC_KEY");
		String _privateKey = getStoredValue("SSAPI_PRIVATE_KEY");
		String _facebookUserId = getStoredValue("SSAPI_FACEBOOK_USERID");
		// Keys alone are not enough here: a player registered through playerRegister has keys but
		// no Facebook id, so a request is still sent.
		if (_publicKey != null && _privateKey != null && _facebookUserId != null) {
			publicKey = _publicKey;
			privateKey = _privateKey;
			playerName = getStoredValue("SSAPI_PLAYER_INFO_NAME");
			Logger.d(TAG, "Already registered. Call listener with local data, user_id=" + playerName);
			listener.onSSSApiPlayerRegistered(true, false);
			return;
		}

		String device_id = getStoredValue("SSAPI_DEVICE_ID");
		if (device_id == null) {
			device_id = SSUDIDManager.getSSUDID(appContext);
			saveValue("SSAPI_DEVICE_ID", device_id);
		}
		
		Logger.d(TAG, String.format("device id = %s", device_id));
		
		String connect_request = String.format("%s/connect/facebook/register/", baseUrl);
		FormEncodingBuilder fe = new FormEncodingBuilder();
		fe.add("realm", realm);
		fe.add("user_id", facebookId);
		fe.add("access_token", accessToken);
		fe.add("client_id", clientId);
		final RequestBody post_values = fe.build();
		// The handler receives facebookId so it can store it once the server accepts the
		// registration.
		HttpResponseHandler handler = new FacebookRegisterHandler(this, facebookId, listener);
		SsApi.createHttpRequestTask(appContext, connect_request, post_values, handler).execute(threadPool, new Long[0]);
	}
	
	public final void playerRegisterToKakao(String kaKaoUserId, String kaKaoAccessToken, String kaKaoClientId, String _sdkVer, RegisteredListener listener) {
		String _publicKey = getStoredValue("SSAPI_PUBLIC_KEY");
		String _privateKey = getStoredValue("SSAPI_PRIVATE_KEY");
		String _kakaoUserId = getStoredValue("SSAPI_KAKAO_USERID");
		// As with Facebook, the shortcut also needs the Kakao id that KakaoRegisterHandler stores.
		if (_publicKey != null && _privateKey != null && _kakaoUserId != null) {
			publicKey = _publicKey;
			privateKey = _privateKey;
			playerName = getStoredValue("SSAPI_PLAYER_INFO_NAME");
			Logger.d(TAG, "Already registered. Call listener with local data, user_id=" + playerName);
			listener.onSSSApiPlayerRegistered(true, false);
			return;
		}
		
		String device_id = getStoredValue("SSAPI_DEVICE_ID");
		if (device_id == null) {
			device_id = SSUDIDManager.getSSUDID(appContext);
			saveValue("SSAPI_DEVICE_ID", device_id);
		}
		
		String connect_request = String.format("%s/connect/kakao/register/", baseUrl);
		FormEncodingBuilder fe = new FormEncodingBuilder();
		fe.add("realm", realm);
		fe.add("user_id", kaKaoUserId);
		fe.add("access_token", kaKaoAccessToken);
		fe.add("client_id", kaKaoClientId);
		fe.add("sdkver", _sdkVer);
		final RequestBody post_values = fe.build();
		
		HttpResponseHandler handler = new KakaoRegisterHandler(this, kaKaoUserId, listener);
		SsApi.createHttpRequestTask(appContext, connect_request, post_values, handler).execute(threadPool, new Long[0]);
	}
	
	public final synchronized void playerRegisterToXiaomi(String xmAppId, String xmUserId, String xmSessionId, RegisteredListener listener) {
		if (TextUtils.isEmpty(realm))
			throw new IllegalStateException("Realm is empty");
		
		String _publicKey = getStoredValue("SSAPI_PUBLIC_KEY");
		String _privateKey = getStoredValue("SSAPI_PRIVATE_KEY");
		// The shortcut depends on the static xiaomiSessionId rather than on stored data. While that
		// is empty, a request is always sent.
		if (_publicKey != null && _privateKey != null && !TextUtils.isEmpty(xiaomiSessionId)) {
			publicKey = _publicKey;
			privateKey = _privateKey;
			playerName = getStoredValue("SSAPI_PLAYER_INFO_NAME");
			Logger.d(TAG, "Already registered. Call listener with local data, user_id=" + playerName);
			listener.onSSSApiPlayerRegistered(true, false);
			return;
		}

		String device_id = getStoredValue("SSAPI_DEVICE_ID");
		if (device_id == null) {
			device_id = SSUDIDManager.getSSUDID(appContext);
			saveValue("SSAPI_DEVICE_ID", device_id);
		}
		
		Logger.d(TAG, String.format("device id = %s", device_id));
		
		// Xiaomi uses its own field names: user_uid, session_string and app_id.
		String connect_request = String.format("%s/connect/xiaomi/register/", baseUrl);
		FormEncodingBuilder fe = new FormEncodingBuilder();
		fe.add("realm", realm);
		fe.add("user_uid", xmUserId);
		fe.add("session_string", xmSessionId);
		fe.add("app_id", xmAppId);
		final RequestBody post_values = fe.build();
		HttpResponseHandler handler = new XiaomiRegisterHandler(this, xmUserId, xmAppId, xmSessionId, listener);
		SsApi.createHttpRequestTask(appContext, connect_request, post_values, handler).execute(threadPool, new Long[0]);
	}
	
	public final void playerSetInfo(String _playerName, String _email, String _password, String _oldPassword, SetInfoListener listener) {
		String connect_request = String.format("%s/set_info/", baseUrl);
		FormEncodingBuilder fe = new FormEncodingBuilder();
		// Optional fields are sent only when non-null, so null leaves that value unchanged; on
		// success SetInfoHandler copies the sent name and email into this instance.
		fe.add("private_key", privateKey);
		if (_playerName != null)
			fe.add("name", _playerName);
		if (_email != null)
			fe.add("email", _email);
		if (_password != null)
			fe.add("password", _password);
		if (_oldPassword != null)
			fe.add("old_password", _oldPassword);
		final RequestBody post_values = fe.build();
		HttpResponseHandler handler = new SetInfoHandler(this, _playerName, _email, listener);
		SsApi.createHttpRequestTask(appContext, connect_request, post_values, handler).execute(threadPool, new Long[0]);
	}

	public final void playerSetMeta(String _key, JsonValue _value, SetMetaListener listener) {
		String connect_request = String.format("%s/set_meta/", baseUrl);
		FormEncodingBuilder fe = new FormEncodingBuilder();
		try {
			// A null _value throws NullPointerException here, which is caught, so the listener
			// gets false synchronously and no request is sent.
			fe.add("value", _value.getJsonString());
			fe.add("private_key", privateKey);
			fe.add("key", _key);
		} catch (Exception e) {
			listener.onSSSApiPlayerSetMeta(false);
			return;
		}
		final RequestBody post_values = fe.build();
		HttpResponseHandler handler = new SetMetaHandler(this, listener);
		SsApi.createHttpRequestTask(appContext, connect_request, post_values, handler).execute(threadPool, new Long[0]);
	}
	
	public final void playerSetMetaExtension(String _key, JsonValue _value, String _tag, String _getkey, String _operator, SetMetaExtensionListener listener) {
		String connect_request = String.format("%s/set_meta/", baseUrl);
		FormEncodingBuilder fe = new FormEncodingBuilder();
		try {
			fe.add("value", _value.getJsonString());
			fe.add("private_key", privateKey);
			fe.add("key", _key);
			if (_tag != null && _tag.trim().length() > 0) {
				fe.add("_tag", _tag);
			}
			// An empty or blank getkey falls back to the key, e.g. key "score" with getkey ""
			// reads back "score".
			if (_getkey == null || _getkey.trim().length() <= 0) {
				_getkey = _key;
			}
			if (_operator != null && _operator.trim().length() > 0) {
				fe.add("operator", _operator);
			}
			fe.add("getkey", _getkey);
		} catch (Exception e) {
			listener.onSSSApiPlayerSetMetaExtension(false, null, _tag);
			return;
		}
		final RequestBody post_values = fe.build();
		// The handler reads the response object stored under _getkey and reports failures with the
		// request's _tag.
		HttpResponseHandler handler = new SetMetaExtensionHandler(this, listener, _getkey, _tag);
		SsApi.createHttpRequestTask(appContext, connect_request, post_values, handler).execute(threadPool, new Long[0]);
	}
	
	/**
	 * 계정 삭제를 요청한다.
	 */
	public final void playerUnRegister(UnRegisteredListener listener) {
		String connect_request = String.format("%s/unregister/", baseUrl);
		
		// The same stored device id as registration is sent, so the server can match the device to
		// the key.
		String device_id = getStoredValue("SSAPI_DEVICE_ID");
		if (device_id == null) {
			device_id = SSUDIDManager.getSSUDID(appContext);
			saveValue("SSAPI_DEVICE_ID", device_id);
		}

		FormEncodingBuilder fe = new FormEncodingBuilder();
		fe.add("private_key", privateKey);
		fe.add("device_id", device_id);
		final RequestBody post_values = fe.build();		
		HttpResponseHandler handler = new UnregisterHandler(this, listener);
		SsApi.createHttpRequestTask(appContext, connect_request, post_values, handler).execute(threadPool, new Long[0]);
	}
	
	/**
	 * 서버 url 을 바꾼다.
	 */
	public final void setUrl(String url) {
		// Paths are appended as "/login/" and so on, so the url is expected without a trailing
		// slash; the value is not persisted.
		baseUrl = url;
	}
}
