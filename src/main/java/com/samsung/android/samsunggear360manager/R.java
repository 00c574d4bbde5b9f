package com.samsung.android.samsunggear360manager;

public final class R {

    public static final class dimen {
		
		public static final int dialog_custom_title_height=0x7f0c00ff;
		public static final int dialog_custom_title_textSize=0x7f0c00fd;
		public static final int dialog_custom_title_margin_top=0x7f0c00fe;
		public static final int dialog_custom_neutral_button_textSize=0x7f0c0101;
		public static final int dialog_custom_neutral_button_height=0x7f0c0102;
		public static final int dialog_custom_title_paddingTop=0x7f0c0103;
		public static final int dialog_custom_title_paddingBottom=0x7f0c0104;
		public static final int dialog_custom_title_paddingLeft=0x7f0c0105;
		public static final int dialog_custom_title_paddingRight=0x7f0c0106;
		public static final int details_dialog_scroll_view_height=0x7f0c0128;
		public static final int dialog_custom_list_height=0x7f0c0100;
		public static final int dialog_custom_ll_width=0x7f0c01c4;
		public static final int dialog_custom_message_paddingBottom=0x7f0c01c3;
		public static final int dialog_custom_message_paddingTop=0x7f0c01c2;
		public static final int dialog_custom_message_textSize=0x7f0c01c1;
		
		public static final int dialog_nfc_connection_guide_ll_paddingBottom = 0x7f0c01aa;
		public static final int dialog_nfc_connection_guide_ll_marginLeft = 0x7f0c01ab;
		public static final int dialog_nfc_connection_guide_ll_marginRight = 0x7f0c01ac;
		public static final int dialog_nfc_connection_guide_tv_paddingTop = 0x7f0c01ad;
		public static final int dialog_nfc_connection_guide_tv_paddingBottom = 0x7f0c01ae;
		public static final int dialog_nfc_connection_guide_tv_paddingLeft = 0x7f0c01af;
		public static final int dialog_nfc_connection_guide_tv_paddingRight = 0x7f0c01b0;
		public static final int dialog_nfc_connection_guide_animation_view_width = 0x7f0c01b1;
		public static final int dialog_nfc_connection_guide_animation_view_height = 0x7f0c01b2;
		public static final int dialog_nfc_connection_guide_animation_view_marginTop = 0x7f0c01b3;
		public static final int dialog_nfc_connection_guide_animation_view_marginBottom = 0x7f0c01b4;
		public static final int dialog_nfc_connection_guide_animation_view_marginLeft = 0x7f0c01b5;
		public static final int dialog_nfc_connection_guide_animation_view_marginRight = 0x7f0c01b6;
		public static final int dialog_wait_wifidirect_camera_phone_progress_marginTop = 0x7f0c02e7;
		public static final int dialog_wait_wifidirect_camera_phone_progress_marginLeft = 0x7f0c02e8;
		public static final int dialog_wait_wifidirect_camera_phone_progress_marginRight = 0x7f0c02e9;
		public static final int dialog_wait_wifidirect_tv_cm_wait_wifidirect_target_mac_paddingTop = 0x7f0c02ea;
		public static final int dialog_wait_wifidirect_tv_cm_wait_wifidirect_target_mac_paddingBottom = 0x7f0c02eb;
		public static final int dialog_wait_wifidirect_tv_cm_wait_wifidirect_target_mac_textSize = 0x7f0c02ec;
		public static final int cm_main_progressbar_h_w=0x7f0c035f;
		public static final int cm_main_progressbar_margin_right=0x7f0c0360;
		public static final int cm_main_progressbar_text_height=0x7f0c0361;
		public static final int cm_main_sub_title_padding_top=0x7f0c0220;
		public static final int cm_main_sub_title_height=0x7f0c035b;
		public static final int cm_main_sub_title_padding_bottom=0x7f0c035c;
		public static final int cm_main_sub_title_padding_left=0x7f0c035d;
		public static final int cm_main_sub_title_text_size=0x7f0c035e;
		public static final int custom_dialog_button_margin=0x7f0c0362;
		public static final int gallery_fragment_empty_view_textSize=0x7f0c00fa;
	    public static final int gallery_fragment_empty_view_layout_marginTop=0x7f0c00fb;
	    public static final int gallery_fragment_empty_view_layout_width=0x7f0c00fc;
	    
	    public static final int dialog_popup_nfc_connection_guide_tv_paddingTop=0x7f0c01c5;
	    public static final int dialog_popup_nfc_connection_guide_tv_paddingBottom=0x7f0c01c6;
	    public static final int dialog_popup_nfc_connection_guide_tv_paddingLeft=0x7f0c01c7;
	    public static final int dialog_popup_nfc_connection_guide_tv_paddingRight=0x7f0c01c8;
	    public static final int dialog_popup_nfc_connection_guide_animation_view_width=0x7f0c01c9;
	    public static final int dialog_popup_nfc_connection_guide_animation_view_height=0x7f0c01ca;
	    public static final int dialog_popup_nfc_connection_guide_animation_view_marginBottom=0x7f0c01cb;
	    public static final int dialog_popup_nfc_connection_guide_animation_view_marginLeft=0x7f0c01cc;
	    public static final int dialog_popup_nfc_connection_guide_animation_view_marginRight=0x7f0c01cd;
	    public static final int dialog_popup_nfc_connection_guide_ll_height=0x7f0c01ce;
	    public static final int dialog_popup_nfc_connection_guide_ll_marginBottom=0x7f0c01cf;
	    public static final int dialog_popup_nfc_connection_guide_ll_paddingLeft=0x7f0c01d0;
	    public static final int dialog_popup_nfc_connection_guide_ll_width=0x7f0c0109;
	    public static final int dialog_popup_nfc_connection_guide_text_view_marginLeft=0x7f0c01d1;
	    
	    public static final int ml_custom_progress_dialog_showPicture_width=0x7f0c01d3;
	    public static final int ml_custom_progress_dialog_showPicture_height=0x7f0c01d4;
	    public static final int ml_custom_progress_dialog_ll_width=0x7f0c01d2;
	    public static final int ml_custom_progress_dialog_ll_height=0x7f0c01dd;
	    public static final int ml_custom_progress_dialog_ll_marginTop=0x7f0c01d5;
	    public static final int ml_custom_progress_dialog_ml_PartInfo_height=0x7f0c01d7;
	    public static final int ml_custom_progress_dialog_ml_PartInfo_marginTop=0x7f0c01d6;
	    public static final int ml_custom_progress_dialog_ml_PartInfo_marginBottom=0x7f0c01d8;
	    public static final int ml_custom_progress_dialog_ml_partInfo_progressBar_marginLeft=0x7f0c01d9;
	    public static final int ml_custom_progress_dialog_ml_partInfo_progressBar_marginTop=0x7f0c01da;
	    public static final int ml_custom_progress_dialog_ml_partInfo_progressBar_height=0x7f0c01dc;
	    public static final int ml_custom_progress_dialog_ml_partInfo_fileName_textSize=0x7f0c01db;
	    
	    public static final int port_actionbar_custom_left=0x7f0c0210;
	    public static final int port_actionbar_custom_right=0x7f0c0214;
	    public static final int port_actionbar_custom_text_left=0x7f0c0213;
	    public static final int port_actionbar_custom_height=0x7f0c0212;
	    public static final int port_actionbar_custom_marginLeft=0x7f0c0211;
	    public static final int port_actionbar_custom_textsize=0x7f0c0215;
	    public static final int land_actionbar_custom_left=0x7f0c0216;
	    public static final int land_actionbar_custom_right=0x7f0c0217;
	    public static final int land_actionbar_custom_textsize=0x7f0c0218;
	    
	    public static final int gallery_child_list_item_zoom_button_width_height=0x7f0c020f;
	    public static final int gallery_child_list_item_zoom_button_right_bottom=0x7f0c020e;
	    public static final int gallery_child_list_item_check_box_left=0x7f0c020a;
	    public static final int gallery_child_list_item_check_box_top=0x7f0c020b;
	    public static final int gallery_child_list_item_check_box_width=0x7f0c0208;
	    public static final int gallery_child_list_item_check_box_height=0x7f0c0209;
	    public static final int gallery_child_list_item_gallery_child_list_item_layout_padding=0x7f0c0202;
	    public static final int gallery_child_list_item_padding=0x7f0c0367;
	    public static final int gallery_last_child_height=0x7f0c01fe;
	    public static final int gallery_child_list_item_icon_continuous_layout_marginleft=0x7f0c0162;
	    public static final int gallery_child_list_item_icon_continuous_layout_margintop=0x7f0c0163;
	    
	    public static final int gallery_group_list_item_group_list_title_textview_height=0x7f0c0207;
	    public static final int gallery_group_list_item_gallery_group_list_item_layout=0x7f0c01ff;
	    public static final int gallery_group_list_item_gallery_group_list_item_layout_bottom=0x7f0c0201;
	    public static final int gallery_group_list_item_gallery_group_list_item_layout_left=0x7f0c0200;
	    public static final int gallery_group_list_item_group_list_title_top=0x7f0c0206;
	    public static final int gallery_group_list_item_group_list_title_left=0x7f0c010a;
	    public static final int gallery_group_list_item_group_list_title_left_with_checkbox=0x7f0c010b;
	    public static final int gallery_group_list_item_group_list_title_textsize=0x7f0c010c;
	    public static final int gallery_group_list_item_group_list_number_textsize=0x7f0c010d;
	    public static final int gallery_group_list_item_group_list_check_box_height=0x7f0c0204;
	    public static final int gallery_group_list_item_group_list_check_box_width=0x7f0c0203;
	    public static final int gallery_group_list_item_group_list_check_box_margin_top=0x7f0c0205;
	    public static final int gallery_child_list_item_icon_transfer_complete_width_height=0x7f0c020d;
	    public static final int gallery_child_list_item_icon_transfer_complete_left_bottom=0x7f0c020c;
	    public static final int gallery_select_popup_window_width=0x7f0c0368;
	    
	    public static final int bt_main_list_ml_rvf_text_view__text_size=0x7f0c0259;
	    public static final int bt_main_list_ml_rvf_txtVwListItemBadge_height=0x7f0c025a;
	    public static final int bt_main_list_ml_rvf_txtVwListItemBadge_marginRight=0x7f0c025b;
	    public static final int bt_main_list_ml_rvf_txtVwListItemBadge_textSize=0x7f0c025c;
	    
	    public static final int land_ml_custom_progress_dialog_ll_marginTop=0x7f0c0376;
	    public static final int land_ml_custom_progress_dialog_ml_PartInfo_marginTop=0x7f0c0377;
	    public static final int land_ml_custom_progress_dialog_ml_PartInfo_marginBottom=0x7f0c0378;
	    public static final int land_ml_custom_progress_dialog_ml_partInfo_progressBar_marginLeft=0x7f0c0379;
	    public static final int land_ml_custom_progress_dialog_ml_partInfo_fileName_textSize=0x7f0c037a;
	    public static final int land_ml_custom_progress_dialog_showPicture_width=0x7f0c0374;
	    public static final int land_ml_custom_progress_dialog_showPicture_height=0x7f0c0375;
	    
	    
	    public static final int dialog_custom_progress_fl_minWidth=0x7f0c0373;
	    
	    public static final int notice_tv_textsize=0x7f0c0304;
	    public static final int btconnecting_activity_btconnecting_button_textsize=0x7f0c0305;
		    
	    public static final int notice_button_textsize=0x7f0c0307;
	    public static final int btconnecting_activity_tv_mysmartphone_leading=0x7f0c0306;
	    public static final int notice_tv_layout_marginBottom=0x7f0c0312;
	    public static final int dialog_custom_progress_message_text_size=0x7f0c0314;
	    public static final int notice_cb_show_layout_height=0x7f0c0311;
	    public static final int dialog_custom_progress_padding=0x7f0c035a;
	    public static final int gallery_full_image_bottom_thumbnail_height=0x7f0c0315;
	    public static final int gallery_full_image_bottom_thumbnail_margin_bottom=0x7f0c0316;
	    public static final int notice_layout_button_layout_height=0x7f0c0313;
	   
	    public static final int gallary_bottom_thumb_width=0x7f0c0327;
	    public static final int gallary_bottom_thumnail_margin=0x7f0c0328;
	   
	    public static final int psm_actionbar_height=0x7f0c0001;
	    public static final int psm_actionbar_btn_width=0x7f0c0002;
	    public static final int psm_actionbar_btn_height=0x7f0c0003;
	    public static final int psm_actionbar_title_left_margin=0x7f0c0004;
	    public static final int psm_actionbar_title_right_margin=0x7f0c0005;
	    public static final int psm_actionbar_title_max_width=0x7f0c0006;
	    public static final int psm_actionbar_title_font_size=0x7f0c0007;
	    public static final int psm_actionbar_button_font_size=0x7f0c0008;
	    public static final int psm_actionmode_title_font_size=0x7f0c0009;
	    public static final int psm_actionmode_title_left_margin=0x7f0c000a;
	    public static final int psm_actionbar_tab_text_size=0x7f0c000b;
	    public static final int psm_actionbar_popupmenu_dropDownVerticalOffset=0x7f0c000c;
	    public static final int psm_commonpopup_description_text_size=0x7f0c004e;
	    public static final int psm_commonpopup_description_max_height=0x7f0c0155;
	    public static final int psm_commonpopup_description_horizontal_max_height=0x7f0c0156;
	    public static final int psm_commonpopup_bottom_height=0x7f0c004f;
	    public static final int psm_commonpopup_button_text_size=0x7f0c0050;
	    public static final int psm_commonpopup_button_horizontal_left_padding=0x7f0c0051;
	    public static final int psm_commonpopup_button_horizontal_right_padding=0x7f0c0052;
	    public static final int psm_commonpopup_button_horizontal_top_padding=0x7f0c0053;
	    public static final int psm_commonpopup_button_horizontal_bottom_padding=0x7f0c0054;
	    public static final int psm_commonpopup_button_vertical_left_padding=0x7f0c0055;
	    public static final int psm_commonpopup_progress_height=0x7f0c0056;
	    public static final int psm_commonpopup_progress_left_margin=0x7f0c0057;
	    public static final int psm_commonpopup_progress_right_margin=0x7f0c0058;
	    public static final int psm_commonpopup_progress_top_margin=0x7f0c0059;
	    public static final int psm_commonpopup_progress_bottom_margin=0x7f0c005a;
	    
	    public static final int portrait_seekbar_padding_progress_drawable=0x7f0c0152;
	    public static final int portrait_seekbar_padding_progress_drawable_noteseven=0x7f0c0153;
	    
	    
        public static final int inbound_transfer_row_marginBottom=0x7f0c032c;
        public static final int gallery_spinner_action_popup_window_padding_x=0x7f0c0329;
        public static final int gallery_spinner_action_popup_window_padding_y=0x7f0c032a;
        public static final int gallery_spinner_action_popup_window_padding=0x7f0c032b;
        public static final int inbound_transfer_row_height=0x7f0c032d;
        public static final int inbound_transfer_row_paddingLeft=0x7f0c032e;
        public static final int inbound_transfer_row_paddingRight=0x7f0c032f;
        public static final int inbound_image_name_height=0x7f0c0330;
        public static final int inbound_image_name_marginBottom=0x7f0c0332;
        public static final int inbound_image_name_textSize=0x7f0c0331;
        public static final int inbound_camera_name_height=0x7f0c0333;
        public static final int inbound_camera_name_textSize=0x7f0c0334;
        public static final int image_viewer_layout_marginleft=0x7f0c0111;
        public static final int image_viewer_icon_continuous_layout_marginleft=0x7f0c010e;
        public static final int image_viewer_icon_continuous_layout_margintop=0x7f0c010f;
        public static final int image_viewer_icon_continuous_height_width=0x7f0c0110;

       
        public static final int bt_search_conn_mar=0x7f0c0108;
        public static final int bt_search_mar=0x7f0c0107;
        
        public static final int home_list_right_side_marginLeft_Right=0x7f0c0113;
        public static final int home_list_left_side_marginLeft_Right=0x7f0c0114;
        
        public static final int btconnecting_activity_tv_cm_waitconnect_phone_mac=0x7f0c024b;
        public static final int btconnecting_activity_tv_mysmartphone_paddingTop=0x7f0c024a;
        public static final int btconnecting_activity_btConnectionLayout_marginTop=0x7f0c0249;
        public static final int font_size_btconnecting_activity_btCMState_title=0x7f0c024c;
        public static final int font_size_btconnecting_activity_tv_mysmartphone_title=0x7f0c024d;
        public static final int btconnecting_activity_button_margin_top=0x7f0c0250;
        
        public static final int btconnecting_activity_button_width=0x7f0c024f;
        public static final int btconnecting_activity_phn_width=0x7f0c0244;
        public static final int btconnecting_activity_phn_height=0x7f0c0243;
        public static final int btconnecting_activity_progress_height=0x7f0c0245;
        public static final int btconnecting_activity_progress_width=0x7f0c0246;
        public static final int btconnecting_activity_camera_height=0x7f0c0247;
        
        public static final int font_size_action_bar_button_title=0x7f0c023c;
        public static final int font_size_action_bar_title=0x7f0c023b;
        public static final int btconnecting_activity_progress_margin=0x7f0c023d;
        public static final int btconnecting_activity_samsung_logo_width=0x7f0c023f;
        public static final int btconnecting_activity_samsung_logo_height=0x7f0c023e;
        public static final int btconnecting_activity_samsung_logo_marginTop=0x7f0c0240;
        public static final int btconnecting_activity_camera_phone_progress_marginTop=0x7f0c0241;
        public static final int btconnecting_activity_camera_phone_progress_height=0x7f0c0242;
        
        public static final int btconnecting_activity_camera_width=0x7f0c0248;
        public static final int btconnecting_activity_button_height=0x7f0c024e;
        
        public static final int gallery_group_list_item_gallery_group_list_item_layout_right=0x7f0c036b;
      
        public static final int gallery_group_list_item_gallery_group_list_item_layout_top=0x7f0c036a;
       
        public static final int gallery_group_list_item_gallery_group_list_item_layout_start=0x7f0c0369;
    
        public static final int gallery_group_list_item_group_list_title_layout_left=0x7f0c036c;
        
      
        public static final int gallery_fragment_empty_view_layout_margintop=0x7f0c036d;
       
          public static final int  dialog_custom_progress_message_marginLeft=0x7f0c0359;
          public static final int dialog_custom_progress_progressbar_width=0x7f0c0358;
          
        
         public static final int dialog_custom_progress_style_spenner_layout_padding_top=0x7f0c02ee;
        
         
         public static final int dialog_custom_progress_style_spenner_layout_padding_bottom=0x7f0c02ef;
        
          public static final int dialog_help_nfc_connection_guide_animation_view_width=0x7f0c036e;
          public static final int dialog_help_nfc_connection_guide_animation_view_height=0x7f0c036f;
       
         public static final int    dialog_help_nfc_connection_guide_animation_view_marginBottom=0x7f0c0372;
       
         public static final int dialog_help_nfc_connection_guide_tv_paddingLeft=0x7f0c0370;
        
         public static final int dialog_help_nfc_connection_guide_tv_paddingBottom=0x7f0c0371;
       
        public static final int bt_main_paired_device_layout__paired_device_height=0x7f0c025d;
        public static final int bt_main_paired_device_layout__paired_device_marginTop=0x7f0c025e;
        public static final int bt_main_paired_device_layout__paired_device_txtVwPairedDevice_marginLeft=0x7f0c025f;
        public static final int bt_main_paired_device_txtVwPairedDevice_marginRight=0x7f0c0260;
        public static final int bt_main_paired_device_txtVwPairedDevice_text_size=0x7f0c0261;
        public static final int bt_main_paired_device_bt_main_connection_info_device_name_height=0x7f0c0262;
        public static final int bt_main_paired_device_bt_main_connection_info_device_name_text_size=0x7f0c0263;
        public static final int bt_main_paired_device_bt_main_connection_info_connection_height=0x7f0c0264;
        public static final int bt_main_paired_device_bt_main_connection_info_connection_text_size=0x7f0c0265;
        public static final int bt_main_paired_device_layout__Function_Settings_height=0x7f0c0266;
        public static final int bt_main_paired_device_layout__Function_Settings_marginTop=0x7f0c0267;
        public static final int bt_main_paired_device_layout__Function_Settings_txtVwFunctionAndSettings_marginLeft=0x7f0c0268;
        public static final int bt_main_paired_device_layout__Function_Settings_txtVwFunctionAndSettings_marginRight=0x7f0c0269;
        public static final int bt_main_paired_device_layout__Function_Settings_txtVwFunctionAndSettings_text_size=0x7f0c026a;
        public static final int bt_main_paired_device_paired_device_icon_marginTop=0x7f0c026b;
        public static final int bt_main_paired_device_paired_device_icon_marginBottom=0x7f0c026c;
        public static final int bt_main_paired_device_bt_main_connection_info_device_name_marginTop=0x7f0c026d;
        public static final int bt_main_paired_device_bt_main_connection_info_device_name_marginBottom=0x7f0c026e;
        public static final int bt_search__activity_bt_managed_sub_title_height=0x7f0c0221;
        public static final int bt_search__activity_bt_managed_sub_title_paddingBottom=0x7f0c0222;
        public static final int bt_search__activity_bt_managed_sub_title_paddingTop=0x7f0c0225;
        public static final int bt_search__activity_bt_managed_sub_title_paddingLeft=0x7f0c0224;
        public static final int bt_search__activity_frame_no_paired_device_layout_height=0x7f0c0226;
        public static final int bt_search__activity_frame_no_paired_device_layout_marginBottom=0x7f0c0223;
       
        public static final int bt_search__activity_quaddeal_header_text_textSize=0x7f0c030a;
        public static final int bt_search__activity_quaddeal_header_text_layout_height=0x7f0c0309;
        
        public static final int bt_search__activity_quaddeal_header_image_layout_height=0x7f0c0308;
        public static final int bt_search__activity_quaddeal_header_text_layout_marginTop=0x7f0c030b;
        public static final int bt_search__activity_quaddeal_header_text_layout_marginLeft=0x7f0c030d;
        public static final int bt_search__activity_quaddeal_header_text_layout_marginRight=0x7f0c030e;
        public static final int bt_search__activity_quaddeal_header_text_layout_marginBottom=0x7f0c030c;
        
        public static final int bt_search__activity_tv_paddingTop=0x7f0c037c;
        public static final int bt_search__activity_bt_search_sub_title2_paddingBottom=0x7f0c037b;
        
        public static final int bt_search_list_item_height=0x7f0c0219;
        public static final int bt_search_list_item_padding_left=0x7f0c021a;
        public static final int bt_search_list_item_padding_right=0x7f0c021b;
        public static final int bt_search_list_item_text_size=0x7f0c021c;
        
        public static final int bt_search_list_empty_height=0x7f0c022e;
        public static final int bt_search_list_empty_padding_left=0x7f0c022f;
        public static final int bt_search_list_empty_padding_top=0x7f0c0230;
        public static final int bt_search_list_empty_text_size=0x7f0c0231;
        
        public static final int bt_managed_list_empty_padding_left=0x7f0c0227;
        public static final int bt_managed_list_empty_text_size=0x7f0c0228;
        public static final int bt_managed_sub_title_text_size=0x7f0c0235;
               
        public static final int bt_search_list_empty_divider_marginTop=0x7f0c0232;
        public static final int bt_search_button_height=0x7f0c0233;
        public static final int bt_search_button_text_size=0x7f0c0234;
        public static final int cm_main_marginLeft=0x7f0c0112;
        public static final int cm_main_list_item_height=0x7f0c0236;
        public static final int cm_main_list_item_padding_left=0x7f0c0237;
        public static final int cm_main_list_item_padding_right=0x7f0c0238;
        public static final int cm_main_list_item_text_size=0x7f0c0239;
          
