package com.samsung.android.samsunggear360manager;

public final class R {

    public static final class id {
        public static final int rvf_preview_settings_ic_size_button = 0x7f0f02ac;

        public static final int rvf_preview_settings_ic_timer_button = 0x7f0f02b8;

        public static final int rvf_preview_settings_ic_timer_layout = 0x7f0f02b6;

        public static final int rvf_preview_settings_ic_timer_layout_rot = 0x7f0f02b7;

        public static final int rvf_preview_settings_ic_timer_view = 0x7f0f02b5;

        public static final int rvf_preview_settings_ic_wb_button = 0x7f0f02c3;

        public static final int rvf_preview_settings_ic_wb_button_txt = 0x7f0f02c4;

        public static final int rvf_preview_settings_ic_wb_layout = 0x7f0f02c0;

        public static final int rvf_preview_settings_ic_wb_layout_rot = 0x7f0f02c1;

        public static final int rvf_preview_settings_ic_wb_view = 0x7f0f02bf;

        public static final int rvf_preview_settings_ic_wb_voice = 0x7f0f02c2;

        public static final int rvf_preview_settings_layout = 0x7f0f02a6;

        public static final int rvf_pro_mode_EV_seekbar_lay = 0x7f0f02d3;

        public static final int rvf_pro_settings_lay = 0x7f0f0304;

        public static final int rvf_progressbar = 0x7f0f024f;

        public static final int rvf_quick_setting_ev_option_text = 0x7f0f02dd;

        public static final int rvf_quick_settings_EV_seekbar = 0x7f0f02d4;

        public static final int rvf_quick_settings_ev_progress_lay = 0x7f0f02d2;

        public static final int rvf_rec_icon = 0x7f0f026f;

        public static final int rvf_rec_icon_land = 0x7f0f02e2;

        public static final int rvf_rec_stop_button = 0x7f0f024b;

        public static final int rvf_rec_stop_button_lay = 0x7f0f0249;

        public static final int rvf_rec_stop_button_lay_rot = 0x7f0f024a;

        public static final int rvf_rec_time = 0x7f0f026e;

        public static final int rvf_rec_time_land = 0x7f0f02e0;

        public static final int rvf_rec_title = 0x7f0f026d;

        public static final int rvf_record_name_text_land_layout = 0x7f0f02df;

        public static final int rvf_record_text_land_lay = 0x7f0f02e1;

        public static final int rvf_record_text_lay = 0x7f0f0270;

        public static final int rvf_recording_time = 0x7f0f0271;

        public static final int rvf_recording_time_land = 0x7f0f02e3;

        public static final int rvf_recwindow_linlay = 0x7f0f026c;

        public static final int rvf_remain_time = 0x7f0f0272;

        public static final int rvf_remain_time_land = 0x7f0f02e4;

        public static final int rvf_reset_button_icon_layout = 0x7f0f025b;

        public static final int rvf_reset_button_layout = 0x7f0f025a;

        public static final int rvf_reset_lens_land_text = 0x7f0f025e;

        public static final int rvf_reset_lens_port_text = 0x7f0f025d;

        public static final int rvf_setting_actionbar_back_image = 0x7f0f0193;

        public static final int rvf_setting_actionbar_layout = 0x7f0f0192;

        public static final int rvf_setting_actionbar_textview = 0x7f0f0194;

        public static final int rvf_setting_actioncamera_txt = 0x7f0f0303;

        public static final int rvf_setting_all_text_lay = 0x7f0f030e;

        public static final int rvf_setting_app_version_actionbar_back_image = 0x7f0f00d8;

        public static final int rvf_setting_app_version_actionbar_layout = 0x7f0f00d7;

        public static final int rvf_setting_app_version_actionbar_textview = 0x7f0f00d9;

        public static final int rvf_setting_app_version_c_btn_txt = 0x7f0f00dc;

        public static final int rvf_setting_app_version_c_txt = 0x7f0f0347;

        public static final int rvf_setting_app_version_h_txt = 0x7f0f00db;

        public static final int rvf_setting_app_version_lay = 0x7f0f00da;

        public static final int rvf_setting_app_version_layout = 0x7f0f0346;

        public static final int rvf_setting_app_version_software_layout = 0x7f0f00d6;

        public static final int rvf_setting_auto_orientation_correction_detail_txt = 0x7f0f031b;

        public static final int rvf_setting_auto_orientation_correction_layout = 0x7f0f0317;

        public static final int rvf_setting_auto_orientation_correction_switch = 0x7f0f0318;

