package com.samsung.android.samsunggear360manager.app.pullservice.service.rvf;

import android.hardware.SensorEventListener;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.pullservice.PullService;
import com.samsung.android.samsunggear360manager.app.pullservice.util.CommandRequestListener;
import com.samsung.android.samsunggear360manager.util.Trace;
import com.samsung.android.samsunggear360manager.view.VerticalTextView;
import com.samsung.android.samsunggear360manager.widget.RVFSettingsListWindow;
import java.util.Locale;

/**
 * Live preview screen that shows the controls for the current dial mode and the settings windows.
 * It also receives click, preview surface, seek bar, sensor and command callbacks.
 */
public final class LiveShutter extends PullService implements View.OnClickListener, SurfaceHolder.Callback,
		SeekBar.OnSeekBarChangeListener, SensorEventListener, CommandRequestListener {

	private Trace.Tag TAG = Trace.Tag.RVF;

	private TextView rvf_mode_name_text;

	private ImageButton rvf_lens_button;
	private ImageButton rvf_view_type;
	private ImageButton rvf_indicator_storage_button;
	private ImageButton rvf_indicator_hdr_button;

	private LinearLayout rvf_shutter_button_lay;
	private LinearLayout rvf_camcorder_button_lay;
	private LinearLayout rvf_view_type_lay;
	private LinearLayout rvf_view_type_lay_rot;

	private ImageButton rvf_preview_settings_ic_hdr_button;
	private ImageButton rvf_preview_settings_ic_wb_button;
	private ImageButton rvf_preview_settings_ic_ev_button;
	private ImageButton rvf_preview_settings_ic_timer_button;
	private ImageButton rvf_preview_settings_ic_recording_time_button;
	private ImageButton rvf_preview_settings_ic_interval_button;
	private ImageButton rvf_preview_settings_ic_size_button;
	private ImageButton rvf_preview_settings_ic_setting_button;

	private LinearLayout rvf_preview_settings_ic_hdr_layout_rot;
	private LinearLayout rvf_preview_settings_ic_wb_layout_rot;
	private LinearLayout rvf_preview_settings_ic_ev_layout_rot;
	private LinearLayout rvf_preview_settings_ic_timer_layout_rot;
	private LinearLayout rvf_preview_settings_ic_recording_time_layout_rot;
	private LinearLayout rvf_preview_settings_ic_interval_layout_rot;
	private LinearLayout rvf_preview_settings_ic_size_360_layout_rot;

	private ImageView rvf_vi_effect_btn;

	private VerticalTextView rvf_mode_name_text_land;

	/**
	 * Static, so it is shared by every instance. 0 selects the portrait mode label and every other
	 * value the landscape one.
	 */
	private static float screanRotation = 0;

	private RVFSettingsListWindow mSettingsListPopupWindow;

	private LinearLayout rvf_preview_settings_ic_hdr_layout;
	private LinearLayout rvf_preview_settings_ic_wb_layout;
	private LinearLayout rvf_preview_settings_ic_ev_layout;
	private LinearLayout rvf_preview_settings_ic_timer_layout;
	private LinearLayout rvf_preview_settings_ic_recording_time_layout;
	private LinearLayout rvf_preview_settings_ic_interval_layout;
	private LinearLayout rvf_preview_settings_ic_size_360_layout;

	private View rvf_preview_settings_ic_hdr_view;
	private View rvf_preview_settings_ic_wb_view;
	private View rvf_preview_settings_ic_ev_view;
	private View rvf_preview_settings_ic_timer_view;
	private View rvf_preview_settings_ic_recording_time_view;
	private View rvf_preview_settings_ic_interval_view;
	private View rvf_preview_settings_ic_size_360_view;

	private RelativeLayout rvf_mode_name_text_land_layout;

	private boolean isModeNameTextTimeout;

	private RelativeLayout rvf_setting_layout;
	private LinearLayout rvf_setting_reset_layout;
	private LinearLayout rvf_setting_sound_led_layout;
	private LinearLayout setting_help_layout;
	private LinearLayout rvf_setting_update_gear_software_layout;
	private LinearLayout rvf_setting_storage_layout;
	private LinearLayout rvf_setting_format_reset_layout;
	private LinearLayout rvf_setting_legal_information_layout;
	private LinearLayout rvf_setting_app_version_software_layout;

	private RelativeLayout rvf_setting_windcut_layout;
	private View rvf_windcut_divider;

	private Switch rvf_setting_windcut_switch;

	/**
	 * Static, so it is shared by every instance. It is true while the wind cut switch is being
	 * changed by code rather than by the user.
	 */
	private static boolean isWincutSwitchChangeCall = false;

	private TextView rvf_burst_shot_text;
	private LinearLayout rvf_burst_shot_layout;

	/**
	 * Shown only in burst shot mode and reset to 0 whenever another dial mode is applied.
	 */
	private int mBurstCount;

	private void setModeTextVisible() {
		Trace.d(TAG, "==> A : Now Mode Text will be visible ...");
		// The timeout flag is cleared before the timer starts, so the text counts as freshly
		// shown.
		isModeNameTextTimeout = false;
		// Only a rotation of exactly 0 uses the portrait label, and any other value uses the
		// landscape one. Exactly one of the two is visible after this call.
		if (screanRotation == 0) {
			rvf_mode_name_text.setVisibility(View.VISIBLE);
			rvf_mode_name_text_land_layout.setVisibility(View.GONE);
		} else {
			rvf_mode_name_text_land_layout.setVisibility(View.VISIBLE);
			rvf_mode_name_text.setVisibility(View.GONE);
		}
		Trace.d(TAG, "==> A : Now Mode Text will be visible ... And 7 second Timer Will Start ...");
		setTimer(21);
	}


	/**
	 * Updates the mode-dependent UI: view type, wind cut, burst count, main and
	 * indicator buttons, quick settings buttons, shutter button and mode name text.
	 *
	 * @param modeId the dial mode value
	 */
	private void setSettingsVisibilityOnMode(int modeId) {
		Trace.d(TAG, "!!! Mode Id : " + modeId);

		// Mode 4, or a lens value containing "SINGLE", hides the view type control. INVISIBLE
		// rather than GONE keeps its space in the layout, and it is also disabled.
		if (modeId == 4 || mDeviceController.getSwitchLensValue().toUpperCase(Locale.ENGLISH).contains("SINGLE")) {
			rvf_view_type_lay.setVisibility(View.INVISIBLE);
			rvf_view_type_lay.setEnabled(false);
		} else {
			// Any leftover animation on the rotation wrapper is cleared before the control is
			// shown, so it is not applied once the control is visible. Every _rot wrapper below
			// follows the same rule, while controls being hidden skip it.
			rvf_view_type_lay_rot.clearAnimation();
			rvf_view_type_lay.setVisibility(View.VISIBLE);
			rvf_view_type_lay.setEnabled(true);
		}

		// Values are upper-cased with Locale.ENGLISH so the comparison does not depend on the
		// device locale, for example a Turkish dotless i. Photo and time lapse have no wind cut
		// setting.
		if (mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("PHOTO") ||
				mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("TIME LAPSE")) {
			rvf_windcut_divider.setVisibility(View.GONE);
			rvf_setting_windcut_layout.setVisibility(View.GONE);
		} else {
			rvf_windcut_divider.setVisibility(View.VISIBLE);
			rvf_setting_windcut_layout.setVisibility(View.VISIBLE);

			String mWindcut = mDeviceController.getWindCutValue().toUpperCase(Locale.ENGLISH);

			// The flag is raised before a programmatic setChecked so that a checked-change
			// callback can tell this sync from a user toggle. It is lowered again when the switch
			// already matches, because setChecked with an unchanged state fires no change
			// callback.
			isWincutSwitchChangeCall = true;

			if (mWindcut.equals("OFF")) {
				if (!rvf_setting_windcut_switch.isChecked()) {
					isWincutSwitchChangeCall = false;
				} else {
					rvf_setting_windcut_switch.setChecked(false);
				}
			} else if (mWindcut.equals("ON")) {
				if (rvf_setting_windcut_switch.isChecked()) {
					isWincutSwitchChangeCall = false;
				} else {
					rvf_setting_windcut_switch.setChecked(true);
				}
			}
		}


		// This check uses the dial mode string, while the switch below uses modeId. Leaving burst
		// shot resets the count to 0, so the next time burst shot is shown the label starts at 0.
		if (mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("BURST SHOT")) {
			rvf_burst_shot_text.setText(mBurstCount + "");
			rvf_burst_shot_layout.setVisibility(View.VISIBLE);
		} else {
			mBurstCount = 0;
			rvf_burst_shot_layout.setVisibility(View.GONE);
		}

		setMainBtnImageResource(rvf_lens_button);
		setMainBtnImageResource(rvf_view_type);

		setIndicatorImageResource(rvf_indicator_storage_button);
		setIndicatorImageResource(rvf_indicator_hdr_button);

		// Each case sets every quick settings control explicitly to VISIBLE or GONE, so nothing
		// from the previous mode carries over. An unknown modeId leaves the quick settings and
		// capture buttons as they were, and only the shared updates above and hideModeOption run.
		switch (modeId) {
			case 0:
				// Video
				rvf_preview_settings_ic_size_360_layout_rot.clearAnimation();
				rvf_preview_settings_ic_size_360_view.setVisibility(View.VISIBLE);
				rvf_preview_settings_ic_size_360_layout.setVisibility(View.VISIBLE);
				setSettingsBtnImageResource(rvf_preview_settings_ic_size_button);

				rvf_preview_settings_ic_hdr_layout_rot.clearAnimation();
				rvf_preview_settings_ic_hdr_layout.setVisibility(View.VISIBLE);
				rvf_preview_settings_ic_hdr_view.setVisibility(View.VISIBLE);
				setSettingsBtnImageResource(rvf_preview_settings_ic_hdr_button);

				rvf_preview_settings_ic_timer_layout_rot.clearAnimation();
				rvf_preview_settings_ic_timer_view.setVisibility(View.VISIBLE);
				rvf_preview_settings_ic_timer_layout.setVisibility(View.VISIBLE);
				setSettingsBtnImageResource(rvf_preview_settings_ic_timer_button);

				rvf_preview_settings_ic_ev_layout_rot.clearAnimation();
				rvf_preview_settings_ic_ev_view.setVisibility(View.VISIBLE);
				rvf_preview_settings_ic_ev_layout.setVisibility(View.VISIBLE);

				rvf_preview_settings_ic_wb_layout_rot.clearAnimation();
				rvf_preview_settings_ic_wb_view.setVisibility(View.VISIBLE);
				rvf_preview_settings_ic_wb_layout.setVisibility(View.VISIBLE);
				setSettingsBtnImageResource(rvf_preview_settings_ic_wb_button);

				rvf_preview_settings_ic_interval_layout.setVisibility(View.GONE);
				rvf_preview_settings_ic_interval_view.setVisibility(View.GONE);

				rvf_preview_settings_ic_recording_time_layout.setVisibility(View.GONE);
				rvf_preview_settings_ic_recording_time_view.setVisibility(View.GONE);

				rvf_shutter_button_lay.setVisibility(View.GONE);
				rvf_camcorder_button_lay.setVisibility(View.VISIBLE);

				rvf_mode_name_text.setText(getString(R.string.SS_VIDEO));
				rvf_mode_name_text_land.setText(getString(R.string.SS_VIDEO));

				setModeTextVisible();
				break;
			case 1:
				// Photo
				if (mDeviceController.getSwitchLensValue().toUpperCase(Locale.ENGLISH).equals("DUAL CAM")) {
					rvf_preview_settings_ic_size_360_layout_rot.clearAnimation();
					rvf_preview_settings_ic_size_360_layout.setVisibility(View.VISIBLE);
					rvf_preview_settings_ic_size_360_view.setVisibility(View.VISIBLE);
					setSettingsBtnImageResource(rvf_preview_settings_ic_size_button);
				} else {
					rvf_preview_settings_ic_size_360_layout.setVisibility(View.GONE);
					rvf_preview_settings_ic_size_360_view.setVisibility(View.GONE);
				}

				rvf_preview_settings_ic_hdr_layout_rot.clearAnimation();
				rvf_preview_settings_ic_hdr_layout.setVisibility(View.VISIBLE);
				rvf_preview_settings_ic_hdr_view.setVisibility(View.VISIBLE);
				setSettingsBtnImageResource(rvf_preview_settings_ic_hdr_button);

				rvf_preview_settings_ic_timer_layout_rot.clearAnimation();
				rvf_preview_settings_ic_timer_view.setVisibility(View.VISIBLE);
				rvf_preview_settings_ic_timer_layout.setVisibility(View.VISIBLE);
				setSettingsBtnImageResource(rvf_preview_settings_ic_timer_button);

				rvf_preview_settings_ic_ev_layout_rot.clearAnimation();
				rvf_preview_settings_ic_ev_view.setVisibility(View.VISIBLE);
				rvf_preview_settings_ic_ev_layout.setVisibility(View.VISIBLE);

				rvf_preview_settings_ic_wb_layout_rot.clearAnimation();
				rvf_preview_settings_ic_wb_view.setVisibility(View.VISIBLE);
				rvf_preview_settings_ic_wb_layout.setVisibility(View.VISIBLE);
				setSettingsBtnImageResource(rvf_preview_settings_ic_wb_button);

				rvf_preview_settings_ic_interval_layout.setVisibility(View.GONE);
				rvf_preview_settings_ic_interval_view.setVisibility(View.GONE);

				rvf_preview_settings_ic_recording_time_layout.setVisibility(View.GONE);
				rvf_preview_settings_ic_recording_time_view.setVisibility(View.GONE);

				rvf_camcorder_button_lay.setVisibility(View.GONE);
				rvf_shutter_button_lay.setVisibility(View.VISIBLE);

				rvf_mode_name_text.setText(getString(R.string.SS_PHOTO_M_DEFAULTFILENAME));
				rvf_mode_name_text_land.setText(getString(R.string.SS_PHOTO_M_DEFAULTFILENAME));

				setModeTextVisible();
				break;
			case 2:
				// Time Lapse
				rvf_preview_settings_ic_size_360_layout_rot.clearAnimation();
				rvf_preview_settings_ic_size_360_layout.setVisibility(View.VISIBLE);
				rvf_preview_settings_ic_size_360_view.setVisibility(View.VISIBLE);
				setSettingsBtnImageResource(rvf_preview_settings_ic_size_button);

				rvf_preview_settings_ic_interval_layout_rot.clearAnimation();
				rvf_preview_settings_ic_interval_layout.setVisibility(View.VISIBLE);
				rvf_preview_settings_ic_interval_view.setVisibility(View.VISIBLE);
				setSettingsBtnImageResource(rvf_preview_settings_ic_interval_button);

				rvf_preview_settings_ic_hdr_layout.setVisibility(View.GONE);
				rvf_preview_settings_ic_hdr_view.setVisibility(View.GONE);

				rvf_preview_settings_ic_timer_layout_rot.clearAnimation();
				rvf_preview_settings_ic_timer_view.setVisibility(View.VISIBLE);
				rvf_preview_settings_ic_timer_layout.setVisibility(View.VISIBLE);
				setSettingsBtnImageResource(rvf_preview_settings_ic_timer_button);

				rvf_preview_settings_ic_ev_layout_rot.clearAnimation();
				rvf_preview_settings_ic_ev_view.setVisibility(View.VISIBLE);
				rvf_preview_settings_ic_ev_layout.setVisibility(View.VISIBLE);

				rvf_preview_settings_ic_wb_layout_rot.clearAnimation();
				rvf_preview_settings_ic_wb_view.setVisibility(View.VISIBLE);
				rvf_preview_settings_ic_wb_layout.setVisibility(View.VISIBLE);
				setSettingsBtnImageResource(rvf_preview_settings_ic_wb_button);

				rvf_preview_settings_ic_recording_time_layout.setVisibility(View.GONE);
				rvf_preview_settings_ic_recording_time_view.setVisibility(View.GONE);

				// Time lapse uses the camcorder button layout, like video and looping, not the
				// shutter.
				rvf_camcorder_button_lay.setVisibility(View.VISIBLE);
				rvf_shutter_button_lay.setVisibility(View.GONE);

				rvf_mode_name_text.setText(getString(R.string.TS_TIME_LAPSE_BUTTON_ABB2));
				rvf_mode_name_text_land.setText(getString(R.string.TS_TIME_LAPSE_BUTTON_ABB2));

				setModeTextVisible();
				break;
			case 3:
				// Video Looping
				rvf_preview_settings_ic_size_360_layout.setVisibility(View.GONE);
				rvf_preview_settings_ic_size_360_view.setVisibility(View.GONE);

				rvf_preview_settings_ic_recording_time_layout_rot.clearAnimation();
				rvf_preview_settings_ic_recording_time_layout.setVisibility(View.VISIBLE);
				rvf_preview_settings_ic_recording_time_view.setVisibility(View.VISIBLE);
				setSettingsBtnImageResource(rvf_preview_settings_ic_recording_time_button);

				rvf_preview_settings_ic_hdr_layout_rot.clearAnimation();
				rvf_preview_settings_ic_hdr_layout.setVisibility(View.VISIBLE);
				rvf_preview_settings_ic_hdr_view.setVisibility(View.VISIBLE);
				setSettingsBtnImageResource(rvf_preview_settings_ic_hdr_button);

				rvf_preview_settings_ic_timer_layout_rot.clearAnimation();
				rvf_preview_settings_ic_timer_view.setVisibility(View.VISIBLE);
				rvf_preview_settings_ic_timer_layout.setVisibility(View.VISIBLE);
				setSettingsBtnImageResource(rvf_preview_settings_ic_timer_button);

				rvf_preview_settings_ic_ev_layout_rot.clearAnimation();
				rvf_preview_settings_ic_ev_view.setVisibility(View.VISIBLE);
				rvf_preview_settings_ic_ev_layout.setVisibility(View.VISIBLE);

				rvf_preview_settings_ic_wb_layout_rot.clearAnimation();
				rvf_preview_settings_ic_wb_view.setVisibility(View.VISIBLE);
				rvf_preview_settings_ic_wb_layout.setVisibility(View.VISIBLE);
				setSettingsBtnImageResource(rvf_preview_settings_ic_wb_button);

				rvf_preview_settings_ic_interval_layout.setVisibility(View.GONE);
				rvf_preview_settings_ic_interval_view.setVisibility(View.GONE);

				rvf_shutter_button_lay.setVisibility(View.GONE);
				rvf_camcorder_button_lay.setVisibility(View.VISIBLE);

				rvf_mode_name_text.setText(getString(R.string.TS_VIDEO_LOOPING_BUTTON_ABB));
				rvf_mode_name_text_land.setText(getString(R.string.TS_VIDEO_LOOPING_BUTTON_ABB));

				setModeTextVisible();
				break;
			case 4:
				// Burst Shot
				if (mDeviceController.getSwitchLensValue().toUpperCase(Locale.ENGLISH).equals("DUAL CAM")) {
					rvf_preview_settings_ic_size_360_layout_rot.clearAnimation();
					rvf_preview_settings_ic_size_360_layout.setVisibility(View.VISIBLE);
					rvf_preview_settings_ic_size_360_view.setVisibility(View.VISIBLE);
					setSettingsBtnImageResource(rvf_preview_settings_ic_size_button);

				} else {
					rvf_preview_settings_ic_size_360_layout.setVisibility(View.GONE);
					rvf_preview_settings_ic_size_360_view.setVisibility(View.GONE);
				}

				rvf_preview_settings_ic_hdr_layout_rot.clearAnimation();
				rvf_preview_settings_ic_hdr_layout.setVisibility(View.VISIBLE);
				rvf_preview_settings_ic_hdr_view.setVisibility(View.VISIBLE);
				setSettingsBtnImageResource(rvf_preview_settings_ic_hdr_button);

				rvf_preview_settings_ic_timer_layout_rot.clearAnimation();
				rvf_preview_settings_ic_timer_view.setVisibility(View.VISIBLE);
				rvf_preview_settings_ic_timer_layout.setVisibility(View.VISIBLE);
				setSettingsBtnImageResource(rvf_preview_settings_ic_timer_button);

				rvf_preview_settings_ic_ev_layout_rot.clearAnimation();
				rvf_preview_settings_ic_ev_view.setVisibility(View.VISIBLE);
				rvf_preview_settings_ic_ev_layout.setVisibility(View.VISIBLE);

				rvf_preview_settings_ic_wb_layout_rot.clearAnimation();
				rvf_preview_settings_ic_wb_view.setVisibility(View.VISIBLE);
				rvf_preview_settings_ic_wb_layout.setVisibility(View.VISIBLE);
				setSettingsBtnImageResource(rvf_preview_settings_ic_wb_button);

				rvf_preview_settings_ic_interval_layout.setVisibility(View.GONE);
				rvf_preview_settings_ic_interval_view.setVisibility(View.GONE);

				rvf_preview_settings_ic_recording_time_layout.setVisibility(View.GONE);
				rvf_preview_settings_ic_recording_time_view.setVisibility(View.GONE);

				rvf_camcorder_button_lay.setVisibility(View.GONE);
				rvf_shutter_button_lay.setVisibility(View.VISIBLE);

				rvf_mode_name_text.setText(getString(R.string.TS_BURST_SHOT_BUTTON_ABB));
				rvf_mode_name_text_land.setText(getString(R.string.TS_BURST_SHOT_BUTTON_ABB));

				setModeTextVisible();
				break;
			default:
				break;

		}

		// Runs after every mode update, including one with an unknown modeId.
		hideModeOption();
	}

	/**
	 * Covers every quick settings button including the settings button. The effect button is not
	 * touched here, unlike in setQuickSettingsButtonFocusable.
	 */
	private void setAllQuickSettingsButtonEnable(boolean enabled) {
		Trace.d(TAG, "==> A : All Quick Settings Button are set Enable or not : enabled : " + enabled);
		rvf_preview_settings_ic_hdr_button.setEnabled(enabled);
		rvf_preview_settings_ic_wb_button.setEnabled(enabled);
		rvf_preview_settings_ic_ev_button.setEnabled(enabled);
		rvf_preview_settings_ic_timer_button.setEnabled(enabled);
		rvf_preview_settings_ic_recording_time_button.setEnabled(enabled);
		rvf_preview_settings_ic_interval_button.setEnabled(enabled);
		rvf_preview_settings_ic_size_button.setEnabled(enabled);
		rvf_preview_settings_ic_setting_button.setEnabled(enabled);
	}

	/**
	 * Besides the quick settings buttons, this also sets the effect button's focusability.
	 */
	private void setQuickSettingsButtonFocusable(boolean enable) {
		Trace.d(TAG, "==> A : Set setQuickSettingsButtonFocusable : " + enable);
		rvf_preview_settings_ic_setting_button.setFocusable(enable);
		rvf_preview_settings_ic_size_button.setFocusable(enable);
		rvf_preview_settings_ic_interval_button.setFocusable(enable);
		rvf_preview_settings_ic_recording_time_button.setFocusable(enable);
		rvf_preview_settings_ic_timer_button.setFocusable(enable);
		rvf_preview_settings_ic_ev_button.setFocusable(enable);
		rvf_preview_settings_ic_wb_button.setFocusable(enable);
		rvf_preview_settings_ic_hdr_button.setFocusable(enable);
		rvf_vi_effect_btn.setFocusable(enable);
	}

	/**
	 * Returns true only when a showing popup was dismissed, and false when it is null or already
	 * hidden, so a caller can tell whether anything was closed. The settings layouts are left as
	 * they are.
	 */
	private boolean hideAllSettingsListView() {
		Trace.d(TAG, "==> A : hideAllSettingsListView() called..");

		boolean isHideAnyThing = false;

		if (mSettingsListPopupWindow != null && mSettingsListPopupWindow.isShowing()) {
			mSettingsListPopupWindow.dismiss();
			isHideAnyThing = true;
		}

		return isHideAnyThing;
	}


	/**
	 * Closes the popup and each settings sub-page, then the settings layout itself. When nothing
	 * is shown it changes nothing.
	 */
	private void hideAllSettingsWindow() {
		Trace.d(TAG, "==> A : hideAllSettingsWindow() called..");

		if (mSettingsListPopupWindow != null && mSettingsListPopupWindow.isShowing()) {
			mSettingsListPopupWindow.dismiss();
		}

		if (rvf_setting_reset_layout.getVisibility() == View.VISIBLE) {
			rvf_setting_reset_layout.setVisibility(View.GONE);
		}

		if (rvf_setting_sound_led_layout.getVisibility() == View.VISIBLE) {
			rvf_setting_sound_led_layout.setVisibility(View.GONE);
		}

		if (setting_help_layout.getVisibility() == View.VISIBLE) {
			setting_help_layout.setVisibility(View.GONE);
		}

		if (rvf_setting_update_gear_software_layout.getVisibility() == View.VISIBLE) {
			rvf_setting_update_gear_software_layout.setVisibility(View.GONE);
		}

		if (rvf_setting_storage_layout.getVisibility() == View.VISIBLE) {
			rvf_setting_storage_layout.setVisibility(View.GONE);
		}

		if (rvf_setting_format_reset_layout.getVisibility() == View.VISIBLE) {
			rvf_setting_format_reset_layout.setVisibility(View.GONE);
		}

		if (rvf_setting_legal_information_layout.getVisibility() == View.VISIBLE) {
			rvf_setting_legal_information_layout.setVisibility(View.GONE);
		}

		if (rvf_setting_app_version_software_layout.getVisibility() == View.VISIBLE) {
			rvf_setting_app_version_software_layout.setVisibility(View.GONE);
		}

		// The running animation is cleared before hiding so it does not continue on a hidden view.
		// Focusability is given back only when the settings layout was actually visible.
		if (rvf_setting_layout.getVisibility() == View.VISIBLE) {
			rvf_setting_layout.clearAnimation();
			rvf_setting_layout.setVisibility(View.GONE);
			setQuickSettingsButtonFocusable(true);
		}

	}


}