        public static final int bt_search_sub_title_height=0x7f0c034d;
        public static final int bt_search_sub_title_text_size=0x7f0c022a;
        public static final int bt_search_sub_title_padding_left=0x7f0c0229;
        public static final int bt_search_sub_title_padding_bottom=0x7f0c034f;
        public static final int bt_search_sub_title_text_height=0x7f0c034e;
        
        public static final int bt_release_activity_btshot_status_layout_height=0x7f0c031f;
        public static final int bt_release_activity_btshot_status_layout_marginTop=0x7f0c0320;
        public static final int bt_release_activity_btshot_status_textSize=0x7f0c0321;
        public static final int bt_release_activity_timer_layout_height=0x7f0c0322;
        public static final int bt_release_activity_timer_layout_marginTop=0x7f0c0323;
        public static final int bt_release_activity_ll_layout_marginBottom=0x7f0c0324;
        public static final int bt_release_activity_button_width_height=0x7f0c0325;
        public static final int bt_release_activity_button_layout_marginRight=0x7f0c0326;
        
        public static final int gallery_group_list_item_group_list_padding_top=0x7f0c037d;
        
        public static final int llrvf_smart_panel_shutterSpeed_h=0x7f0c0173;
        public static final int llrvf_smart_panel_shutterSpeed_w=0x7f0c0172;
        
        public static final int video_editor_common_device_width = 2131493207;
        public static final int video_editor_common_device_height = 2131493208;
        public static final int video_editor_min_selectBar_width = 2131493209;
        public static final int video_editor_progress_popup_layout_height = 2131493210;
        public static final int video_editor_progress_popup_layout_width = 2131493211;
        public static final int video_editor_seek_thumb_height = 2131493212;
        public static final int video_editor_seek_thumb_width = 2131493213;
        public static final int video_editor_timeline_thumb_height = 2131493215;
        public static final int video_editor_timeline_thumb_width = 2131493214;
        public static final int video_editor_seek_thumb_top_margin = 2131493216;
        public static final int video_editor_seek_thumb_offset_top = 2131493217;
        public static final int video_preview_trim_export_button_margin_right = 2131493198;
        public static final int video_editor_seek_thumb_height_photoring = 2131493194;
        public static final int video_editor_seek_thumb_offset_top_photoring = 2131493196;
        public static final int video_editor_yellow_seekbar__height = 2131493189;
        public static final int video_editor_trim_bar_height_photoring = 2131493188;
        public static final int video_editor_trim_bar_margin_bottom = 2131493165;
        public static final int video_editor_trim_bar_margin_left = 2131493166;
        public static final int video_editor_trim_bar_margin_right = 2131493167;
        public static final int video_editor_trim_text_margin_bottom = 2131493182;
        public static final int video_editor_trim_bg_height = 2131493184;
        public static final int video_editor_trim_bg_height_photoring = 2131493193;
        public static final int video_editor_trim_thumb_height = 2131493186;
        public static final int video_editor_threshold_trim_diff = 2131493187;
        public static final int video_editor_trim_text_margin_bottom_photoring = 2131493197;
        public static final int video_editor_trim_bar_margin_photoring = 2131493190;
        public static final int video_editor_trim_bar_margin_left_photoring = 2131493191;
        public static final int video_editor_trim_bar_margin_right_photoring = 2131493192;
        public static final int video_editor_trim_bar_height = 2131493164;
        public static final int video_editor_progress_popup_textsize = 2131493175;
        public static final int video_editor_drag_handler_width = 2131493176;
        public static final int video_editor_drag_handler_height = 2131493177;
        public static final int video_editor_video_preview_play_width_height = 2131493178;
        public static final int video_editor_video_preview_play_width_height_toogle = 2131493179;
        public static final int video_editor_yellow_box_margin_bottom = 2131493181;
        public static final int video_editor_margin = 2131493183;

        public static final int video_editor_drag_handler_margin_bottom = 2131493170;
        public static final int winset_list_divider_height = 2131493199;
        public static final int winset_list_divider_margin_start = 2131493200;
        public static final int winset_list_divider_margin_end = 2131493201;
        /** video player activity dimensions */
        public static final int video_player_layout_btn_ff_rew_width_height = 2131493142;
        public static final int video_player_layout_btn_marginLeft = 2131493143;
        public static final int video_player_layout_rel_lay_height = 2131493144;
        public static final int video_player_layout_btn_width_height = 2131493141;
        public static final int video_player_layout_btn_mute_width = 2131493146;
        public static final int video_player_layout_btn_mute_height = 2131493147;
        public static final int video_player_layout_lin_lay_height = 2131493145;
        public static final int video_player_layout_lin_lay_marginRight = 2131493149;
        public static final int video_player_layout_textview_size = 2131493148;

        public static final int rvf_gallery_thumbnail_h_w = 2131493538;
        public static final int rvf_gallery_h_w = 2131493537;
        public static final int rvf_gallery_layout_w = 2131493539;
        public static final int rvf_menuTop_bar_paddingTop = 2131493689;
        public static final int rvf_zoomSeekBar_maxHeight = 2131493493;
        public static final int rvf_zoomMain_h = 2131493488;
        public static final int rvf_zoomout_button_h_w = 2131493487;
        public static final int rvf_gallery_layout_paddingButton = 2131493695;
        public static final int rvf_mode_button_paddingBottom = 2131493697;
        public static final int rvf_shutter_button_paddingBottom = 2131493698;

        public static final int rvf_mode_h_w = 2131493580;
        public static final int rvf_mode_textsize = 2131493581;
        public static final int rvf_mode_text_paddingBottom = 2131493582;
        public static final int rvf_setting_bg_line_h_middle = 2131493261;
        public static final int rvf_linlay_w = 2131493230;
        public static final int rvf_linlay_back_p_h = 2131493220;
        public static final int rvf_linlay_back_p_t = 2131493224;
        public static final int rvf_linlay_back_p_l = 2131493225;
        public static final int rvf_smart_text_w = 2131493231;
        public static final int rvf_smart_h = 2131493221;
        public static final int rvf_smart_text_h = 2131493232;
        public static final int rvf_smart_text_size = 2131493233;

        public static final int shutter_focus_multi_item_layout_w = 2131493601;

        public static final int rvf_menu_icon_h_w = 2131493505;
        public static final int rvf_menu_icon_margin_l = 2131493506;
        public static final int rvf_menu_icon_margin_r = 2131493507;
        public static final int rvf_menu_icon_margin_t = 2131493508;
        public static final int rvf_menu_icon_margin_b = 2131493509;
        public static final int rvf_menuTitle_paddingLeft = 2131493576;
        public static final int rvf_divider = 2131493248;
        public static final int rvf_divider_mid_h = 2131493249;
        public static final int rvf_divider_h = 2131493250;
        public static final int rvf_divider_margin = 2131493251;
        public static final int shutter_focus_item_margin = 2131493265;

        public static final int searching_progressbar_width_height = 2131493419;
        public static final int searching_progressbar_margin_right = 2131493420;
        public static final int searching_progressbar_text_margin_right = 2131493421;
        public static final int rvf_drive_button_manu_popup_marginleft = 2131493598;
        public static final int rvf_flash_button_manu_popup_marginleft = 2131493597;
        public static final int rvf_photosize_button_manu_popup_marginleft = 2131493599;
        public static final int rvf_touchAutoFocus_w_h = 2131493604;
        public static final int rvf_flash_button_manu_popup_margintop_small = 2131493705;
        public static final int rvf_flash_button_manu_popup_margintop = 2131493706;
        public static final int rvf_drive_button_manu_popup_margintop = 2131493707;
        public static final int rvf_photosize_button_manu_popup_margintop = 2131493708;
        public static final int rvf_timecount_h_w = 2131493523;
        public static final int rvf_rec_stop_button_marginLeft = 2131493541;
        public static final int rvf_mode_camcorder_button_h_w = 2131493542;
        public static final int rvf_shutter_camcorder_button_paddingLeft = 2131493543;
        public static final int rvf_mode_button_paddingLeft = 2131493544;
        public static final int rvf_rec_title_REC_marginTop = 2131493548;
        public static final int rvf_rec_title_REC_marginLeft = 2131493701;
        public static final int rvf_rec_title_REC_marginRigh = 2131493547;
        public static final int rvf_rec_title_REC_textsize = 2131493549;
        public static final int rvf_rec_time_all_textsize = 2131493552;
        public static final int rvf_rec_icon_w_h = 2131493553;
        public static final int rvf_rec_time_layout_marginRight = 2131493550;
        public static final int rvf_rec_time_layout_marginTop = 2131493551;
        public static final int rvf_rec_icon_marginTop = 2131493554;
        public static final int rvf_rec_icon_marginRight = 2131493555;
        public static final int rvf_title_Auto_textview_textsize = 2131493559;
        public static final int rvf_pro_left_rigt_bar = 2131493840;
        public static final int rvf_pro_mode_ic_hight_width = 2131493839;
        public static final int rvf_pro_mode_iso_limit_layout_textsize = 2131493836;
        public static final int rvf_pro_mode_iso_camera_pro_ev_txt = 2131493835;
        public static final int rvf_title_Expart_control_textview_hight = 2131493557;
        public static final int rvf_title_Expart_control_panal_hight_layout = 2131493556;
        public static final int rvf_rec_time_h = 2131493704;
        public static final int rvf_rec_iconn_marginTop = 2131493700;
        public static final int rvf_rec_icon_marginLeft = 2131493703;
        public static final int rvf_rec_icon_textView1_h = 2131493702;
        public static final int rvf_menuTop_bar_w = 2131493573;
        public static final int rvf_menuTop_bar_h = 2131493572;
        public static final int rvf_title_Expart_control_panal_text_layout_marginTop = 2131493691;

        public static final int rvf_gallery_layout_paddingLeft = 2131493540;
        public static final int rvf_quick_settings_ev_layout_textsize = 2131493837;
        public static final int rvf_mode_grid_single_item_image_mtop = 2131493805;
        public static final int rvf_mode_grid_info_hight = 2131493806;
        public static final int rvf_mode_grid_info_pad_right = 2131493807;
        public static final int rvf_mode_grid_info_text_size = 2131493808;
        public static final int rvf_mode_list_item_image_lay_hight = 2131493809;
        public static final int rvf_mode_list_item_image_lay_width = 2131493810;
        public static final int rvf_mode_grid_single_item_main_width = 2131493802;
        public static final int rvf_mode_list_item_text_padding = 2131493814;
        public static final int rvf_mode_list_item_text_size = 2131493813;
        public static final int rvf_mode_list_item_texttwo_size = 2131493815;
        public static final int rvf_mode_list_info_h_w = 2131493816;
        public static final int rvf_mode_list_info_textsize = 2131493817;
        public static final int rvf_preview_settings_layout_hight_width = 2131493818;
        public static final int rvf_indicator_hdr_txt_hight = 2131493824;
        public static final int rvf_menu_popup_margin_left = 2131493851;
        public static final int rvf_icon_panel_layout_marginRight = 2131493865;
        public static final int rvf_icon_panel_picker_height = 2131493862;
        public static final int rvf_menu_select_icon_margin_right = 2131493850;
        public static final int rvf_menu_select_icon_margin_left = 2131493849;
        public static final int rvf_custom_list_popup_normal_mLeft = 2131493842;
        public static final int rvf_custom_list_popup_next_mLeft = 2131493843;
        public static final int rvf_custom_list_popup_mTop = 2131493841;
        public static final int rvf_custom_iso_limit_progress_pro_ev_layout_hight = 2131493832;
        public static final int rvf_custom_iso_limit_progress_pro_ev_layout_hight_width = 2131493834;
        public static final int rvf_custom_dialog_list_text_name = 2131493848;
        public static final int rvf_setting_shortcut_panel_layout_height = 2131493778;
        public static final int rvf_setting_listview_common_left_right = 2131493784;
        public static final int rvf_setting_shortcut_panel_layout_width = 2131493777;
        public static final int rvf_setting_single_line_txt_hight = 2131493785;
        public static final int rvf_setting_double_line_hight = 2131493787;
        public static final int rvf_setting_shortcut_panel_layout_marginBottom = 2131493779;
        public static final int rvf_setting_listview_common_text = 2131493788;
        public static final int rvf_setting_storage_progress_bar_layout_top = 2131493792;
        public static final int rvf_setting_storage_progress_bar_layout_hight = 2131493790;
        public static final int rvf_setting_storage_total_space_layout_hight = 2131493794;
        public static final int rvf_setting_storage_total_space_layout_top = 2131493795;
        public static final int rvf_setting_storage_progress_bar_layout_bottom = 2131493791;
        public static final int rvf_setting_storage_progress_bar_hight = 2131493793;
        public static final int rvf_setting_storage_available_image_layout_hight = 2131493796;
        public static final int rvf_setting_listview_small_text = 2131493789;
        public static final int rvf_setting_listview_view_left_right = 2131493786;
        public static final int rvf_setting_listview_header_line_txt_hight = 2131493783;
        public static final int rvf_setting_storage_available_space_value_bottom = 2131493797;
        public static final int rvf_setting_storage_images_space_value_bottom = 2131493799;
        public static final int rvf_setting_storage_images_image_hight = 2131493800;
        public static final int rvf_setting_storage_video_space_value = 2131493801;
        public static final int rvf_setting_storage_images_image_layout_hight = 2131493798;
        public static final int settings_listview_popup_left_margin = 2131493866;
        public static final int settings_listview_popup_top_margin = 2131493867;
        public static final int settings_listview_popup_top_actionbar = 2131493868;
        public static final int settings_listview_popup_width = 2131493869;
        public static final int settings_listview_textview_width = 2131493870;
        public static final int settings_listview_textview_height = 2131493871;
        public static final int settings_listview_textview_minimum_height = 2131493872;
        public static final int rvf_menuTitle_height = 2131493845;
        public static final int rvf_indicator_layout_margintop = 2131493821;
        public static final int rvf_custom_dialog_list_text = 2131493510;
        public static final int rvf_custom_progress_padding_left_right = 2131493765;
        public static final int rvf_custom_progress_padding_left_right_ev = 2131493766;
        public static final int rvf_menu_select_icon_h_w = 2131493511;
        public static final int rvf_menu_select_icon_margin_t = 2131493514;
        public static final int rvf_menu_select_icon_margin_b = 2131493515;
        public static final int rvf_icon_panel_picker_btn_width = 2131493864;
        public static final int rvf_menuTitle_padding_top = 2131493846;
        public static final int rvf_menuTitle_padding_left = 2131493847;

        public static final int rvf_linlay_settings_shutter_p_h = 2131493228;
        public static final int rvf_setting_bg_line_h_row1 = 2131493259;
        public static final int rvf_setting_bg_line_h_row2 = 2131493258;
        public static final int rvf_setting_bg_line_h_row3 = 2131493260;
        public static final int rvf_linlay_back_h = 2131493222;
        public static final int rvf_timecount_marginLeft = 2131493524;
        public static final int rvf_picker_h = 2131493564;
        public static final int rvf_smart_panel_fixed_text_height_single = 2131493252;
        public static final int rvf_smart_panel_fixed_text_height_double = 2131493253;
        public static final int rvf_smart_panel_variable_text_height_single = 2131493254;
        public static final int rvf_smart_panel_variable_text_height_double = 2131493255;

        public static final int rvf_smart_panel_fixed_text_size = 2131493256;
        public static final int rvf_smart_panel_variable_text_size = 2131493257;
        public static final int rvf_smart_panel_all_button_h_w = 2131493530;
        public static final int rvf_picker_textView_mode = 2131493569;
        public static final int rvf_timerHat_h_w = 2131493522;
        public static final int rvf_linlay_back_p_b = 2131493223;
        public static final int rvf_linlay_padding_b = 2131493229;
        public static final int rvf_option_w = 2131493574;
        public static final int rvf_picker_w = 2131493563;
        public static final int rvf_picker_bar_w = 2131493562;
        public static final int rvf_picker_bar_h = 2131493561;
        public static final int rvf_picker_textView_shutterspeed_w = 2131493565;
        public static final int rvf_picker_textView_aperture_w = 2131493566;
        public static final int rvf_picker_textView_ev_w = 2131493567;
        public static final int rvf_picker_textView_iso_w = 2131493568;
        public static final int rvf_picker_div_bar_w = 2131493570;
        public static final int rvf_mode_list_item_text_width = 2131493812;

        public static final int rvf_icon_panel_linlay_lay_marginRight = 2131493858;
        public static final int rvf_icon_panel_imgbtn_lay_marginLeft_top = 2131493861;
        public static final int rvf_icon_panel_imgbtn_lay_ht_width = 2131493860;
        public static final int rvf_icon_panel_picker_width = 2131493863;

        public static final int rvf_indicator_stat_sys_battery_layout_margintop = 2131493826;
        public static final int rvf_indicator_storage_layout_margintop = 2131493825;
        public static final int rvf_indicator_hdr_imagebutton_hight_width = 2131493823;
        public static final int rvf_preview_settings_layout_bottom_margin = 2131493819;
        public static final int rvf_preview_settings_imagebutton_hight_width = 2131493820;

        public static final int rvf_menu_select_icon_margin_l = 2131493512;
        public static final int rvf_menu_select_icon_margin_r = 2131493513;
        public static final int rvf_itemListView_divider = 2131493502;

        public static final int rvf_menuTitle_h = 2131493578;
        public static final int rvf_menuTitle_textSize = 2131493579;
        public static final int rvf_menuTitle_paddingTop = 2131493577;

        public static final int rvf_option_wi = 2131493844;

        public static final int shutter_focus_multi_item_h_w = 2131493600;
        public static final int shutter_focus_multi_item_layout_h = 2131493602;

        public static final int shutter_focus_multi_item_margin = 2131493603;
        public static final int shutter_focus_total_h = 2131493264;
        public static final int rvf_zoomMain_margin_l_r = 2131493490;
        public static final int rvf_zoomMain_margin_l = 2131493492;
        public static final int rvf_zoomMain_padding_t_b = 2131493491;

        public static final int rvf_zoomSeekBar_max_min_Width = 2131493494;
        public static final int rvf_zoomSeekBar_max_min_Width_l = 2131493495;

        public static final int rvf_seekbar_min_max_hight = 2131493762;
        public static final int rvf_seekbar_min_max_padding = 2131493763;
        public static final int rvf_seekbar_padding_left_right = 2131493764;
        public static final int rvf_dialog_land_margin = 2131493873;
        public static final int rvf_dialog_land_top_bottom_margin = 2131493875;

        public static final int rvf_setting_divider_h_1 = 2131493759;
        public static final int rvf_setting_divider_h_11 = 2131493760;
        public static final int second_hori_divi_mar_top = 2131493761;

        public static final int rvf_custom_progress_padding_left_right_iso = 2131493768;
        public static final int rvf_custom_progress_padding_left_right_button_ev = 2131493767;
        public static final int rvf_custom_progress_iso_all_elements_len = 2131493769;
        public static final int rvf_custom_progress_wb_all_elements_len = 2131493770;

        public static final int rvf_manu_button_padding = 2131493528;
        public static final int rvf_manu_button_paddingtop = 2131493529;
        public static final int rvf_custom_main_zoom_bar_layout = 2131493531;
        public static final int rvf_custom_main_zoom_bar_layout_paddingTop = 2131493693;
        public static final int rvf_custom_main_zoom_bar_layout_paddingLeft = 2131493532;
        public static final int rvf_custom_main_zoom_bar_layout_w = 2131493692;

        public static final int rvf_dialog_port_margin = 2131493874;

        public static final int rvf_custom_dialog_list_menu_layout_w = 2131493496;
        public static final int rvf_custom_margin_top_panel = 2131493833;
        public static final int rvf_icon_panel_linlay_lay_height = 2131493857;
        public static final int rvf_icon_panel_linlay_lay_marginLeft = 2131493859;
        public static final int rvf_itemtitle_h = 2131493497;
        public static final int rvf_itemtitle_padding_b = 2131493500;
        public static final int rvf_itemtitle_padding_l = 2131493498;
        public static final int rvf_itemtitle_padding_t = 2131493499;
        public static final int rvf_itemtitle_text_size = 2131493501;
        public static final int rvf_list_h = 2131493575;
        public static final int rvf_manu_button_hight_layout = 2131493526;
        public static final int rvf_manu_button_up_hight_layout = 2131493527;
        public static final int rvf_menu_popup_layout_marginLeft = 2131493688;
        public static final int rvf_menu_popup_layout_marginTop = 2131493571;
        public static final int rvf_menu_popup_margin_botom = 2131493852;
        public static final int rvf_metering_spot_frame_full_h = 2131493519;
        public static final int rvf_metering_spot_frame_full_w = 2131493518;
        public static final int rvf_metering_spot_frame_h = 2131493521;
        public static final int rvf_metering_spot_frame_w = 2131493520;
        public static final int rvf_mode_grid_single_item_image_h_w = 2131493804;
        public static final int rvf_mode_grid_single_item_main_height = 2131493803;
        public static final int rvf_mode_list_item_image_width = 2131493811;
        public static final int rvf_mode_mode_button_h_w = 2131493696;
        public static final int rvf_popup_picker_btn_layout_height = 2131493856;
        public static final int rvf_popup_picker_btn_layout_width = 2131493855;
        public static final int rvf_popup_picker_layout_marginLeft = 2131493853;
        public static final int rvf_popup_picker_layout_marginTop = 2131493854;
        public static final int rvf_reset_button_top_margin = 2131493822;
        public static final int rvf_surface_h = 2131493516;
        public static final int rvf_surface_layout_h = 2131493517;
        public static final int rvf_touchAutoFocus_h_w = 2131493525;
        public static final int rvf_zoomMain_margin_paddingBottom = 2131493686;
        public static final int rvf_zoomMain_margin_paddingTop = 2131493685;
        public static final int rvf_zoomMain_padding_l_r = 2131493489;
        public static final int rvf_zoom_coustom_gap_layout = 2131493534;
        public static final int rvf_zoom_coustom_layout = 2131493533;
        public static final int searching_progressbar_text = 2131493712;
        public static final int shutter_focus_single_item_h_w = 2131493263;
        public static final int shutter_focus_single_item_h_w_5x7 = 2131493622;
        public static final int shutter_focus_single_item_h_w_5x7_l = 2131493623;
        public static final int shutter_focus_total_h_5x7 = 2131493621;
        public static final int video_editor_leftTime_margin_right = 2131493168;
        public static final int video_editor_project_name_change_marginleft_right = 2131493172;
        public static final int video_editor_project_name_change_margintop = 2131493173;
        public static final int video_editor_project_preview_margin_left_right = 2131493174;
        public static final int video_editor_rightTime_margin_right = 2131493169;
        public static final int video_editor_time_text_size = 2131493171;
        public static final int video_editor_trim_thumb_top_margin = 2131493195;
        public static final int video_editor_trim_thumb_width = 2131493185;
        public static final int video_editor_yellow_box_height = 2131493180;
        public static final int wheeler_picker_text_layout_h = 2131493584;
        public static final int wheeler_picker_text_layout_w = 2131493583;
    }

    public static final class drawable {

