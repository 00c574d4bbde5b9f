/*
 * Binds each FilterAsMenu item to a row showing its icon, its name and a radio indicator for
 * whether it is selected.
 */
package com.samsung.android.samsunggear360manager.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.android.samsunggear360manager.R;

import java.util.List;

public class CustomDialogFilterAsMenuAdapter extends ArrayAdapter<FilterAsMenu> {

    public CustomDialogFilterAsMenuAdapter(Context context, int resource,
            List<FilterAsMenu> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is. A new row is inflated from the row layout without a
        // parent, and the dialog uses this same path to measure row 0.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.custom_dialog_list_option_menu_item, null);
        }
        // The position indexes the list given to the constructor, which the caller may change
        // before calling notifyDataSetChanged.
        FilterAsMenu filterAsMenu = getItem(position);
        ImageView rvf_menu_icon = (ImageView) convertView
                .findViewById(R.id.rvf_menu_icon);
        TextView rvf_menu_text = (TextView) convertView
                .findViewById(R.id.rvf_menu_text);
        ImageView rvf_menu_select = (ImageView) convertView
                .findViewById(R.id.rvf_menu_select);

        rvf_menu_icon.setImageResource(filterAsMenu.getIconResourceId());
        rvf_menu_text.setText(filterAsMenu.getName());
        // Both branches set the image, so a recycled row never keeps the previous item's radio
        // state.
        if (filterAsMenu.isSelected()) {
            rvf_menu_select.setImageResource(R.drawable.manager_btn_radio_on);
        } else {
            rvf_menu_select.setImageResource(R.drawable.manager_btn_radio_off);
        }
        return convertView;

    }
}
