/*
 * Static helpers wrap the app's reads and writes through the ContentResolver, for three stores:
 * MediaStore's external file table for locally saved files, the DatabaseMedia provider for camera
 * media rows, and the DatabaseAP provider for access point rows keyed by ssid and a connected
 * count. No state is kept between calls; each method takes a Context and builds its own selection.
 * Lookups build the first matching row into a model object, or return null. Put methods insert
 * when the model has no Uri and update that Uri otherwise. The AP counting methods read through
 * fetchForAP before writing back through the private putForAP.
 */
package com.samsung.android.samsunggear360manager.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.samsung.android.samsunggear360manager.app.pullservice.util.PUtils;
import com.samsung.android.samsunggear360manager.provider.DatabaseAP;
import com.samsung.android.samsunggear360manager.provider.DatabaseMedia;
import com.samsung.android.samsunggear360manager.util.Trace;

import java.util.ArrayList;

public class DatabaseManager {
    private static final Trace.Tag TAG = Trace.Tag.COMMON;

    /**
     * Registers a file path with MediaStore by inserting a row that holds only the DATA column;
     * the returned Uri, which can be null if the insert is refused, is only logged.
     */
    public static void addForLocatMedia(Context context, String mCaptureFilePath) {
        Uri uri = MediaStore.Files.getContentUri("external");
        ContentValues newValue = new ContentValues();
        newValue.put(MediaStore.MediaColumns.DATA, mCaptureFilePath);
        Uri inserted_uri =  context.getContentResolver().insert(uri, newValue);
        Trace.d(TAG, "===>>>  Inserted Uri: " + inserted_uri);
    }

    /**
     * Removes the MediaStore row whose DATA equals the media's original path; any count other than
     * exactly one, including zero for no match, is logged as not deleted.
     */
    public static void deleteForLocalMedia(Context context, DatabaseMedia media) {
        Uri uri = MediaStore.Files.getContentUri("external");

        String selection = MediaStore.MediaColumns.DATA + "=?";
        String[] selectionArgs = new String[] {media.getOriginalPath()};

        int result = context.getContentResolver().delete(uri, selection, selectionArgs);

        if (result == 1) {
            Trace.d(TAG, "deleteForLocalMedia is deleted... : " + media.getOriginalPath());
        } else {
            Trace.d(TAG, "deleteForLocalMedia is not deleted... : " + media.getOriginalPath());
        }
    }

    /*
    * Add or update a row in the Camera DB
    * cameraMedia: one row of data in camera db
    */
    public static void putForCameraMedia(Context context, DatabaseMedia cameraMedia) {
        // The model's own Uri decides the operation: without one a new row goes under CONTENT_URI,
        // otherwise the row at that Uri is overwritten with the model's current values.
        Uri uri = cameraMedia.getUri();
        if (uri == null) {
            context.getContentResolver().insert(DatabaseMedia.CONTENT_URI,
                    cameraMedia.getContentValues());
        } else {
            // The selection is null, so the update is scoped only by the Uri; the returned row
            // count is logged, not checked.
            int isSuccess = context.getContentResolver().update(uri, cameraMedia.getContentValues(),
                    null, null);

            Trace.d(TAG, "mgk==> putForCameraMedia. URI: " + uri + " update " + isSuccess);
        }
    }

    /*
     *  Delete all rows under the given URI (the whole table when null)
     */
    public static void deleteForCameraMedia(Context context, Uri uri) {
        if (uri == null) {
            uri = DatabaseMedia.CONTENT_URI;
        }

        Trace.d(TAG, "mgk==> deleteForCameraMedia. URI: " + uri);

        int rowsDeleted;
        rowsDeleted = context.getContentResolver().delete(uri, null, null);
        Trace.d(TAG, "mgk==> The no of rows deleted: " + rowsDeleted);
    }

    /*
     *  Delete only the rows with specific content from the DB
     */
    public static void deleteForSelectedCameraMedia(Context context, Uri uri, String mGearFileName) {
        // A null Uri falls back to the whole camera table, so the name filter below is the only
        // limit on what is removed.
        if (uri == null) {
            uri = DatabaseMedia.CONTENT_URI;
        }

        Trace.d(TAG, "aam==> deleteForSelectedCameraMedia. URI: " + uri);

        int rowsDeleted = 0;

        try {
            // Only rows whose _data is the name itself, ends with "/" + name, or is "/" + name
            // followed by an extension are removed. For example "SAM_0001" matches
            // ".../SAM_0001.JPG" but not ".../SAM_00012.JPG". Any % or _ inside the name also acts
            // as a wildcard.
            String selectClause = "_data = ? OR _data LIKE ? OR _data LIKE ?";
            String likeString = "%/" + mGearFileName;
            String [] selectArgs = new String[]{mGearFileName, likeString, likeString + ".%"};

            rowsDeleted = context.getContentResolver().delete(uri, selectClause, selectArgs);
            Trace.d(TAG, "aam==> The no of rows deleted in deleteForSelectedCameraMedia : " + rowsDeleted);

        }catch (Exception ex) {
            // Any failure, including one thrown by the provider, is logged and swallowed;
            // rowsDeleted stays 0 and the caller gets no signal.
            Trace.d(TAG, "aam==> deleteForSelectedCameraMedia. URI: EX " + ex.getMessage());
        }
    }