        public static final int action_bar_icon_done = 0x7f020000;
        public static final int action_bar_icon_done_dim = 0x7f020001;
        public static final int action_bar_icon_download_original = 0x7f020002;
        public static final int action_bar_icon_download_original_dim = 0x7f020003;
        public static final int activity_trim_playpause = 0x7f020004;
        public static final int background_fill = 0x7f020005;
        public static final int barbuttonselector = 0x7f020006;
		public static final int common_signin_btn_text_disabled_dark = 0x7f02013f;
		public static final int common_signin_btn_text_disabled_focus_dark = 0x7f020140;
		public static final int common_signin_btn_text_disabled_focus_light = 0x7f020141;
		public static final int common_signin_btn_text_disabled_light = 0x7f020142;
		public static final int common_signin_btn_text_focus_dark = 0x7f020143;
		public static final int common_signin_btn_text_focus_light = 0x7f020144;
		public static final int common_signin_btn_text_light = 0x7f020145;
		public static final int common_signin_btn_text_normal_dark = 0x7f020146;
		public static final int common_signin_btn_text_normal_light = 0x7f020147;
		public static final int common_signin_btn_text_pressed_dark = 0x7f020148;
		public static final int common_signin_btn_text_pressed_light = 0x7f020149;

		public static final int connect_widget_icon_camera = 0x7f02014a;
		public static final int connect_widget_icon_phone = 0x7f02014b;
		public static final int connect_widget_logo = 0x7f02014c;
		public static final int connect_widget_progress = 0x7f02014d;
		public static final int cylinder = 0x7f02014e;

		public static final int default_button_selector = 0x7f02014f;
		public static final int dialog_help_button_oval_shape = 0x7f020150;
		public static final int dialog_help_button_squre_shape = 0x7f020151;
		public static final int dot_shape_focused = 0x7f020152;
		public static final int dot_shape_unfocused = 0x7f020153;
		public static final int drawable_spinner_arrow = 0x7f020154;
		public static final int drawable_tab_background = 0x7f020155;
		public static final int drawable_tab_selected_background = 0x7f020156;
		public static final int drawable_tab_unselected_background = 0x7f020157;
		public static final int earth = 0x7f020158;
		public static final int expandable_list_left = 0x7f020159;
		public static final int expandable_list_left_focused = 0x7f02015a;
		public static final int expandable_list_left_pressed = 0x7f02015b;
		public static final int expandable_list_righ = 0x7f02015c;
		public static final int expandable_list_right = 0x7f02015d;
		public static final int expandable_list_right_focused = 0x7f02015e;
		public static final int expandable_list_right_pressed = 0x7f02015f;
		public static final int expander_close = 0x7f020160;
		public static final int expander_open = 0x7f020161;
		public static final int ff = 0x7f020162;
		public static final int floating_keypad_bg = 0x7f020163;
		public static final int front_rear = 0x7f020164;

		public static final int gallery_album_thumbnail_btn_play = 0x7f020165;
		public static final int gallery_album_thumbnail_btn_play_dim = 0x7f020166;
		public static final int gallery_album_thumbnail_ic_continuous = 0x7f020167;
		public static final int gallery_album_thumbnail_ic_storage_card = 0x7f020168;
		public static final int gallery_album_thumbnail_ic_transfer = 0x7f020169;
		public static final int gallery_bg_bottom = 0x7f02016a;
		public static final int gallery_bg_top = 0x7f02016b;
		public static final int gallery_btn_check_bg = 0x7f02016c;
		public static final int gallery_btn_uncheck_bg = 0x7f02016d;
		public static final int gallery_child_list_item_padding = 0x7f02016e;
		public static final int gallery_detail_thumbnail_div = 0x7f02016f;
		public static final int gallery_detail_view_thumbnail_focus = 0x7f020170;
		public static final int gallery_detailview_btn_play = 0x7f020171;
		public static final int gallery_detailview_btn_play_dim = 0x7f020172;
		public static final int gallery_detailview_ic_continuous = 0x7f020173;
		public static final int gallery_detailview_ic_transfer = 0x7f020174;
		public static final int gallery_detailview_thumbnail_ic_continuous = 0x7f020175;
		public static final int gallery_ic_detail_360_view = 0x7f020176;
		public static final int gallery_ic_detail_delete = 0x7f020177;
		public static final int gallery_ic_detail_dual = 0x7f020178;
		public static final int gallery_ic_detail_edit = 0x7f020179;
		public static final int gallery_ic_detail_error_picture = 0x7f02017a;
		public static final int gallery_ic_detail_error_video = 0x7f02017b;
		public static final int gallery_ic_detail_mode_360_video = 0x7f02017c;
		public static final int gallery_ic_detail_panoramic = 0x7f02017d;
		public static final int gallery_ic_detail_round = 0x7f02017e;
		public static final int gallery_ic_detail_save = 0x7f02017f;
		public static final int gallery_ic_detail_share = 0x7f020180;
		public static final int gallery_ic_detail_stretch = 0x7f020181;
		public static final int gallery_ic_detail_trim = 0x7f020182;
		public static final int gallery_ic_detail_video = 0x7f020183;
		public static final int gallery_ic_detail_view = 0x7f020184;
		public static final int gallery_ic_detail_view_lock = 0x7f020185;
		public static final int gallery_ic_detail_view_off = 0x7f020186;
		public static final int gallery_ic_detail_vr = 0x7f020187;
		public static final int gallery_ic_error_picture_01 = 0x7f020188;
		public static final int gallery_ic_error_video_01 = 0x7f020189;
		public static final int gallery_ic_info_delete_nomal = 0x7f02018a;
		public static final int gallery_ic_info_list_category = 0x7f02018b;
		public static final int gallery_ic_info_list_data = 0x7f02018c;
		public static final int gallery_ic_info_list_details = 0x7f02018d;
		public static final int gallery_ic_info_list_location = 0x7f02018e;
		public static final int gallery_ic_photo = 0x7f02018f;
		public static final int gallery_ic_setting_subtitle_add = 0x7f020190;
		public static final int gallery_ic_time_selected = 0x7f020191;
		public static final int gallery_ic_timeview_location = 0x7f020192;
		public static final int gallery_ic_video = 0x7f020193;
		public static final int gallery_ic_video_180 = 0x7f020194;
		public static final int gallery_info_list_ic_marker = 0x7f020195;
		public static final int gallery_no_images = 0x7f020196;
		public static final int gallery_preview_bg = 0x7f020197;
		public static final int gallery_preview_bg_focus = 0x7f020198;
		public static final int gallery_selected_zoom_out = 0x7f020199;

		public static final int gear360_ic_video_popup_360view = 0x7f02019a;
		public static final int gear360_ic_video_popup_dual = 0x7f02019b;
		public static final int gear360_ic_video_popup_panoramic = 0x7f02019c;
		public static final int gear360_ic_video_popup_round = 0x7f02019d;
		public static final int gear360_ic_video_popup_stretch = 0x7f02019e;
		public static final int gear360_quick_panel_control_camera = 0x7f02019f;
		public static final int gear360_quick_panel_control_rec = 0x7f0201a0;
		public static final int gear360_quick_panel_control_stop = 0x7f0201a1;
		public static final int gear360_quick_panel_rec = 0x7f0201a2;
		public static final int gear360_sdcard_insert_01 = 0x7f0201a3;
		public static final int gear360_sdcard_insert_02 = 0x7f0201a4;
		public static final int gear_360 = 0x7f0201a5;
		public static final int gear_360_logo_ver_0_2 = 0x7f0201a6;
		public static final int gearmanager_device = 0x7f0201a7;
		public static final int gearmanager_device_complete = 0x7f0201a8;
		public static final int gearmanager_gear_ic = 0x7f0201a9;
		public static final int gearmanager_setup_refresh = 0x7f0201aa;
		public static final int gearmanager_setup_refresh_focused = 0x7f0201ab;
		public static final int gearmanager_setup_refresh_pressed = 0x7f0201ac;
		public static final int globe = 0x7f0201ad;
		public static final int gm_360_help_intro_img_control = 0x7f0201ae;
		public static final int gm_360_help_intro_img_ml_01 = 0x7f0201af;
		public static final int gm_360_help_intro_img_ml_02 = 0x7f0201b0;
		public static final int gm_360_help_intro_img_share = 0x7f0201b1;
		public static final int gm_360_help_intro_img_vr = 0x7f0201b2;
		public static final int gm_settings_gear_battery_bg = 0x7f0201b3;
		public static final int gm_settings_gear_battery_caution = 0x7f0201b4;
		public static final int gm_settings_gear_battery_charging = 0x7f0201b5;
		public static final int gm_settings_gear_battery_error_charging = 0x7f0201b6;
		public static final int gm_settings_gear_battery_not_charging = 0x7f0201b7;
		public static final int gm_settings_text_dot = 0x7f0201b8;
		public static final int gm_setupwizard_btn_bg = 0x7f0201b9;
		public static final int gm_setupwizard_welcome_img_main_no_crown = 0x7f0201ba;
		public static final int gm_setupwizard_welcome_img_main_no_crown_01 = 0x7f0201bb;
		public static final int group_list_icon_down = 0x7f0201bc;
		public static final int group_list_icon_down_pressed = 0x7f0201bd;
		public static final int group_list_icon_up = 0x7f0201be;
		public static final int group_list_icon_up_holo_pressed = 0x7f0201bf;

		public static final int help_overaly_point = 0x7f0201c0;
		public static final int home_menu_selector = 0x7f0201c1;
		public static final int ic_aperture = 0x7f0201c2;
		public static final int ic_battery = 0x7f0201c3;
		public static final int ic_ev = 0x7f0201c4;
		public static final int ic_flash = 0x7f0201c5;
		public static final int ic_iso = 0x7f0201c6;
		public static final int ic_launcher = 0x7f0201c7;
		public static final int ic_mode = 0x7f0201c8;
		public static final int ic_plusone_medium_off_client = 0x7f0201c9;
		public static final int ic_plusone_small_off_client = 0x7f0201ca;
		public static final int ic_plusone_standard_off_client = 0x7f0201cb;
		public static final int ic_plusone_tall_off_client = 0x7f0201cc;
		public static final int ic_save = 0x7f0201cd;
		public static final int ic_setting = 0x7f0201ce;
		public static final int ic_setting_pressed = 0x7f0201cf;
		public static final int ic_shutter_speed = 0x7f0201d0;
		public static final int imag = 0x7f0201d1;

		public static final int indicator_hdr_off = 0x7f0201d2;
		public static final int indicator_hdr_on = 0x7f0201d3;
		public static final int indicator_hdr_on_kr = 0x7f0201d4;
		public static final int indicator_reset = 0x7f0201d5;
		public static final int indicator_storage = 0x7f0201d6;
		public static final int indicator_storage_error = 0x7f0201d7;
		public static final int indicator_storage_full = 0x7f0201d8;
		public static final int indicator_storage_no = 0x7f0201d9;
		public static final int indicator_view_front = 0x7f0201da;
		public static final int indicator_view_rear = 0x7f0201db;
		public static final int info = 0x7f0201dc;

		public static final int instruction_shape_focused = 0x7f0201dd;
		public static final int instruction_shape_unfocused = 0x7f0201de;
		public static final int list_divider = 0x7f0201df;
		public static final int list_divider_holo_dark = 0x7f0201e0;
		public static final int loading_100 = 0x7f0201e1;

		public static final int locationtag_button_selector = 0x7f0201e2;
		public static final int magic_flat = 0x7f0201e3;
		public static final int magnify_icon = 0x7f0201e4;
		public static final int manager_ab_transparent = 0x7f0201e5;
		public static final int manager_action_bar_icon_moreoverflow = 0x7f0201e6;
		public static final int manager_action_bar_icon_moreoverflow_disabel = 0x7f0201e7;
		public static final int manager_action_barbutton_selector_default = 0x7f0201e8;
		public static final int manager_action_item_background_focused = 0x7f0201e9;
		public static final int manager_action_item_background_pressed = 0x7f0201ea;
		public static final int manager_action_item_background_selected = 0x7f0201eb;
		public static final int manager_action_item_focused = 0x7f0201ec;
		public static final int manager_action_item_pressed = 0x7f0201ed;
		public static final int manager_action_item_selected = 0x7f0201ee;
		public static final int manager_background = 0x7f0201ef;

		public static final int manager_background_bg = 0x7f0201f0;
		public static final int manager_background_bg_02 = 0x7f0201f1;
		public static final int manager_btn_check_off = 0x7f0201f2;
		public static final int manager_btn_check_off_disabled = 0x7f0201f3;
		public static final int manager_btn_check_off_disabled_focused = 0x7f0201f4;
		public static final int manager_btn_check_off_focused = 0x7f0201f5;
		public static final int manager_btn_check_off_pressed = 0x7f0201f6;
		public static final int manager_btn_check_on = 0x7f0201f7;
		public static final int manager_btn_check_on_disabled = 0x7f0201f8;
		public static final int manager_btn_check_on_disabled_focused = 0x7f0201f9;
		public static final int manager_btn_check_on_focused = 0x7f0201fa;
		public static final int manager_btn_check_on_pressed = 0x7f0201fb;
		public static final int manager_btn_default_disabled = 0x7f0201fc;
		public static final int manager_btn_default_disabled_focused = 0x7f0201fd;
		public static final int manager_btn_default_focused = 0x7f0201fe;
		public static final int manager_btn_default_normal = 0x7f0201ff;
		public static final int manager_btn_default_pressed = 0x7f020200;
		public static final int manager_btn_default_selected = 0x7f020201;
		public static final int manager_btn_icon_next = 0x7f020202;
		public static final int manager_btn_icon_previous = 0x7f020203;
		public static final int manager_btn_next_1btn_default = 0x7f020204;
		public static final int manager_btn_next_default = 0x7f020205;
		public static final int manager_btn_previous_default = 0x7f020206;
		public static final int manager_btn_radio_off = 0x7f020207;
		public static final int manager_btn_radio_off_disabled = 0x7f020208;
		public static final int manager_btn_radio_off_disabled_focused = 0x7f020209;
		public static final int manager_btn_radio_off_focused = 0x7f02020a;
		public static final int manager_btn_radio_off_pressed = 0x7f02020b;
		public static final int manager_btn_radio_on = 0x7f02020c;
		public static final int manager_btn_radio_on_disabled = 0x7f02020d;
		public static final int manager_btn_radio_on_disabled_focused = 0x7f02020e;
		public static final int manager_btn_radio_on_focused = 0x7f02020f;
		public static final int manager_btn_radio_on_pressed = 0x7f020210;
		public static final int manager_buttonbarbutton_selector_default = 0x7f020211;
		public static final int manager_buttonbarbutton_selector_default_line = 0x7f020212;
		public static final int manager_buttonbarbutton_selector_disabled = 0x7f020213;
		public static final int manager_buttonbarbutton_selector_disabled_focused = 0x7f020214;
		public static final int manager_buttonbarbutton_selector_focused = 0x7f020215;
		public static final int manager_buttonbarbutton_selector_pressed = 0x7f020216;
		public static final int manager_buttonbarbutton_selector_selected = 0x7f020217;
		public static final int manager_chooseractivity_selected = 0x7f020218;
		public static final int manager_dialog_bottom = 0x7f020219;
		public static final int manager_dialog_bottom_medium = 0x7f02021a;
		public static final int manager_dialog_full = 0x7f02021b;
		public static final int manager_dialog_middle = 0x7f02021c;
		public static final int manager_dialog_title = 0x7f02021d;
		public static final int manager_dialog_top = 0x7f02021e;
		public static final int manager_dialog_top_medium = 0x7f02021f;
		public static final int manager_divider_ab = 0x7f020220;
		public static final int manager_divider_option_popup = 0x7f020221;
		public static final int manager_expander_close = 0x7f020222;
		public static final int manager_expander_close_default = 0x7f020223;
		public static final int manager_expander_close_disable = 0x7f020224;
		public static final int manager_expander_close_disabled = 0x7f020225;
		public static final int manager_expander_close_disabled_focused = 0x7f020226;
		public static final int manager_expander_close_focused = 0x7f020227;
		public static final int manager_expander_close_pressed = 0x7f020228;
		public static final int manager_expander_list_bg = 0x7f020229;
		public static final int manager_expander_list_line = 0x7f02022a;
		public static final int manager_expander_open = 0x7f02022b;
		public static final int manager_expander_open_default = 0x7f02022c;
		public static final int manager_expander_open_disable = 0x7f02022d;
		public static final int manager_expander_open_disabled = 0x7f02022e;
		public static final int manager_expander_open_disabled_focused = 0x7f02022f;
		public static final int manager_expander_open_focused = 0x7f020230;
		public static final int manager_expander_open_pressed = 0x7f020231;
		public static final int manager_fullscreen_background = 0x7f020232;
		public static final int manager_ic_ab_back = 0x7f020233;
		public static final int manager_ic_menu = 0x7f020234;
		public static final int manager_ic_menu_disable = 0x7f020235;
		public static final int manager_ic_title_bg = 0x7f020236;
		public static final int manager_ic_title_bg_l = 0x7f020237;
		public static final int manager_list_disabled = 0x7f020238;
		public static final int manager_list_disabled_focused = 0x7f020239;
		public static final int manager_list_divider = 0x7f02023a;
		public static final int manager_list_focused = 0x7f02023b;
		public static final int manager_list_longpressed = 0x7f02023c;
		public static final int manager_list_pressed = 0x7f02023d;
		public static final int manager_list_section_divide = 0x7f02023e;
		public static final int manager_list_section_divider_disable = 0x7f02023f;
		public static final int manager_list_section_divider_focused = 0x7f020240;
		public static final int manager_list_section_divider_index = 0x7f020241;
		public static final int manager_list_section_divider_pressed = 0x7f020242;
		public static final int manager_list_section_divider_selected = 0x7f020243;
		public static final int manager_list_selected = 0x7f020244;
		public static final int manager_menu_ab_dropdown_panel = 0x7f020245;
		public static final int manager_menu_dropdown_panel = 0x7f020246;
		public static final int manager_menu_popup_panel = 0x7f020247;
		public static final int manager_mh_screen_more_apps_badge = 0x7f020248;
		public static final int manager_no_item_bg = 0x7f020249;
		public static final int manager_preference_left = 0x7f02024a;
		public static final int manager_preference_left_press = 0x7f02024b;
		public static final int manager_preference_left_split_default = 0x7f02024c;
		public static final int manager_preference_split_default_press = 0x7f02024d;
		public static final int manager_progress_bar_holo01 = 0x7f02024e;
		public static final int manager_progress_bar_holo02 = 0x7f02024f;
		public static final int manager_progress_bar_holo03 = 0x7f020250;
		public static final int manager_scanning_loding = 0x7f020251;
		public static final int manager_scrollbar = 0x7f020252;
		public static final int manager_spinner_ab_default = 0x7f020253;
		public static final int manager_spinner_ab_default_am = 0x7f020254;
		public static final int manager_spinner_ab_disabled = 0x7f020255;
		public static final int manager_spinner_ab_disabled_am = 0x7f020256;
		public static final int manager_spinner_ab_focused = 0x7f020257;
		public static final int manager_spinner_ab_focused_am = 0x7f020258;
		public static final int manager_spinner_ab_pressed = 0x7f020259;
		public static final int manager_spinner_ab_pressed_am = 0x7f02025a;
		public static final int manager_toast_frame = 0x7f02025b;
		public static final int manager_widget_progressbar = 0x7f02025c;
		public static final int map_search_boderframe = 0x7f02025d;
		public static final int menu_more_background = 0x7f02025e;
		public static final int ml_loading = 0x7f02025f;
		public static final int ml_mobilelink_divider = 0x7f020260;
		public static final int ml_question = 0x7f020261;
		public static final int ml_tw_popup_title_info_icon = 0x7f020262;
		public static final int motion_view_off = 0x7f020263;
		public static final int motion_view_on = 0x7f020264;
		public static final int mute_unmute = 0x7f020265;

		public static final int notice_checkbox_0 = 0x7f020266;
		public static final int notice_checkbox_1 = 0x7f020267;
		public static final int notice_checkbox_10 = 0x7f020268;
		public static final int notice_checkbox_11 = 0x7f020269;
		public static final int notice_checkbox_12 = 0x7f02026a;
		public static final int notice_checkbox_13 = 0x7f02026b;
		public static final int notice_checkbox_14 = 0x7f02026c;
		public static final int notice_checkbox_15 = 0x7f02026d;
		public static final int notice_checkbox_2 = 0x7f02026e;
		public static final int notice_checkbox_3 = 0x7f02026f;
		public static final int notice_checkbox_4 = 0x7f020270;
		public static final int notice_checkbox_5 = 0x7f020271;
		public static final int notice_checkbox_6 = 0x7f020272;
		public static final int notice_checkbox_7 = 0x7f020273;
		public static final int notice_checkbox_8 = 0x7f020274;
		public static final int notice_checkbox_9 = 0x7f020275;
		public static final int notice_checkbox_off = 0x7f020276;
		public static final int pano_sphere = 0x7f020277;
		public static final int pause = 0x7f020278;
		public static final int play = 0x7f020279;
		public static final int playpause = 0x7f02027a;
		public static final int popup_picker_v = 0x7f02027b;
		public static final int powered_by_google_dark = 0x7f02027c;
		public static final int powered_by_google_light = 0x7f02027d;
		public static final int progress = 0x7f02027e;
		public static final int progress_fill = 0x7f02027f;
		public static final int progressbar_horizontal = 0x7f020280;
		public static final int psm_actionbar_search = 0x7f020281;
		public static final int psm_actionbar_search_dim = 0x7f020282;
		public static final int push_indicator_down = 0x7f020283;
		public static final int push_indicator_send_completion = 0x7f020284;
		public static final int push_panel_send_completion = 0x7f020285;
		public static final int quickpanel_ic_cancel = 0x7f020286;
		public static final int qwerty_key_icon_backspace = 0x7f020287;
		public static final int rec_icon_recording = 0x7f020288;
		public static final int red_border = 0x7f020289;
		public static final int release_btn_camera = 0x7f02028a;
		public static final int release_btn_camera_press = 0x7f02028b;
		public static final int release_btn_lock = 0x7f02028c;
		public static final int release_btn_lock_effect = 0x7f02028d;
		public static final int release_btn_lock_press = 0x7f02028e;
		public static final int release_btn_rec = 0x7f02028f;
		public static final int release_btn_rec_press = 0x7f020290;
		public static final int release_btn_stop = 0x7f020291;
		public static final int release_btn_stop_press = 0x7f020292;

