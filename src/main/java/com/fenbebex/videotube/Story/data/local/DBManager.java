/*
 * Wraps DatabaseHelper for the auto_users table. insert and delete use the database field, so open
 * must be called before them or they throw NullPointerException. fetchAll reads every row, ordered
 * by _id, into LocalDbUser objects through the helper's readable database. fetchAllUsername maps
 * that list to names, keeping its order and any duplicates.
 */
package com.fenbebex.videotube.Story.data.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenbebex.videotube.Story.data.model.LocalDbUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the auto-download users. The fetch methods open the database themselves, so they work
 * after close() too, and both list the rows in the same order.
 */
public class DBManager {
    private final DatabaseHelper dbHelper;
    private SQLiteDatabase database;

    public DBManager(Context context) {
        dbHelper = new DatabaseHelper(context);
    }

    public DBManager open() {
        database = dbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        dbHelper.close();
    }

    public long insert(String username, String pk) {
        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.USERNAME, username);
        values.put(DatabaseHelper.PK, pk);
        // Returns the new row id, or -1 when SQLite rejects the row, e.g. a null username against
        // NOT NULL.
        return database.insert(DatabaseHelper.TABLE_NAME, null, values);
    }

    public void delete(long id) {
        // An id with no matching row deletes nothing and raises no error.
        database.delete(DatabaseHelper.TABLE_NAME, DatabaseHelper._ID + " = ?", new String[]{String.valueOf(id)});
    }

    public List<LocalDbUser> fetchAll() {
        List<LocalDbUser> users = new ArrayList<>();
        Cursor cursor = query();
        while (cursor.moveToNext()) {
            // The column indexes follow the projection in query: 0 is _id, 1 username, 2 pk.
            users.add(new LocalDbUser(cursor.getLong(0), cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        return users;
    }

    public List<String> fetchAllUsername() {
        List<String> names = new ArrayList<>();
        for (LocalDbUser user : fetchAll()) {
            names.add(user.getUsername());
        }
        return names;
    }

    private Cursor query() {
        // Ascending _id; with AUTOINCREMENT that is the order of insertion.
        return dbHelper.getReadableDatabase().query(DatabaseHelper.TABLE_NAME,
                new String[]{DatabaseHelper._ID, DatabaseHelper.USERNAME, DatabaseHelper.PK},
                null, null, null, null, DatabaseHelper._ID);
    }
}
