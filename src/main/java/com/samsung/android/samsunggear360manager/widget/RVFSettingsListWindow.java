/*
 * Shows a settings choice list as an overlay that already lives in the activity's layout, not in a
 * separate window. The constructor makes the overlay visible, rotates it, sizes it to the whole
 * screen and fills its list from a SettingSubMenuListAdapter. showAsDropDown then places the list
 * inside the overlay by setting its top margin from the anchor's screen position, and sets its
 * width to the widest row measured at construction. Hiding is only a visibility change: a touch or
 * click on the overlay, dismiss and destroy each set it to GONE, and isShowing reads that
 * visibility. Screen sizes come from LiveShutter's device width and height.
 */
package com.samsung.android.samsunggear360manager.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.LiveShutter;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.dialog.SettingSubMenuListAdapter;
import com.samsung.android.samsunggear360manager.util.Trace;

import java.util.ArrayList;

public class RVFSettingsListWindow implements View.OnTouchListener{


    private ListView mListView = null;
    /**
     * Captured at construction; multiplied by the row height dimension, it gives the list height
     * that decides whether the list goes above or below the anchor.
     */
    private int mItemCount;
    private SettingSubMenuListAdapter mAdapter;
    private RelativeLayout rvf_settings_list_popup_list_lay;

    private float rotation = 0;

    private Activity mActivity;
    private Trace.Tag TAG = Trace.Tag.RVF;
    /**
     * Widest row in pixels, measured once in the constructor and applied as the list width on each
     * showAsDropDown.
     */
    private int mViewMaxWidth = 0;


