/*
 * Shows a titled dialog that lists Menu items through CustomDialogListMenuAdapter and passes each
 * tap to the caller's item click listener. onCreate looks up the views and fixes the list height
 * from the measured first row, so that at most five rows are visible at once. notifyDataSetChanged
 * and setEnabled act on this state: the adapter exists from construction, but the ListView exists
 * only after onCreate.
 */
package com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.common.Menu;

import java.util.ArrayList;

/**
 * The dialog to show list menu.
 *
 */
public class CustomDialogListMenu extends Dialog {

    /**
     * The ListView for menu items
     */
    ListView rvf_itemListView;

    /**
     * The TextView for title
     */
    TextView rvf_itemtitle;

    /**
     * The Adapter for ListView
     */
    CustomDialogListMenuAdapter adapter;

    /**
     * The String for Title
     */
    String title;

    AdapterView.OnItemClickListener itemClickListener;

    Context aContext;

    /**
     * The adapter is built here, before onCreate, so notifyDataSetChanged can reach it at any
     * time; aContext is kept for reading the divider dimension.
     */
    public CustomDialogListMenu(Context context, ArrayList<Menu> items,
                                AdapterView.OnItemClickListener itemClickListener, String title) {
        super(context);
        aContext = context;
        adapter = new CustomDialogListMenuAdapter(getContext(),
                R.layout.rvf_custom_dialog_list_menu_item, items);
        this.itemClickListener = itemClickListener;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rvf_custom_dialog_list_menu);
        rvf_itemtitle = (TextView) findViewById(R.id.rvf_itemtitle);
        rvf_itemListView = (ListView) findViewById(R.id.rvf_itemListView);

        rvf_itemtitle.setText(title);

        rvf_itemListView.setAdapter(adapter);
        rvf_itemListView.setOnItemClickListener(itemClickListener);

        // The height is the first row, measured with unspecified size specs, times the visible row
        // count, plus the dividers between rows. Above five items the list is capped at five rows
        // and scrolls: a 100 px row with a 2 px divider gives 100*5 + 2*4 = 508.
        if (adapter.getCount() > 5) {
            View item = adapter.getView(0, null, rvf_itemListView);
            item.measure(0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (item.getMeasuredHeight())
                            * 5
                            + (int) aContext.getResources().getDimension(
                            R.dimen.rvf_itemListView_divider)
                            * 4);
            rvf_itemListView.setLayoutParams(params);
        } else {
            // Five or fewer items are shown in full: three 100 px rows with 2 px dividers give
            // 3*100 + 2*2 = 304. The float from getDimension is cast to int before multiplying.
            View item = adapter.getView(0, null, rvf_itemListView);
            item.measure(0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (adapter.getCount() * item.getMeasuredHeight())
                            + ((adapter.getCount() - 1) * (int) aContext.getResources().getDimension(
                            R.dimen.rvf_itemListView_divider)));
            rvf_itemListView.setLayoutParams(params);
        }

    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * rvf_itemListView is assigned in onCreate, so this only takes effect once the dialog has been
     * created.
     */
    public void setEnabled(boolean enabled) {
        rvf_itemListView.setEnabled(enabled);
    }
}
