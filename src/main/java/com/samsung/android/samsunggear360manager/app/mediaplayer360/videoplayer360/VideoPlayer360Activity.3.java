package com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;

/**
 * Player screen whose control layout is rebuilt in code for the current orientation by
 * guiSpecOnConfigChange. It also receives clicks and touches as a listener.
 */
public class VideoPlayer360Activity extends BaseGalleryActivity
        implements View.OnClickListener, View.OnTouchListener {

    private Context mContext;
    float scale;
    /**
     * Read only in the landscape branch, where it picks ll_play's right margin.
     */
    private boolean dualLense;

    /**
     * Lays out the player's controls for the current orientation, sizing them in dp.
     */
    public void guiSpecOnConfigChange(){

        // The orientation comes from the current resources, so it reflects whatever configuration
        // is in effect when this is called. For any other value, such as an undefined orientation,
        // neither branch runs: no view is touched and mOrientationPortrait keeps its previous
        // value.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            // This is set before any view is looked up. If a later findViewById returns null and
            // throws, the flag already says landscape even though the layout is only partly
            // changed.
            mOrientationPortrait = false;

            // land_seek_bar
            findViewById(R.id.port_seekbar).setVisibility(View.GONE);
            // The other seekbar is hidden and this one shown on every call, so only one is ever
            // visible and repeated calls give the same result.
            findViewById(R.id.land_seekbar).setVisibility(View.VISIBLE);

            // mContext must be assigned before this runs. Every size below is dp times density
            // plus 0.5, and the int cast then truncates, which rounds to the nearest pixel. For
            // example, 49 dp at density 1.5 is 73.5 + 0.5 = 74 px, and at density 2.0 it is 98.5,
            // which truncates to 98 px. This rounding holds only because every constant here is
            // positive.
            float scale = mContext.getResources().getDisplayMetrics().density;

            // ll_reset
            RelativeLayout.LayoutParams params_ll_reset = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params_ll_reset.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params_ll_reset.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // 49 dp is the 48 dp top bar height plus 1 dp, so ll_reset sits just below
            // ll_top_panel_v.
            params_ll_reset.topMargin = (int) (49 * scale + 0.5f);
            params_ll_reset.leftMargin = (int) (10 * scale + 0.5f);
            // Each call builds a fresh LayoutParams and replaces the view's whole set, so any rule
            // or margin from the XML layout that is not re-added here is lost. Each view must also
            // sit directly inside a RelativeLayout, because a parent of another type casts its
            // children's params to its own class. Both branches must keep setting the same ids, or
            // the other orientation keeps stale params.
            findViewById(R.id.ll_reset).setLayoutParams(params_ll_reset);

            // ll_top_panel_v
            RelativeLayout.LayoutParams params_top_bar = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params_top_bar.height = (int) (48 * scale + 0.5f);
            params_top_bar.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            findViewById(R.id.ll_top_panel_v).setLayoutParams(params_top_bar);

            // rl_bottom_panel
            RelativeLayout.LayoutParams params_bottom_bar_full = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // 115 dp is rl_bottom_panel_v's 63 dp plus the 52 dp ll_mute row height used in
            // landscape.
            params_bottom_bar_full.height = (int) (115 * scale + 0.5f);
            params_bottom_bar_full.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.rl_bottom_panel).setLayoutParams(params_bottom_bar_full);

            // rl_bottom_panel_v
            RelativeLayout.LayoutParams params_bottom_bar = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params_bottom_bar.height = (int) (63 * scale + 0.5f);
            params_bottom_bar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.rl_bottom_panel_v).setLayoutParams(params_bottom_bar);

            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;

            // llVolumeController
            RelativeLayout.LayoutParams params_ll_volume = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params_ll_volume.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params_ll_volume.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params_ll_volume.topMargin = (int) (48 * scale + 0.5f);
            params_ll_volume.rightMargin = (int) (19 * scale + 0.5f);
            // 104 dp lifts the volume controller within the 115 dp rl_bottom_panel, leaving 11 dp
            // of the panel's top above its bottom edge.
            params_ll_volume.bottomMargin = (int) (104 * scale + 0.5f);
            findViewById(R.id.llVolumeController).setLayoutParams(params_ll_volume);

            // ll_motion
            RelativeLayout.LayoutParams params_ll_motion = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params_ll_motion.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params_ll_motion.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params_ll_motion.width = (int) (52 * scale + 0.5f);
            params_ll_motion.height = (int) (51 * scale + 0.5f);
            params_ll_motion.leftMargin = (int) (8 * scale + 0.5f);
            params_ll_motion.bottomMargin = (int) (12 * scale + 0.5f);
            findViewById(R.id.ll_motion).setLayoutParams(params_ll_motion);

            // btn_motion
            RelativeLayout.LayoutParams params_btn_motion = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params_btn_motion.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params_btn_motion.width = (int) (30 * scale + 0.5f);
            params_btn_motion.height = (int) (30 * scale + 0.5f);
            // The icon occupies 12 to 42 dp from the top of ll_motion, while tv_motion starts at
            // 37 dp.
            params_btn_motion.topMargin = (int) (12 * scale + 0.5f);
            findViewById(R.id.btn_motion).setLayoutParams(params_btn_motion);

            // tv_motion
            RelativeLayout.LayoutParams params_tv_motion = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params_tv_motion.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params_tv_motion.height = (int) (14 * scale + 0.5f);
            // The 37 dp top margin plus the 14 dp height gives 51 dp, so the label's bottom edge
            // meets the bottom of the 51 dp ll_motion.
            params_tv_motion.topMargin = (int) (37 * scale + 0.5f);
            findViewById(R.id.tv_motion).setLayoutParams(params_tv_motion);

            // ll_switch
            RelativeLayout.LayoutParams params_ll_switch = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params_ll_switch.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params_ll_switch.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params_ll_switch.width = (int) (52 * scale + 0.5f);
            params_ll_switch.height = (int) (51 * scale + 0.5f);
            params_ll_switch.rightMargin = (int) (8 * scale + 0.5f);
            params_ll_switch.bottomMargin = (int) (12 * scale + 0.5f);
            findViewById(R.id.ll_switch).setLayoutParams(params_ll_switch);

            // btn_list
            RelativeLayout.LayoutParams params_btn_list = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params_btn_list.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params_btn_list.width = (int) (30 * scale + 0.5f);
            params_btn_list.height = (int) (30 * scale + 0.5f);
            params_btn_list.topMargin = (int) (12 * scale + 0.5f);
            findViewById(R.id.btn_list).setLayoutParams(params_btn_list);

            // tv_list
            RelativeLayout.LayoutParams params_tv_list = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params_tv_list.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params_tv_list.height = (int) (14 * scale + 0.5f);
            // The same 37 + 14 = 51 dp fit as tv_motion, inside the 51 dp ll_switch.
            params_tv_list.topMargin = (int) (37 * scale + 0.5f);
            findViewById(R.id.tv_list).setLayoutParams(params_tv_list);

            // ll_play
            RelativeLayout.LayoutParams params_ll_play = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params_ll_play.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params_ll_play.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // 156 dp is three 52 dp cells side by side: ll_rewButton, ll_play_pause and
            // ll_ffButton. Changing one cell's width without this total makes the cells overlap or
            // leave a gap.
            params_ll_play.width = (int) (156 * scale + 0.5f);
            params_ll_play.height = (int) (63 * scale + 0.5f);
            // In landscape, ll_play and ll_switch are both aligned to the parent's bottom-right
            // corner. When dualLense is true, the 60 dp margin equals ll_switch's 52 dp width plus
            // its 8 dp right margin, so ll_play ends exactly where ll_switch begins. Otherwise it
            // uses the same 8 dp right edge as ll_switch.
            if(dualLense)
                params_ll_play.rightMargin = (int) (60 * scale + 0.5f);
            else
                params_ll_play.rightMargin = (int) (8 * scale + 0.5f);
            findViewById(R.id.ll_play).setLayoutParams(params_ll_play);

            // ll_rewButton
            RelativeLayout.LayoutParams params_ll_rewButton = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params_ll_rewButton.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params_ll_rewButton.width = (int) (52 * scale + 0.5f);
            params_ll_rewButton.height = (int) (63 * scale + 0.5f);
            findViewById(R.id.ll_rewButton).setLayoutParams(params_ll_rewButton);

            // rewButton
            RelativeLayout.LayoutParams lpRewind = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // In landscape the 26 dp icon is centered in its 52 x 63 dp cell, which leaves 13 dp
            // on each side and 18.5 dp above and below.
            lpRewind.addRule(RelativeLayout.CENTER_IN_PARENT);
            lpRewind.width = (int) (26 * scale + 0.5f);
            lpRewind.height = (int) (26 * scale + 0.5f);
            findViewById(R.id.rewButton).setLayoutParams(lpRewind);

            // ll_ffButton
            RelativeLayout.LayoutParams params_ll_ffButton = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params_ll_ffButton.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params_ll_ffButton.width = (int) (52 * scale + 0.5f);
            params_ll_ffButton.height = (int) (63 * scale + 0.5f);
            findViewById(R.id.ll_ffButton).setLayoutParams(params_ll_ffButton);

            // ffButton
            RelativeLayout.LayoutParams lpFastForward = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lpFastForward.addRule(RelativeLayout.CENTER_IN_PARENT);
            lpFastForward.width = (int) (26 * scale + 0.5f);
            lpFastForward.height = (int) (26 * scale + 0.5f);
            findViewById(R.id.ffButton).setLayoutParams(lpFastForward);

            // play, pause
            RelativeLayout.LayoutParams ll_play_pause = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            ll_play_pause.addRule(RelativeLayout.CENTER_IN_PARENT);
            ll_play_pause.width = (int) (52 * scale + 0.5f);
            ll_play_pause.height = (int) (63 * scale + 0.5f);
            findViewById(R.id.ll_play_pause).setLayoutParams(ll_play_pause);

            RelativeLayout.LayoutParams lpPlayPause = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lpPlayPause.addRule(RelativeLayout.CENTER_IN_PARENT);
            // The 41 dp play/pause image is larger than the 26 dp rewind and fast-forward icons,
            // and all three are centered in cells of the same 52 x 63 dp.
            lpPlayPause.width = (int) (41 * scale + 0.5f);
            lpPlayPause.height = (int) (41 * scale + 0.5f);
            findViewById(R.id.img_play_pause).setLayoutParams(lpPlayPause);

            // ll_mute
            RelativeLayout.LayoutParams ll_mute = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // The row spans the parent width minus 8 dp on each side, with ll_btn_rotate pinned to
            // its left and ll_btn_mute to its right.
            ll_mute.height = (int) (52 * scale + 0.5f);
            ll_mute.leftMargin = (int) (8 * scale + 0.5f);
            ll_mute.rightMargin = (int) (8 * scale + 0.5f);
            findViewById(R.id.ll_mute).setLayoutParams(ll_mute);

            // ll_btn_rotate
            RelativeLayout.LayoutParams ll_btn_rotate = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            ll_btn_rotate.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            ll_btn_rotate.width = (int) (52 * scale + 0.5f);
            ll_btn_rotate.height = (int) (52 * scale + 0.5f);
            findViewById(R.id.ll_btn_rotate).setLayoutParams(ll_btn_rotate);

            // btn_rotate
            RelativeLayout.LayoutParams btn_rotate = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            btn_rotate.addRule(RelativeLayout.CENTER_IN_PARENT);
            btn_rotate.width = (int) (30 * scale + 0.5f);
            btn_rotate.height = (int) (30 * scale + 0.5f);
            findViewById(R.id.btn_rotate).setLayoutParams(btn_rotate);

            // ll_btn_mute
            RelativeLayout.LayoutParams ll_btn_mute = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            ll_btn_mute.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ll_btn_mute.width = (int) (52 * scale + 0.5f);
            ll_btn_mute.height = (int) (52 * scale + 0.5f);
            findViewById(R.id.ll_btn_mute).setLayoutParams(ll_btn_mute);

            // btn_mute
            RelativeLayout.LayoutParams btn_mute = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            btn_mute.addRule(RelativeLayout.CENTER_IN_PARENT);
            btn_mute.width = (int) (30 * scale + 0.5f);
            btn_mute.height = (int) (30 * scale + 0.5f);
            findViewById(R.id.btn_mute).setLayoutParams(btn_mute);

            // speed_text
            RelativeLayout.LayoutParams speed_text = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            speed_text.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            speed_text.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // 68 dp places speed_text 5 dp above the 63 dp rl_bottom_panel_v set above; the panel
            // and this margin must change together.
            speed_text.bottomMargin = (int) (68 * scale + 0.5f);
            findViewById(R.id.speed_text).setLayoutParams(speed_text);

            // rl_switch_view_layout
            RelativeLayout.LayoutParams rl_switch_view_layout = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            rl_switch_view_layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // The switch view and img_picker use ALIGN_PARENT_END, which follows layout direction,
            // while their margins are set as rightMargin.
            rl_switch_view_layout.addRule(RelativeLayout.ALIGN_PARENT_END);
            rl_switch_view_layout.bottomMargin = (int) (50 * scale + 0.5f);
            rl_switch_view_layout.rightMargin = (int) (6 * scale + 0.5f);
            findViewById(R.id.switch_view_layout).setLayoutParams(rl_switch_view_layout);

            // img_picker
            RelativeLayout.LayoutParams img_picker = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            img_picker.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            img_picker.addRule(RelativeLayout.ALIGN_PARENT_END);
            img_picker.width = (int) (10 * scale + 0.5f);
            img_picker.height = (int) (7 * scale + 0.5f);
            // img_picker and switch_view_layout share the bottom-end corner. The 23 dp margin sets
            // the picker 17 dp further in than the switch view's 6 dp margin.
            img_picker.rightMargin = (int) (23 * scale + 0.5f);
            findViewById(R.id.img_picker).setLayoutParams(img_picker);



        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            mOrientationPortrait = true;

            // port_seek_bar
            findViewById(R.id.land_seekbar).setVisibility(View.GONE);
            findViewById(R.id.port_seekbar).setVisibility(View.VISIBLE);

            float scale = mContext.getResources().getDisplayMetrics().density;

            // ll_reset
            RelativeLayout.LayoutParams params_ll_reset = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params_ll_reset.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params_ll_reset.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // 57 dp is the 56 dp portrait top bar plus 1 dp, the same offset used in landscape.
            params_ll_reset.topMargin = (int) (57 * scale + 0.5f);
            params_ll_reset.leftMargin = (int) (10 * scale + 0.5f);
            findViewById(R.id.ll_reset).setLayoutParams(params_ll_reset);

            // ll_top_panel_v
            RelativeLayout.LayoutParams params_top_bar = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params_top_bar.height = (int) (56 * scale + 0.5f);
            params_top_bar.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            findViewById(R.id.ll_top_panel_v).setLayoutParams(params_top_bar);

            // rl_bottom_panel
            RelativeLayout.LayoutParams params_bottom_bar_full = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // 172 dp is rl_bottom_panel_v's 110 dp plus the 62 dp ll_mute row height used in
            // portrait.
            params_bottom_bar_full.height = (int) (172 * scale + 0.5f);
            params_bottom_bar_full.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.rl_bottom_panel).setLayoutParams(params_bottom_bar_full);

            // rl_bottom_panel_v
            RelativeLayout.LayoutParams params_bottom_bar = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params_bottom_bar.height = (int) (110 * scale + 0.5f);
            params_bottom_bar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.rl_bottom_panel_v).setLayoutParams(params_bottom_bar);

            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;

            // llVolumeController
            RelativeLayout.LayoutParams params_ll_volume = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params_ll_volume.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params_ll_volume.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params_ll_volume.height = (int) (276 * scale + 0.5f);
            params_ll_volume.rightMargin = (int) (28 * scale + 0.5f);
            // 156 dp lifts the controller within the 172 dp portrait rl_bottom_panel, leaving 16
            // dp of the panel's top above its bottom edge.
            params_ll_volume.bottomMargin = (int) (156 * scale + 0.5f);
            findViewById(R.id.llVolumeController).setLayoutParams(params_ll_volume);

            // ll_motion
            RelativeLayout.LayoutParams params_ll_motion = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params_ll_motion.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params_ll_motion.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params_ll_motion.width = (int) (82 * scale + 0.5f);
            params_ll_motion.height = (int) (57 * scale + 0.5f);
            params_ll_motion.leftMargin = (int) (2 * scale + 0.5f);
            params_ll_motion.bottomMargin = (int) (12 * scale + 0.5f);
            findViewById(R.id.ll_motion).setLayoutParams(params_ll_motion);

            // btn_motion
            RelativeLayout.LayoutParams params_btn_motion = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params_btn_motion.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params_btn_motion.width = (int) (32 * scale + 0.5f);
            params_btn_motion.height = (int) (32 * scale + 0.5f);
            params_btn_motion.topMargin = (int) (13 * scale + 0.5f);
            findViewById(R.id.btn_motion).setLayoutParams(params_btn_motion);

            // tv_motion
            RelativeLayout.LayoutParams params_tv_motion = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params_tv_motion.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params_tv_motion.height = (int) (14 * scale + 0.5f);
            // 43 + 14 = 57 dp, so the label ends at the bottom of the 57 dp portrait ll_motion.
            params_tv_motion.topMargin = (int) (43 * scale + 0.5f);
            findViewById(R.id.tv_motion).setLayoutParams(params_tv_motion);

            // ll_switch
            RelativeLayout.LayoutParams params_ll_switch = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params_ll_switch.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params_ll_switch.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params_ll_switch.width = (int) (82 * scale + 0.5f);
            params_ll_switch.height = (int) (57 * scale + 0.5f);
            params_ll_switch.rightMargin = (int) (2 * scale + 0.5f);
            params_ll_switch.bottomMargin = (int) (12 * scale + 0.5f);
            findViewById(R.id.ll_switch).setLayoutParams(params_ll_switch);

            // btn_list
            RelativeLayout.LayoutParams params_btn_list = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params_btn_list.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params_btn_list.width = (int) (32 * scale + 0.5f);
            params_btn_list.height = (int) (32 * scale + 0.5f);
            params_btn_list.topMargin = (int) (13 * scale + 0.5f);
            findViewById(R.id.btn_list).setLayoutParams(params_btn_list);

            // tv_list
            RelativeLayout.LayoutParams params_tv_list = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params_tv_list.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params_tv_list.height = (int) (14 * scale + 0.5f);
            // The same 43 + 14 = 57 dp fit inside the 57 dp portrait ll_switch.
            params_tv_list.topMargin = (int) (43 * scale + 0.5f);
            findViewById(R.id.tv_list).setLayoutParams(params_tv_list);

            // ll_play
            RelativeLayout.LayoutParams params_ll_play = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params_ll_play.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // ll_play is centered horizontally in portrait, so dualLense has no effect on this
            // branch.
            params_ll_play.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // 192 dp is three 64 dp cells, matching the portrait widths of ll_rewButton,
            // ll_play_pause and ll_ffButton.
            params_ll_play.width = (int) (192 * scale + 0.5f);
            params_ll_play.height = (int) (57 * scale + 0.5f);
            params_ll_play.bottomMargin = (int) (12 * scale + 0.5f);
            findViewById(R.id.ll_play).setLayoutParams(params_ll_play);

            // ll_rewButton
            RelativeLayout.LayoutParams params_ll_rewButton = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params_ll_rewButton.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params_ll_rewButton.width = (int) (64 * scale + 0.5f);
            params_ll_rewButton.height = (int) (57 * scale + 0.5f);
            findViewById(R.id.ll_rewButton).setLayoutParams(params_ll_rewButton);

            // rewButton
            RelativeLayout.LayoutParams lpRewind = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lpRewind.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lpRewind.width = (int) (32 * scale + 0.5f);
            lpRewind.height = (int) (32 * scale + 0.5f);
            // In portrait the icons are pinned from the top rather than centered: 13 dp plus the
            // 32 dp icon leaves 12 dp below it in the 57 dp cell. The same spacing is used for
            // ffButton, btn_motion and btn_list.
            lpRewind.topMargin = (int) (13 * scale + 0.5f);
            findViewById(R.id.rewButton).setLayoutParams(lpRewind);

            // ll_ffButton
            RelativeLayout.LayoutParams params_ll_ffButton = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params_ll_ffButton.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params_ll_ffButton.width = (int) (64 * scale + 0.5f);
            params_ll_ffButton.height = (int) (57 * scale + 0.5f);
            findViewById(R.id.ll_ffButton).setLayoutParams(params_ll_ffButton);

            // ffButton
            RelativeLayout.LayoutParams lpFastForward = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lpFastForward.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lpFastForward.width = (int) (32 * scale + 0.5f);
            lpFastForward.height = (int) (32 * scale + 0.5f);
            lpFastForward.topMargin = (int) (13 * scale + 0.5f);
            findViewById(R.id.ffButton).setLayoutParams(lpFastForward);

            // play, pause
            RelativeLayout.LayoutParams ll_play_pause = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            ll_play_pause.addRule(RelativeLayout.CENTER_IN_PARENT);
            ll_play_pause.width = (int) (64 * scale + 0.5f);
            ll_play_pause.height = (int) (57 * scale + 0.5f);
            ll_play_pause.topMargin = (int) (1 * scale + 0.5f);
            findViewById(R.id.ll_play_pause).setLayoutParams(ll_play_pause);

            RelativeLayout.LayoutParams lpPlayPause = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The 56 dp image is centered only horizontally, with no top margin, so it starts at
            // the top of the 57 dp ll_play_pause and leaves 1 dp below it.
            lpPlayPause.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lpPlayPause.width = (int) (56 * scale + 0.5f);
            lpPlayPause.height = (int) (56 * scale + 0.5f);
            findViewById(R.id.img_play_pause).setLayoutParams(lpPlayPause);

            // ll_mute
            RelativeLayout.LayoutParams ll_mute = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // 62 dp matches the height of the ll_btn_rotate and ll_btn_mute cells, so both fill
            // the row. The landscape branch keeps the same match with 52 dp.
            ll_mute.height = (int) (62 * scale + 0.5f);
            ll_mute.leftMargin = (int) (10 * scale + 0.5f);
            ll_mute.rightMargin = (int) (10 * scale + 0.5f);
            findViewById(R.id.ll_mute).setLayoutParams(ll_mute);

            // ll_btn_rotate
            RelativeLayout.LayoutParams ll_btn_rotate = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            ll_btn_rotate.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            ll_btn_rotate.width = (int) (66 * scale + 0.5f);
            ll_btn_rotate.height = (int) (62 * scale + 0.5f);
            findViewById(R.id.ll_btn_rotate).setLayoutParams(ll_btn_rotate);

            // btn_rotate
            RelativeLayout.LayoutParams btn_rotate = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            btn_rotate.addRule(RelativeLayout.CENTER_IN_PARENT);
            btn_rotate.width = (int) (32 * scale + 0.5f);
            btn_rotate.height = (int) (32 * scale + 0.5f);
            findViewById(R.id.btn_rotate).setLayoutParams(btn_rotate);

            // ll_btn_mute
            RelativeLayout.LayoutParams ll_btn_mute = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            ll_btn_mute.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ll_btn_mute.width = (int) (66 * scale + 0.5f);
            ll_btn_mute.height = (int) (62 * scale + 0.5f);
            findViewById(R.id.ll_btn_mute).setLayoutParams(ll_btn_mute);

            // btn_mute
            RelativeLayout.LayoutParams btn_mute = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            btn_mute.addRule(RelativeLayout.CENTER_IN_PARENT);
            btn_mute.width = (int) (32 * scale + 0.5f);
            btn_mute.height = (int) (32 * scale + 0.5f);
            findViewById(R.id.btn_mute).setLayoutParams(btn_mute);

            // speed_text
            RelativeLayout.LayoutParams speed_text = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            speed_text.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            speed_text.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // 115 dp is the 110 dp rl_bottom_panel_v plus the same 5 dp gap used in landscape.
            speed_text.bottomMargin = (int) (115 * scale + 0.5f);
            findViewById(R.id.speed_text).setLayoutParams(speed_text);

            // rl_switch_view_layout
            RelativeLayout.LayoutParams rl_switch_view_layout = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            rl_switch_view_layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rl_switch_view_layout.addRule(RelativeLayout.ALIGN_PARENT_END);
            rl_switch_view_layout.bottomMargin = (int) (58 * scale + 0.5f);
            rl_switch_view_layout.rightMargin = (int) (4 * scale + 0.5f);
            findViewById(R.id.switch_view_layout).setLayoutParams(rl_switch_view_layout);

            // img_picker
            RelativeLayout.LayoutParams img_picker = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            img_picker.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            img_picker.addRule(RelativeLayout.ALIGN_PARENT_END);
            img_picker.width = (int) (10 * scale + 0.5f);
            img_picker.height = (int) (7 * scale + 0.5f);
            // In portrait the picker sits 34 - 4 = 30 dp further in than switch_view_layout.
            img_picker.rightMargin = (int) (34 * scale + 0.5f);
            findViewById(R.id.img_picker).setLayoutParams(img_picker);

        }
    }
}
