/*
 * Opens or creates the SQLite database sspatcher.db with one table, event, whose text columns hold
 * an event id, its data and a time. The Act constants are plain integer codes.
 */
package kr.co.sysavan.sspatcher;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class EventHistoryDbHelper extends SQLiteOpenHelper {

	public final static int ActDelete = 0x1;

	public final static int ActInsert = 0x2;

	public final static int ActUpdate = 0x3;

	public final static int ActInsertOrUpdate = 0x4;

	private final static int DB_VERSION = 2;

	private final static String DB_NAME = "sspatcher.db";

	private final static String EVENT_TABLE_NAME = "event";

	public static String getEventHistoryTableName() {
		return EVENT_TABLE_NAME;
	}

	public EventHistoryDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		String query = String.format("CREATE TABLE %s ( _event_Id TEXT, _data TEXT, _attime TEXT );", EVENT_TABLE_NAME);

		db.execSQL(query);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops every stored event row and recreates an empty table.
		db.execSQL("DROP TABLE IF EXISTS " + EVENT_TABLE_NAME);
		onCreate(db);
	}

	@Override
	public final void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}
}
