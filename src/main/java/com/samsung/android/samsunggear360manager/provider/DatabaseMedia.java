/*
 * Models one row of the CameraMedia table and the content-provider naming around it. Static
 * strings give the URI, the MIME types, the schema, the column list and the column map, while each
 * instance holds one media item's fields. Rows come in through builder, which reads a Cursor and
 * falls back to defaults for absent columns. They go out through getContentValues, which writes
 * every column but _id. The two download-path resolvers work out where a local copy should sit
 * from the title, directory and media type, then check the file system. They may cache the result
 * in mDownloadFilePath and save the item through DatabaseManager.putForCameraMedia, so calling
 * them can change both this object and the database.
 */
package com.samsung.android.samsunggear360manager.provider;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.samsung.android.samsunggear360manager.app.pullservice.util.PUtils;
import com.samsung.android.samsunggear360manager.manager.DatabaseManager;
import com.samsung.android.samsunggear360manager.util.Trace;
import com.samsung.android.samsunggear360manager.util.Utils;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Two instances are equal when their titles are equal, and hashCode hashes the same title, so
 * hash-based collections treat items sharing one title as a single entry.
 */
public class DatabaseMedia implements GalleryColumns, Serializable {
    /**
     * Fixed so that serialized instances stay readable while the field layout stays compatible;
     * changing it makes previously serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = -5235706954903973398L;

    /**
     * Also forms the last path segment of CONTENT_URI, so renaming the table changes every item
     * URI.
     */
    protected static final String TABLE_NAME = "CameraMedia";

    /**
     * Item URIs are this base followed by a row id, as built by getUri.
     */
    public static final Uri CONTENT_URI = Uri
            .parse("content://com.samsung.android.samsunggear360manager/"
                    + TABLE_NAME);

    /**
     * Follows Android's vnd.android.cursor.dir form for a set of rows; CONTENT_ITEM_TYPE below is
     * the single-row form with the same subtype.
     */
    protected static final String CONTENT_TYPE = "vnd.android.cursor.dir/"
            + "vnd.com.samsung.android.samsunggear360manager."
            + "cameramedia";

    protected static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/"
            + "vnd.com.samsung.android.samsunggear360manager."
            + "cameramedia";

    /**
     * Newest first: larger datetaken values sort to the top.
     */
    protected static final String DEFAULT_SORT_ORDER = "datetaken" + " DESC";

