package com.samsung.android.samsunggear360manager.app.pullservice.service.rvf;

import android.hardware.SensorEventListener;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.pullservice.PullService;
import com.samsung.android.samsunggear360manager.app.pullservice.datatype.DSCResolution;
import com.samsung.android.samsunggear360manager.app.pullservice.util.CommandRequestListener;
import java.util.Locale;

public final class LiveShutter extends PullService implements
		View.OnClickListener, SurfaceHolder.Callback, SeekBar.OnSeekBarChangeListener,
		SensorEventListener, CommandRequestListener {
	private ImageButton rvf_preview_settings_ic_hdr_button;
	private ImageButton rvf_preview_settings_ic_wb_button;
	private ImageButton rvf_preview_settings_ic_size_button;
	private ImageButton rvf_preview_settings_ic_interval_button;
	private ImageButton rvf_preview_settings_ic_timer_button;
	private ImageButton rvf_preview_settings_ic_recording_time_button;
	private TextView rvf_preview_settings_ic_wb_button_txt;

	// Sets the image (or label) of the given preview settings button to match the current camera setting.
	private void setSettingsBtnImageResource(View viewItem) {
		switch (viewItem.getId()) {
		case R.id.rvf_preview_settings_ic_timer_button:
			// Upper-casing with Locale.ENGLISH keeps the comparison with the ASCII literals
			// independent of the device locale. A value matching none of them leaves the previous
			// timer image in place.
			String timerValStr = mDeviceController.getTimerValue()
					.toUpperCase(Locale.ENGLISH);

			if (timerValStr.equals("2SEC"))
				rvf_preview_settings_ic_timer_button
						.setImageResource(R.drawable.camera_quick_menu_ic_timer_02);
			else if (timerValStr.equals("5SEC"))
				rvf_preview_settings_ic_timer_button
						.setImageResource(R.drawable.camera_quick_menu_ic_timer_05);
			else if (timerValStr.equals("10SEC"))
				rvf_preview_settings_ic_timer_button
						.setImageResource(R.drawable.camera_quick_menu_ic_timer_10);
			else if (timerValStr.equals("OFF"))
				rvf_preview_settings_ic_timer_button
						.setImageResource(R.drawable.camera_quick_menu_ic_timer_off);
			break;
		case R.id.rvf_preview_settings_ic_hdr_button:
			// An HDR value other than OFF or ON leaves the previous image.
			String hdrValStr = mDeviceController.getHDRValue().toUpperCase(Locale.ENGLISH);
			if (hdrValStr.equals("OFF"))
				rvf_preview_settings_ic_hdr_button
						.setImageResource(R.drawable.camera_quick_menu_ic_hdr_off);
			else if (hdrValStr.equals("ON"))
				rvf_preview_settings_ic_hdr_button
						.setImageResource(R.drawable.camera_quick_menu_ic_hdr_on);
			break;
		case R.id.rvf_preview_settings_ic_wb_button:
			// The white balance icon is always the same image. Only the text beside it changes
			// with the setting.
			rvf_preview_settings_ic_wb_button.setImageResource(R.drawable.camera_quick_menu_ic_wb);
			// The label depends on the position of the current value in getWBMenuItems(), so
			// indices 0 to 5 must stay in that order. A list shorter than the index being reached
			// makes get() throw IndexOutOfBoundsException. A value matching none of the six leaves
			// the previous text.
			if (mDeviceController.getWBValue().equals(mDeviceController.getWBMenuItems().get(0))) {
				rvf_preview_settings_ic_wb_button_txt
						.setText(R.string.SS_AUTO_M_ISO_ABB);
			} else if (mDeviceController.getWBValue().equals(
					mDeviceController.getWBMenuItems().get(1))) {
				rvf_preview_settings_ic_wb_button_txt
						.setText(R.string.wb_daylight_temperature);
			} else if (mDeviceController.getWBValue().equals(
					mDeviceController.getWBMenuItems().get(2))) {
				rvf_preview_settings_ic_wb_button_txt
						.setText(R.string.wb_cloudy_temperature);
			} else if (mDeviceController.getWBValue().equals(
					mDeviceController.getWBMenuItems().get(3))) {
				rvf_preview_settings_ic_wb_button_txt
						.setText(R.string.wb_incandescent_temperature);
			} else if (mDeviceController.getWBValue().equals(
					mDeviceController.getWBMenuItems().get(4))) {
				rvf_preview_settings_ic_wb_button_txt
						.setText(R.string.wb_fluorescent_temperature);
			} else if (mDeviceController.getWBValue().equals(
					mDeviceController.getWBMenuItems().get(5))) {
				rvf_preview_settings_ic_wb_button_txt
						.setText(R.string.wb_aqua_temperature);
			}
			break;
		case R.id.rvf_preview_settings_ic_size_button:
			String dialMode = mDeviceController.getDialModeValue()
					.toUpperCase(Locale.ENGLISH);
			// Only these three dial modes show a movie resolution icon. Every other mode,
			// including an unknown one, is treated as photo mode.
			if (dialMode.equals("VIDEO") || dialMode.equals("LOOPING VIDEO")
					|| dialMode.equals("TIME LAPSE")) {
				// The lens value is compared case-sensitively, unlike the dial mode above. Any
				// other value takes the single-lens branch.
				if (mDeviceController.getSwitchLensValue().equals("Dual CAM")) {
					String movieResValue = mDeviceController.getDualMovieResolutionValue();
					// Movie resolution strings must match exactly, including case and spacing. An
					// unlisted resolution leaves the previous size image.
					if (movieResValue.equals("3840x1920 NOR (30p)")
							|| movieResValue
									.equals("3840x1920 NOR (24p)"))
						rvf_preview_settings_ic_size_button
								.setImageResource(R.drawable.camera_quick_menu_ic_video_size_360_3840);
					else if (movieResValue
							.equals("2880x1440 NOR (30p)")
							|| movieResValue
									.equals("2880x1440 NOR (24p)"))
						rvf_preview_settings_ic_size_button
								.setImageResource(R.drawable.camera_quick_menu_ic_video_size_360_2880);
					else if (movieResValue
							.equals("2560x1280 NOR (60p)")) {
						rvf_preview_settings_ic_size_button
								.setImageResource(R.drawable.camera_quick_menu_ic_video_size_360_2560_60fps);
					} else if (movieResValue
							.equals("2560x1280 NOR (50p)")) {
						// 50p shares the 60fps icon with 60p.
						rvf_preview_settings_ic_size_button
								.setImageResource(R.drawable.camera_quick_menu_ic_video_size_360_2560_60fps);
					} else if (movieResValue
							.equals("2560x1280 NOR (30p)")
							|| movieResValue
									.equals("2560x1280 NOR (24p)"))
						rvf_preview_settings_ic_size_button
								.setImageResource(R.drawable.camera_quick_menu_ic_video_size_360_2560);
					else if (movieResValue
							.equals("1920x960 NOR (30p)")
							|| movieResValue
									.equals("1920x960 NOR (24p)"))
						rvf_preview_settings_ic_size_button
								.setImageResource(R.drawable.camera_quick_menu_ic_video_size_360_1920);
				} else {
					String movieResValue = mDeviceController.getMovieResolutionValue();
					if (movieResValue.equals("2560x1440 NOR (30p)")
							|| movieResValue
									.equals("2560x1440 NOR (24p)"))
						rvf_preview_settings_ic_size_button
								.setImageResource(R.drawable.camera_quick_menu_ic_video_size_180_2560);
					else if (movieResValue
							.equals("1920x1080 NOR (30p)")
							|| movieResValue
									.equals("1920x1080 NOR (24p)"))
						rvf_preview_settings_ic_size_button
								.setImageResource(R.drawable.camera_quick_menu_ic_video_size_180_1920);
					else if (movieResValue.equals("1920x1080 NOR (60p)")) {
						rvf_preview_settings_ic_size_button
								.setImageResource(R.drawable.camera_quick_menu_ic_video_size_180_1920_60fps);
					} else if (movieResValue.equals("1920x1080 NOR (50p)")) {
						// 50p shares the 60fps icon with 60p.
						rvf_preview_settings_ic_size_button
								.setImageResource(R.drawable.camera_quick_menu_ic_video_size_180_1920_60fps);
					} else if (movieResValue
							.equals("1280x720 NOR (30p)")
							|| movieResValue
									.equals("1280x720 NOR (24p)"))
						rvf_preview_settings_ic_size_button
								.setImageResource(R.drawable.camera_quick_menu_ic_video_size_180_1280);
				}
			} else {
				if (mDeviceController.getSwitchLensValue().equals("Dual CAM")) {
					// The stored index is a string, so a non-numeric value throws
					// NumberFormatException and an out-of-range one throws
					// IndexOutOfBoundsException. The list entry must be a DSCResolution or the
					// cast fails.
					DSCResolution dscResolution = (DSCResolution) mDeviceController
							.getDualResolutionMenuItems().get(
									Integer.parseInt(mDeviceController.getDefaultDualResolutionIndex()));
					// Width and height are joined as plain decimals, for example 7776 and 3888
					// give "7776x3888", which is the form the comparisons below expect.
					String resValue = dscResolution.getWidth()
							+ "x" + dscResolution.getHeight();
					if (resValue.equals("7776x3888"))
						rvf_preview_settings_ic_size_button
								.setImageResource(R.drawable.camera_quick_menu_ic_photo_size_360_30m);
					else if (resValue
							.equals("5376x2688"))
						rvf_preview_settings_ic_size_button
								.setImageResource(R.drawable.camera_quick_menu_ic_photo_size_360_14m);
				} else {
					// Single-lens photo size reads the plain resolution list and index instead of
					// the dual ones.
					DSCResolution dscResolution = (DSCResolution) mDeviceController
							.getResolutionMenuItems().get(
									Integer.parseInt(mDeviceController.getDefaultResolutionIndex()));
					String resValue = dscResolution.getWidth()
							+ "x" + dscResolution.getHeight();
					// Only this resolution has a single-lens photo icon. Any other size leaves the
					// previous image.
					if (resValue.equals("3072x1728"))
						rvf_preview_settings_ic_size_button
								.setImageResource(R.drawable.camera_quick_menu_ic_picture_size_16by9_l);
				}
			}
			break;
		case R.id.rvf_preview_settings_ic_interval_button:
			String intervalValStr = mDeviceController.getIntervalValue()
					.toUpperCase(Locale.ENGLISH);
			// Unlike timer and HDR, an unrecognised interval falls back to the 60 second icon, so
			// this button always gets an image.
			if (intervalValStr.equals("0.5SEC"))
				rvf_preview_settings_ic_interval_button
						.setImageResource(R.drawable.camera_quick_menu_ic_interval_0_5_en);
			else if (intervalValStr.equals("1SEC"))
				rvf_preview_settings_ic_interval_button
						.setImageResource(R.drawable.camera_quick_menu_ic_interval_1_en);
			else if (intervalValStr.equals("2SEC"))
				rvf_preview_settings_ic_interval_button
						.setImageResource(R.drawable.camera_quick_menu_ic_interval_2_en);
			else if (intervalValStr.equals("5SEC"))
				rvf_preview_settings_ic_interval_button
						.setImageResource(R.drawable.camera_quick_menu_ic_interval_5_en);
			else if (intervalValStr.equals("10SEC"))
				rvf_preview_settings_ic_interval_button
						.setImageResource(R.drawable.camera_quick_menu_ic_interval_10_en);
			else if (intervalValStr.equals("30SEC"))
				rvf_preview_settings_ic_interval_button
						.setImageResource(R.drawable.camera_quick_menu_ic_interval_30_en);
			else if (intervalValStr.equals("60SEC"))
				rvf_preview_settings_ic_interval_button
						.setImageResource(R.drawable.camera_quick_menu_ic_interval_60_en);
			else
				rvf_preview_settings_ic_interval_button
				.setImageResource(R.drawable.camera_quick_menu_ic_interval_60_en);
			break;
		case R.id.rvf_preview_settings_ic_recording_time_button:
			String recordingTimeStr = mDeviceController
					.getRecordingTimeValue().toUpperCase(Locale.ENGLISH);
			// An unrecognised recording time falls back to the MAX icon, so this button always
			// gets an image.
			if (recordingTimeStr.equals("5MIN"))
				rvf_preview_settings_ic_recording_time_button
						.setImageResource(R.drawable.camera_quick_menu_ic_recording_5);
			else if (recordingTimeStr.equals("20MIN"))
				rvf_preview_settings_ic_recording_time_button
						.setImageResource(R.drawable.camera_quick_menu_ic_recording_20);
			else if (recordingTimeStr.equals("30MIN"))
				rvf_preview_settings_ic_recording_time_button
						.setImageResource(R.drawable.camera_quick_menu_ic_recording_30);
			else if (recordingTimeStr.equals("40MIN"))
				rvf_preview_settings_ic_recording_time_button
						.setImageResource(R.drawable.camera_quick_menu_ic_recording_40);
			else if (recordingTimeStr.equals("60MIN"))
				rvf_preview_settings_ic_recording_time_button
						.setImageResource(R.drawable.camera_quick_menu_ic_recording_60);
			else if(recordingTimeStr.equals("MAX"))
				rvf_preview_settings_ic_recording_time_button
						.setImageResource(R.drawable.camera_quick_menu_ic_recording_max_en);
			else
				rvf_preview_settings_ic_recording_time_button
						.setImageResource(R.drawable.camera_quick_menu_ic_recording_max_en);
			break;
		// Views other than these six buttons are ignored.
		default:
			break;
		}
	}
}
