/*
 * Shows a settings choice list in a PopupWindow, below the anchor when it fits and above it
 * otherwise. The constructor inflates the layout, fills the list from a SettingSubMenuListAdapter,
 * sets the list width to the widest measured row and prepares the window. showAsDropDown works out
 * a vertical offset from the anchor's screen position, the row count and AppGalleryActivity's
 * device height. Dismissal, by dismiss or by an outside touch, runs a listener that calls destroy.
 */
package com.samsung.android.samsunggear360manager.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.dialog.SettingSubMenuListAdapter;
import com.samsung.android.samsunggear360manager.util.Trace;

import java.util.ArrayList;

public class SettingsListPopupWindow {

    private PopupWindow mPopupWindow = null;
    private SettingSubMenuListAdapter mAdapter;
    private ListView mListView = null;
    private RelativeLayout mSettings_list_lay = null;

    private Activity mActivity;
    private Trace.Tag TAG = Trace.Tag.RVF;
    private int mViewMaxWidth = 0;
    /**
     * Row count from the constructor; multiplied by the row height dimension, it estimates the
     * list height.
     */
    private int mItemCount = 0;

    public SettingsListPopupWindow(Activity mActivity, int MeunId,
            ArrayList<String> item, String selectedValue) {

        this.mActivity = mActivity;
        mItemCount = item.size();

        mSettings_list_lay = (RelativeLayout) mActivity.getLayoutInflater().inflate(
                R.layout.settings_list_popup_window, null);
        mListView = (ListView) mSettings_list_lay.findViewById(R.id.settings_listview_list);
        mAdapter = new SettingSubMenuListAdapter(mActivity, MeunId, item, selectedValue);
        mListView.setAdapter(mAdapter);

        // Measured before the popup exists, and written into the list's own layout params as its
        // width.
        mViewMaxWidth = getMaxWidthView(mActivity.getApplicationContext(), mAdapter);

        RelativeLayout.LayoutParams mParams;
        mParams = (RelativeLayout.LayoutParams) mListView.getLayoutParams();
        mParams.width = mViewMaxWidth;
        mListView.setLayoutParams(mParams);

        Trace.d(TAG, "==> A : List View : Width : " + mParams.width);

        mPopupWindow = new PopupWindow(mActivity);
        mPopupWindow.setContentView(mSettings_list_lay);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        // Focus, outside touches and the background together let a touch outside the list dismiss
        // the popup, which runs the listener below.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(
                mActivity.getResources().getColor(android.R.color.transparent)));

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                Trace.d(TAG, "==> A : Popup Dismiss . Distroy List...");
                destroy();
            }
        });
    }

    /**
     * Measures each row unconstrained, reusing one view through convertView, and returns the
     * widest width, or 0 when there are no rows.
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

    public void setSize(int width, int height) {
        if (mPopupWindow != null) {
            mPopupWindow.setWidth(width);
            mPopupWindow.setHeight(height);
        }
    }

    public void showAsDropDown(View anchor, Context ctx) {
        if (mPopupWindow != null) {

            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            Trace.d(TAG, "==> A : positions x : " + location[0] + "  positions y : " + location[1]);

            int mItemHeight = (int) mActivity.getResources().getDimension(
                    R.dimen.settings_listview_textview_height);
            int mTotalListViewHeight = mItemHeight * mItemCount;

            Trace.d(TAG, "==> A : Popup Listview Total Height : " + mTotalListViewHeight);
            Trace.d(TAG, "==> A : Popup Listview Dispaly Height : "
                    + AppGalleryActivity.mDeviceHeight);

            int mOffsetX = (int) ctx.getResources().getDimension(
                    R.dimen.settings_listview_popup_left_margin);

            int mOffsetY = (int) ctx.getResources().getDimension(
                    R.dimen.settings_listview_popup_top_margin);

            int mActionBarHeight = (int) ctx.getResources().getDimension(
                    R.dimen.settings_listview_popup_top_actionbar);

            // There are three cases, shown here with a margin of 20, an anchor of 60 and four
            // 100-pixel rows (400) on a 1920 screen. At anchor y 1200, 1620 < 1920, so the list
            // goes below with an offset of 20-60 = -40, 20 below the anchor top. At y 1700 it does
            // not fit below. With a 100 action bar, 1700+60-20-100 = 1640 > 400, so the list goes
            // above with an offset of -40-400 = -440.
            if (location[1] + mOffsetY + mTotalListViewHeight < AppGalleryActivity.mDeviceHeight) {
                Trace.d(TAG, "==> A : Popup Listview Will show in Bottom side");
                mOffsetY = mOffsetY - anchor.getHeight();

            } else if ((location[1] + anchor.getHeight() - mOffsetY - mActionBarHeight) > mTotalListViewHeight) {
                Trace.d(TAG, "==> A : Popup Listview Will show in Top side");
                mOffsetY = mOffsetY * -2 - mTotalListViewHeight;
            } else {
                // When neither side has room, it falls back to the below placement.
                mOffsetY = mOffsetY - anchor.getHeight();
            }


            Trace.d(TAG, "==> A : Popup Listview OffsetX : " + mOffsetX + " : OffsetY : "
                    + mOffsetY);

            // Only the vertical offset is used; x is 0, so under Gravity.START the list lines up
            // with the anchor's start edge.
            mPopupWindow.showAsDropDown(anchor, 0, mOffsetY, Gravity.START);
        }
    }

    public boolean isShowing() {
        return mPopupWindow != null ? mPopupWindow.isShowing() : false;
    }

    public void dismiss() {
        if (mPopupWindow != null)
            mPopupWindow.dismiss();
    }

    public void destroy() {
        Trace.d(TAG, "==> A : popup Now Destroyed");
        // Dismisses and clears the window only while it reports showing; otherwise the reference
        // stays, so isShowing and dismiss keep working.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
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

}
