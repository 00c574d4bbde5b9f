/*
 * Shows a titled list of filter choices with a close button, and sizes the list so at most five
 * rows are visible. The constructor builds the row adapter and keeps the caller's item click
 * listener and title. onCreate inflates the layout, wires these in, and fixes the list height from
 * one measured row. The caller owns the item list and the listener, and calls notifyDataSetChanged
 * after changing the items.
 */
package com.samsung.android.samsunggear360manager.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.samsung.android.samsunggear360manager.R;

import java.util.ArrayList;

public class CustomDialogFilterAsMenu extends Dialog {
    ListView rvf_itemListView;
    TextView rvf_itemtitle;
    Button option_menu_item_action;

    Context aContext;
    AdapterView.OnItemClickListener itemClickListener;
    String title;
    CustomDialogFilterAsMenuAdapter adapter;

    public CustomDialogFilterAsMenu(Context aContext,
            ArrayList<FilterAsMenu> rvf_item_list,
            AdapterView.OnItemClickListener itemClickListener, String rvf_tile) {
        super(aContext);
        this.aContext = aContext;
        // The adapter is created here, before onCreate, so notifyDataSetChanged works at any time.
        // setEnabled needs onCreate to have run, because the list view is only looked up there.
        this.adapter = new CustomDialogFilterAsMenuAdapter(getContext(),
                R.layout.custom_dialog_list_option_menu_item, rvf_item_list);
        this.itemClickListener = itemClickListener;
        this.title = rvf_tile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog_list_option_menu);
        rvf_itemtitle = (TextView) findViewById(R.id.rvf_itemtitle);
        rvf_itemListView = (ListView) findViewById(R.id.rvf_itemListView);
        option_menu_item_action = (Button) findViewById(R.id.option_menu_item_action);
        option_menu_item_action
                .setOnClickListener(mInternalButtonClickListener);
        rvf_itemtitle.setText(title);

        rvf_itemListView.setAdapter(adapter);
        // Item clicks go straight to the caller's listener, so updating the selection and closing
        // the dialog are left to that listener.
        rvf_itemListView.setOnItemClickListener(itemClickListener);

        // Height comes from row 0 measured with an unspecified spec (the value 0), on the
        // assumption that every row is as tall. For 8 rows of 100 px with a 2 px divider, the
        // height is 5*100 + 4*2 = 508 px, and the other rows scroll.
        if (adapter.getCount() > 5) {
            View item = adapter.getView(0, null, rvf_itemListView);
            item.measure(0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    item.getMeasuredHeight()
                            * 5
                            + (int) aContext.getResources().getDimension(
                                    R.dimen.rvf_itemListView_divider) * 4);

            rvf_itemListView.setLayoutParams(params);
        } else {
            View item = adapter.getView(0, null, rvf_itemListView);
            item.measure(0, 0);
            // Fits all rows exactly. For example, 3 rows of 100 px with a 2 px divider give 3*100
            // + 2*2 = 304 px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    adapter.getCount()
                            * item.getMeasuredHeight()
                            + (adapter.getCount() - 1)
                            * (int) aContext.getResources().getDimension(
                                    R.dimen.rvf_itemListView_divider));
            rvf_itemListView.setLayoutParams(params);
        }

    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    public void setEnabled(boolean enabled) {
        rvf_itemListView.setEnabled(enabled);
    }

    private View.OnClickListener mInternalButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only the close button is given this listener, and the id check confines the dismiss
            // to that button.
            if (view.getId() == R.id.option_menu_item_action) {
                CustomDialogFilterAsMenu.this.dismiss();
            }
        }
    };

}