    /**
     * Size, bitrate, duration and the coordinates are TEXT columns, which is why their fields are
     * Strings. _id is INTEGER PRIMARY KEY, so SQLite assigns it when an insert leaves it out, as
     * getContentValues does.
     */
    protected static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ("
            + "_id" + " INTEGER PRIMARY KEY, "
            + "title" + " TEXT, "
            + "_data" + " TEXT, "
            + "thumbnail_path" + " TEXT, "
            + "screen_path" + " TEXT, "
            + "media_type" + " INTEGER, "
            + "_size" + " TEXT, "
            + "datetaken" + " INTEGER, "
            + "orientation" + " INTEGER, "
            + "download_path" + " TEXT, "
            + "object_id" + " TEXT, "
            + "resolution" + " TEXT, "
            + "is_corrupt" + " INTEGER, "
            + "is_dual_lense" + " INTEGER, "
            + "video_codec" + " INTEGER, "
            + "audio_codec" + " INTEGER, "
            + "audio_channel" + " INTEGER, "
            + "bitrate" + " TEXT, "
            + "duration" + " TEXT, "
            + "longitude" + " TEXT, "
            + "latitude" + " TEXT, "
            + "is_updated" + " INTEGER, "
            + "directory" + " TEXT"
            + ");";

    /**
     * Lists the same 23 columns in the same order as CREATE_TABLE. A column added to the schema
     * must also be added here, to PROJECTION_MAP, to getContentValues and to builder.
     */
    protected static final String[] PROJECTION = {
            "_id",
            "title",
            "_data",
            "thumbnail_path",
            "screen_path",
            "media_type",
            "_size",
            "datetaken",
            "orientation",
            "download_path",
            "object_id",
            "resolution",
            "is_corrupt",
            "is_dual_lense",
            "video_codec",
            "audio_codec",
            "audio_channel",
            "bitrate",
            "duration",
            "longitude",
            "latitude",
            "is_updated",
            "directory"
    };

    /**
     * Static and mutable, so one map is shared by every user of the class.
     */
    protected static HashMap<String, String> PROJECTION_MAP = new HashMap<String, String>();

    static {
        // Every entry maps a column name onto itself, so a requested column name passes through
        // unchanged.
        PROJECTION_MAP.put("_id", "_id");
        PROJECTION_MAP.put("title", "title");
        PROJECTION_MAP.put("_data", "_data");
        PROJECTION_MAP.put("thumbnail_path", "thumbnail_path");
        PROJECTION_MAP.put("screen_path", "screen_path");
        PROJECTION_MAP.put("media_type", "media_type");
        PROJECTION_MAP.put("_size", "_size");
        PROJECTION_MAP.put("datetaken", "datetaken");
        PROJECTION_MAP.put("orientation", "orientation");
        PROJECTION_MAP.put("download_path", "download_path");
        PROJECTION_MAP.put("object_id", "object_id");
        PROJECTION_MAP.put("resolution", "resolution");
        PROJECTION_MAP.put("is_corrupt", "is_corrupt");
        PROJECTION_MAP.put("is_dual_lense", "is_dual_lense");
        PROJECTION_MAP.put("video_codec", "video_codec");
        PROJECTION_MAP.put("audio_codec", "audio_codec");
        PROJECTION_MAP.put("audio_channel", "audio_channel");
        PROJECTION_MAP.put("bitrate", "bitrate");
        PROJECTION_MAP.put("duration", "duration");
        PROJECTION_MAP.put("longitude", "longitude");
        PROJECTION_MAP.put("latitude", "latitude");
        PROJECTION_MAP.put("is_updated", "is_updated");
        PROJECTION_MAP.put("directory", "directory");
    }

    /**
     * Row id from the database. It is -1 until builder fills it, and no other code here sets it,
     * so objects made by the constructors have no URI.
     */
    private long mUriID = -1;
    private String mTitle = null;
    private String mOriginalPath = null;
    private String mThumbnailPath = null;
    private String mViewerPath = null;
    private int mMediaType = 0;
    private String mMediaSize = null;
    private long mDateTaken = 0;
    /**
     * Text form (yyyy-MM-dd) of mDateTaken, derived only in the constructor and in builder.
     */
    private String mDateTakenString = null;
    private String mShotType = null;
    private String mOriginalImageURL = null;
    private int mOrientation = 0;

    /**
     * Cached path of the local copy. Null means not yet resolved, and both resolvers reuse any
     * non-null value without checking the file again.
     */
    private String mDownloadFilePath = null;
    private String mObjectId = null;
    private String mResolution = null;
    /**
     * Camera-side folder name. Null marks an item that lives on the phone, which sends both
     * resolvers down their phone branches.
     */
    private String mDirectory = null;
    private int isCorrupt = 0;
    private int isDualLens = 0;
    /**
     * -1 marks an unknown codec. The field defaults, the full constructor and the builder
     * fallbacks all agree on -1 for codecs and 2 for the audio channel count.
     */
    private int mVideoCodec = -1;
    private int mAudioCodec = -1;
    private int mAudioChannel = 2;
    private String mVideoDuration = null;
    private String mBitrate = null;
    private String mLongitude = null;
    private String mLatitude = null;

    /**
     * Integer form of isLoaded that is written to is_updated. setLoaded keeps it at 1 or 0, while
     * builder copies it straight from the cursor.
     */
    private int updateValue = 0;
    private boolean isLoaded = false;

    /**
     * Not stored in the table and not written by getContentValues. They are set through setters,
     * and builder also sets width and height when the cursor carries such columns.
     */
    private int mGroupPosition;
    private int mChildPosition;
    private int mWidth;
    private int mHeight;

    private boolean mIsSmallImage = false;

    /**
     * Leaves every field at its declared default; builder starts from this form and then fills the
     * fields from the cursor.
     */
    public DatabaseMedia() {

    }


    public DatabaseMedia(String title, String originalPath, String thumbnailPath,
                         String viewerPath,
                         int mediaType, String mediaSize, long datetaken, int orientation,
                         String downloadFilePath, String object_id, String resolution, String directory) {
        mTitle = title;
        mOriginalPath = originalPath;
        mThumbnailPath = thumbnailPath;
        mViewerPath = viewerPath;
        mMediaType = mediaType;
        mMediaSize = mediaSize;
        mDateTaken = datetaken;
        // Date(long) takes milliseconds since the epoch, and the formatter uses the default locale
        // and time zone. For example, 0 gives 1970-01-01 in UTC but 1969-12-31 in a zone west of
        // UTC.
        mDateTakenString = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(
                new Date(mDateTaken));
        mOrientation = orientation;
        mDownloadFilePath = downloadFilePath;
        mObjectId = object_id;
        mResolution = resolution;
        // Repeats the field defaults: flags 0, codecs -1, two audio channels, not updated.
        isCorrupt = 0;
        isDualLens = 0;
        mVideoCodec = -1;
        mAudioCodec = -1;
        mAudioChannel = 2;
        updateValue = 0;
        mDirectory = directory;
    }

    /**
     * Only rows read through builder carry an id, so an object made by a constructor returns null
     * rather than a URI ending in -1.
     */
    public Uri getUri() {
        return (mUriID != -1) ? ContentUris.withAppendedId(CONTENT_URI, mUriID) : null;
    }

    public long getID() {
        return mUriID;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    /**
     * Keeps updateValue in step with the flag, so getContentValues writes 1 or 0 to is_updated.
     */
    public void setLoaded(boolean loaded) {
        if (loaded) {
            updateValue = 1;
        } else {
            updateValue = 0;
        }
        isLoaded = loaded;
    }

    public void setDirectory(String dir) {
        mDirectory = dir;
    }

    public String getDirectory() {
        return mDirectory;
    }

    public String getOriginalPath() {
        return mOriginalPath;
    }

    public String getThumbnailPath() {
        return mThumbnailPath;
    }

    public String getViewerPath() {
        return mViewerPath;
    }

    public String getBitrate() {
        return mBitrate;
    }

    public void setBitrate(String mbitrate) {
        mBitrate = mbitrate;
    }

    public long getDateTaken() {
        return mDateTaken;
    }

    /**
     * Does not refresh mDateTakenString, so callers that change the time also need
     * setDateTakenString to keep the two in agreement.
     */
    public void setDateTaken(long datetaken) {
        mDateTaken = datetaken;
    }

    public void setDateTakenString(String datetaken) {
        mDateTakenString = datetaken;
    }

    public String getDateTakenString() {
        return mDateTakenString;
    }

    public int getMediaType() {
        return mMediaType;
    }

    public String getMediaSize() {
        return mMediaSize;
    }

    public int getOrientation() {
        return mOrientation;
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    public String getShotType() {
        return mShotType;
    }

    public String getOriginalImageURL() {
        return mOriginalImageURL;
    }

    public void setOriginalImageURL(String OriginalImageUrl) {
        mOriginalImageURL = OriginalImageUrl;
    }

    /**
     * Resolves through getDownloadFilePath(context), so this check may also cache the path and
     * save the item. A null or empty path counts as not downloaded.
     */
    public boolean isDownloadedToPhone(Context context) {
        String fileName = getDownloadFilePath(context);
        return fileName != null && fileName.length() != 0;
    }

    /**
     * With a null context the path is resolved and cached in memory but never written to the
     * database.
     */
    public String getDownloadFilePath() {
        return getDownloadFilePath(null);
    }

    /**
     * Returns a cached path at once, or the original path when there is no directory. Otherwise it
     * builds the expected file name in the default storage and keeps it only if that file exists.
     * Example: title "X_0001", directory "/100ABCD" and media type 1 give "<default
     * storage>/SAM_100_0001.jpg"; any other type ends in ".mp4" instead.
     */
    public String getDownloadFilePath(Context context) {
        Trace.d(Trace.Tag.ML, "getDownloadFilePath title : " + mTitle + "  mOriginalPath: "
                + mOriginalPath + ", mDownloadFilePath : " + mDownloadFilePath + "  Directory: " + mDirectory);
        if (mDownloadFilePath == null) {
            String viewedFile = getTitle();
            String dir = getDirectory();

            // Without a directory the item is treated as a phone file, and the original path is
            // returned without being cached.
            if (dir == null)
                return mOriginalPath;

            // Takes the three characters after the first one, e.g. "100" from "/100ABCD". The
            // directory must be at least four characters long or substring throws.
            String subdir = dir.substring(1, 4);
            Trace.d(Trace.Tag.ML, "getDownloadFilePath subdir : " + subdir);

            String existFilePath;
            // Only the part after the first underscore is kept, so "A_B_C" yields "B". A title
            // without an underscore is used whole: "clip" becomes "<default storage>/clip.mp4" for
            // a video.
            if (viewedFile.contains("_")) {
                String mExistFileParts[] = viewedFile.split("_");

                // Media type 1 is an image; 3 and every other value are treated as video.
                if (getMediaType() == 1) {
                    existFilePath = PUtils.getDefaultStorage() + "/" + "SAM_" + subdir + "_" + mExistFileParts[1] + ".jpg";
                } else {
                    existFilePath = PUtils.getDefaultStorage() + "/" + "SAM_" + subdir + "_" + mExistFileParts[1] + ".mp4";
                }
            } else {
                if (getMediaType() == 1) {
                    existFilePath = PUtils.getDefaultStorage() + "/" + viewedFile + ".jpg";
                } else {
                    existFilePath = PUtils.getDefaultStorage() + "/" + viewedFile + ".mp4";
                }
            }

            Trace.d(Trace.Tag.ML, "existFilePath : " + existFilePath + ", viewedFile : "
                    + viewedFile);
            if (existFilePath != null && existFilePath.length() > 0) {
                File mExistFile = new File(existFilePath);

                // Only a file that exists is cached. A missing file leaves mDownloadFilePath null,
                // so the next call searches again.
                if (mExistFile.exists()) {
                    mDownloadFilePath = existFilePath;

                    if (context != null) {
                        Trace.d(Trace.Tag.ML, "getDownloadFilePath saving to database title : "
                                + mTitle + ", mDownloadFilePath : " + mDownloadFilePath);
                        // Saves the whole item, including the new download_path, so later builder
                        // reads start with the cached path.
                        DatabaseManager.putForCameraMedia(context, this);
                    }
                } else {
                    Trace.d(Trace.Tag.ML, "existFilePath : " + existFilePath + ", viewedFile : "
                            + viewedFile + " doesnt exist");
                }
            }
        }
        return mDownloadFilePath;
    }

    /**
     * Same check as isDownloadedToPhone but through the share resolver, so a video counts only
     * when its _share file exists.
     */
    public boolean isDownloadedToPhoneForConvertedVideo(Context context) {
        String fileName = getDownloadFilePathForConvertedVideo(context);
        return fileName != null && fileName.length() != 0;
    }

    /**
     * With a null context nothing is written to the database.
     */
    public String getDownloadFilePathForConvertedVideo() {
        return getDownloadFilePathForConvertedVideo(null);
    }

    /**
     * Resolves the shareable copy of an item. Images resolve to the plain image file. Videos
     * resolve to "<name>_share.mp4" under the trim storage, not the default storage. This reads
     * and writes the same mDownloadFilePath as getDownloadFilePath. A video's share path is
     * returned but never cached here.
     */
    public String getDownloadFilePathForConvertedVideo(Context context) {
        Trace.d(Trace.Tag.ML, "getDownloadFilePathForConvertedVideo title : " + mTitle
                + "   mOriginalPath: " + mOriginalPath + ", mDownloadFilePath : "
                + mDownloadFilePath + "  Directory: " + mDirectory);

        String existFilePath;
        // A null cache means the path still has to be derived, and a non-empty cache is reused in
        // the else-if branch. An empty string skips both and is returned unchanged at the end,
        // which isDownloadedToPhoneForConvertedVideo reads as not downloaded.
        if (mDownloadFilePath == null) {
            String viewedFile = getTitle();
            String dir = getDirectory();
            String subdir = null;

            // A null directory marks a phone-side item, whose file names come from the original
            // path rather than from the camera title.
            if (dir == null) {
                // Request comes from PHONE TAB
                if (mOriginalPath == null) {
                    Trace.e(Trace.Tag.ML,
                            "getDownloadFilePathForConvertedVideo This case should not happen. Check out why original Path is null while the request came from PHONE TAB ");
                    return null;
                }

                if (getMediaType() == 1) {
                    existFilePath = mOriginalPath;
                    return existFilePath;
                } else {
                    // Share copies of phone videos are named after the base name that
                    // PUtils.getBaseName returns for the original file, with "_share.mp4"
                    // appended, in the trim storage.
                    viewedFile = PUtils.getBaseName(mOriginalPath);
                    Trace.d(Trace.Tag.ML, "getDownloadFilePathForConvertedVideo viewedFile : "
                            + viewedFile);

                    existFilePath = PUtils.getDefaultTrimStorage() + "/" + viewedFile + "_share"
                            + ".mp4";
                    Trace.d(Trace.Tag.ML, "getDownloadFilePathForConvertedVideo, existFilePath : "
                            + existFilePath + ", viewedFile : " + viewedFile);

                    if (existFilePath != null && existFilePath.length() > 0) {
                        File mExistFile = new File(existFilePath);
                        if (mExistFile.exists()) {
                            if (context != null) {
                                Trace.d(Trace.Tag.ML,
                                        "getDownloadFilePathForConvertedVideo saving to database title : "
                                                + mTitle + ", mDownloadFilePath : "
                                                + mDownloadFilePath);
                                // Saves the item while mDownloadFilePath is still null, so this
                                // branch leaves the stored download_path as it was.
                                DatabaseManager.putForCameraMedia(context, this);
                            }
                            return existFilePath;
                        } else {
                            Trace.d(Trace.Tag.ML,
                                    "getDownloadFilePathForConvertedVideo, existFilePath : "
                                            + existFilePath + ", viewedFile : " + viewedFile
                                            + " doesnt exist");
                            return null;
                        }
                    }
                }
            } else {
                // Same three-character slice as in getDownloadFilePath, so the directory must
                // again be at least four characters long.
                subdir = dir.substring(1, 4);
            }

            // Example: title "X_0001" with directory "/100ABCD" gives "<default
            // storage>/SAM_100_0001.jpg" for an image and "<trim storage>/SAM_100_0001_share.mp4"
            // for a video.
            if (viewedFile.contains("_")) {
                String mExistFileParts[] = viewedFile.split("_");

                if (getMediaType() == 1) {
                    existFilePath = PUtils.getDefaultStorage() + "/" + "SAM_" + subdir + "_" + mExistFileParts[1] + ".jpg";
                } else {
                    existFilePath = PUtils.getDefaultTrimStorage() + "/" + "SAM_" + subdir + "_" + mExistFileParts[1] + "_share" + ".mp4";
                }
            } else {
                if (getMediaType() == 1) {
                    existFilePath = PUtils.getDefaultStorage() + "/" + viewedFile + ".jpg";
                } else {
                    existFilePath = PUtils.getDefaultTrimStorage() + "/" + viewedFile + "_share" + ".mp4";
                }
            }

            Trace.d(Trace.Tag.ML, "existFilePath : " + existFilePath + ", viewedFile : "
                    + viewedFile);
            if (existFilePath != null && existFilePath.length() > 0) {
                File mExistFile = new File(existFilePath);

                if (mExistFile.exists()) {
                    // Returning here keeps the field shared with getDownloadFilePath from ever
                    // holding a _share path.
                    if (getMediaType() != 1) {
                        return existFilePath;
                    }
                    mDownloadFilePath = existFilePath;

                    if (context != null) {
                        Trace.d(Trace.Tag.ML, "getDownloadFilePath saving to database title : "
                                + mTitle + ", mDownloadFilePath : " + mDownloadFilePath);
                        DatabaseManager.putForCameraMedia(context, this);
                    }
                } else {
                    Trace.d(Trace.Tag.ML, "existFilePath : " + existFilePath + ", viewedFile : "
                            + viewedFile + " doesnt exist");
                    return null;
                }
            }
        } else if (mDownloadFilePath.length() > 0) {
            if (getMediaType() == 1) {
                existFilePath = mDownloadFilePath;
                return existFilePath;
            }

            // Example: if getBaseName yields "SAM_100_0001", the result is "<trim
            // storage>/SAM_100_0001_share.mp4", returned only when that file exists.
            String viewedFile = PUtils.getBaseName(mDownloadFilePath);
            Trace.d(Trace.Tag.ML, "getDownloadFilePathForConvertedVideo viewedFile : " + viewedFile);

            existFilePath = PUtils.getDefaultTrimStorage() + "/" + viewedFile + "_share"
                    + ".mp4";
            Trace.d(Trace.Tag.ML, "getDownloadFilePathForConvertedVideo, existFilePath : "
                    + existFilePath + ", viewedFile : " + viewedFile);

            if (existFilePath != null && existFilePath.length() > 0) {
                File mExistFile = new File(existFilePath);
                if (mExistFile.exists()) {
                    return existFilePath;
                } else {
                    Trace.d(Trace.Tag.ML, "getDownloadFilePathForConvertedVideo, existFilePath : "
                            + existFilePath + ", viewedFile : " + viewedFile + " doesnt exist");
                    return null;
                }
            }
        }

        // Reached after an image path was found and cached, or when the cache holds an empty
        // string.
        existFilePath = mDownloadFilePath;
        return existFilePath;
    }

    public void setDownloadFilePath(String downloadFilePath) {
        mDownloadFilePath = downloadFilePath;
    }

    public void setObjectId(String object_id) {
        mObjectId = object_id;
    }

    public String getObjectId() {
        return mObjectId;
    }

    public void setResolution(String resolution) {
        mResolution = resolution;
    }

    public String getResolution() {
        return mResolution;
    }

    public int getIsCorrupt() {
        return isCorrupt;
    }

    public void setIsCorrupt(int isCorrupt) {
        this.isCorrupt = isCorrupt;
    }

    public int getIsDualLens() {
        return isDualLens;
    }

    public void setIsDualLens(int isDualLens) {
        this.isDualLens = isDualLens;
    }

    public int getVideoCodec() {
        return mVideoCodec;
    }

    public void setVideoCodec(int mVideoCodec) {
        this.mVideoCodec = mVideoCodec;
    }

    public int getAudioCodec() {
        return mAudioCodec;
    }

    public void setAudioCodec(int mAudiocodec) {
        mAudioCodec = mAudiocodec;
    }

    public int getAudioChannel() {
        return mAudioChannel;
    }

    public void setAudioChannel(int mAudiocodec) {
        mAudioChannel = mAudiocodec;
    }

    public String getVideoDuration() {
        return mVideoDuration;
    }

    public void setVideoDuration(String mVideoDuration) {
        this.mVideoDuration = mVideoDuration;
    }

    public String getLongitude() {
        return mLongitude;
    }

    public void setLongitude(String mLongitude) {
        this.mLongitude = mLongitude;
    }

    public String getLatitude() {
        return mLatitude;
    }

    public void setLatitude(String mLatitude) {
        this.mLatitude = mLatitude;
    }

    /**
     * Writes 22 of the 23 columns and leaves out _id, so inserts get a new key. Shot type, image
     * URL, the date string, list positions, width, height and the small-image flag have no column
     * and are not written.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();

        values.put("title", mTitle);
        values.put("_data", mOriginalPath);
        values.put("thumbnail_path", mThumbnailPath);
        values.put("screen_path", mViewerPath);
        values.put("media_type", mMediaType);
        values.put("_size", mMediaSize);
        values.put("datetaken", mDateTaken);
        values.put("orientation", mOrientation);
        values.put("download_path", mDownloadFilePath);
        values.put("object_id", mObjectId);
        values.put("resolution", mResolution);
        values.put("is_corrupt", isCorrupt);
        values.put("is_dual_lense", isDualLens);
        values.put("video_codec", mVideoCodec);
        values.put("audio_codec", mAudioCodec);
        values.put("audio_channel", mAudioChannel);
        values.put("bitrate", mBitrate);
        values.put("duration", mVideoDuration);
        values.put("longitude", mLongitude);
        values.put("latitude", mLatitude);
        values.put("is_updated", updateValue);
        values.put("directory", mDirectory);

        return values;
    }

    /**
     * Builds an item from the row the cursor is on. _id, title, _data and datetaken are read
     * without checking their index, so the cursor must contain them. Every other column falls back
     * to a default when missing, which lets cursors with fewer columns still produce an item.
     */
    public static DatabaseMedia builder(final Cursor cursor) {
        Trace.d(Trace.Tag.ML, "==>func<== builder() start");

        // Index 1 of a fresh stack trace is the method that called builder, whose file and line
        // are logged.
        Exception e = new Exception();
        StackTraceElement tr = e.getStackTrace()[1];
        Trace.d(Trace.Tag.ML, "DatabaseMedia, builder called from:  "
                + String.format("[ %s : %d ]", tr.getFileName(), tr.getLineNumber()));

        int ind;
        DatabaseMedia recvMedia = null;
        // A null cursor skips every read and returns null. The cursor is neither moved nor closed
        // here, so the caller must position it on a row first.
        if (cursor != null) {
            recvMedia = new DatabaseMedia();

            recvMedia.mUriID = cursor.getLong(cursor.getColumnIndex("_id"));
            recvMedia.mTitle = cursor.getString(cursor.getColumnIndex("title"));
            recvMedia.mOriginalPath = cursor.getString(cursor.getColumnIndex("_data"));

            ind = cursor.getColumnIndex("thumbnail_path");
            if (ind != -1) { // if index column exist
                recvMedia.mThumbnailPath = cursor.getString(ind);
            } else {
                // Missing thumbnail and screen paths fall back to the original file, so both
                // fields still hold a path.
                recvMedia.mThumbnailPath = recvMedia.mOriginalPath;
                System.out.println("==> Index -1; i.e. DB Colm " + "thumbnail_path" + " not found");
            }

            ind = cursor.getColumnIndex("screen_path");
            if (ind != -1) {
                recvMedia.mViewerPath = cursor.getString(ind);
            } else {
                recvMedia.mViewerPath = recvMedia.mOriginalPath;
                System.out.println("==> Index -1; i.e. DB Colm " + "screen_path" + " not found");
            }

            recvMedia.mDateTaken = cursor.getLong(cursor.getColumnIndex("datetaken"));
            // Derived the same way as in the constructor: from milliseconds, in the default locale
            // and time zone.
            recvMedia.mDateTakenString = new SimpleDateFormat("yyyy-MM-dd",
                    Locale.getDefault()).format(new Date(recvMedia.mDateTaken));

            ind = cursor.getColumnIndex("media_type");
            if (ind != -1) {
                recvMedia.mMediaType = cursor.getInt(ind);
            } else {
                System.out.println("==> Index -1; i.e. DB Colm " + "media_type" + " not found");
                // Without a media_type column the type is guessed from the MIME type. "image/jpeg"
                // gives 1, while a null type or any other prefix, such as "video/mp4", gives 3.
                String mimeType = Utils.getMimeType(recvMedia.mOriginalPath);

                // 1 = image, 3 = video
                if ((mimeType != null) && mimeType.startsWith("image"))
                    recvMedia.mMediaType = 1;
                else
                    recvMedia.mMediaType = 3;
            }

            ind = cursor.getColumnIndex("_size");
            if (ind != -1) {
                recvMedia.mMediaSize = cursor.getString(ind);
            } else {
                // A missing size becomes the text "0" rather than null, matching the TEXT column.
                recvMedia.mMediaSize = "0";
                System.out.println("==> Index -1; i.e. DB Colm " + "_size" + " not found");
            }

            ind = cursor.getColumnIndex("orientation");
            if (ind != -1) {
                recvMedia.mOrientation = cursor.getInt(ind);
            } else {
                // Orientation keeps its default of 0 when the column is missing.
                System.out.println("==> Index -1; i.e. DB Colm " + "orientation" + " not found");
            }

            ind = cursor.getColumnIndex("download_path");
            if (ind != -1) {
                recvMedia.mDownloadFilePath = cursor.getString(ind);
            } else {
                System.out.println("==> Index -1; i.e. DB Colm " + "download_path" + " not found");
                recvMedia.mDownloadFilePath = null;
            }

            ind = cursor.getColumnIndex("object_id");
            if (ind != -1) {
                recvMedia.mObjectId = cursor.getString(ind);
            } else {
                System.out.println("==> Index -1; i.e. DB Colm " + "object_id" + " not found");
                recvMedia.mObjectId = null;
            }

            ind = cursor.getColumnIndex("resolution");
            if (ind != -1) {
                recvMedia.mResolution = cursor.getString(ind);
            } else {
                System.out.println("==> Index -1; i.e. DB Colm " + "resolution" + " not found");
                recvMedia.mResolution = null;
            }
            ind = cursor.getColumnIndex("is_corrupt");
            if (ind != -1) {
                recvMedia.isCorrupt = cursor.getInt(ind);
            } else {
                System.out.println("==> Index -1; i.e. DB Colm " + "is_corrupt" + " not found");
                recvMedia.isCorrupt = 0;
            }

            ind = cursor.getColumnIndex("is_dual_lense");
            if (ind != -1) {
                recvMedia.isDualLens = cursor.getInt(ind);
            } else {
                System.out.println("==> Index -1; i.e. DB Colm " + "is_dual_lense" + " not found");
                recvMedia.isDualLens = 0;
            }

            ind = cursor.getColumnIndex("video_codec");
            if (ind != -1) {
                recvMedia.mVideoCodec = cursor.getInt(ind);
            } else {
                System.out.println("==> Index -1; i.e. DB Colm " + "video_codec" + " not found");
                recvMedia.mVideoCodec = -1;
            }

            ind = cursor.getColumnIndex("audio_codec");
            if (ind != -1) {
                recvMedia.mAudioCodec = cursor.getInt(ind);
            } else {
                System.out.println("==> Index -1; i.e. DB Colm " + "audio_codec" + " not found");
                recvMedia.mAudioCodec = -1;
            }

            ind = cursor.getColumnIndex("audio_channel");
            if (ind != -1) {
                recvMedia.mAudioChannel = cursor.getInt(ind);
            } else {
                System.out.println("==> Index -1; i.e. DB Colm " + "audio_channel" + " not found");
                recvMedia.mAudioChannel = 2;
            }

            ind = cursor.getColumnIndex("bitrate");
            if (ind != -1) {
                recvMedia.mBitrate = cursor.getString(ind);
            } else {
                System.out.println("==> Index -1; i.e. DB Colm " + "bitrate" + " not found");
                recvMedia.mBitrate = null;
            }

            ind = cursor.getColumnIndex("duration");
            if (ind != -1) {
                recvMedia.mVideoDuration = cursor.getString(ind);
            } else {
                System.out.println("==> Index -1; i.e. DB Colm " + "duration" + " not found");
                recvMedia.mVideoDuration = null;
            }

            ind = cursor.getColumnIndex("longitude");
            if (ind != -1) {
                recvMedia.mLongitude = cursor.getString(ind);
            } else {
                System.out.println("==> Index -1; i.e. DB Colm " + "longitude" + " not found");
                recvMedia.mLongitude = null;
            }

            ind = cursor.getColumnIndex("latitude");
            if (ind != -1) {
                recvMedia.mLatitude = cursor.getString(ind);
            } else {
                System.out.println("==> Index -1; i.e. DB Colm " + "latitude" + " not found");
                recvMedia.mLatitude = null;
            }

            ind = cursor.getColumnIndex("is_updated");
            if (ind != -1) {
                recvMedia.updateValue = cursor.getInt(ind);
                Log.d("mgk", "Database update value: " + recvMedia.updateValue);

                // Sets isLoaded directly, so any nonzero stored value, say 2, marks the item
                // loaded while updateValue keeps 2. getContentValues then writes 2 back until
                // setLoaded is called.
                if (recvMedia.updateValue == 0)
                    recvMedia.isLoaded = false;
                else
                    recvMedia.isLoaded = true;
            } else {
                System.out.println("==> Index -1; i.e. DB Colm " + "is_updated" + " not found");
                // setLoaded(false) resets both updateValue and isLoaded together.
                recvMedia.setLoaded(false);
            }

            ind = cursor.getColumnIndex("directory");
            if (ind != -1) {
                recvMedia.mDirectory = cursor.getString(ind);
            } else {
                System.out.println("==> Index -1; i.e. DB Colm " + "directory" + " not found");
                recvMedia.mDirectory = null;
            }

            // width, height, is_360_video and spherical_mosaic are not in CREATE_TABLE, so a
            // cursor over this table leaves width and height at -1. The last two are only logged.
            ind = cursor.getColumnIndex("width");
            if (ind != -1) {
                recvMedia.mWidth = cursor.getInt(ind);
                System.out.println("dev.user==>>width : " + recvMedia.mWidth);
            } else {
                recvMedia.mWidth = -1;
                System.out.println("dev.user==>>Index -1; i.e. DB Colm " + "width" + " not found");
            }
            ind = cursor.getColumnIndex("height");
            if (ind != -1) {
                recvMedia.mHeight = cursor.getInt(ind);
                System.out.println("dev.user==>>height : " + recvMedia.mHeight);
            } else {
                recvMedia.mHeight = -1;
                System.out.println("dev.user==>>Index -1; i.e. DB Colm " + "height" + " not found");
            }
            ind = cursor.getColumnIndex("is_360_video");
            if (ind != -1) {
                System.out.println("dev.user==>>360 : " + cursor.getString(ind));
            } else {
                System.out.println("dev.user==>>Index -1; i.e. DB Colm " + "is_360_video" + " not found");
            }
            ind = cursor.getColumnIndex("spherical_mosaic");
            if (ind != -1) {
                System.out.println("dev.user==>>sperical : " + cursor.getString(ind));
            } else {
                System.out.println("dev.user==>>Index -1; i.e. DB Colm " + "spherical_mosaic" + " not found");
            }
            System.out.println("dev.user==>>path : " + recvMedia.getOriginalPath());

            Trace.d(Trace.Tag.ML, "media title : " + recvMedia.mTitle + ", directory : "
                    + recvMedia.mDirectory);

        }

        Trace.d(Trace.Tag.ML, "==>func<== builder() end");
        return recvMedia;
    }

    /**
     * Lists most fields for logging. is_updated shows the isLoaded boolean, not updateValue, and
     * resolution carries width and height, e.g. "[w:-1, h:-1]" for a row without those columns.
     */
    @Override
    public String toString() {
        String title = "title = " + mTitle;
        String originalPath = "  _data = " + mOriginalPath;
        String thumbnailPath = "  thumbnail_path = " + mThumbnailPath;
        String screenPath = "  screen_path = " + mViewerPath;
        String mediaType = ", media_type = " + mMediaType;
        String size = ", _size = " + mMediaSize;
        String dateTaken = ", datetaken = " + mDateTaken;
        String dateTakenString = ", datetaken_string = " + mDateTakenString;
        String latitude = ", latitude = " + mLatitude;
        String longitude = ", longitude = " + mLongitude;
        String orientation = ", orientation = " + mOrientation;
        String downloadPath = ", download_path = " + mDownloadFilePath;
        String shotType = ", ShotType=" + mShotType;
        String originalImageURL = ", OriginalImageURL=" + mOriginalImageURL;
        String objectId = ", object_id = " + mObjectId;
        String resolution = ", resolution = " + mResolution + " [w:" + mWidth
                + ", h:" + mHeight + "]";
        String isCorruptVal = ", is_corrupt = " + isCorrupt;
        String isDualLenseVal = ", is_dual_lense = " + isDualLens;
        String videocodec = ", video_codec = " + mVideoCodec;
        String audiocodec = ", audio_codec = " + mAudioCodec;
        String audiochannel = ", audio_channel = " + mAudioChannel;
        String videoDuration = ", duration = " + mVideoDuration;
        String isUpdated = ", is_updated = " + isLoaded;
        String directory = ", directory = " + mDirectory;

        return "Media [" + title + originalPath + thumbnailPath + screenPath
                + mediaType + size
                + dateTaken + dateTakenString + latitude + longitude
                + orientation + downloadPath + shotType
                + originalImageURL
                + objectId + resolution + isCorruptVal + isDualLenseVal
                + videocodec + audiocodec
                + audiochannel + videoDuration + isUpdated + directory + " ]";
    }

    /**
     * Compares titles only, so two rows with different ids but the same title are equal; hashCode
     * below agrees with this.
     */
    @Override
    public boolean equals(Object o) {
        DatabaseMedia compareMedia = (DatabaseMedia) o;
        return getTitle().equals(compareMedia.getTitle());
    }

    @Override
    public int hashCode() {
        // A null title hashes to 0.
        return mTitle != null ? mTitle.hashCode() : 0;
    }


    /**
     * List positions that live only in memory; they are neither stored nor read from the cursor.
     */
    public int getGroupPosition() {
        return mGroupPosition;
    }

    public void setGroupPosition(int groupPosition) {
        mGroupPosition = groupPosition;
    }

    public int getChildPosition() {
        return mChildPosition;
    }

    public void setChildPosition(int childPosition) {
        mChildPosition = childPosition;
    }


    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int mWidth) {
        this.mWidth = mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int mHeight) {
        this.mHeight = mHeight;
    }


    /**
     * Flag held only in memory; it has no column and is not part of getContentValues.
     */
    public boolean isSmallImage() {
        return mIsSmallImage;
    }

    public void setSmallImage(boolean misSmallImage) {
        mIsSmallImage = misSmallImage;
    }


}
