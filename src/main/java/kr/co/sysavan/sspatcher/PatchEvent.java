/*
 * Models one event and decides whether it may be shown now, then records each show, ok and close.
 * isAvailable checks, in order, an optional url-scheme condition, the paid condition, the start
 * and end date window, a kids-mode restriction, and then, through an event history table, an
 * hourly limit and the expose-type rule. onShow writes the next history value for the expose type
 * and onClickOk writes "1" for UntilOk, both through saveEventHistory. saveEventHistory stamps
 * each row with the current time. startDate and endDate must be 14-digit yyyyMMddHHmmss numbers,
 * the same form isAvailable builds for the current time.
 */
package kr.co.sysavan.sspatcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public final class PatchEvent {

	final public static String FieldEventId			= "event_id";
	final public static String FieldTitle			= "title";
	final public static String FieldMessage			= "message";
	final public static String FieldUrl				= "url";
	final public static String FieldUrlInApp		= "url_in_app";
	final public static String FieldokBtn			= "ok_btn";
	final public static String FieldCloseBtn		= "close_btn";
	final public static String FieldStartDate       = "start_date";
	final public static String FieldEndDate			= "end_date";
	final public static String FieldExpose          = "expose";
	final public static String FieldExposeType      = "type";
	final public static String FieldExposeValue     = "value";
	final public static String FieldLanguage        = "language";
	final public static String FieldTimeZone        = "timezone";
	final public static String FieldCondition		= "condition";
	final public static String FieldCondition_Paid	= "paid";
	final public static String FieldCondition_RunInstalledApp	= "run_installed_app";
	final public static String FieldCondition_CheckScheme	= "check_scheme";
	final public static String FieldCondition_CheckSchemeInstalled	= "installed";

	final public static String FieldExposeTypeUntilOk	= "until_ok";
	final public static String FieldExposeTypePeriod	= "period";
	final public static String FieldExposeTypeTimes		= "times";

	final public static String FieldDialog			= "dialog";
	final public static String FieldDialogType		= "type";
	final public static String FieldDialogTypeAlert	= "alert";
	final public static String FieldDialogTypeImage	= "image";
	final public static String FieldDialogCloseBtn	= "close_btn";
	final public static String FieldDialogOkBtn		= "ok_btn";
	final public static String FieldDialogOkRect	= "ok_rect";
	final public static String FieldDialogCloseRect	= "close_rect";	
	
	public String eventId;
	public String url;
	public Boolean urlInApp;
	public int exposeType;
	public int exposeValue;
	public String startDate;
	public String endDate;
	public String conditionCheckScheme;
	public String conditionCheckSchemeInstalled;
	public String conditionPaid;
	public boolean conditionRunInstalledApp;
	public PatchDialog dialog;
	public PatchEvent() {
		super();
	}
	
	/**
	 * Does the upsert by hand: a lookup chooses between UPDATE and INSERT, so this method never
	 * adds a second row for an event id and always stores inData with the current time in
	 * milliseconds.
	 */
	private void saveEventHistory(String inData) {
		long timeCurrent = System.currentTimeMillis();

		String query = String.format("SELECT _event_id, _data, _attime FROM %s WHERE _event_id=?", EventHistoryDbHelper.getEventHistoryTableName());
		SQLiteDatabase db = PatchManager.inst().getDatabase(false);
		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(eventId) });
		boolean isInsert;
		if(cursor.getCount() != 0)
			isInsert = false;
		else
			isInsert = true;
		cursor.close();
			
		if (isInsert == false) {
			query = String.format(Locale.US, "UPDATE %s SET _data = ?, _attime = ? WHERE _event_id=?", EventHistoryDbHelper.getEventHistoryTableName());
			db.execSQL(query, new Object[] { String.valueOf(inData), String.valueOf(timeCurrent), String.valueOf(eventId) });
		} else {
			query = String.format(Locale.US, "INSERT INTO %s (_event_id, _data, _attime) VALUES (?, ?, ?)", EventHistoryDbHelper.getEventHistoryTableName());
			db.execSQL(query, new Object[] { String.valueOf(eventId), String.valueOf(inData), String.valueOf(timeCurrent) });
		}
		db.close();
	}
	
	/**
	 * True when this app itself has an activity that views the url; any exception is logged and
	 * counts as false.
	 */
	private static boolean isOwnAppUrl(String url) {
		try {
			Context context = AppContext.sharedInstance();
			String packageName = context.getPackageName();
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			intent.setPackage(packageName);
			List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent , 0);
			for(ResolveInfo r: list) {
				if(packageName.equals(r.activityInfo.packageName))
					return true;
			}
		}
		catch(Exception e) {
			Logger.e("sspatcher", "", e);
		}
		return false;
	}
	
	public boolean isAvailable(long timeCurrent, boolean emulateMode) {		
		Context context = AppContext.sharedInstance();
		
		// url scheme check
		if (!TextUtils.isEmpty(conditionCheckScheme) && context != null) {
			try {
				// check app 
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(conditionCheckScheme));
				List<ResolveInfo> resInfos = context.getPackageManager().queryIntentActivities(intent , 0);
				boolean installed = !resInfos.isEmpty();
				Logger.d("sspatcher", "CheckUrlScheme : " + conditionCheckScheme + " -> installed : " + installed);
				// conditionCheckSchemeInstalled picks the wanted state: "both" accepts either,
				// "installed" needs a handler, and any other value, including null, needs no
				// handler. With "installed" and no handler, false == false holds, so the event is
				// rejected.
				if( !("both".equalsIgnoreCase(conditionCheckSchemeInstalled)) ) {
					if( !("installed".equalsIgnoreCase(conditionCheckSchemeInstalled)) == installed ) {
						return false;
					}
				}
				// post process
				if (installed && conditionRunInstalledApp) {
					// run installed app.
					url = conditionCheckScheme;
				}
			} catch (Exception e) {
				Logger.e("sspatcher", "CheckUrlScheme Exception", e);
			}
		}
		
		if( TextUtils.isEmpty(conditionPaid) || ("both".equalsIgnoreCase(conditionPaid)) ) {
			// 상관없음.
		} else {
			// Same pattern as the scheme check: "paid" needs a paid user, and any other value
			// besides empty or "both" needs a non-paid user.
			if( !("paid".equalsIgnoreCase(conditionPaid)) == AppProperties.isPaidUser(context) ) {
				return false;
			}
		}
		
		long dateCurrent = 0;
		
		Calendar calendar = Calendar.getInstance();
		// Packs local time into one long as yyyyMMddHHmmss, zero-padded so that each field keeps
		// its digit positions; numeric order then equals time order (hour 9 becomes "09").
		dateCurrent = Long.parseLong(String.format(Locale.US, "%04d%02d%02d%02d%02d%02d",
				calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH)+1, //January is 0
				calendar.get(Calendar.DAY_OF_MONTH),
				calendar.get(Calendar.HOUR_OF_DAY),
				calendar.get(Calendar.MINUTE),
				calendar.get(Calendar.SECOND)));
		
		// startDate and endDate must be digit strings; a null or non-numeric value throws
		// NumberFormatException out of isAvailable.
		long dateStart = Long.parseLong(startDate);
		
		// Both bounds are inclusive: a current value equal to either one passes.
		if (dateCurrent < dateStart || Long.parseLong(endDate) < dateCurrent) {
			return false;
		}
		
		// Emulate mode skips the kids-mode gate, the history lookup and all frequency limits.
		if (emulateMode) {
			return true;
		}
		
		// kids mode: within 6 hours of the first launch only urls handled by this app
		if(PatchManager.inst().isKidsForFamilyMode()) {
			long firstLaunch = PatchManager.inst().getFirstLaunchedTime();
			// 6 * 60 * 60 * 1000 is 21,600,000 ms; an empty url never triggers this block.
			long sixHours = 6 * 60 * 60 * 1000;
			long currentLaunch = System.currentTimeMillis() - firstLaunch;
			if(!TextUtils.isEmpty(this.url) && !isOwnAppUrl(this.url) && currentLaunch < sixHours)
				return false;
		}
		
		String query = String.format("SELECT _event_id, _data, _attime FROM %s WHERE _event_id=?", EventHistoryDbHelper.getEventHistoryTableName());
		SQLiteDatabase db = PatchManager.inst().getDatabase(true);
		
		String expose = null;
		String datetime = null;
		
		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(eventId) });
		// With no row, both strings stay null; otherwise only the first row is read.
		if(cursor.getCount() != 0) {
			cursor.moveToFirst();
			expose = cursor.getString(1);
			datetime = cursor.getString(2);
		}
		
		cursor.close();
		db.close();
		
		long eventExposeTimes = 0;
		long eventHistoryTimestamp = 0;
		
		// Long.parseLong(null) throws, so a missing or bad expose leaves both values at 0; a good
		// expose with a bad datetime keeps the count and leaves the timestamp at 0.
		try {
			eventExposeTimes = Long.parseLong(expose);
			eventHistoryTimestamp = Long.parseLong(datetime);
		}
		catch(NumberFormatException e) {
			eventExposeTimes = 0;
		}
		
		// no history yet
		if (expose == null && datetime == null) {
			return true;
		}
		
		// at most once per hour
		long diffHour = 60 * 60 * 1000;
		// A row written at t ms blocks the event up to and including t + 3,600,000; timeCurrent
		// must use the same clock as System.currentTimeMillis, which saveEventHistory stores.
		long restHour = diffHour + eventHistoryTimestamp;
		if (restHour >= timeCurrent) {
			return false;
		}

		// Each type reads the stored value differently, and an unknown type falls through to
		// false.
		switch (exposeType) {
		case ExposeType.Times:
			// Times stores a future time in onShow; with exposeValue 24 the event stays hidden
			// until dateCurrent passes the value 24 hours after the last show.
			if (dateCurrent > eventExposeTimes)
				return true;
			break;
		case ExposeType.Period:
			// With exposeValue 3, successive shows store 2, 1 and 0, so after three shows this
			// test fails.
			if (eventExposeTimes > 0)
				return true;
			break;
		case ExposeType.UntilOk:
			// onShow stores 0 and onClickOk stores 1 for this type, so only an ok click ends
			// display.
			if (eventExposeTimes == 0)
				return true;
			break;
		}
		
		return false;
	}
	
	
	
	public void onClickOk() {
		// Only UntilOk records the ok; Times and Period keep what onShow stored.
		if (exposeType == ExposeType.UntilOk)
			saveEventHistory("1");
		
		// Logged for every expose type, unlike the history write above.
		EventLogger.inst().addEventLog("patcher_event", "event_id", eventId , "button", "ok");
	}
	
	public void onClose() {
		EventLogger.inst().addEventLog("patcher_event", "event_id", eventId , "button", "close");
	}
	
	public void onShow() {
		// value stays null for an unknown exposeType, and String.valueOf then stores the text
		// "null", which isAvailable later parses as 0.
		String value = null;
		switch (exposeType) {
		case ExposeType.Times:
			Calendar calendar = Calendar.getInstance();
			// Adds exposeValue hours, carrying into the date; the result is stored in the same
			// 14-digit form as dateCurrent.
			calendar.add(Calendar.HOUR_OF_DAY, exposeValue);

			value = String.format(Locale.US, "%04d%02d%02d%02d%02d%02d",
					calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH)+1, //January is 0
					calendar.get(Calendar.DAY_OF_MONTH),
					calendar.get(Calendar.HOUR_OF_DAY),
					calendar.get(Calendar.MINUTE),
					calendar.get(Calendar.SECOND));
			break;
		case ExposeType.Period:
			// The first show stores exposeValue - 1, each later one the stored count less one; 0
			// stops later display.
			long remaining = exposeValue;
			// A missing row or unparsable data leaves exposeValue as the starting count.
			SQLiteDatabase db = PatchManager.inst().getDatabase(true);
			Cursor cursor = db.rawQuery(String.format("SELECT _data FROM %s WHERE _event_id=?", EventHistoryDbHelper.getEventHistoryTableName()),
					new String[] { String.valueOf(eventId) });
			if (cursor.moveToFirst()) {
				try {
					remaining = Long.parseLong(cursor.getString(0));
				} catch (NumberFormatException e) {
				}
			}
			cursor.close();
			db.close();
			value = String.valueOf(remaining - 1);
			break;
		case ExposeType.UntilOk:
			value = "0";
			break;
		}
		saveEventHistory(value);
	}	
}