		public static final int rew = 0x7f020293;
		public static final int ripple = 0x7f020294;
		public static final int ripple_effect = 0x7f020295;
		public static final int ripple_effect_actionbar = 0x7f020296;
		public static final int ripple_effect_black = 0x7f020297;
		public static final int ripple_effect_connect = 0x7f020298;
		public static final int ripple_effect_oval = 0x7f020299;
		public static final int ripple_effect_oval2 = 0x7f02029a;
		public static final int ripple_effect_oval_black = 0x7f02029b;
		public static final int ripple_effect_rect = 0x7f02029c;
		public static final int ripple_effect_rect_back = 0x7f02029d;
		public static final int ripple_effect_rect_black = 0x7f02029e;
		public static final int ripple_effect_rect_edit = 0x7f02029f;
		public static final int ripple_effect_rect_white = 0x7f0202a0;
		public static final int ripple_effect_white = 0x7f0202a1;
		public static final int ripple_fab = 0x7f0202a2;
		public static final int robotoregular = 0x7f0202a3;
		public static final int rvf_360_bg = 0x7f0202a4;
		public static final int rvf_af_face_g = 0x7f0202a5;
		public static final int rvf_af_face_r = 0x7f0202a6;
		public static final int rvf_af_face_w = 0x7f0202a7;
		public static final int rvf_anchor_point = 0x7f0202a8;
		public static final int rvf_auto_timer_1 = 0x7f0202a9;
		public static final int rvf_auto_timer_2 = 0x7f0202aa;
		public static final int rvf_auto_timer_num01 = 0x7f0202ab;
		public static final int rvf_auto_timer_num02 = 0x7f0202ac;
		public static final int rvf_auto_timer_num03 = 0x7f0202ad;
		public static final int rvf_auto_timer_num04 = 0x7f0202ae;
		public static final int rvf_auto_timer_num05 = 0x7f0202af;
		public static final int rvf_auto_timer_num06 = 0x7f0202b0;
		public static final int rvf_auto_timer_num07 = 0x7f0202b1;
		public static final int rvf_auto_timer_num08 = 0x7f0202b2;
		public static final int rvf_auto_timer_num09 = 0x7f0202b3;
		public static final int rvf_auto_timer_num10 = 0x7f0202b4;
		public static final int rvf_auto_timer_number_01 = 0x7f0202b5;
		public static final int rvf_auto_timer_number_02 = 0x7f0202b6;
		public static final int rvf_auto_timer_number_03 = 0x7f0202b7;
		public static final int rvf_auto_timer_number_04 = 0x7f0202b8;
		public static final int rvf_auto_timer_number_05 = 0x7f0202b9;
		public static final int rvf_auto_timer_number_06 = 0x7f0202ba;
		public static final int rvf_auto_timer_number_07 = 0x7f0202bb;
        public static final int rvf_auto_timer_number_08 = 0x7f0202bc;
        public static final int rvf_auto_timer_number_09 = 0x7f0202bd;
        public static final int rvf_auto_timer_number_10 = 0x7f0202be;
        public static final int rvf_btn_shutter_dim = 0x7f0202bf;
        public static final int rvf_btn_shutter_normal = 0x7f0202c0;
        public static final int rvf_btn_shutter_press = 0x7f0202c1;
        public static final int rvf_camera_af_extend_g_leftdown = 0x7f0202c2;
        public static final int rvf_camera_af_extend_g_leftup = 0x7f0202c3;
        public static final int rvf_camera_af_extend_g_rightdown = 0x7f0202c4;
        public static final int rvf_camera_af_extend_g_rightup = 0x7f0202c5;
        public static final int rvf_camera_af_extend_r_leftdown = 0x7f0202c6;
        public static final int rvf_camera_af_extend_r_leftup = 0x7f0202c7;
        public static final int rvf_camera_af_extend_r_rightdown = 0x7f0202c8;
        public static final int rvf_camera_af_extend_r_rightup = 0x7f0202c9;
        public static final int rvf_camera_af_extend_w_leftdown = 0x7f0202ca;
        public static final int rvf_camera_af_extend_w_leftup = 0x7f0202cb;
        public static final int rvf_camera_af_extend_w_rightdown = 0x7f0202cc;
        public static final int rvf_camera_af_extend_w_rightup = 0x7f0202cd;
        public static final int rvf_camera_af_face_g = 0x7f0202ce;
        public static final int rvf_camera_af_face_r = 0x7f0202cf;
        public static final int rvf_camera_af_face_w = 0x7f0202d0;
        public static final int rvf_camera_af_mode_caf = 0x7f0202d1;
        public static final int rvf_camera_af_mode_caf_d = 0x7f0202d2;
        public static final int rvf_camera_af_mode_caf_f = 0x7f0202d3;
        public static final int rvf_camera_af_mode_saf = 0x7f0202d4;
        public static final int rvf_camera_af_mode_saf_d = 0x7f0202d5;
        public static final int rvf_camera_af_mode_saf_f = 0x7f0202d6;
        public static final int rvf_camera_afarea_multi = 0x7f0202d7;
        public static final int rvf_camera_afarea_multi_d = 0x7f0202d8;
        public static final int rvf_camera_afarea_multi_f = 0x7f0202d9;
        public static final int rvf_camera_afarea_selection = 0x7f0202da;
        public static final int rvf_camera_afarea_selection_d = 0x7f0202db;
        public static final int rvf_camera_afarea_selection_f = 0x7f0202dc;
        public static final int rvf_camera_btn_af = 0x7f0202dd;
        public static final int rvf_camera_btn_af_dim = 0x7f0202de;
        public static final int rvf_camera_btn_af_press = 0x7f0202df;
        public static final int rvf_camera_btn_camcorder = 0x7f0202e0;
        public static final int rvf_camera_btn_camcorder_dim = 0x7f0202e1;
        public static final int rvf_camera_btn_camcorder_press = 0x7f0202e2;
        public static final int rvf_camera_btn_camera_bg_h = 0x7f0202e3;
        public static final int rvf_camera_btn_camera_bg_h_dim = 0x7f0202e4;
        public static final int rvf_camera_btn_camera_bg_h_press = 0x7f0202e5;
        public static final int rvf_camera_btn_camera_bg_v = 0x7f0202e6;
        public static final int rvf_camera_btn_camera_bg_v_dim = 0x7f0202e7;
        public static final int rvf_camera_btn_camera_bg_v_press = 0x7f0202e8;
        public static final int rvf_camera_btn_camera_icon = 0x7f0202e9;
        public static final int rvf_camera_btn_camera_icon_dim = 0x7f0202ea;
        public static final int rvf_camera_btn_mode = 0x7f0202eb;
        public static final int rvf_camera_btn_mode_dim = 0x7f0202ec;
        public static final int rvf_camera_btn_mode_press = 0x7f0202ed;
        public static final int rvf_camera_btn_stop_icon = 0x7f0202ee;
        public static final int rvf_camera_btn_stop_icon_dim = 0x7f0202ef;
        public static final int rvf_camera_drive_10fps = 0x7f0202f0;
        public static final int rvf_camera_drive_10fps_d = 0x7f0202f1;
        public static final int rvf_camera_drive_10fps_f = 0x7f0202f2;
        public static final int rvf_camera_drive_15fps = 0x7f0202f3;
        public static final int rvf_camera_drive_15fps_d = 0x7f0202f4;
        public static final int rvf_camera_drive_15fps_f = 0x7f0202f5;
        public static final int rvf_camera_drive_30fps = 0x7f0202f6;
        public static final int rvf_camera_drive_30fps_d = 0x7f0202f7;
        public static final int rvf_camera_drive_30fps_f = 0x7f0202f8;
        public static final int rvf_camera_drive_bracketset_ae = 0x7f0202f9;
        public static final int rvf_camera_drive_bracketset_ae_d = 0x7f0202fa;
        public static final int rvf_camera_drive_bracketset_ae_f = 0x7f0202fb;
        public static final int rvf_camera_drive_bracketset_wb = 0x7f0202fc;
        public static final int rvf_camera_drive_bracketset_wb_d = 0x7f0202fd;
        public static final int rvf_camera_drive_bracketset_wb_f = 0x7f0202fe;
        public static final int rvf_camera_drive_camera_setting = 0x7f0202ff;
        public static final int rvf_camera_drive_camera_setting_d = 0x7f020300;
        public static final int rvf_camera_drive_camera_setting_f = 0x7f020301;
        public static final int rvf_camera_drive_camera_smart = 0x7f020302;
        public static final int rvf_camera_drive_camera_smart_d = 0x7f020303;
        public static final int rvf_camera_drive_camera_smart_f = 0x7f020304;
        public static final int rvf_camera_drive_continuous = 0x7f020305;
        public static final int rvf_camera_drive_continuous_d = 0x7f020306;
        public static final int rvf_camera_drive_continuous_f = 0x7f020307;
        public static final int rvf_camera_drive_continuous_h = 0x7f020308;
        public static final int rvf_camera_drive_continuous_h_d = 0x7f020309;
        public static final int rvf_camera_drive_continuous_h_f = 0x7f02030a;
        public static final int rvf_camera_drive_continuous_n = 0x7f02030b;
        public static final int rvf_camera_drive_continuous_n_d = 0x7f02030c;
        public static final int rvf_camera_drive_continuous_n_f = 0x7f02030d;
        public static final int rvf_camera_drive_single = 0x7f02030e;
        public static final int rvf_camera_drive_single_d = 0x7f02030f;
        public static final int rvf_camera_drive_single_f = 0x7f020310;
        public static final int rvf_camera_flash_1st_curtain = 0x7f020311;
        public static final int rvf_camera_flash_1st_curtain_d = 0x7f020312;
        public static final int rvf_camera_flash_1st_curtain_f = 0x7f020313;
        public static final int rvf_camera_flash_2nd_curtain = 0x7f020314;
        public static final int rvf_camera_flash_2nd_curtain_d = 0x7f020315;
        public static final int rvf_camera_flash_2nd_curtain_f = 0x7f020316;
        public static final int rvf_camera_flash_fillin = 0x7f020317;
        public static final int rvf_camera_flash_fillin_d = 0x7f020318;
        public static final int rvf_camera_flash_fillin_f = 0x7f020319;
        public static final int rvf_camera_flash_flash_auto = 0x7f02031a;
        public static final int rvf_camera_flash_flash_auto_d = 0x7f02031b;
        public static final int rvf_camera_flash_flash_auto_f = 0x7f02031c;
        public static final int rvf_camera_flash_flash_off = 0x7f02031d;
        public static final int rvf_camera_flash_flash_off_d = 0x7f02031e;
        public static final int rvf_camera_flash_flash_off_f = 0x7f02031f;
        public static final int rvf_camera_flash_flash_redeye = 0x7f020320;
        public static final int rvf_camera_flash_flash_redeye_d = 0x7f020321;
        public static final int rvf_camera_flash_flash_redeye_f = 0x7f020322;
        public static final int rvf_camera_flash_redeye = 0x7f020323;
        public static final int rvf_camera_flash_redeye_d = 0x7f020324;
        public static final int rvf_camera_flash_redeye_f = 0x7f020325;
        public static final int rvf_camera_flash_redeye_fix = 0x7f020326;
        public static final int rvf_camera_flash_redeye_fix_d = 0x7f020327;
        public static final int rvf_camera_flash_redeye_fix_f = 0x7f020328;
        public static final int rvf_camera_flash_slow_sync = 0x7f020329;
        public static final int rvf_camera_flash_slow_sync_d = 0x7f02032a;
        public static final int rvf_camera_flash_slow_sync_f = 0x7f02032b;
        public static final int rvf_camera_gallery_frame = 0x7f02032c;
        public static final int rvf_camera_gallery_frame02 = 0x7f02032d;
        public static final int rvf_camera_gallery_mask = 0x7f02032e;
        public static final int rvf_camera_gallery_mask02 = 0x7f02032f;
        public static final int rvf_camera_gallery_no_item = 0x7f020330;
        public static final int rvf_camera_gallery_no_item02 = 0x7f020331;
        public static final int rvf_camera_gallery_no_item02_mobilelink = 0x7f020332;
        public static final int rvf_camera_gallery_no_item_mobilelink = 0x7f020333;
        public static final int rvf_camera_icon_recording = 0x7f020334;
        public static final int rvf_camera_menu_popup_bg2 = 0x7f020335;
        public static final int rvf_camera_metering_center_weighted = 0x7f020336;
        public static final int rvf_camera_metering_center_weighted_d = 0x7f020337;
        public static final int rvf_camera_metering_center_weighted_f = 0x7f020338;
        public static final int rvf_camera_metering_multi = 0x7f020339;
        public static final int rvf_camera_metering_multi_d = 0x7f02033a;
        public static final int rvf_camera_metering_multi_f = 0x7f02033b;
        public static final int rvf_camera_metering_spot = 0x7f02033c;
        public static final int rvf_camera_metering_spot_01 = 0x7f02033d;
        public static final int rvf_camera_metering_spot_02 = 0x7f02033e;
        public static final int rvf_camera_metering_spot_d = 0x7f02033f;
        public static final int rvf_camera_metering_spot_f = 0x7f020340;
        public static final int rvf_camera_movie_size_1080_15p = 0x7f020341;
        public static final int rvf_camera_movie_size_1080_15p_d = 0x7f020342;
        public static final int rvf_camera_movie_size_1080_15p_f = 0x7f020343;
        public static final int rvf_camera_movie_size_1080_25p = 0x7f020344;
        public static final int rvf_camera_movie_size_1080_25p_d = 0x7f020345;
        public static final int rvf_camera_movie_size_1080_25p_f = 0x7f020346;
        public static final int rvf_camera_movie_size_1080_30p = 0x7f020347;
        public static final int rvf_camera_movie_size_1080_30p_d = 0x7f020348;
        public static final int rvf_camera_movie_size_1080_30p_f = 0x7f020349;
        public static final int rvf_camera_movie_size_1080_60p = 0x7f02034a;
        public static final int rvf_camera_movie_size_1080_60p_d = 0x7f02034b;
        public static final int rvf_camera_movie_size_1080_60p_f = 0x7f02034c;
        public static final int rvf_camera_movie_size_240_30p = 0x7f02034d;
        public static final int rvf_camera_movie_size_240_30p_d = 0x7f02034e;
        public static final int rvf_camera_movie_size_240_30p_f = 0x7f02034f;
        public static final int rvf_camera_movie_size_240_web = 0x7f020350;
        public static final int rvf_camera_movie_size_240_web_d = 0x7f020351;
        public static final int rvf_camera_movie_size_240_web_f = 0x7f020352;
        public static final int rvf_camera_movie_size_320 = 0x7f020353;
        public static final int rvf_camera_movie_size_320_d = 0x7f020354;
        public static final int rvf_camera_movie_size_320_f = 0x7f020355;
        public static final int rvf_camera_movie_size_480_25p = 0x7f020356;
        public static final int rvf_camera_movie_size_480_25p_d = 0x7f020357;
        public static final int rvf_camera_movie_size_480_25p_f = 0x7f020358;
        public static final int rvf_camera_movie_size_480_30p = 0x7f020359;
        public static final int rvf_camera_movie_size_480_30p_d = 0x7f02035a;
        public static final int rvf_camera_movie_size_480_30p_f = 0x7f02035b;
        public static final int rvf_camera_movie_size_640 = 0x7f02035c;
        public static final int rvf_camera_movie_size_640_d = 0x7f02035d;
        public static final int rvf_camera_movie_size_640_f = 0x7f02035e;
        public static final int rvf_camera_movie_size_720_25p = 0x7f02035f;
        public static final int rvf_camera_movie_size_720_25p_d = 0x7f020360;
        public static final int rvf_camera_movie_size_720_25p_f = 0x7f020361;
        public static final int rvf_camera_movie_size_720_30p = 0x7f020362;
        public static final int rvf_camera_movie_size_720_30p_d = 0x7f020363;
        public static final int rvf_camera_movie_size_720_30p_f = 0x7f020364;
        public static final int rvf_camera_movie_size_720_60p = 0x7f020365;
        public static final int rvf_camera_movie_size_720_60p_d = 0x7f020366;
        public static final int rvf_camera_movie_size_720_60p_f = 0x7f020367;
        public static final int rvf_camera_movie_size_810_24p = 0x7f020368;
        public static final int rvf_camera_movie_size_810_24p_d = 0x7f020369;
        public static final int rvf_camera_movie_size_810_24p_f = 0x7f02036a;
        public static final int rvf_camera_pro_mode_ic_ev_selector = 0x7f02036b;
        public static final int rvf_camera_pro_mode_ic_iso_selector = 0x7f02036c;
        public static final int rvf_camera_pro_mode_ic_s_selector = 0x7f02036d;
        public static final int rvf_camera_pro_mode_ic_wb_selector = 0x7f02036e;
        public static final int rvf_camera_quality_fine = 0x7f02036f;
        public static final int rvf_camera_quality_fine_d = 0x7f020370;
        public static final int rvf_camera_quality_fine_f = 0x7f020371;
        public static final int rvf_camera_quality_normal = 0x7f020372;
        public static final int rvf_camera_quality_normal_d = 0x7f020373;
        public static final int rvf_camera_quality_normal_f = 0x7f020374;
        public static final int rvf_camera_quality_raw = 0x7f020375;
        public static final int rvf_camera_quality_raw_d = 0x7f020376;
        public static final int rvf_camera_quality_raw_f = 0x7f020377;
        public static final int rvf_camera_quality_raw_jpeg = 0x7f020378;
        public static final int rvf_camera_quality_raw_jpeg_d = 0x7f020379;
        public static final int rvf_camera_quality_raw_jpeg_f = 0x7f02037a;
        public static final int rvf_camera_quality_superfine = 0x7f02037b;
        public static final int rvf_camera_quality_superfine_d = 0x7f02037c;
        public static final int rvf_camera_quality_superfine_f = 0x7f02037d;
        public static final int rvf_camera_quick_setting = 0x7f02037e;
        public static final int rvf_camera_quick_setting_d = 0x7f02037f;
        public static final int rvf_camera_quick_setting_f = 0x7f020380;
        public static final int rvf_camera_quick_settings_close = 0x7f020381;
        public static final int rvf_camera_quick_settings_close_press = 0x7f020382;
        public static final int rvf_camera_quick_settings_close_v = 0x7f020383;
        public static final int rvf_camera_quick_settings_close_v_press = 0x7f020384;
        public static final int rvf_camera_quick_settings_line = 0x7f020385;
        public static final int rvf_camera_quick_settings_open = 0x7f020386;
        public static final int rvf_camera_quick_settings_open_l = 0x7f020387;
        public static final int rvf_camera_quick_settings_open_l_d = 0x7f020388;
        public static final int rvf_camera_quick_settings_open_l_f = 0x7f020389;
        public static final int rvf_camera_quick_settings_open_press = 0x7f02038a;
        public static final int rvf_camera_quick_settings_open_v = 0x7f02038b;
        public static final int rvf_camera_quick_settings_open_v_d = 0x7f02038c;
        public static final int rvf_camera_quick_settings_open_v_f = 0x7f02038d;
        public static final int rvf_camera_quick_settings_open_v_press = 0x7f02038e;
        public static final int rvf_camera_rec_stop_01 = 0x7f02038f;
        public static final int rvf_camera_rec_stop_01_dim = 0x7f020390;
        public static final int rvf_camera_rec_stop_01_press = 0x7f020391;
        public static final int rvf_camera_save_save = 0x7f020392;
        public static final int rvf_camera_save_save_d = 0x7f020393;
        public static final int rvf_camera_save_save_f = 0x7f020394;
        public static final int rvf_camera_save_shape1 = 0x7f020395;
        public static final int rvf_camera_save_shape1_d = 0x7f020396;
        public static final int rvf_camera_save_shape1_f = 0x7f020397;
        public static final int rvf_camera_save_shape2 = 0x7f020398;
        public static final int rvf_camera_save_shape2_d = 0x7f020399;
        public static final int rvf_camera_save_shape2_f = 0x7f02039a;
        public static final int rvf_camera_scroll = 0x7f02039b;
        public static final int rvf_camera_settings_btn_normal = 0x7f02039c;
        public static final int rvf_camera_settings_wheel_dim = 0x7f02039d;
        public static final int rvf_camera_settings_wheel_mask = 0x7f02039e;
        public static final int rvf_camera_settings_wheel_nor = 0x7f02039f;
        public static final int rvf_camera_size_10_1m = 0x7f0203a0;
        public static final int rvf_camera_size_10_1m_d = 0x7f0203a1;
        public static final int rvf_camera_size_10_1m_f = 0x7f0203a2;
        public static final int rvf_camera_size_10m = 0x7f0203a3;
        public static final int rvf_camera_size_10m_d = 0x7f0203a4;
        public static final int rvf_camera_size_10m_f = 0x7f0203a5;
        public static final int rvf_camera_size_10wm = 0x7f0203a6;
        public static final int rvf_camera_size_10wm_d = 0x7f0203a7;
        public static final int rvf_camera_size_10wm_f = 0x7f0203a8;
        public static final int rvf_camera_size_12wm = 0x7f0203a9;
        public static final int rvf_camera_size_12wm_d = 0x7f0203aa;
        public static final int rvf_camera_size_12wm_f = 0x7f0203ab;
        public static final int rvf_camera_size_13_3m = 0x7f0203ac;
        public static final int rvf_camera_size_13_3m_d = 0x7f0203ad;
        public static final int rvf_camera_size_13_3m_f = 0x7f0203ae;
        public static final int rvf_camera_size_13m = 0x7f0203af;
        public static final int rvf_camera_size_13m_d = 0x7f0203b0;
        public static final int rvf_camera_size_13m_f = 0x7f0203b1;
        public static final int rvf_camera_size_14pm = 0x7f0203b2;
        public static final int rvf_camera_size_14pm_d = 0x7f0203b3;
        public static final int rvf_camera_size_14pm_f = 0x7f0203b4;
        public static final int rvf_camera_size_16_9m = 0x7f0203b5;
        public static final int rvf_camera_size_16_9m_d = 0x7f0203b6;
        public static final int rvf_camera_size_16_9m_f = 0x7f0203b7;
        public static final int rvf_camera_size_16m = 0x7f0203b8;
        public static final int rvf_camera_size_16m_d = 0x7f0203b9;
        public static final int rvf_camera_size_16m_f = 0x7f0203ba;
        public static final int rvf_camera_size_16wm = 0x7f0203bb;
        public static final int rvf_camera_size_16wm_d = 0x7f0203bc;
        public static final int rvf_camera_size_16wm_f = 0x7f0203bd;
        public static final int rvf_camera_size_1_1m = 0x7f0203be;
        public static final int rvf_camera_size_1_1m_d = 0x7f0203bf;
        public static final int rvf_camera_size_1_1m_f = 0x7f0203c0;
        public static final int rvf_camera_size_1m = 0x7f0203c1;
        public static final int rvf_camera_size_1m_d = 0x7f0203c2;
        public static final int rvf_camera_size_1m_f = 0x7f0203c3;
        public static final int rvf_camera_size_20m = 0x7f0203c4;
        public static final int rvf_camera_size_20m_d = 0x7f0203c5;
        public static final int rvf_camera_size_20m_f = 0x7f0203c6;
        public static final int rvf_camera_size_2_1m = 0x7f0203c7;
        public static final int rvf_camera_size_2_1m_d = 0x7f0203c8;
        public static final int rvf_camera_size_2_1m_f = 0x7f0203c9;
        public static final int rvf_camera_size_2m = 0x7f0203ca;
        public static final int rvf_camera_size_2m_d = 0x7f0203cb;
        public static final int rvf_camera_size_2m_f = 0x7f0203cc;
        public static final int rvf_camera_size_2wm = 0x7f0203cd;
        public static final int rvf_camera_size_2wm_d = 0x7f0203ce;
        public static final int rvf_camera_size_2wm_f = 0x7f0203cf;
        public static final int rvf_camera_size_3m = 0x7f0203d0;
        public static final int rvf_camera_size_3m_d = 0x7f0203d1;
        public static final int rvf_camera_size_3m_f = 0x7f0203d2;
        public static final int rvf_camera_size_4_1m = 0x7f0203d3;
        public static final int rvf_camera_size_4_1m_d = 0x7f0203d4;
        public static final int rvf_camera_size_4_1m_f = 0x7f0203d5;
        public static final int rvf_camera_size_4_9m = 0x7f0203d6;
        public static final int rvf_camera_size_4_9m_d = 0x7f0203d7;
        public static final int rvf_camera_size_4_9m_f = 0x7f0203d8;
        public static final int rvf_camera_size_4m = 0x7f0203d9;
        public static final int rvf_camera_size_4m_d = 0x7f0203da;
        public static final int rvf_camera_size_4m_f = 0x7f0203db;
        public static final int rvf_camera_size_4wm = 0x7f0203dc;
        public static final int rvf_camera_size_4wm_d = 0x7f0203dd;
        public static final int rvf_camera_size_4wm_f = 0x7f0203de;
        public static final int rvf_camera_size_5_9m = 0x7f0203df;
        public static final int rvf_camera_size_5_9m_d = 0x7f0203e0;
        public static final int rvf_camera_size_5_9m_f = 0x7f0203e1;
        public static final int rvf_camera_size_5m = 0x7f0203e2;
        public static final int rvf_camera_size_5m_d = 0x7f0203e3;
        public static final int rvf_camera_size_5m_f = 0x7f0203e4;
        public static final int rvf_camera_size_7_8m = 0x7f0203e5;
        public static final int rvf_camera_size_7_8m_d = 0x7f0203e6;
        public static final int rvf_camera_size_7_8m_f = 0x7f0203e7;
        public static final int rvf_camera_size_7m = 0x7f0203e8;
        public static final int rvf_camera_size_7m_d = 0x7f0203e9;
        public static final int rvf_camera_size_7m_f = 0x7f0203ea;
        public static final int rvf_camera_size_7wm = 0x7f0203eb;
        public static final int rvf_camera_size_7wm_d = 0x7f0203ec;
        public static final int rvf_camera_size_7wm_f = 0x7f0203ed;
        public static final int rvf_camera_size_8m = 0x7f0203ee;
        public static final int rvf_camera_size_8m_d = 0x7f0203ef;
        public static final int rvf_camera_size_8m_f = 0x7f0203f0;
        public static final int rvf_camera_size_9m = 0x7f0203f1;
        public static final int rvf_camera_size_9m_d = 0x7f0203f2;
        public static final int rvf_camera_size_9m_f = 0x7f0203f3;
        public static final int rvf_camera_storage_camera = 0x7f0203f4;
        public static final int rvf_camera_storage_camera_d = 0x7f0203f5;
        public static final int rvf_camera_storage_camera_f = 0x7f0203f6;
        public static final int rvf_camera_storage_phone_camera = 0x7f0203f7;
        public static final int rvf_camera_storage_phone_camera_d = 0x7f0203f8;
        public static final int rvf_camera_storage_phone_camera_f = 0x7f0203f9;
        public static final int rvf_camera_streaming_quality = 0x7f0203fa;
        public static final int rvf_camera_streaming_quality_d = 0x7f0203fb;
        public static final int rvf_camera_streaming_quality_f = 0x7f0203fc;
        public static final int rvf_camera_timer = 0x7f0203fd;
        public static final int rvf_camera_timer_10sec = 0x7f0203fe;
        public static final int rvf_camera_timer_10sec_d = 0x7f0203ff;
        public static final int rvf_camera_timer_10sec_f = 0x7f020400;
        public static final int rvf_camera_timer_2sec = 0x7f020401;
        public static final int rvf_camera_timer_2sec_d = 0x7f020402;
        public static final int rvf_camera_timer_2sec_f = 0x7f020403;
        public static final int rvf_camera_timer_30sec = 0x7f020404;
        public static final int rvf_camera_timer_30sec_d = 0x7f020405;
        public static final int rvf_camera_timer_30sec_f = 0x7f020406;
        public static final int rvf_camera_timer_5sec = 0x7f020407;
        public static final int rvf_camera_timer_5sec_d = 0x7f020408;
        public static final int rvf_camera_timer_5sec_f = 0x7f020409;
        public static final int rvf_camera_timer_b = 0x7f02040a;
        public static final int rvf_camera_timer_double = 0x7f02040b;
        public static final int rvf_camera_timer_double_d = 0x7f02040c;
        public static final int rvf_camera_timer_double_f = 0x7f02040d;
        public static final int rvf_camera_timer_off1 = 0x7f02040e;
        public static final int rvf_camera_timer_off1_d = 0x7f02040f;
        public static final int rvf_camera_timer_off1_f = 0x7f020410;
        public static final int rvf_camera_touchaf_afpoint = 0x7f020411;
        public static final int rvf_camera_touchaf_afpoint_d = 0x7f020412;
        public static final int rvf_camera_touchaf_afpoint_f = 0x7f020413;
        public static final int rvf_camera_touchaf_off = 0x7f020414;
        public static final int rvf_camera_touchaf_off_d = 0x7f020415;
        public static final int rvf_camera_touchaf_off_f = 0x7f020416;
        public static final int rvf_camera_touchaf_onetouchshot = 0x7f020417;
        public static final int rvf_camera_touchaf_onetouchshot_d = 0x7f020418;
        public static final int rvf_camera_touchaf_onetouchshot_f = 0x7f020419;
        public static final int rvf_camera_touchaf_touchaf = 0x7f02041a;
        public static final int rvf_camera_touchaf_touchaf_d = 0x7f02041b;
        public static final int rvf_camera_touchaf_touchaf_f = 0x7f02041c;
        public static final int rvf_camera_wb_acamera_wb_d = 0x7f02041d;
        public static final int rvf_camera_wb_acamera_wb_f = 0x7f02041e;
        public static final int rvf_camera_wb_awb = 0x7f02041f;
        public static final int rvf_camera_wb_cloudy = 0x7f020420;
        public static final int rvf_camera_wb_cloudy_d = 0x7f020421;
        public static final int rvf_camera_wb_cloudy_f = 0x7f020422;
        public static final int rvf_camera_wb_colortemp = 0x7f020423;
        public static final int rvf_camera_wb_colortemp_d = 0x7f020424;
        public static final int rvf_camera_wb_colortemp_f = 0x7f020425;
        public static final int rvf_camera_wb_customset = 0x7f020426;
        public static final int rvf_camera_wb_customset_d = 0x7f020427;
        public static final int rvf_camera_wb_customset_f = 0x7f020428;
        public static final int rvf_camera_wb_daylight = 0x7f020429;
        public static final int rvf_camera_wb_daylight_d = 0x7f02042a;
        public static final int rvf_camera_wb_daylight_f = 0x7f02042b;
        public static final int rvf_camera_wb_flash_camera_wb_d = 0x7f02042c;
        public static final int rvf_camera_wb_flash_camera_wb_f = 0x7f02042d;
        public static final int rvf_camera_wb_flash_wb = 0x7f02042e;
        public static final int rvf_camera_wb_fluorescent_d = 0x7f02042f;
        public static final int rvf_camera_wb_fluorescent_d_d = 0x7f020430;
        public static final int rvf_camera_wb_fluorescent_d_f = 0x7f020431;
        public static final int rvf_camera_wb_fluorescent_h = 0x7f020432;
        public static final int rvf_camera_wb_fluorescent_h_d = 0x7f020433;
        public static final int rvf_camera_wb_fluorescent_h_f = 0x7f020434;
        public static final int rvf_camera_wb_fluorescent_l = 0x7f020435;
        public static final int rvf_camera_wb_fluorescent_l_d = 0x7f020436;
        public static final int rvf_camera_wb_fluorescent_l_f = 0x7f020437;
        public static final int rvf_camera_wb_fluorescent_nw = 0x7f020438;
        public static final int rvf_camera_wb_fluorescent_nw_d = 0x7f020439;
        public static final int rvf_camera_wb_fluorescent_nw_f = 0x7f02043a;
        public static final int rvf_camera_wb_fluorescent_w = 0x7f02043b;
        public static final int rvf_camera_wb_fluorescent_w_d = 0x7f02043c;
        public static final int rvf_camera_wb_fluorescent_w_f = 0x7f02043d;
        public static final int rvf_camera_wb_tungsten = 0x7f02043e;
        public static final int rvf_camera_wb_tungsten_d = 0x7f02043f;
        public static final int rvf_camera_wb_tungsten_f = 0x7f020440;
        public static final int rvf_camera_zoom_progress = 0x7f020441;
        public static final int rvf_camera_zoom_progress_bg = 0x7f020442;
        public static final int rvf_camera_zoom_progress_bg_l = 0x7f020443;
        public static final int rvf_camera_zoom_progress_bg_v = 0x7f020444;
        public static final int rvf_check_off = 0x7f020445;
        public static final int rvf_check_off_dim = 0x7f020446;
        public static final int rvf_check_on = 0x7f020447;
        public static final int rvf_check_on_dim = 0x7f020448;
        public static final int rvf_custom_button_camcorder = 0x7f020449;
        public static final int rvf_custom_button_camera_af_mode_caf = 0x7f02044a;
        public static final int rvf_custom_button_camera_af_mode_saf = 0x7f02044b;
        public static final int rvf_custom_button_camera_afarea_multi = 0x7f02044c;
        public static final int rvf_custom_button_camera_afarea_selection = 0x7f02044d;
        public static final int rvf_custom_button_camera_btn_af = 0x7f02044e;
        public static final int rvf_custom_button_camera_btn_camera_bg_h = 0x7f02044f;
        public static final int rvf_custom_button_camera_btn_camera_bg_v = 0x7f020450;
        public static final int rvf_custom_button_camera_btn_camera_icon = 0x7f020451;
        public static final int rvf_custom_button_camera_btn_stop_icon = 0x7f020452;
        public static final int rvf_custom_button_camera_drive_10fps = 0x7f020453;
        public static final int rvf_custom_button_camera_drive_15fps = 0x7f020454;
        public static final int rvf_custom_button_camera_drive_30fps = 0x7f020455;
        public static final int rvf_custom_button_camera_drive_bracketset_ae = 0x7f020456;
        public static final int rvf_custom_button_camera_drive_bracketset_wb = 0x7f020457;
        public static final int rvf_custom_button_camera_drive_camera_setting = 0x7f020458;
        public static final int rvf_custom_button_camera_drive_camera_smart = 0x7f020459;
        public static final int rvf_custom_button_camera_drive_continuous = 0x7f02045a;
        public static final int rvf_custom_button_camera_drive_continuous_h = 0x7f02045b;
        public static final int rvf_custom_button_camera_drive_continuous_n = 0x7f02045c;
        public static final int rvf_custom_button_camera_drive_single = 0x7f02045d;
        public static final int rvf_custom_button_camera_drive_timer_10sec = 0x7f02045e;
        public static final int rvf_custom_button_camera_drive_timer_2sec = 0x7f02045f;
        public static final int rvf_custom_button_camera_flash_1st_curtain = 0x7f020460;
        public static final int rvf_custom_button_camera_flash_2nd_curtain = 0x7f020461;
        public static final int rvf_custom_button_camera_flash_fillin = 0x7f020462;
        public static final int rvf_custom_button_camera_flash_flash_auto = 0x7f020463;
        public static final int rvf_custom_button_camera_flash_flash_off = 0x7f020464;
        public static final int rvf_custom_button_camera_flash_flash_redeye = 0x7f020465;
        public static final int rvf_custom_button_camera_flash_redeye = 0x7f020466;
        public static final int rvf_custom_button_camera_flash_redeye_fix = 0x7f020467;
        public static final int rvf_custom_button_camera_flash_slow_sync = 0x7f020468;
        public static final int rvf_custom_button_camera_flash_smart = 0x7f020469;
        public static final int rvf_custom_button_camera_metering_center_weighted = 0x7f02046a;
        public static final int rvf_custom_button_camera_metering_multi = 0x7f02046b;
        public static final int rvf_custom_button_camera_metering_spot = 0x7f02046c;
        public static final int rvf_custom_button_camera_movie_size_1080 = 0x7f02046d;
        public static final int rvf_custom_button_camera_movie_size_1080_15p = 0x7f02046e;
        public static final int rvf_custom_button_camera_movie_size_1080_23_98p = 0x7f02046f;
        public static final int rvf_custom_button_camera_movie_size_1080_24p = 0x7f020470;
        public static final int rvf_custom_button_camera_movie_size_1080_25p = 0x7f020471;
        public static final int rvf_custom_button_camera_movie_size_1080_30p = 0x7f020472;
        public static final int rvf_custom_button_camera_movie_size_1080_50p = 0x7f020473;
        public static final int rvf_custom_button_camera_movie_size_1080_60p = 0x7f020474;
        public static final int rvf_custom_button_camera_movie_size_1440_25p = 0x7f020475;
        public static final int rvf_custom_button_camera_movie_size_1440_30p = 0x7f020476;
        public static final int rvf_custom_button_camera_movie_size_2160_23_98p = 0x7f020477;
        public static final int rvf_custom_button_camera_movie_size_2160_24p = 0x7f020478;
        public static final int rvf_custom_button_camera_movie_size_2160_25p = 0x7f020479;
        public static final int rvf_custom_button_camera_movie_size_2160_30p = 0x7f02047a;
        public static final int rvf_custom_button_camera_movie_size_240_30p = 0x7f02047b;
        public static final int rvf_custom_button_camera_movie_size_240_web = 0x7f02047c;
        public static final int rvf_custom_button_camera_movie_size_320 = 0x7f02047d;
        public static final int rvf_custom_button_camera_movie_size_480 = 0x7f02047e;
        public static final int rvf_custom_button_camera_movie_size_480_25p = 0x7f02047f;
        public static final int rvf_custom_button_camera_movie_size_480_30p = 0x7f020480;
        public static final int rvf_custom_button_camera_movie_size_480_50p = 0x7f020481;
        public static final int rvf_custom_button_camera_movie_size_480_60p = 0x7f020482;
        public static final int rvf_custom_button_camera_movie_size_640 = 0x7f020483;
        public static final int rvf_custom_button_camera_movie_size_720 = 0x7f020484;
        public static final int rvf_custom_button_camera_movie_size_720_25p = 0x7f020485;
        public static final int rvf_custom_button_camera_movie_size_720_30p = 0x7f020486;
        public static final int rvf_custom_button_camera_movie_size_720_50p = 0x7f020487;
        public static final int rvf_custom_button_camera_movie_size_720_60p = 0x7f020488;
        public static final int rvf_custom_button_camera_movie_size_810_24p = 0x7f020489;
        public static final int rvf_custom_button_camera_movie_size_dc_2160_24p = 0x7f02048a;
        public static final int rvf_custom_button_camera_movie_size_sharing = 0x7f02048b;
        public static final int rvf_custom_button_camera_quality_fine = 0x7f02048c;
        public static final int rvf_custom_button_camera_quality_normal = 0x7f02048d;
        public static final int rvf_custom_button_camera_quality_raw = 0x7f02048e;
        public static final int rvf_custom_button_camera_quality_raw_jpeg = 0x7f02048f;
        public static final int rvf_custom_button_camera_quality_superfine = 0x7f020490;
        public static final int rvf_custom_button_camera_quick_setting = 0x7f020491;
        public static final int rvf_custom_button_camera_quick_setting_open_l = 0x7f020492;
        public static final int rvf_custom_button_camera_quick_setting_open_v = 0x7f020493;
        public static final int rvf_custom_button_camera_save_save = 0x7f020494;
        public static final int rvf_custom_button_camera_save_shape1 = 0x7f020495;
        public static final int rvf_custom_button_camera_save_shape2 = 0x7f020496;
        public static final int rvf_custom_button_camera_size_10_1m = 0x7f020497;
        public static final int rvf_custom_button_camera_size_10m = 0x7f020498;
        public static final int rvf_custom_button_camera_size_10wm = 0x7f020499;
        public static final int rvf_custom_button_camera_size_11_9m = 0x7f02049a;
        public static final int rvf_custom_button_camera_size_12wm = 0x7f02049b;
        public static final int rvf_custom_button_camera_size_13_3m = 0x7f02049c;
        public static final int rvf_custom_button_camera_size_13_9m = 0x7f02049d;
        public static final int rvf_custom_button_camera_size_13m = 0x7f02049e;
        public static final int rvf_custom_button_camera_size_14pm = 0x7f02049f;
        public static final int rvf_custom_button_camera_size_16_9m = 0x7f0204a0;
        public static final int rvf_custom_button_camera_size_16m = 0x7f0204a1;
        public static final int rvf_custom_button_camera_size_16wm = 0x7f0204a2;
        public static final int rvf_custom_button_camera_size_18_7m = 0x7f0204a3;
        public static final int rvf_custom_button_camera_size_1_1m = 0x7f0204a4;
        public static final int rvf_custom_button_camera_size_1m = 0x7f0204a5;
        public static final int rvf_custom_button_camera_size_20m = 0x7f0204a6;
        public static final int rvf_custom_button_camera_size_23_6m = 0x7f0204a7;
        public static final int rvf_custom_button_camera_size_23m = 0x7f0204a8;
        public static final int rvf_custom_button_camera_size_28m = 0x7f0204a9;
        public static final int rvf_custom_button_camera_size_2_1m = 0x7f0204aa;
        public static final int rvf_custom_button_camera_size_2_4m = 0x7f0204ab;
        public static final int rvf_custom_button_camera_size_2m = 0x7f0204ac;
        public static final int rvf_custom_button_camera_size_2wm = 0x7f0204ad;
        public static final int rvf_custom_button_camera_size_3m = 0x7f0204ae;
        public static final int rvf_custom_button_camera_size_4_1m = 0x7f0204af;
        public static final int rvf_custom_button_camera_size_4_7m = 0x7f0204b0;
        public static final int rvf_custom_button_camera_size_4_9m = 0x7f0204b1;
        public static final int rvf_custom_button_camera_size_4m = 0x7f0204b2;
        public static final int rvf_custom_button_camera_size_4wm = 0x7f0204b3;
        public static final int rvf_custom_button_camera_size_5_9m = 0x7f0204b4;
        public static final int rvf_custom_button_camera_size_5m = 0x7f0204b5;
        public static final int rvf_custom_button_camera_size_6_2m = 0x7f0204b6;
        public static final int rvf_custom_button_camera_size_7_1m = 0x7f0204b7;
        public static final int rvf_custom_button_camera_size_7_8m = 0x7f0204b8;
        public static final int rvf_custom_button_camera_size_7m = 0x7f0204b9;
        public static final int rvf_custom_button_camera_size_7wm = 0x7f0204ba;
        public static final int rvf_custom_button_camera_size_8m = 0x7f0204bb;
        public static final int rvf_custom_button_camera_size_9_5m = 0x7f0204bc;
        public static final int rvf_custom_button_camera_size_9m = 0x7f0204bd;
        public static final int rvf_custom_button_camera_storage_camera = 0x7f0204be;
        public static final int rvf_custom_button_camera_storage_phone_camera = 0x7f0204bf;
        public static final int rvf_custom_button_camera_streaming_quality = 0x7f0204c0;
        public static final int rvf_custom_button_camera_streaming_qvga = 0x7f0204c1;
        public static final int rvf_custom_button_camera_streaming_vga = 0x7f0204c2;
        public static final int rvf_custom_button_camera_timer_10sec = 0x7f0204c3;
        public static final int rvf_custom_button_camera_timer_2sec = 0x7f0204c4;
        public static final int rvf_custom_button_camera_timer_30sec = 0x7f0204c5;
        public static final int rvf_custom_button_camera_timer_5sec = 0x7f0204c6;
        public static final int rvf_custom_button_camera_timer_double = 0x7f0204c7;
        public static final int rvf_custom_button_camera_timer_off1 = 0x7f0204c8;
        public static final int rvf_custom_button_camera_touchaf_afpoint = 0x7f0204c9;
        public static final int rvf_custom_button_camera_touchaf_off = 0x7f0204ca;
        public static final int rvf_custom_button_camera_touchaf_onetouchshot = 0x7f0204cb;
        public static final int rvf_custom_button_camera_touchaf_touchaf = 0x7f0204cc;
        public static final int rvf_custom_button_camera_wb_acamera_wb = 0x7f0204cd;
        public static final int rvf_custom_button_camera_wb_auto_tungsten = 0x7f0204ce;
        public static final int rvf_custom_button_camera_wb_cloudy = 0x7f0204cf;
        public static final int rvf_custom_button_camera_wb_colortemp = 0x7f0204d0;
        public static final int rvf_custom_button_camera_wb_customset = 0x7f0204d1;
        public static final int rvf_custom_button_camera_wb_daylight = 0x7f0204d2;
        public static final int rvf_custom_button_camera_wb_flash_camera_wb = 0x7f0204d3;
        public static final int rvf_custom_button_camera_wb_fluorescent_d = 0x7f0204d4;
        public static final int rvf_custom_button_camera_wb_fluorescent_h = 0x7f0204d5;
        public static final int rvf_custom_button_camera_wb_fluorescent_l = 0x7f0204d6;
        public static final int rvf_custom_button_camera_wb_fluorescent_n = 0x7f0204d7;
        public static final int rvf_custom_button_camera_wb_fluorescent_w = 0x7f0204d8;
        public static final int rvf_custom_button_camera_wb_tungsten = 0x7f0204d9;
        public static final int rvf_custom_button_camera_zoom_minus = 0x7f0204da;
        public static final int rvf_custom_button_camera_zoom_plus = 0x7f0204db;
        public static final int rvf_custom_button_mode = 0x7f0204dc;
        public static final int rvf_custom_button_quick_setting_close = 0x7f0204dd;
        public static final int rvf_custom_button_quick_setting_close_l = 0x7f0204de;
        public static final int rvf_custom_button_quick_setting_close_v = 0x7f0204df;
        public static final int rvf_custom_button_quick_setting_open = 0x7f0204e0;
        public static final int rvf_custom_button_quick_setting_open_l = 0x7f0204e1;
        public static final int rvf_custom_button_quick_setting_open_v = 0x7f0204e2;
        public static final int rvf_custom_button_rec_stop = 0x7f0204e3;
        public static final int rvf_custom_button_record = 0x7f0204e4;
        public static final int rvf_custom_button_shutter = 0x7f0204e5;
        public static final int rvf_custom_button_smart_panel = 0x7f0204e6;
        public static final int rvf_custom_button_zoom_point = 0x7f0204e7;
        public static final int rvf_custom_mode_focus = 0x7f0204e8;
        public static final int rvf_custom_progress = 0x7f0204e9;
        public static final int rvf_custom_progress_bar_horizontal = 0x7f0204ea;
        public static final int rvf_custom_progress_l = 0x7f0204eb;
        public static final int rvf_custom_progress_primary = 0x7f0204ec;
        public static final int rvf_custom_progress_v = 0x7f0204ed;
        public static final int rvf_custom_thumb_drawable = 0x7f0204ee;
        public static final int rvf_horizontal_progress_bar = 0x7f0204ef;
        public static final int rvf_horizontal_zoom_bar = 0x7f0204f0;
        public static final int rvf_icon_afarea_multi = 0x7f0204f1;
        public static final int rvf_icon_afarea_multi_dim = 0x7f0204f2;
        public static final int rvf_icon_afarea_multi_press = 0x7f0204f3;
        public static final int rvf_icon_afarea_selection = 0x7f0204f4;
        public static final int rvf_icon_afarea_selection_dim = 0x7f0204f5;
        public static final int rvf_icon_afarea_selection_press = 0x7f0204f6;
        public static final int rvf_icon_back = 0x7f0204f7;
        public static final int rvf_icon_back_dim = 0x7f0204f8;
        public static final int rvf_icon_back_press = 0x7f0204f9;
        public static final int rvf_icon_back_selector = 0x7f0204fa;
        public static final int rvf_icon_dim = 0x7f0204fb;
        public static final int rvf_icon_drive_continuous = 0x7f0204fc;
        public static final int rvf_icon_drive_continuous_dim = 0x7f0204fd;
        public static final int rvf_icon_drive_continuous_press = 0x7f0204fe;
        public static final int rvf_icon_drive_single = 0x7f0204ff;
        public static final int rvf_icon_drive_single_dim = 0x7f020500;
        public static final int rvf_icon_drive_single_press = 0x7f020501;
        public static final int rvf_icon_drive_timer_10sec = 0x7f020502;
        public static final int rvf_icon_drive_timer_10sec_dim = 0x7f020503;
        public static final int rvf_icon_drive_timer_10sec_press = 0x7f020504;
        public static final int rvf_icon_drive_timer_2sec = 0x7f020505;
        public static final int rvf_icon_drive_timer_2sec_dim = 0x7f020506;
        public static final int rvf_icon_drive_timer_2sec_press = 0x7f020507;
        public static final int rvf_icon_flash_1st_curtain = 0x7f020508;
        public static final int rvf_icon_flash_1st_curtain_dim = 0x7f020509;
        public static final int rvf_icon_flash_1st_curtain_press = 0x7f02050a;
        public static final int rvf_icon_flash_2st_curtain = 0x7f02050b;
        public static final int rvf_icon_flash_2st_curtain_dim = 0x7f02050c;
        public static final int rvf_icon_flash_2st_curtain_press = 0x7f02050d;
        public static final int rvf_icon_flash_fill_in = 0x7f02050e;
        public static final int rvf_icon_flash_fill_in_dim = 0x7f02050f;
        public static final int rvf_icon_flash_fill_in_press = 0x7f020510;
        public static final int rvf_icon_flash_fill_in_red = 0x7f020511;
        public static final int rvf_icon_flash_fill_in_red_dim = 0x7f020512;
        public static final int rvf_icon_flash_fill_in_red_press = 0x7f020513;
        public static final int rvf_icon_flash_off = 0x7f020514;
        public static final int rvf_icon_flash_off_dim = 0x7f020515;
        public static final int rvf_icon_flash_off_press = 0x7f020516;
        public static final int rvf_icon_flash_smart = 0x7f020517;
        public static final int rvf_icon_flash_smart_dim = 0x7f020518;
        public static final int rvf_icon_flash_smart_press = 0x7f020519;
        public static final int rvf_icon_metering_center = 0x7f02051a;
        public static final int rvf_icon_metering_center_dim = 0x7f02051b;
        public static final int rvf_icon_metering_center_press = 0x7f02051c;
        public static final int rvf_icon_metering_multi = 0x7f02051d;
        public static final int rvf_icon_metering_multi_dim = 0x7f02051e;
        public static final int rvf_icon_metering_multi_press = 0x7f02051f;
        public static final int rvf_icon_metering_spot = 0x7f020520;
        public static final int rvf_icon_metering_spot_dim = 0x7f020521;
        public static final int rvf_icon_metering_spot_press = 0x7f020522;
        public static final int rvf_icon_movie_size_1080 = 0x7f020523;
        public static final int rvf_icon_movie_size_1080_23_98 = 0x7f020524;
        public static final int rvf_icon_movie_size_1080_23_98_dim = 0x7f020525;
        public static final int rvf_icon_movie_size_1080_23_98_press = 0x7f020526;
        public static final int rvf_icon_movie_size_1080_24 = 0x7f020527;
        public static final int rvf_icon_movie_size_1080_24_dim = 0x7f020528;
        public static final int rvf_icon_movie_size_1080_24_press = 0x7f020529;
        public static final int rvf_icon_movie_size_1080_25 = 0x7f02052a;
        public static final int rvf_icon_movie_size_1080_25_dim = 0x7f02052b;
        public static final int rvf_icon_movie_size_1080_25_press=0x7f02052c;
        public static final int rvf_icon_movie_size_1080_30=0x7f02052d;
        public static final int rvf_icon_movie_size_1080_30_dim=0x7f02052e;
        public static final int rvf_icon_movie_size_1080_30_press=0x7f02052f;
        public static final int rvf_icon_movie_size_1080_50=0x7f020530;
        public static final int rvf_icon_movie_size_1080_50_dim=0x7f020531;
        public static final int rvf_icon_movie_size_1080_50_press=0x7f020532;
        public static final int rvf_icon_movie_size_1080_60=0x7f020533;
        public static final int rvf_icon_movie_size_1080_60_dim=0x7f020534;
        public static final int rvf_icon_movie_size_1080_60_press=0x7f020535;
        public static final int rvf_icon_movie_size_1080_dim=0x7f020536;
        public static final int rvf_icon_movie_size_1080_press=0x7f020537;
        public static final int rvf_icon_movie_size_1440_25=0x7f020538;
        public static final int rvf_icon_movie_size_1440_25_dim=0x7f020539;
        public static final int rvf_icon_movie_size_1440_25_press=0x7f02053a;
        public static final int rvf_icon_movie_size_1440_30=0x7f02053b;
        public static final int rvf_icon_movie_size_1440_30_dim=0x7f02053c;
        public static final int rvf_icon_movie_size_1440_30_press=0x7f02053d;
        public static final int rvf_icon_movie_size_2160_23_98=0x7f02053e;
        public static final int rvf_icon_movie_size_2160_23_98_dim=0x7f02053f;
        public static final int rvf_icon_movie_size_2160_23_98_press=0x7f020540;
        public static final int rvf_icon_movie_size_2160_24=0x7f020541;
        public static final int rvf_icon_movie_size_2160_24_dim=0x7f020542;
        public static final int rvf_icon_movie_size_2160_24_press=0x7f020543;
        public static final int rvf_icon_movie_size_2160_25=0x7f020544;
        public static final int rvf_icon_movie_size_2160_25_dim=0x7f020545;
        public static final int rvf_icon_movie_size_2160_25_press=0x7f020546;
        public static final int rvf_icon_movie_size_2160_30=0x7f020547;
        public static final int rvf_icon_movie_size_2160_30_dim=0x7f020548;
        public static final int rvf_icon_movie_size_2160_30_press=0x7f020549;
        public static final int rvf_icon_movie_size_480=0x7f02054a;
        public static final int rvf_icon_movie_size_480_25=0x7f02054b;
        public static final int rvf_icon_movie_size_480_25_dim=0x7f02054c;
        public static final int rvf_icon_movie_size_480_25_press=0x7f02054d;
        public static final int rvf_icon_movie_size_480_30=0x7f02054e;
        public static final int rvf_icon_movie_size_480_30_dim=0x7f02054f;
        public static final int rvf_icon_movie_size_480_30_press=0x7f020550;
        public static final int rvf_icon_movie_size_480_50=0x7f020551;
        public static final int rvf_icon_movie_size_480_50_dim=0x7f020552;
        public static final int rvf_icon_movie_size_480_50_press=0x7f020553;
        public static final int rvf_icon_movie_size_480_6=0x7f020554;
        public static final int rvf_icon_movie_size_480_60=0x7f020555;
        public static final int rvf_icon_movie_size_480_60_dim=0x7f020556;
        public static final int rvf_icon_movie_size_480_60_press=0x7f020557;
        public static final int rvf_icon_movie_size_480_6_dim=0x7f020558;
        public static final int rvf_icon_movie_size_480_6_press=0x7f020559;
        public static final int rvf_icon_movie_size_480_dim=0x7f02055a;
        public static final int rvf_icon_movie_size_480_press=0x7f02055b;
        public static final int rvf_icon_movie_size_720=0x7f02055c;
        public static final int rvf_icon_movie_size_720_25=0x7f02055d;
        public static final int rvf_icon_movie_size_720_25_dim=0x7f02055e;
        public static final int rvf_icon_movie_size_720_25_press=0x7f02055f;
        public static final int rvf_icon_movie_size_720_30=0x7f020560;
        public static final int rvf_icon_movie_size_720_30_dim=0x7f020561;
        public static final int rvf_icon_movie_size_720_30_press=0x7f020562;
        public static final int rvf_icon_movie_size_720_50=0x7f020563;
        public static final int rvf_icon_movie_size_720_50_dim=0x7f020564;
        public static final int rvf_icon_movie_size_720_50_press=0x7f020565;
        public static final int rvf_icon_movie_size_720_60=0x7f020566;
        public static final int rvf_icon_movie_size_720_60_dim=0x7f020567;
        public static final int rvf_icon_movie_size_720_60_press=0x7f020568;
        public static final int rvf_icon_movie_size_720_dim=0x7f020569;
        public static final int rvf_icon_movie_size_720_press=0x7f02056a;
        public static final int rvf_icon_movie_size_dc_2160_24=0x7f02056b;
        public static final int rvf_icon_movie_size_dc_2160_24_dim=0x7f02056c;
        public static final int rvf_icon_movie_size_dc_2160_24_press=0x7f02056d;
        public static final int rvf_icon_movie_size_dc_2160_25=0x7f02056e;
        public static final int rvf_icon_movie_size_dc_2160_25_dim=0x7f02056f;
        public static final int rvf_icon_movie_size_dc_2160_25_press=0x7f020570;
        public static final int rvf_icon_movie_size_sharing=0x7f020571;
        public static final int rvf_icon_movie_size_sharing_dim=0x7f020572;
        public static final int rvf_icon_movie_size_sharing_press=0x7f020573;
        public static final int rvf_icon_photosize_10_1m=0x7f020574;
        public static final int rvf_icon_photosize_10_1m_dim=0x7f020575;
        public static final int rvf_icon_photosize_10_1m_press=0x7f020576;
        public static final int rvf_icon_photosize_11_9m=0x7f020577;
        public static final int rvf_icon_photosize_11_9m_dim=0x7f020578;
        public static final int rvf_icon_photosize_11_9m_press=0x7f020579;
        public static final int rvf_icon_photosize_13_3m=0x7f02057a;
        public static final int rvf_icon_photosize_13_3m_dim=0x7f02057b;
        public static final int rvf_icon_photosize_13_3m_press=0x7f02057c;
        public static final int rvf_icon_photosize_13_9m=0x7f02057d;
        public static final int rvf_icon_photosize_13_9m_dim=0x7f02057e;
        public static final int rvf_icon_photosize_13_9m_press=0x7f02057f;
        public static final int rvf_icon_photosize_16_9m=0x7f020580;
        public static final int rvf_icon_photosize_16_9m_dim=0x7f020581;
        public static final int rvf_icon_photosize_16_9m_press=0x7f020582;
        public static final int rvf_icon_photosize_18_7m=0x7f020583;
        public static final int rvf_icon_photosize_18_7m_dim=0x7f020584;
        public static final int rvf_icon_photosize_18_7m_press=0x7f020585;
        public static final int rvf_icon_photosize_1_1m=0x7f020586;
        public static final int rvf_icon_photosize_1_1m_dim=0x7f020587;
        public static final int rvf_icon_photosize_1_1m_press=0x7f020588;
        public static final int rvf_icon_photosize_20m=0x7f020589;
        public static final int rvf_icon_photosize_20m_dim=0x7f02058a;
        public static final int rvf_icon_photosize_20m_press=0x7f02058b;
        public static final int rvf_icon_photosize_23_6m=0x7f02058c;
        public static final int rvf_icon_photosize_23_6m_dim=0x7f02058d;
        public static final int rvf_icon_photosize_23_6m_press=0x7f02058e;
        public static final int rvf_icon_photosize_23m=0x7f02058f;
        public static final int rvf_icon_photosize_23m_dim=0x7f020590;
        public static final int rvf_icon_photosize_23m_press=0x7f020591;
        public static final int rvf_icon_photosize_28m=0x7f020592;
        public static final int rvf_icon_photosize_28m_dim=0x7f020593;
        public static final int rvf_icon_photosize_28m_press=0x7f020594;
        public static final int rvf_icon_photosize_2_1m=0x7f020595;
        public static final int rvf_icon_photosize_2_1m_dim=0x7f020596;
        public static final int rvf_icon_photosize_2_1m_press=0x7f020597;
        public static final int rvf_icon_photosize_2_4m=0x7f020598;
        public static final int rvf_icon_photosize_2_4m_dim=0x7f020599;
        public static final int rvf_icon_photosize_2_4m_press=0x7f02059a;
        public static final int rvf_icon_photosize_2m=0x7f02059b;
        public static final int rvf_icon_photosize_2m_dim=0x7f02059c;
        public static final int rvf_icon_photosize_2m_press=0x7f02059d;
        public static final int rvf_icon_photosize_3m=0x7f02059e;
        public static final int rvf_icon_photosize_3m_dim=0x7f02059f;
        public static final int rvf_icon_photosize_3m_press=0x7f0205a0;
        public static final int rvf_icon_photosize_4_7m=0x7f0205a1;
        public static final int rvf_icon_photosize_4_7m_dim=0x7f0205a2;
        public static final int rvf_icon_photosize_4_7m_press=0x7f0205a3;
        public static final int rvf_icon_photosize_4_9m=0x7f0205a4;
        public static final int rvf_icon_photosize_4_9m_dim=0x7f0205a5;
        public static final int rvf_icon_photosize_4_9m_press=0x7f0205a6;
        public static final int rvf_icon_photosize_4m=0x7f0205a7;
        public static final int rvf_icon_photosize_4m_dim=0x7f0205a8;
        public static final int rvf_icon_photosize_4m_press=0x7f0205a9;
        public static final int rvf_icon_photosize_5_9m=0x7f0205aa;
        public static final int rvf_icon_photosize_5_9m_dim=0x7f0205ab;
        public static final int rvf_icon_photosize_5_9m_press=0x7f0205ac;
        public static final int rvf_icon_photosize_6_2m=0x7f0205ad;
        public static final int rvf_icon_photosize_6_2m_dim=0x7f0205ae;
        public static final int rvf_icon_photosize_6_2m_press=0x7f0205af;
        public static final int rvf_icon_photosize_7_1m=0x7f0205b0;
        public static final int rvf_icon_photosize_7_1m_dim=0x7f0205b1;
        public static final int rvf_icon_photosize_7_1m_press=0x7f0205b2;
        public static final int rvf_icon_photosize_7_8m=0x7f0205b3;
        public static final int rvf_icon_photosize_7_8m_dim=0x7f0205b4;
        public static final int rvf_icon_photosize_7_8m_press=0x7f0205b5;
        public static final int rvf_icon_photosize_7m=0x7f0205b6;
        public static final int rvf_icon_photosize_7m_dim=0x7f0205b7;
        public static final int rvf_icon_photosize_7m_press=0x7f0205b8;
        public static final int rvf_icon_photosize_9_5m=0x7f0205b9;
        public static final int rvf_icon_photosize_9_5m_dim=0x7f0205ba;
        public static final int rvf_icon_photosize_9_5m_press=0x7f0205bb;
        public static final int rvf_icon_press=0x7f0205bc;
        public static final int rvf_icon_quality_fine=0x7f0205bd;
        public static final int rvf_icon_quality_fine_dim=0x7f0205be;
        public static final int rvf_icon_quality_fine_press=0x7f0205bf;
        public static final int rvf_icon_quality_normal=0x7f0205c0;
        public static final int rvf_icon_quality_normal_dim=0x7f0205c1;
        public static final int rvf_icon_quality_normal_press=0x7f0205c2;
        public static final int rvf_icon_quality_super_fine=0x7f0205c3;
        public static final int rvf_icon_quality_super_fine_dim=0x7f0205c4;
        public static final int rvf_icon_quality_super_fine_press=0x7f0205c5;
        public static final int rvf_icon_quality_super_raw=0x7f0205c6;
        public static final int rvf_icon_quality_super_raw_dim=0x7f0205c7;
        public static final int rvf_icon_quality_super_raw_jpeg=0x7f0205c8;
        public static final int rvf_icon_quality_super_raw_jpeg_dim=0x7f0205c9;
        public static final int rvf_icon_quality_super_raw_jpeg_press=0x7f0205ca;
        public static final int rvf_icon_quality_super_raw_press=0x7f0205cb;
        public static final int rvf_icon_settings=0x7f0205cc;
        public static final int rvf_icon_settings_dim=0x7f0205cd;
        public static final int rvf_icon_settings_press=0x7f0205ce;
        public static final int rvf_icon_settings_selector=0x7f0205cf;
        public static final int rvf_icon_streaming_qvga=0x7f0205d0;
        public static final int rvf_icon_streaming_qvga_dim=0x7f0205d1;
        public static final int rvf_icon_streaming_qvga_press=0x7f0205d2;
        public static final int rvf_icon_streaming_vga=0x7f0205d3;
        public static final int rvf_icon_streaming_vga_dim=0x7f0205d4;
        public static final int rvf_icon_streaming_vga_press=0x7f0205d5;
        public static final int rvf_icon_touchaf_af_afpoint=0x7f0205d6;
        public static final int rvf_icon_touchaf_af_afpoint_dim=0x7f0205d7;
        public static final int rvf_icon_touchaf_af_afpoint_press=0x7f0205d8;
        public static final int rvf_icon_touchaf_af_one_touch=0x7f0205d9;
        public static final int rvf_icon_touchaf_af_one_touch_dim=0x7f0205da;
        public static final int rvf_icon_touchaf_af_one_touch_press=0x7f0205db;
        public static final int rvf_icon_touchaf_off=0x7f0205dc;
        public static final int rvf_icon_touchaf_off_dim=0x7f0205dd;
        public static final int rvf_icon_touchaf_off_press=0x7f0205de;
        public static final int rvf_icon_touchaf_shot=0x7f0205df;
        public static final int rvf_icon_touchaf_shot_dim=0x7f0205e0;
        public static final int rvf_icon_touchaf_shot_press=0x7f0205e1;
        public static final int rvf_icon_wb_auto_tungsten=0x7f0205e2;
        public static final int rvf_icon_wb_auto_tungsten_dim=0x7f0205e3;
        public static final int rvf_icon_wb_auto_tungsten_press=0x7f0205e4;
        public static final int rvf_icon_wb_auto_wb=0x7f0205e5;
        public static final int rvf_icon_wb_auto_wb_dim=0x7f0205e6;
        public static final int rvf_icon_wb_auto_wb_press=0x7f0205e7;
        public static final int rvf_icon_wb_cloudy=0x7f0205e8;
        public static final int rvf_icon_wb_cloudy_dim=0x7f0205e9;
        public static final int rvf_icon_wb_cloudy_press=0x7f0205ea;
        public static final int rvf_icon_wb_daylight=0x7f0205eb;
        public static final int rvf_icon_wb_daylight_dim=0x7f0205ec;
        public static final int rvf_icon_wb_daylight_press=0x7f0205ed;
        public static final int rvf_icon_wb_fluorescent_d=0x7f0205ee;
        public static final int rvf_icon_wb_fluorescent_d_dim=0x7f0205ef;
        public static final int rvf_icon_wb_fluorescent_d_press=0x7f0205f0;
        public static final int rvf_icon_wb_fluorescent_n=0x7f0205f1;
        public static final int rvf_icon_wb_fluorescent_n_dim=0x7f0205f2;
        public static final int rvf_icon_wb_fluorescent_n_press=0x7f0205f3;
        public static final int rvf_icon_wb_fluorescent_w=0x7f0205f4;
        public static final int rvf_icon_wb_fluorescent_w_dim=0x7f0205f5;
        public static final int rvf_icon_wb_fluorescent_w_press=0x7f0205f6;
        public static final int rvf_icon_wb_tungsten=0x7f0205f7;
        public static final int rvf_icon_wb_tungsten_dim=0x7f0205f8;
        public static final int rvf_icon_wb_tungsten_press=0x7f0205f9;
        public static final int rvf_indicator_afarea_multi=0x7f0205fa;
        public static final int rvf_indicator_afarea_selection=0x7f0205fb;
        public static final int rvf_indicator_drive_continuous=0x7f0205fc;
        public static final int rvf_indicator_flash_1st_curtain=0x7f0205fd;
        public static final int rvf_indicator_flash_2nd_curtain=0x7f0205fe;
        public static final int rvf_indicator_flash_auto=0x7f0205ff;
        public static final int rvf_indicator_flash_fillin=0x7f020600;
        public static final int rvf_indicator_flash_fillin_redeye=0x7f020601;
        public static final int rvf_indicator_flash_redeye=0x7f020602;
        public static final int rvf_indicator_flash_redeye_fix=0x7f020603;
        public static final int rvf_indicator_flash_slow_sync=0x7f020604;
        public static final int rvf_indicator_flash_smart_flash=0x7f020605;
        public static final int rvf_indicator_metering_center_weighted=0x7f020606;
        public static final int rvf_indicator_metering_spot=0x7f020607;
        public static final int rvf_indicator_movie_size_1080_15p=0x7f020608;
        public static final int rvf_indicator_movie_size_1080_25p=0x7f020609;
        public static final int rvf_indicator_movie_size_1080_30p=0x7f02060a;
        public static final int rvf_indicator_movie_size_1080_60p=0x7f02060b;
        public static final int rvf_indicator_movie_size_240_30p=0x7f02060c;
        public static final int rvf_indicator_movie_size_240_web=0x7f02060d;
        public static final int rvf_indicator_movie_size_480_25p=0x7f02060e;
        public static final int rvf_indicator_movie_size_480_30p=0x7f02060f;
        public static final int rvf_indicator_movie_size_720_25p=0x7f020610;
        public static final int rvf_indicator_movie_size_720_30p=0x7f020611;
        public static final int rvf_indicator_movie_size_720_60p=0x7f020612;
        public static final int rvf_indicator_movie_size_810_24p=0x7f020613;
        public static final int rvf_indicator_movie_size_sharing=0x7f020614;
        public static final int rvf_indicator_quality_raw=0x7f020615;
        public static final int rvf_indicator_quality_raw_jpeg=0x7f020616;
        public static final int rvf_indicator_size_10_1m=0x7f020617;
        public static final int rvf_indicator_size_10m=0x7f020618;
        public static final int rvf_indicator_size_10wm=0x7f020619;
        public static final int rvf_indicator_size_12wm=0x7f02061a;
        public static final int rvf_indicator_size_13_3m=0x7f02061b;
        public static final int rvf_indicator_size_13m=0x7f02061c;
        public static final int rvf_indicator_size_14pm=0x7f02061d;
        public static final int rvf_indicator_size_16_9m=0x7f02061e;
        public static final int rvf_indicator_size_16_9wm=0x7f02061f;
        public static final int rvf_indicator_size_16m=0x7f020620;
        public static final int rvf_indicator_size_16wm=0x7f020621;
        public static final int rvf_indicator_size_1_1m=0x7f020622;
        public static final int rvf_indicator_size_1m=0x7f020623;
        public static final int rvf_indicator_size_20m=0x7f020624;
        public static final int rvf_indicator_size_2_1m=0x7f020625;
        public static final int rvf_indicator_size_2_1wm=0x7f020626;
        public static final int rvf_indicator_size_2m=0x7f020627;
        public static final int rvf_indicator_size_2wm=0x7f020628;
        public static final int rvf_indicator_size_3m=0x7f020629;
        public static final int rvf_indicator_size_4_9m=0x7f02062a;
        public static final int rvf_indicator_size_4_9wm=0x7f02062b;
        public static final int rvf_indicator_size_4m=0x7f02062c;
        public static final int rvf_indicator_size_4wm=0x7f02062d;
        public static final int rvf_indicator_size_5_9m=0x7f02062e;
        public static final int rvf_indicator_size_5m=0x7f02062f;
        public static final int rvf_indicator_size_7_8m=0x7f020630;
        public static final int rvf_indicator_size_7_8wm=0x7f020631;
        public static final int rvf_indicator_size_7m=0x7f020632;
        public static final int rvf_indicator_size_7wm=0x7f020633;
        public static final int rvf_indicator_size_8m=0x7f020634;
        public static final int rvf_indicator_size_9m=0x7f020635;
        public static final int rvf_indicator_storage_camera=0x7f020636;
        public static final int rvf_indicator_storage_phone=0x7f020637;
        public static final int rvf_indicator_storage_phone_camera=0x7f020638;
        public static final int rvf_indicator_timer_10sec=0x7f020639;
        public static final int rvf_indicator_timer_2sec=0x7f02063a;
        public static final int rvf_indicator_timer_30sec=0x7f02063b;
        public static final int rvf_indicator_timer_5sec=0x7f02063c;
        public static final int rvf_indicator_timer_double=0x7f02063d;
        public static final int rvf_indicator_timer_off=0x7f02063e;
        public static final int rvf_indicator_touchaf_afpoint=0x7f02063f;
        public static final int rvf_indicator_touchaf_off=0x7f020640;
        public static final int rvf_indicator_touchaf_onetouchshot=0x7f020641;
        public static final int rvf_indicator_touchaf_touchaf=0x7f020642;
        public static final int rvf_indicator_wb_cloudy=0x7f020643;
        public static final int rvf_indicator_wb_colortemp=0x7f020644;
        public static final int rvf_indicator_wb_daylight=0x7f020645;
        public static final int rvf_indicator_wb_flash_wb=0x7f020646;
        public static final int rvf_indicator_wb_fluorescent_d=0x7f020647;
        public static final int rvf_indicator_wb_fluorescent_nw=0x7f020648;
        public static final int rvf_indicator_wb_fluorescent_w=0x7f020649;
        public static final int rvf_indicator_wb_tungsten=0x7f02064a;
        public static final int rvf_link_icon=0x7f02064b;
        public static final int rvf_magic_flat_selector=0x7f02064c;
        public static final int rvf_main_btn_camcoder=0x7f02064d;
        public static final int rvf_main_btn_camcoder_dim=0x7f02064e;
        public static final int rvf_main_btn_camcoder_press=0x7f02064f;
        public static final int rvf_main_btn_camera=0x7f020650;
        public static final int rvf_main_btn_camera_dim=0x7f020651;
        public static final int rvf_main_btn_camera_press=0x7f020652;
        public static final int rvf_main_btn_camera_selector=0x7f020653;
        public static final int rvf_main_btn_mode=0x7f020654;
        public static final int rvf_main_btn_mode_dim=0x7f020655;
        public static final int rvf_main_btn_mode_press=0x7f020656;
        public static final int rvf_main_btn_mode_selector=0x7f020657;
        public static final int rvf_main_btn_stop=0x7f020658;
        public static final int rvf_main_btn_stop_dim=0x7f020659;
        public static final int rvf_main_btn_stop_press=0x7f02065a;
        public static final int rvf_main_btn_stop_selector=0x7f02065b;
        public static final int rvf_menu_popup=0x7f02065c;
        public static final int rvf_menu_popup_divider_holo_dark=0x7f02065d;
        public static final int rvf_menu_popup_point_l=0x7f02065e;
        public static final int rvf_menu_popup_point_v=0x7f02065f;
        public static final int rvf_menu_scrollbar_holo_dark=0x7f020660;
        public static final int rvf_mode_aperture=0x7f020661;
        public static final int rvf_mode_auto=0x7f020662;
        public static final int rvf_mode_auto_auto=0x7f020663;
        public static final int rvf_mode_list_devider_line_coustomization=0x7f020664;
        public static final int rvf_mode_list_divider_line=0x7f020665;
        public static final int rvf_mode_m=0x7f020666;
    }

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

