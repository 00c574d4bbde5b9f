/*
 * Shows a settings choice list in a PopupWindow whose content is rotated by the given z-rotation,
 * so the list reads upright on a rotated screen. The constructor inflates the layout, fills its
 * list from a SettingSubMenuListAdapter and prepares the window. Callers then size it with
 * setSize, show it with showAsDropDown or setMergin, and receive item clicks through
 * setOnItemClickListener. The rotation fixed at construction drives every later size and offset
 * choice, and any dismissal runs a listener that hides the list and calls destroy.
 */
package com.samsung.android.samsunggear360manager.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.dialog.SettingSubMenuListAdapter;
import com.samsung.android.samsunggear360manager.util.Trace;

import java.util.ArrayList;

public class RVFSettingsListPopupWindow {

    private PopupWindow mPopupWindow = null;
    private SettingSubMenuListAdapter mAdapter;
    private ListView mListView = null;
    /**
     * Compared only after an int cast, so 0.4 counts as 0 and the branches below match only whole
     * 0, 90 or -90 degrees.
     */
    private float rotation = 0;
    private RelativeLayout rvf_settings_list_popup_lay;
    private Trace.Tag TAG = Trace.Tag.RVF;

    public RVFSettingsListPopupWindow(Activity mActivity, int MeunId, ArrayList<String> item,
            String selectedValue, float z_Rotation) {
        rotation = z_Rotation;

        rvf_settings_list_popup_lay = (RelativeLayout) mActivity.getLayoutInflater().inflate(
                R.layout.rvf_settings_list_popup_window, null);
        // setRotation turns only the drawing, not the window bounds, which is why setSize swaps
        // width and height for a rotated window.
        rvf_settings_list_popup_lay.setRotation(rotation);

        mListView = (ListView) rvf_settings_list_popup_lay.findViewById(R.id.rvf_settings_listview);
        mAdapter = new SettingSubMenuListAdapter(mActivity, MeunId, item, selectedValue);
        mListView.setAdapter(mAdapter);

        mPopupWindow = new PopupWindow(mActivity);
        mPopupWindow.setContentView(rvf_settings_list_popup_lay);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        // With focus, outside touches and a background set, a touch outside the list or the back
        // key dismisses the popup and fires the listener below.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(
                mActivity.getResources().getColor(android.R.color.transparent)));

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {

                Trace.d(TAG, "==> A : Popup Dismiss . Distroy List...");
                if (mListView != null)
                    mListView.setVisibility(View.GONE);
                // Runs after every dismissal, whether it came from dismiss() or from an outside
                // touch.
                destroy();
            }
        });
    }

    public void setSize(int width, int height) {
        if (mPopupWindow != null) {
            // Any non-zero whole rotation swaps the sizes: setSize(300, 500) at 90 degrees gives a
            // window 500 wide and 300 high, matching the rotated content.
            if ((int) rotation == 0) {
                mPopupWindow.setWidth(width);
                mPopupWindow.setHeight(height);
            } else {
                mPopupWindow.setWidth(height);
                mPopupWindow.setHeight(width);
            }
        }
    }

    public void showAsDropDown(View anchor, Context ctx) {
        if (mPopupWindow != null) {
            int mOffsetX, mOffsetY;
            // Only 0, 90 and -90 degrees are handled; for any other rotation the window is not
            // shown.
            if ((int) rotation == 0) {
                mOffsetX = (int) ctx.getResources().getDimension(
                        R.dimen.settings_listview_popup_left_margin);
                mOffsetY = (int) ctx.getResources().getDimension(
                        R.dimen.settings_listview_popup_top_margin);

                // The y offset of showAsDropDown counts from the anchor's bottom edge, so
                // subtracting the anchor height puts the list top one margin below the anchor's
                // top; a margin of 20 and an anchor of 60 give -40.
                mOffsetY = mOffsetY - anchor.getHeight();
                Trace.d(TAG, "==> A : Popup : OffsetX : " + mOffsetX + "  offsetY : " + mOffsetY
                        + " anchor Width : " + anchor.getWidth() + "  anchor Height : "
                        + anchor.getHeight());
                mPopupWindow.showAsDropDown(anchor, mOffsetX, mOffsetY);
            } else if ((int) rotation == 90) {
                mOffsetX = (int) ctx.getResources().getDimension(
                        R.dimen.settings_listview_popup_top_margin);
                mOffsetY = (int) ctx.getResources().getDimension(
                        R.dimen.settings_listview_popup_left_margin);

                mOffsetY = mOffsetY - anchor.getHeight();
                // Shifts the window left by the top margin plus the list width dimension; a margin
                // of 20 and a width of 300 give an x offset of -320.
                mOffsetX = (mOffsetX * -1)
                        - (int) ctx.getResources().getDimension(
                                R.dimen.settings_listview_popup_width);

                Trace.d(
                        TAG,
                        "==> A : Popup : List view Width : " + (int) ctx.getResources().getDimension(
                                R.dimen.settings_listview_popup_width));

                Trace.d(TAG, "==> A : Popup : OffsetX : " + mOffsetX + "  offsetY : " + mOffsetY
                        + " anchor Width : " + anchor.getWidth() + "  anchor Height : "
                        + anchor.getHeight());

                mPopupWindow.showAsDropDown(anchor, mOffsetX, mOffsetY);

            } else if ((int) rotation == -90) {
                mOffsetX = (int) ctx.getResources().getDimension(
                        R.dimen.settings_listview_popup_left_margin);
                mOffsetY = (int) ctx.getResources().getDimension(
                        R.dimen.settings_listview_popup_top_margin);

                Trace.d(TAG, "==> A : Popup : OffsetX : " + mOffsetX + "  offsetY : " + mOffsetY
                        + " anchor Width : " + anchor.getWidth() + "  anchor Height : "
                        + anchor.getHeight());
                // The arguments are passed crosswise: the top margin becomes the x offset and the
                // left margin the y offset, with no anchor height subtracted.
                mPopupWindow.showAsDropDown(anchor, mOffsetY, mOffsetX);
            }

        }
    }

    public boolean isShowing() {
        return mPopupWindow != null ? mPopupWindow.isShowing() : false;
    }

    public void dismiss() {
        if (mPopupWindow != null)
            mPopupWindow.dismiss();
    }

    /**
     * Dismisses and clears the window only while it is showing; otherwise the reference stays, so
     * isShowing, dismiss and setSize still reach it.
     */
    public void destroy() {
        Trace.d(TAG, "==> A : popup Now Destroyed");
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

    public void setMergin(View anchor, Context ctx) {
        int mMarginLeft = (int) ctx.getResources().getDimension(
                R.dimen.settings_listview_popup_left_margin);
        int mMarginTop = (int) ctx.getResources().getDimension(
                R.dimen.settings_listview_popup_top_margin);

        // Places the window at the two margin dimensions from the top-left corner, with no
        // rotation handling, unlike showAsDropDown.
        mPopupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, mMarginLeft, mMarginTop);
    }

}
