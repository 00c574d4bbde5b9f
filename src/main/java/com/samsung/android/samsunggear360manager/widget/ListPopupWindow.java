/*
 * Shows a growable list of strings in a PopupWindow built from an ArrayAdapter and an inflated
 * ListView. Callers fill it with addItem, empty it with clearItem, attach a click listener, then
 * show it below an anchor with showAsDropDown or at a fixed window offset with setMergin. destroy
 * empties and drops the adapter, unbinds the list and dismisses a showing popup, after which item
 * calls do nothing.
 */
package com.samsung.android.samsunggear360manager.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.util.Utils;

public class ListPopupWindow {
    
    private PopupWindow mPopupWindow = null;
    private ArrayAdapter<String> mAdapter = null;
    private ListView mListView = null;
    
    public ListPopupWindow(Activity activity) {
        // The adapter starts empty and renders rows with the simple_list_item layout.
        mAdapter = new ArrayAdapter<String>(activity, R.layout.simple_list_item);
          
        mListView = (ListView)activity.getLayoutInflater().inflate(R.layout.gallery_popup_window, null);
        mListView.setAdapter(mAdapter);
        
        mPopupWindow = new PopupWindow(activity);
        mPopupWindow.setContentView(mListView);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);        
    }
    
    public void addItem(String[] items) {
        if (mAdapter != null) {
            // Items are appended after any already present, so clearItem must come first to
            // replace the list; a null array throws here.
            for (String item : items) {
                mAdapter.add(item);
            }
        }
    }
    
    public void clearItem() {
        if (mAdapter != null) {
            mAdapter.clear();
        }
    }
    
    public void setSize(int width, int height) {
        if (mPopupWindow != null) {
            mPopupWindow.setWidth(width);
            mPopupWindow.setHeight(height);            
        }
    }
    
    
    public void showAsDropDown(View anchor) {
        if (mPopupWindow != null) {
            // Pixel offsets place the popup 7 left of the anchor and 10 up, overlapping its bottom
            // edge.
            mPopupWindow.showAsDropDown(anchor, -7, -10);
        }
    }
    
    public void popupwindow(){
    	
    }
    
    public boolean isShowing() {
        return mPopupWindow != null ? mPopupWindow.isShowing() : false;
    }
    
    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }    
    
    public void destroy() {
        if (mAdapter != null) {
            // Clearing before dropping the reference also empties the list view, which still holds
            // this adapter.
            mAdapter.clear();
            mAdapter = null;
        }
        Utils.unbindView(mListView);
        // Only a showing popup is dismissed and cleared; a hidden one stays assigned.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }
    
    
    public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
        if (mListView != null) {
            mListView.setOnItemClickListener(l);
        }
    }
    
    
    
    public ListView getListView() {
        return mListView;
    }

    public void setMergin(View anchor , Context context){
    	
    	// getDimension returns pixels as a float and the cast truncates, so 12.75 becomes 12.
    	int xPadding = (int)context.getResources().getDimension(R.dimen.gallery_spinner_action_popup_window_padding_x);
    	int yPadding = (int)context.getResources().getDimension(R.dimen.gallery_spinner_action_popup_window_padding_y);
    	
    	// This shows the popup, placed from the top-left of the anchor's window by the padding,
    	// not relative to the anchor itself.
    	mPopupWindow.showAtLocation(anchor, Gravity.TOP|Gravity.LEFT, xPadding, yPadding);
    }
    
    
}
