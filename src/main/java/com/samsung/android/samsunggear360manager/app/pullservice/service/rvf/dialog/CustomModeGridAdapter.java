package com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.dialog;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.android.samsunggear360manager.R;

/**
 * The Grid Adapter will be responsible for the showing image on Grid View and the text below that Image View.
 *
 */
public class CustomModeGridAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The text, image and pressed-image arrays are read by the same position, so they must keep
     * equal length and order; the count comes from the text array.
     */
    int[] rvf_Mode_Text = {R.string.SS_VIDEO, R.string.SS_PHOTO_M_DEFAULTFILENAME,
            R.string.TS_TIME_LAPSE_BUTTON_ABB2, R.string.TS_VIDEO_LOOPING_BUTTON_ABB};
    int[] rvf_Mode_images = {R.drawable.camera_mode_ic_video,
            R.drawable.camera_mode_ic_photo,
            R.drawable.camera_mode_ic_time_lapse,
            R.drawable.camera_mode_ic_looping_video};
    int[] rvf_Mode_images_press = {R.drawable.camera_mode_ic_video_pressed,
            R.drawable.camera_mode_ic_photo_pressed,
            R.drawable.camera_mode_ic_time_lapse_pressed,
            R.drawable.camera_mode_ic_looping_video_press};
    /**
     * Defaults to 0, so the first mode is highlighted until setSelected is called.
     */
    private int modeId;

    // Gets the context so it can be used later
    public CustomModeGridAdapter(Context c) {
        mContext = c;
    }

    // Total number of things contained within the adapter
    @Override
    public int getCount() {
        return rvf_Mode_Text.length;
    }

    // Require for structure, not really used in my code.
    @Override
    public Object getItem(int position) {
        return null;
    }

    // Require for structure, not really used in my code. Can
    // be used to get the id of an item in the adapter for
    // manual control.
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View grid;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A cell is built once; a recycled view is bound again to this position.
        if (convertView == null) {

            grid = new View(mContext);
            grid = inflater.inflate(R.layout.rvf_mode_grid_single_item, null);
            // Non-clickable so that touches reach the GridView's item click handling.
            grid.setClickable(false);
        } else {
            grid = convertView;
        }
        TextView rvf_mode_grid_text = (TextView) grid
                .findViewById(R.id.rvf_mode_grid_text);
        ImageView rvf_mode_grid_image = (ImageView) grid
                .findViewById(R.id.rvf_mode_grid_image);
        rvf_mode_grid_text.setText(rvf_Mode_Text[position]);

        StateListDrawable states = new StateListDrawable();

        // StateListDrawable uses the first matching state, so pressed goes before focused and
        // the empty default state goes last.
        states.addState(new int[]{android.R.attr.state_pressed},
                grid.getResources().getDrawable(
                        rvf_Mode_images_press[position]));
        states.addState(new int[]{android.R.attr.state_focused},
                grid.getResources().getDrawable(
                        rvf_Mode_images[position]));
        states.addState(new int[]{},
                grid.getResources().getDrawable(
                        rvf_Mode_images[position]));

        rvf_mode_grid_image.setImageDrawable(states);
        // The selected mode gets the pressed image as a plain drawable, replacing the state
        // list, so its look does not change on press.
        if (position == modeId) {
            rvf_mode_grid_image.setImageDrawable(grid.getResources()
                    .getDrawable(rvf_Mode_images_press[position]));
        }

        return grid;
    }

    /**
     * Affects the cells bound after the call.
     */
    public void setSelected(int id) {
        modeId = id;
    }
}
