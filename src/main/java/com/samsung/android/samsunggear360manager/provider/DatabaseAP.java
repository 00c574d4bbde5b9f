package com.samsung.android.samsunggear360manager.provider;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * One row of the AP table: a camera access point the phone has joined, with how often.
 * CONTENT_URI + "/count" gives the number of rows, + "/max" the highest connected count.
 */
public class DatabaseAP {
    protected static final String TABLE_NAME = "AP";

    public static final Uri CONTENT_URI = Uri
            .parse("content://com.samsung.android.samsunggear360manager/" + TABLE_NAME);

    protected static final String CONTENT_TYPE = "vnd.android.cursor.dir/"
            + "vnd.com.samsung.android.samsunggear360manager.ap";

    protected static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/"
            + "vnd.com.samsung.android.samsunggear360manager.ap";

    protected static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ("
            + "_id" + " INTEGER PRIMARY KEY, "
            + "ssid" + " TEXT, "
            + "connected_count" + " INTEGER"
            + ");";

    private long mUriID = -1;
    private String mSSID;
    private int mConnectedCount;

    public DatabaseAP(String ssid, int connectedCount) {
        mSSID = ssid;
        mConnectedCount = connectedCount;
    }

    public static DatabaseAP builder(Cursor cursor) {
        DatabaseAP ap = new DatabaseAP(cursor.getString(cursor.getColumnIndexOrThrow("ssid")),
                cursor.getInt(cursor.getColumnIndexOrThrow("connected_count")));
        ap.mUriID = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        return ap;
    }

    /**
     * Only rows read from the table carry an id; a new one has no URI yet.
     */
    public Uri getUri() {
        return (mUriID != -1) ? ContentUris.withAppendedId(CONTENT_URI, mUriID) : null;
    }

    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("ssid", mSSID);
        values.put("connected_count", mConnectedCount);
        return values;
    }

    public String getSSID() {
        return mSSID;
    }

    public int getConnectedCount() {
        return mConnectedCount;
    }

    public void setConnectedCount(int connectedCount) {
        mConnectedCount = connectedCount;
    }
}
