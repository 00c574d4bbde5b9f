/*
 * Exercises DatabaseManager against the real DatabaseProvider, registered under the app's
 * authority in setUp, through Robolectric's application context. One test covers access-point
 * connection counts. Another covers day grouping of camera media through a raw content-resolver
 * query, and the last covers deleting a camera file by its exact name. Camera rows come from the
 * media helper, which fills in a fixed path prefix, size, resolution and folder.
 */
package com.samsung.android.samsunggear360manager.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.Cursor;

import com.samsung.android.samsunggear360manager.manager.DatabaseManager;
import com.samsung.android.samsunggear360manager.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseProviderTest {
    private Context mContext;

    @Before
    public void setUp() {
        // Registers the provider under this authority so that DatabaseManager's content-resolver
        // calls reach it; this must happen before any test touches mContext.
        Robolectric.setupContentProvider(DatabaseProvider.class, "com.samsung.android.samsunggear360manager");
        mContext = RuntimeEnvironment.getApplication();
    }

    /** Each join counts; the most recent camera is put above the others through "max". */
    @Test
    public void accessPointsCountTheirConnections() {
        DatabaseManager.putForAP(mContext, "360CAM-A");
        DatabaseManager.putForAP(mContext, "360CAM-A");
        DatabaseManager.putForAP(mContext, "360CAM-B");
        // With A at 2 joins and B at 1, the max put is expected to give C a count of 3, which
        // places it above both.
        DatabaseManager.putMaxCountForAP(mContext, "360CAM-C");

        // Three distinct names give three rows; the second put of A raises A's count instead of
        // adding a row.
        assertEquals(3, DatabaseManager.getCountForAP(mContext));
        assertEquals(2, DatabaseManager.fetchForAP(mContext, "360CAM-A").getConnectedCount());
        assertEquals(3, DatabaseManager.fetchForAP(mContext, "360CAM-C").getConnectedCount());

        DatabaseManager.deleteAllAP(mContext);
        // Once every row is deleted, fetchAllForAP returns null rather than an empty result.
        assertNull(DatabaseManager.fetchAllForAP(mContext));
    }

    /** The gallery's day grouping closes the selection the provider wraps in parentheses. */
    @Test
    public void cameraMediaGroupsByDay() {
        // 20000 whole days after the epoch, in milliseconds; the first two rows fall on that day,
        // and the third falls three days earlier.
        long day = 86400000L * 20000;
        DatabaseManager.putForCameraMedia(mContext, media("SAM_0001", 1, day + 1000));
        DatabaseManager.putForCameraMedia(mContext, media("SAM_0002", 3, day + 2000));
        DatabaseManager.putForCameraMedia(mContext, media("SAM_0003", 1, day - 86400000L * 3));

        // Appending ") GROUP BY (datetaken_string" depends on the provider wrapping the selection
        // in parentheses, which yields "(selection) GROUP BY (datetaken_string)".
        Cursor groups = mContext.getContentResolver().query(DatabaseMedia.CONTENT_URI,
                Utils.getMediaGroupQueryProjection(),
                Utils.getCameraMediaQuerySelection() + ") GROUP BY (datetaken_string", null,
                "datetaken_string DESC");
        // Two distinct days give two groups; sorted in descending order, the newer day comes first
        // and holds two rows.
        assertEquals(2, groups.getCount());
        groups.moveToFirst();
        assertEquals(2, groups.getInt(groups.getColumnIndex("_count")));
        groups.close();

        DatabaseMedia stored = DatabaseManager.getForCameraMedia(mContext, null, "SAM_0002");
        assertEquals(3, stored.getMediaType());
        DatabaseManager.deleteForSelectedCameraMedia(mContext, null, "SAM_0002");
        assertNull(DatabaseManager.getForCameraMedia(mContext, null, "SAM_0002"));
    }

    /** Deleting one camera file keeps the rows of files whose names start with its name. */
    @Test
    public void deletingACameraFileKeepsFilesWithLongerNames() {
        DatabaseManager.putForCameraMedia(mContext, media("SAM_0001", 1, 1000));
        DatabaseManager.putForCameraMedia(mContext, media("SAM_00012", 1, 2000));

        // SAM_00012 begins with SAM_0001, so deleting by name prefix would remove it as well; the
        // test requires an exact-name match.
        DatabaseManager.deleteForSelectedCameraMedia(mContext, null, "SAM_0001");

        assertNull(DatabaseManager.getForCameraMedia(mContext, null, "SAM_0001"));
        assertNotNull(DatabaseManager.getForCameraMedia(mContext, null, "SAM_00012"));
    }

    /**
     * type is stored as the media type and taken as the date taken in milliseconds; the title
     * doubles as the file name.
     */
    private static DatabaseMedia media(String title, int type, long taken) {
        return new DatabaseMedia(title, "/DCIM/100PHOTO/" + title, null, null, type, "1000", taken, 0, null,
                title, "7776x3888", "/100PHOTO");
    }
}
