/*
 * Defines the single table of story_users.db at schema version 1; SQLiteOpenHelper calls onCreate
 * only when the database file is first created.
 */
package com.fenbebex.videotube.Story.data.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The users whose stories are downloaded automatically.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String TABLE_NAME = "auto_users";
    public static final String _ID = "_id";
    public static final String USERNAME = "username";
    public static final String PK = "pk";

    public DatabaseHelper(Context context) {
        super(context, "story_users.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT never reuses the id of a deleted row; pk may be null, username may not.
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + USERNAME + " TEXT NOT NULL, " + PK + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
