/*
 * Opens the app's SQLite database, named by Commons.getDBName plus ".db", at schema version 2, and
 * passes MyDBHelper an empty entity class array. onUpgrade does nothing, so raising the version
 * alters no tables here.
 */
package cn.net.prividor.android.home2school.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.net.prividor.android.home2school.ahibernate.util.MyDBHelper;
import cn.net.prividor.android.home2school.utils.Commons;

public class DBHelper extends MyDBHelper {

	public static final String payOrderFailTable = "failorder";
	public static final String alarmTable = "hhalarm";
	private static final int DATABASERVERSION = 2;
	private static final Class<?>[] clazz = new Class[] {};
	String sql = "";

	public DBHelper(Context context) {
		super(context, Commons.getDBName(context) + ".db", null,
				DATABASERVERSION, clazz);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
