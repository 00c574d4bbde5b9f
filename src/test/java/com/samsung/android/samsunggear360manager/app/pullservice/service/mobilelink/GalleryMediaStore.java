/*
 * An in-memory media store for tests: one SQLite table of files, filled through add or insert and
 * read through query, with query, update and delete all filtering rows via where. A URI ending in
 * digits narrows any of those calls to that row's _id; any other URI leaves the caller's selection
 * as given. Insert and delete notify observers on the caller's URI, and query's cursors listen on
 * it.
 */
package com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The phone's media store as the gallery's tests set it up: one table of files, whose queries wrap
 * the selection in parentheses as the platform's provider does.
 */
public class GalleryMediaStore extends ContentProvider {
    /**
     * Created in onCreate, so it is null until the provider has been created;
     * SQLiteDatabase.create(null) keeps the table in memory only, for as long as this instance
     * lives.
     */
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        // _data is UNIQUE, so adding the same path twice fails the insert; db.insert then returns
        // -1 and the returned URI ends in -1.
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE, title TEXT,"
                + " datetaken INTEGER, media_type INTEGER, orientation INTEGER, duration TEXT, resolution TEXT,"
                + " width INTEGER, height INTEGER, is_360_video INTEGER, spherical_mosaic INTEGER, latitude TEXT,"
                + " longitude TEXT, addr TEXT, _size INTEGER, mime_type TEXT)");
        return true;
    }

    /** Adds a file as the scanner would: media type 1 a picture, 3 a video. */
    public Uri add(String path, int mediaType, long dateTaken) {
        ContentValues values = new ContentValues();
        values.put("_data", path);
        // The title is the file name without its extension: "/x/SAM_0001.JPG" gives "SAM_0001"; a
        // name with no '.' makes the substring throw.
        String name = path.substring(path.lastIndexOf('/') + 1);
        values.put("title", name.substring(0, name.lastIndexOf('.')));
        values.put("datetaken", dateTaken);
        values.put("media_type", mediaType);
        values.put("orientation", 0);
        // Every row gets the same 7776 x 3888 size, whatever the real file holds.
        values.put("width", 7776);
        values.put("height", 3888);
        // Only videos carry a duration; for pictures the column is stored as NULL.
        values.put("duration", mediaType == 3 ? "10000" : null);
        values.put("mime_type", mediaType == 3 ? "video/mp4" : "image/jpeg");
        return insert(MediaStore.Files.getContentUri("external"), values);
    }

    /**
     * For ".../files/42" with selection "media_type = 3" this gives "(media_type = 3) AND _id =
     * 42"; the parentheses keep an OR in the caller's selection from escaping the id test. A null
     * selection with no id selects every row.
     */
    private static String where(Uri uri, String selection) {
        String last = uri.getLastPathSegment();
        if (last != null && last.matches("\\d+")) {
            String byId = "_id = " + Long.parseLong(last);
            return selection == null ? byId : "(" + selection + ") AND " + byId;
        }
        return selection;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("files");
        Cursor cursor = builder.query(db, projection, where(uri, selection), selectionArgs, null, null, sortOrder);
        // Ties the cursor to the query URI, so notifyChange from insert or delete on that URI
        // reaches it.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The returned row URI is always built on the external files URI, whatever URI the caller
        // passed.
        Uri row = ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), db.insert("files", null, values));
        getContext().getContentResolver().notifyChange(uri, null);
        return row;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Observers are told even when no row matched.
        int count = db.delete("files", where(uri, selection), selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Unlike insert and delete, update sends no change notification.
        return db.update("files", values, where(uri, selection), selectionArgs);
    }
}
