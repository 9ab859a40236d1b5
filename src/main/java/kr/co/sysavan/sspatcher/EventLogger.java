package kr.co.sysavan.sspatcher;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.DisplayMetrics;

import com.squareup.okhttp.OkHttpClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.WeakHashMap;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 이벤트 로거
 *
 */
public final class EventLogger {

	/**
	 * Also the SharedPreferences file name used by sendUBID, so renaming it loses the stored
	 * "sent_ubid" flag and the event is queued again.
	 */
	private static final String LOG_TAG = "ssweblog";

	private static EventLogger instance = null;

	private static String lastVariant = null;

	/**
	 * static으로 pendingLog를 생성한다.
	 * 아직 DB에 저장되지 않은 로그의 INSERT SQL 목록이다.
	 */
	static List<String> pendingLogs = new ArrayList<String>();

	private Application application = null;

	private String cmsId = "";

	private String appId = "";

	/**
	 * Read by SendLogTask when each request is built, so a change through setServerUrl applies
	 * from the next batch on.
	 */
	String serverUrl = "http://weblog.example/q.php";

	/**
	 * 로그 보내기 설정. {@link #setActionLogCntPerOnce}로 값을 설정한다. 0은 전송안함
	 */
	private int actionLogCountPerOnce = 0;

    private String appVersion = "";

	/**
	 * Stays null until setDefaultInfo. Until then sendLogToServer returns at once and queued SQL
	 * stays in memory in pendingLogs.
	 */
	WeblogDbHelper dbHelper = null;

	private String udid = "";

	private String langCode = "";

	private String timeZone = "";

	private String os = "";

	private String osVer = "";

	private String device = "";

	private String deviceModel = "";

	private String variant = "";

	private String countryCode = "";

	private boolean useVariant = false;

	/**
	 * 앱 정보. {@link EventLogger#inst()}.{@link #getAppInfo()}로 접근한다.
	 */
	AppInfo appInfo = new AppInfo(this);

	/**
	 * TTS 시간 로깅을 위한 세션 정보
	 * Key는 사용자가 전달하는 Object 혹은 internal lock object
	 */
	private WeakHashMap<Object, Object> ttsSessions = new WeakHashMap<Object, Object>();

	/**
	 * TTS 세션 중 첫번째 시작 시간
	 */
	private long ttsStartTime = 0l;

	/**
	 * TTS 디폴트 세션을 처리하기 위한 lock
	 */
	private Object ttsLock = new Object();

	/**
	 * 다음 전송 시간
	 */
	private long nextSendTime = 0l;

	/**
	 * 현재까지 누적 사용시간
	 * 아직 전송되지 않았으므로 다음 전송시 1000으로 나누어 stime 값으로 사용한다.
	 */
	private long accumulatedTtsTime = 0l;

	/**
	 * SendLogTask runs here, so the HTTP call never blocks the caller of addLog.
	 */
	private ThreadPoolExecutor executor = new NamedThreadPoolExecutor("SSWebLog");

	OkHttpClient httpClient = new OkHttpClient();

	/**
	 * True from the moment batch rows are marked 'sending' until SendLogTask writes the result. It
	 * is read and written under the EventLogger monitor, so at most one batch is in flight.
	 */
	boolean sending = false;