    public static final class string {
        public static final int SS_SAVE_IMAGES_HEADER_ABB = 2131165404;
        public static final int SS_SAVE_IMAGES_TO_SHARE_HEADER_ABB = 2131165599;
        public static final int SS_SAVE_IMAGE_HEADER_ABB = 2131165403;
        public static final int SS_SAVE_ITEMS_HEADER_ABB = 2131165407;
        public static final int SS_SAVE_ITEMS_TO_SHARE_HEADER_ABB = 2131165683;
        public static final int SS_SAVE_OPT = 2131165357;
        public static final int SS_SAVE_VIDEOS_HEADER_ABB = 2131165406;
        public static final int SS_SAVE_VIDEOS_TO_SHARE_HEADER_ABB = 2131165598;
        public static final int SS_SAVE_VIDEO_HEADER_ABB2 = 2131165405;
        public static final int SS_SAVE_YOUR_CHANGES_OR_DISCARD_THEM_Q = 2131165331;
        public static final int SS_SCANNING_ING_SBODY_ABB = 2131165411;
        public static final int SS_SCANNING_FOR_GEAR_360_ING_ABB = 2131165505;
        public static final int SS_SCENERY = 2131165270;
        public static final int SS_SD_CARD_OPT = 2131165822;
        public static final int SS_SEARCH_LOCATION_HEADER = 2131165631;
        public static final int SS_SECOND = 2131165613;
        public static final int SS_SECONDS = 2131165316;
        public static final int SS_SEEK_CONTROL = 2131165616;
        public static final int SS_SELECTED_OPT_TTS = 2131165671;
        public static final int SS_SELECT_ALL_ABB = 2131165258;
        public static final int SS_SELECT_DEVICE = 2131165353;
        public static final int SS_SELECT_ITEMS = 2131165297;
        public static final int SS_SELECT_MULTIPLE = 2131165638;
        public static final int SS_SELECT_OPT = 2131165667;
        public static final int SS_SETTINGS = 2131165710;
        public static final int SS_SHARE_OPT_TTS = 2131165565;
        public static final int SS_SHUTTER = 2131165575;
        public static final int SS_SINGLE_LENS_C_FRONT = 2131165736;
        public static final int SS_SINGLE_LENS_C_REAR = 2131165735;
        public static final int SS_SIZE = 2131165755;
        public static final int SS_SIZE_ABB = 2131165342;
        public static final int SS_SMALL_OPT = 2131165508;
        public static final int SS_SMALL_THUMBNAILS_OPT = 2131165772;
        public static final int SS_SOFTWARE_UPDATE_ABB2 = 2131165265;
        public static final int SS_SHARE_EXPERIENCES_HEADER_ABB = 2131165731;
        public static final int SS_SHARE_VIDEO_HEADER_ABB = 2131165745;
        public static final int SS_SHARPNESS = 2131165587;
        public static final int SS_SHOW_SK = 2131165690;
        public static final int SS_SHOW_THE_STATUS_OF_THE_GEAR_360_VIA_THE_LED_INDICATOR_SBODY = 2131165605;
        public static final int SS_START_TIME = 2131165317;
        public static final int SS_STATUS = 2131165280;
        public static final int SS_STEP_PD = 2131165840;
        public static final int SS_STITCH_IMAGES_HEADER_ABB = 2131165510;
        public static final int SS_STITCH_VIDEOS_HEADER_ABB = 2131165607;
        public static final int SS_STOP_SK_LITE = 2131165578;
        public static final int SS_STORAGE = 2131165305;
        public static final int SS_STORAGE_LOCATION_ABB = 2131165820;
        public static final int SS_STORAGE_LOCATION_TTS = 2131165821;
        public static final int SS_SUPPORTED_M_NOUN = 2131165346;
        public static final int SS_SD_CARD = 2131165589;
        public static final int SS_SD_CARD_ACCESS_HEADER_ABB = 2131165838;
        public static final int SS_SELECT_WHETHER_TO_USE_THE_FRONT_LENS_OR_THE_REAR_LENS_BY_DEFAULT_WHEN_PLAYING_360_VIDEOS_OR_VIEWING_360_PICTURES = 2131165817;
        public static final int SS_TAKE_360_PICS_AND_VIDS_USING_LIVE_VIEW_ON_YOUR_MOBILE_DEVICE_AND_TRANSFER_FILES_EASILY_ABB = 2131165742;
        public static final int SS_TAKE_10_180_PICTURES_IN_1_SECOND = 2131165511;
        public static final int SS_TAKE_360_OR_180_PICTURES = 2131165512;
        public static final int SS_TAP_CONNECT_TO_CONFIRM_THAT_THE_FOLLOWING_NUMBER_IS_CURRENTLY_SHOWN_ON_YOUR_GEAR_360_C_PD = 2131165513;
        public static final int SS_TAP_THE_CAMERA_BUTTON_TO_GO_TO_THE_GEAR_360_VIEWFINDER = 2131165514;
        public static final int SS_TAP_THE_GEAR_360_TAB_TO_VIEW_VIDEOS_AND_PICTURES_TAKEN_WITH_AND_SAVED_ON_YOUR_GEAR_360 = 2131165515;
        public static final int SS_THE_PS_APP_NEEDS_TO_BE_UPDATED_TO_THE_LATEST_VERSION_AFTER_THE_UPDATE_CONNECT_YOUR_GEAR_360_MSG = 2131165517;
        public static final int SS_THE_GEAR_360_CONNECTION_SETTINGS_WILL_BE_RESET_TO_THEIR_DEFAULTS = 2131165518;
        public static final int SS_THE_GEAR_360_DEVICE_SETTINGS_WILL_BE_RESET_TO_THEIR_DEFAULTS = 2131165519;
        public static final int SS_THE_SD_CARD_IS_CURRENTLY_NOT_COMPATIBLE_WITH_YOUR_GEAR_360_BACK_UP_ANY_FILES_ON_THE_SD_CARD_MSG = 2131165520;
        public static final int SS_THE_UPDATE_PACKAGE_HAS_BEEN_DOWNLOADED_AND_COPIED_TO_YOUR_GEAR_360_TAP_INSTALL_BELOW_TO_INSTALL_THE_UPDATE = 2131165521;
        public static final int SS_THE_UPDATE_PACKAGE_WILL_BE_INSTALLED_AND_THE_GEAR_360_WILL_RESTART = 2131165522;
        public static final int SS_THERE_IS_NOT_ENOUGH_SPACE_IN_YOUR_GEAR_360_STORAGE_HP1SS_P2SS_NEEDED_DELETE_SOME_ITEMS_AND_TRY_AGAIN = 2131165523;
        public static final int SS_THERE_IS_NOT_ENOUGH_SPACE_IN_YOUR_GEAR_360_STORAGE = 2131165524;
        public static final int SS_THERE_IS_NOT_ENOUGH_SPACE_IN_YOUR_MOBILE_DEVICE_STORAGE_HP1SS_P2SS_NEEDED_DELETE_SOME_ITEMS_AND_TRY_AGAIN = 2131165525;
        public static final int SS_THIS_FUNCTION_WILL_ATTACH_EMBED_AND_STORE_GEOGRAPHICAL_LOCATION_DATA_WITHIN_EACH_PICTURE_MSG = 2131165526;
        public static final int SS_TURN_ON_BLUETOOTH_HEADER = 2131165527;
        public static final int SS_UNABLE_TO_COPY_THE_FIRMWARE_UPDATE_TO_YOUR_GEAR_360_CONNECT_YOUR_GEAR_360_TO_A_CHARGER_MSG = 2131165528;
        public static final int SS_UNABLE_TO_COPY_THE_FIRMWARE_UPDATE_TO_YOUR_GEAR_360_CONNECT_YOUR_MOBILE_DEVICE_TO_A_CHARGER_MSG = 2131165529;
        public static final int SS_UNABLE_TO_OPEN_APP_CHECK_IF_YOUR_MOBILE_DEVICE_IS_COMPATIBLE_AND_IF_THE_SAMSUNG_GEAR_360_MANAGER_MSG = 2131165530;
        public static final int SS_UNABLE_TO_OPEN_APP_THE_OPERATING_SYSTEM_ON_YOUR_MOBILE_DEVICE_HAS_BEEN_MODIFIED_IN_AN_UNAUTHORISED_MSG = 2131165531;
        public static final int SS_UNABLE_TO_OPEN_SAMSUNG_GEAR_360_MANAGER_TAP_SETTINGS_GO_TO_APPLICATION_INFO_PERMISSIONS_MSG = 2131165532;
        public static final int SS_UNABLE_TO_RECORD_VID_TAKE_PIC_HEADER_ABB = 2131165533;
        public static final int SS_UPDATE_PS_HEADER_ABB = 2131165535;
        public static final int SS_UPDATE_DETAILS_HP1SS_P2SS_C = 2131165536;
        public static final int SS_UPDATE_GEAR_360_FIRMWARE_HEADER = 2131165537;
        public static final int SS_VIDEO_SIZE_HDUAL_LENS_HEADER = 2131165538;
        public static final int SS_VIDEO_SIZE_HSINGLE_LENS_HEADER = 2131165539;
        public static final int SS_WELCOME_E_HEADER = 2131165540;
        public static final int SS_YOUR_GEAR_360_WILL_BE_DISCONNECTED_FROM_YOUR_MOBILE_DEVICE_TO_RECONNECT_BLUETOOTH_MUST_BE_USED = 2131165541;
        public static final int SS_YOUR_MOBILE_DEVICE_WILL_BE_PAIRED_WITH_THE_GEAR_360 = 2131165542;
        public static final int SS_UPDATE_POSTPONED = 2131165336;
        public static final int SS_USED_SPACE = 2131165592;
        public static final int SS_UNABLE_TO_UPDATE_GEAR_360_FIRMWARE_HEADER_ABB = 2131165785;
        public static final int SS_UNABLE_TO_OPEN_THE_APP_THE_OPERATING_SYSTEM_ON_YOUR_MOBILE_DEVICE_HAS_BEEN_MODIFIED_IN_AN_MSG_JPN = 2131165800;
        public static final int SS_UNABLE_TO_OPEN_THE_APP_CHECK_IF_YOUR_MOBILE_DEVICE_IS_COMPATIBLE_AND_IF_THE_GEAR_360_MANAGER_APP_NEEDS_MSG_JPN = 2131165799;
        public static final int SS_TOTAL_SPACE_GA = 2131165318;
        public static final int SS_TO_CHANGE_THE_DEFAULT_STORAGE_LOCATION_FOR_THE_SD_CARD_SELECT_ITS_ROOT_DIRECTORY_MSG = 2131165839;
        public static final int SS_TO_CHANGE_THE_DEFAULT_STORAGE_LOCATION_TO_THE_SD_CARD_SELECT_ITS_ROOT_DIRECTORY_PATH_ON_THE_NEXT_SCREEN_TO_ALLOW_GEAR_360_MANAGER_TO_ACCESS_IT_JPN = 2131165849;
        public static final int SS_TO_ENABLE_LOCATION_TAGS_MAKE_SURE_THE_LOCATING_METHOD_IN_SETTINGS_PRIVACY_AND_SAFETY_LOCATION_IS_SET_TO_GPS_WI_FI_AND_MOBILE_NETWORKS_OR_WI_FI_AND_MOBILE_NETWORKS = 2131165711;
        public static final int SS_TO_VIEW_YOUR_IMAGES_AND_VIDEOS_ON_YOUR_GEAR_VR_INSERT_YOUR_MOBILE_DEVICE_INTO_YOUR_GEAR_VR = 2131165604;
        public static final int SS_UNABLE_TO_CHANGE_THE_STORAGE_LOCATION_TO_THE_SD_CARD_THE_SD_CARDS_ROOT_DIRECTORY_WAS_NOT_SELECTED_TAP_RETRY_TO_TRY_AGAIN = 2131165841;
        public static final int SS_UPDATE_AVAILABLE_M_NOUN_ABB = 2131165319;
        public static final int SS_UNSUPPORTED_RESOLUTION = 2131165634;
        public static final int SS_UNABLE_TO_PLAY_DURING_CALL = 2131165633;
        public static final int SS_UNABLE_TO_MOVE = 2131165826;
        public static final int SS_UNABLE_TO_DOWNLOAD_THE_GEAR_360_FIRMWARE_UPDATE_TO_YOUR_MOBILE_DEVICE_CONNECT_YOUR_MOBILE_DEVICE_MSG = 2131165725;
        public static final int SS_UNABLE_TO_CONNECT_TO_GEAR_360_HEADER_ABB = 2131165722;
        public static final int SS_UNABLE_TO_COPY = 2131165825;
        public static final int SS_UNABLE_TO_COPY_THE_FIRMWARE_UPDATE_TO_YOUR_GEAR_360_CONNECT_YOUR_GEAR_360_TO_A_CHARGER_AND_RECHARGE_THE_BATTERY_TO_AT_LEAST_PDP_THEN_MSG = 2131165814;
        public static final int SS_UNABLE_TO_UPDATE_THE_SOFTWARE_BECAUSE_YOUR_DEVICE_IS_ENCRYPTED_TAP_OK_TO_DECRYPT_YOUR_DEVICE = 2131165390;
        public static final int SS_UNABLE_TO_UPDATE_THE_SOFTWARE_A_NETWORK_OR_SERVER_ERROR_OCCURRED_TRY_AGAIN_LATER = 2131165706;
        public static final int SS_UPDATE_DETAILS_HPS_MB_C = 2131165391;
        public static final int SS_THIS_VIDEO_WILL_BE_DELETED = 2131165344;
        public static final int SS_THIS_VIDEO_HAS_NOT_BEEN_EXPORTED_EXPORT_OR_DISCARD_THE_VIDEO_Q = 2131165626;
        public static final int SS_THIS_FILE_NAME_IS_ALREADY_IN_USE = 2131165632;
        public static final int SS_THIS_FILE_NAME_HPS_IS_ALREADY_IN_USE_IN_THE_DESTINATION_FOLDER = 2131165833;
        public static final int SS_TICK_THE_FOLLOWING_BOXES_IF_YOU_WANT_THE_FEATURE_LEGALPHRASE = 2131165389;
        public static final int SS_TAP_OK_TO_TRY_AGAIN = 2131165550;
        public static final int SS_TAP_THE_LINKS_BELOW_AND_READ_THEM_CAREFULLY_LEGALPHRASE = 2131165546;
        public static final int SS_TAP_THE_MOBILE_DEVICE_TAB_TO_VIEW_VIDEOS_AND_PICTURES_TAKEN_WITH_YOUR_GEAR_360_THAT_ARE_SAVED_ON_YOUR_MOBILE_DEVICE = 2131165516;
        public static final int SS_TERMS_AND_CONDITIONS = 2131165713;
        public static final int SS_TERMS_AND_CONDITIONS_OPT_CHN = 2131165343;
        public static final int SS_THE_SAMSUNG_GEAR_360_MANAGER_APP_ALLOWS_YOU_TO_EASILY_CONTROL_AND_MANAGE_YOUR_GEAR_360 = 2131165559;
        public static final int SS_THE_LATEST_VERSION_IS_ALREADY_INSTALLED = 2131165603;
        public static final int SS_THE_LATEST_UPDATES_HAVE_ALREADY_BEEN_INSTALLED_CHN = 2131165388;
        public static final int SS_THE_LATEST_SOFTWARE_UPDATE_IS_READY_TO_BE_INSTALLED = 2131165729;
        public static final int SS_THE_GEAR_360_MANAGER_APP_ALLOWS_YOU_TO_EASILY_CONTROL_AND_MANAGE_YOUR_GEAR_360_JPN = 2131165794;
        public static final int SS_SWITCH_LENS_TBOPT = 2131165679;
        public static final int SS_THERE_IS_NOT_ENOUGH_SPACE_IN_YOUR_DEVICE_STORAGE_MSG = 2131165701;
        public static final int SS_SWIPE_THE_SCREEN_TO_PAN_ACROSS_360_VIDEOS_AND_PICTURES_ABB = 2131165808;
        public static final int SS_SOME_OF_THE_GEAR_360S_WHICH_HAVE_BEEN_FOUND_CANNOT_BE_CONNECTED_MSG = 2131165509;
        public static final int SS_SOFTWARE_UPDATES_ARE_AVAILABLE_SBODY = 2131165728;
        public static final int SS_SET_THE_SOUND_VOLUME_AND_WHETHER_TO_USE_THE_LED_INDICATOR_SBODY = 2131165693;
        public static final int SS_SET_YOUR_GEAR_360_TO_AUTOMATICALLY_POWER_OFF_AFTER_A_SET_TIME = 2131165426;
        public static final int SS_WI_FI_DIRECT_AND_MOBILE_HOTSPOT_CANNOT_BE_ENABLED_AT_THE_SAME_TIME_MOBILE_HOTSPOT_WILL_BE_DISABLED = 2131165662;
        public static final int SS_WHITE_BALANCE = 2131165609;
        public static final int SS_WI_FI_AND_MOBILE_NETWORKS_M_STATUS_SBODY_ABB = 2131165651;
        public static final int SS_WI_FI_NETWORKS = 2131165712;
        public static final int SS_WI_FI_NOT_AVAILABLE_TURN_ON_WI_FI_OR_DISABLE_WI_FI_ONLY_USING_MOBILE_NETWORKS_MAY_INCUR_ADDITIONAL_CHARGES = 2131165267;
        public static final int SS_WIFI_ONLY = 2131165643;
        public static final int SS_WINDCUT = 2131165247;
        public static final int SS_WHEN_ROAMING_ABROAD_YOU_CAN_ONLY_DOWNLOAD_UPDATE_VIA_WI_FI_NETWORK_CONNECT_TO_WI_FI_NETWORK_Q = 2131165266;
        public static final int SS_VOLUME_M_SOUND = 2131165614;
        public static final int SS_VIEW_VIDEOS_AND_PICTURES_TAKEN_WITH_YOUR_GEAR_360_AND_SAVED_ON_ITS_SD_CARD_ABB = 2131165744;
        public static final int SS_VIEW_ON_GEAR_VR_HEADER_ABB = 2131165733;
        public static final int SS_VIEW_GEAR_360_VIDEOS_AND_PICTURES_THAT_HAVE_BEEN_TRANSFERRED_TO_YOUR_MOBILE_DEVICE_ABB = 2131165743;
        public static final int SS_VIEW_AS_ABB = 2131165776;
        public static final int SS_VIEW_AS = 2131165775;
        public static final int SS_VIEWFINDER = 2131165691;
        public static final int SS_VIDEOS_RECORDED_IN_3840_X_1920_RESOLUTION_ARE_SAVED_IN_A_LOWER_RESOLUTION_ON_YOUR_DEVICE_MSG = 2131165677;
        public static final int SS_VIDEO_FORMAT_NOT_SUPPORTED_ABB = 2131165561;
        public static final int SS_VIDEO = 2131165292;
        public static final int SS_USER_MANUAL = 2131165660;
        public static final int SS_TIME_MDURATION = 2131165259;
        public static final int SS_TIMER_ABB = 2131165653;
        public static final int SS_TRIMMING_CANCELLED = 2131165636;
        public static final int SS_TRIM = 2131165246;
        public static final int SS_TUNGSTEN_ABB = 2131165583;
        public static final int SS_YOU_CAN_SELECT_UP_TO_PD_ITEMS = 2131165647;
        public static final int SS_ZOOM_IN_OR_OUT_HEADER_ABB = 2131165809;
        public static final int TS_1280X960_SK = 2131165250;
        public static final int TS_360_VIEW_BUTTON_ABB = 2131165761;
        public static final int TS_ADD_COLOUR_PATCH_AT_BOTTOM_MBODY_ABB = 2131165789;
        public static final int TS_ADD_LOGO_AT_BOTTOM_MBODY = 2131165778;
        public static final int TS_ALLOW_BUTTON = 2131165300;
        public static final int TS_ALL_BUTTON = 2131165296;
        public static final int TS_ALL_SETTINGS_RESET_TO_DEFAULTS_TPOP = 2131165448;
        public static final int TS_AUTO_BUTTON = 2131165338;
        public static final int TS_AUTO_CORRECT_ANGLE_MBODY = 2131165716;
        public static final int TS_AUTO_POWER_OFF_AFTER_TMBODY = 2131165429;
        public static final int TS_AUTO_POWER_OFF_MBODY_CHN = 2131165325;
        public static final int TS_AVAILABLE_SPACE_TMBODY = 2131165306;
        public static final int TS_BEEP_MBODY = 2131165450;
        public static final int TS_BURST_SHOT_BUTTON_ABB = 2131165418;
        public static final int TS_CAMERA_BUTTON2 = 2131165369;
        public static final int TS_CANCEL_ACBUTTON3 = 2131165337;
        public static final int TS_CANNOT_EDIT_VIDEO_FILE_CORRUPTED_OR_NOT_SUPPORTED_TPOP = 2131165452;
        public static final int TS_CANNOT_EDIT_VIDEO_FILE_NOT_SUPPORTED_OR_CORRUPTED_TPOP = 2131165783;
        public static final int TS_CHANGE_VIEW_BUTTON_ABB2 = 2131165415;
        public static final int TS_CHARGING_MBODY = 2131165780;
        public static final int TS_CONFIRM_BUTTON = 2131165666;
        public static final int TS_CONNECTING_TO_SERVER_ING_TPOP = 2131165393;
        public static final int TS_CONNECTION_SETTINGS_RESET_TO_DEFAULTS_TPOP = 2131165457;
        public static final int TS_CONNECT_TO_GEAR_360_BUTTON_ABB = 2131165455;
        public static final int TS_CONNECT_TO_PS_ACBUTTON = 2131165392;
        public static final int TS_COPYING_OF_UPDATE_TO_GEAR_360_STOPPED_GEAR_360_OVERHEATING_RESUME_COPYING_AFTER_DEVICE_COOLS_DOWN_TPOP = 2131165685;
        public static final int TS_DELETE_BUTTON_ABB2 = 2131165399;
        public static final int TS_DESELECT_ALL_BUTTON_ABB2 = 2131165668;
        public static final int TS_DEVICE_SETTINGS_RESET_TO_DEFAULTS_TPOP = 2131165459;
		public static final int TS_HIDE_SK = 2131165282;
		public static final int TS_PLAY_SK = 2131165573;
		public static final int accept = 2131165188;
		public static final int app_name = 2131165184;
		public static final int app_version = 2131165224;
		public static final int autoshare = 2131165225;
		public static final int brackets = 2131165232;
		public static final int common_android_wear_notification_needs_update_text = 2131165195;
		public static final int common_android_wear_update_text = 2131165208;
		public static final int common_android_wear_update_title = 2131165206;
		public static final int common_google_play_services_enable_button = 2131165204;
		public static final int common_google_play_services_enable_text = 2131165203;
		public static final int common_google_play_services_enable_title = 2131165202;
		public static final int common_google_play_services_error_notification_requested_by_msg = 2131165197;
		public static final int common_google_play_services_install_button = 2131165201;
		public static final int common_google_play_services_install_text_phone = 2131165199;
		public static final int common_google_play_services_install_text_tablet = 2131165200;
		public static final int common_google_play_services_install_title = 2131165198;
		public static final int common_google_play_services_invalid_account_text = 2131165212;
		public static final int common_google_play_services_invalid_account_title = 2131165211;
		public static final int common_google_play_services_needs_enabling_title = 2131165196;
		public static final int common_google_play_services_network_error_text = 2131165210;
		public static final int common_google_play_services_network_error_title = 2131165209;
		public static final int common_google_play_services_notification_needs_installation_title = 2131165193;
		public static final int common_google_play_services_notification_needs_update_title = 2131165194;
		public static final int common_google_play_services_notification_ticker = 2131165192;
		public static final int common_google_play_services_unknown_issue = 2131165213;
		public static final int common_google_play_services_unsupported_text = 2131165215;
		public static final int common_google_play_services_unsupported_title = 2131165214;
		public static final int common_google_play_services_update_button = 2131165216;
		public static final int common_google_play_services_update_text = 2131165207;
		public static final int common_google_play_services_update_title = 2131165205;
		public static final int common_open_on_phone = 2131165219;
		public static final int common_signin_button_text = 2131165217;
		public static final int common_signin_button_text_long = 2131165218;
		public static final int count_parentheses = 2131165233;
		public static final int create_calendar_message = 2131165191;
		public static final int create_calendar_title = 2131165190;
		public static final int decline = 2131165189;
		public static final int files = 2131165226;
		public static final int hello_world = 2131165185;
		public static final int noti_count_progress = 2131165234;
		public static final int online_help_url = 2131165223;
		public static final int projection_type = 2131165222;
		public static final int stitching_software = 2131165221;
		public static final int store_picture_message = 2131165187;
		public static final int store_picture_title = 2131165186;
		public static final int wallet_buy_button_place_holder = 2131165220;
		public static final int wb_aqua_temperature = 2131165231;
		public static final int wb_cloudy_temperature = 2131165228;
		public static final int wb_daylight_temperature = 2131165227;
		public static final int wb_fluorescent_temperature = 2131165230;
		public static final int wb_incandescent_temperature = 2131165229;
		public static final int TS_OK_BUTTON_ABB5 = 2131165726;
		public static final int TS_PHONE = 2131165299;
		public static final int TS_SKIP_BUTTON_ABB2 = 2131165774;
		public static final int WS_CHECKING_FOR_UPDATES_ING = 2131165395;
		public static final int WS_CONFIRM_TO_CONNECT_VIA_BLUETOOTH_HPASSKEY_C_PD = 2131165367;
		public static final int WS_PAUSE_ACBUTTON_ABB = 2131165362;
		public static final int WS_SCAN_ACBUTTON_ABB = 2131165363;
		public static final int WS_STOP_ACBUTTON_ABB = 2131165364;
		public static final int WS_1_SEC_ABB = 2131165845;
		public static final int TS_FORMAT_BUTTON = 2131165320;
		public static final int TS_INFO_BUTTON_ABB3 = 2131165419;
		public static final int TS_NO_SD_CARD_IN_GEAR_360_TPOP = 2131165595;
		public static final int TS_SAVING_VIDEO_IN_GEAR_360_ING_TPOP = 2131165740;
		public static final int TS_SHARE_BUTTON_ABB = 2131165507;
		public static final int TS_FILE_NAME_ALREADY_IN_USE_TPOP = 2131165468;
		public static final int TS_GO_TO_STORAGE_BUTTON_ABB2 = 2131165321;
		public static final int TS_ITEMS_SAVED_TPOP = 2131165477;
		public static final int TS_ITEM_SAVED_TPOP = 2131165476;
		public static final int TS_LATER_BUTTON_ABB = 2131165479;
		public static final int TS_LATEST_VERSION_INSTALLED_BUTTON_ABB = 2131165480;
		public static final int TS_LED_INDICATOR_MBODY = 2131165481;
		public static final int TS_MAXIMUM_NUMBER_OF_CHARACTERS_HPD_EXCEEDED_TPOP = 2131165483;
		public static final int TS_MAXIMUM_NUMBER_OF_DISPLAYED_ITEMS_HPD_EXCEEDED_TPOP = 2131165608;
		public static final int TS_MAXIMUM_NUMBER_OF_ITEMS_THAT_CAN_BE_SELECTED_HPD_EXCEEDED_TPOP = 2131165848;
		public static final int TS_NO_ITEMS_SAVED_ON_GEAR_360_TPOP = 2131165596;
		public static final int TS_PANORAMIC_VIEW_BUTTON_ABB = 2131165764;
		public static final int TS_SAVING_ITEMS_FROM_PS_ING_TPOP = 2131165504;
		public static final int TS_UPDATE_BUTTON_ABB5 = 2131165534;
		public static final int TS_DISCARD_BUTTON_ABB3 = 2131165339;
		public static final int TS_DISCONNECTED_FROM_PS_TPOP = 2131165355;
		public static final int TS_DONE_ACBUTTON_ABB2 = 2131165352;
		public static final int TS_DOWNLOAD_ACBUTTON_ABB = 2131165293;
		public static final int TS_DOWNLOAD_BUTTON_ABB2 = 2131165370;
		public static final int TS_DUAL_VIEW_BUTTON_ABB2 = 2131165762;
		public static final int TS_EXPORT_BUTTON_M_VIDEO_ABB = 2131165545;
		public static final int TS_FAILED_TO_RECEIVE_SOME_FILES_TMBODY = 2131165332;
		public static final int TS_FAILED_TO_RESET_TPOP = 2131165766;
		public static final int TS_FORMAT_GEAR_360_SD_CARD_TMBODY = 2131165469;
		public static final int TS_GEAR_360_CURRENTLY_RECORDING_ING_TPOP = 2131165471;
		public static final int TS_GEAR_360_MANAGER_BUTTON_ABB = 2131165472;
		public static final int TS_GEAR_360_MANAGER_VERSION_MBODY = 2131165434;
		public static final int TS_GEAR_360_NOT_CONNECTED_TPOP = 2131165420;
		public static final int TS_GEAR_360_OVERHEATING_IT_WILL_POWER_OFF_TO_COOL_DOWN_TPOP = 2131165473;
		public static final int TS_GEAR_360_TAB2 = 2131165470;
		public static final int TS_HIDE_ACBUTTON = 2131165376;
		public static final int TS_ISO_SENSITIVITY_LIMIT_MBODY = 2131165597;
		public static final int TS_LEGAL_INFORMATION_MBODY_ABB = 2131165544;
		public static final int TS_LOCATION_DISABLED_NTO_USE_LOCATION_TAGS_ENABLE_LOCATION_IN_QUICK_SETTINGS_PANEL_TPOP = 2131165835;
		public static final int TS_LOCATION_TAGS_MBODY = 2131165427;
		public static final int TS_LOCATION_TAG_BUTTON2 = 2131165708;
		public static final int TS_MOBILE_DEVICE_TAB2 = 2131165408;
		public static final int TS_MODE_ACBUTTON = 2131165236;
		public static final int TS_MODE_BUTTON_ABB2 = 2131165368;
		public static final int TS_MORE_BUTTON_ABB2 = 2131165843;
		public static final int TS_MOTION_VIEW_BUTTON_ABB = 2131165414;
		public static final int TS_NO_GEAR_360S_FOUND_NPBODY = 2131165412;
		public static final int TS_NO_ITEMS_NPBODY = 2131165751;
		public static final int TS_OPEN_SOURCE_LICENSES_TMBODY = 2131165333;
		public static final int TS_P1SS_SAVED_IN_P2SS_TPOP = 2131165664;
		public static final int TS_PAUSE_BUTTON_ABB3 = 2131165570;
		public static final int TS_PREVIEW_NOT_SUPPORTED_IN_TIME_LAPSE_MODE_NPBODY = 2131165771;
		public static final int TS_PS_FIRMWARE_VERSION_MBODY = 2131165433;
		public static final int TS_RECEIVING_FAILED_MBODY = 2131165251;
		public static final int TS_RECORDING_STOPPED_GEAR_360_OVERHEATING_RESUME_RECORDING_AFTER_DEVICE_COOLS_DOWN_TPOP = 2131165498;
		public static final int TS_RECORDING_STOPPED_GEAR_360_SD_CARD_TOO_SLOW_TPOP = 2131165784;
		public static final int TS_REPORT_DIAGNOSTIC_INFO_MBODY = 2131165548;
		public static final int TS_RESET_ACBUTTON_ABB2 = 2131165277;
		public static final int TS_RESET_ALL_SETTINGS_TMBODY = 2131165500;
		public static final int TS_RESET_AND_FORMAT_TMBODY = 2131165431;
		public static final int TS_RESET_CONNECTION_SETTINGS_TMBODY = 2131165501;
		public static final int TS_RESET_DEVICE_SETTINGS_TMBODY = 2131165502;
		public static final int TS_RESET_GEAR_360_TMBODY = 2131165503;
		public static final int TS_RESET_VIEW_BUTTON_ABB = 2131165779;
		public static final int TS_RESET_ZOOM_ORIENTATION_BUTTON_ABB = 2131165749;
		public static final int TS_RESIZE_SAVE_PICTURES_IN_APP_MBODY_ABB = 2131165727;
		public static final int TS_ROUND_VIEW_BUTTON_ABB = 2131165847;
		public static final int TS_SELECT_YOUR_GEAR_360_NPBODY_ABB = 2131165506;
		public static final int TS_SETTINGS_ACBUTTON_ABB2 = 2131165374;
		public static final int TS_SOUND_AND_LED_TMBODY = 2131165428;
		public static final int TS_STRETCHED_VIEW_BUTTON_ABB = 2131165846;
		public static final int TS_TIME_LAPSE_BUTTON_ABB2 = 2131165416;
		public static final int TS_TITLE_NPBODY = 2131165340;
		public static final int TS_TRIM_BUTTON = 2131165567;
		public static final int TS_UNABLE_TO_PAIR_WITH_P1SS_MAKE_SURE_P2SS_IS_READY_TO_PAIR_TPOP = 2131165622;
		public static final int TS_UNABLE_TO_RECORD_VIDEOS_INSERT_SD_CARD_INTO_GEAR_360_THEN_TRY_AGAIN_TPOP = 2131165401;
		public static final int TS_UNABLE_TO_SAVE_IMAGE_DETAILS_DETAILS_NOT_EDITED_TPOP = 2131165621;
		public static final int TS_UNABLE_TO_SAVE_VIDEO_DETAILS_DETAILS_NOT_EDITED_TPOP = 2131165623;
		public static final int TS_UNABLE_TO_TAKE_PICTURES_INSERT_SD_CARD_INTO_GEAR_360_THEN_TRY_AGAIN_TPOP = 2131165402;
		public static final int TS_UNABLE_TO_USE_VIEWFINDER_MOBILE_DEVICES_BATTERY_POWER_CRITICALLY_LOW_TPOP = 2131165741;
		public static final int TS_UNABLE_TO_VIEW_GEAR_360_TAB_OR_USE_VIEWFINDER_WHILE_COPYING_FIRMWARE_UPDATE_TPOP = 2131165705;
		public static final int TS_UNABLE_TO_VIEW_GEAR_360_TAB_WHILE_RECORDING_VIDEO_TPOP = 2131165698;
		public static final int TS_UNABLE_TO_VIEW_GEAR_360_TAB_WHILE_TAKING_PICTURES_OR_RECORDING_VIDEO_ON_GEAR_360_TPOP = 2131165760;
		public static final int TS_UPDATE_NOW_MBODY = 2131165326;
		public static final int TS_VIDEO_EXPORTED_TO_PS_TPOP = 2131165627;
		public static final int TS_VIDEO_LOOPING_BUTTON_ABB = 2131165417;
		public static final int TS_VIDEO_OUTPUT_FORMAT_TMBODY = 2131165430;
		public static final int TS_VIDEO_SIZE_BUTTON2 = 2131165585;
		public static final int TS_VIEW_BUTTON_ABB2 = 2131165689;
		public static final int TS_VIEW_ON_GEAR_VR_BUTTON_ABB = 2131165594;
		public static final int TS_VIVID_BUTTON = 2131165243;
		public static final int TS_VOLUMES_MBODY = 2131165615;
		public static final int TS_WI_FI_SETTINGS_BUTTON_ABB = 2131165394;
		public static final int WS_ACCESSORY_SERVICE_HEADER_JPN = 2131165786;
		public static final int WS_APP_VERSION_MBODY_ABB = 2131165366;
		public static final int WS_ENABLE_PS_TO_CONNECT_TO_YOUR_GALAXY_ACCESSORY_JPN = 2131165787;
		public static final int WS_ENABLE_PS_TO_CONNECT_TO_YOUR_SAMSUNG_ACCESSORY = 2131165396;
		public static final int WS_END_USER_LICENSE_AGREEMENT = 2131165365;
		public static final int WS_FRONT_MBODY = 2131165767;
		public static final int WS_OFF_SBODY = 2131165341;
		public static final int WS_PAIRED_SBODY_M_STATUS_ABB = 2131165410;
		public static final int WS_PD_SECS_ABB = 2131165844;
		public static final int WS_PROCESSING_ING = 2131165707;
		public static final int WS_REAR_MBODY = 2131165768;
		public static final int WS_SAMSUNG_ACCESSORY_SERVICE_M_APPLICATION_NAME_HEADER = 2131165715;
		public static final int WS_THE_PHONE_DISCONNECTED_FROM_THE_NETWORK_BEFORE_THE_DOWNLOAD_COMPLETED_MSG = 2131165361;
    }