        public static final int rvf_setting_auto_orientation_correction_text_lay = 0x7f0f0319;

        public static final int rvf_setting_auto_orientation_correction_txt = 0x7f0f031a;

        public static final int rvf_setting_auto_power_off_layout = 0x7f0f0330;

        public static final int rvf_setting_auto_power_off_time_txt = 0x7f0f0331;

        public static final int rvf_setting_auto_power_off_txt = 0x7f0f0332;

        public static final int rvf_setting_battery_actionbar_back_image = 0x7f0f02e9;

        public static final int rvf_setting_battery_actionbar_layout = 0x7f0f02e8;

        public static final int rvf_setting_battery_actionbar_textview = 0x7f0f02ea;

        public static final int rvf_setting_battery_estimated_use_no_use = 0x7f0f02ee;

        public static final int rvf_setting_battery_icon_imageview = 0x7f0f0335;

        public static final int rvf_setting_battery_icon_imageview_charging = 0x7f0f0337;

        public static final int rvf_setting_battery_icon_imageview_clip = 0x7f0f0336;

        public static final int rvf_setting_battery_icon_imageview_no_use = 0x7f0f02ec;

        public static final int rvf_setting_battery_icon_layout = 0x7f0f0333;

        public static final int rvf_setting_battery_icon_layout_no_use = 0x7f0f02eb;

        public static final int rvf_setting_battery_icon_textview_no_use = 0x7f0f02ed;

        public static final int rvf_setting_battery_layout = 0x7f0f02e7;

        public static final int rvf_setting_battery_text_lay = 0x7f0f0338;

        public static final int rvf_setting_battery_time_remaining_no_use = 0x7f0f02ef;

        public static final int rvf_setting_battery_time_remaining_value_no_use = 0x7f0f02f0;

        public static final int rvf_setting_battery_txt = 0x7f0f0339;

        public static final int rvf_setting_format_reset_actionbar_back_image = 0x7f0f02f3;

        public static final int rvf_setting_format_reset_actionbar_layout = 0x7f0f02f2;

        public static final int rvf_setting_format_reset_actionbar_textview = 0x7f0f02f4;

        public static final int rvf_setting_format_reset_camera_sd_format_layout = 0x7f0f02f8;

        public static final int rvf_setting_format_reset_layout = 0x7f0f02f1;

        public static final int rvf_setting_format_reset_reset_camera_setting_layout = 0x7f0f02f5;

        public static final int rvf_setting_format_reset_reset_camera_setting_txt = 0x7f0f02f7;

        public static final int rvf_setting_format_reset_reset_camera_setting_txt_detail = 0x7f0f02f6;

        public static final int rvf_setting_format_reset_sd_format_txt = 0x7f0f02fa;

        public static final int rvf_setting_format_reset_sd_format_txt_detail = 0x7f0f02f9;

        public static final int rvf_setting_formate_reset_txt = 0x7f0f033c;

        public static final int rvf_setting_gear_update_c_txt = 0x7f0f0344;

        public static final int rvf_setting_gear_update_h_txt = 0x7f0f0343;

        public static final int rvf_setting_gear_update_layout = 0x7f0f0342;

        public static final int rvf_setting_gear_update_layout_divider = 0x7f0f0345;

        public static final int rvf_setting_general_txt = 0x7f0f033e;

        public static final int rvf_setting_help_actionbar_back_image = 0x7f0f0378;

        public static final int rvf_setting_help_actionbar_layout = 0x7f0f0377;

        public static final int rvf_setting_help_actionbar_textview = 0x7f0f0379;

        public static final int rvf_setting_help_txt = 0x7f0f033f;

        public static final int rvf_setting_iso_limit_layout = 0x7f0f0305;

        public static final int rvf_setting_iso_limit_limit_txt = 0x7f0f0306;

        public static final int rvf_setting_iso_limit_txt = 0x7f0f0307;

        public static final int rvf_setting_layout = 0x7f0f0301;

        public static final int rvf_setting_led_indicator_dis = 0x7f0f0360;

        public static final int rvf_setting_led_indicator_lay = 0x7f0f035e;

        public static final int rvf_setting_led_indicator_layout = 0x7f0f035c;

        public static final int rvf_setting_led_indicator_switch = 0x7f0f035d;

        public static final int rvf_setting_led_indicator_txt = 0x7f0f035f;

        public static final int rvf_setting_legal_information = 0x7f0f0340;

        public static final int rvf_setting_legal_information_actionbar_back_image = 0x7f0f02fd;

