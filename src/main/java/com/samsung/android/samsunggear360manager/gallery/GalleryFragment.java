/*
 * Lists media through a caller-supplied Query. Its group query gives the rows of an expandable
 * list, and one child query per group gives the items. requeryForGroup binds the group cursor to a
 * GalleryAdapter and refreshes an ImagePagerAdapter that shows the same items as one flat run of
 * pages, converting between (group, child) and page numbers. A ContentObserver on the group URI
 * requeries on change, unless the list is held or multi-selecting; the change is then marked
 * pending and run later. setState switches between the list and the pager and tells the activity
 * through GalleryStateChangeCallback. The file jobs run in AsyncTasks or a chain of resizes and
 * report through Const.MsgID messages to a caller's Handler.
 */
package com.samsung.android.samsunggear360manager.gallery;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.database.ContentObserver;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.DialogUtils;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.Utils;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.VPTrimApp;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.trimActivity.TrimActivity;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.trimExternal.ShareviaObj;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.trimResize.Resize;
import com.samsung.android.samsunggear360manager.app.pullservice.Const;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity;
import com.samsung.android.samsunggear360manager.app.pullservice.util.CommonUtils;
import com.samsung.android.samsunggear360manager.app.pullservice.util.PUtils;
import com.samsung.android.samsunggear360manager.dialog.CustomDialog;
import com.samsung.android.samsunggear360manager.manager.DatabaseManager;
import com.samsung.android.samsunggear360manager.provider.DatabaseMedia;
import com.samsung.android.samsunggear360manager.util.ImageLoader;
import com.samsung.android.samsunggear360manager.util.RecycleBitmapDrawable;
import com.samsung.android.samsunggear360manager.util.SDCardUtils;
import com.samsung.android.samsunggear360manager.util.Trace;
import com.samsung.android.samsunggear360manager.widget.ImageViewer;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * One tab of the gallery: the media of one source grouped by day in an expandable list of
 * thumbnail rows, a pager that shows one item at a time, multi-selection, and the file jobs on the
 * selection (save from the camera, share list, delete, copy or move to the other storage).
 * setTAG(true) makes it the camera's tab; its items are the camera's files listed in the app's own
 * table, with http paths.
 */
public class GalleryFragment extends Fragment {

    /**
     * IMAGE_VIEWER_SELECT shows the pager like IMAGE_VIEWER, but only IMAGE_VIEWER treats the item
     * on show as the selection; the other takes the checked items.
     */
    public enum State {
        NORMAL, MULTI_SELECT, IMAGE_VIEWER, IMAGE_VIEWER_SELECT
    }

    /**
     * Only stored and returned here, for the activity's menus.
     */
    public enum MenuState {
        NORMAL, SHARE, DELETE
    }

    /**
     * Result of getSelectedMediaType; any item whose type is not video counts as an image.
     */
    public enum MediaType {
        NONE, IMAGE, VIDEO, BOTH
    }

    /**
     * Tells the fragment what to list: one row per group, and the items of one group.
     */
    public static abstract class Query {
        /**
         * Each row of this query is one group of the list.
         */
        public abstract QueryInfo getGroupQueryInfo();

        /**
         * Built from the group cursor of one group; getMediaByPositions runs it again on every
         * lookup.
         */
        public abstract QueryInfo getChildQueryInfo(Cursor groupCursor);
    }

    /**
     * The five arguments of ContentResolver.query as one value.
     */
    public static class QueryInfo {
        public Uri mUri;
        public String[] mProjection;
        public String mSelection;
        public String[] mSelectionArgs;
        public String mOrderBy;

        public QueryInfo(Uri uri, String[] projection, String selection, String[] selectionArgs, String orderBy) {
            mUri = uri;
            mProjection = projection;
            mSelection = selection;
            mSelectionArgs = selectionArgs;
            mOrderBy = orderBy;
        }
    }

