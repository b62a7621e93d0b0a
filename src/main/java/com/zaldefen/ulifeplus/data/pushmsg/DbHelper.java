/*
 * Opens the SQLite database through ORMLite as one process-wide helper, creating the PushMessage
 * table when the database is first made. getInstance builds the helper on its first call and close
 * clears it, so the next getInstance opens a fresh one.
 */
package com.zaldefen.ulifeplus.data.pushmsg;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zaldefen.ulifeplus.entity.PushMessage;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import welmelor.zaldefen.com.loglib.LogUtil;

public class DbHelper extends OrmLiteSqliteOpenHelper {

	private static DbHelper instance;

	public DbHelper(Context context, String databaseName) {
		super(context, databaseName, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource conn) {
		try {
			TableUtils.createTable(conn, PushMessage.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqliteDatabase, ConnectionSource conn, int oldv, int newv) {
	}

	/**
	 * Only the first call's databaseName is used; later calls return the existing helper whatever
	 * name they pass, until close runs.
	 */
	public static synchronized DbHelper getInstance(Context context, String databaseName) {
		LogUtil.debug("DATA", "DBHelper ---- :" + databaseName + "::" + instance);
		context = context.getApplicationContext();
		if (instance == null) {
			synchronized (DbHelper.class) {
				if (instance == null) {
					instance = new DbHelper(context, databaseName);
				}
			}
		}
		return instance;
	}

	@Override
	public void close() {
		super.close();
		instance = null;
	}
}