        public static final int rvf_setting_legal_information_actionbar_layout = 0x7f0f02fc;

        public static final int rvf_setting_legal_information_actionbar_textview = 0x7f0f02fe;

        public static final int rvf_setting_legal_information_layout = 0x7f0f02fb;

        public static final int rvf_setting_legal_information_open_sourcelicenses_txt = 0x7f0f02ff;

        public static final int rvf_setting_legal_information_samsung_legal_txt = 0x7f0f0300;

        public static final int rvf_setting_ll_gear360 = 0x7f0f0302;

        public static final int rvf_setting_ll_general = 0x7f0f033d;

        public static final int rvf_setting_location_detail_txt = 0x7f0f0316;

        public static final int rvf_setting_location_tag_layout = 0x7f0f0312;

        public static final int rvf_setting_location_tag_switch = 0x7f0f0313;

        public static final int rvf_setting_location_tag_txt = 0x7f0f0315;

        public static final int rvf_setting_location_text_lay = 0x7f0f0314;

        public static final int rvf_setting_logo_bottom_detail_txt = 0x7f0f0327;

        public static final int rvf_setting_logo_bottom_layout = 0x7f0f0323;

        public static final int rvf_setting_logo_bottom_switch = 0x7f0f0324;

        public static final int rvf_setting_logo_bottom_text_lay = 0x7f0f0325;

        public static final int rvf_setting_logo_bottom_txt = 0x7f0f0326;

        public static final int rvf_setting_opensource_actionbar_back_image = 0x7f0f00d1;

        public static final int rvf_setting_opensource_actionbar_layout = 0x7f0f00d0;

        public static final int rvf_setting_opensource_actionbar_textview = 0x7f0f00d2;

        public static final int rvf_setting_reset_actionbar_back_image = 0x7f0f034a;

        public static final int rvf_setting_reset_actionbar_layout = 0x7f0f0349;

        public static final int rvf_setting_reset_actionbar_textview = 0x7f0f034b;

        public static final int rvf_setting_reset_all_settings_layout = 0x7f0f034c;

        public static final int rvf_setting_reset_all_settings_txt = 0x7f0f034e;

        public static final int rvf_setting_reset_all_settings_txt_detail = 0x7f0f034d;

        public static final int rvf_setting_reset_connection_setting_layout = 0x7f0f0352;

        public static final int rvf_setting_reset_connection_setting_txt = 0x7f0f0354;

        public static final int rvf_setting_reset_connection_setting_txt_detail = 0x7f0f0353;

        public static final int rvf_setting_reset_device_setting_layout = 0x7f0f034f;

        public static final int rvf_setting_reset_device_setting_txt = 0x7f0f0351;

        public static final int rvf_setting_reset_device_setting_txt_detail = 0x7f0f0350;

        public static final int rvf_setting_reset_layout = 0x7f0f0348;

        public static final int rvf_setting_resize_photo_save_detail_txt = 0x7f0f0321;

        public static final int rvf_setting_resize_photo_save_layout = 0x7f0f031d;

        public static final int rvf_setting_resize_photo_save_switch = 0x7f0f031e;

        public static final int rvf_setting_resize_photo_save_text_lay = 0x7f0f031f;

        public static final int rvf_setting_resize_photo_save_txt = 0x7f0f0320;

        public static final int rvf_setting_sharpness_layout = 0x7f0f0308;

        public static final int rvf_setting_sharpness_limit_txt = 0x7f0f030b;

        public static final int rvf_setting_sharpness_switch = 0x7f0f0309;

        public static final int rvf_setting_sharpness_txt = 0x7f0f030a;

        public static final int rvf_setting_softwareupdate_txt1 = 0x7f0f0341;

        public static final int rvf_setting_sound_beep_layout = 0x7f0f0359;

        public static final int rvf_setting_sound_beep_txt = 0x7f0f035b;

        public static final int rvf_setting_sound_beep_value = 0x7f0f035a;

        public static final int rvf_setting_sound_led_actionbar_back_image = 0x7f0f0357;

        public static final int rvf_setting_sound_led_actionbar_layout = 0x7f0f0356;

        public static final int rvf_setting_sound_led_actionbar_textview = 0x7f0f0358;

        public static final int rvf_setting_sound_led_lay = 0x7f0f032d;

        public static final int rvf_setting_sound_led_layout = 0x7f0f0355;

        public static final int rvf_setting_sound_led_txt = 0x7f0f032f;

