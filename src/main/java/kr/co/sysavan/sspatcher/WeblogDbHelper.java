/*
 * Opens the weblog SQLite database and creates its single table of text status and data columns.
 * Rows are addressed through SQLite's implicit _rowid_, which EventLogger and SendLogTask use to
 * select, mark and delete batches.
 */
package kr.co.sysavan.sspatcher;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 웹로그를 저장하는 DB를 관리한다.
 *
 */
final class WeblogDbHelper extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 1;

	private static final String DATABASE_NAME = "ssweblog.db";

    private static final String TABLE_NAME = "weblog";

	public static String getTableName() {
		return TABLE_NAME;
	}
	public WeblogDbHelper(Context context) {
		super(context, DATABASE_NAME , null, DATABASE_VERSION);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		final String create = String.format("CREATE TABLE %s ( _status TEXT, _data TEXT );", TABLE_NAME);
		db.execSQL(create);
	}

	@Override
	public final void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dropping the table discards every queued log whenever the version rises.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);
	}
}
