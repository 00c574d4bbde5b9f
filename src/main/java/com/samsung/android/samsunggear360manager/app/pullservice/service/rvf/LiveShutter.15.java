package com.samsung.android.samsunggear360manager.app.pullservice.service.rvf;
import android.hardware.SensorEventListener;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.pullservice.PullService;
import com.samsung.android.samsunggear360manager.app.pullservice.datatype.DSCMovieResolution;
import com.samsung.android.samsunggear360manager.app.pullservice.datatype.DSCResolution;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.common.Menu;
import com.samsung.android.samsunggear360manager.app.pullservice.util.CommandRequestListener;
import com.samsung.android.samsunggear360manager.app.pullservice.util.OrientationEventManager;
import com.samsung.android.samsunggear360manager.util.Trace;
import java.util.ArrayList;
import java.util.Locale;

public final class LiveShutter extends PullService implements
        View.OnClickListener, SurfaceHolder.Callback, SeekBar.OnSeekBarChangeListener,
        SensorEventListener, CommandRequestListener {

    /**
     * This is static, so it is shared by every instance. It starts at 0, and while it is 0 the
     * mirrored and centred margins below come out negative.
     */
    public static int mDeviceWidth = 0;
    WindowManager.LayoutParams params;
    private TextView rvf_menuTitle;
    private LinearLayout rvf_menu_popup_layout;
    private LinearLayout rvf_popup_picker_layout;
    private LinearLayout rvf_popup_option_layout;
    private ListView rvf_list;
    private ArrayList<Menu> mMainOptionMenuList;
    private MainOptionMenuListAdapter mMainOptionMenuListAdapter;
    private ImageButton rvf_preview_settings_ic_wb_button;
    private ImageButton rvf_preview_settings_ic_interval_button;
    private ImageButton rvf_preview_settings_ic_recording_time_button;
    private ImageButton rvf_preview_settings_ic_size_button;
    private ImageButton rvf_preview_settings_ic_timer_button;
    private LinearLayout rvf_option;
    private RelativeLayout rvf_reset_button_layout;
    private TextView rvf_mode_name_text;
    private RelativeLayout rvf_mode_name_text_land_layout;
    private AdapterView.OnItemClickListener mMainOptionMenuItemClickListener;
    private int mListViewHeight;
    private int mListViewMarginForLargePopUp;
    private int mPickerPaddingLeftValue, mPickerPaddingTopValue,
            mQuickSettingsTopPaddingPort, mQuickSettingsTopPaddingLand;
    private int mQuickSettingsTopPaddingReverseLand;
    private int mQuickSettingsleftPaddingValue;
    private Trace.Tag TAG = Trace.Tag.RVF;

    private OrientationEventManager.ScreenOrientation sensorOrientaionConfig;

    // display the Option Menu
    private void showMainOptionMenu(int menuId) {
        // The current menu id is recorded before the list is rebuilt.
        setCurrentMainOptionMenuId(menuId);
        rvf_menu_popup_layout.setVisibility(View.VISIBLE);
        rvf_option.setVisibility(View.VISIBLE);
        rvf_popup_picker_layout.setVisibility(View.VISIBLE);
        rvf_reset_button_layout.setVisibility(View.GONE);
        rvf_mode_name_text.setVisibility(View.GONE);
        rvf_mode_name_text_land_layout.setVisibility(View.GONE);
        // The list is reused across calls, so it is emptied first or entries from the previous
        // menu would stay.
        mMainOptionMenuList.clear();
        // Uppercasing with Locale.ENGLISH keeps the mode comparisons below independent of the
        // device locale. A Turkish locale, for example, would turn the i in "TIME LAPSE" into a
        // dotted capital.
        String mModeValue = mDeviceController.getDialModeValue()
                .toUpperCase(Locale.ENGLISH);
        // Ids 1, 2, 8, 7 and 6 open the timer, size, white balance, interval and recording time
        // pickers. Any other id leaves the list empty and keeps the previous picker padding.
        switch (menuId) {
            case 1:
                int[] t_location = new int[2];
                rvf_preview_settings_ic_timer_button
                        .getLocationOnScreen(t_location);
                // The picker is placed from the button's screen x. Landscape shifts left by half
                // the button width and portrait shifts right, both then less a fixed 28px.
                // Division binds first: x=500 and width=80 give 432 in landscape and 512 in
                // portrait.
                if (sensorOrientaionConfig == OrientationEventManager.ScreenOrientation.LANDSCAPE) {
                    mPickerPaddingLeftValue = t_location[0]
                            - rvf_preview_settings_ic_timer_button.getWidth()
                            / 2 - 28;
                } else {
                    mPickerPaddingLeftValue = t_location[0]
                            + rvf_preview_settings_ic_timer_button.getWidth()
                            / 2 - 28;
                }
                Trace.d(TAG, "==> A : PICKER_PADDING_VALUE: "
                        + mPickerPaddingLeftValue);
                rvf_menuTitle.setText(getString(R.string.SS_TIMER_ABB));

                for (int i = 0; i < mDeviceController.getTimerValueItems().size(); i++) {
                    Menu mMenu = new Menu(mDeviceController
                            .getTimerValueItems().get(i));
                    mMenu.setSelected(mDeviceController.getTimerValue().equals(
                            mDeviceController.getTimerValueItems().get(i)));
                    mMainOptionMenuList.add(mMenu);
                }
                break;
            case 2:
                int[] sz_location = new int[2];
                rvf_preview_settings_ic_size_button
                        .getLocationOnScreen(sz_location);
                if (sensorOrientaionConfig == OrientationEventManager.ScreenOrientation.LANDSCAPE) {
                    mPickerPaddingLeftValue = sz_location[0]
                            - rvf_preview_settings_ic_size_button.getWidth()
                            / 2 - 28;
                } else {
                    mPickerPaddingLeftValue = sz_location[0]
                            + rvf_preview_settings_ic_size_button.getWidth()
                            / 2 - 28;
                }
                Trace.d(TAG, "==> A : PICKER_PADDING_VALUE: "
                        + mPickerPaddingLeftValue);

                // Only these three modes list movie resolutions; every other mode lists photo
                // resolutions.
                if (mModeValue.equals("VIDEO") || mModeValue.equals("LOOPING VIDEO")
                        || mModeValue.equals("TIME LAPSE")) {

                    // This is an exact, case-sensitive match on the lens value.
                    if (mDeviceController.getSwitchLensValue().equals("Dual CAM")) {
                        rvf_menuTitle.setText(getString(R.string.SS_VIDEO_SIZE_HDUAL_LENS_HEADER));
                        for (int i = 0; i < mDeviceController.getDualMovieResolutionMenuItems().size(); i++) {
                            // The cast throws ClassCastException if an element is not a
                            // DSCMovieResolution.
                            DSCMovieResolution mDscResolution = (DSCMovieResolution) mDeviceController
                                    .getDualMovieResolutionMenuItems().get(i);
                            String mTitle = mDscResolution.getResolution();
                            // The row key is the shortened resolution and the shown title is set
                            // separately. Selection is matched on the full resolution string, not
                            // on the key.
                            Menu mMenu = new Menu(Utils.getMovieResolutionOnly(mTitle));
                            mMenu.setSelected(mTitle
                                    .equals(mDeviceController
                                            .getDualMovieResolutionValue()));
                            mMenu.setTitle(Utils.getMovieResolutionSizeName(getApplicationContext(), mTitle,
                                    mDscResolution.getRatio(), mDeviceController.getSwitchLensValue()));
                            mMainOptionMenuList.add(mMenu);
                        }
                    } else {
                        rvf_menuTitle.setText(getString(R.string.SS_VIDEO_SIZE_HSINGLE_LENS_HEADER));
                        for (int i = 0; i < mDeviceController.getMovieResolutionMenuItems().size(); i++) {
                            DSCMovieResolution mDscResolution = (DSCMovieResolution) mDeviceController
                                    .getMovieResolutionMenuItems().get(i);
                            String mTitle = mDscResolution.getResolution();
                            Menu mMenu = new Menu(Utils.getMovieResolutionOnly(mTitle));
                            mMenu.setTitle(Utils.getMovieResolutionSizeName(getApplicationContext(), mTitle,
                                    mDscResolution.getRatio(), mDeviceController.getSwitchLensValue()));
                            mMenu.setSelected(mTitle.equals(mDeviceController
                                    .getMovieResolutionValue()));
                            mMainOptionMenuList.add(mMenu);
                        }
                    }
                } else {
                    if (mDeviceController.getSwitchLensValue().equals("Dual CAM")) {
                        rvf_menuTitle.setText(getString(R.string.SS_PICTURE_SIZE_HDUAL_LENS_HEADER));
                        for (int i = 0; i < mDeviceController.getDualResolutionMenuItems().size(); i++) {
                            DSCResolution mDscResolution = (DSCResolution) mDeviceController
                                    .getDualResolutionMenuItems().get(i);
                            // Photo rows are keyed as "WIDTHxHEIGHT", e.g. "7776x3888", always
                            // formatted with ASCII digits.
                            String mTitle = String.format(Locale.ENGLISH, "%dx%d",
                                    mDscResolution.getWidth(), mDscResolution.getHeight());
                            Menu mMenu = new Menu(mTitle);
                            mMenu.setTitle(Utils.getPhotoResolutionSizeName(getApplicationContext(),
                                    mDscResolution.getWidth(), mDscResolution.getHeight(),
                                    mDscResolution.getRatio(), mDeviceController.getSwitchLensValue()));
                            // Photo selection uses the stored default index, not a value match,
                            // and the string is parsed again on every row. A non-numeric or null
                            // index throws NumberFormatException.
                            mMenu.setSelected(i == Integer
                                    .parseInt(mDeviceController
                                            .getDefaultDualResolutionIndex()));
                            mMainOptionMenuList.add(mMenu);
                        }
                    } else {
                        // The single-lens photo picker shows no title.
                        rvf_menuTitle.setText("");
                        for (int i = 0; i < mDeviceController.getResolutionMenuItems().size(); i++) {
                            DSCResolution mDscResolution = (DSCResolution) mDeviceController
                                    .getResolutionMenuItems().get(i);
                            String mTitle = String.format(Locale.ENGLISH, "%dx%d",
                                    mDscResolution.getWidth(), mDscResolution.getHeight());
                            Menu mMenu = new Menu(mTitle);
                            mMenu.setTitle(Utils.getPhotoResolutionSizeName(getApplicationContext(),
                                    mDscResolution.getWidth(), mDscResolution.getHeight(),
                                    mDscResolution.getRatio(), mDeviceController.getSwitchLensValue()));
                            mMenu.setSelected(i == Integer
                                    .parseInt(mDeviceController
                                            .getDefaultResolutionIndex()));
                            mMainOptionMenuList.add(mMenu);
                        }
                    }
                }
                break;
            case 8:
                int[] wb_location = new int[2];
                rvf_preview_settings_ic_wb_button
                        .getLocationOnScreen(wb_location);
                if (sensorOrientaionConfig == OrientationEventManager.ScreenOrientation.LANDSCAPE) {
                    mPickerPaddingLeftValue = wb_location[0]
                            - rvf_preview_settings_ic_wb_button.getWidth() / 2
                            - 28;
                } else {
                    mPickerPaddingLeftValue = wb_location[0]
                            + rvf_preview_settings_ic_wb_button.getWidth() / 2
                            - 28;
                }
                Trace.d(TAG, "==> A : PICKER_PADDING_VALUE: "
                        + mPickerPaddingLeftValue);
                rvf_menuTitle.setText(getString(R.string.SS_WHITE_BALANCE));
                for (int i = 0; i < mDeviceController.getWBMenuItems().size(); i++) {
                    Menu mMenu = new Menu(mDeviceController.getWBMenuItems()
                            .get(i));
                    mMenu.setSelected(mDeviceController.getWBValue().equals(
                            mDeviceController.getWBMenuItems().get(i)));
                    mMainOptionMenuList.add(mMenu);
                }
                break;
            case 7:
                int[] i_location = new int[2];
                rvf_preview_settings_ic_interval_button
                        .getLocationOnScreen(i_location);
                if (sensorOrientaionConfig == OrientationEventManager.ScreenOrientation.LANDSCAPE) {
                    mPickerPaddingLeftValue = i_location[0]
                            - rvf_preview_settings_ic_interval_button.getWidth()
                            / 2 - 28;
                } else {
                    mPickerPaddingLeftValue = i_location[0]
                            + rvf_preview_settings_ic_interval_button.getWidth()
                            / 2 - 28;
                }
                Trace.d(TAG, "==> A : PICKER_PADDING_VALUE: "
                        + mPickerPaddingLeftValue);
                rvf_menuTitle.setText(getString(R.string.SS_INTERVAL_M_TIME_LAPSE_VIDEO_MODE_HEADER));
                for (int i = 0; i < mDeviceController.getIntervalValueItems()
                        .size(); i++) {
                    Menu mMenu = new Menu(mDeviceController
                            .getIntervalValueItems().get(i));
                    mMenu.setSelected(mDeviceController.getIntervalValue()
                            .equals(
                                    mDeviceController.getIntervalValueItems().get(i)));
                    mMainOptionMenuList.add(mMenu);
                }
                break;
            case 6:
                int[] r_location = new int[2];
                rvf_preview_settings_ic_recording_time_button
                        .getLocationOnScreen(r_location);
                if (sensorOrientaionConfig == OrientationEventManager.ScreenOrientation.LANDSCAPE) {
                    mPickerPaddingLeftValue = r_location[0]
                            - rvf_preview_settings_ic_recording_time_button
                            .getWidth() / 2 - 28;
                } else {
                    mPickerPaddingLeftValue = r_location[0]
                            + rvf_preview_settings_ic_recording_time_button
                            .getWidth() / 2 - 28;
                }
                Trace.d(TAG, "==> A : PICKER_PADDING_VALUE: "
                        + mPickerPaddingLeftValue);
                rvf_menuTitle.setText(getString(R.string.SS_RECORDING_TIME_HEADER));
                for (int i = 0; i < mDeviceController
                        .getRecordingTimeValueItems().size(); i++) {
                    Menu mMenu = new Menu(mDeviceController
                            .getRecordingTimeValueItems().get(i));
                    mMenu.setSelected(mDeviceController
                            .getRecordingTimeValue().equals(
                                    mDeviceController
                                            .getRecordingTimeValueItems().get(i)));
                    // A row that matches any entry in the disable list is shown disabled but is
                    // still added and can still be the selected row.
                    for (int z = 0; z < mDeviceController
                            .getRecordingTimeValueDisableItems().size(); z++) {
                        if (mDeviceController.getRecordingTimeValueItems()
                                .get(i)
                                .equals(mDeviceController
                                        .getRecordingTimeValueDisableItems()
                                        .get(z))) {
                            mMenu.setEnable(false);
                            break;
                        }
                    }
                    mMainOptionMenuList.add(mMenu);
                }
                break;
        }
        // A new adapter is built on every call over the refilled list.
        mMainOptionMenuListAdapter = new MainOptionMenuListAdapter(this,
                R.layout.rvf_row, mMainOptionMenuList);
        rvf_list.setAdapter(mMainOptionMenuListAdapter);

        rvf_list.setOnItemClickListener(mMainOptionMenuItemClickListener);
        rvf_list.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Restart the timer while the list is being scrolled
                setTimer(1);
            }
        });
        // Only the white balance and interval lists are scrolled so that the first selected row is
        // visible.
        if (menuId == 7 || menuId == 8) {
            for (int count = 0; count < mMainOptionMenuListAdapter.getCount(); count++) {
                if (mMainOptionMenuListAdapter.getItem(count).isSelected()) {
                    rvf_list.setSelection(count);
                    break;
                }
            }
        }
        // The picker's top offset equals the preview button size; getDimension returns pixels and
        // the cast truncates.
        mPickerPaddingTopValue = (int) getApplicationContext().getResources()
                .getDimension(R.dimen.rvf_preview_settings_imagebutton_hight_width);
        Trace.d(TAG, "==> A : Picker : PICKER_PADDING_TOP_VALUE : "
                + mPickerPaddingTopValue);

        RelativeLayout.LayoutParams params_picker = (RelativeLayout.LayoutParams) rvf_popup_picker_layout
                .getLayoutParams();

        // For RTL the start margin is measured from the other edge. For example, width 1080, left
        // 512, top value 80 and button-layout width 40 give 1080-512-40+20 = 548. Both branches
        // then apply the same margins.
        if (isRTL()) {
            // For RTL layouts, mirror the picker position
            mPickerPaddingLeftValue = mDeviceWidth
                    - mPickerPaddingLeftValue
                    - mPickerPaddingTopValue
                    / 2
                    + (int) getApplicationContext().getResources()
                    .getDimension(R.dimen.rvf_popup_picker_btn_layout_width)
                    / 2;
            Trace.d(TAG, "==> A : mPickerPaddingLeftValue : mPickerPaddingLeftValue : "
                    + mPickerPaddingLeftValue);
            params_picker.setMargins(0, mPickerPaddingTopValue, 0, 0);
            params_picker.setMarginStart(mPickerPaddingLeftValue);
        } else {
            params_picker.setMargins(0, mPickerPaddingTopValue, 0, 0);
            params_picker.setMarginStart(mPickerPaddingLeftValue);
        }

        rvf_popup_picker_layout.setLayoutParams(params_picker);
        // Portrait options sit just under the picker, e.g. 80 + 30 - 2 = 108.
        mQuickSettingsTopPaddingPort = mPickerPaddingTopValue
                + (int) getApplicationContext().getResources()
                .getDimension(R.dimen.rvf_popup_picker_btn_layout_height)
                - 2;
        // In landscape the options move up by the picker button height, e.g. 80 - 30 + 5 = 55.
        mQuickSettingsTopPaddingLand = mPickerPaddingTopValue
                - (int) getApplicationContext().getResources()
                .getDimension(R.dimen.rvf_popup_picker_btn_layout_height)
                + 5;
        // For example, an option width of 100 with the values above gives 100 + 22 - 80 + 30 = 72.
        mQuickSettingsTopPaddingReverseLand = (int) getApplicationContext()
                .getResources().getDimension(R.dimen.rvf_option_wi) + 22
                - mPickerPaddingTopValue
                + (int) getApplicationContext().getResources()
                .getDimension(R.dimen.rvf_popup_picker_btn_layout_height);

        // Swaps the landscape and reverse-landscape paddings without a temporary by adding and
        // subtracting. With Land=10 and Rev=30 it goes to Land=40, then Rev=10, then Land=30. Java
        // int arithmetic wraps, so the swap still holds if the sum overflows.
        if (isRTL()) {
            // For RTL, swap the landscape and reverse landscape paddings
            mQuickSettingsTopPaddingLand = mQuickSettingsTopPaddingLand
                    + mQuickSettingsTopPaddingReverseLand;
            mQuickSettingsTopPaddingReverseLand = mQuickSettingsTopPaddingLand
                    - mQuickSettingsTopPaddingReverseLand;
            mQuickSettingsTopPaddingLand = mQuickSettingsTopPaddingLand
                    - mQuickSettingsTopPaddingReverseLand;
        }
        Trace.d(TAG, "==> A : Picker : mQuickSettingsTopPaddingPort : "
                + mQuickSettingsTopPaddingPort);
        Trace.d(TAG, "==> A : Picker : mQuickSettingsTopPaddingLand : "
                + mQuickSettingsTopPaddingLand);
        Trace.d(TAG,
                "==> A : Picker : mQuickSettingsTopPaddingReverseLand : "
                        + mQuickSettingsTopPaddingReverseLand);
        // The first row is measured and taken as the height of every row, so rows of different
        // heights throw off the popup size. This needs at least one item, but an unknown menuId or
        // an empty item list leaves the list empty.
        View mitemWidth = mMainOptionMenuListAdapter.getView(0, null,
                rvf_list);
        // A measure spec of 0 means UNSPECIFIED with size 0, so the row reports its natural size.
        mitemWidth.measure(0, 0);
        // Total popup height is the rows, count-1 dividers, the bottom margin and the title. For
        // example, 5 rows of 60px, a 2px divider, a 10px margin and a 40px title give 300+8+10+40
        // = 358. With no items the divider term becomes -1 divider.
        mListViewHeight = (int) (mMainOptionMenuListAdapter.getCount() * mitemWidth
                .getMeasuredHeight())
                + (mMainOptionMenuListAdapter.getCount() - 1)
                *
                (int) getApplicationContext().getResources().getDimension(R.dimen.rvf_itemListView_divider)
                +
                (int) getApplicationContext().getResources().getDimension(R.dimen.rvf_menu_popup_margin_botom)
                +
                (int) getApplicationContext().getResources().getDimension(R.dimen.rvf_menuTitle_height);

        Trace.d(TAG, "==> A : Popup Total Height : " + mListViewHeight);

        // Centres the popup within mDeviceWidth, e.g. (1080-358)/2 = 361. It goes negative when
        // the popup is taller than the device width.
        mListViewMarginForLargePopUp = (mDeviceWidth - mListViewHeight) / 2;

        Trace.d(TAG, "==> A : Popup Margin Will be "
                + mListViewMarginForLargePopUp);
        // The size menu converts 7dp to pixels; the other menus use 150 raw pixels that do not
        // scale with density.
        if (menuId == 2) {
            mQuickSettingsleftPaddingValue = convertDpToPixel(7,
                    getApplicationContext());
        } else {
            mQuickSettingsleftPaddingValue = 150;
        }
        Trace.d(TAG, "==> A : LEFT_PADDING_VALUE : "
                + mQuickSettingsleftPaddingValue);
        // The last branch handles LANDSCAPE and any orientation that is neither PORTRAIT nor
        // REVERSED_LANDSCAPE.
        if (sensorOrientaionConfig == OrientationEventManager.ScreenOrientation.PORTRAIT) {
            LinearLayout.LayoutParams params_Listlay = (LinearLayout.LayoutParams) rvf_popup_option_layout
                    .getLayoutParams();
            params_Listlay.setMargins(0, mQuickSettingsTopPaddingPort, 0, 0);
            params_Listlay.setMarginStart(mQuickSettingsleftPaddingValue);
            rvf_popup_option_layout.setLayoutParams(params_Listlay);

        } else if (sensorOrientaionConfig == OrientationEventManager.ScreenOrientation.REVERSED_LANDSCAPE) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rvf_popup_option_layout
                    .getLayoutParams();
            if (menuId == 8
                    || menuId == 7) {
                params.setMargins(0, mListViewMarginForLargePopUp, 0, 0);
                params.setMarginStart(mQuickSettingsTopPaddingReverseLand);

            } else {
                if (isRTL()) {
                    // In RTL the fixed 200px offset is counted from the other end, e.g. 1080 - 358
                    // - 200 = 522.
                    params.setMargins(0, mDeviceWidth - mListViewHeight - 200, 0, 0);
                    params.setMarginStart(mQuickSettingsTopPaddingReverseLand);
                } else {
                    params.setMargins(0, 200, 0, 0);
                    params.setMarginStart(mQuickSettingsTopPaddingReverseLand);
                }
            }
            rvf_popup_option_layout.setLayoutParams(params);

        } else {
            LinearLayout.LayoutParams params_Listlay = (LinearLayout.LayoutParams) rvf_popup_option_layout
                    .getLayoutParams();
            // The size popup's landscape offset depends on the dial mode and, for other modes, on
            // the lens setting.
            if (menuId == 2) {
                // The dial mode is read again here and uppercased the same way as above.
                if (mDeviceController.getDialModeValue()
                        .toUpperCase(Locale.ENGLISH).equals("PHOTO")) {
                    if (isRTL()) {
                        params_Listlay.setMargins(0, mDeviceWidth - mListViewHeight - 750, 0, 0);
                        params_Listlay.setMarginStart(mQuickSettingsTopPaddingLand);
                    } else {
                        params_Listlay.setMargins(0, 750, 0, 0);
                        params_Listlay.setMarginStart(mQuickSettingsTopPaddingLand);
                    }
                } else if (mDeviceController.getDialModeValue()
                        .toUpperCase(Locale.ENGLISH).equals("TIME LAPSE")) {
                    if (isRTL()) {
                        params_Listlay.setMargins(0, mDeviceWidth - mListViewHeight - 600, 0, 0);
                        params_Listlay.setMarginStart(mQuickSettingsTopPaddingLand);
                    } else {
                        params_Listlay.setMargins(0, 600, 0, 0);
                        params_Listlay.setMarginStart(mQuickSettingsTopPaddingLand);
                    }
                } else {
                    if (mDeviceController.getSwitchLensValue().equals("Dual CAM")) {
                        if (isRTL()) {
                            params_Listlay.setMargins(0, mDeviceWidth - mListViewHeight - 300, 0, 0);
                            params_Listlay.setMarginStart(mQuickSettingsTopPaddingLand);
                        } else {
                            params_Listlay.setMargins(0, 300, 0, 0);
                            params_Listlay.setMarginStart(mQuickSettingsTopPaddingLand);
                        }
                    } else { //SINGLE LENS
                        if (isRTL()) {
                            params_Listlay.setMargins(0, mDeviceWidth - mListViewHeight - 500, 0, 0);
                            params_Listlay.setMarginStart(mQuickSettingsTopPaddingLand);
                        } else {
                            params_Listlay.setMargins(0, 500, 0, 0);
                            params_Listlay.setMarginStart(mQuickSettingsTopPaddingLand);
                        }
                    }
                }
            } else if (menuId == 6) {
                if (isRTL()) {
                    params_Listlay.setMargins(0, mDeviceWidth - mListViewHeight - 500, 0, 0);
                    params_Listlay.setMarginStart(mQuickSettingsTopPaddingLand);
                } else {
                    params_Listlay.setMargins(0, 500, 0, 0);
                    params_Listlay.setMarginStart(mQuickSettingsTopPaddingLand);
                }
            } else if (menuId == 1) {
                if (isRTL()) {
                    params_Listlay.setMargins(0, mDeviceWidth - mListViewHeight - 400, 0, 0);
                    params_Listlay.setMarginStart(mQuickSettingsTopPaddingLand);
                } else {
                    params_Listlay.setMargins(0, 400, 0, 0);
                    params_Listlay.setMarginStart(mQuickSettingsTopPaddingLand);
                }
            } else if (menuId == 8
                    || menuId == 7) {
                // The white balance and interval popups are centred rather than given a fixed
                // offset, and RTL does not change this.
                params_Listlay.setMargins(0, mListViewMarginForLargePopUp, 0, 0);
                params_Listlay.setMarginStart(mQuickSettingsTopPaddingLand);
            } else {
                if (isRTL()) {
                    params_Listlay.setMargins(0, mDeviceWidth - mListViewHeight - 200, 0, 0);
                    params_Listlay.setMarginStart(mQuickSettingsTopPaddingLand);
                } else {
                    params_Listlay.setMargins(0, 200, 0, 0);
                    params_Listlay.setMarginStart(mQuickSettingsTopPaddingLand);
                }
            }
            rvf_popup_option_layout.setLayoutParams(params_Listlay);

        }

        View mItem = mMainOptionMenuListAdapter.getView(0, null, rvf_list);
        mItem.measure(0, 0);
        // The list height repeats the popup formula minus the title height, so the list is sized
        // to hold every row at once.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (mMainOptionMenuListAdapter.getCount() * mItem
                        .getMeasuredHeight())
                        + (mMainOptionMenuListAdapter.getCount() - 1)
                        *
                        (int) getApplicationContext().getResources().getDimension(R.dimen.rvf_itemListView_divider)
                        +
                        (int) getApplicationContext().getResources().getDimension(R.dimen.rvf_menu_popup_margin_botom));
        rvf_list.setLayoutParams(params);
        // The timer is restarted once the popup is laid out; scrolling restarts it again.
        setTimer(1);
    }

}