        public static final int rvf_setting_sound_led_txt_detail = 0x7f0f032e;

        public static final int rvf_setting_storage_actionbar_back_image = 0x7f0f0363;

        public static final int rvf_setting_storage_actionbar_layout = 0x7f0f0362;

        public static final int rvf_setting_storage_actionbar_textview = 0x7f0f0364;

        public static final int rvf_setting_storage_available_image = 0x7f0f036a;

        public static final int rvf_setting_storage_available_image_layout = 0x7f0f0369;

        public static final int rvf_setting_storage_available_space_txt = 0x7f0f036b;

        public static final int rvf_setting_storage_available_space_value = 0x7f0f036c;

        public static final int rvf_setting_storage_images_image_layout = 0x7f0f036d;

        public static final int rvf_setting_storage_layout = 0x7f0f0361;

        public static final int rvf_setting_storage_location_layout = 0x7f0f0329;

        public static final int rvf_setting_storage_location_layout_divider = 0x7f0f032c;

        public static final int rvf_setting_storage_location_select_txt = 0x7f0f032a;

        public static final int rvf_setting_storage_location_txt = 0x7f0f032b;

        public static final int rvf_setting_storage_progress_bar = 0x7f0f0365;

        public static final int rvf_setting_storage_total_space_layout = 0x7f0f0366;

        public static final int rvf_setting_storage_total_space_txt = 0x7f0f0367;

        public static final int rvf_setting_storage_total_space_value = 0x7f0f0368;

        public static final int rvf_setting_storage_txt = 0x7f0f033b;

        public static final int rvf_setting_storage_used_image = 0x7f0f036e;

        public static final int rvf_setting_storage_used_space_txt = 0x7f0f036f;

        public static final int rvf_setting_storage_used_space_value = 0x7f0f0370;

        public static final int rvf_setting_sub_list_item = 0x7f0f0371;

        public static final int rvf_setting_update_gear_software_actionbar_back_image = 0x7f0f00ec;

        public static final int rvf_setting_update_gear_software_actionbar_layout = 0x7f0f00eb;

        public static final int rvf_setting_update_gear_software_actionbar_textview = 0x7f0f00ed;

        public static final int rvf_setting_update_gear_software_layout = 0x7f0f00ea;

        public static final int rvf_setting_version_c_txt = 0x7f0f00f0;

        public static final int rvf_setting_version_h_txt = 0x7f0f00ef;

        public static final int rvf_setting_version_layout = 0x7f0f00ee;

        public static final int rvf_setting_windcut_detail_txt = 0x7f0f0310;

        public static final int rvf_setting_windcut_layout = 0x7f0f030c;

        public static final int rvf_setting_windcut_switch = 0x7f0f030d;

        public static final int rvf_setting_windcut_txt = 0x7f0f030f;

        public static final int rvf_settings_auto_orientation_correction_divider = 0x7f0f031c;

        public static final int rvf_settings_list_popup_lay = 0x7f0f0372;

        public static final int rvf_settings_list_popup_list_lay = 0x7f0f0268;

        public static final int rvf_settings_listview = 0x7f0f0373;

        public static final int rvf_settings_listview_list = 0x7f0f0269;

        public static final int rvf_settings_logo_bottom_divider = 0x7f0f0328;

        public static final int rvf_settings_resize_photo_save_divider = 0x7f0f0322;

        public static final int rvf_shutter_button = 0x7f0f023f;

        public static final int rvf_shutter_button_lay = 0x7f0f023d;

        public static final int rvf_shutter_button_lay_rot = 0x7f0f023e;

        public static final int rvf_surface = 0x7f0f0256;

        public static final int rvf_surface_mask = 0x7f0f0257;

        public static final int rvf_thumbnail = 0x7f0f0247;

        public static final int rvf_thumbnail_frame = 0x7f0f0248;

        public static final int rvf_timer_count_view = 0x7f0f0260;

        public static final int rvf_timer_lay = 0x7f0f025f;

        public static final int rvf_toast_icon = 0x7f0f0252;

        public static final int rvf_toast_layout = 0x7f0f0251;

        public static final int rvf_toast_layout_root = 0x7f0f0250;

        public static final int rvf_toast_message = 0x7f0f0375;

        public static final int rvf_toast_text = 0x7f0f0253;

        public static final int rvf_toast_title = 0x7f0f0374;

        public static final int rvf_vi_effect_btn = 0x7f0f02c9;

        public static final int rvf_view_type = 0x7f0f0245;

