/*
 * One auto_users row as DBManager.fetchAll reads it; all three fields are set once in the
 * constructor.
 */
package com.fenbebex.videotube.Story.data.model;

/**
 * One auto-download row of the local database.
 */
public class LocalDbUser {
    /**
     * The row's _id, the value DBManager.delete takes.
     */
    private final long _ID;
    private final String username;
    private final String pk;

    public LocalDbUser(long id, String username, String pk) {
        this._ID = id;
        this.username = username;
        this.pk = pk;
    }

    public long get_ID() {
        return _ID;
    }

    public String getUsername() {
        return username;
    }
}
