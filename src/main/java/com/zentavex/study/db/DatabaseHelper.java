/*
 * getInstance builds the helper lazily on first call and is synchronized, so concurrent first
 * calls still share one helper. onCreate makes the User table; onUpgrade drops and remakes it,
 * discarding stored users.
 */
package com.zentavex.study.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zentavex.study.model.User;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The app's SQLite database (ORMLite), one instance per process; holds the User table.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	private static final String DATABASE_NAME = "studyapp.db";
	/**
	 * Raising this number makes onUpgrade run on existing installs, which wipes the User table.
	 */
	private static final int DATABASE_VERSION = 1;

	private static DatabaseHelper instance;

	private DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public static synchronized DatabaseHelper getInstance(Context context) {
		if (instance == null) {
			// The application context keeps the long-lived helper from holding on to an Activity.
			instance = new DatabaseHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, User.class);
		} catch (SQLException e) {
			// The overridden callback cannot throw the checked SQLException, so it is rethrown
			// unchecked.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			// With true, dropTable ignores errors such as a missing table.
			TableUtils.dropTable(connectionSource, User.class, true);
			TableUtils.createTable(connectionSource, User.class);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}
}