        public static final int rvf_view_type_lay = 0x7f0f0243;

        public static final int rvf_view_type_lay_rot = 0x7f0f0244;

        public static final int rvf_windcut_divider = 0x7f0f0311;

        public static final int sandbox = 0x7f0f000a;

        public static final int satellite = 0x7f0f0005;

        public static final int save_edit = 0x7f0f03de;

        public static final int scrollView = 0x7f0f03d7;

        public static final int scrollView1 = 0x7f0f0118;

        public static final int scroll_view = 0x7f0f0046;

        public static final int sd_card_message = 0x7f0f01c2;

        public static final int security_desc = 0x7f0f01ad;

        public static final int security_ssid = 0x7f0f01ae;

        public static final int security_type = 0x7f0f01af;

        public static final int seekBar = 0x7f0f00b6;

        public static final int seekBar1 = 0x7f0f00c5;

        public static final int seg = 0x7f0f0400;

        public static final int select = 0x7f0f01b2;

        public static final int selectallarea = 0x7f0f001c;

        public static final int selectionDetails = 0x7f0f000d;

        public static final int setting_battery_all_images = 0x7f0f0334;

        public static final int setting_help_layout = 0x7f0f0376;

        public static final int setting_help_webview = 0x7f0f037a;

        public static final int setting_list_item = 0x7f0f037b;

        public static final int setting_opensource_layout = 0x7f0f00cf;

        public static final int setting_opensource_license_webview = 0x7f0f00d3;

        public static final int settings_listview_list = 0x7f0f037c;

        public static final int share = 0x7f0f0404;

        public static final int share_via_gridview = 0x7f0f037e;

        public static final int share_via_textView = 0x7f0f037d;

        public static final int showPicture = 0x7f0f0208;

        public static final int showPopupForConnectionError = 0x7f0f00fe;

        public static final int showPopupForLatestVersion = 0x7f0f00fa;

        public static final int showPopupForNetworkError = 0x7f0f00fb;

        public static final int showPopupForNoNetwork = 0x7f0f00fc;

        public static final int size = 0x7f0f0054;

        public static final int soft_ap = 0x7f0f01b4;

        public static final int speed_text = 0x7f0f00ca;

        public static final int spinner1 = 0x7f0f03df;

        public static final int ssc_confirm_btn = 0x7f0f03da;

        public static final int ssc_connection_fail = 0x7f0f03d8;

        public static final int ssc_connection_fail_dialog = 0x7f0f03d6;

        public static final int ssc_rejected_camera = 0x7f0f03d9;

        public static final int startTimeTextView = 0x7f0f00b7;

        public static final int startTimeTextView1 = 0x7f0f00c6;

        public static final int storage_card = 0x7f0f01d9;

        public static final int strict_sandbox = 0x7f0f000b;

        public static final int style_horizontal_layout = 0x7f0f0176;

        public static final int style_spenner_layout = 0x7f0f0174;

        public static final int subtitles = 0x7f0f0407;

        public static final int surfaceLoad = 0x7f0f0067;

        public static final int switch_view_layout = 0x7f0f0076;

        public static final int tabActionCamGallery = 0x7f0f0028;

        public static final int tabPhoneGallery = 0x7f0f0027;

        public static final int tap_gear_360 = 0x7f0f01c8;

        public static final int tap_gear_360_imageview1 = 0x7f0f01ca;

        public static final int tap_gear_360_imageview2 = 0x7f0f01cb;

        public static final int tap_gear_360_layout = 0x7f0f01c9;

        public static final int tap_gear_360_textview = 0x7f0f01cc;

        public static final int terrain = 0x7f0f0006;

        public static final int text = 0x7f0f0207;

        public static final int textView = 0x7f0f008a;

        public static final int textView1 = 0x7f0f001b;

        public static final int textView10 = 0x7f0f01ed;

        public static final int textView11 = 0x7f0f01ee;

        public static final int textView12 = 0x7f0f01ef;

        public static final int textView13 = 0x7f0f01f0;

        public static final int textView14 = 0x7f0f01f1;

        public static final int textView15 = 0x7f0f01f2;

        public static final int textView2 = 0x7f0f008b;

        public static final int textView3 = 0x7f0f01e6;

        public static final int textView4 = 0x7f0f01e7;

        public static final int textView5 = 0x7f0f01e8;

        public static final int textView6 = 0x7f0f01e9;

        public static final int textView7 = 0x7f0f01ea;

        public static final int textView8 = 0x7f0f01eb;

