/*
 * Posts one batch of logs to the server, then updates the table rows that the batch covers. The
 * payload goes as the form field "data" to owner.serverUrl through the logger's shared httpClient.
 * On a 2xx reply the rows from startRowId to endRowId are deleted. On any other reply or any
 * thrown error they go back to 'queueing' for a later batch.
 */
package kr.co.sysavan.sspatcher;

import android.database.sqlite.SQLiteDatabase;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.util.Locale;

import org.json.JSONObject;

/**
 * 서버로의 로그 전송을 위한 Task 클래스
 */
final class SendLogTask extends VoidTask {

	final EventLogger owner;

	final JSONObject payload;

	final int startRowId;

	final int endRowId;

	SendLogTask(EventLogger logger, JSONObject payload, int startRowId, int endRowId) {
		owner = logger;
		this.payload = payload;
		this.startRowId = startRowId;
		this.endRowId = endRowId;
	}

	@Override
	protected final void runTask() {
		RequestBody body = new FormEncodingBuilder()
				.add("data", payload.toString())
				.build();
		Request request = new Request.Builder()
				.url(owner.serverUrl)
				.post(body)
				.build();

		boolean isSuccess = false;
		try {
			Response response = owner.httpClient.newCall(request).execute();
			if (response.isSuccessful()) {
				isSuccess = true;
			}
			response.body().close();
		} catch (Throwable t) {
			Logger.e("ssweblog", "", t);
		}

		String sqlString = String.format(Locale.US, "UPDATE %s SET _status = 'queueing' WHERE _rowid_ >= %d and _rowid_ <= %d", WeblogDbHelper.getTableName(), startRowId, endRowId);
		if (isSuccess) {
			sqlString = String.format(Locale.US, "DELETE FROM %s WHERE _rowid_ >= %d and _rowid_ <= %d", WeblogDbHelper.getTableName(), startRowId, endRowId);
		}
		// Locks EventLogger.inst(), the monitor held by the singleton's synchronized methods such
		// as sendLogToServer. This way, writing the rows and clearing sending cannot interleave
		// with the start of the next batch.
		synchronized (EventLogger.inst()) {
			SQLiteDatabase writeDB = owner.dbHelper.getWritableDatabase();
			writeDB.execSQL(sqlString);
			writeDB.close();
			owner.sending = false;
		}
	}

}