    public static final class style {
		public static final int AppBaseTheme = 2131230720;
		public static final int AppTheme = 2131230721;
		public static final int Theme_BTSettingsActivity = 2131230730;
		public static final int Theme_Default = 2131230727;
		public static final int Theme_Default_Alert = 2131230733;
		public static final int Theme_Default_Alert_Dark = 2131230757;
		public static final int Theme_Default_Alert_Fullscreen = 2131230734;
		public static final int Theme_Default_Alert_Light = 2131230753;
		public static final int Theme_Default_CustomDialog = 2131230736;
		public static final int Theme_Default_Dark = 2131230755;
		public static final int Theme_Default_MobileLink = 2131230751;
		public static final int Theme_Default_RVFDialog = 2131230735;
		public static final int Theme_LiveShutter = 2131230729;
		public static final int Theme_PlayerActivity = 2131230732;
		public static final int Theme_Settings = 2131230728;
		public static final int Theme_ShowWallpaper = 2131230731;
		public static final int ActionBarStyle = 2131230737;
		public static final int ActionButtonStyle = 2131230739;
		public static final int Widget_ProgressBar_Horizontal = 2131230750;
		public static final int popup_button_shadow_50 = 2131230767;
		public static final int popup_menu_textappearance_dark = 2131230741;
		public static final int ActionBarStyle_TitleTextStyle = 2131230738;
		public static final int CustomBarButtonStyle = 2131230759;
		public static final int Theme_IAPTheme = 2131230722;
		public static final int WalletFragmentDefaultButtonTextAppearance = 2131230725;
		public static final int WalletFragmentDefaultDetailsHeaderTextAppearance = 2131230724;
		public static final int WalletFragmentDefaultDetailsTextAppearance = 2131230723;
		public static final int WalletFragmentDefaultStyle = 2131230726;
		public static final int Widget_Button = 2131230745;
		public static final int Widget_Button_Dialog = 2131230746;
		public static final int Widget_Button_Dialog_Dark = 2131230758;
		public static final int Widget_Button_Dialog_Light = 2131230754;
		public static final int Widget_CompoundButton_CheckBox = 2131230747;
		public static final int Widget_CompoundButton_CheckBox_Dark = 2131230756;
		public static final int Widget_CompoundButton_CheckBox_MobileLink = 2131230752;
		public static final int Widget_CompoundButton_MLCheckBox = 2131230748;
		public static final int Widget_CompoundButton_RadioButton = 2131230749;
		public static final int Widget_ImageButton = 2131230744;
		public static final int Widget_ListView = 2131230742;
		public static final int Widget_ListView_popup = 2131230743;
		public static final int Widget_PopupWindow = 2131230740;
		public static final int home_list_style = 2131230760;
		public static final int home_list_style_devinfo_help = 2131230761;
		public static final int home_settings_list_style = 2131230762;
		public static final int tab_button_shadow_active_50 = 2131230768;
		public static final int tab_button_shadow_inactive_50 = 2131230769;
		public static final int text_out_stroke_black_100 = 2131230766;
		public static final int text_out_stroke_black_20 = 2131230763;
		public static final int text_out_stroke_black_30 = 2131230764;
		public static final int text_out_stroke_black_50 = 2131230765;
    }