    public RVFSettingsListWindow(Activity mActivity, int MeunId,
            ArrayList<String> item, String selectedValue, float z_Rotation) {

        this.rotation = z_Rotation;
        this.mActivity = mActivity;
        mItemCount = item.size();

        rvf_settings_list_popup_list_lay = (RelativeLayout) mActivity
                .findViewById(R.id.rvf_settings_list_popup_list_lay);

        rvf_settings_list_popup_list_lay.setVisibility(View.VISIBLE);
        // Touches delivered to the overlay reach onTouch, which hides it and returns false, so the
        // click listener below can still run.
        rvf_settings_list_popup_list_lay.setOnTouchListener(this);

        rvf_settings_list_popup_list_lay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Trace.d(TAG, "==> A : Hide PopUp List");
                if (rvf_settings_list_popup_list_lay != null)
                    rvf_settings_list_popup_list_lay.setVisibility(View.GONE);
            }
        });

        rvf_settings_list_popup_list_lay.setRotation(rotation);

        LinearLayout.LayoutParams mFullParams;

        // The overlay covers the screen, and rotated by any non-zero whole angle its width and
        // height are swapped so it still covers it. A 1080x1920 screen gives a 1920x1080 overlay,
        // which turns back onto 1080x1920.
        if ((int) rotation == 0) {
            mFullParams = new LinearLayout.LayoutParams(LiveShutter.mDeviceWidth,
                    LiveShutter.mDeviceHeight);

        } else {
            mFullParams = new LinearLayout.LayoutParams(LiveShutter.mDeviceHeight,
                    LiveShutter.mDeviceWidth);
        }
        mFullParams.gravity = Gravity.CENTER;
        rvf_settings_list_popup_list_lay.setLayoutParams(mFullParams);


        mListView = (ListView) mActivity.findViewById(R.id.rvf_settings_listview_list);

        mAdapter = new SettingSubMenuListAdapter(mActivity, MeunId, item, selectedValue);

        // Measured with the application context, before the adapter is attached to the list.
        mViewMaxWidth= getMaxWidthView(mActivity.getApplicationContext(), mAdapter);
        mListView.setAdapter(mAdapter);

    }

    /**
     * Measures each row unconstrained and returns the widest, or 0 for an empty adapter. The
     * previous row view goes back in as convertView so the adapter can reuse one view. A throwaway
     * FrameLayout serves as parent, since these rows are never attached to the real list.
     */
    private int getMaxWidthView(Context mContext, SettingSubMenuListAdapter mAdapter) {
        int maxWidth = 0;
        View view = null;
        FrameLayout fakeParent = new FrameLayout(mContext);


        Trace.d(TAG, "==> A : List View : adapter.getCount() : " + mAdapter.getCount());


        for (int i = 0, count = mAdapter.getCount(); i < count; i++) {
            view = mAdapter.getView(i, view, fakeParent);
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int itemWidth = view.getMeasuredWidth();
            Trace.d(TAG, "==> A : List View : Width : " + itemWidth);

            if (itemWidth > maxWidth) {
                maxWidth = itemWidth;
            }
        }


        Trace.d(TAG, "==> A : List View : Max Width : " + maxWidth);

        return maxWidth;
    }


    public void showAsDropDown(View anchor, Context ctx) {

        if (mListView != null) {


            RelativeLayout.LayoutParams mParams;
            int[] location = new int[2];
            // The anchor position is in screen coordinates, while topMargin is set in the
            // overlay's rotated frame, so at 90 or -90 degrees the anchor's x feeds the vertical
            // margin.
            anchor.getLocationOnScreen(location);

            int mItemHeight = (int) mActivity.getResources().getDimension(
                    R.dimen.settings_listview_textview_height);
            int mTotalListViewHeight = mItemHeight * mItemCount;

            mParams = (RelativeLayout.LayoutParams) mListView.getLayoutParams();

            Trace.d(TAG, "==> A : Anchor View Position in Screan : X : " + location[0] + "  Y : "
                    + location[1]);

            if ((int) rotation == 0) {

                int mOffsetX = (int) ctx.getResources().getDimension(
                        R.dimen.settings_listview_popup_left_margin);
                int mOffsetY = (int) ctx.getResources().getDimension(
                        R.dimen.settings_listview_popup_top_margin);

                // The list goes above the anchor when it would run past the screen bottom. With
                // anchor y 1500, a margin of 20, five 100-pixel rows and a 1920 screen, the sum
                // 1500+20+500 = 2020 is too big. With an anchor height of 60, the margin is then
                // 1500+60-40-500 = 1020. With anchor y 800 the list fits, and its margin is 820.
                if (location[1] + mOffsetY + mTotalListViewHeight > LiveShutter.mDeviceHeight) {
                    Trace.d(TAG, "==> A : Popup Listview Will show in Top side");
                    mParams.topMargin = (location[1] + anchor.getHeight() - (mOffsetY * 2) - (mTotalListViewHeight));
                } else {
                    Trace.d(TAG, "==> A : Popup Listview Will show in Bottom side");
                    mParams.topMargin =  (location[1] + mOffsetY);
                }

            } else if ((int) rotation == 90) {

                // At 90 degrees the margins trade axes: the left margin is read as y and the top
                // margin as x.
                int mOffsetY = (int) ctx.getResources().getDimension(
                        R.dimen.settings_listview_popup_left_margin);
                int mOffsetX = (int) ctx.getResources().getDimension(
                        R.dimen.settings_listview_popup_top_margin);

                // If too little room lies before the anchor's x, the list goes to the far side.
                // With screen width 1080, anchor x 400, margin 20, anchor height 60 and a 500
                // list, 380 < 500, so the margin is 1080-(400-60+20+500)-20 = 200, unless that is
                // below the action bar height. With anchor x 700 the margin is 1080+20-700 = 400.
                if (location[0] - mOffsetX < mTotalListViewHeight) {
                    Trace.d(TAG, "==> A : Popup Listview Will show in Top side");
                    int mActionBarHeight= (int) ctx.getResources().getDimension(
                            R.dimen.rvf_actionbar_height);
                    // if top Action Bar Is present in Rotated Menu then following conditions
                    //  will take care of Menu postion
                    if (LiveShutter.mDeviceWidth - (location[0] - anchor.getHeight() + mOffsetX + mTotalListViewHeight)
                            - mOffsetX < mActionBarHeight) {

                        // keep prifix Top Marging of list view as Action Bar height
                        mParams.topMargin= mActionBarHeight;

                    } else {
                        mParams.topMargin = (LiveShutter.mDeviceWidth
                                - (location[0] - anchor.getHeight() + mOffsetX + mTotalListViewHeight)
                                - mOffsetX);
                    }

                } else {
                    Trace.d(TAG, "==> A : Popup Listview Will show in Bottom side");
                    mParams.topMargin = (LiveShutter.mDeviceWidth + mOffsetX - location[0]);
                }

            } else if ((int) rotation == -90) {


                int mOffsetX = (int) ctx.getResources().getDimension(
                        R.dimen.settings_listview_popup_left_margin);
                int mOffsetY = (int) ctx.getResources().getDimension(
                        R.dimen.settings_listview_popup_top_margin);


                // Mirrors the 90-degree case, measuring the room from the anchor's x to the screen
                // edge. With width 1080, anchor x 700, margin 20 and a 500 list, 360 < 500. With
                // anchor height 60 the candidate margin is 700+60-20-500 = 240, used unless the
                // action bar height is larger.
                if (LiveShutter.mDeviceWidth - location[0] - mOffsetX < mTotalListViewHeight) {
                    Trace.d(TAG, "==> A : Popup Listview Will show in Top side");

                    int mActionBarHeight= (int) ctx.getResources().getDimension(
                            R.dimen.rvf_actionbar_height);

                    // if top Action Bar Is present in Rotated Menu then following conditions
                    // will take care of Menu postion
                    if (mActionBarHeight > location[0] + anchor.getHeight() - mOffsetX
                            - mTotalListViewHeight) {

                        Trace.d(TAG, "==> A : Popup Listview Will show in Top side.. But top ActionBar Is there !!");
                        // keep prifix Top Marging of list view as Action Bar height
                        mParams.topMargin= mActionBarHeight;
                    } else {
                    mParams.topMargin = location[0] + anchor.getHeight() - mOffsetX - mTotalListViewHeight;
                    }

                } else {
                    Trace.d(TAG, "==> A : Popup Listview Will show in Bottom side");
                    // The top-margin dimension is added past the anchor's x; anchor x 200 and
                    // margin 20 give 220.
                    mParams.topMargin = (location[0] + mOffsetY);
                }

            }

            // set List Width to adjust to the content

            mParams.width= mViewMaxWidth;
            // The width is applied on every call, also for rotations other than 0, 90 and -90,
            // where topMargin keeps its previous value.
            Trace.d(TAG, "==> A : List View Width Set : " +  mParams.width);
            // The margin and width were changed on the list's existing params object, and
            // setLayoutParams requests a new layout with them.
            mListView.setLayoutParams(mParams);

        }
    }

    /**
     * Turns false after the overlay's own touch or click handlers hide it, as well as after
     * dismiss or destroy.
     */
    public boolean isShowing() {
        return rvf_settings_list_popup_list_lay != null ? rvf_settings_list_popup_list_lay
                .getVisibility() == View.VISIBLE : false;
    }

    public void dismiss() {
        if (rvf_settings_list_popup_list_lay != null)
            rvf_settings_list_popup_list_lay.setVisibility(View.GONE);
    }

    /**
     * Same as dismiss apart from the log line; the overlay stays in the layout, and the next
     * constructor call makes it visible again.
     */
    public void destroy() {
        Trace.d(TAG, "==> A : popup Now Destroyed");
        if (rvf_settings_list_popup_list_lay != null) {
            rvf_settings_list_popup_list_lay.setVisibility(View.GONE);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        if (mListView != null) {
            mListView.setOnItemClickListener(listener);
        }
    }

    public ListView getListView() {
        return mListView;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Hides on any touch action that reaches the overlay, including the first down, and
        // returns false so the event is not consumed.
        if (v.getId() == R.id.rvf_settings_list_popup_list_lay ) {

            Trace.d(TAG, "==> A : Hide PopUp List");
            if (rvf_settings_list_popup_list_lay != null)
                rvf_settings_list_popup_list_lay.setVisibility(View.GONE);
        }

        return false;
    }

}
