package com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import com.samsung.android.libplatformwrapper.SefWrapper;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.util.Trace;

import java.io.File;
import java.io.IOException;

public class VideoPlayer360Activity extends BaseGalleryActivity implements View.OnClickListener, View.OnTouchListener {
    private Context mContext;
    private Trace.Tag TAG = Trace.Tag.VIDEO_360_VIEWER;
    FrameCapture mFrameCapture;

    private boolean dualLense = false;
    private QueryHandler mAsyncQueryHandler;
    Cursor mCursor;

    private class QueryHandler extends AsyncQueryHandler {

        public QueryHandler(ContentResolver cr) {
            super(cr);
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            Trace.d(TAG, "onQueryComplete() - " + token);
            // Results that arrive after the handler is cleared, or without a cursor, are dropped
            // and leave mCursor unchanged.
            if (mAsyncQueryHandler == null || cursor == null) {
                return;
            }
            Trace.d(TAG, "mgk==> Cursor count: " + cursor.getCount());
            mCursor = cursor;
            // Move the cursor to the row of the currently selected file
            for (int i = 0 ; i < mCursor.getCount(); i++) {
                mCursor.moveToPosition(i);
                String mOriginalPath = mCursor.getString(mCursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                Trace.d(TAG, "mgk==> Cursor mOriginalPath : " + mOriginalPath);
                if (mOriginalPath.equalsIgnoreCase(mSelectedFilePath)) {
                    break;
                }
            }

            if (mCursor != null) {
                return;
            }
        }
    }

    /**
     * Expects params[0] to be the Bitmap and params[1] the target path, in that order.
     */
    private class SaveFrame extends AsyncTask<Object, Void, String> {
        String filePath = "";
        int mWidth = 0;
        int mHeight = 0;

        @Override
        protected String doInBackground(Object... params) {
            filePath = (String) params[1];
            Bitmap bitmap = (Bitmap) params[0];
            // With a null bitmap, mWidth and mHeight stay 0, and those zeros are later written to
            // the media row.
            if (bitmap != null) {
                mWidth = bitmap.getWidth();
                mHeight = bitmap.getHeight();
                Trace.d(TAG, "SaveFrame, saving captured frame. w : " + mWidth + ", h : " + mHeight);

            }
            // The image is written only when both a capturer and a bitmap exist. The dual-lens
            // data below is then added to whatever file is at filePath.
            if (mFrameCapture != null && bitmap != null) {
                mFrameCapture.SaveImage(bitmap, filePath);
            }

            Trace.d(TAG, "SaveFrame, dualLense: "+dualLense);
            // The 360 2D marker must be added after SaveImage, because it is attached to the file
            // that was just written.
            if (dualLense) {
                Trace.d(TAG, "SaveFrame, done saving frame. Need to add xmp data... ");
                String DATA_JPEG_360_2D = "Jpeg3602D";
                File sefFile = new File(filePath);
                try {
                    SefWrapper.addData(getApplicationContext(), sefFile,
                            SefWrapper.KeyName.JPEG_360_2D_INFO,
                            DATA_JPEG_360_2D.getBytes(),
                            SefWrapper.DataType.JPEG_360_2D_INFO,
                            SefWrapper.Options.OVERWRITE_IF_EXISTS);
                } catch (IOException e) {
                    // A failed addData is only logged; the task still reports "Captured".
                    Trace.e(TAG, "SEF addData error");
                }

                Trace.d(TAG, "SaveFrame, done adding xmp data... ");
            } else {
                Trace.d(TAG, "SaveFrame, not dual lens video. No ");
            }
            return "Captured";
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String result) {
            // Tell the media scanner about the new file so that it is
            // immediately available to the user.
            MediaScannerConnection.scanFile(getApplicationContext(),
                    new String[]{filePath},
                    null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("TAG", "Finished scanning " + filePath);
                            ContentValues values = new ContentValues();
                            // The scanned row gets the bitmap's own width and height, for example
                            // 1920 and 960 for a 1920x960 frame.
                            values.put(MediaStore.Files.FileColumns.WIDTH, mWidth);
                            values.put(MediaStore.Files.FileColumns.HEIGHT, mHeight);
                            int rowsUpdated = mContext.getContentResolver().update(uri, values, null, null);
                            Trace.d(TAG, "onScanCompleted() rowsUpdated : " + rowsUpdated);
                        }
                    });
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }
}
