/*
 * Shows a string array as a single-choice dropdown in a PopupWindow, marking the row at
 * selectedPosition with a radio-on drawable and every other row with radio-off. The constructor
 * inflates the ListView, binds the inner adapter to the items and wraps the list in a touchable,
 * focusable popup. Callers then size it, attach a click listener and show it against an anchor.
 * selectedItem changes the shared selectedPosition and has the adapter redraw, so getView draws
 * the new marks. destroy drops the adapter, unbinds the list and dismisses a showing popup.
 */
package com.samsung.android.samsunggear360manager.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.util.Utils;

 public class BLRmodeListPopup {
    
    private PopupWindow mPopupWindow = null;
    private MyAdapter mAdapter = null;
    private ListView mListView = null;
    /**
     * Row index drawn as checked, read by the adapter's getView; it starts at the first row and is
     * not range-checked, so a value outside the item range leaves every row unchecked.
     */
    int selectedPosition = 0;
	/**
	 * Kept so the adapter can inflate row views with this activity's inflater.
	 */
	Activity activity;
    
    public BLRmodeListPopup(Activity activity,String[] items) {
    	this.activity=activity;	
        mListView = (ListView)activity.getLayoutInflater().inflate(R.layout.blr_mode_popup_window, null);
        
        mAdapter = new MyAdapter(items);
        mListView.setAdapter(mAdapter);
        
        mPopupWindow = new PopupWindow(activity);
        mPopupWindow.setContentView(mListView);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);        
    }
    
    public void selectedItem(int position) {
        if (mAdapter != null && mListView != null) {
        	// Refreshing rebinds the visible rows, so moving from 0 to 2 redraws row 0 with
        	// radio-off and row 2 with radio-on.
        	selectedPosition = position;
        	mAdapter.notifyDataSetChanged();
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
        	// Pixel offsets place the popup 10 left of the anchor's left edge and 10 below its
        	// bottom edge.
        	mPopupWindow.showAsDropDown(anchor,-10,10);
        }
    }
    
    public void popupwindow(){
    	
    }
    
    public boolean isShowing() {
        // Reports false once destroy has cleared the popup.
        return mPopupWindow != null ? mPopupWindow.isShowing() : false;
    }
    
    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }    
    
    public void destroy() {
        if (mAdapter != null) {
            mAdapter = null;
        }
        Utils.unbindView(mListView);
        // The popup reference is cleared only when it was showing; a hidden popup stays assigned.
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
    
    /**
     * Adapter over the fixed items array; each row id is simply its position.
     */
    private class MyAdapter extends BaseAdapter {
    	String [] items = null;
    	
        MyAdapter (String []mItems) {
            this.items = mItems;
        }
 
        @Override
        public int getCount() {
            // The items array must be non-null, or the list throws when it asks for the count.
            return items.length;
        }
 
        @Override
        public Object getItem(int position) {            
            return items[position];
        }
 
        @Override
        public long getItemId(int position) {
            return position;
        }
 
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows keep their old text, selected state and drawable, so both branches
            // below must reset all of them.
            if (convertView == null) {
                convertView = activity.getLayoutInflater().inflate(R.layout.simple_list_item_blr_radio, parent, false);  
            }
            // The row layout must contain android.R.id.text1; without it the row is returned
            // unfilled.
            TextView textViewItem = (TextView)convertView.findViewById(android.R.id.text1);
            if (textViewItem != null) {            	
            	
            	textViewItem.setText((items[position]).toString());
            	if (selectedPosition == position) {
                    textViewItem.setSelected(true);
                    textViewItem.setCompoundDrawablesWithIntrinsicBounds(0,  0,  R.drawable.manager_btn_radio_on, 0);
                } else {
                    textViewItem.setSelected(false);
                    textViewItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.manager_btn_radio_off, 0);
                }
            }
            return convertView;            
        }
    }
    
}
