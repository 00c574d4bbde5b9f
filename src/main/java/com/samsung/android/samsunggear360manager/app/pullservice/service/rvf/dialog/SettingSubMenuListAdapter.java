/*
 * Lists the options of one settings submenu. Raw option values are turned into localized labels
 * according to a menu id given at construction, and the option equal to the current value is
 * highlighted. Each getView call inflates a new row and picks its label through a switch on the
 * menu id. It then compares the raw item with selectedValue to decide whether to apply the
 * selected text color.
 */
package com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.samsung.android.samsunggear360manager.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Adapter class for the Dialog SubMenu List View
 *
 */
public class SettingSubMenuListAdapter extends ArrayAdapter<String> {
    /**
     * An Activity rather than a plain Context, because getView uses its getLayoutInflater and
     * looks up label strings through it.
     */
    private final Activity context;
    /**
     * Raw option values; getView both converts them to labels and matches them against
     * selectedValue.
     */
    private final ArrayList<String> itemname;
    private final String selectedValue;

    /**
     * Picks the labeling rule in getView: 1 is power-off timeout, 2 is volume, 3 to 6 show the raw
     * text, and any other id sets no text.
     */
    private int mMenuID=0;
    public SettingSubMenuListAdapter(Activity context, int meunId,
                                     ArrayList<String> itemname, String selectedValue) {
        super(context, R.layout.settings_list_item_textview, itemname);
        this.context = context;
        this.itemname = itemname;
        this.selectedValue = selectedValue;
        this.mMenuID = meunId;

    }

    @Override
    @SuppressLint({"ViewHolder", "InflateParams", "ResourceAsColor"})
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A new row is inflated on every call; the recycled view argument is not used.
        View rowView = inflater.inflate(
                R.layout.settings_list_item_textview, null, true);
        TextView txtTitle = (TextView) rowView
                .findViewById(R.id.setting_list_item);
        switch (mMenuID) {
            case 1: {
                // Power off timeout
                String mPower = "";
                // Values are upper-cased with Locale.ENGLISH so matching is case-insensitive
                // without locale-specific case rules. For example, "5min" becomes "5MIN" and is
                // shown as the minutes-of-inactivity string formatted with 5. A value matching
                // none of the six options leaves mPower empty, so the row shows no text.
                if (itemname.get(position).toUpperCase(Locale.ENGLISH).equals("OFF")) {
                    mPower = context.getString(R.string.WS_OFF_SBODY);
                } else if (itemname.get(position).toUpperCase(Locale.ENGLISH).equals("1MIN")) {
                    mPower = context.getString(R.string.SS_1_MINUTE_OF_INACTIVITY_SBODY);
                } else if (itemname.get(position).toUpperCase(Locale.ENGLISH).equals("3MIN")) {
                    mPower = String.format(context.getString(R.string.SS_PD_MINUTES_OF_INACTIVITY_SBODY), 3);
                } else if (itemname.get(position).toUpperCase(Locale.ENGLISH).equals("5MIN")) {
                    mPower = String.format(context.getString(R.string.SS_PD_MINUTES_OF_INACTIVITY_SBODY), 5);
                } else if (itemname.get(position).toUpperCase(Locale.ENGLISH).equals("10MIN")) {
                    mPower = String.format(context.getString(R.string.SS_PD_MINUTES_OF_INACTIVITY_SBODY), 10);
                } else if (itemname.get(position).toUpperCase(Locale.ENGLISH).equals("30MIN")) {
                    mPower = String.format(context.getString(R.string.SS_PD_MINUTES_OF_INACTIVITY_SBODY), 30);
                }
                txtTitle.setText(mPower);
            }
            break;
            case 2: {
                // Volume
                if (itemname.get(position).trim().equalsIgnoreCase("Mid")) {
                    txtTitle.setText(R.string.SS_MEDIUM_M_VOLUME_SBODY);
                }
                if (itemname.get(position).trim().equalsIgnoreCase("High")) {
                    txtTitle.setText(R.string.SS_HIGH_M_VOLUME_SBODY);
                }
                if (itemname.get(position).trim().equalsIgnoreCase("Low")) {
                    txtTitle.setText(R.string.SS_LOW_M_VOLUME_SBODY);
                }
                if (itemname.get(position).trim().equalsIgnoreCase("Off")) {
                    txtTitle.setText(R.string.WS_OFF_SBODY);
                }
            }
            break;
            // Menus 3 to 6 display the raw option value unchanged.
            case 3:
                txtTitle.setText(itemname.get(position));
                break;

            case 4:
                txtTitle.setText(itemname.get(position));
                break;
            case 5:
                txtTitle.setText(itemname.get(position));
                break;
            case 6:
                txtTitle.setText(itemname.get(position));
                break;

            default:
                break;
        }

        // The comparison uses the raw value, not the displayed label, and is case-sensitive:
        // "5min" is highlighted only if selectedValue is exactly "5min". Rows that do not match
        // keep the layout's text color, and each match is also logged.
        if (selectedValue.equals(itemname.get(position))) {
            Log.d("selected item: ", selectedValue);
            txtTitle.setTextColor(getContext().getResources().getColor(
                    R.color.setting_sub_list_select_text_color));
        }

        return rowView;
    }
}
