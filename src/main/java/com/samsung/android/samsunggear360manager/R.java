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
        
	}	
    
}