	/**
	 * Local time in the default time zone as "yyyy-MM-dd HH:mm:ss". Returns "" if formatting
	 * throws.
	 */
	public static String getStringTime() {
		String retStrTime = "";
		try {
			Calendar cal = Calendar.getInstance();
			// Calendar.MONTH counts from zero, hence the +1. Locale.US keeps the digits ASCII
			// whatever the default locale is.
			retStrTime = String.format(Locale.US, "%04d-%02d-%02d %02d:%02d:%02d",
					cal.get(Calendar.YEAR),
					cal.get(Calendar.MONTH) + 1,
					cal.get(Calendar.DAY_OF_MONTH),
					cal.get(Calendar.HOUR_OF_DAY),
					cal.get(Calendar.MINUTE),
					cal.get(Calendar.SECOND));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retStrTime;
	}

	/**
	 * Get unique identifier for device
	 * @param context			Call getUDID(context.getApplicationContext())
	 * @return the unique identifier string value
	 * @deprecated Use {@link SSUDIDManager#getSSUDID(Context)}.
	 */
	@Deprecated
	public synchronized static String getUDID(Context context) {
		return SSUDIDManager.getSSUDID(context);
	}

	/**
	 * Get version name from application's manifest.xml
	 * @param context			context
	 * @return the application version name, "0.0" on failure
	 */
	public synchronized static String getVersionName(Context context) {
		String version = "0.0";
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
		}
		return version;
	}

	/**
	 * 로거 인스턴스를 생성하고 반환한다.
	 */
	public static EventLogger inst() {
		if (null == instance)
			instance = new EventLogger();
		return instance;
	}

