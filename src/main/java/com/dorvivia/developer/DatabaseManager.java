/*
 * Shares one writable SQLite database across callers through a lazily created singleton.
 * openDatabase and closeDatabase keep a count of users, so the helper opens the database when the
 * count rises from zero. Each openDatabase call should be paired with one closeDatabase.
 */
package com.dorvivia.developer;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

final class DatabaseManager {

	private static SQLiteOpenHelper openHelper;
	private SQLiteDatabase database;
	private static DatabaseManager instance;

	private AtomicInteger openCount = new AtomicInteger();
	private AtomicInteger closeCount = new AtomicInteger();

	public static synchronized DatabaseManager getInstance(Context context) {
		if (instance == null)
			initInstance(context);
		return instance;
	}

	private static synchronized void initInstance(Context context) {
		if (instance == null) {
			instance = new DatabaseManager();
			// The helper is built only once, from the context of the first getInstance call.
			openHelper = DatabaseHelperFactory.createHelper(context);
		}
	}

	// Reference counted: the database is opened by the first caller only.
	public synchronized final SQLiteDatabase openDatabase() {
		// Only the 0 to 1 step opens the database; later callers get the same stored reference.
		if (openCount.incrementAndGet() == 1) {
			database = openHelper.getWritableDatabase();
		}
		return database;
	}

	// Closes the database once the last caller has released it; errors are ignored.
	public synchronized final void closeDatabase() {
		try {
			if (openCount.decrementAndGet() == 0) {
				database.close();
			}
			if (closeCount.decrementAndGet() == 0) {
				database.close();
			}
		} catch (Throwable e) {
		}
	}

}