        public static final int textView9 = 0x7f0f01ec;

        public static final int text_disconnected = 0x7f0f0023;

        public static final int text_permission_needed = 0x7f0f03d1;

        public static final int text_view = 0x7f0f01ac;

        public static final int th_image_view = 0x7f0f0254;

        public static final int title = 0x7f0f0050;

        public static final int title_apk = 0x7f0f0159;

        public static final int title_install = 0x7f0f0195;

        public static final int title_layout = 0x7f0f0169;

        public static final int toast_layout_root = 0x7f0f0206;

        public static final int transferButton = 0x7f0f0130;

        public static final int transferList = 0x7f0f012f;

        public static final int trimBarView = 0x7f0f00e5;

        public static final int tv_album = 0x7f0f002d;

        public static final int tv_bottom = 0x7f0f019c;

        public static final int tv_cancel = 0x7f0f0221;

        public static final int tv_capture = 0x7f0f00a8;

        public static final int tv_change_gallery_column = 0x7f0f021a;

        public static final int tv_channel = 0x7f0f0168;

        public static final int tv_cm_refusal_camera_ssid = 0x7f0f01c0;

        public static final int tv_cm_refusal_desc = 0x7f0f01bf;

        public static final int tv_cm_wait_wifidirect_target_mac = 0x7f0f01d0;

        public static final int tv_codecs = 0x7f0f0166;

        public static final int tv_connect = 0x7f0f0213;

        public static final int tv_converted = 0x7f0f01cf;

        public static final int tv_copy = 0x7f0f0219;

        public static final int tv_date = 0x7f0f0047;

        public static final int tv_delete = 0x7f0f00a6;

        public static final int tv_details = 0x7f0f00aa;

        public static final int tv_discard = 0x7f0f022a;

        public static final int tv_disconnect = 0x7f0f0215;

        public static final int tv_edit = 0x7f0f0216;

        public static final int tv_file_list = 0x7f0f0086;

        public static final int tv_filename = 0x7f0f0164;

        public static final int tv_gear_vr = 0x7f0f002e;

        public static final int tv_ib_transfer = 0x7f0f007f;

        public static final int tv_img_name = 0x7f0f009d;

        public static final int tv_list = 0x7f0f0074;

        public static final int tv_menu_playback_direction = 0x7f0f006b;

        public static final int tv_more = 0x7f0f0068;

        public static final int tv_motion = 0x7f0f0070;

        public static final int tv_move = 0x7f0f0218;

        public static final int tv_no_location = 0x7f0f004c;

        public static final int tv_ok = 0x7f0f01a4;

        public static final int tv_orientation = 0x7f0f005a;

        public static final int tv_original = 0x7f0f01ce;

        public static final int tv_path = 0x7f0f005c;

        public static final int tv_play_speed = 0x7f0f00a9;

        public static final int tv_playback_direction = 0x7f0f0069;

        public static final int tv_progress = 0x7f0f0085;

        public static final int tv_receive_info = 0x7f0f0082;

        public static final int tv_res = 0x7f0f0057;

        public static final int tv_resolution = 0x7f0f0165;

        public static final int tv_save = 0x7f0f0229;

        public static final int tv_scan_stop = 0x7f0f0117;

        public static final int tv_scan_stop_ = 0x7f0f0116;

        public static final int tv_settings = 0x7f0f0217;

        public static final int tv_setup_connection_header = 0x7f0f0120;

        public static final int tv_share = 0x7f0f00a7;

        public static final int tv_size = 0x7f0f0055;

        public static final int tv_skip = 0x7f0f019d;

        public static final int tv_speed = 0x7f0f0227;

        public static final int tv_supported = 0x7f0f0167;

        public static final int tv_text = 0x7f0f01b5;

        public static final int tv_title = 0x7f0f0051;

        public static final int tv_top_right_anchor = 0x7f0f009c;

        public static final int tv_total_info = 0x7f0f0083;

        public static final int tv_trim = 0x7f0f0037;

        public static final int tv_type = 0x7f0f0053;

        public static final int tvbtm_available_device = 0x7f0f0129;

        public static final int txtWifiOnly = 0x7f0f00de;

        public static final int update_now = 0x7f0f00f2;

        public static final int verticalSeekBar = 0x7f0f03e6;

        public static final int videoPlayerButton = 0x7f0f00ce;

        public static final int videoView = 0x7f0f03e2;

        public static final int view1 = 0x7f0f008f;

        public static final int view_bottom_margin = 0x7f0f005d;
    }
}