	/**
	 * 현재 디바이스가 패드인지 아닌지 얻어냄
	 *
	 * @param context
	 * @return 패드면 true, 아니면 false
	 */
	public static boolean isPad(Context context) {
		// Width and height are both divided by xdpi. Example: 1200x1920 px at 240 dpi is 5 x 8
		// inches, about a 9.43 inch diagonal, so it counts as a pad. 1080x1920 px at 440 dpi is
		// about 5.0 inches, so it does not.
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int widthPixels = dm.widthPixels;
		int heightPixels = dm.heightPixels;
		float dpiX = dm.xdpi;

		float widthInch = widthPixels / dpiX;
		float heightInch = heightPixels / dpiX;

		float diagonalInch = (float) Math.sqrt(heightInch * heightInch + widthInch * widthInch);

		// The bound is inclusive: exactly 6.9 inches counts as a pad.
		if (diagonalInch >= 6.9f) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * A JSONException is only logged, and that event is dropped.
	 */
	public final void addEventLog(final String eventName) {
		try {
			JSONObject jobj = new JSONObject();
			jobj.put("event", eventName);
			jobj.put("time", getStringTime());
			addLog(jobj.toString());
		} catch (JSONException e) {
			Logger.d(LOG_TAG, String.format("invalid json : event_id(%s)", eventName));
		}
	}

	public final void addEventLog(final String eventName, final String key, final Object value) {
		try {
			JSONObject jObj = new JSONObject();
			jObj.put("event", eventName);
			jObj.put("time", getStringTime());
			// If key is "event" or "time", it overwrites that field. A NaN or infinite number
			// makes put throw, and the event is dropped.
			jObj.put(key, value);
			addLog(jObj.toString());
		} catch (JSONException e) {
			Logger.d(LOG_TAG, String.format("invalid json : event_id(%s)", eventName));
		}
	}

	/**
	 * If key2 equals key1, value2 replaces value1.
	 */
	public final void addEventLog(final String eventName, final String key1, final Object value1, final String key2, final Object value2) {
		try {
			JSONObject jobj = new JSONObject();
			jobj.put("event", eventName);
			jobj.put("time", getStringTime());
			jobj.put(key1, value1);
			jobj.put(key2, value2);
			addLog(jobj.toString());
		} catch (JSONException e) {
			Logger.d(LOG_TAG, String.format("invalid json : event_id(%s)", eventName));
		}

	}

	/**
	 * 로그를 대기열에 추가하고 서버 전송을 시도한다.
	 *
	 * @param logString 추가할 로그
	 */
	public final synchronized void addLog(String logString) {
		// SQL 문자열 리터럴 안에 들어가므로 작은따옴표를 이스케이프한다.
		String escapedLog = (logString != null) ? logString.replace("'", "''") : null;
		// Only queues the SQL text. The row is written by processPendingLogs, with status
		// 'queueing'.
		String sqlString = String.format("INSERT INTO %s (_status, _data) VALUES ('queueing', '%s')", WeblogDbHelper.getTableName(), escapedLog);
		pendingLogs.add(sqlString);
		sendLogToServer();
	}

	public final AppInfo getAppInfo() {
		return appInfo;
	}

	public final synchronized String getVariant(String defaultVariant) {
		return (false == useVariant ? variant : defaultVariant);
	}

	/**
	 * TTS 재생이 시작되는 시점에서 호출
	 * @param ttsSession TTS 세션, null인 경우 단일 세션으로 처리됨
	 */
	public final void logTTSBegin(Object ttsSession) {
		// Every caller passing null shares the single ttsLock session.
		final Object sessionKey = (null == ttsSession) ? ttsLock : ttsSession;
		// Weak keys: a session object that is garbage-collected without logTTSEnd leaves the map
		// without reporting any time.
		synchronized (ttsSessions) {
			// The start time is taken only when the first session opens, so overlapping sessions
			// count as one span from the first begin to the last end.
			final boolean isFirstSession = ttsSessions.isEmpty();
			if (isFirstSession)
				ttsStartTime = System.currentTimeMillis();
			// The value is unused and keys compare by equals, so a second begin with the same key
			// counts once.
			ttsSessions.put(sessionKey, null);
		}
	}

	/**
	 * TTS 재생이 종료되는 시점에서 호출
	 * @param ttsSession TTS 세션, null인 경우 단일 세션으로 처리됨
	 */
	public final void logTTSEnd(Object ttsSession) {
		final Object sessionKey = (null == ttsSession) ? ttsLock : ttsSession;
		final long endTime = System.currentTimeMillis();
		final long currentTtsTime = endTime - ttsStartTime;
		synchronized (ttsSessions) {
			boolean isLastSession = false;
			// An end for an unknown or already ended key changes nothing.
			if (ttsSessions.containsKey(sessionKey)) {
				ttsSessions.remove(sessionKey);
				isLastSession = ttsSessions.isEmpty();
			}

			// Reporting is throttled to one event per 15 minutes. Example: 40 s played with the
			// send time passed sends stime=40. A 20 s span ending 5 minutes later only
			// accumulates. A 10 s span ending after the 15 minutes sends (20000+10000)/1000 = 30.
			if (isLastSession) {
				ttsStartTime = endTime;
				if (nextSendTime < endTime) {
					nextSendTime = endTime + 1000 * 60 * 15; // 15분 후에 다시 기록
					long stime = (accumulatedTtsTime + currentTtsTime) / 1000;
					// Under 1 s (stime 0) or 86400 s and more is not sent, but the accumulated
					// time is still cleared.
					if (0 < stime && stime < 60 * 60 * 24) // stime이 24시간 미만일때만 전송
						addEventLog("tts", "stime", stime);
					accumulatedTtsTime = 0l;
				} else {
					accumulatedTtsTime += currentTtsTime;
				}
			}
		}
	}

	/**
	 * pending 된 로그들을 DB에 저장한다.
	 */
	public final synchronized void processPendingLogs() {
		List<String> invalidSQLs = new ArrayList<String>();
		// Opens and closes the database for each statement. Failed statements are kept in their
		// original order for the next call.
		for (int i = 0; i < pendingLogs.size(); i++) {
			String sqlString = pendingLogs.get(i);
			Logger.d(LOG_TAG, String.format("insert :%s", sqlString));
			try {
				SQLiteDatabase writeDB = dbHelper.getWritableDatabase();
                writeDB.execSQL(sqlString);
				writeDB.close();
			} catch (SQLiteException e) {
				// SQL 실행에 실패한 경우 log를 다시 쌓는다.
				invalidSQLs.add(sqlString);
				Logger.d(LOG_TAG, String.format("addLog - SQLiteException : %s", e.getMessage()));
			} catch (Exception e) {
				// 위의 예외 외 예외 처리
				invalidSQLs.add(sqlString);
				Logger.d(LOG_TAG, String.format("addLog - Exception : %s", e.getMessage()));
			}
		}
		pendingLogs.clear();
		pendingLogs.addAll(invalidSQLs);
	}

	/**
	 * db에 있는 로그를 읽어서 서버로 전송한다
	 */
	public final synchronized void sendLogToServer() {
		if (null == dbHelper)
			return;

		// Pending rows reach the database even when sending is off, offline or already in
		// progress.
		processPendingLogs();

		// 로그 전송기능 미사용, 네트워크 연결 상태 체크, 전송중 체크함
		boolean isTransportable = PatchManager.isNetworkAvailable(application);
		// A count of 0 disables sending. The sending flag stops a second batch from starting while
		// one is out.
		if (0 == actionLogCountPerOnce || !isTransportable || sending)
			return;

		sending = true;

		// Takes at most the 50 oldest rows, so a threshold above 50 never passes the check below.
		String sqlString = String.format("SELECT _rowid_, _data FROM %s ORDER BY _rowid_ ASC LIMIT 50", WeblogDbHelper.getTableName());

		try {
			SQLiteDatabase readDB = dbHelper.getReadableDatabase();
			Cursor c = readDB.rawQuery(sqlString, null);
			int rowCount = c.getCount();

			/**
			 * 서버로 전송할 이벤트 로그 개수 >= actionLogCountPerOnce 일 경우 DB에서 로그를 읽어서 서버로
			 * 전송한다.
			 */
			if (rowCount >= actionLogCountPerOnce) {
				// The batch is the lowest rowids in ascending order, so no other row lies between
				// the first and last id. The range UPDATE and DELETE therefore touch exactly these
				// rows.
				int rowFirstId = 0;
				int rowLastId = 0;

				c.moveToFirst();

				try {
					JSONObject jobj = new JSONObject();
					// 공통 데이터 세팅
					jobj.putOpt("id", udid);
					jobj.putOpt("cms_id", cmsId);
					jobj.putOpt("app_id", appId);
					jobj.putOpt("lang", langCode);
					jobj.putOpt("timezone", timeZone);
					jobj.putOpt("os", os);
					jobj.putOpt("device", device);
					jobj.putOpt("model", deviceModel);
					jobj.putOpt("os_ver", osVer);
					jobj.putOpt("app_ver", appVersion);
					jobj.putOpt("country", countryCode);
					jobj.putOpt("variant", variant);

					JSONArray jarray = new JSONArray();
					for (int i = 0; i < c.getCount(); i++) {
						String logData = c.getString(1);
						if (0 == i) {
							rowFirstId = c.getInt(0);
						}
						if (i == c.getCount() - 1) {
							rowLastId = c.getInt(0);
						}
						// A row whose _data is not a JSON object throws JSONException and abandons
						// the whole batch this round.
						jarray.put(new JSONObject(logData));
						c.moveToNext();
					}

					jobj.putOpt("log", jarray);
					String markSendingSql = String
							.format(Locale.US,
									"UPDATE %s SET _status = 'sending' WHERE _rowid_ >= %d and _rowid_ <= %d",
									WeblogDbHelper.getTableName(), rowFirstId,
									rowLastId);
					SQLiteDatabase writeDB = dbHelper.getWritableDatabase();
					// Marked before the task starts. SendLogTask later deletes these rows or sets
					// them back to 'queueing'.
					writeDB.execSQL(markSendingSql);
					writeDB.close();

					SendLogTask task = new SendLogTask(this, jobj, rowFirstId, rowLastId);
					// sending stays true here; SendLogTask clears it.
					task.execute(executor);
				} catch (JSONException | SQLiteException e) {
					sending = false;
				}
			} else {
				sending = false;
			}
			c.close();
			readDB.close();
		} catch (SQLiteException e) {
			Logger.d(LOG_TAG, String.format("sqliteexception in sendLogToServer : %s", e.getMessage()));
			sending = false;
		}
	}

	/**
	 * ubid 이벤트를 한번만 전송하기 위한 로직
	 */
	public final synchronized void sendUBID() {
		// The flag is set right after the event is queued, not after the server accepts it. commit
		// writes synchronously.
		SharedPreferences sp = application.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
		if (!sp.getBoolean("sent_ubid", false)) {
			addEventLog("ubid");
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("sent_ubid", true);
			editor.commit();
		}
	}

	/**
	 * 서버로 전송 주기를 세팅한다.
	 *
	 * @param actionLogCnt
	 *            n(n개 이상의 로그가 쌓였을 때 로그를 서버로 전송한다. 0(서버로 전송하지 않는다.)
	 */
	public final synchronized void setActionLogCntPerOnce(int actionLogCnt) {
		actionLogCountPerOnce = actionLogCnt;
		// Tries a send at once, so lowering the threshold can flush rows already stored.
		sendLogToServer();
	}

	/**
	 * 서비스 버전정보를 설정한다. application의 manifest 정보를 사용하지 못할 경우 직접 설정한다
	 * @param appVer
	 */
	public final synchronized void setAppVer(String appVer) {
		this.appVersion = appVer;
	}

	/**
	 * 기본 정보를 세팅한다.
	 *
	 * @param cmsId
	 * @param appId
	 */
	public final synchronized void setDefaultInfo(Application context, String cmsId, String appId) {
		setDefaultInfo(context, cmsId, appId, null);
	}
	/**
	 * 기본 정보를 세팅한다.
	 *
	 * @param cmsId
	 * @param appId
	 */
	public final synchronized void setDefaultInfo(Application context, String cmsId, String appId, String variant) {
		application = context;
		this.cmsId = cmsId;
		this.appId = appId;
		// Overwrites any earlier setAppVer value, so call setAppVer after this method.
		appVersion = getVersionName(application);
		AppContext.initialize(application);
		dbHelper = new WeblogDbHelper(application);
		udid = SSUDIDManager.getSSUDID(context);
		Locale locale = Locale.getDefault();
		// Lowercased with Locale.US so the result does not depend on locale case rules.
		langCode = locale.getLanguage().toLowerCase(Locale.US);
		countryCode = locale.getCountry().toLowerCase(Locale.US);
        TimeZone timeZone = TimeZone.getDefault();
        // The raw offset in seconds, ignoring daylight saving. UTC+9 gives "32400".
        int diffTime = timeZone.getRawOffset() / 1000;
        this.timeZone = String.valueOf(diffTime);
        os = "android";
		osVer = String.valueOf(android.os.Build.VERSION.RELEASE);
		device = android.os.Build.DEVICE;
		deviceModel = android.os.Build.MODEL;

		// variant
		if (variant != null && false == variant.equals("")) {
			this.variant = variant;
		} else {
			String defaultVariant = "";
			if (isPad(application)) {
				defaultVariant = "galtab";
			} else {
				defaultVariant = "gals";
			}
			if (this.variant != null && false == this.variant.equals("") && !this.variant.equals(defaultVariant)) {
				Logger.w(LOG_TAG, String.format("Previous Variant is %s and new Variant is %s. Check it!", this.variant, defaultVariant));
			}
			this.variant = defaultVariant;
		}

		// for AppInfo
		appInfo.appVer = this.appVersion;
		appInfo.countryCode = this.countryCode;
		appInfo.langCode = this.langCode;
		appInfo.os = this.os;
		appInfo.osVer = this.osVer;
		appInfo.timeZone = this.timeZone;
		appInfo.device = this.device;
		appInfo.deviceModel = this.deviceModel;
	}

	/**
	 * 서버 주소를 설정한다.
	 *
	 * @param url 서버 주소
	 */
	public final synchronized void setServerUrl(String url) {
		serverUrl = url;
	}

}
