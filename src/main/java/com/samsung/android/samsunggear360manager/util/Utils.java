/*
 * Static helpers for an Android media app. They build MediaStore projection and selection strings,
 * strip listeners and drawables from a view tree, and find, show or hide framework fragments by
 * tag. They also resolve MIME types, turn a file path into a MediaStore content Uri (inserting a
 * row when needed) and read a spherical flag through SphericalMetaDataTool. The methods share no
 * state. Each selection string's "?" placeholders must be matched by the caller's selectionArgs:
 * two for local media, one for local video, none for camera media.
 */
package com.samsung.android.samsunggear360manager.util;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.samsung.android.samsunggear360manager.gallery.GalleryFragment;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * Util functions
 */
public class Utils {
    public static final String ACTION_DISCONNECT = "action_disconnect";

    /**
     * Obtains a MediaQueryProjection array
     */
    public static String[] getMediaGroupQueryProjection() {
        // datetaken is in milliseconds, so it is divided by 1000 before SQLite's unixepoch
        // conversion, giving a local calendar day as YYYY-MM-DD. count(*) yields a per-group row
        // count only when the caller's query groups rows; without grouping, SQLite collapses the
        // result to a single row.
        String[] projection = new String[] { MediaStore.Files.FileColumns._ID,
                "date((datetaken / 1000), 'unixepoch', 'localtime') as datetaken_string",
                MediaStore.Files.FileColumns.MEDIA_TYPE, "count(*) as _count" };
        return projection;
    }

