/*
 * Binds each Menu item to a row that shows its icon, its name and a check mark reflecting
 * isSelected, reusing a recycled row whenever the list supplies one.
 */
package com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.common.Menu;

import java.util.List;

/**
 * Adapter class for ListView
 *
 */
public class CustomDialogListMenuAdapter extends ArrayAdapter<Menu> {

    public CustomDialogListMenuAdapter(Context context, int resource,
                                       List<Menu> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is bound again; a new row is inflated, without a parent, only when none
        // is supplied.
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = LayoutInflater.from(getContext());
            v = vi.inflate(R.layout.rvf_custom_dialog_list_menu_item, null);
        }
        Menu menu = getItem(position);
        ImageView rvf_menu_icon = (ImageView) v
                .findViewById(R.id.rvf_menu_icon);
        TextView rvf_menu_text = (TextView) v.findViewById(R.id.rvf_menu_text);
        ImageView rvf_menu_select = (ImageView) v
                .findViewById(R.id.rvf_menu_select);

        // A null item leaves the row untouched, so a recycled row keeps the previous item's
        // content. Each view is null-checked, so a layout that lacks one of the three views still
        // binds the others.
        if (menu != null) {
            if (rvf_menu_icon != null) {
                rvf_menu_icon.setImageResource(menu.getIconResourceId());
            }
            if (rvf_menu_text != null) {
                rvf_menu_text.setText(menu.getName());
            }
            // Both branches set an image, so a recycled row never keeps a stale check mark.
            if (menu.isSelected() && rvf_menu_select != null) {
                rvf_menu_select.setImageResource(R.drawable.rvf_check_on);
            } else if (rvf_menu_select != null) {
                rvf_menu_select.setImageResource(R.drawable.rvf_check_off);
            }

        }
        return v;
    }

}