    public interface OnQueryCompletedListener {
        void onQueryCompleted();
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int groupPosition, int childPosition);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View v, int groupPosition, int childPosition);
    }

    /**
     * What the hosting activity hears of the gallery's state and of finished file jobs.
     */
    public interface GalleryStateChangeCallback {
        void stateChanged(State state);

        void showSave(int visibility);

        void showShare(int visibility);

        void showTrim(int visibility);

        void mediaCurrept(int visibility);

        void deletePopupReturn();

        void gear360FilesDeleted();

        void gear360FilesDBDeleted();

        void onGear360FilesSavedToPhone();

        void onPhoneFilesDeleted();

        void onGearFileEdited();
    }

    /**
     * Log tag; setTAG switches it between the camera's and the phone's.
     */
    private Trace.Tag TAG = Trace.Tag.ML;
    private boolean mIsGear360 = false;
    /**
     * Default cache folder names; setDiskCacheDir replaces them with prefixed ones.
     */
    private String mThumbnailCacheDir = "thumbnail";
    private String mViewerCacheDir = "viewer";
    private ImageLoader mThumbnailLoader = null;
    private ImageLoader mViewerLoader = null;

    // Read by GalleryAdapter: the fragment's own handling comes first, then the activity's.
    OnItemClickListener mOnItemClickListener = null;
    /**
     * Set together with mOnItemClickListener, by the setters below, which wrap the activity's
     * listeners.
     */
    OnItemLongClickListener mOnItemLongClickListener = null;
    private OnItemClickListener mItemClickListener = null;
    private OnItemLongClickListener mItemLongClickListener = null;
    private OnQueryCompletedListener mOnQueryCompletedListener = null;

    /**
     * Null until setQuery; every query method returns early or gives nothing while it is null.
     */
    private Query mQuery = null;
    private GalleryAdapter mAdapter = null;
    private ExpandableListView mListView = null;
    private TextView mEmptyView = null;
    private ViewPager mPager = null;
    private ImagePagerAdapter mPagerAdapter = null;
    private State mState = State.NORMAL;
    private MenuState mMenuState = MenuState.NORMAL;
    /**
     * 0 until the first changeGalleryColoumn, so the first real column count always passes its
     * check.
     */
    private int mColumnNum = 0;
    /**
     * Kept so the empty text can be set before the view exists, and restored by showList after the
     * viewer hid it.
     */
    private int mEmptyVisibility = View.GONE;
    private boolean mDragNextDisabled = false;
    /**
     * Pager margins saved by setImageViewerLayoutMargin; null means no shift is in effect.
     */
    private ViewGroup.MarginLayoutParams mPreviousMargin = null;

    /**
     * While false, or while multi-selecting, an observed change only sets mRequeryPending;
     * setGroupCursorChangeable(true) or setState(NORMAL) runs the deferred requery.
     */
    private boolean mGroupCursorChangeable = true;
    private boolean mRequeryPending = false;
    private ContentObserver mObserver = null;
    /**
     * The URI the observer is registered on, so that registerObserver skips a second registration
     * for the same URI.
     */
    private Uri mObservedUri = null;

    /**
     * At most one copy runs; copy returns without action while isCopyTaskRun is true.
     */
    private CopyTask mCopyTask = null;
    private DeleteGearTask mDeleteGearTask = null;
    /**
     * Set by the activity and reset to false when a copy finishes.
     */
    private boolean mCopyToShare = false;
    /**
     * Set after phone files are deleted; the activity reads and resets it through the accessors
     * below.
     */
    private boolean mDownloadFileDeletedFromPhone = false;
    /**
     * Filled by updateDownloadList(true) and consumed, then cleared, by TrimToShare.
     */
    private ArrayList<DatabaseMedia> mConvertList = new ArrayList<DatabaseMedia>();
    /**
     * The resize's progress dialog, kept so completion or failure can dismiss it.
     */
    private AlertDialog mConvertProgress;

    /**
     * Must be called before setDiskCacheDir, which reads mIsGear360 to choose the cache prefix.
     */
    public void setTAG(boolean isGear360) {
        mIsGear360 = isGear360;
        TAG = isGear360 ? Trace.Tag.ML : Trace.Tag.COMMON;
    }

    /**
     * On the camera's tab "thumbnail" becomes "gear360_thumbnail", keeping the two tabs' disk
     * caches apart. Before the fragment is attached, only the names change, and onCreateView
     * builds the loaders.
     */
    public void setDiskCacheDir(String thumbnailDir, String viewerDir) {
        String prefix = mIsGear360 ? "gear360_" : "phone_";
        mThumbnailCacheDir = prefix + thumbnailDir;
        mViewerCacheDir = prefix + viewerDir;
        if (getActivity() != null) {
            createImageLoaders();
        }
    }

    private void createImageLoaders() {
        mThumbnailLoader = new ImageLoader(getActivity(), ImageLoader.ImageSize.SMALL, mThumbnailCacheDir);
        mViewerLoader = new ImageLoader(getActivity(), ImageLoader.ImageSize.LARGE, mViewerCacheDir);
    }

    /**
     * The wrapper calls the activity's listener first, then toggles the item's check in
     * MULTI_SELECT or opens the viewer on it in NORMAL; in the viewer states only the activity
     * hears the click.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
        mOnItemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int groupPosition, int childPosition) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, groupPosition, childPosition);
                }
                if (mState == State.MULTI_SELECT) {
                    mAdapter.changeCheckedForChild(groupPosition, childPosition);
                } else if (mState == State.NORMAL) {
                    setState(State.IMAGE_VIEWER, groupPosition, childPosition);
                }
            }
        };
    }

    /**
     * A long press in NORMAL enters MULTI_SELECT and checks the pressed item before the activity's
     * listener runs. The wrapper returns true whatever that listener returns, so the press is
     * always consumed.
     */
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mItemLongClickListener = listener;
        mOnItemLongClickListener = new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View v, int groupPosition, int childPosition) {
                if (mState == State.NORMAL) {
                    setState(State.MULTI_SELECT);
                    mAdapter.changeCheckedForChild(groupPosition, childPosition);
                } else if (mState == State.MULTI_SELECT) {
                    mAdapter.changeCheckedForChild(groupPosition, childPosition);
                }
                if (mItemLongClickListener != null) {
                    mItemLongClickListener.onItemLongClick(v, groupPosition, childPosition);
                }
                return true;
            }
        };
    }

    public void setOnQueryCompletedListener(OnQueryCompletedListener listener) {
        mOnQueryCompletedListener = listener;
    }

    /**
     * Null while detached or when the activity does not implement the callback; every caller
     * checks for null.
     */
    private GalleryStateChangeCallback getCallback() {
        if (getActivity() instanceof GalleryStateChangeCallback) {
            return (GalleryStateChangeCallback) getActivity();
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout must hold the list, the empty text and the pager under these ids.
        View view = inflater.inflate(R.layout.gallery_fragment, container, false);
        mListView = (ExpandableListView) view.findViewById(R.id.gallery_list);
        mEmptyView = (TextView) view.findViewById(R.id.gallery_empty);
        mPager = (ViewPager) view.findViewById(R.id.gallery_pager);
        mEmptyView.setVisibility(mEmptyVisibility);
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // the indicator in the header opens and closes a day, not the header itself
                return true;
            }
        });
        mPagerAdapter = new ImagePagerAdapter();
        mPager.setAdapter(mPagerAdapter);
        // Keeps the activity's shared positions and action buttons in step with each swipe.
        mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int[] positions = getPositionsOfPage(position);
                if (positions != null) {
                    BaseGalleryActivity.mSelectedGroupPosition = positions[0];
                    BaseGalleryActivity.mSelectedChildPosition = positions[1];
                }
                updateViewerActions();
            }
        });
        mPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // while disabled, a swipe does not leave the item the user tapped on
                return mDragNextDisabled && event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });
        // Loaders are built here when setDiskCacheDir ran before attach, or never ran; in that
        // case the unprefixed default names are used.
        if (mThumbnailLoader == null) {
            createImageLoaders();
        }
        // A query set before the view existed is run now.
        if (mQuery != null) {
            requeryForGroup();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the views go stops a late change from requerying a list that is
        // being destroyed.
        unregisterObserver();
        if (mAdapter != null) {
            // Detaches the group cursor from the adapter along with the view.
            mAdapter.changeCursor(null);
        }
        super.onDestroyView();
    }

    public void setQuery(Query query) {
        // Without a view the query is only stored, and onCreateView runs it.
        mQuery = query;
        if (mListView != null) {
            requeryForGroup();
            if (mOnQueryCompletedListener != null) {
                // A new query completes as a load does, after its caller has returned: the camera's
                // browse resets the tab to NORMAL right after setQuery, and the last shot opens on
                // this completion. A requery of the same query (a tab switch, a change) completes none.
                mListView.post(mOnQueryCompletedListener::onQueryCompleted);
            }
        }
    }

    public Query getQuery() {
        return mQuery;
    }

    /**
     * Runs the group query again and rebinds the list and the pager. The groups open expanded.
     */
    public void requeryForGroup() {
        if (mQuery == null || getActivity() == null || mListView == null) {
            return;
        }
        // This run also serves any change that was deferred.
        mRequeryPending = false;
        QueryInfo q = mQuery.getGroupQueryInfo();
        Cursor cursor = null;
        try {
            // A failing query is logged and leaves the cursor null, which the adapter then
            // receives.
            cursor = getActivity().getContentResolver().query(q.mUri, q.mProjection, q.mSelection,
                    q.mSelectionArgs, q.mOrderBy);
        } catch (Exception e) {
            Trace.e(TAG, "requeryForGroup() " + e.getMessage());
        }
        // The first run builds the adapter with the thumbnail loader; later runs only swap its
        // cursor.
        if (mAdapter == null) {
            mAdapter = new GalleryAdapter(this, cursor, mThumbnailLoader, getActivity().getActionBar());
            mAdapter.setTAG(TAG);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.changeCursor(cursor);
            mAdapter.notifyDataSetChanged(true);
            // Attaches this adapter again when the list holds a different one.
            if (mListView.getExpandableListAdapter() != mAdapter) {
                mListView.setAdapter(mAdapter);
            }
        }
        // Groups the user collapsed open again after each requery.
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            mListView.expandGroup(i);
        }
        setEmptyView(mAdapter.getGroupCount() == 0 ? View.VISIBLE : View.GONE);
        // Registers on the group URI; an unchanged URI keeps the existing observer.
        registerObserver(q.mUri);
        // Page count and pages follow the new cursor; getItemPosition returns POSITION_NONE, so
        // the live pages are rebuilt.
        mPagerAdapter.notifyDataSetChanged();
    }

    private void registerObserver(Uri uri) {
        if (uri.equals(mObservedUri)) {
            return;
        }
        unregisterObserver();
        mObservedUri = uri;
        // A main-looper handler makes onChange run on the UI thread, where requeryForGroup touches
        // the views.
        mObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                // while the user works on the selection, the list keeps its positions
                if (mGroupCursorChangeable && mState != State.MULTI_SELECT) {
                    requeryForGroup();
                } else {
                    mRequeryPending = true;
                }
            }
        };
        // Passing true also reports changes to URIs below the observed one.
        getActivity().getContentResolver().registerContentObserver(uri, true, mObserver);
    }

    private void unregisterObserver() {
        // When detached, nothing is unregistered and only the fields are cleared.
        if (mObserver != null && getActivity() != null) {
            getActivity().getContentResolver().unregisterContentObserver(mObserver);
        }
        mObserver = null;
        mObservedUri = null;
    }

    /**
     * Releasing the hold runs a deferred requery, unless multi-selecting, in which case it waits
     * for setState(NORMAL).
     */
    public void setGroupCursorChangeable(boolean changeable) {
        mGroupCursorChangeable = changeable;
        if (changeable && mRequeryPending && mState != State.MULTI_SELECT) {
            requeryForGroup();
        }
    }

    public void setEmptyView(int visibility) {
        mEmptyVisibility = visibility;
        if (mEmptyView != null) {
            mEmptyView.setVisibility(visibility);
        }
    }

    /**
     * Needs the view; called before onCreateView, mListView is null.
     */
    public void collapseGroup(int groupPosition) {
        mListView.collapseGroup(groupPosition);
    }

    public void expandGroup(int groupPosition) {
        mListView.expandGroup(groupPosition);
    }

    /**
     * Two or four thumbnails a row, as the column preference now says.
     */
    public void changeGalleryColoumn(int columns) {
        // The same count, or a detached fragment, changes nothing; since mColumnNum is not stored
        // then, a later call with that count still applies.
        if (mColumnNum == columns || getActivity() == null) {
            return;
        }
        mColumnNum = columns;
        if (mAdapter != null) {
            // The adapter redoes its rows through onOrientationChanged, then redraws.
            mAdapter.onOrientationChanged();
            mAdapter.notifyDataSetChanged(false);
        }
    }

    public State getState() {
        return mState;
    }

    public void setState(State state) {
        // -1 positions leave the viewer on its current page.
        setState(state, -1, -1);
    }

    /**
     * The viewer opens on the item at the given positions; the other states ignore them.
     */
    public void setState(State state, int groupPosition, int childPosition) {
        Trace.d(TAG, "setState " + mState + " -> " + state + " [" + groupPosition + ", " + childPosition + "]");
        State oldState = mState;
        // The state is stored even without a view, but then the views are not switched and the
        // activity is not told.
        mState = state;
        if (mListView == null || mAdapter == null) {
            return;
        }
        switch (state) {
            case NORMAL:
                mAdapter.setCheckable(false);
                showList();
                // A change deferred during multi-selection is applied on the way back to the list.
                if (mRequeryPending) {
                    requeryForGroup();
                }
                break;
            case MULTI_SELECT:
                mAdapter.setCheckable(true);
                showList();
                break;
            case IMAGE_VIEWER:
            case IMAGE_VIEWER_SELECT:
                // The page count is refreshed before jumping, so the target page exists.
                mPagerAdapter.notifyDataSetChanged();
                if (groupPosition >= 0 && childPosition >= 0) {
                    // With groups of 3 and 5 items, positions (1, 2) give page 3 + 2 = 5.
                    mPager.setCurrentItem(getPageOfPositions(groupPosition, childPosition), false);
                    BaseGalleryActivity.mSelectedGroupPosition = groupPosition;
                    BaseGalleryActivity.mSelectedChildPosition = childPosition;
                }
                mListView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.GONE);
                mPager.setVisibility(View.VISIBLE);
                updateViewerActions();
                break;
            default:
                break;
        }
        // Opening the viewer is reported even when it is already open, for instance when another
        // item is opened.
        if (oldState != state || state == State.IMAGE_VIEWER) {
            GalleryStateChangeCallback callback = getCallback();
            if (callback != null) {
                callback.stateChanged(state);
            }
        }
        if (getActivity() != null) {
            // The options menu is rebuilt on every call, changed state or not.
            getActivity().invalidateOptionsMenu();
        }
    }

    private void showList() {
        mPager.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        // Restores the empty text's stored visibility, which the viewer set to GONE.
        mEmptyView.setVisibility(mEmptyVisibility);
    }

    /**
     * Tells the activity the item in the viewer and which actions fit it: save only for a camera
     * file not yet on the phone, none but delete for a damaged file.
     */
    private void updateViewerActions() {
        GalleryStateChangeCallback callback = getCallback();
        DatabaseMedia media = getCurrentMediaOnImageViewer();
        // Nothing is reported when the activity has no callback or no item is at the current page.
        if (callback == null || media == null) {
            return;
        }
        // the details and the players read the item on show from the activity
        if (getActivity() instanceof BaseGalleryActivity) {
            ((BaseGalleryActivity) getActivity()).setMediaInformation(media);
        }
        if (mIsGear360) {
            // A damaged camera file only calls mediaCurrept and returns before the share and save
            // buttons are set.
            if (media.getIsCorrupt() == 1) {
                callback.mediaCurrept(View.GONE);
                return;
            }
            callback.showShare(View.VISIBLE);
            // The save button hides once the file has been saved to the phone.
            callback.showSave(media.isDownloadedToPhone(getActivity()) ? View.GONE : View.VISIBLE);
        } else {
            callback.showShare(View.VISIBLE);
        }
    }

    public MenuState getMenuState() {
        return mMenuState;
    }

    public void setMenuState(MenuState menuState) {
        mMenuState = menuState;
    }

    /**
     * In the viewer the item on show is the selection.
     */
    public int getCheckedCount() {
        if (mState == State.IMAGE_VIEWER) {
            // IMAGE_VIEWER counts the item on show as one, if any items are listed;
            // IMAGE_VIEWER_SELECT falls through to the checked count.
            return getChildTotalCount() > 0 ? 1 : 0;
        }
        return mAdapter == null ? 0 : mAdapter.getCheckedCount();
    }

    public int getChildTotalCount() {
        return mAdapter == null ? 0 : mAdapter.getChildTotalCount();
    }

    public void setCheckAll(boolean checkAll) {
        if (mAdapter != null) {
            mAdapter.setCheckAll(checkAll);
        }
    }

    public boolean getCheckAll() {
        return mAdapter != null && mAdapter.getCheckAll();
    }

    /**
     * The size of the running copy, else of the selection.
     */
    public int getTotalCopyCount() {
        // While a copy runs, its own list counts, since the selection may change or be cleared
        // after copy started.
        if (isCopyTaskRun()) {
            return mCopyTask.mList.size();
        }
        return getCheckedCount();
    }

    public ViewPager getPager() {
        return mPager;
    }

    public void disableDragNextWhenTabOnView(boolean disable) {
        mDragNextDisabled = disable;
    }

    /**
     * Moves the viewer up, above the keyboard, while a title is edited in the details.
     */
    public void setImageViewerLayoutMargin() {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mPager.getLayoutParams();
        // The first call saves the margins; repeated calls keep that copy, so the restore returns
        // to the original.
        if (mPreviousMargin == null) {
            mPreviousMargin = new ViewGroup.MarginLayoutParams(params);
        }
        // A 1600 px tall pager gets an 800 px bottom margin.
        params.bottomMargin = mPager.getHeight() / 2;
        mPager.setLayoutParams(params);
    }

    /**
     * Nothing is done without a saved margin; clearing it lets the next shift save afresh.
     */
    public void setImageViewerLayoutMarginPrevious() {
        if (mPreviousMargin == null) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mPager.getLayoutParams();
        params.setMargins(mPreviousMargin.leftMargin, mPreviousMargin.topMargin,
                mPreviousMargin.rightMargin, mPreviousMargin.bottomMargin);
        mPager.setLayoutParams(params);
        mPreviousMargin = null;
    }

    // ---- items by position ----

    public DatabaseMedia getCurrentMedia(int groupPosition, int childPosition) {
        return getMediaByPositions(groupPosition, childPosition);
    }

    public DatabaseMedia getMediaByPositions(int groupPosition, int childPosition) {
        // Group positions are range-checked; a child position past the group's end fails
        // moveToPosition and gives null.
        if (mAdapter == null || mQuery == null || groupPosition < 0 || childPosition < 0
                || groupPosition >= mAdapter.getGroupCount()) {
            return null;
        }
        Cursor group = mAdapter.getGroup(groupPosition);
        if (group == null) {
            return null;
        }
        // Each lookup runs the group's child query again and closes the cursor, so one item costs
        // one query.
        QueryInfo q = mQuery.getChildQueryInfo(group);
        Cursor cursor = null;
        DatabaseMedia media = null;
        try {
            // Any exception, including one on a detached fragment, is logged and gives null.
            cursor = getActivity().getContentResolver().query(q.mUri, q.mProjection, q.mSelection,
                    q.mSelectionArgs, q.mOrderBy);
            if (cursor != null && cursor.moveToPosition(childPosition)) {
                media = DatabaseMedia.builder(cursor);
                // The item carries its positions, so callers can find it in the list again.
                media.setGroupPosition(groupPosition);
                media.setChildPosition(childPosition);
            }
        } catch (Exception e) {
            Trace.e(TAG, "getMediaByPositions() " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return media;
    }

    /**
     * {group, child} of the item with the given media's id, or {0, 0} when it is not listed.
     */
    public int[] getMediaPositions(DatabaseMedia media) {
        // An item that is not found gives {0, 0}, the same as the first item; each candidate costs
        // one child query.
        int[] positions = new int[] {0, 0};
        if (mAdapter == null || media == null) {
            return positions;
        }
        for (int g = 0; g < mAdapter.getGroupCount(); g++) {
            int count = mAdapter.getChildrenCountFromCursor(g);
            for (int c = 0; c < count; c++) {
                DatabaseMedia item = getMediaByPositions(g, c);
                // Matched by ID, so a copy of an item read earlier still matches its row.
                if (item != null && item.getID() == media.getID()) {
                    positions[0] = g;
                    positions[1] = c;
                    return positions;
                }
            }
        }
        return positions;
    }

    public DatabaseMedia getCurrentMediaOnImageViewer() {
        if (mPager == null) {
            return null;
        }
        int[] positions = getPositionsOfPage(mPager.getCurrentItem());
        return positions == null ? null : getMediaByPositions(positions[0], positions[1]);
    }

    /**
     * Sums the sizes of the groups before groupPosition and adds the child index.
     */
    private int getPageOfPositions(int groupPosition, int childPosition) {
        int page = 0;
        for (int g = 0; g < groupPosition; g++) {
            page += mAdapter.getChildrenCountFromCursor(g);
        }
        return page + childPosition;
    }

    /**
     * With groups of 3 and 5 items, page 5 passes group 0 (5 - 3 = 2) and gives {1, 2}; page 8 or
     * more gives null.
     */
    private int[] getPositionsOfPage(int page) {
        if (mAdapter == null) {
            return null;
        }
        for (int g = 0; g < mAdapter.getGroupCount(); g++) {
            int count = mAdapter.getChildrenCountFromCursor(g);
            if (page < count) {
                return new int[] {g, page};
            }
            page -= count;
        }
        return null;
    }

    /**
     * The checked items in list order, or the item in the viewer when nothing is checked there.
     */
    private ArrayList<DatabaseMedia> getSelectedMedia() {
        ArrayList<DatabaseMedia> list = new ArrayList<DatabaseMedia>();
        if (mAdapter == null) {
            return list;
        }
        // In IMAGE_VIEWER the item on show is the whole selection, whatever is checked.
        if (mState == State.IMAGE_VIEWER) {
            DatabaseMedia media = getCurrentMediaOnImageViewer();
            if (media != null) {
                list.add(media);
            }
            return list;
        }
        // Walks every child in list order; each checked one costs one child query.
        for (int g = 0; g < mAdapter.getGroupCount(); g++) {
            int count = mAdapter.getChildrenCountFromCursor(g);
            for (int c = 0; c < count; c++) {
                if (mAdapter.isItemChecked(g, c)) {
                    DatabaseMedia media = getMediaByPositions(g, c);
                    if (media != null) {
                        list.add(media);
                    }
                }
            }
        }
        return list;
    }

    public MediaType getSelectedMediaType() {
        boolean image = false;
        boolean video = false;
        for (DatabaseMedia media : getSelectedMedia()) {
            // MEDIA_TYPE_VIDEO marks a video; every other type counts as an image, and an empty
            // selection gives NONE.
            if (media.getMediaType() == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                video = true;
            } else {
                image = true;
            }
        }
        if (image && video) {
            return MediaType.BOTH;
        }
        return video ? MediaType.VIDEO : (image ? MediaType.IMAGE : MediaType.NONE);
    }

    // ---- share ----

    public void setCopyToShare(boolean copyToShare) {
        mCopyToShare = copyToShare;
    }

    public DatabaseMedia shareToInternetMedia() {
        return getCurrentMediaOnImageViewer();
    }

    /**
     * Puts the selected items that are already on the phone in the activity's share list. Camera
     * items not yet saved leave isAllDownloaded false; with isConvert the videos are only kept for
     * TrimToShare.
     */
    public void updateDownloadList(boolean isConvert) {
        ArrayList<Uri> shareList = new ArrayList<Uri>();
        // Rebuilt on each call, so videos from an earlier selection are not kept.
        mConvertList.clear();
        boolean allDownloaded = true;
        for (DatabaseMedia media : getSelectedMedia()) {
            // On the camera's tab the phone copy's path is used, which is null until the file is
            // saved; on the phone's tab it is the file itself.
            String path = mIsGear360 ? media.getDownloadFilePath(getActivity()) : media.getOriginalPath();
            if (path == null) {
                allDownloaded = false;
                continue;
            }
            // Videos to convert stay out of the share list, and allDownloaded turns false so the
            // activity knows the list is not yet complete.
            if (isConvert && media.getMediaType() == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                mConvertList.add(media);
                allDownloaded = false;
            } else {
                shareList.add(Uri.fromFile(new File(path)));
            }
        }
        // Only AppGalleryActivity receives the list; other hosts get nothing.
        if (getActivity() instanceof AppGalleryActivity) {
            AppGalleryActivity activity = (AppGalleryActivity) getActivity();
            activity.setShareList(shareList);
            activity.isAllDownloaded = allDownloaded;
        }
    }

    /**
     * Makes the smaller copies of the videos kept by updateDownloadList (or else of the selected
     * videos that are on the phone) one after another, each announced to the handler as a finished
     * copy, then completes.
     */
    public void TrimToShare(final Handler handler) {
        // Without a list from updateDownloadList, the selected videos are taken, and on the
        // camera's tab only those saved to the phone.
        if (mConvertList.isEmpty()) {
            for (DatabaseMedia media : getSelectedMedia()) {
                if (media.getMediaType() == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                        && (!mIsGear360 || media.isDownloadedToPhone(getActivity()))) {
                    mConvertList.add(media);
                }
            }
        }
        // The handler hears PUBLISH_CONVERT_START, then for each item PUBLISH_CONVERT_UPDATE and,
        // on success, PUBLISH_COPY_END with the output path, and at the end PUBLISH_CONVERT_END
        // and PUBLISH_COPY_COMPLETED.
        handler.sendEmptyMessage(Const.MsgID.PUBLISH_CONVERT_START);
        // The chain works on a copy, so clearing mConvertList right after leaves the running list
        // intact.
        convertNext(handler, new ArrayList<DatabaseMedia>(mConvertList));
        mConvertList.clear();
    }

    private void convertNext(final Handler handler, final ArrayList<DatabaseMedia> list) {
        // An empty list ends the chain, including when nothing was to be converted.
        if (list.isEmpty()) {
            handler.sendEmptyMessage(Const.MsgID.PUBLISH_CONVERT_END);
            handler.sendEmptyMessage(Const.MsgID.PUBLISH_COPY_COMPLETED);
            return;
        }
        DatabaseMedia media = list.remove(0);
        String input = mIsGear360 ? media.getDownloadFilePath(getActivity()) : media.getOriginalPath();
        // An input ending in SAM_0042.mp4 gives .share/SAM_0042_share.mp4 under the media folder.
        final String output = PUtils.getDefaultTrimStorage() + "/" + PUtils.getBaseName(input) + "_share.mp4";
        ShareviaObj obj = new ShareviaObj();
        obj.setResizeInputFilename(input);
        obj.setResizeOutputFilename(output);
        obj.setResizeWidth(1920);
        obj.setResizeHeight(960);
        // 8 * 1024 * 1024 = 8,388,608, and below it 200 * 1024 * 1024 = 209,715,200.
        obj.setOutputBitRate(8 * 1024 * 1024);
        obj.setResizemaxSize(200 * 1024 * 1024);
        obj.setResizeStartTime(0);
        // The end is the clip's duration, so the whole clip is converted.
        obj.setResizeEndTime((int) Utils.getVideoDurationByPath(input));
        // the resize makes sure its output folder is there
        TrimActivity.OUTPUT_PATH = PUtils.getDefaultTrimStorage() + "/";
        Resize.Adapter adapter = new Resize.Adapter() {
            @Override
            public AlertDialog getProgressDialog() {
                // Created when the resize asks for it, and kept in the field so the callbacks
                // below can dismiss it.
                mConvertProgress = DialogUtils.createResizeProgressDialog(getActivity(), VPTrimApp.gResize);
                mConvertProgress.show();
                return mConvertProgress;
            }

            @Override
            public void onResizeCompleted() {
                mConvertProgress.dismiss();
                // The output path travels as the message's obj.
                Message msg = handler.obtainMessage(Const.MsgID.PUBLISH_COPY_END, output);
                handler.sendMessage(msg);
                // the next one starts once the resize has closed this one
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        convertNext(handler, list);
                    }
                });
            }

            @Override
            public void onResizeFailed() {
                // A failed item is skipped without a PUBLISH_COPY_END, and the chain moves on.
                mConvertProgress.dismiss();
                convertNext(handler, list);
            }

            @Override
            public void onResizeCancelled() {
                // A cancel stops the chain: the remaining items are not converted and no end
                // messages follow.
                handler.sendEmptyMessage(Const.MsgID.CANCEL_SAVING);
            }
        };
        try {
            handler.sendEmptyMessage(Const.MsgID.PUBLISH_CONVERT_UPDATE);
            // A resize that does not start skips to the next item, as does an exception below.
            if (!VPTrimApp.gResize.startResizeService(getActivity(), obj, adapter, false)) {
                convertNext(handler, list);
            }
        } catch (Exception e) {
            Trace.e(TAG, "TrimToShare " + e.getMessage());
            convertNext(handler, list);
        }
    }

    /**
     * A phone file that must be stitched before it plays is handed on as it is; the player gets its
     * path through the handler as after a copy.
     */
    public void stitch(Handler handler, String filePath) {
        // Sends the same three messages in the same order as a copy, so the handler's copy code
        // also serves this path.
        handler.sendEmptyMessage(Const.MsgID.PUBLISH_COPY_START);
        handler.sendMessage(handler.obtainMessage(Const.MsgID.PUBLISH_COPY_END, filePath));
        handler.sendEmptyMessage(Const.MsgID.PUBLISH_COPY_COMPLETED);
    }

    // ---- save from the camera ----

    public boolean isAnyThumbnailDownloadRunning() {
        return mThumbnailLoader != null && mThumbnailLoader.isAnyThumbnailDownloadProcessRunning();
    }

    public boolean isCopyTaskRun() {
        // A cancelled task counts as not running, even before its thread has stopped.
        return mCopyTask != null && mCopyTask.getStatus() != AsyncTask.Status.FINISHED && !mCopyTask.isCancelled();
    }

    public void copyTaskEndSafe() {
        if (mCopyTask != null) {
            // cancel(false) does not interrupt; the task stops at its next isCancelled check,
            // between buffers or files. Clearing the field at once lets a new copy start
            // meanwhile.
            mCopyTask.cancel(false);
            mCopyTask = null;
        }
    }

    /**
     * Saves the selected camera files to the phone's media folder, as in the camera's own naming
     * ("360_0042" becomes SAM_0042.jpg), reporting to the handler: start, progress, each file, end.
     */
    public void copy(Handler handler, boolean isResizeMode, boolean fromImageViewer) {
        if (isCopyTaskRun()) {
            return;
        }
        // The selection is read now, so later changes to the checks do not affect this copy.
        ArrayList<DatabaseMedia> list = getSelectedMedia();
        Trace.d(TAG, "copy() items : " + list.size() + ", resize : " + isResizeMode + ", fromImageViewer : " + fromImageViewer);
        mCopyTask = new CopyTask(handler, list);
        mCopyTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    static String getSavePath(DatabaseMedia media) {
        String title = media.getTitle();
        // "360_0042" gives "SAM_0042"; a title without "_" is kept, and "A_B_C" gives "SAM_B".
        String name = title.contains("_") ? "SAM_" + title.split("_")[1] : title;
        // Type 1 is MediaStore's image type and gets ".jpg"; any other type gets ".mp4".
        return PUtils.getDefaultStorage() + "/" + name + (media.getMediaType() == 1 ? ".jpg" : ".mp4");
    }

    private class CopyTask extends AsyncTask<Void, Object, Boolean> {
        private final Handler mHandler;
        /**
         * Taken when the task is built on the UI thread, so the background work never calls
         * getActivity().
         */
        private final Context mContext = getActivity().getApplicationContext();
        final ArrayList<DatabaseMedia> mList;
        private boolean mMemoryFull = false;

        CopyTask(Handler handler, ArrayList<DatabaseMedia> list) {
            mHandler = handler;
            mList = list;
        }

        @Override
        protected void onPreExecute() {
            mHandler.sendEmptyMessage(Const.MsgID.PUBLISH_COPY_START);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Creates the media folder, with its parents, before the first file.
            new File(PUtils.getDefaultStorage()).mkdirs();
            for (DatabaseMedia media : mList) {
                if (isCancelled()) {
                    return false;
                }
                // A full memory stops the whole run, and onPostExecute reports it.
                if (CommonUtils.isMemoryFull()) {
                    mMemoryFull = true;
                    return false;
                }
                String dest = getSavePath(media);
                // Only a successful download is recorded in the table, scanned and announced; a
                // failed one is logged inside download and skipped.
                if (download(media.getOriginalPath(), dest)) {
                    media.setDownloadFilePath(dest);
                    DatabaseManager.putForCameraMedia(mContext, media);
                    MediaScannerConnection.scanFile(mContext, new String[] {dest}, null, null);
                    // A String is a finished path and an Integer is a percentage, which
                    // onProgressUpdate tells apart.
                    publishProgress(dest);
                }
            }
            return true;
        }

        private boolean download(String url, String dest) {
            HttpURLConnection conn = null;
            File file = new File(dest);
            InputStream in = null;
            OutputStream out = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                // 10 s to connect and 30 s without data before the download fails.
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(30000);
                // -1 when the size is unknown, and then no percentage is published.
                long total = conn.getContentLength();
                in = conn.getInputStream();
                out = new FileOutputStream(file);
                byte[] buffer = new byte[32 * 1024];
                long done = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (isCancelled()) {
                        break;
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    if (total > 0) {
                        // Per file: 5 MB of 20 MB gives 25; done * 100 is computed in long, so
                        // large files do not overflow.
                        publishProgress((int) (done * 100 / total));
                    }
                }
                out.close();
                in.close();
                // A cancel during the loop deletes the partial file.
                if (isCancelled()) {
                    file.delete();
                    return false;
                }
                return true;
            } catch (Exception e) {
                Trace.e(TAG, "copy " + url + " : " + e.getMessage());
                closeQuietly(out);
                closeQuietly(in);
                // Any failure closes both streams and deletes the partial file.
                file.delete();
                return false;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            if (values[0] instanceof Integer) {
                // The percentage travels in arg1.
                mHandler.sendMessage(mHandler.obtainMessage(Const.MsgID.PUBLISH_COPY_UPDATE, (Integer) values[0], 0));
            } else {
                mHandler.sendMessage(mHandler.obtainMessage(Const.MsgID.PUBLISH_COPY_END, values[0]));
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            mCopyTask = null;
            if (mMemoryFull) {
                // Sent before PUBLISH_COPY_COMPLETED, so the handler learns why the run ended
                // early.
                mHandler.sendEmptyMessage(Const.MsgID.CANCEL_SAVING_PHONE_MEMORY_FULL);
            }
            mCopyToShare = false;
            mHandler.sendEmptyMessage(Const.MsgID.PUBLISH_COPY_COMPLETED);
            // A multi-selection ends; in the viewer the save button is re-evaluated instead, since
            // the item may now be on the phone.
            if (mState == State.MULTI_SELECT) {
                setState(State.NORMAL);
            } else {
                updateViewerActions();
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged(false);
            }
            GalleryStateChangeCallback callback = getCallback();
            if (callback != null) {
                callback.onGear360FilesSavedToPhone();
            }
        }

        @Override
        protected void onCancelled(Boolean result) {
            // Only CANCEL_SAVING is sent; PUBLISH_COPY_COMPLETED and the callbacks are not.
            mHandler.sendEmptyMessage(Const.MsgID.CANCEL_SAVING);
        }
    }

    // ---- delete ----

    public boolean isDownloadFileDeletedFromPhone() {
        return mDownloadFileDeletedFromPhone;
    }

    public void setDownloadFileDeletedFromPhone(boolean deleted) {
        mDownloadFileDeletedFromPhone = deleted;
    }

    /**
     * Asks before deleting the selection (or the item in the viewer). Phone files are deleted here;
     * camera files are handed to the activity, which asks the camera to delete them.
     */
    public void delete() {
        final ArrayList<DatabaseMedia> list = getSelectedMedia();
        final GalleryStateChangeCallback callback = getCallback();
        // An empty selection returns at once and shows no dialog.
        if (list.isEmpty()) {
            if (callback != null) {
                callback.deletePopupReturn();
            }
            return;
        }
        final CustomDialog dialog = new CustomDialog(getActivity());
        dialog.setTitle(getString(R.string.TS_DELETE_BUTTON_ABB2));
        // The "many" text is formatted with the count.
        dialog.setMessage(list.size() == 1 ? getString(R.string.gallery_delete_one)
                : String.format(getString(R.string.gallery_delete_many), list.size()));
        dialog.setNegativeButton(R.string.TS_CANCEL_ACBUTTON3, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // CustomDialog leaves closing to the listener, so both buttons dismiss it
                // themselves.
                dialog.dismiss();
                if (callback != null) {
                    callback.deletePopupReturn();
                }
            }
        });
        dialog.setPositiveButton(R.string.TS_DELETE_BUTTON_ABB2, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                dialog.dismiss();
                // On the camera's tab no file is deleted here: the list is stored for the
                // activity, which later calls deleteForSelectedCameraMedia, and deletePopupReturn
                // follows only after that.
                if (mIsGear360) {
                    mGearFileList = new ArrayList<String>();
                    for (DatabaseMedia media : list) {
                        mGearFileList.add(Uri.parse(media.getOriginalPath()).getPath().substring(1));
                    }
                    if (callback != null) {
                        callback.gear360FilesDeleted();
                    }
                } else {
                    deletePhoneFiles(list);
                    if (callback != null) {
                        callback.onPhoneFilesDeleted();
                        callback.deletePopupReturn();
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * Replaced by each confirmed camera delete and cleared once the rows are dropped.
     */
    private ArrayList<String> mGearFileList = new ArrayList<String>();

    /**
     * Runs on the UI thread; each file is removed from the disk and its MediaStore row by ID, and
     * a failed file delete goes unnoticed.
     */
    private void deletePhoneFiles(ArrayList<DatabaseMedia> list) {
        for (DatabaseMedia media : list) {
            new File(media.getOriginalPath()).delete();
            try {
                getActivity().getContentResolver().delete(MediaStore.Files.getContentUri("external"),
                        MediaStore.Files.FileColumns._ID + "=?", new String[] {String.valueOf(media.getID())});
            } catch (Exception e) {
                Trace.e(TAG, "deletePhoneFiles " + e.getMessage());
            }
        }
        // Then the list returns to NORMAL and is queried again.
        mDownloadFileDeletedFromPhone = true;
        setState(State.NORMAL);
        requeryForGroup();
    }

    /**
     * The camera's paths (below its root, as X_DeleteFile takes them) of the items chosen for
     * deletion.
     */
    public ArrayList<String> getGearFileListforDelete() {
        // Returns the field itself, which DeleteGearTask clears once it has finished.
        return mGearFileList;
    }

    public boolean isDeleteGearAsyncTaskRunning() {
        return mDeleteGearTask != null && mDeleteGearTask.getStatus() != AsyncTask.Status.FINISHED;
    }

    /**
     * After the camera deleted the files, drops their rows from the app's table.
     */
    public void deleteForSelectedCameraMedia(Context context, ArrayList<String> gearFiles) {
        // A null list, or a delete that is still running, is ignored.
        if (gearFiles == null || isDeleteGearAsyncTaskRunning()) {
            return;
        }
        // The task gets its own copy of the paths, independent of the caller's list.
        mDeleteGearTask = new DeleteGearTask(context.getApplicationContext(), new ArrayList<String>(gearFiles));
        mDeleteGearTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private class DeleteGearTask extends AsyncTask<Void, Void, Void> {
        private final Context mContext;
        private final ArrayList<String> mFiles;

        DeleteGearTask(Context context, ArrayList<String> files) {
            mContext = context;
            mFiles = files;
        }

        @Override
        protected Void doInBackground(Void... params) {
            for (String file : mFiles) {
                // One call per camera path.
                DatabaseManager.deleteForSelectedCameraMedia(mContext, null, file);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Cleared before the state and the list are refreshed and the activity is told.
            mGearFileList.clear();
            setState(State.NORMAL);
            requeryForGroup();
            GalleryStateChangeCallback callback = getCallback();
            if (callback != null) {
                callback.gear360FilesDBDeleted();
                callback.deletePopupReturn();
            }
        }
    }

    // ---- copy or move between the phone's storage and the SD card ----

    public void copyToDevice() {
        transferToOtherStorage(false);
    }

    public void moveToDevice() {
        transferToOtherStorage(true);
    }

    /**
     * Files on the phone's storage go to the SD card's media folder and the other way round; with
     * no SD card there is nowhere to put them.
     */
    private void transferToOtherStorage(final boolean move) {
        // The selection and both storage roots are read on the UI thread, before the background
        // work starts; the fragment must be attached here.
        final ArrayList<DatabaseMedia> list = getSelectedMedia();
        final String sdcard = SDCardUtils.getExternalSDStoragePath();
        final String phone = SDCardUtils.getExternalStoragePath();
        final Context context = getActivity().getApplicationContext();
        final ArrayList<String> scan = new ArrayList<String>();
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                int failed = 0;
                for (DatabaseMedia media : list) {
                    String source = media.getOriginalPath();
                    // With no SD card, or an SD path equal to the phone's, each item counts as
                    // failed.
                    if (sdcard == null || sdcard.equals(phone)) {
                        failed++;
                        continue;
                    }
                    // A source under the SD card path goes to the phone's storage, and anything
                    // else to the SD card.
                    String targetRoot = source.startsWith(sdcard) ? phone : sdcard;
                    File target = new File(targetRoot + "/DCIM/" + new File(PUtils.getDefaultStorage()).getName(),
                            new File(source).getName());
                    // An existing target is not overwritten and counts as failed.
                    if (target.exists() || !copyFile(new File(source), target)) {
                        failed++;
                        continue;
                    }
                    scan.add(target.getAbsolutePath());
                    // The source is deleted only after its copy succeeded; both paths are scanned,
                    // so the media store drops the old entry and adds the new one.
                    if (move) {
                        new File(source).delete();
                        scan.add(source);
                    }
                }
                return failed;
            }

            @Override
            protected void onPostExecute(Integer failed) {
                // One toast however many items failed.
                if (failed > 0) {
                    Toast.makeText(context, move ? R.string.SS_UNABLE_TO_MOVE : R.string.SS_UNABLE_TO_COPY,
                            Toast.LENGTH_SHORT).show();
                }
                if (!scan.isEmpty()) {
                    MediaScannerConnection.scanFile(context, scan.toArray(new String[scan.size()]), null, null);
                }
                // The list returns to NORMAL and is queried again, even when every item failed.
                setState(State.NORMAL);
                requeryForGroup();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private static boolean copyFile(File source, File target) {
        InputStream in = null;
        OutputStream out = null;
        try {
            // Creates the target folder first; a failure removes the partial target.
            target.getParentFile().mkdirs();
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[32 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // true only after both streams closed without error.
            out.close();
            in.close();
            return true;
        } catch (Exception e) {
            closeQuietly(out);
            closeQuietly(in);
            target.delete();
            return false;
        }
    }

    private static void closeQuietly(Closeable closeable) {
        // Accepts null, since a failure can come before a stream is opened; close errors are
        // dropped.
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            // nothing more to release
        }
    }

    // ---- the viewer's pages ----

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // All children of all groups, as one run of pages.
            return getChildTotalCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged rebuild all live pages, since a
            // requery can move items to other positions.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a new viewer; a page with no item at its positions stays empty but is
            // still added.
            ImageViewer viewer = new ImageViewer(getActivity());
            viewer.setImageLoader(mViewerLoader);
            int[] positions = getPositionsOfPage(position);
            DatabaseMedia media = positions == null ? null : getMediaByPositions(positions[0], positions[1]);
            if (media != null) {
                // The play icon carries the item's positions for whoever handles the tap.
                viewer.findViewById(R.id.icon_play).setTag(positions);
                // The cached thumbnail is shown while the large image loads; without one, a 1x1
                // bitmap marked as no image stands in.
                RecycleBitmapDrawable loading = mThumbnailLoader.loadImageSync(media);
                if (loading == null) {
                    loading = new RecycleBitmapDrawable(getResources(),
                            android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888));
                    loading.setNoneImage(true);
                }
                viewer.loadImage(media, loading);
            }
            container.addView(viewer);
            return viewer;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ImageViewer viewer = (ImageViewer) object;
            // Clears the image before the view is removed, so a page that is gone keeps no bitmap.
            viewer.clearImage();
            container.removeView(viewer);
        }
    }
}
