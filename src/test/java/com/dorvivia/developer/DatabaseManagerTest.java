/*
 * Checks that DatabaseManager hands out one shared writable SQLiteDatabase and keeps it open until
 * every open has been matched by a close.
 */
package com.dorvivia.developer;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    @Test
    public void theLastCloseClosesTheSharedHandle() {
        DatabaseManager manager = DatabaseManager.getInstance(Host.app());
        SQLiteDatabase first = manager.openDatabase();
        assertSame(first, manager.openDatabase());
        assertTrue(first.isOpen());
        assertFalse(first.isReadOnly());

        // Two opens need two closes: the first close leaves the handle open.
        manager.closeDatabase();
        assertTrue(first.isOpen());
        manager.closeDatabase();
        assertFalse(first.isOpen());
        // After the last close, a new open gives a handle that is open again.
        assertTrue(manager.openDatabase().isOpen());
    }
}
