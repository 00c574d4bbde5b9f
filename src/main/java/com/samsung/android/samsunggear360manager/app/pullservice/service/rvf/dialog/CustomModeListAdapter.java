/*
 * Supplies rows for the four camera modes. getView inflates a fresh row on every call and fills in
 * the name, description and icon from three static arrays, all indexed by the row position.
 * getItem and getItemId both return the position, because there is no model object per mode.
 */
package com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.android.samsunggear360manager.R;

/**
 * The List Adapter for the camera modes. Each item shows the mode name, its
 * image and a short description.
 *
 */
public class CustomModeListAdapter extends BaseAdapter {

    /**
     * Static, so each new adapter replaces the inflater for all instances; getView inflates
     * through whichever context was passed to the most recent constructor.
     */
    private static LayoutInflater inflater = null;

    /**
     * Stored here, but getView inflates through the static inflater rather than this field.
     */
    Context context;
    // Text for each items.
    public static int[] rvf_Mode_Text = {R.string.SS_VIDEO,
            R.string.SS_PHOTO_M_DEFAULTFILENAME,
            R.string.TS_TIME_LAPSE_BUTTON_ABB2,
            R.string.TS_VIDEO_LOOPING_BUTTON_ABB};

    // Images for each items.
    public static int[] rvf_Mode_Image = {R.drawable.camera_mode_ic_video,
            R.drawable.camera_mode_ic_photo,
            R.drawable.camera_mode_ic_time_lapse,
            R.drawable.camera_mode_ic_looping_video};

    // Short description for each item.
    public static int[] rvf_Mode_Text_Desc = {
            R.string.SS_RECORD_360_OR_180_VIDEOS,
            R.string.SS_TAKE_360_OR_180_PICTURES,
            R.string.SS_RECORD_360_OR_180_TIME_LAPSE_VIDEOS_SET_THE_INTERVAL_BETWEEN_EACH_PICTURE_MSG,
            R.string.SS_RECORD_360_OR_180_VIDEOS_TO_SAVE_TIME_AND_STORAGE_SPACE_SELECT_A_TIME_TO_RECORD_A_VIDEO_MSG};

    /**
     * Builds the shared inflater from this context.
     */
    public CustomModeListAdapter(Context context) {

        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        // The row count comes from the names array alone, so the images and descriptions arrays
        // must hold entries in the same order and be at least as long for getView to index them.
        return rvf_Mode_Text.length;
    }

    @Override
    public Object getItem(int position) {
        // The position itself, boxed as an Integer, stands in for the item.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds a row's views only for the duration of one getView call; it is never attached to the
     * row as a tag.
     */
    public class Holder {
        TextView rvf_mode_list_name;
        TextView rvf_mode_list_description;
        ImageView img;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new holder is made per call, matching the fresh row inflated below.
        Holder holder = new Holder();

        View rowView;

        // A new row view is inflated for every call.
        rowView = inflater.inflate(
                R.layout.rvf_mode_listed_item, null);

        holder.rvf_mode_list_name = (TextView) rowView
                .findViewById(R.id.rvf_mode_list_name);
        holder.rvf_mode_list_description = (TextView) rowView
                .findViewById(R.id.rvf_mode_list_description);
        holder.img = (ImageView) rowView.findViewById(R.id.list_imageView1);
        // The position selects the same index in all three arrays: position 1 gives the photo
        // name, the picture description and the photo icon.
        holder.rvf_mode_list_name.setText(rvf_Mode_Text[position]);
        holder.rvf_mode_list_description.setText(rvf_Mode_Text_Desc[position]);
        holder.img.setImageResource(rvf_Mode_Image[position]);
        return rowView;
    }

}
