/*
 * Adapts a date-grouped media cursor into an expandable list whose children are rows of
 * thumbnails, tracks checked items in multi-select mode, and fills each day header with place
 * names from a background query. The group cursor gives one row per day with a _count column.
 * getChildrenCursor queries that day's items, newChildView builds rows and bindChildView reads
 * items at row times columns. Check state lives in mIsCheckAll, mCheckedList and mCheckedCount;
 * every change method keeps the three in step through setCheckedCount. initCoordinate must run
 * before rows are built, and recycled rows of a stale width are rebuilt.
 */
package com.samsung.android.samsunggear360manager.gallery;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CursorTreeAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.Tab;
import com.samsung.android.samsunggear360manager.app.cm.common.CMSharedPreferenceUtil;
import com.samsung.android.samsunggear360manager.app.cm.service.CMService;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360.Util;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity;
import com.samsung.android.samsunggear360manager.provider.DatabaseMedia;
import com.samsung.android.samsunggear360manager.util.ImageLoader;
import com.samsung.android.samsunggear360manager.util.Trace;
import com.samsung.android.samsunggear360manager.util.Utils;
import com.samsung.android.samsunggear360manager.view.RecycleImageView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Acts as its own click and long-click listener for every thumbnail, zoom button, group checkbox
 * and expand indicator it creates, and tells them apart by view id in onClick. Each child row of
 * the tree is one screen row holding up to mColumnNum items, not a single item.
 */
public class GalleryAdapter extends CursorTreeAdapter implements View.OnClickListener, View.OnLongClickListener {

    private Trace.Tag TAG = Trace.Tag.COMMON;
    private static int CURRENT_APP;
    private GalleryFragment mGalleryFragment = null;
    private ImageLoader mImageLoader = null;
    /**
     * Thumbnail cell size in pixels, set by initCoordinate and used by newChildView for every item
     * it adds to a row.
     */
    private int mColumnWidth = 0;
    private int mColumnHeight = 0;
    /**
     * Items per row; every row-to-item conversion multiplies a row position by this value, so it
     * must be above zero before any row is counted or built.
     */
    public int mColumnNum = 0;
    private boolean mIsCheckable = false;
    /**
     * When true every item counts as checked and mCheckedList is kept empty; the change methods
     * expand it into per-group entries as soon as one item or group is unchecked.
     */
    private boolean mIsCheckAll = false;
    /**
     * Running total of checked items, adjusted alongside each change to mCheckedList rather than
     * recomputed from it.
     */
    private int mCheckedCount = 0;
    /**
     * Sum of the groups' item counts, refreshed only at construction and when cursors are
     * released; the check logic compares mCheckedCount with it to detect that everything is
     * checked.
     */
    private int mChildTotalCount = 0;
    /**
     * Per-group check state keyed by group position; a missing key means nothing in that group is
     * checked.
     */
    private SparseArray<CheckedInfo> mCheckedList = new SparseArray<CheckedInfo>();
    
    private ActionBar mActionbar;
    /**
     * Sentinel cached for a date whose lookup found no usable address, so bindGroupView hides the
     * address row instead of starting another lookup.
     */
    private final String NO_LOCATION="|||";
    /**
     * Address text per group date string, filled on the UI thread by GroupAdressesAsyncTask and
     * emptied by clearGroupAdessses.
     */
    HashMap<String, String> mGroupAdresses = new HashMap<String, String>();
    int mAnimGroupPosition =-1;
    int mAnimChildPosition =-1;

    /**
     * An entry has two forms: mIsChecked true with an empty child array means the whole group is
     * checked, while mIsChecked false lists individually checked item indexes, each stored with
     * the value true.
     */
    protected static class CheckedInfo {
        private boolean mIsChecked = false;
        private SparseBooleanArray mChildCheckedArray = new SparseBooleanArray();

        public boolean isChecked() {
            return mIsChecked;
        }

        public SparseBooleanArray getChildCheckedArray() {
            return mChildCheckedArray;
        }
    }
    
    public void setTAG(Trace.Tag tag) {
        TAG = tag;
    }

    /**
     * The last superclass argument turns off automatic requery. The item total is summed from the
     * group cursor's count column, and the static CURRENT_APP records the service active at
     * construction.
     */
    public GalleryAdapter(GalleryFragment galleryFragment, Cursor c, ImageLoader imageLoader,ActionBar actionbar) {
        super(c, galleryFragment.getActivity(), false);
        Trace.d(TAG, "GalleryAdapter");

        mGalleryFragment = galleryFragment;
        mImageLoader = imageLoader;
        mChildTotalCount = getChildrenCountFromCursor();
        CURRENT_APP = CMService.ACTIVE_SERVICE;

        mActionbar=actionbar;
        initCoordinate();
    }

    
    /**
     * Width comes from the system display metrics and is split evenly across the columns; height
     * equals width, or half of it when the stored column preference holds 21, which is also its
     * default. For example, 1080 pixels over 4 columns gives 270 by 270, or 270 by 135 in the
     * half-height layout.
     */
    protected void initCoordinate() {
        Trace.d(TAG, "initCoordinate()");

        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        int widthPixels = metrics.widthPixels;
        int mCurrentvalue = CMSharedPreferenceUtil.getInteger(mGalleryFragment.getActivity(),"com.samsung.android.samsunggear360manager.GALLERY_COLUMN_NUMBER",21);
        if(mCurrentvalue ==21)
        {
        	mColumnNum = mGalleryFragment.getActivity().getResources().getInteger(
                    R.integer.gallery_thumbnail_column_num_21);
            mColumnWidth = widthPixels / mColumnNum;
            mColumnHeight = (int) (mColumnWidth*1.0f)/2;
            
        }
        else
        {
        mColumnNum = mGalleryFragment.getActivity().getResources().getInteger(
                R.integer.gallery_thumbnail_column_num);
        mColumnWidth = widthPixels / mColumnNum;
        mColumnHeight = (int) (mColumnWidth*1.0f);
        }
        
        Trace.d(TAG, "initCoordinate() screenWidth : " + widthPixels + ", mColumnNum : " + mColumnNum);
    }
   
    
    /**
     * Dropping the cache makes the next bind of each header start a fresh address lookup. Always
     * returns true.
     */
    public boolean clearGroupAdessses()
    {
    	mGroupAdresses.clear();
    	return true;
    }
    /**
     * Sums each group's count column; used at construction and after released cursors, not on each
     * bind.
     */
    private int getChildrenCountFromCursor() {
        int childCount = 0;

        for (int i = 0; i < getGroupCount(); i++) {
            childCount += getChildrenCountFromCursor(i);
        }

        return childCount;
    }

    /**
     * Reads the _count column of the group row at that position; a null group cursor yields 0, and
     * a read error is printed and also yields 0.
     */
    public int getChildrenCountFromCursor(int groupPosition) {
        int childCount = 0;
		try {
			Cursor cursorGroup = getGroup(groupPosition);
			if (cursorGroup != null)
				childCount = cursorGroup.getInt(cursorGroup
						.getColumnIndex(MediaStore.Images.ImageColumns._COUNT));
		} catch (Exception e) {

			e.printStackTrace();
		}
        return childCount;
    }

