package com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.RelativeLayout;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;

/**
 * This preview activity has its control layout set in code for each orientation by
 * guiSpecOnConfigChange. It also acts as its own click, touch, surface and seek listener.
 */
public class VideoPlayer360PreviewActivity extends BaseGalleryActivity implements View.OnClickListener,
        SurfaceHolder.Callback, View.OnTouchListener, SeekCallback {

    /**
     * This must be non-null before guiSpecOnConfigChange runs, because it supplies the display
     * density behind every size set there.
     */
    private Context mContext;
    float scale;
    /**
     * This is read only in the landscape branch, where it widens the play controller's right
     * margin from 8 dp to 60 dp.
     */
    private boolean dualLense;

    /**
     * Re-lays out the preview screen's controls and seekbars for the current screen orientation,
     * scaling each margin and size from dp to pixels by the display density.
     */
    public void guiSpecOnConfigChange() {

        int new_dpi;

        // Only landscape and portrait are handled. Any other orientation value leaves every view
        // with the parameters it already had, and leaves both seekbars' visibility unchanged.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Only one seekbar is shown at a time: land_seekbar in landscape and port_seekbar in
            // portrait. Each branch hides the other one first.
            findViewById(R.id.port_seekbar).setVisibility(View.GONE);
            findViewById(R.id.land_seekbar).setVisibility(View.VISIBLE);
            int dpi;

            // Density is the dp-to-pixel factor, for example 1.0 on a baseline screen and 2.0 on a
            // screen with twice the pixel density. It is read through mContext, so mContext must
            // be set before this method runs.
            float scale = mContext.getResources().getDisplayMetrics().density;

            // Reset button
            dpi = 49;
            // Rounds dp to the nearest whole pixel: dp times density, plus 0.5, then truncated. At
            // density 2.625, 49 dp gives 128.625 + 0.5 = 129.125, so 129 px; at density 1.0 it
            // stays 49 px. The half-pixel step rounds correctly only for non-negative sizes, and
            // every size in this method is non-negative.
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            // Every block builds fresh LayoutParams instead of editing the view's current ones, so
            // rules and margins from the other orientation never carry over. For example, ll_play
            // is right-aligned in landscape but centered horizontally in portrait, and reusing its
            // old params would keep both rules. These are RelativeLayout params, so each target
            // view must sit directly in a RelativeLayout. Every id looked up here must exist in
            // the current content view, or findViewById returns null and the call throws.
            RelativeLayout.LayoutParams params_ll_reset = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The 49 dp top margin is one dp more than the 48 dp top panel height set below. Both
            // are measured from the parent's top, so the reset button starts just past the panel.
            params_ll_reset.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params_ll_reset.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params_ll_reset.topMargin = new_dpi;

            dpi = 10;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);

            params_ll_reset.leftMargin = new_dpi;
            findViewById(R.id.ll_reset).setLayoutParams(params_ll_reset);


            // Top panel
            RelativeLayout.LayoutParams params_top_bar = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            dpi = 48;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            params_top_bar.height = new_dpi;
            params_top_bar.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            findViewById(R.id.ll_top_panel_v).setLayoutParams(params_top_bar);


            // Bottom panel
            RelativeLayout.LayoutParams params_bottom_bar_full = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            // Two bottom-aligned panels are sized here, 115 dp and 63 dp high. The shorter one
            // equals the 63 dp play controller height used below.
            dpi = 115;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            params_bottom_bar_full.height = new_dpi;
            params_bottom_bar_full.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.rl_bottom_panel).setLayoutParams(params_bottom_bar_full);


            RelativeLayout.LayoutParams params_bottom_bar = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            dpi = 63;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            params_bottom_bar.height = new_dpi;
            params_bottom_bar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.rl_bottom_panel_v).setLayoutParams(params_bottom_bar);

            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;

            // Volume controller panel
            RelativeLayout.LayoutParams params_ll_volume = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params_ll_volume.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params_ll_volume.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            // The landscape volume panel leaves its height to wrap content. Portrait instead fixes
            // the height at 276 dp and sets no top margin.
            dpi = 48;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            params_ll_volume.topMargin = new_dpi;

            dpi = 19;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            params_ll_volume.rightMargin = new_dpi;

            dpi = 104;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            params_ll_volume.bottomMargin = new_dpi;

            findViewById(R.id.llVolumeController).setLayoutParams(params_ll_volume);

            // Motion button panel
            RelativeLayout.LayoutParams params_ll_motion = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params_ll_motion.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params_ll_motion.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            // The motion and list panels use identical sizes and margins, mirrored to the left and
            // right edges. Change both together to keep them symmetric.
            dpi = 52;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            params_ll_motion.width = new_dpi;

            dpi = 51;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            params_ll_motion.height = new_dpi;

            dpi = 8;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            params_ll_motion.leftMargin = new_dpi;

            dpi = 12;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            params_ll_motion.bottomMargin = new_dpi;
            findViewById(R.id.ll_motion).setLayoutParams(params_ll_motion);

            // Motion button
            RelativeLayout.LayoutParams params_btn_motion = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params_btn_motion.addRule(RelativeLayout.CENTER_HORIZONTAL);

            dpi = 30;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            params_btn_motion.width = new_dpi;
            params_btn_motion.height = new_dpi;

            dpi = 12;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            params_btn_motion.topMargin = new_dpi;
            findViewById(R.id.btn_motion).setLayoutParams(params_btn_motion);

            // Motion button text
            RelativeLayout.LayoutParams params_tv_motion = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params_tv_motion.addRule(RelativeLayout.CENTER_HORIZONTAL);

            dpi = 14;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            params_tv_motion.height = new_dpi;

            // The 37 dp top margin plus the 14 dp text height is 51 dp, the motion panel's height,
            // so the label ends at the panel's bottom edge.
            dpi = 37;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            params_tv_motion.topMargin = new_dpi;

            findViewById(R.id.tv_motion).setLayoutParams(params_tv_motion);

            // List button panel
            RelativeLayout.LayoutParams params_ll_switch = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params_ll_switch.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params_ll_switch.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            dpi = 52;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            params_ll_switch.width = new_dpi;

            dpi = 51;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            params_ll_switch.height = new_dpi;

            dpi = 8;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            params_ll_switch.rightMargin = new_dpi;

            dpi = 12;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            params_ll_switch.bottomMargin = new_dpi;

            findViewById(R.id.ll_switch).setLayoutParams(params_ll_switch);

            // List button
            RelativeLayout.LayoutParams params_btn_list = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params_btn_list.addRule(RelativeLayout.CENTER_HORIZONTAL);

            dpi = 30;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            params_btn_list.width = new_dpi;
            params_btn_list.height = new_dpi;

            dpi = 12;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            params_btn_list.topMargin = new_dpi;
            findViewById(R.id.btn_list).setLayoutParams(params_btn_list);

            // List button text
            RelativeLayout.LayoutParams params_tv_list = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params_tv_list.addRule(RelativeLayout.CENTER_HORIZONTAL);

            dpi = 14;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            params_tv_list.height = new_dpi;

            // The 37 + 14 = 51 dp total matches the list panel's height, the same rule as for the
            // motion label.
            dpi = 37;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            params_tv_list.topMargin = new_dpi;
            findViewById(R.id.tv_list).setLayoutParams(params_tv_list);


            // Play controller panel
            RelativeLayout.LayoutParams params_ll_play = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params_ll_play.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params_ll_play.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            // The 156 dp width holds the three 52 dp panels below (rewind, play/pause and
            // fast-forward) side by side: 3 × 52 = 156 dp. The 63 dp height matches each of those
            // panels.
            dpi = 156;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            params_ll_play.width = new_dpi;

            dpi = 63;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            params_ll_play.height = new_dpi;

            // dualLense changes only the landscape right margin of the play controller, giving 60
            // dp instead of 8 dp. The portrait branch never reads it.
            if (dualLense) {
                dpi = 60;
                new_dpi = (int) ((float) (dpi * scale) + 0.5f);
                params_ll_play.rightMargin = new_dpi;
            } else {
                dpi = 8;
                new_dpi = (int) ((float) (dpi * scale) + 0.5f);
                params_ll_play.rightMargin = new_dpi;
            }
            findViewById(R.id.ll_play).setLayoutParams(params_ll_play);

            // Rewind button panel
            RelativeLayout.LayoutParams params_ll_rewButton = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The rewind and fast-forward panels take the left and right edges of the play
            // controller, leaving the middle 52 dp for play/pause.
            params_ll_rewButton.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            dpi = 52;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            params_ll_rewButton.width = new_dpi;

            dpi = 63;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);

            params_ll_rewButton.height = new_dpi;

            findViewById(R.id.ll_rewButton).setLayoutParams(params_ll_rewButton);

            // Rewind button
            RelativeLayout.LayoutParams lpRewind = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lpRewind.addRule(RelativeLayout.CENTER_IN_PARENT);

            // A 26 dp icon centered both ways in the 52 × 63 dp panel leaves 13 dp on the left and
            // right.
            dpi = 26;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            lpRewind.width = new_dpi;
            lpRewind.height = new_dpi;
            findViewById(R.id.rewButton).setLayoutParams(lpRewind);


            // Fast-forward button panel
            RelativeLayout.LayoutParams params_ll_ffButton = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params_ll_ffButton.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            dpi = 52;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            params_ll_ffButton.width = new_dpi;

            dpi = 63;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            params_ll_ffButton.height = new_dpi;

            findViewById(R.id.ll_ffButton).setLayoutParams(params_ll_ffButton);

            // Fast-forward button
            RelativeLayout.LayoutParams lpFastForward = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lpFastForward.addRule(RelativeLayout.CENTER_IN_PARENT);

            dpi = 26;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            lpFastForward.width = new_dpi;
            lpFastForward.height = new_dpi;
            findViewById(R.id.ffButton).setLayoutParams(lpFastForward);


            // Play/pause button panel
            RelativeLayout.LayoutParams ll_play_pause = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The play/pause panel is centered inside the play controller, between the rewind
            // panel on the left and the fast-forward panel on the right.
            ll_play_pause.addRule(RelativeLayout.CENTER_IN_PARENT);

            dpi = 52;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            ll_play_pause.width = new_dpi;

            dpi = 63;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            ll_play_pause.height = new_dpi;
            findViewById(R.id.ll_play_pause).setLayoutParams(ll_play_pause);

            // Play/pause button
            RelativeLayout.LayoutParams lpPlayPause = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lpPlayPause.addRule(RelativeLayout.CENTER_IN_PARENT);

            dpi = 41;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            lpPlayPause.width = new_dpi;
            lpPlayPause.height = new_dpi;
            findViewById(R.id.img_play_pause).setLayoutParams(lpPlayPause);


            // Mute/rotate bar
            RelativeLayout.LayoutParams ll_mute = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);


            // ll_mute gets no alignment rule, so the RelativeLayout places it at the parent's
            // top-left. With MATCH_PARENT width and 8 dp margins on each side, it spans the parent
            // less 16 dp. Its 52 dp height equals the rotate and mute panels inside it.
            dpi = 52;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            ll_mute.height = new_dpi;

            dpi = 8;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            ll_mute.leftMargin = new_dpi;

            dpi = 8;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            ll_mute.rightMargin = new_dpi;
            findViewById(R.id.ll_mute).setLayoutParams(ll_mute);

            // Rotate button panel
            RelativeLayout.LayoutParams ll_btn_rotate = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            ll_btn_rotate.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            dpi = 52;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            ll_btn_rotate.width = new_dpi;

            dpi = 52;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            ll_btn_rotate.height = new_dpi;

            findViewById(R.id.ll_btn_rotate).setLayoutParams(ll_btn_rotate);
            // Rotate button
            RelativeLayout.LayoutParams btn_rotate = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            btn_rotate.addRule(RelativeLayout.CENTER_IN_PARENT);

            // A 30 dp button centered in the 52 dp square panel leaves 11 dp on every side.
            dpi = 30;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            btn_rotate.width = new_dpi;
            btn_rotate.height = new_dpi;
            findViewById(R.id.btn_rotate).setLayoutParams(btn_rotate);


            // Mute button panel
            RelativeLayout.LayoutParams ll_btn_mute = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            ll_btn_mute.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            dpi = 52;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            ll_btn_mute.width = new_dpi;

            dpi = 52;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            ll_btn_mute.height = new_dpi;

            findViewById(R.id.ll_btn_mute).setLayoutParams(ll_btn_mute);

            // Mute button
            RelativeLayout.LayoutParams btn_mute = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            btn_mute.addRule(RelativeLayout.CENTER_IN_PARENT);

            // The mute button uses the same 30 dp size and centering as the rotate button, keeping
            // the two ends of the bar symmetric.
            dpi = 30;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            btn_mute.width = new_dpi;
            btn_mute.height = new_dpi;
            findViewById(R.id.btn_mute).setLayoutParams(btn_mute);


            // Playback speed text
            RelativeLayout.LayoutParams speed_text = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            speed_text.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            speed_text.addRule(RelativeLayout.CENTER_HORIZONTAL);

            // The 68 dp bottom margin is five dp more than the 63 dp rl_bottom_panel_v height, so
            // the speed text sits just above that bar's top edge.
            dpi = 68;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            speed_text.bottomMargin = new_dpi;
            findViewById(R.id.speed_text).setLayoutParams(speed_text);


        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            // This is the same swap as in landscape, reversed, so a rotation never leaves both
            // seekbars visible.
            findViewById(R.id.land_seekbar).setVisibility(View.GONE);
            findViewById(R.id.port_seekbar).setVisibility(View.VISIBLE);
            int dpi;

            float scale = mContext.getResources().getDisplayMetrics().density;

            // Reset button
            dpi = 57;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            RelativeLayout.LayoutParams params_ll_reset = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The 57 dp top margin is one dp more than the portrait top panel's 56 dp height, the
            // same rule as in landscape.
            params_ll_reset.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params_ll_reset.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params_ll_reset.topMargin = new_dpi;


            dpi = 10;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            params_ll_reset.leftMargin = new_dpi;
            findViewById(R.id.ll_reset).setLayoutParams(params_ll_reset);

            // Top panel
            RelativeLayout.LayoutParams params_top_bar = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            dpi = 56;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            params_top_bar.height = new_dpi;

            params_top_bar.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            findViewById(R.id.ll_top_panel_v).setLayoutParams(params_top_bar);

            // Bottom panel
            RelativeLayout.LayoutParams params_bottom_bar_full = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            // The portrait bottom panels are 172 dp and 110 dp high, both aligned to the parent's
            // bottom edge.
            dpi = 172;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            params_bottom_bar_full.height = new_dpi;
            params_bottom_bar_full.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.rl_bottom_panel).setLayoutParams(params_bottom_bar_full);


            RelativeLayout.LayoutParams params_bottom_bar = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            dpi = 110;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            params_bottom_bar.height = new_dpi;
            params_bottom_bar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.rl_bottom_panel_v).setLayoutParams(params_bottom_bar);

            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;

            // Volume controller panel
            RelativeLayout.LayoutParams params_ll_volume = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params_ll_volume.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params_ll_volume.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            // The portrait height is fixed at 276 dp rather than wrapped. The 156 dp bottom margin
            // keeps the panel above the bottom controls measured from the parent's bottom.
            dpi = 276;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            params_ll_volume.height = new_dpi;

            dpi = 28;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            params_ll_volume.rightMargin = new_dpi;

            dpi = 156;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            params_ll_volume.bottomMargin = new_dpi;

            findViewById(R.id.llVolumeController).setLayoutParams(params_ll_volume);

            // Motion button panel
            RelativeLayout.LayoutParams params_ll_motion = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params_ll_motion.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params_ll_motion.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            // In portrait the motion and list panels are again mirror images, now 82 × 57 dp with
            // a 2 dp side margin and a 12 dp bottom margin.
            dpi = 82;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            params_ll_motion.width = new_dpi;

            dpi = 57;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            params_ll_motion.height = new_dpi;

            dpi = 2;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            params_ll_motion.leftMargin = new_dpi;

            dpi = 12;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            params_ll_motion.bottomMargin = new_dpi;

            findViewById(R.id.ll_motion).setLayoutParams(params_ll_motion);

            // Motion button
            RelativeLayout.LayoutParams params_btn_motion = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params_btn_motion.addRule(RelativeLayout.CENTER_HORIZONTAL);

            dpi = 32;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            params_btn_motion.width = new_dpi;
            params_btn_motion.height = new_dpi;

            dpi = 13;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            params_btn_motion.topMargin = new_dpi;

            findViewById(R.id.btn_motion).setLayoutParams(params_btn_motion);

            // Motion button text
            RelativeLayout.LayoutParams params_tv_motion = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params_tv_motion.addRule(RelativeLayout.CENTER_HORIZONTAL);

            dpi = 14;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            params_tv_motion.height = new_dpi;

            // In portrait, 43 dp + 14 dp = 57 dp, the portrait motion panel's height, so the label
            // again ends at the panel's bottom edge.
            dpi = 43;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            params_tv_motion.topMargin = new_dpi;

            findViewById(R.id.tv_motion).setLayoutParams(params_tv_motion);

            // List button panel
            RelativeLayout.LayoutParams params_ll_switch = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params_ll_switch.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params_ll_switch.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);


            dpi = 82;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            params_ll_switch.width = new_dpi;

            dpi = 57;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            params_ll_switch.height = new_dpi;

            dpi = 2;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            params_ll_switch.rightMargin = new_dpi;

            dpi = 12;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            params_ll_switch.bottomMargin = new_dpi;
            findViewById(R.id.ll_switch).setLayoutParams(params_ll_switch);

            // List button
            RelativeLayout.LayoutParams params_btn_list = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params_btn_list.addRule(RelativeLayout.CENTER_HORIZONTAL);

            dpi = 32;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            params_btn_list.width = new_dpi;
            params_btn_list.height = new_dpi;

            dpi = 13;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            params_btn_list.topMargin = new_dpi;

            findViewById(R.id.btn_list).setLayoutParams(params_btn_list);

            // List button text
            RelativeLayout.LayoutParams params_tv_list = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params_tv_list.addRule(RelativeLayout.CENTER_HORIZONTAL);

            dpi = 14;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            params_tv_list.height = new_dpi;

            // The 43 + 14 = 57 dp total matches the portrait list panel's height.
            dpi = 43;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            params_tv_list.topMargin = new_dpi;
            findViewById(R.id.tv_list).setLayoutParams(params_tv_list);


            // Play controller panel
            RelativeLayout.LayoutParams params_ll_play = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params_ll_play.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params_ll_play.addRule(RelativeLayout.CENTER_HORIZONTAL);

            // The 192 dp width is 3 × 64 dp, the three portrait panels for rewind, play/pause and
            // fast-forward side by side. The 57 dp height matches each of them.
            dpi = 192;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            params_ll_play.width = new_dpi;

            dpi = 57;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            params_ll_play.height = new_dpi;


            // In portrait the motion, list and play panels are all 57 dp high with a 12 dp bottom
            // margin, so they line up in one row along the bottom.
            dpi = 12;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            params_ll_play.bottomMargin = new_dpi;
            findViewById(R.id.ll_play).setLayoutParams(params_ll_play);

            // Rewind button panel
            RelativeLayout.LayoutParams params_ll_rewButton = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // In portrait the rewind and fast-forward panels are 64 dp wide, and the centered
            // play/pause panel takes the middle third.
            params_ll_rewButton.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            dpi = 64;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            params_ll_rewButton.width = new_dpi;

            dpi = 57;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);

            params_ll_rewButton.height = new_dpi;

            findViewById(R.id.ll_rewButton).setLayoutParams(params_ll_rewButton);

            // Rewind button
            RelativeLayout.LayoutParams lpRewind = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            // The portrait rewind button is centered horizontally only and pushed down 13 dp,
            // unlike landscape, where it is centered both ways. 13 + 32 = 45 dp fits inside the 57
            // dp panel.
            lpRewind.addRule(RelativeLayout.CENTER_HORIZONTAL);

            dpi = 32;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            lpRewind.width = new_dpi;
            lpRewind.height = new_dpi;

            dpi = 13;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            lpRewind.topMargin = new_dpi;
            findViewById(R.id.rewButton).setLayoutParams(lpRewind);

            // Fast-forward button panel
            RelativeLayout.LayoutParams params_ll_ffButton = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params_ll_ffButton.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            dpi = 64;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            params_ll_ffButton.width = new_dpi;

            dpi = 57;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            params_ll_ffButton.height = new_dpi;

            findViewById(R.id.ll_ffButton).setLayoutParams(params_ll_ffButton);

            // Fast-forward button
            RelativeLayout.LayoutParams lpFastForward = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            // This mirrors the portrait rewind button: centered horizontally, 32 dp square, 13 dp
            // from the panel top.
            lpFastForward.addRule(RelativeLayout.CENTER_HORIZONTAL);

            dpi = 32;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            lpFastForward.width = new_dpi;
            lpFastForward.height = new_dpi;

            dpi = 13;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            lpFastForward.topMargin = new_dpi;
            findViewById(R.id.ffButton).setLayoutParams(lpFastForward);


            // Play/pause button panel
            RelativeLayout.LayoutParams ll_play_pause = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            ll_play_pause.addRule(RelativeLayout.CENTER_IN_PARENT);

            dpi = 64;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            ll_play_pause.width = new_dpi;

            dpi = 57;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            ll_play_pause.height = new_dpi;

            dpi = 1;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            ll_play_pause.topMargin = new_dpi;

            findViewById(R.id.ll_play_pause).setLayoutParams(ll_play_pause);

            // Play/pause button
            RelativeLayout.LayoutParams lpPlayPause = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lpPlayPause.addRule(RelativeLayout.CENTER_HORIZONTAL);

            // The 56 dp button is centered horizontally in the 64 dp-wide panel with no top
            // margin, so it starts at the panel's top and fits within its 57 dp height.
            dpi = 56;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            lpPlayPause.width = new_dpi;
            lpPlayPause.height = new_dpi;
            findViewById(R.id.img_play_pause).setLayoutParams(lpPlayPause);

            // Mute/rotate bar
            RelativeLayout.LayoutParams ll_mute = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            // In portrait the bar is 62 dp high, matching the 66 × 62 dp rotate and mute panels.
            // The 10 dp side margins make it the parent's width less 20 dp.
            dpi = 62;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            ll_mute.height = new_dpi;

            dpi = 10;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            ll_mute.leftMargin = new_dpi;

            dpi = 10;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            ll_mute.rightMargin = new_dpi;
            findViewById(R.id.ll_mute).setLayoutParams(ll_mute);


            // Rotate button panel
            RelativeLayout.LayoutParams ll_btn_rotate = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            ll_btn_rotate.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            dpi = 66;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            ll_btn_rotate.width = new_dpi;

            dpi = 62;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            ll_btn_rotate.height = new_dpi;

            findViewById(R.id.ll_btn_rotate).setLayoutParams(ll_btn_rotate);

            // Rotate button
            RelativeLayout.LayoutParams btn_rotate = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            btn_rotate.addRule(RelativeLayout.CENTER_IN_PARENT);

            // A 32 dp button centered in the 66 × 62 dp panel leaves 17 dp left and right and 15
            // dp above and below.
            dpi = 32;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            btn_rotate.width = new_dpi;
            btn_rotate.height = new_dpi;
            findViewById(R.id.btn_rotate).setLayoutParams(btn_rotate);


            // Mute button panel
            RelativeLayout.LayoutParams ll_btn_mute = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            ll_btn_mute.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            dpi = 66;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            ll_btn_mute.width = new_dpi;

            dpi = 62;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            ll_btn_mute.height = new_dpi;

            findViewById(R.id.ll_btn_mute).setLayoutParams(ll_btn_mute);

            // Mute button
            RelativeLayout.LayoutParams btn_mute = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            btn_mute.addRule(RelativeLayout.CENTER_IN_PARENT);

            dpi = 32;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            btn_mute.width = new_dpi;
            btn_mute.height = new_dpi;
            findViewById(R.id.btn_mute).setLayoutParams(btn_mute);


            // Playback speed text
            RelativeLayout.LayoutParams speed_text = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            speed_text.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            speed_text.addRule(RelativeLayout.CENTER_HORIZONTAL);

            // The 115 dp bottom margin is the portrait rl_bottom_panel_v height of 110 dp plus the
            // same 5 dp gap used in landscape.
            dpi = 115;
            new_dpi = (int) ((float) (dpi * scale) + 0.5f);
            speed_text.bottomMargin = new_dpi;
            findViewById(R.id.speed_text).setLayoutParams(speed_text);


        }
    }
}
