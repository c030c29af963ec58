/*
 * Wraps one SQLite database from DBHelper with thin query, insert, update and delete calls. open
 * must be called first, because every other method uses db, which stays null until then. close
 * releases the helper.
 */
package cn.net.prividor.android.home2school.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class DBTool {

	private Context context = null;
	private DBHelper dbHelper = null;
	private SQLiteDatabase db = null;

	public DBTool(Context ctx) {
		this.context = ctx;
	}

	/**
	 * Returns this so that calls can be chained, as in new DBTool(ctx).open().getAll(sql).
	 */
	public DBTool open() throws SQLException {
		dbHelper = new DBHelper(context);
		db = dbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		dbHelper.close();
	}

	public Cursor getAll(String tableName, String[] strCols, String strWhere,
			String strGroupby, String strOrderby) {
		return db.query(tableName, strCols, strWhere, null, strGroupby, null,
				strOrderby);
	}

	public Cursor getAll(String sql) {
		return db.rawQuery(sql, null);
	}

	/**
	 * The row filter is built by concatenating text: key "_id" and rowId 5 give "_id=5". The
	 * cursor is moved to its first row so the caller can read it directly.
	 */
	public Cursor get(long rowId, String tableName, String key, String[] strCols,
			String strWhere, String strGroupby, String strOrderby) {
		Cursor mCursor =db.query(tableName, strCols, key+"=" + rowId, null, strGroupby, null, strOrderby);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	
	public Cursor get(String sql) {
		Cursor mCursor =db.rawQuery(sql,null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	public boolean update(long rowId, String tableName, String key,
			ContentValues args) {
		// Returns true only if at least one row matched key=rowId and was changed.
		return db.update(tableName, args, key+"=" + rowId, null) > 0;
	}

	public boolean updates(String tableName, ContentValues args) {
		// With a null where clause, every row in the table is updated.
		return db.update(tableName, args, null, null) > 0;
	}

	public long create(String tableName, ContentValues args) {
		// Returns the new row id, or -1 if the insert fails.
		return db.insert(tableName, null, args);
	}
	
	public boolean delete(String tableName) {
		// Deletes every row, and returns false when the table was already empty.
		return db.delete(tableName, null, null) > 0;
	}

}