    /**
     * Matches both title and directory, so files with the same title in different folders are told
     * apart only here; the overload below drops the directory.
     */
    public static DatabaseMedia getForCameraMedia(Context context, Uri uri, String title, String dir) {
        Trace.d(TAG, "url : " + title);
        Cursor cursor = null;
        DatabaseMedia ret = null;
        String selection = "title=? AND directory=?";

        String[] selectionArgs = new String[] {title, dir};

        try {
            if (uri == null) {
                cursor = context.getContentResolver().query(DatabaseMedia.CONTENT_URI, null, selection, selectionArgs, null);
            } else {
                cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, null);
            }
            // Only the first matching row is built; with no sort order, which of several matches
            // comes first is up to the provider.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                ret = DatabaseMedia.builder(cursor);
            }
        } catch (Exception e) {
            // Errors from the query or the builder are logged and give null, the same result as no
            // match; the finally block closes the cursor on both paths.
            Trace.d(TAG, "getForCameraMedia, Exception in getForCameraMedia.... return null : " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return ret;
    }

    /**
     * Same as the lookup above but matches title alone, so the first row with that title is
     * returned whatever its directory.
     */
    public static DatabaseMedia getForCameraMedia(Context context, Uri uri, String title) {
        Trace.d(TAG, "url : " + title);
        Cursor cursor = null;
        DatabaseMedia ret = null;
        String selection = "title=?";
        String[] selectionArgs = new String[] {title};

        try {
            if (uri == null) {
                cursor = context.getContentResolver().query(DatabaseMedia.CONTENT_URI, null, selection, selectionArgs, null);
            } else {
                cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, null);
            }
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                ret = DatabaseMedia.builder(cursor);
            }
        } catch (Exception e) {
            Trace.d(TAG, "getForCameraMedia, Exception in getForCameraMedia.... return null : " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return ret;
    }

    /*
     * Retrieve a particular entry using the gear file name (substring)
     */
    public static DatabaseMedia getForCameraMediaByGearFileName(Context context, Uri uri, String mGearFileName) {
        Cursor cursor = null;
        DatabaseMedia ret = null;
        String selection = "_data LIKE ?";
        // The name may sit anywhere in _data, which is looser than the delete above: "SAM_0001"
        // also matches ".../SAM_00012.JPG".
        String likeString = "%" + mGearFileName + "%";
        String [] selectArgs = new String[]{likeString};

        try {
            if (uri == null) {
                cursor = context.getContentResolver().query(DatabaseMedia.CONTENT_URI, null, selection, selectArgs, null);
            } else {
                cursor = context.getContentResolver().query(uri, null, selection, selectArgs, null);
            }
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                ret = DatabaseMedia.builder(cursor);            }
        } catch (Exception e) {
            Trace.d(TAG, "getForCameraMedia, Exception in getForCameraMedia.... return null : " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ret;
    }

    /*
     * Retrieve a particular entry using its download path
     */
    public static DatabaseMedia getForCameraMediaByOriginalPath(Context context, Uri uri, String mOriginalPath) {
        Cursor c = null;
        DatabaseMedia ret = null;
        String selection = "download_path=?";
        String[] selectionArgs = new String[]{mOriginalPath};

        // There is no try block here, so an exception from query reaches the caller; a null cursor
        // or no rows give null.
        if(uri == null) {
            c = context.getContentResolver().query(DatabaseMedia.CONTENT_URI, null, selection,
                    selectionArgs, null);
        } else {
            c = context.getContentResolver().query(uri, null, selection,
                    selectionArgs, null);
        }
        if(c != null) {
            if(c.getCount() > 0) {
                c.moveToFirst();
                ret = DatabaseMedia.builder(c);
            }
            c.close();
        }

        return ret;
    }

    public static boolean updateCameraMedia(Context context, String filePath, String fileName, String oldFileName) {
        String selection = "download_path=?";
        // Rebuilds the old download path from the old name, the default storage and the new path's
        // extension. For example filePath "/a/new.jpg" with oldFileName "old" selects default
        // storage + "/old.jpg", and that row is pointed at filePath. filePath must contain a dot,
        // since lastIndexOf returning -1 makes substring throw.
        String oldFilePath = PUtils.getDefaultStorage() + "/" + oldFileName + filePath.substring(filePath.lastIndexOf("."));
        String[] selectionArgs = new String[]{oldFilePath};
        ContentValues contentValues = new ContentValues();
        contentValues.put("download_path", filePath);
        int result = context.getContentResolver().update(DatabaseMedia.CONTENT_URI, contentValues, selection, selectionArgs);

        Trace.d(TAG, "updateCameraMedia oldFilePath : " + oldFilePath +" , DataBase Update status : " + result);
        if(result > 0) {
            return true;

        } else {
            return false;
        }

    }

    /**
     * Insert under CONTENT_URI when the model has no Uri, otherwise update that row; neither
     * result is checked.
     */
    private static void putForAP(Context context, DatabaseAP ap) {
        Uri uri = ap.getUri();
        if (uri == null) {
            context.getContentResolver().insert(DatabaseAP.CONTENT_URI,
                    ap.getContentValues());
        } else {
            context.getContentResolver().update(uri, ap.getContentValues(),
                    null, null);
        }
    }

    /**
     * Counts one more connection to ssid: a new row starts at 1, and an existing row goes up by
     * one, so 3 becomes 4.
     */
    public static void putForAP(Context context, String ssid) {
        DatabaseAP ap = fetchForAP(context, ssid);
        if (ap == null) {
            ap = new DatabaseAP(ssid, 1);
        } else {
            ap.setConnectedCount(ap.getConnectedCount() + 1);
        }
        putForAP(context, ap);
    }

    public static int getCountForAP(Context context) {
        // The "count" path segment makes the query return a single value, read from column 0 of
        // the first row; no cursor or no rows give 0.
        Uri uri = Uri.withAppendedPath(DatabaseAP.CONTENT_URI, "count");
        Cursor c = null;
        int count = 0;
        c = context.getContentResolver().query(uri, null, null,
                null, null);
        if (c != null) {
            if (c.getCount() > 0) {
                c.moveToFirst();
                count = c.getInt(0);
            }
            c.close();
        }

        return count;
    }

    /**
     * Gives ssid a count one above the value from the "max" path, so max 5 stores 6. If the query
     * returns nothing, count stays 0 and the row is stored with 0.
     */
    public static void putMaxCountForAP(Context context, String ssid) {
        Uri uri = Uri.withAppendedPath(DatabaseAP.CONTENT_URI, "max");
        Cursor c = null;
        int count = 0;
        c = context.getContentResolver().query(uri, null, null,
                null, null);
        if (c != null) {
            if (c.getCount() > 0) {
                c.moveToFirst();
                count = c.getInt(0) + 1;
            }
            c.close();
        }

        DatabaseAP ap = fetchForAP(context, ssid);
        if (ap == null) {
            ap = new DatabaseAP(ssid, count);
        } else {
            ap.setConnectedCount(count);
        }
        putForAP(context, ap);
    }

    /**
     * Returns the first row whose ssid equals the argument, or null when none; the cursor is
     * closed before returning.
     */
    public static DatabaseAP fetchForAP(Context context, String ssid) {
        String selection = "ssid=?";
        String[] selectionArgs = new String[] {ssid};

        DatabaseAP ap = null;
        Cursor c = null;
        c = context.getContentResolver().query(DatabaseAP.CONTENT_URI, null,
                selection, selectionArgs, null);
        if (c != null) {
            if (c.getCount() > 0) {
                c.moveToFirst();
                ap = DatabaseAP.builder(c);
            }
            c.close();
        }
        return ap;
    }

    public static ArrayList<DatabaseAP> fetchAllForAP(Context context) {
        // Stays null rather than empty when there is no cursor or no rows, so callers must check
        // for null.
        ArrayList<DatabaseAP> list = null;
        Cursor c = fetchAllToCursorForAP(context);
        if (c != null) {
            if (c.getCount() > 0) {
                list = new ArrayList<>();
                // Each position is visited in cursor order and built into its own model object
                // before the cursor is closed.
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToPosition(i);
                    DatabaseAP ap = DatabaseAP.builder(c);
                    list.add(ap);
                }
            }
            c.close();
        }
        return list;
    }

    /**
     * Returns the open cursor over all AP rows, which can be null; the caller owns it and must
     * close it.
     */
    public static Cursor fetchAllToCursorForAP(Context context) {
        return context.getContentResolver().query(DatabaseAP.CONTENT_URI, null, null,
                null, null);
    }

    /**
     * A null Uri widens the delete to the whole AP table, the same as deleteAllAP.
     */
    public static void deleteForAP(Context context, Uri uri) {
        if (uri == null) {
            uri = DatabaseAP.CONTENT_URI;
        }
        context.getContentResolver().delete(uri, null, null);
    }

    public static void deleteAllAP(Context context) {
        context.getContentResolver().delete(DatabaseAP.CONTENT_URI, null, null);
    }

}