    /**
     * Returns screen rows, not items. For example 7 items in 3 columns give 7 / 3 = 2 plus 2 for
     * the partial row and the spacer, so 4; 6 items give 2 plus 1, so 3. The final row is the one
     * getChildView receives as isLastChild.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        int childCount = getChildrenCountFromCursor(groupPosition);
        // rows of mColumnNum items, plus one extra row used as bottom spacing
        int countFlag = (childCount % mColumnNum) > 0 ? 2 : 1;

        return (childCount / mColumnNum) + countFlag;
    }

    /**
     * Asks the fragment's query for this group's child query and runs it through the content
     * resolver; without a query the group gets a null children cursor and an error is logged.
     */
    @Override
    protected Cursor getChildrenCursor(Cursor groupCursor) {
        Cursor childrenCursor = null;
        GalleryFragment.QueryInfo q = mGalleryFragment.getQuery().getChildQueryInfo(groupCursor);

        if (q == null) {
            Trace.e(TAG, "Error! getChildrenCursor() queryInfo == null!");
        } else {
            childrenCursor = mGalleryFragment.getActivity().getContentResolver().query(
                    q.mUri, q.mProjection, q.mSelection, q.mSelectionArgs, q.mOrderBy);
        }

        return childrenCursor;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        // A recycled row is rebuilt when its item count no longer equals mColumnNum, as after
        // onOrientationChanged changes the column count; its old views are unbound first.
        if (convertView == null) {
            convertView = newChildView(mGalleryFragment.getActivity(),
                    getChild(groupPosition, childPosition), isLastChild, parent);
        } else {
            if (convertView instanceof LinearLayout && ((LinearLayout)convertView).getChildCount() != mColumnNum)
            {
                Utils.unbindView(convertView);
                convertView = newChildView(mGalleryFragment.getActivity(),
                        getChild(groupPosition, childPosition), isLastChild, parent);
            }
        }

        View v = null;
        // The final row of every group is the spacer counted by getChildrenCount: a fresh, empty
        // layout of fixed height that replaces any convertView and is never bound.
        if (isLastChild) {
            LinearLayout lastChild = new LinearLayout(mGalleryFragment.getActivity());
            Resources r = mGalleryFragment.getActivity().getResources();
            int lastChildHeight = r.getDimensionPixelSize(R.dimen.gallery_last_child_height);
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, lastChildHeight);
            params.height = lastChildHeight;
            params.width = ActionBar.LayoutParams.MATCH_PARENT;
            lastChild.setLayoutParams(params);
            v = lastChild;
            v.setTag(Integer.valueOf(groupPosition));
        } else {
            // bindChildView reads the group position back from this tag, so it has to be set
            // before the superclass binds the row.
            convertView.setTag(Integer.valueOf(groupPosition));
            try {
				v = super.getChildView(groupPosition, childPosition,
						isLastChild, convertView, parent);
			} catch (Exception e) {
				e.printStackTrace();
				v = convertView;
			}
        }
        return v;
    }

    @Override
    protected void bindChildView(View view, Context context, Cursor cursor, boolean isLastChild) {
        if (isLastChild) {
            return;
        }

        int groupPosition = (Integer) view.getTag();
        int rowFirstPosition = cursor.getPosition() * mColumnNum;
        LinearLayout llContainer = (LinearLayout) view;
        boolean isParentChecked = isGroupChecked(groupPosition);
        String dateTakenString = cursor.getString(cursor.getColumnIndex("datetaken_string"));
        Trace.d(TAG,"bindChildView() date : " + dateTakenString + ", " + cursor.getCount());
		// The check comes after the tag and cursor reads, so a missing loader leaves every item of
		// the row as it was.
		if (mImageLoader == null) {
			Trace.e(TAG,
					"bindChildView() mImageLoader is null !!!");
			return;
		}
        DatabaseMedia media;
        for (int i = 0; i < mColumnNum; i++) {

            int childPosition = rowFirstPosition + i;
            View layoutItem = llContainer.getChildAt(i);
            RecycleImageView imageView = (RecycleImageView) layoutItem
                    .findViewById(R.id.image);
            CheckBox checkBox = (CheckBox) layoutItem
                    .findViewById(R.id.check_box);
            CheckBox checkBoxBG = (CheckBox) layoutItem
                    .findViewById(R.id.check_box_bg);
            ImageView play = (ImageView) layoutItem.findViewById(R.id.icon_play);
            ImageView continuous = (ImageView) layoutItem.findViewById(R.id.icon_continuous);
            ImageView transferComplete = (ImageView) layoutItem.findViewById(R.id.icon_transfer_complete);
            ImageView zoomButton = (ImageView)layoutItem.findViewById(R.id.zoom_button);
            TextView duration=(TextView)layoutItem.findViewById(R.id.duration);
            ImageView storage_card=(ImageView)layoutItem.findViewById(R.id.storage_card);
            if (childPosition < cursor.getCount()) {
                layoutItem.setVisibility(View.VISIBLE);
                cursor.moveToPosition(childPosition);
                String mediatype = cursor.getString(cursor
                		.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE));
                // A media_type of 1 is labelled image and any other value video; the label is
                // appended straight after the date in the accessibility description.
                if(mediatype.equals("1"))
                	mediatype = "image";
                else
                	mediatype = "video";
                // Built from the current cursor row, with group and child positions recorded on
                // it; the play icon and duration views are handed to the loader along with the
                // thumbnail view.
                media = DatabaseMedia.builder(cursor);
                media.setGroupPosition(groupPosition);
                media.setChildPosition(childPosition);
                mImageLoader.loadImage(media, imageView, play, duration, false);

				Trace.d(TAG, "media [" + groupPosition + ", " + childPosition
						+ "] : " + media.getThumbnailPath() + ", "
						+ media.getDateTakenString() + ", " + dateTakenString +
						", "+media.getVideoDuration());
                	// An item shows checked when check-all is on or its whole group is checked,
                	// otherwise it follows the group's child array; the background image is
                	// swapped together with the checked state.
                	if (mIsCheckable) {
                    if ((mIsCheckAll || isParentChecked)) {
                        checkBox.setChecked(true);
                        checkBox.setBackgroundResource(R.drawable.checkbox_15);
                    } else {
                        if (isChildChecked(groupPosition, childPosition)) {
                            checkBox.setChecked(true);
                            checkBox.setBackgroundResource(R.drawable.checkbox_15);
                        } else {
                            checkBox.setChecked(false);
                            checkBox.setBackgroundResource(R.drawable.checkbox_0);
                        }
                    }
                    checkBox.setVisibility(View.VISIBLE);
                    checkBoxBG.setVisibility(View.VISIBLE);
                } else {
                    checkBox.setVisibility(View.INVISIBLE);
                    checkBoxBG.setVisibility(View.INVISIBLE);
                }
                	// The background checkbox mirrors the foreground one, and the checked state
                	// feeds the description, so in multi-select accessibility hears selected or
                	// not selected after the date and type.
                	checkBoxBG.setChecked(checkBox.isChecked());
                	String chkBoxSelectStatus="";
                	if(checkBox.isChecked())
                		chkBoxSelectStatus=" selected";
                	else 
                		chkBoxSelectStatus=" not selected";
                    if(mGalleryFragment.getState()==GalleryFragment.State.NORMAL)
                    	imageView.setContentDescription(dateTakenString+mediatype);
					else if (mGalleryFragment.getState() == GalleryFragment.State.MULTI_SELECT) {
						imageView.setContentDescription(dateTakenString
								+ mediatype + chkBoxSelectStatus);
					}

                	// media type 1 is an image
                	if (media.getMediaType() == 1) {
                    duration.setVisibility(View.INVISIBLE);
                    continuous.setVisibility(View.INVISIBLE);
                    String shotMode = media.getShotType();
                    
                    if (shotMode != null && shotMode.equals("continuous")) {
                        continuous.setVisibility(View.VISIBLE);
                    } else if (shotMode != null && shotMode.equals("movie")) {
                    }
                } else {
                	// Duration text is filled from the cursor's duration column only in normal
                	// state on the phone tab: the value is parsed as a long, narrowed to int and
                	// formatted by Util. A missing or non-numeric value hides the duration
                	// instead.
                	if (mGalleryFragment.getState() == GalleryFragment.State.NORMAL) {
	                	if (mGalleryFragment.getActivity() instanceof AppGalleryActivity) {
	            			try {
	            				if (AppGalleryActivity.getTab() == Tab.TAB_PHONE) {
	            					String tempDuration = cursor.getString(cursor
	            							.getColumnIndex("duration"));
	            					int durationInt = (int) Long.parseLong(tempDuration);

	            					duration.setText("" + Util.getTimeStringFromTimeMillis(durationInt));
	            					duration.setVisibility(View.VISIBLE);
	            				}
	            			} catch (Exception e) {
	            				duration.setVisibility(View.INVISIBLE);
	            				e.printStackTrace();
	            			}
	            		} else {
	            			duration.setVisibility(View.INVISIBLE);
	            		}
                	} else {
                		duration.setVisibility(View.INVISIBLE);
                	}
                }
                // The transfer-complete badge appears only on the action-cam tab, and there only
                // for items the media reports as already downloaded to the phone.
                if(AppGalleryActivity.getTab() == Tab.TAB_ACTIONCAM)
                {
					if (media
							.isDownloadedToPhone(null)) {
                		transferComplete.setVisibility(View.VISIBLE);
                	}
                	else{
	                	transferComplete.setVisibility(View.INVISIBLE);
                	}
                }
                else
                {
                	transferComplete.setVisibility(View.INVISIBLE);
                }
                
                if(AppGalleryActivity.getTab() == Tab.TAB_PHONE)
                {
                	// On the phone tab the storage-card badge shows for any item whose original
                	// path does not contain "/storage/emulated/0/".
                	if((media.getOriginalPath()).contains("/storage/emulated/0/"))
                	{
                		storage_card.setVisibility(View.INVISIBLE);
                	}
                	else
                	{
                		storage_card.setVisibility(View.VISIBLE);
                	}
                }
                else
                {
                	storage_card.setVisibility(View.INVISIBLE);
                }
                // In multi-select the zoom button is active and tagged with the item's group and
                // child positions so onClick can open the viewer there, and duration is hidden.
                // Otherwise the zoom button is hidden and every non-image item's duration is made
                // visible, overriding the visibility chosen above.
                if(mGalleryFragment.getState()==GalleryFragment.State.MULTI_SELECT)
                {
                zoomButton.setVisibility(View.VISIBLE);
                zoomButton.setClickable(true);
                zoomButton.setOnClickListener(this);
                zoomButton.setTag(new int[]{groupPosition,childPosition});
                duration.setTag(new int[]{groupPosition, childPosition});
                duration.setVisibility(View.INVISIBLE);
                }
                else
                {
                	zoomButton.setVisibility(View.INVISIBLE);
                	if (media.getMediaType() != 1) {
	                	duration.setVisibility(View.VISIBLE);
                	}
                }

                // onClick and onLongClick read this {group, child} pair to report which item was
                // touched.
                layoutItem.setTag(new int[] {groupPosition, childPosition});
                layoutItem.setVisibility(View.VISIBLE);
            } else {
                Trace.e(TAG, "bindChildView() ===>hiding item<=== [ " + childPosition + " >= " + cursor.getCount() + " ]");
                // Slots past the last item, as in a group's partial last row, become invisible
                // rather than gone, so the filled slots keep their widths.
                layoutItem.setVisibility(View.INVISIBLE);
            }
        }
    }

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void bindGroupView(View view, Context context, Cursor cursor,
			boolean isExpanded) {
		Trace.d(TAG, "bindGroupView()");
		int groupPosition = cursor.getPosition();
		String date = null;
		String dateTakenString = cursor.getString(cursor
				.getColumnIndex("datetaken_string"));
		// Parses the yyyy-MM-dd day string and formats it without the year when it falls in the
		// current year. If parsing fails, date stays null and the raw string becomes the title.
		try {
			Date canvertedDate = new SimpleDateFormat("yyyy-MM-dd",
					Locale.getDefault()).parse(dateTakenString);
			Date dateTime = new Date();
			if(dateTime.getYear()==canvertedDate.getYear())
				date = DateUtils.formatDateTime(
					context,
					canvertedDate.getTime(),
                       DateUtils.FORMAT_NO_YEAR|DateUtils.FORMAT_ABBREV_ALL);
			else 
				date = DateUtils.formatDateTime(
					context,
					canvertedDate.getTime(), DateUtils.FORMAT_ABBREV_ALL);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String temp = cursor.getString(cursor
				.getColumnIndex(MediaStore.Images.ImageColumns._COUNT));
		View div = view.findViewById(R.id.group_list_padding_top);
		CheckBox checkBox = (CheckBox) view
				.findViewById(R.id.group_list_check_box);
		TextView txvDate = (TextView) view.findViewById(R.id.group_list_title);
		TextView txvCount = (TextView) view
				.findViewById(R.id.group_list_number);
		RecycleImageView indicator = (RecycleImageView) view
				.findViewById(R.id.group_list_indicator);
		TextView txbAddress=(TextView)view.findViewById(R.id.group_list_address);
		ImageView imageaddress=(ImageView)view.findViewById(R.id.group_list_address_icon);
		// Tags the address view with this header's date so a lookup finishing after the view was
		// reused for another day leaves it alone.
		txbAddress.setTag(dateTakenString);


		// The group checkbox is hidden in both modes; in check mode it still gets the group
		// position as tag, which onClick reads.
		if (mIsCheckable) {
			checkBox.setTag(Integer.valueOf(groupPosition));
			checkBox.setVisibility(View.GONE);
		} else {
			checkBox.setVisibility(View.GONE);
		}

		
		// The count text is formatted from the _count column, but its view stays hidden.
		txvCount.setPadding(0, 0, 0, 0);
		txvCount.setVisibility(View.GONE);
		if(date!=null)
			txvDate.setText(date);			
		else
			txvDate.setText(dateTakenString);

		String str = context.getResources().getString(
				R.string.count_parentheses);
		String result = String.format(str, Integer.parseInt(temp));
		txvCount.setText(result);

		// The indicator's selected state mirrors expansion, and onClick uses it to choose between
		// collapse and expand.
		indicator.setTag(Integer.valueOf(groupPosition));
		indicator.setSelected(isExpanded);

		// The top divider shows on every header except the first.
		if (groupPosition > 0) {
			div.setVisibility(View.VISIBLE);
		} else {
			div.setVisibility(View.GONE);
		}
		// Addresses show only on the phone tab. A cached value is used directly, the NO_LOCATION
		// sentinel hides the row, and a miss starts a lookup on the thread pool so several headers
		// can load at once; until the result arrives the view keeps whatever it showed before.
		if(AppGalleryActivity.getTab() == Tab.TAB_PHONE){
			String location=null;
			if( (location=mGroupAdresses.get(dateTakenString))!=null){
				Trace.d(TAG, "==>bindGroupView() mGroupAdresses.get(dateTakenString) found in map : " 
			+ mGroupAdresses.get(dateTakenString)); 
				if(location.equals(NO_LOCATION)){
					txbAddress.setText("");
					txbAddress.setVisibility(View.GONE);
					imageaddress.setVisibility(View.GONE);	
				}
				else{
					txbAddress.setText(location);
					txbAddress.setVisibility(View.VISIBLE);
					imageaddress.setVisibility(View.VISIBLE);
				}
			}
			else{
				 Trace.d(TAG, "==>bindGroupView() mGroupAdresses.get(dateTakenString) not found in map"); 
				try
				{
				 GroupAdressesAsyncTask mGroupAdressesAsyncTask =new GroupAdressesAsyncTask(imageaddress, txbAddress);
				 mGroupAdressesAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, dateTakenString);
				}
				catch(Exception e)
				{
					e.printStackTrace();
					Trace.d(TAG, "==>bindGroupView() GroupAdressesAsyncTask Exception : "+e.getMessage()); 
				}
				 
			}
		}
		else
		{
			txbAddress.setVisibility(View.GONE);
			imageaddress.setVisibility(View.GONE);	
		}
		
        
	}

    @Override
    protected View newChildView(Context context, Cursor cursor, boolean isLastChild, ViewGroup parent) {
        Trace.d(TAG, "newChildView()");

        LinearLayout lly = new LinearLayout(mGalleryFragment.getActivity());
        lly.setOrientation(LinearLayout.HORIZONTAL);
        lly.setGravity(Gravity.CENTER_HORIZONTAL);

        if (!(mGalleryFragment.getActivity() instanceof AppGalleryActivity) || cursor == null) {
            Trace.e(TAG, ("invalid row pos! cursor null ? " + (cursor == null)));
            return lly;
        }

        int rowFirstPosition = cursor.getPosition() * mColumnNum;

        TypedValue outValue = new TypedValue();
        // The dimension resource is read as a raw float, scaled by density and halved for inner
        // edges; a value of 4 at density 3 gives padding 12 and half padding 6.
        context.getResources().getValue(R.dimen.gallery_child_list_item_gallery_child_list_item_layout_padding, outValue, true);
        float paddingMultiplier = outValue.getFloat();
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (paddingMultiplier * density);
        int halfPadding = padding / 2; 
        int orientation = context.getResources().getConfiguration().orientation;
        int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        Trace.d(TAG, "newChildView() densityDpi :"+densityDpi);
        Trace.d(TAG, "newChildView() rowFirstPosition : " + rowFirstPosition
                 + ", mColumnNum : " + mColumnNum
                 + ", mColumnWidth : " + mColumnWidth
                 + ", mColumnHeight : " + mColumnHeight);
        // Play icon side in pixels: 46 or 38 dp at 640 dpi and above, otherwise 58 or 48 dp, with
        // the larger size in portrait with 2 columns or landscape with 4.
        int playIconw=(int) (46.0f * density);

        for (int i = 0; i < mColumnNum; i++) {
            View layoutItem = mGalleryFragment.getActivity().getLayoutInflater().inflate(
                    R.layout.gallery_child_list_item, null);
            ImageView play = (ImageView)layoutItem.findViewById(R.id.icon_play);

			if (densityDpi >= 640) {
				if (orientation == Configuration.ORIENTATION_PORTRAIT) {
					if (mColumnNum == 2)
						playIconw = (int) (46.0f * density);
					else
						playIconw = (int) (38.0f * density);
				} else {
					if (mColumnNum == 4)
						playIconw = (int) (46.0f * density);
					else
						playIconw = (int) (38.0f * density);
				}
			} else {
				if (orientation == Configuration.ORIENTATION_PORTRAIT) {
					if (mColumnNum == 2)
						playIconw = (int) (58.0f * density);
					else
						playIconw = (int) (48.0f * density);
				} else {
					if (mColumnNum == 4)
						playIconw = (int) (58.0f * density);
					else
						playIconw = (int) (48.0f * density);
				}
			}
            play.getLayoutParams().width=playIconw;
            play.getLayoutParams().height=playIconw;
            
            layoutItem.setOnClickListener(this);
            layoutItem.setOnLongClickListener(this);

            if (cursor != null) {
                int index = rowFirstPosition + i;

                if (index < cursor.getCount()) {
                    cursor.moveToPosition(index);
                }
            }

            // Outer edges of the row get full padding and inner edges half, so neighbours add up
            // to one full gap: with padding 12, item 0 has left 12 and right 6, and the gap to
            // item 1 is 6 + 6 = 12.
            if (i == 0) {
                layoutItem.setPadding(padding, halfPadding, halfPadding, halfPadding);
            } else if (i == (mColumnNum - 1)) {
                layoutItem.setPadding(halfPadding, halfPadding, padding, halfPadding);
            } else {
                layoutItem.setPadding(halfPadding, halfPadding, halfPadding, halfPadding);
            }

            lly.addView(layoutItem, mColumnWidth, mColumnHeight);
        }

        return lly;
    }

    @Override
    protected View newGroupView(Context context, Cursor cursor, boolean isExpanded, ViewGroup parent) {
        Trace.d(TAG, "newGroupView()");

        View layoutItem = mGalleryFragment.getActivity().getLayoutInflater().inflate(
                R.layout.gallery_group_list_item, null);
        CheckBox checkBox = (CheckBox) layoutItem.findViewById(R.id.group_list_check_box);
        checkBox.setOnClickListener(this);

        RecycleImageView indicator = (RecycleImageView) layoutItem.findViewById(R.id.group_list_indicator);
        indicator.setOnClickListener(this);

        return layoutItem;
    }

    @Override
    public void notifyDataSetChanged(boolean releaseCursors) {
        super.notifyDataSetChanged(releaseCursors);
        if (releaseCursors) {
            mChildTotalCount = getChildrenCountFromCursor();
        }
    }

    
    /**
     * Recomputes columns and cell size for the new screen width; rows built earlier are replaced
     * in getChildView once their item count no longer matches.
     */
    public void onOrientationChanged() {
        initCoordinate();
    }

    @SuppressLint("NewApi")
	public static void disableShowHideAnimation(ActionBar actionBar) {
    	try {
    		final Method method = actionBar.getClass().getDeclaredMethod("setShowHideAnimationEnabled", boolean.class);
    		method.invoke(actionBar, false);
        }
        catch (Exception e) {
            try {
                final Field actionBarField = actionBar.getClass().getSuperclass()
                        .getDeclaredField("mActionBar");
                actionBarField.setAccessible(true);
                final Object icsActionBar = actionBarField.get(actionBar);

                final Field mShowHideAnimationEnabledField = icsActionBar.getClass()
                        .getDeclaredField("mShowHideAnimationEnabled");
                mShowHideAnimationEnabledField.setAccessible(true);
                mShowHideAnimationEnabledField.set(icsActionBar, false);

                final Field currentShowAnimField = icsActionBar.getClass()
                        .getDeclaredField("mCurrentShowAnim");
                currentShowAnimField.setAccessible(true);
                currentShowAnimField.set(icsActionBar, null);

            } catch (Exception e1) {
                // Ignore
            }
        }
    }

    @Override
    public void onClick(View v) {
        Trace.d(TAG, "onClick()");

        int id = v.getId();
        switch (id) {
            case R.id.gallery_child_list_item_layout:
                GalleryFragment.OnItemClickListener listener = mGalleryFragment.mOnItemClickListener;
                if (listener != null) {
                    int[] position = (int[]) v.getTag();
                    if (position != null) {
                        Trace.d(TAG, "onClick() GroupPostion: "+position[0]+" ChildPosition: "+position[1]);
                        listener.onItemClick(v, position[0], position[1]);
                        if (mGalleryFragment.getState() == GalleryFragment.State.MULTI_SELECT) {
                              CheckBox checkBox = (CheckBox) v.findViewById(R.id.check_box);
                              if (isChildChecked(position[0],position[1]) || mIsCheckAll) {
                              checkBox.setChecked(true);
                              checkBox.setBackgroundResource(R.anim.checkbox_on_animation);
                              }
                              else
                              {
                                checkBox.setChecked(false);
                                checkBox.setBackgroundResource(R.anim.checkbox_off_animation);
                              }
                              // The cast relies on the two animation resources set just above
                              // being frame animations.
                              AnimationDrawable ad = (AnimationDrawable) checkBox.getBackground();
                              ad.start();
                              mGalleryFragment.setGroupCursorChangeable(true);
                          }
                    } else {
                        Trace.e(TAG, "gallery_child_list_item_layout positon is null!!");
                    }

                }
                break;
            case R.id.zoom_button:
            	// Uses the item position tagged in bindChildView: the action bar is hidden without
            	// animation, the current state is saved in AppGalleryActivity.previousState, and
            	// the fragment switches to the image viewer at that item.
            	int[]point= (int[])v.getTag();
            	if(point!=null)
            	{
            		disableShowHideAnimation(mActionbar);
					mActionbar.hide();
					AppGalleryActivity.previousState = mGalleryFragment.getState();
					mGalleryFragment.setState(GalleryFragment.State.IMAGE_VIEWER, point[0],
							point[1]);
            		
            	}
            	else
            	{
            		Trace.e(TAG, "zoom_button positon is null!!");
            	}
            	break;
            	
            case R.id.group_list_check_box:
                // Toggles the whole group at the position tagged in bindGroupView.
                int position = (Integer) v.getTag();

                changeCheckedForGroup(position);

                break;

            case R.id.group_list_indicator:
                int groupPosition = (Integer) v.getTag();

                // Selected means expanded, so a tap flips the group's expansion.
                if (v.isSelected()) {
                    mGalleryFragment.collapseGroup(groupPosition);
                } else {
                    mGalleryFragment.expandGroup(groupPosition);
                }

                break;

            default:
                break;
        }

        Trace.d(TAG, "onClick() end");
    }

    @Override
    public boolean onLongClick(View v) {
        boolean isLongClickHandled = false;
        GalleryFragment.OnItemLongClickListener listener = mGalleryFragment.mOnItemLongClickListener;
        if (listener != null) {
            int[] position = (int[]) v.getTag();
            listener.onItemLongClick(v, position[0], position[1]);
            isLongClickHandled = true;
            
            
            if (mGalleryFragment.getState() == GalleryFragment.State.MULTI_SELECT) {
            	
                CheckBox checkBox = (CheckBox) v.findViewById(R.id.check_box);
                if (isChildChecked(position[0],position[1]) || mIsCheckAll ) {
                checkBox.setChecked(true);
                	checkBox.setBackgroundResource(R.anim.checkbox_on_animation);	
                }
                else
                {
                	checkBox.setChecked(false);
                	checkBox.setBackgroundResource(R.anim.checkbox_off_animation);
                }
                AnimationDrawable ad = (AnimationDrawable) checkBox.getBackground();
                ad.start();
                mGalleryFragment.setGroupCursorChangeable(true);
               
            }
        }
        
        return isLongClickHandled;
    }

    /**
     * Check-all is tested first because mCheckedList stays empty while it is on, so isChildChecked
     * alone would report false.
     */
    public boolean isItemChecked(int groupPosition, int childPosition) {
        if (mIsCheckAll) return true;

        if (isChildChecked(groupPosition, childPosition)) {
            return true;
        }

        return false;
    }

    private boolean isGroupChecked(int position) {
        CheckedInfo info = mCheckedList.get(position);
        if (info == null) {
            return false;
        } else {
            return info.isChecked();
        }
    }

    /**
     * True when the group is wholly checked or the index is in its child array; a missing group
     * entry means false.
     */
    protected boolean isChildChecked(int groupPosition, int childPosition) {
        boolean isChecked = false;

        CheckedInfo info = mCheckedList.get(groupPosition);
        if (info != null) {
            isChecked = info.isChecked();
            if (!isChecked) {
                isChecked = info.mChildCheckedArray.get(childPosition);
            }
        }

        return isChecked;
    }

    /**
     * Toggles a whole group. With groups A of 4 and B of 6, total 10: under check-all, tapping A
     * gives B a whole-group entry and the count becomes 10 - 4 = 6. A wholly checked group is
     * removed, subtracting its size or, if it has child entries, their number. Otherwise partial
     * picks are replaced by the full group: with 2 of A's items picked, the count goes 2 - 2 + 4 =
     * 4, and reaching the total switches to check-all instead.
     */
    private void changeCheckedForGroup(int position) {
        CheckedInfo info = mCheckedList.get(position);
        boolean isParentChecked = (info == null) ? false : info.isChecked();

        if (mIsCheckAll) {
            mIsCheckAll = false;
            for (int i = 0; i < getGroupCount(); i++) {
                if (i != position) {
                    CheckedInfo newInfo = new CheckedInfo();
                    newInfo.mIsChecked = true;
                    mCheckedList.put(i, newInfo);
                }
            }

            setCheckedCount(mCheckedCount - getChildrenCountFromCursor(position));
        } else if (isParentChecked) {
            int count = 0;
            if (info.mChildCheckedArray.size() == 0) {
                count = 0 - getChildrenCountFromCursor(position);
            } else {
                count = 0 - info.mChildCheckedArray.size();
            }
            setCheckedCount(mCheckedCount + count);

            mCheckedList.remove(position);
        } else {
            if (info != null && info.mChildCheckedArray.size() > 0) {
                // Partial picks are subtracted directly from the field before the full group size
                // is added, so the count is published once.
                mCheckedCount = mCheckedCount - info.mChildCheckedArray.size();
            }
            mCheckedCount = mCheckedCount + getChildrenCountFromCursor(position);
            setCheckedCount(mCheckedCount);

            if (mCheckedCount == mChildTotalCount) {
                mIsCheckAll = true;
                mCheckedList.clear();
            } else {
                if (info == null) {
                    info = new CheckedInfo();
                }
                info.mIsChecked = true;
                info.mChildCheckedArray.clear();
                mCheckedList.put(position, info);
            }
        }

        // Rebinds without releasing cursors so every checkmark redraws while the item total stays
        // as it is.
        notifyDataSetChanged(false);
    }

    protected void changeAminCheckedForChild(int groupPosition, int childPositon)
    {
    	mAnimGroupPosition=groupPosition;
    	mAnimChildPosition=childPositon;
    }
    /**
     * Resets check-all and all per-group entries but leaves mCheckedCount unchanged.
     */
    protected void clearCheckedList() {
        mIsCheckAll = false;
    	mCheckedList.clear();
        
    }

    /**
     * Toggles one item and keeps entries and count in step. Under check-all, every other group
     * becomes a whole-group entry and this group lists all of its items but the tapped one. A
     * wholly checked group is likewise turned into an explicit list without the tapped item, or
     * loses that item if it already holds a list.
     */
    protected void changeCheckedForChild(int groupPosition, int childPositon) {
        Trace.d(TAG, "changeCheckedForChild() start");

        CheckedInfo info = mCheckedList.get(groupPosition);
        boolean isParentChecked = (info == null) ? false : info.isChecked();

        if (mIsCheckAll) {
            mIsCheckAll = false;
            int groupCount = getGroupCount();
            for (int i = 0; i < groupCount; i++) {
                info = new CheckedInfo();

                if (i == groupPosition) {
                    int childCount = getChildrenCountFromCursor(groupPosition);
                    for (int j = 0; j < childCount; j++) {
                        if (j != childPositon) {
                            info.mChildCheckedArray.put(j, true);
                        }
                    }
                } else {
                    info.mIsChecked = true;
                }

                mCheckedList.put(i, info);
            }

            setCheckedCount(--mCheckedCount);
        } else if (isParentChecked) {
            info.mIsChecked = false;
            if (info.mChildCheckedArray.size() == 0) {
                int childCount = getChildrenCountFromCursor(groupPosition);
                for (int j = 0; j < childCount; j++) {
                    if (j != childPositon) {
                        info.mChildCheckedArray.put(j, true);
                    }
                }
            } else {
                info.mChildCheckedArray.delete(childPositon);
            }

            mCheckedList.put(groupPosition, info);
            setCheckedCount(--mCheckedCount);
        } else {
            // The group is not wholly checked here, so a checked child implies its entry exists.
            // Unchecking the only listed item removes the entry; checking the last missing item
            // overall switches to check-all; checking the last missing item of a group makes it a
            // whole-group entry. Example: a 3-item group listing items 0 and 1 becomes whole when
            // item 2 is checked, since 2 + 1 = 3.
            boolean isChildChecked = isChildChecked(groupPosition, childPositon);
            if (isChildChecked) {
                if (info.mChildCheckedArray.size() == 1) {
                    mCheckedList.remove(groupPosition);
                    setCheckedCount(--mCheckedCount);
                    return;
                }
            } else {
                if ((mCheckedCount + 1) == mChildTotalCount) {
                    mIsCheckAll = true;
                    mCheckedList.clear();
                    setCheckedCount(++mCheckedCount);
                    return;
                }

                if (info == null) {
                    info = new CheckedInfo();
                }

                if (info.mChildCheckedArray.size() + 1 == getChildrenCountFromCursor(groupPosition)) {
                    info.mIsChecked = true;
                    info.mChildCheckedArray.clear();
                    mCheckedList.put(groupPosition, info);
                    setCheckedCount(++mCheckedCount);
                    return;
                }
            }

            // General case: the item is removed from or added to the list and the count moves by
            // one.
            if (isChildChecked) {
                info.mChildCheckedArray.delete(childPositon);
                setCheckedCount(--mCheckedCount);
            } else {
                info.mChildCheckedArray.put(childPositon, true);
                setCheckedCount(++mCheckedCount);
            }
            mCheckedList.put(groupPosition, info);
        }

        Trace.d(TAG, "changeCheckedForChild() end");
    }
    
    
    /**
     * Follows changeCheckedForChild step for step but never changes mCheckedCount; setCheckedCount
     * only refreshes the menu. Called with child 0 from updateCheckedListOnDataAdded, it leaves
     * index 0 unchecked and lists every other index of the now larger group. Example: a whole
     * group that grew from 3 to 4 items lists 1, 2 and 3 while the count stays 3.
     */
    protected void changeCheckedForChildOnDataAdded(int groupPosition, int childPositon) {
        

        CheckedInfo info = mCheckedList.get(groupPosition);
        boolean isParentChecked = (info == null) ? false : info.isChecked();

        if (mIsCheckAll) {
            mIsCheckAll = false;
            int groupCount = getGroupCount();
            for (int i = 0; i < groupCount; i++) {
                info = new CheckedInfo();

                if (i == groupPosition) {
                    int childCount = getChildrenCountFromCursor(groupPosition);
                    for (int j = 0; j < childCount; j++) {
                        if (j != childPositon) {
                            info.mChildCheckedArray.put(j, true);
                        }
                    }
                } else {
                    info.mIsChecked = true;
                }

                mCheckedList.put(i, info);
            }

            setCheckedCount(mCheckedCount);
            
        } else if (isParentChecked) {
            info.mIsChecked = false;
            if (info.mChildCheckedArray.size() == 0) {
                int childCount = getChildrenCountFromCursor(groupPosition);
                for (int j = 0; j < childCount; j++) {
                    if (j != childPositon) {
                        info.mChildCheckedArray.put(j, true);
                    }
                }
            } else {
                info.mChildCheckedArray.delete(childPositon);
            }

            mCheckedList.put(groupPosition, info);
            setCheckedCount(mCheckedCount);
        } else {
            boolean isChildChecked = isChildChecked(groupPosition, childPositon);
            if (isChildChecked) {
                if (info.mChildCheckedArray.size() == 1) {
                    mCheckedList.remove(groupPosition);
                    setCheckedCount(mCheckedCount);
                    return;
                }
            } else {
                if ((mCheckedCount + 1) == mChildTotalCount) {
                    mIsCheckAll = true;
                    mCheckedList.clear();
                    setCheckedCount(mCheckedCount);
                    return;
                }

                if (info == null) {
                    info = new CheckedInfo();
                }

                if (info.mChildCheckedArray.size() + 1 == getChildrenCountFromCursor(groupPosition)) {
                    info.mIsChecked = true;
                    info.mChildCheckedArray.clear();
                    mCheckedList.put(groupPosition, info);
                    setCheckedCount(mCheckedCount);
                    return;
                }
            }

            if (isChildChecked) {
                info.mChildCheckedArray.delete(childPositon);
                setCheckedCount(mCheckedCount);
            } else {
                info.mChildCheckedArray.put(childPositon, true);
                setCheckedCount(mCheckedCount);
            }
            mCheckedList.put(groupPosition, info);
        }
    }
    
    /**
     * Keeps check marks on the same items after a media item is added. The item's date string
     * finds its group; the group counts as existing only with more than one item, since a single
     * item means the new one made it. With no match, the position stays 0.
     */
    public void updateCheckedListOnDataAdded(DatabaseMedia media) {
    	

		Cursor groupCursor = getCursor();
		Trace.d(TAG,
				"New Taken Image Date: "
						+ media.getDateTakenString().toString());
		int count = 0;
		int groupPosition = 0;
		boolean isGroupFound = false;
		while (count < groupCursor.getCount()) {
			groupCursor.moveToPosition(count);
			String groupDate = groupCursor.getString(groupCursor
					.getColumnIndex("datetaken_string"));

			Trace.d(TAG, "Current Taken Image Date: " + groupDate.toString());
			if (media.getDateTakenString().equals(groupDate)) {
				groupPosition = count;
				int currentGroupChildCount = getChildrenCountFromCursor(count);
				Trace.d(TAG, "Current group children count: "
						+ currentGroupChildCount);
				if(currentGroupChildCount>1){
					isGroupFound = true;
					}
				else{
				isGroupFound=false;
				}
				groupPosition = count;
				break;
			}
			count++;
		}
		
        Trace.d(TAG, "Group position of gallery update: "+groupPosition);
        SparseArray<CheckedInfo> checkedList = mCheckedList;
        if (!mIsCheckAll) {
        	// For a new group every entry at or after its position moves one key up, so checks
        	// stay with their old groups: keys {0, 2} with a new group at 1 become {0, 3}. The
        	// copy replaces the list only when some key moved.
        	if(!isGroupFound)
        	{
        		  Trace.d(TAG, "Group founded: "+isGroupFound);
            		 int count2 = 0;
                	 boolean updateCheckList=false;
                	 SparseArray<CheckedInfo> tempCheckedList = new SparseArray<CheckedInfo>();
                	 int checkedListSize=checkedList.size();

                	 
                	 while (count2 < checkedListSize) {
                		 
                		 int key = checkedList.keyAt(count2);

                		if(groupPosition<=key)
                		{	
                			Trace.d(TAG, "Updating group position:");
                			 updateCheckList=true;
                			CheckedInfo checkInfo= checkedList.valueAt(count2);
                			int updatedKey=checkedList.keyAt(count2)+1;
                			tempCheckedList.put(updatedKey, checkInfo);
                 			 
                		}
                		else
                		{	 Trace.d(TAG, "No updating group position:");
                			CheckedInfo checkInfo = checkedList.valueAt(count2);
                			tempCheckedList.put(checkedList.keyAt(count2), checkInfo);
                		}
                		count2++;
                			 
                	 }
                	 if(updateCheckList)
                	 checkedList=tempCheckedList;
                	 
        	}
        else
        {
            // In an existing group, listed indexes shift up by one, which assumes the new item
            // sits at index 0: {0, 2} becomes {1, 3}. A wholly checked group instead has the new
            // item left unchecked through changeCheckedForChildOnDataAdded.
            if (checkedList.get(groupPosition) != null) {
                CheckedInfo checkInfo = checkedList.valueAt(checkedList
                        .indexOfKey(groupPosition));
                SparseBooleanArray checkedChildArray = checkInfo
                        .getChildCheckedArray();
                if (!checkInfo.mIsChecked) {
                    Trace.d(TAG, "group checked no");
                    SparseBooleanArray mChildCheckedArrayTemp = new SparseBooleanArray();
                    for (int childCount = 0; childCount < checkedChildArray
                            .size(); childCount++) {
                        Trace.d(TAG, "child pos "
                                + checkedChildArray.keyAt(childCount) + "1");
                        int updateChilKey = checkedChildArray.keyAt(childCount) + 1;
                        mChildCheckedArrayTemp.put(updateChilKey,
                                checkedChildArray.valueAt(childCount));

                    }
                    checkInfo.getChildCheckedArray().clear();
                    checkInfo.mChildCheckedArray = mChildCheckedArrayTemp;
                    checkedList.put(groupPosition, checkInfo);

                } else {
                    Trace.d(TAG, "group checked yes");
                    this.changeCheckedForChildOnDataAdded(groupPosition, 0);
                    notifyDataSetChanged(false);
                

                }
            }
        }
        	mCheckedList = checkedList;
        	
        } else {
        	// Under check-all the new item is the one left unchecked, and every group becomes an
        	// explicit entry.
        	Trace.d(TAG, "all group checked yes");
            this.changeCheckedForChildOnDataAdded(groupPosition, 0);
            notifyDataSetChanged(false);
       }

    }

    /**
     * Changing mode rebinds so checkboxes appear or vanish; leaving check mode also drops every
     * check and resets the count to zero. Setting the current mode again does nothing.
     */
    public void setCheckable(boolean checkable) {
        if (mIsCheckable != checkable) {
            Trace.d(TAG, "setCheckable " + checkable);
            mIsCheckable = checkable;

            if (!checkable) {
                mIsCheckAll = false;
                setCheckedCount(0);
                mCheckedList.clear();
            }

            notifyDataSetChanged(false);
        }
    }

    /**
     * Every count change passes through here so the options menu is rebuilt to reflect it.
     */
    protected void setCheckedCount(int checkedCount) {
        mCheckedCount = checkedCount;
        mGalleryFragment.getActivity().invalidateOptionsMenu();
    }

    public int getCheckedCount() {
        return mCheckedCount;
    }

    public int getChildTotalCount() {
        return mChildTotalCount;
    }

    /**
     * Acts when some but not all items are checked, or when the flag would change; with 3 of 10
     * checked and check-all already off, calling with false still clears to zero. Per-group
     * entries are always dropped, since both check-all and zero need none.
     */
    public void setCheckAll(boolean checkAll) {
        if ((mCheckedCount != 0 && mCheckedCount != mChildTotalCount) || mIsCheckAll != checkAll) {
            mIsCheckAll = checkAll;

            if (checkAll) {
                setCheckedCount(mChildTotalCount);
            } else {
                setCheckedCount(0);
            }

            mCheckedList.clear();
            notifyDataSetChanged(false);
        }
    }

    public boolean getCheckAll() {
        return mIsCheckAll;
    }

    /**
     * Returns the live list rather than a copy, and setCheckedList likewise installs the given
     * list as is.
     */
    public SparseArray<CheckedInfo> getCheckedList() {
        return mCheckedList;
    }

    public void setCheckedList(SparseArray<CheckedInfo> checkList) {
        mCheckedList = checkList;
    }

    public int getColumnNum() {
        return mColumnNum;
    }

    /**
     * Replaces all entries with per-child lists, marking items in group order while the running
     * index k is at most MaxCount. With MaxCount 2 and groups of 2, both items of group 0 and item
     * 0 of group 1 are marked, then group 2 stops the loop. mCheckedCount and mIsCheckAll are left
     * unchanged.
     */
    public void setChildCheckMAX(int MaxCount) {
    	mCheckedList.clear();
    	int groupCount = getGroupCount();
        int i = 0;
        int k = 0;
        for (i = 0; i < groupCount; i++) {
            CheckedInfo info = new CheckedInfo();
            if(k>MaxCount)
            	break;
            int childCount = getChildrenCountFromCursor(i);
            for (int j = 0; j < childCount && k<=MaxCount; j++, k++) {   
                   info.mChildCheckedArray.put(j, true);
               
            }
            mCheckedList.put(i, info);
        }
    }

    /**
     * Looks up to three place names for one day off the UI thread and publishes them to the
     * header's address view and to mGroupAdresses. The result is the number of names found plus
     * one, so only values above 1 mean a name was found; 0 means no cursor came back.
     */
    private class GroupAdressesAsyncTask extends AsyncTask<String, Void, Integer> {
    	
    	private final ImageView addressIcon;
        private final TextView address;
        String dateTakenString;
        StringBuilder location;
    	public GroupAdressesAsyncTask(ImageView img_address_Icon, TextView tv_address) {
    		addressIcon=img_address_Icon;
    		address=tv_address;
        }

		@SuppressLint("NewApi")
		@Override
		protected Integer doInBackground(String... params) {
			Trace.d(TAG, "GroupAdressesAsyncTask doInBackground");
			dateTakenString=params[0];
			Cursor mCursor = null;
			Integer currentAddressCount = 0;
			location=new StringBuilder();
			// Queries the external files table grouped by address: the appended selection text
			// splices in a GROUP BY addr clause and LIMIT 3 rides on the sort order, so each row
			// is a distinct address with its count, highest count first, at most three. Arguments
			// bind in order, so the date goes last to match the placeholder appended last.
			Uri uri = MediaStore.Files.getContentUri("external");

			final String[] PROJECTION_IMAGES_BY_DATE = new String[] {
					"addr",
					"datetaken",
					"date((datetaken / 1000), 'unixepoch', 'localtime') as datetaken_string",
					"count(*) as _count", };
			StringBuilder selection = new StringBuilder(
					Utils.getLocalMediaQuerySelection());
			selection.append(" AND datetaken_string=? AND addr IS NOT NULL");
			selection.append(") GROUP BY (addr");
			String orderBy = "_count DESC, datetaken DESC LIMIT 3";
			String[] selectionArgs = new String[] { "%DCIM/Gear 360/%",
					dateTakenString };
			try {
				mCursor = mGalleryFragment.getActivity().getContentResolver().query(uri, PROJECTION_IMAGES_BY_DATE,
								selection.toString(), selectionArgs, orderBy);
				if (mCursor != null) {
                    int rowCount = mCursor.getCount();
                    Trace.d(TAG, "==>loc GroupAdressesAsyncTask dateTakenString : " 
        					+ dateTakenString); 
                    currentAddressCount = 1;
					while (mCursor.moveToNext()) {
						String add = mCursor.getString(mCursor
								.getColumnIndex("addr"));
						// Each address is split on '|' and the first usable part from index 4 down
						// to 0 is kept, skipping missing parts and parts that are null or the text
						// "null".
						String[] arr = add.split("\\|");
                        Trace.d(TAG, "==>loc GroupAdressesAsyncTask address : " 
            					+ add); 
						// take the most specific non-null part, scanning from index 4 down
						for (int i = 4; i >= 0; i--) {
                            if (i < arr.length && arr[i] != null && !arr[i].equals("null")) {
                                // Joins names as a list: the first bare, the last row's or third
                                // name after " & ", others after ", ". Three rows give "A, B & C",
                                // two give "A & B". A row with no usable part adds nothing.
                                if (currentAddressCount == 1) {
                                    location.append(arr[i]);
                                } else if ((currentAddressCount == rowCount) || (currentAddressCount == 3)) {
                                    location.append(" & ").append(arr[i]);
                                } else {
                                    location.append(", ").append(arr[i]);
                                }

                                currentAddressCount= currentAddressCount+1;
                                break;
                            }
                        }
                        // Stops after three names even if more rows came back.
                        if (currentAddressCount > 3) {
                            break;

                        }
				
					}
                    Trace.d(TAG, "==>loc GroupAdressesAsyncTask locationCount : " 
        					+ currentAddressCount); 
				
				}
			} catch (Exception e) {
				Trace.e(TAG, e.getMessage());
			} finally {
				if (mCursor != null)
					mCursor.close();
                 
			}
			return  currentAddressCount;
		}

        @SuppressLint("NewApi")
		@Override
        protected void onPostExecute(Integer result) {
        	// Runs on the UI thread. The header may have been rebound to another day while the
        	// query ran, so the text is applied only when the view's tag still equals this date;
        	// the cache is updated either way, storing NO_LOCATION when no name was found so the
        	// day is not queried again.
        	boolean isSameDate = address.getTag() == dateTakenString
        			|| (dateTakenString != null && dateTakenString.equals(address.getTag()));
        	if(result>1){
				if (isSameDate) {
					address.setText(location);
					address.setVisibility(View.VISIBLE);
					addressIcon.setVisibility(View.VISIBLE);
				}
	        	mGroupAdresses.put(dateTakenString, location.toString());
	            Trace.d(TAG, "GroupAdressesAsyncTask onPostExecute address : " 
	   					+ location); 
			}
			else
			{
				if (isSameDate) {
					address.setVisibility(View.GONE);
					addressIcon.setVisibility(View.GONE);
				}
				mGroupAdresses.put(dateTakenString, NO_LOCATION);
   	            Trace.d(TAG, "GroupAdressesAsyncTask onPostExecute NO_LOCATION...."); 
			}
        }
        
        
    }
}