    public static String getLocalMediaQuerySelection(){
        StringBuilder selectionBuilder = new StringBuilder();
        // The two DATA LIKE placeholders need two patterns in selectionArgs. The outer parentheses
        // keep this OR from binding with the AND that follows.
        selectionBuilder.append("(" + MediaStore.Files.FileColumns.DATA + " LIKE "
                + "? " + " OR " + MediaStore.Files.FileColumns.DATA + " LIKE " + "? )");
        selectionBuilder.append(" AND (");

        // The media type values are appended as literals rather than placeholders, so they add
        // nothing to selectionArgs.
        selectionBuilder.append(MediaStore.Files.FileColumns.MEDIA_TYPE + "="
                + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        selectionBuilder.append(" OR "
                + MediaStore.Files.FileColumns.MEDIA_TYPE + "="
                + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        selectionBuilder.append(")");

        return selectionBuilder.toString();
    }

    public static String getLocalVideoQuerySelection(){
        StringBuilder selectionBuilder = new StringBuilder();
        // Exactly one path pattern is expected in selectionArgs.
        selectionBuilder.append(MediaStore.Files.FileColumns.DATA + " LIKE ?");
        selectionBuilder.append(" AND (");

        selectionBuilder.append(MediaStore.Files.FileColumns.MEDIA_TYPE + "="
                + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        selectionBuilder.append(")");

        return selectionBuilder.toString();
    }

    public static String getCameraMediaQuerySelection(){
        StringBuilder selectionBuilder = new StringBuilder();
        // This selection has no placeholders, so the matching selectionArgs must be null or empty.
        selectionBuilder.append("(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "="
                + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        selectionBuilder.append(" OR "
                + MediaStore.Files.FileColumns.MEDIA_TYPE + "="
                + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        selectionBuilder.append(")");

        return selectionBuilder.toString();
    }


    /////////////////////////////////////////////////////////////////
    ///  Android Resource Memory
    ///////////////////////////////////////////////////////////////
    public static void unbindView(View view) {
        // A null view, including a missing child, is ignored so the recursion can stop quietly.
        if (view == null) {
            return;
        }
        // Each setter has its own try so one failure does not skip the rest. AdapterView, for
        // example, throws on setOnClickListener.
        try {
            view.setOnClickListener(null);
        } catch (Exception e){}
        try {
            view.setOnCreateContextMenuListener(null);
        } catch (Exception e){}
        try {
            view.setOnFocusChangeListener(null);
        } catch (Exception e){}
        try {
            view.setOnKeyListener(null);
        } catch (Exception e){}
        try {
            view.setOnLongClickListener(null);
        } catch (Exception e){}
        try {
            view.setOnTouchListener(null);
        } catch (Exception e){}

        // Clearing the drawable's callback drops its reference back to the view, so a drawable
        // that outlives the view does not keep the view alive.
        Drawable d = view.getBackground();
        if (d != null) {
            d.setCallback(null);
            view.setBackgroundDrawable(null);
        }

        if(view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            viewGroup.setOnHierarchyChangeListener(null);
            int subViewCount = viewGroup.getChildCount();
            // Children are unbound depth-first before their parent removes them, so every
            // descendant is cleared.
            for(int i=0; i<subViewCount; i++) {
                unbindView(viewGroup.getChildAt(i));
            }

            // AdapterView throws UnsupportedOperationException from removeAllViews, so its item
            // listeners are cleared instead and its children stay attached.
            if(view instanceof AdapterView<?>) {
                AdapterView<?> adapterView = (AdapterView<?>) view;
                adapterView.setOnItemClickListener(null);
                adapterView.setOnItemLongClickListener(null);
                adapterView.setOnItemSelectedListener(null);
            } else {
                viewGroup.removeAllViews();
            }

        } else if(view instanceof ImageView) {
            ImageView imageView = (ImageView)view;
            // An ImageView's content drawable is separate from its background, so it is released
            // the same way here.
            d = imageView.getDrawable();
            if(d != null) {
                d.setCallback(null);
                imageView.setImageDrawable(null);
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////
    ///// Fragment Management
    ////////////////////////////////////////////////////////////////////////
    public static Fragment findFragment(Activity act, Class<?> fragClass) {
        FragmentManager fm = act.getFragmentManager();
        // Fragments are tagged with their class's simple name, so the lookup only finds fragments
        // that were added under that tag.
        Fragment frag = fm.findFragmentByTag(fragClass.getSimpleName());
        FragmentTransaction ft = fm.beginTransaction();
        if(frag == null) {
            // Only GalleryFragment is created here when no tagged fragment exists.
            if(fragClass == GalleryFragment.class) {
                frag = new GalleryFragment();
            }
            // The new fragment is added to the activity's content root under the simple-name tag,
            // so a later call finds it instead of adding another.
            ft.add(android.R.id.content, frag, fragClass.getSimpleName());
        } else {
            if(frag.isHidden()) {
                ft.show(frag);
            }
        }
        // commit only schedules the transaction, so the returned fragment may not be attached or
        // shown yet when the method returns.
        ft.commit();
        return frag;
    }

    public static void showFragment(Activity act, Fragment fragment) {
        FragmentManager fm = act.getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // A commit with no operations is still allowed, so the transaction is committed even when
        // nothing was shown.
        if(fragment.isAdded() || fragment.isHidden()) {
            ft.show(fragment);
        }
        try {
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hideFragment(Activity act, Fragment  fragment) {
        FragmentManager fm = act.getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // As in showFragment, the commit below runs even when no hide was queued.
        if(fragment.isAdded() || fragment.isVisible()){
            ft.hide(fragment);
        }
        try {
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public static String getMimeType(String url) {
        // Lowercasing with Locale.ENGLISH maps "PHOTO.JPG" to the extension "jpg" on every device
        // locale. An unknown extension makes the lookup return null.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url.toLowerCase(Locale.ENGLISH));
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    public static Uri fileSharingUsingContentProvider(Context mContext, String filePath) {
        Uri result = null;

        File tempFile = new File(filePath);

        // The table is chosen by a case-sensitive ".mp4" suffix. "clip.MP4" and every other path
        // go to the images table.
        if (filePath.endsWith(".mp4")) {
            // The lookup matches the file path exactly against DATA. A null cursor skips every
            // branch and leaves the result null.
            Cursor mCursor = mContext.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Video.Media._ID},
                MediaStore.Video.Media.DATA + "=? ",
                new String[] { filePath }, null);
            if (mCursor != null) {
                if (mCursor.moveToFirst()) {
                    int id = mCursor.getInt(mCursor.getColumnIndex(MediaStore.MediaColumns._ID));

                    Uri baseUri = Uri.parse("content://media/external/video/media");
                    // The cursor is closed separately in each branch, before the Uri is built or
                    // the insert runs.
                    mCursor.close();
                    result = Uri.withAppendedPath(baseUri, "" + id);
                } else {
                    // A missing file gets no row and yields null. An existing file is inserted
                    // with only its DATA path, and the Uri returned by insert is used.
                    if (tempFile.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Video.Media.DATA, filePath);
                        mCursor.close();
                        result = mContext.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                    } else {
                        mCursor.close();
                    }
                }
            }
        } else {
            Cursor mCursor = mContext.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);
            if (mCursor != null) {
                if (mCursor.moveToFirst()) {
                    int id = mCursor.getInt(mCursor.getColumnIndex(MediaStore.MediaColumns._ID));

                    Uri baseUri = Uri.parse("content://media/external/images/media");
                    mCursor.close();
                    result = Uri.withAppendedPath(baseUri, "" + id);
                } else {
                    if (tempFile.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, filePath);
                        mCursor.close();
                        result = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    } else {
                        mCursor.close();
                    }
                }
            }
        }

        return result;
    }

    /**
     * The value comes straight from SphericalMetaDataTool.getM360value. Any exception, I/O or
     * otherwise, is logged and turned into the fallback value 1.
     */
    public static int getMediaSphericalProperty(String orgFilePath) {
        try {
            Trace.d(Trace.Tag.ML, "getMediaSphericalProperty, Filepath for Spherical property: " + orgFilePath);
            return SphericalMetaDataTool.getM360value(orgFilePath);
        } catch (IOException e) {
            Trace.d(Trace.Tag.ML, "getMediaSphericalProperty, IOException... See log below and debug wisely. ");
            e.printStackTrace();
        } catch (Exception ex){
            Trace.d(Trace.Tag.ML, "getMediaSphericalProperty, Exception... See log below and find out which was it and debug wisely.");
            ex.printStackTrace();
        }

        // Reached only after an exception, so callers cannot tell this fallback 1 from a genuine
        // result of 1.
        return 1;
    }
}