    public static final class styleable {
		public static final int LoadingImageView_circleCrop = 2;
		public static final int LoadingImageView_imageAspectRatio = 1;
		public static final int LoadingImageView_imageAspectRatioAdjust = 0;
		public static final int MapAttrs_liteMode = 6;
		public static final int MapAttrs_uiMapToolbar = 15;
		public static final int SpinWheelHorizontalView_selectionDividerWidth = 0;
		public static final int SpinWheelVerticalView_selectionDividerHeight = 0;
		public static final int VerticalTextView_setRotationState = 0;
		public static final int WalletFragmentOptions_appTheme = 0;
		public static final int WalletFragmentOptions_fragmentMode = 3;
		public static final int AdsAttrs_adSize = 0;
		public static final int AdsAttrs_adSizes = 1;
		public static final int AdsAttrs_adUnitId = 2;
		public static final int MapAttrs_cameraBearing = 1;
		public static final int MapAttrs_cameraTargetLat = 2;
		public static final int MapAttrs_cameraTargetLng = 3;
		public static final int MapAttrs_cameraTilt = 4;
		public static final int MapAttrs_cameraZoom = 5;
		public static final int MapAttrs_mapType = 0;
		public static final int MapAttrs_uiCompass = 7;
		public static final int MapAttrs_uiRotateGestures = 8;
		public static final int MapAttrs_uiScrollGestures = 9;
		public static final int MapAttrs_uiTiltGestures = 10;
		public static final int MapAttrs_uiZoomControls = 11;
		public static final int MapAttrs_uiZoomGestures = 12;
		public static final int MapAttrs_useViewLifecycle = 13;
		public static final int MapAttrs_zOrderOnTop = 14;
		public static final int SpinAbstractWheelView_isAllVisible = 1;
		public static final int SpinAbstractWheelView_isCyclic = 8;
		public static final int SpinAbstractWheelView_itemOffsetPercent = 2;
		public static final int SpinAbstractWheelView_itemsDimmedAlpha = 7;
		public static final int SpinAbstractWheelView_itemsPadding = 3;
		public static final int SpinAbstractWheelView_selectionDivider = 6;
		public static final int SpinAbstractWheelView_selectionDividerActiveAlpha = 5;
		public static final int SpinAbstractWheelView_selectionDividerDimmedAlpha = 4;
		public static final int SpinAbstractWheelView_visibleItems = 0;
		public static final int WalletFragmentOptions_environment = 1;
		public static final int WalletFragmentOptions_fragmentStyle = 2;
		public static final int WalletFragmentStyle_buyButtonAppearance = 3;
		public static final int WalletFragmentStyle_buyButtonHeight = 0;
		public static final int WalletFragmentStyle_buyButtonText = 2;
		public static final int WalletFragmentStyle_buyButtonWidth = 1;
		public static final int WalletFragmentStyle_maskedWalletDetailsBackground = 6;
		public static final int WalletFragmentStyle_maskedWalletDetailsButtonBackground = 8;
		public static final int WalletFragmentStyle_maskedWalletDetailsButtonTextAppearance = 7;
		public static final int WalletFragmentStyle_maskedWalletDetailsHeaderTextAppearance = 5;
		public static final int WalletFragmentStyle_maskedWalletDetailsLogoImageType = 10;
		public static final int WalletFragmentStyle_maskedWalletDetailsLogoTextColor = 9;
		public static final int WalletFragmentStyle_maskedWalletDetailsTextAppearance = 4;

		public static final int[] AdsAttrs = { 2130771968, 2130771969, 2130771970 };
		public static final int[] LoadingImageView = { 2130771971, 2130771972, 2130771973 };
		public static final int[] MapAttrs = { 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979,
				2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987,
				2130771988, 2130771989 };
		public static final int[] SpinAbstractWheelView = { 2130772006, 2130772007, 2130772008, 2130772009, 2130772010,
				2130772011, 2130772012, 2130772013, 2130772014 };
		public static final int[] SpinWheelHorizontalView = { 2130772016 };
		public static final int[] SpinWheelVerticalView = { 2130772015 };
		public static final int[] VerticalTextView = { 2130772005 };
		public static final int[] WalletFragmentOptions = { 2130771990, 2130771991, 2130771992, 2130771993 };
		public static final int[] WalletFragmentStyle = { 2130771994, 2130771995, 2130771996, 2130771997, 2130771998,
				2130771999, 2130772000, 2130772001, 2130772002, 2130772003, 2130772004 };
    }

    public static final class xml {
		public static final int accessoryservices = 2131034112;
		public static final int btwidget = 2131034113;
		public static final int num_next_keyboard = 2131034114;
    }
}
