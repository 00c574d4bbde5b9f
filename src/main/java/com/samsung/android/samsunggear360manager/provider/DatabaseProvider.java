/*
 * Serves the media and AP tables of one SQLite database through a UriMatcher that maps each URI to
 * a match code. table, where and whereArgs turn that code into a table name and a selection. For
 * single-row URIs, the selection is narrowed by the id from the last path segment. query, insert,
 * delete and update each match the URI first; a successful insert and every delete and update
 * notify observers, so cursors registered in query refresh. The AP count and max URIs are answered
 * only by query: insert, delete and update throw for them, and getType gives null.
 */
package com.samsung.android.samsunggear360manager.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

/**
 * The app's own tables under its authority: the camera's media (DatabaseMedia) and the camera
 * access points the phone joined (DatabaseAP).
 */
public class DatabaseProvider extends ContentProvider {
    private static final String AUTHORITY = "com.samsung.android.samsunggear360manager";
    private static final String DATABASE_NAME = "camera.db";
    private static final int DATABASE_VERSION = 1;

    private static final int CAMERA_MEDIA = 1;
    private static final int CAMERA_MEDIA_ID = 2;
    private static final int AP = 3;
    private static final int AP_ID = 4;
    private static final int AP_COUNT = 5;
    private static final int AP_MAX = 6;

    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        sUriMatcher.addURI(AUTHORITY, DatabaseMedia.TABLE_NAME, CAMERA_MEDIA);
        sUriMatcher.addURI(AUTHORITY, DatabaseMedia.TABLE_NAME + "/#", CAMERA_MEDIA_ID);
        sUriMatcher.addURI(AUTHORITY, DatabaseAP.TABLE_NAME, AP);
        sUriMatcher.addURI(AUTHORITY, DatabaseAP.TABLE_NAME + "/#", AP_ID);
        // "#" matches digits only, so "/count" and "/max" never fall into AP_ID.
        sUriMatcher.addURI(AUTHORITY, DatabaseAP.TABLE_NAME + "/count", AP_COUNT);
        sUriMatcher.addURI(AUTHORITY, DatabaseAP.TABLE_NAME + "/max", AP_MAX);
    }

    private SQLiteOpenHelper mHelper;

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // SQLiteOpenHelper calls this only when the database file does not exist yet, and both
            // tables are created then.
            db.execSQL(DatabaseMedia.CREATE_TABLE);
            db.execSQL(DatabaseAP.CREATE_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    @Override
    public boolean onCreate() {
        // The database file is opened lazily, on the first getReadableDatabase or
        // getWritableDatabase call in query, insert, delete or update.
        mHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = mHelper.getReadableDatabase();
        int match = sUriMatcher.match(uri);
        Cursor cursor;
        // The aggregate URIs bypass the builder, so projection, selection, arguments and sort
        // order are ignored. The result is one row with one column. For example, with connected
        // counts 2, 5 and 1, "/max" gives 5 and "/count" gives 3.
        if (match == AP_COUNT) {
            cursor = db.rawQuery("SELECT count(*) FROM " + DatabaseAP.TABLE_NAME, null);
        } else if (match == AP_MAX) {
            cursor = db.rawQuery("SELECT max(connected_count) FROM " + DatabaseAP.TABLE_NAME, null);
        } else {
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            // An unmatched URI (NO_MATCH) makes table throw IllegalArgumentException before any
            // query runs.
            builder.setTables(table(match));
            if (match == CAMERA_MEDIA || match == CAMERA_MEDIA_ID) {
                // Only media queries go through the projection map and get a default order. AP
                // queries pass their projection columns and sort order straight through.
                builder.setProjectionMap(DatabaseMedia.PROJECTION_MAP);
                if (sortOrder == null) {
                    sortOrder = DatabaseMedia.DEFAULT_SORT_ORDER;
                }
            }
            cursor = builder.query(db, projection, where(match, selection), whereArgs(uri, match, selectionArgs),
                    null, null, sortOrder);
        }
        // Ties the cursor to the requested URI, so the notifyChange calls in insert, delete and
        // update can mark it as changed.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        switch (sUriMatcher.match(uri)) {
            case CAMERA_MEDIA:
                return DatabaseMedia.CONTENT_TYPE;
            case CAMERA_MEDIA_ID:
                return DatabaseMedia.CONTENT_ITEM_TYPE;
            case AP:
                return DatabaseAP.CONTENT_TYPE;
            case AP_ID:
                return DatabaseAP.CONTENT_ITEM_TYPE;
            default:
                return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = sUriMatcher.match(uri);
        // Only collection URIs accept inserts. The new row id is appended to the given URI, so an
        // AP row stored with id 12 comes back as .../AP/12.
        if (match != CAMERA_MEDIA && match != AP) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        long id = mHelper.getWritableDatabase().insert(table(match), null, values);
        // SQLiteDatabase.insert gives -1 when the row could not be stored; then null is returned
        // and nothing is notified.
        if (id < 0) {
            return null;
        }
        Uri inserted = ContentUris.withAppendedId(uri, id);
        getContext().getContentResolver().notifyChange(inserted, null);
        return inserted;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = sUriMatcher.match(uri);
        int count = mHelper.getWritableDatabase().delete(table(match), where(match, selection),
                whereArgs(uri, match, selectionArgs));
        // Observers are notified even when no row was deleted.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = sUriMatcher.match(uri);
        int count = mHelper.getWritableDatabase().update(table(match), values, where(match, selection),
                whereArgs(uri, match, selectionArgs));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /** A URI that names one row adds its id to the selection, as a parameter. */
    private static String where(int match, String selection) {
        // A row URI puts "_id=?" in front of the caller's selection. With selection "ssid=?",
        // concatenateWhere gives "(_id=?) AND (ssid=?)"; with a null selection it gives just
        // "_id=?".
        if (match == CAMERA_MEDIA_ID || match == AP_ID) {
            return DatabaseUtils.concatenateWhere("_id=?", selection);
        }
        return selection;
    }

    private static String[] whereArgs(Uri uri, int match, String[] selectionArgs) {
        if (match != CAMERA_MEDIA_ID && match != AP_ID) {
            return selectionArgs;
        }
        // The id goes first so it lines up with the "?" that where puts in front. For URI .../AP/7
        // with args {"home"}, the result is {"7", "home"}.
        String[] id = new String[] {uri.getLastPathSegment()};
        return selectionArgs == null ? id : DatabaseUtils.appendSelectionArgs(id, selectionArgs);
    }

    private static String table(int match) {
        switch (match) {
            case CAMERA_MEDIA:
            case CAMERA_MEDIA_ID:
                return DatabaseMedia.TABLE_NAME;
            case AP:
            case AP_ID:
                return DatabaseAP.TABLE_NAME;
            default:
                throw new IllegalArgumentException("Unknown URI match " + match);
        }
    }
}
