package com.dorvivia.developer;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Makes the open helper of the app's database. No table is named in the app, so it creates none.
 */
final class DatabaseHelperFactory {

    static SQLiteOpenHelper createHelper(Context context) {
        return new SQLiteOpenHelper(context.getApplicationContext(), "announcer.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }
}
