package com.ea.arabianauction;

public final class R {
	private R() {}

	public static final class anim {
		public static int anim_fade_in=0x7f01000c;
		public static int anim_fade_out=0x7f01000d;
		public static int dialog_interpolator=0x7f01001e;
		public static int dialog_slidedown=0x7f01001f;
		public static int dialog_slideup=0x7f010020;
		public static int flipping=0x7f010023;
		public static int leftmenu_slidein=0x7f010025;
		public static int pulse=0x7f010026;
		public static int scale_enter=0x7f010027;
		public static int scale_exit=0x7f010028;
		public static int slide_exit_to_left=0x7f010029;
		public static int slide_exit_to_right=0x7f01002a;
		public static int slide_in_from_bottom=0x7f01002c;
		public static int slide_in_from_left=0x7f01002d;
		public static int slide_in_from_right=0x7f01002e;
		public static int slide_in_from_top=0x7f01002f;
		public static int slide_in_top=0x7f010030;
		public static int slide_out_fromright=0x7f010032;
		public static int slide_out_to_bottom=0x7f010033;
		public static int storegrid_anim=0x7f010034;
		public static int webtabs_enter=0x7f010035;
		public static int webtabs_exit=0x7f010036;

		private anim() {}
	}
	public static final class array {
		public static int CountryCodes=0x7f030000;
		public static int bedroom_no_array=0x7f030001;
		public static int contact_typearr_ar=0x7f030002;
		public static int contact_typearr_en=0x7f030003;
		public static int document_types_lbl=0x7f030004;
		public static int platesort_options_array=0x7f030005;
		public static int property_type_array=0x7f030006;
		public static int radius_array=0x7f030007;
		public static int share_list=0x7f030008;

		private array() {}
	}
	public static final class attr {
		public static int IQProgressDrawable=0x7f040000;
		public static int IQProgressText=0x7f040001;
		public static int RTL=0x7f040002;
		public static int exl_collapseHeight=0x7f040110;
		public static int exl_collapsePadding=0x7f040111;
		public static int exl_collapseTargetId=0x7f040112;
		public static int exl_duration=0x7f040113;
		public static int exl_expanded=0x7f040114;
		public static int minTextSize=0x7f0401b9;
		public static int precision=0x7f0401d1;
		public static int sizeToFit=0x7f0401f3;
		public static int swipeActionLeft=0x7f04020d;
		public static int swipeActionRight=0x7f04020e;
		public static int swipeAnimationTime=0x7f04020f;
		public static int swipeBackView=0x7f040210;
		public static int swipeCloseAllItemsWhenMoveList=0x7f040211;
		public static int swipeDrawableChecked=0x7f040212;
		public static int swipeDrawableUnchecked=0x7f040213;
		public static int swipeFrontView=0x7f040214;
		public static int swipeMode=0x7f040215;
		public static int swipeOffsetLeft=0x7f040216;
		public static int swipeOffsetRight=0x7f040217;
		public static int swipeOpenOnLongPress=0x7f040218;
		public static int valueColor=0x7f04027c;

		private attr() {}
	}
	public static final class bool {
		public static int isSmallerTablet=0x7f050006;
		public static int isSmartPhone=0x7f050007;
		public static int isTablet=0x7f050008;
		public static int portrait_only=0x7f05000a;

		private bool() {}
	}

	public static final class color {
		public static int application_bgcolor=0x7f06001d;
		public static int arabian_number_color=0x7f06001e;
		public static int bg_focus_transparent=0x7f060029;
		public static int black=0x7f06002a;
		public static int bottom_bar_light_grey=0x7f06002b;
		public static int btn_dark_grey_disabled=0x7f060036;
		public static int btn_dark_grey_normal=0x7f060037;
		public static int btn_dark_grey_selected=0x7f060038;
		public static int buynow_bar_bg=0x7f06003b;
		public static int caritem_lot_bluecolor=0x7f060040;
		public static int caritem_price_color=0x7f060041;
		public static int color_blackish_grey=0x7f060042;
		public static int color_divider=0x7f060043;
		public static int color_fulltransclucentwhite=0x7f060044;
		public static int color_home_imgdisabled=0x7f060045;
		public static int color_home_onlinetxtdisabled=0x7f060046;
		public static int color_home_redtxtdisabled=0x7f060047;
		public static int color_transclucentwhite=0x7f060048;
		public static int color_translucent_grey=0x7f060049;
		public static int color_transparent=0x7f06004a;
		public static int dark_grey=0x7f060067;
		public static int dark_red=0x7f060068;
		public static int ea_dark_red=0x7f06007c;
		public static int ea_platecode_shadow=0x7f06007d;
		public static int ea_red=0x7f06007e;
		public static int ea_red_fad_border=0x7f06007f;
		public static int ea_red_fad_color=0x7f060080;
		public static int ea_red_faded=0x7f060081;
		public static int ea_red_selected=0x7f060082;
		public static int filter_divider=0x7f060085;
		public static int grey=0x7f060088;
		public static int half_white=0x7f060089;
		public static int highest_bidder=0x7f06008a;
		public static int light_grey=0x7f06008d;
		public static int light_red_bg=0x7f06008e;
		public static int navigation_bar_color=0x7f0600b5;
		public static int orange=0x7f0600b9;
		public static int primary_textcolor_dark=0x7f0600d4;
		public static int primary_textcolor_lightgrey=0x7f0600d5;
		public static int purchases_delivery=0x7f0600d6;
		public static int purchases_shipment=0x7f0600d7;
		public static int purchases_waiting=0x7f0600d8;
		public static int searchbar_bg=0x7f060232;
		public static int secondary_textcolor_lightgrey=0x7f060237;
		public static int status_highlit_green=0x7f060238;
		public static int status_highlit_yellow=0x7f060239;
		public static int status_noconnection_black=0x7f06023a;
		public static int transparent=0x7f06024b;
		public static int transparent_searchbar_bg=0x7f06024c;
		public static int white=0x7f06024d;
		public static int yellow_btn_color=0x7f06024e;

		private color() {}
	}

	public static final class dimen {
		/** Default screen margins.  */
		public static int activity_horizontal_margin=0x7f07004e;
		public static int activity_vertical_margin=0x7f07004f;

		public static int ad_grid_code_bottommargin=0x7f070050;
		public static int ad_grid_code_topmargin=0x7f070051;
		public static int ad_grid_number_bottommargin=0x7f070052;
		public static int ad_grid_number_leftmargin=0x7f070053;
		public static int ad_grid_number_topmargin=0x7f070054;
		public static int ad_gridplates_code=0x7f070055;
		public static int ad_gridplates_number=0x7f070056;

		public static int ad_lengthy_code_leftmargin=0x7f070057;
		public static int ad_lengthy_code_topmargin=0x7f070058;
		public static int ad_lengthy_number_leftmargin=0x7f070059;
		public static int ad_lengthy_number_topmargin=0x7f07005a;
		public static int ad_lengthy_plate_code=0x7f07005b;
		public static int ad_lengthy_plate_height=0x7f07005c;
		public static int ad_lengthy_plate_number=0x7f07005d;
		public static int ad_lengthy_plate_width=0x7f07005e;

		public static int ad_longplates_code=0x7f07005f;
		public static int ad_longplates_number=0x7f070060;

		public static int ad_plate_code_viewoncar=0x7f070061;

		public static int ad_plate_details_codeleftmargin=0x7f070062;
		public static int ad_plate_details_codetopmargin=0x7f070063;
		public static int ad_plate_details_numberleftmargin=0x7f070064;
		public static int ad_plate_details_numbertopmargin=0x7f070065;

		public static int ad_plate_listitem_height=0x7f070066;

		public static int ad_plate_listitem_height_cdn=0x7f070067;

		public static int ad_plate_number_viewoncar=0x7f070068;
		public static int ad_plate_viewoncar_codeleftmargin=0x7f070069;
		public static int ad_plate_viewoncar_codetopmargin=0x7f07006a;
		public static int ad_plate_viewoncar_numberleftmargin=0x7f07006b;
		public static int ad_plate_viewoncar_numbertopmargin=0x7f07006c;

		public static int ad_plates_code=0x7f07006d;
		public static int ad_plates_code_leftmargin=0x7f07006e;
		public static int ad_plates_code_topmargin=0x7f07006f;
		public static int ad_plates_details_padding_top=0x7f070070;
		public static int ad_plates_number=0x7f070071;
		public static int ad_plates_number_leftmargin=0x7f070072;
		public static int ad_plates_number_topmargin=0x7f070073;
		public static int carlisting_thumbnail_height=0x7f07007b;
		public static int carlisting_thumbnail_width=0x7f07007c;
		/** cart plate width  */
		public static int cart_plate_width=0x7f07007d;
		public static int cart_shj_plate_code=0x7f07007e;
		public static int cart_shj_plate_number=0x7f07007f;
		public static int cart_shj_plate_number_left=0x7f070080;
		public static int cart_shj_plate_number_top=0x7f070081;
		public static int detail_plate_spaces=0x7f0700c8;
		public static int detail_scroll_view=0x7f0700c9;
		public static int detail_viewoncar_spaces=0x7f0700ca;
		public static int details_page_currentprice_size=0x7f0700cb;

		public static int fuj_details_long_codeleftmargin=0x7f0700da;
		public static int fuj_details_longplate_code_width=0x7f0700db;
		public static int fuj_details_shortplate_width=0x7f0700dc;

		public static int fuj_grid_code_leftmargin=0x7f0700dd;
		public static int fuj_grid_code_topmargin=0x7f0700de;
		public static int fuj_grid_number_leftmargin=0x7f0700df;
		public static int fuj_grid_number_topmargin=0x7f0700e0;
		public static int fuj_grid_plate_height=0x7f0700e1;
		public static int fuj_grid_single_code_topmargin_ar=0x7f0700e2;
		public static int fuj_grid_single_code_topmargin_en=0x7f0700e3;
		public static int fuj_gridplates_code=0x7f0700e4;
		public static int fuj_gridplates_number=0x7f0700e5;
		public static int fuj_gridview_height=0x7f0700e6;

		public static int fuj_lengthy_code_leftmargin=0x7f0700e7;
		public static int fuj_lengthy_code_topmargin=0x7f0700e8;
		public static int fuj_lengthy_number_leftmargin=0x7f0700e9;
		public static int fuj_lengthy_number_topmargin=0x7f0700ea;
		public static int fuj_lengthy_plate_code=0x7f0700eb;
		public static int fuj_lengthy_plate_height=0x7f0700ec;
		public static int fuj_lengthy_plate_number=0x7f0700ed;
		public static int fuj_lengthy_plate_width=0x7f0700ee;

		public static int fuj_listitem_codewidth=0x7f0700ef;

		public static int fuj_longplates_code=0x7f0700f0;
		public static int fuj_longplates_number=0x7f0700f1;

		public static int fuj_plate_code_viewoncar=0x7f0700f2;
		public static int fuj_plate_confirm_bid_numbertopmargin=0x7f0700f3;
		public static int fuj_plate_height=0x7f0700f4;
		public static int fuj_plate_number_viewoncar=0x7f0700f5;

		public static int fuj_plateinfo_code_leftmarign=0x7f0700f6;
		public static int fuj_plateinfo_code_rightmarign=0x7f0700f7;
		public static int fuj_plateinfo_code_size=0x7f0700f8;
		public static int fuj_plateinfo_code_topmarign=0x7f0700f9;
		public static int fuj_plateinfo_number_leftmarign=0x7f0700fa;
		public static int fuj_plateinfo_number_size=0x7f0700fb;
		public static int fuj_plateinfo_number_topmarign=0x7f0700fc;
		public static int fuj_plateinfo_smallcode_topmarign=0x7f0700fd;
		public static int fuj_plateinfo_smallnum_leftmarign=0x7f0700fe;
		public static int fuj_plateinfo_smallnum_rightmarign=0x7f0700ff;
		public static int fuj_plateinfo_smallnum_topmarign=0x7f070100;

		public static int fuj_plates_code=0x7f070101;
		public static int fuj_plates_code_leftmargin=0x7f070102;
		public static int fuj_plates_code_topmargin=0x7f070103;
		public static int fuj_plates_details_numberleftmargin=0x7f070104;
		public static int fuj_plates_details_numbertopmargin=0x7f070105;
		public static int fuj_plates_number=0x7f070106;
		public static int fuj_plates_number_leftmargin=0x7f070107;
		public static int fuj_plates_number_topmargin=0x7f070108;
		public static int fuj_viewoncar_codemarginleft=0x7f070109;
		public static int fuj_viewoncar_codemargintop=0x7f07010a;
		public static int fuj_viewoncar_numbermarginleft=0x7f07010b;
		public static int fuj_viewoncar_numbermargintop=0x7f07010c;
		public static int height_bid_now=0x7f070111;
		public static int height_new_bid_now=0x7f070112;
		public static int height_new_make_place_confirm_bid=0x7f070113;
		public static int height_terms_view=0x7f070114;
		public static int home_bottom_bar_height=0x7f07011c;
		public static int home_bottom_bar_height_shadow=0x7f07011d;
		public static int home_topbar_height=0x7f07011e;
		public static int mobile_detail_scroll_view=0x7f070129;
		public static int mobile_number=0x7f07012a;
		public static int mobile_price_txt=0x7f07012b;
		public static int mycart_bottombar_start_space=0x7f07015c;
		public static int navigation_drawer_width=0x7f07015d;
		public static int no_auction_top_margin=0x7f07015e;
		public static int order_summary_car_height=0x7f07016e;
		public static int order_summary_plate_height=0x7f07016f;
		public static int plate_number_txt=0x7f07017e;
		public static int radius_btn=0x7f070180;
		public static int radius_btn_normal=0x7f070181;

		/** rak details ------------------------ */
		public static int rak_details_long_codeleftmargin=0x7f070182;
		public static int rak_details_longplate_code_width=0x7f070183;
		public static int rak_details_shortplate_width=0x7f070184;

		/** rak plate info ------------------------ */
		public static int rak_grid_code_leftmargin=0x7f070185;
		public static int rak_grid_code_topmargin=0x7f070186;
		public static int rak_grid_number_leftmargin=0x7f070187;
		public static int rak_grid_number_topmargin=0x7f070188;
		public static int rak_grid_plate_height=0x7f070189;
		public static int rak_grid_single_code_topmargin_ar=0x7f07018a;
		public static int rak_grid_single_code_topmargin_en=0x7f07018b;
		public static int rak_gridplates_code=0x7f07018c;
		public static int rak_gridplates_number=0x7f07018d;
		public static int rak_gridview_height=0x7f07018e;
		public static int rak_lengthy_code_leftmargin=0x7f07018f;
		public static int rak_lengthy_code_topmargin=0x7f070190;
		public static int rak_lengthy_number_leftmargin=0x7f070191;
		public static int rak_lengthy_number_topmargin=0x7f070192;
		public static int rak_lengthy_plate_code=0x7f070193;
		public static int rak_lengthy_plate_height=0x7f070194;
		public static int rak_lengthy_plate_number=0x7f070195;
		public static int rak_lengthy_plate_width=0x7f070196;
		public static int rak_listitem_codewidth=0x7f070197;
		public static int rak_longplates_code=0x7f070198;
		public static int rak_longplates_number=0x7f070199;
		public static int rak_plate_code_viewoncar=0x7f07019a;
		public static int rak_plate_confirm_bid_numbertopmargin=0x7f07019b;
		public static int rak_plate_details_numbertopmargin=0x7f07019c;
		public static int rak_plate_height=0x7f07019d;
		public static int rak_plate_number_viewoncar=0x7f07019e;
		public static int rak_plate_viewoncar_numbertopmargin=0x7f07019f;
		public static int rak_plateinfo_code_leftmarign=0x7f0701a0;
		public static int rak_plateinfo_code_rightmarign=0x7f0701a1;
		public static int rak_plateinfo_code_size=0x7f0701a2;
		public static int rak_plateinfo_code_topmarign=0x7f0701a3;
		public static int rak_plateinfo_number_leftmarign=0x7f0701a4;
		public static int rak_plateinfo_number_size=0x7f0701a5;
		public static int rak_plateinfo_number_topmarign=0x7f0701a6;
		public static int rak_plateinfo_smallcode_topmarign=0x7f0701a7;
		public static int rak_plateinfo_smallnum_leftmarign=0x7f0701a8;
		public static int rak_plateinfo_smallnum_rightmarign=0x7f0701a9;
		public static int rak_plateinfo_smallnum_topmarign=0x7f0701aa;
		public static int rak_plates_code=0x7f0701ab;
		public static int rak_plates_code_leftmargin=0x7f0701ac;
		public static int rak_plates_code_topmargin=0x7f0701ad;
		public static int rak_plates_details_numberleftmargin=0x7f0701ae;
		public static int rak_plates_details_numbertopmargin=0x7f0701af;
		public static int rak_plates_number=0x7f0701b0;
		public static int rak_plates_number_leftmargin=0x7f0701b1;
		public static int rak_plates_number_topmargin=0x7f0701b2;
		public static int rak_viewoncar_codemarginleft=0x7f0701b3;
		public static int rak_viewoncar_codemargintop=0x7f0701b4;
		public static int rak_viewoncar_numbermarginleft=0x7f0701b5;
		public static int rak_viewoncar_numbermargintop=0x7f0701b6;
		public static int requrment_txt_size=0x7f0701b7;
		public static int scroll_to_top_bottommargin=0x7f0701b8;

		public static int shj_details_long_codeleftmargin=0x7f0701b9;
		public static int shj_details_longplate_code_width=0x7f0701ba;
		public static int shj_details_shortplate_width=0x7f0701bb;

		public static int shj_grid_code_leftmargin=0x7f0701bc;
		public static int shj_grid_code_topmargin=0x7f0701bd;
		public static int shj_grid_number_leftmargin=0x7f0701be;
		public static int shj_grid_number_topmargin=0x7f0701bf;
		public static int shj_grid_plate_height=0x7f0701c0;
		public static int shj_grid_single_code_topmargin_ar=0x7f0701c1;
		public static int shj_grid_single_code_topmargin_en=0x7f0701c2;
		public static int shj_gridplates_code=0x7f0701c3;
		public static int shj_gridplates_number=0x7f0701c4;
		public static int shj_gridview_height=0x7f0701c5;

		public static int shj_lengthy_code_leftmargin=0x7f0701c6;
		public static int shj_lengthy_code_topmargin=0x7f0701c7;
		public static int shj_lengthy_number_leftmargin=0x7f0701c8;
		public static int shj_lengthy_number_topmargin=0x7f0701c9;
		public static int shj_lengthy_plate_code=0x7f0701ca;
		public static int shj_lengthy_plate_code_new=0x7f0701cb;
		public static int shj_lengthy_plate_height=0x7f0701cc;
		public static int shj_lengthy_plate_number=0x7f0701cd;
		public static int shj_lengthy_plate_width=0x7f0701ce;

		public static int shj_listitem_codewidth=0x7f0701cf;

		public static int shj_long_plate_code_new=0x7f0701d0;

		public static int shj_longplates_code=0x7f0701d1;
		public static int shj_longplates_number=0x7f0701d2;

		public static int shj_plate_code_viewoncar=0x7f0701d3;
		public static int shj_plate_height=0x7f0701d4;
		public static int shj_plate_number_viewoncar=0x7f0701d5;

		public static int shj_plateinfo_code_topmarign=0x7f0701d6;

		public static int shj_plates_code=0x7f0701d7;
		public static int shj_plates_code_leftmargin=0x7f0701d8;
		public static int shj_plates_code_on_car=0x7f0701d9;
		public static int shj_plates_code_topmargin=0x7f0701da;
		public static int shj_plates_details_numberleftmargin=0x7f0701db;
		public static int shj_plates_details_numbertopmargin=0x7f0701dc;
		public static int shj_plates_number=0x7f0701dd;
		public static int shj_plates_number_leftmargin=0x7f0701de;
		public static int shj_plates_number_topmargin=0x7f0701df;
		public static int shj_small_plate_top_margin=0x7f0701e0;

		public static int shj_viewoncar_codemarginleft=0x7f0701e1;
		public static int shj_viewoncar_codemargintop=0x7f0701e2;
		public static int shj_viewoncar_numbermarginleft=0x7f0701e3;
		public static int shj_viewoncar_numbermargintop=0x7f0701e4;
		public static int time_txt_size=0x7f0701ef;
		public static int topSpaceWithoutTopBar=0x7f0701f8;

		public static int uaq_details_long_codeleftmargin=0x7f0701f9;

		public static int uaq_grid_code_leftmargin=0x7f0701fa;
		public static int uaq_grid_code_topmargin=0x7f0701fb;
		public static int uaq_grid_number_leftmargin=0x7f0701fc;
		public static int uaq_grid_number_topmargin=0x7f0701fd;
		public static int uaq_grid_plate_height=0x7f0701fe;
		public static int uaq_gridplates_code=0x7f0701ff;
		public static int uaq_gridplates_number=0x7f070200;
		public static int uaq_gridview_height=0x7f070201;

		public static int uaq_lengthy_code_leftmargin=0x7f070202;
		public static int uaq_lengthy_code_topmargin=0x7f070203;
		public static int uaq_lengthy_number_leftmargin=0x7f070204;
		public static int uaq_lengthy_number_topmargin=0x7f070205;
		public static int uaq_lengthy_plate_code=0x7f070206;
		public static int uaq_lengthy_plate_height=0x7f070207;
		public static int uaq_lengthy_plate_number=0x7f070208;
		public static int uaq_lengthy_plate_width=0x7f070209;

		public static int uaq_listitem_codewidth=0x7f07020a;

		public static int uaq_longplates_code=0x7f07020b;
		public static int uaq_longplates_number=0x7f07020c;

		public static int uaq_plate_code_viewoncar=0x7f07020d;
		public static int uaq_plate_height=0x7f07020e;
		public static int uaq_plate_number_viewoncar=0x7f07020f;

		public static int uaq_plates_code=0x7f070210;
		public static int uaq_plates_code_leftmargin=0x7f070211;
		public static int uaq_plates_code_topmargin=0x7f070212;
		public static int uaq_plates_details_numberleftmargin=0x7f070213;
		public static int uaq_plates_details_numbertopmargin=0x7f070214;
		public static int uaq_plates_number=0x7f070215;
		public static int uaq_plates_number_leftmargin=0x7f070216;
		public static int uaq_plates_number_topmargin=0x7f070217;

		public static int uaq_viewoncar_codemarginleft=0x7f070218;
		public static int uaq_viewoncar_codemargintop=0x7f070219;
		public static int uaq_viewoncar_numbermarginleft=0x7f07021a;
		public static int uaq_viewoncar_numbermargintop=0x7f07021b;

		private dimen() {}
	}
	public static final class drawable {
		public static int _abu_dhabi_plates=0x7f080009;
		public static int _ad_plate_long=0x7f08000a;
		public static int _ic_launcher=0x7f08000b;
		public static int _vehicles_machinery=0x7f08000c;
		public static int abc_ab_transparent_dark_holo=0x7f08000e;
		public static int about_arrow=0x7f080064;
		public static int about_icon=0x7f080065;
		public static int above_shadow=0x7f080066;
		public static int abu_dhabi_plates=0x7f080067;
		public static int acb_background=0x7f080068;

	}
	public static final class id {
		public static int bottombar_reset_txt = 0x7f0a016a;
		public static int bottombar_sortby_layout = 0x7f0a016b;
		public static int bottombar_types_layout = 0x7f0a016c;
		public static int bottombar_watchingbadge = 0x7f0a016d;
		public static int bottombar_years_layout = 0x7f0a016e;
		public static int bottomlayout = 0x7f0a016f;
		public static int btnLyt = 0x7f0a0176;
		public static int btnMinus = 0x7f0a0177;
		public static int btnMsgDetailsSend = 0x7f0a0178;
		public static int btnPlus = 0x7f0a0179;
		public static int btnSend = 0x7f0a017a;
		public static int buildingEditText = 0x7f0a017b;
		public static int button1 = 0x7f0a017d;
		public static int button2 = 0x7f0a017e;
		public static int buyNowBtn = 0x7f0a0180;
		public static int camera = 0x7f0a0182;
		public static int camera_lbl = 0x7f0a0183;
		public static int cancelBtn = 0x7f0a0184;
		public static int carMakeTxt = 0x7f0a0187;
		public static int carModelTxt = 0x7f0a0188;
		public static int caryear_txt = 0x7f0a018d;
		public static int card_pay = 0x7f0a018a;
		public static int carname_txt = 0x7f0a018b;
		public static int carnameyear_layout = 0x7f0a018c;
		public static int categoryList = 0x7f0a018e;
		public static int categoryListLyt = 0x7f0a018f;
		public static int categoryTxt = 0x7f0a0190;
		public static int changeDeliveryButton = 0x7f0a0194;
		public static int changeOwnerButton = 0x7f0a0195;
		public static int changePwdScrollview = 0x7f0a0196;
		public static int changepwd_btns_layout = 0x7f0a0197;
		public static int changepwd_confirmpwd_et = 0x7f0a0198;
		public static int changepwd_confirmpwd_layout = 0x7f0a0199;
		public static int changepwd_confirmpwd_txt = 0x7f0a019a;
		public static int changepwd_curremail_layout = 0x7f0a019b;
		public static int changepwd_currpwd_et = 0x7f0a019c;
		public static int changepwd_currpwd_txt = 0x7f0a019d;
		public static int changepwd_header_tv = 0x7f0a019e;
		public static int changepwd_incrctconfirmpwd_layout = 0x7f0a019f;
		public static int changepwd_incrctcurrpwd_icon = 0x7f0a01a0;
		public static int changepwd_incrctcurrpwd_layout = 0x7f0a01a1;
		public static int changepwd_incrctnewpwd_layout = 0x7f0a01a2;
		public static int changepwd_info_txt = 0x7f0a01a3;
		public static int changepwd_layout = 0x7f0a01a4;
		public static int changepwd_newpwd_et = 0x7f0a01a5;
		public static int changepwd_newpwd_layout = 0x7f0a01a6;
		public static int changepwd_newpwd_txt = 0x7f0a01a7;
		public static int changepwd_nomatch_icon = 0x7f0a01a8;
		public static int changepwd_nomatch_layout = 0x7f0a01a9;
		public static int changepwd_profile_divider = 0x7f0a01aa;
		public static int changepwd_pwd_strength = 0x7f0a01ab;
		public static int changepwd_pwdnomatch_txt = 0x7f0a01ac;
		public static int changepwd_save_btn = 0x7f0a01ad;
		public static int checkImageView = 0x7f0a01ae;
		public static int checkedLLyt = 0x7f0a01b1;
		public static int checkoutLLyt = 0x7f0a01b2;
		public static int checkoutMainViewLyt = 0x7f0a01b3;
		public static int checkout_btn = 0x7f0a01b4;
		public static int checkout_img = 0x7f0a01b5;
		public static int checkout_layout = 0x7f0a01b6;
		public static int checkout_leftarrow_img = 0x7f0a01b7;
		public static int checkout_rightarrow_img = 0x7f0a01b8;
		public static int checkout_txt = 0x7f0a01b9;
		public static int checkout_webview = 0x7f0a01ba;
		public static int checkout_webview_container = 0x7f0a01bb;
		public static int choice = 0x7f0a01bc;
		public static int chooseTextView = 0x7f0a01bd;
		public static int citySpinner = 0x7f0a01bf;
		public static int clearTxt = 0x7f0a01c0;
		public static int clockImageView = 0x7f0a01c3;
		public static int clock_small_grey = 0x7f0a01c4;
		public static int closeImg = 0x7f0a01c5;
		public static int closeView = 0x7f0a01c6;
		public static int close_img = 0x7f0a01c7;
		public static int colorBgLayout = 0x7f0a01c9;
		public static int comm_addinfo_txt = 0x7f0a01d4;
		public static int comm_addinfotxt_layout = 0x7f0a01d5;
		public static int comm_additionalemail_layout = 0x7f0a01d6;
		public static int comm_additionalphone_layout = 0x7f0a01d7;
		public static int comm_pref_tv = 0x7f0a01d8;
		public static int comm_prefarabic_radiobtn = 0x7f0a01d9;
		public static int comm_prefenglish_radiobtn = 0x7f0a01da;
		public static int comm_prefinfo_tv = 0x7f0a01db;
		public static int comm_preflang_prefradiogrp = 0x7f0a01dc;
		public static int comm_preflanguage_tv = 0x7f0a01dd;
		public static int comm_preflist_layout = 0x7f0a01de;
		public static int comm_prefsms_layout = 0x7f0a01df;
		public static int comm_prefsms_txt = 0x7f0a01e0;
		public static int comm_prefsmsnumber_tv = 0x7f0a01e1;
		public static int comm_prefsmsprimary_togglebtn = 0x7f0a01e2;
		public static int comm_prefsmsto_tv = 0x7f0a01e3;
		public static int confirmBidAedTxt = 0x7f0a01e4;
		public static int confirmBidAmount = 0x7f0a01e5;
		public static int confirmBidIsProxy = 0x7f0a01e6;
		public static int confirmBidProxyBidTxt = 0x7f0a01e7;
		public static int confirmBidcheckBox = 0x7f0a01e8;
		public static int confirmBtn = 0x7f0a01e9;
		public static int confirmOrderButton = 0x7f0a01ea;
		public static int confirm_amount_lbl = 0x7f0a01eb;
		public static int confirm_newdeposit_layout = 0x7f0a01ec;
		public static int confirm_newdeposit_lbl = 0x7f0a01ed;
		public static int confirm_newdeposit_value = 0x7f0a01ee;
		public static int confirm_refund_lbl = 0x7f0a01ef;
		public static int confirmbid_adplates_layout = 0x7f0a01f1;
		public static int confirmbid_fujplates_layout = 0x7f0a01f2;
		public static int confirmbid_image_layout = 0x7f0a01f3;
		public static int confirmbid_mobileno_layout = 0x7f0a01f4;
		public static int confirmbid_others_layout = 0x7f0a01f5;
		public static int confirmbid_price_layout = 0x7f0a01f6;
		public static int confirmbid_pricelayout = 0x7f0a01f7;
		public static int confirmbid_rakplates_layout = 0x7f0a01f8;
		public static int confirmbid_shjplates_layout = 0x7f0a01f9;
		public static int confirmbid_title_layout = 0x7f0a01fa;
		public static int confirmbid_txtview = 0x7f0a01fb;
		public static int confirmbid_uaqplates_layout = 0x7f0a01fc;
		public static int confirmbidbtn = 0x7f0a01fd;
		public static int contact_email = 0x7f0a01fe;
		public static int contact_phone = 0x7f0a01ff;
		public static int contactus_abudhabi = 0x7f0a0200;
		public static int contactus_abudhabi_layout = 0x7f0a0201;
		public static int contactus_abudhabi_layoutbottombar = 0x7f0a0202;
		public static int contactus_address = 0x7f0a0203;
		public static int contactus_address_txt = 0x7f0a0204;
		public static int contactus_directions_btn = 0x7f0a0205;
		public static int contactus_dubai = 0x7f0a0206;
		public static int contactus_dubai_layout = 0x7f0a0207;
		public static int contactus_dubai_layoutbottombar = 0x7f0a0208;
		public static int contactus_email = 0x7f0a0209;
		public static int contactus_email_txt = 0x7f0a020a;
		public static int contactus_expandable_listview = 0x7f0a020b;
		public static int contactus_fax = 0x7f0a020c;
		public static int contactus_fax_txt = 0x7f0a020d;
		public static int contactus_info_layout = 0x7f0a020e;
		public static int contactus_itemlayout = 0x7f0a020f;
		public static int contactus_sendmsg_btn = 0x7f0a0210;
		public static int contactus_tel = 0x7f0a0211;
		public static int contactus_tel1 = 0x7f0a0212;
		public static int contactus_tel_border = 0x7f0a0213;
		public static int contactus_tel_txt = 0x7f0a0214;
		public static int contactus_timing = 0x7f0a0215;
		public static int contactus_timing_txt = 0x7f0a0216;
		public static int contactus_toplayout = 0x7f0a0217;
		public static int contentLyt = 0x7f0a021a;
		public static int contetnLyt = 0x7f0a021d;
		public static int continueButton = 0x7f0a021e;
		public static int continueShoppingButton = 0x7f0a021f;
		public static int countTextView = 0x7f0a0221;
		public static int countryCodePicker = 0x7f0a0223;
		public static int currentOtherBidsTxt = 0x7f0a0224;
		public static int currentOtherPriceAmt = 0x7f0a0225;
		public static int currentOthersPriceTxt = 0x7f0a0226;
		public static int currentPriceAmt = 0x7f0a0227;
		public static int currentPriceTxt = 0x7f0a0228;
		public static int darkView = 0x7f0a022c;
		public static int dateLabelTextView = 0x7f0a022d;
		public static int dateValueTextView = 0x7f0a022e;
		public static int deleteCartLLyt = 0x7f0a0231;
		public static int deleteImageView = 0x7f0a0232;
		public static int deleteImg = 0x7f0a0233;
		public static int deleteLayout = 0x7f0a0234;
		public static int delete_btn = 0x7f0a0235;
		public static int delivery1TextView = 0x7f0a0236;
		public static int delivery2TextView = 0x7f0a0237;
		public static int delivery3TextView = 0x7f0a0238;
		public static int deliveryAddressButton = 0x7f0a0239;
		public static int deliveryAddressTextView = 0x7f0a023a;
		public static int deliveryAddressValueTextView = 0x7f0a023b;
		public static int deliveryCb = 0x7f0a023c;
		public static int deliveryChargesTextView = 0x7f0a023d;
		public static int deliveryChargesValueTextView = 0x7f0a023e;
		public static int deliveryFeesTextView = 0x7f0a023f;
		public static int deliveryFeesValueTextView = 0x7f0a0240;
		public static int deliveryLLyt = 0x7f0a0241;
		public static int deliveryRLyt = 0x7f0a0242;
		public static int deliverySelectionView = 0x7f0a0243;
		public static int deliverySeperatorView = 0x7f0a0244;
		public static int deliveryStatusImageView = 0x7f0a0245;
		public static int deliveryTextView = 0x7f0a0246;
		public static int deliveryTxt = 0x7f0a0247;
		public static int deliveryValueDetailsTextView = 0x7f0a0248;
		public static int deliveryValuePhoneTextView = 0x7f0a0249;
		public static int deliveryValueTextView = 0x7f0a024a;
		public static int depositLLyt = 0x7f0a024b;
		public static int depositNowButtonTextView = 0x7f0a024c;
		public static int depositNowImageView = 0x7f0a024d;
		public static int depositNowLLyt = 0x7f0a024e;
		public static int depositNowTextView = 0x7f0a024f;
		public static int deposit_adplates = 0x7f0a0250;
		public static int deposit_aed_txt = 0x7f0a0251;
		public static int deposit_availablelimit_txt = 0x7f0a0252;
		public static int deposit_bankbtn = 0x7f0a0253;
		public static int deposit_btnlimit = 0x7f0a0254;
		public static int deposit_btnprice = 0x7f0a0255;
		public static int deposit_btnselected = 0x7f0a0256;
		public static int deposit_btntitle = 0x7f0a0257;
		public static int deposit_choose_lbl = 0x7f0a0258;
		public static int deposit_chooselimit = 0x7f0a0259;
		public static int deposit_deposit_txt = 0x7f0a025a;
		public static int deposit_details_refund = 0x7f0a025b;
		public static int deposit_enterhowmuch_label = 0x7f0a025c;
		public static int deposit_ifyou_lbl = 0x7f0a025d;
		public static int deposit_info1_txt = 0x7f0a025e;
		public static int deposit_info3_txt = 0x7f0a025f;
		public static int deposit_info5_txt = 0x7f0a0260;
		public static int deposit_info_left = 0x7f0a0261;
		public static int deposit_info_right = 0x7f0a0262;
		public static int deposit_info_txt = 0x7f0a0263;
		public static int deposit_limit_txt = 0x7f0a0264;
		public static int deposit_movetxt = 0x7f0a0265;
		public static int deposit_newlimit_label = 0x7f0a0266;
		public static int deposit_newlimit_layout = 0x7f0a0267;
		public static int deposit_newlimit_txt = 0x7f0a0268;
		public static int deposit_officelocationbtn = 0x7f0a0269;
		public static int deposit_once_lbl = 0x7f0a026a;
		public static int deposit_others = 0x7f0a026b;
		public static int deposit_pay_label = 0x7f0a026c;
		public static int deposit_pay_txt = 0x7f0a026d;
		public static int deposit_paybank = 0x7f0a026e;
		public static int deposit_paybtn = 0x7f0a026f;
		public static int deposit_paycheque = 0x7f0a0270;
		public static int deposit_paycreditcard = 0x7f0a0271;
		public static int deposit_payment_layout = 0x7f0a0272;
		public static int deposit_payment_txt = 0x7f0a0273;
		public static int deposit_paymentoption = 0x7f0a0274;
		public static int deposit_pricelayout = 0x7f0a0275;
		public static int deposit_properties = 0x7f0a0276;
		public static int deposit_receipt_lefticon = 0x7f0a0277;
		public static int deposit_receipt_righticon = 0x7f0a0278;
		public static int deposit_receipttxt = 0x7f0a0279;
		public static int deposit_requestcallbackbtn = 0x7f0a027a;
		public static int deposit_required_label = 0x7f0a027b;
		public static int deposit_scrolllayout = 0x7f0a027c;
		public static int deposit_seekbar = 0x7f0a027d;
		public static int deposit_toplayout = 0x7f0a027e;
		public static int deposit_uploadtxt = 0x7f0a027f;
		public static int deposit_whatyou_label = 0x7f0a0280;
		public static int deposit_youmust_label = 0x7f0a0281;
		public static int descpTxt = 0x7f0a0282;
		public static int descp_msg = 0x7f0a0283;
		public static int descriptionTextView = 0x7f0a0284;
		public static int detailBidAmount = 0x7f0a028a;
		public static int detail_btns_layout = 0x7f0a028b;
		public static int detail_curramt_txt = 0x7f0a028c;
		public static int detail_curramt_unit = 0x7f0a028d;
		public static int detail_currbids_txt = 0x7f0a028e;
		public static int detail_currentbid = 0x7f0a028f;
		public static int detail_currentprice = 0x7f0a0290;
		public static int detail_currentprice_layout = 0x7f0a0291;
		public static int detail_currprice_layout = 0x7f0a0292;
		public static int detail_divider = 0x7f0a0293;
		public static int detail_endtime = 0x7f0a0294;
		public static int detail_endtime_layout = 0x7f0a0295;
		public static int detail_item_details = 0x7f0a0296;
		public static int detail_itemdetails_layout = 0x7f0a0297;
		public static int detail_makebid_layout = 0x7f0a0298;
		public static int detail_minincre_layout = 0x7f0a0299;
		public static int detail_minincre_price = 0x7f0a029a;
		public static int detail_minincre_txt = 0x7f0a029b;
		public static int detail_noofbids_txt = 0x7f0a029c;
		public static int detail_option_txt = 0x7f0a029d;
		public static int detail_time_icon = 0x7f0a029e;
		public static int detail_timeend_txt = 0x7f0a029f;
		public static int detail_timeremaining = 0x7f0a02a0;
		public static int detail_timeremaining_txt = 0x7f0a02a1;
		public static int detailsColonTextView = 0x7f0a02a2;
		public static int detailsTextView = 0x7f0a02a3;
		public static int detailsTextViewValue = 0x7f0a02a4;
		public static int details_auction_auctiontxt = 0x7f0a02a5;
		public static int details_auction_date = 0x7f0a02a6;
		public static int details_auction_layout = 0x7f0a02a7;
		public static int details_auctionlocation_layout = 0x7f0a02a8;
		public static int details_bidnow_btn = 0x7f0a02a9;
		public static int details_car_year = 0x7f0a02aa;
		public static int details_image_txt = 0x7f0a02ab;
		public static int details_imgcount_txt = 0x7f0a02ac;
		public static int details_imgmaxcnt_txt = 0x7f0a02ad;
		public static int details_leftimg_icon = 0x7f0a02ae;
		public static int details_like_count = 0x7f0a02af;
		public static int details_like_icon = 0x7f0a02b0;
		public static int details_location_auctiontxt = 0x7f0a02b1;
		public static int details_location_layout = 0x7f0a02b2;
		public static int details_location_placename = 0x7f0a02b3;
		public static int details_location_viewonmap = 0x7f0a02b4;
		public static int details_long_plateimg = 0x7f0a02b5;
		public static int details_longplate_layout = 0x7f0a02b6;
		public static int details_mobileno_categorytxt = 0x7f0a02b7;
		public static int details_mobileno_imgStar = 0x7f0a02b8;
		public static int details_mobileno_layout = 0x7f0a02b9;
		public static int details_mobileno_txt = 0x7f0a02ba;
		public static int details_mobilestd_txt = 0x7f0a02bb;
		public static int details_name_title = 0x7f0a02bc;
		public static int details_numberplates_layout = 0x7f0a02bd;
		public static int details_of_txt = 0x7f0a02be;
		public static int details_option_row = 0x7f0a02bf;
		public static int details_options_layout = 0x7f0a02c0;
		public static int details_plates_layout = 0x7f0a02c1;
		public static int details_request_layout = 0x7f0a02c2;
		public static int details_requestdetails = 0x7f0a02c3;
		public static int details_rightimg_icon = 0x7f0a02c4;
		public static int details_saveimage_layout = 0x7f0a02c5;
		public static int details_share_layout = 0x7f0a02c6;
		public static int details_share_txt = 0x7f0a02c7;
		public static int details_small_plateimg = 0x7f0a02c8;
		public static int details_smallplate_layout = 0x7f0a02c9;
		public static int details_txtSmallPlateCode = 0x7f0a02ca;
		public static int details_txtSmallPlateNumber = 0x7f0a02cb;
		public static int details_viewoncar_txt = 0x7f0a02cc;
		public static int details_watch_txt = 0x7f0a02cd;
		public static int dialog_datepicker = 0x7f0a02cf;
		public static int dialog_listitem_counttxt = 0x7f0a02d0;
		public static int dialog_listitem_selectedimg = 0x7f0a02d1;
		public static int dialog_listitem_txt = 0x7f0a02d2;
		public static int directBuyTextView = 0x7f0a02d3;
		public static int directListMenuLLyt = 0x7f0a02d4;
		public static int directMoreLLyt = 0x7f0a02d5;
		public static int directMyCartImageView = 0x7f0a02d6;
		public static int directMyCartLLyt = 0x7f0a02d7;
		public static int directSaleTxt = 0x7f0a02d8;
		public static int directShareLLyt = 0x7f0a02d9;
		public static int directShareTextView = 0x7f0a02da;
		public static int directSideOptionLLyt = 0x7f0a02db;
		public static int directViewOnCarTextView = 0x7f0a02dc;
		public static int directViewOnCartLLyt = 0x7f0a02dd;
		public static int directionBtn = 0x7f0a02de;
		public static int directionToLocationRLyt = 0x7f0a02df;
		public static int directionTxt = 0x7f0a02e0;
		public static int directionicon = 0x7f0a02e1;
		public static int disableLayout = 0x7f0a02e3;
		public static int dismiss = 0x7f0a02e4;
		public static int divider = 0x7f0a02e6;
		public static int divider2 = 0x7f0a02e7;
		public static int divider3 = 0x7f0a02e8;
		public static int divider4 = 0x7f0a02e9;
		public static int dividerReply = 0x7f0a02ea;
		public static int documentBtn = 0x7f0a02eb;
		public static int documentDescpTxt = 0x7f0a02ec;
		public static int document_leftarrow_img = 0x7f0a02ed;
		public static int document_rightarrow_img = 0x7f0a02ee;
		public static int document_webview = 0x7f0a02ef;
		public static int documentsBtnLyt = 0x7f0a02f0;
		public static int documentslist_layout = 0x7f0a02f1;
		public static int dontMissoutTextView = 0x7f0a02f2;
		public static int downloadSOPButton = 0x7f0a02f3;
		public static int drawer_layout = 0x7f0a02f4;
		public static int driverDetailsTextView = 0x7f0a02f5;
		public static int driverEidTextView = 0x7f0a02f6;
		public static int driverLLyt = 0x7f0a02f7;
		public static int driverNameTextView = 0x7f0a02f8;
		public static int driverPhoneTextView = 0x7f0a02f9;
		public static int driverTextView = 0x7f0a02fa;
		public static int dummyTxt = 0x7f0a02fb;
		public static int eaBranchesTextView = 0x7f0a02fc;
		public static int eaLogoForWishList = 0x7f0a02fd;
		public static int editBtn = 0x7f0a02fe;
		public static int editImageView = 0x7f0a02ff;
		public static int editListItemLLyt = 0x7f0a0300;
		public static int editMenuRLyt = 0x7f0a0301;
		public static int editimage_bottomborder = 0x7f0a0304;
		public static int editimage_dummy = 0x7f0a0305;
		public static int editimage_image = 0x7f0a0306;
		public static int editimage_mask = 0x7f0a0307;
		public static int editimage_retakebtn = 0x7f0a0308;
		public static int editimage_rotatebtn = 0x7f0a0309;
		public static int editimage_topborder = 0x7f0a030a;
		public static int editimage_userbtn = 0x7f0a030b;
		public static int editprofile_mydocuments_row = 0x7f0a030c;
		public static int editprofile_mydocuments_txt = 0x7f0a030d;
		public static int editprofile_personalinfo_row = 0x7f0a030e;
		public static int editprofile_personalinfo_txt = 0x7f0a030f;
		public static int editprofile_trafficfile_row = 0x7f0a0310;
		public static int editprofile_trafficfile_txt = 0x7f0a0311;
		public static int edtMessageDetails = 0x7f0a0312;
		public static int edtMsgContent = 0x7f0a0313;
		public static int edtbidAmount = 0x7f0a0314;
		public static int emailTxt = 0x7f0a0315;
		public static int endTimeTxt = 0x7f0a0317;
		public static int endingLayout = 0x7f0a0319;
		public static int endingSortImageView = 0x7f0a031a;
		public static int endingTextView = 0x7f0a031b;
		public static int endsTextView = 0x7f0a031c;
		public static int englishButton = 0x7f0a031d;
		public static int enlargeImg = 0x7f0a031e;
		public static int enlargeLyt = 0x7f0a031f;
		public static int error_icon = 0x7f0a0322;
		public static int error_msg = 0x7f0a0323;
		public static int estimateTextView = 0x7f0a0324;
		public static int estimateTimeLLyt = 0x7f0a0325;
		public static int estimateValueTextView = 0x7f0a0326;
		public static int example_row_b_action_1 = 0x7f0a0327;
		public static int example_row_b_action_2 = 0x7f0a0328;
		public static int example_row_b_action_3 = 0x7f0a0329;
		public static int expandableListView = 0x7f0a032c;
		public static int expectedDeliveryDateTextView = 0x7f0a032e;
		public static int expectedDeliveryDateValueTextView = 0x7f0a032f;
		public static int extra_requiments = 0x7f0a0330;
		public static int faq_child_txt = 0x7f0a0331;
		public static int faq_expandable_listview = 0x7f0a0332;
		public static int faq_group_indicator = 0x7f0a0333;
		public static int faq_group_txt = 0x7f0a0334;
		public static int faq_icon = 0x7f0a0335;
		public static int faq_no_items = 0x7f0a0336;
		public static int faq_right_arrow = 0x7f0a0337;
		public static int faq_textview = 0x7f0a0338;
		public static int faq_types_layout = 0x7f0a0339;
		public static int fbImageView = 0x7f0a033b;
		public static int feesLLyt = 0x7f0a033c;
		public static int fifthTab = 0x7f0a033d;
		public static int filterImg = 0x7f0a0342;
		public static int filter_bedrooms_layout = 0x7f0a0343;
		public static int filter_bedrooms_spiner = 0x7f0a0344;
		public static int filter_bedrooms_txt = 0x7f0a0345;
		public static int filter_border = 0x7f0a0346;
		public static int filter_btns_layout = 0x7f0a0347;
		public static int filter_cancel_btn = 0x7f0a0348;
		public static int filter_location_et = 0x7f0a0349;
		public static int filter_location_layout = 0x7f0a034a;
		public static int filter_location_txt = 0x7f0a034b;
		public static int filter_maxaed_et = 0x7f0a034c;
		public static int filter_maxaed_layout = 0x7f0a034d;
		public static int filter_maxaed_txt = 0x7f0a034e;
		public static int filter_minaed_et = 0x7f0a034f;
		public static int filter_minaed_layout = 0x7f0a0350;
		public static int filter_minaed_txt = 0x7f0a0351;
		public static int filter_pricerange_layout = 0x7f0a0352;
		public static int filter_pricerange_seekbar = 0x7f0a0353;
		public static int filter_pricerange_txt = 0x7f0a0354;
		public static int filter_propertytype_layout = 0x7f0a0355;
	    public static int myprofile_incrctname_icon=0x7f0a0535;
		public static int myprofile_incrctname_layout=0x7f0a0536;
		public static int myprofile_incrctname_msg=0x7f0a0537;
		public static int myprofile_name_et=0x7f0a0538;
		public static int myprofile_name_layout=0x7f0a0539;
		public static int myprofile_name_tv=0x7f0a053a;
		public static int myprofile_name_txt=0x7f0a053b;
		public static int myprofile_nationality_layout=0x7f0a053c;
		public static int myprofile_nationality_spinner=0x7f0a053d;
		public static int myprofile_nationality_tv=0x7f0a053e;
		public static int myprofile_nationality_txt=0x7f0a053f;
		public static int myprofile_newemail_et=0x7f0a0540;
		public static int myprofile_newemail_layout=0x7f0a0541;
		public static int myprofile_newemail_txt=0x7f0a0542;
		public static int myprofile_phone_et=0x7f0a0543;
		public static int myprofile_phone_layout=0x7f0a0544;
		public static int myprofile_phone_tv=0x7f0a0545;
		public static int myprofile_phone_txt=0x7f0a0546;
		public static int myprofile_phoneadditional_et=0x7f0a0547;
		public static int myprofile_pobox_et=0x7f0a0548;
		public static int myprofile_pobox_layout=0x7f0a0549;
		public static int myprofile_pobox_tv=0x7f0a054a;
		public static int myprofile_pobox_txt=0x7f0a054b;
		public static int myprofile_removeadditionalphone_btn=0x7f0a054c;
		public static int myprofile_save_btn=0x7f0a054d;
		public static int myprofile_top_bar=0x7f0a054e;
		public static int myprofile_topbar_info_tv=0x7f0a054f;
		public static int myprofile_txtemailcontact_layout=0x7f0a0550;
		public static int myprofile_txtphonecontact_layout=0x7f0a0551;
		public static int myprofilemenu_addnewdoc_btn=0x7f0a0552;
		public static int myprofilemenu_changepwd_txt=0x7f0a0553;
		public static int myprofilemenu_commpref_txt=0x7f0a0554;
		public static int myprofilemenu_doc_txt=0x7f0a0555;
		public static int myprofilemenu_docs_layout=0x7f0a0556;
		public static int myprofilemenu_mydocs_txt=0x7f0a0557;
		public static int myprofilemenu_mypersonalinfo_txt=0x7f0a0558;
		public static int myprofilemenu_personalinfo_layout=0x7f0a0559;
		public static int myprofilemenu_personalinfo_txt=0x7f0a055a;
		public static int myprofilemenu_row_layout=0x7f0a055b;
		public static int myprofilemenu_trafficfileinfo_txt=0x7f0a055c;
		public static int mywon_status_layout=0x7f0a055d;
		public static int mywon_textview=0x7f0a055e;
		public static int nameTextView=0x7f0a055f;
		public static int nameTxt=0x7f0a0560;
		public static int navigation_drawer=0x7f0a0561;
		public static int nearestLandMarkEditText=0x7f0a0563;
		public static int newHomeTopBar=0x7f0a0566;
		public static int newTopBar=0x7f0a0567;
		public static int noItemsTextView=0x7f0a0568;
		public static int noauction_about_us=0x7f0a0569;
		public static int noauction_aboutus_layout=0x7f0a056a;
		public static int noauction_checkback_msg=0x7f0a056b;
		public static int noauction_fb=0x7f0a056c;
		public static int noauction_googleplus=0x7f0a056d;
		public static int noauction_instagram=0x7f0a056e;
		public static int noauction_register_alertbtn=0x7f0a056f;
		public static int noauction_register_alertlayout=0x7f0a0570;
		public static int noauction_request_alertlayout=0x7f0a0571;
		public static int noauction_request_btn=0x7f0a0572;
		public static int noauction_sorry_msg=0x7f0a0573;
		public static int noauction_twitter=0x7f0a0574;
		public static int noauction_youtube=0x7f0a0575;
		public static int nodata=0x7f0a0576;
		public static int nointernet_layout=0x7f0a0577;
		public static int noitems_msg=0x7f0a0578;
		public static int none=0x7f0a0579;
		public static int nonet_txt=0x7f0a057a;
		public static int notesEditText=0x7f0a057c;
		public static int notesTextView=0x7f0a057d;
		public static int numberTextView=0x7f0a0581;
		public static int offerTextView=0x7f0a0583;
		public static int officelocationBtn=0x7f0a0584;
		public static int ontactus_no_items=0x7f0a0586;
		public static int orderDateTextView=0x7f0a0588;
		public static int orderDateValueTextView=0x7f0a0589;
		public static int orderNumber=0x7f0a058a;
		public static int orderNumberTextView=0x7f0a058b;
		public static int orderNumberValueTextView=0x7f0a058c;
		public static int otherDepositeLimitTextView=0x7f0a058d;
		public static int otherDepositeTextView=0x7f0a058e;
		public static int otherDepositeTypeTextView=0x7f0a058f;
		public static int otherPercentageTextView=0x7f0a0590;
		public static int othersRLyt=0x7f0a0591;
		public static int ownerDetailsLLyt=0x7f0a0594;
		public static int ownerLLyt=0x7f0a0595;
		public static int ownerName=0x7f0a0596;
		public static int ownerNameTextView=0x7f0a0597;
		public static int ownerTextView=0x7f0a0598;
		public static int ownerTrafficColonTextView=0x7f0a0599;
		public static int ownerTrafficFileNumberTextView=0x7f0a059a;
		public static int ownerTrafficFileNumberTextViewValue=0x7f0a059b;
		public static int ownershipTextView=0x7f0a059c;
		public static int paddingLayout=0x7f0a059d;
		public static int paidAmountLabelTextView=0x7f0a059f;
		public static int paidAmountValueTextView=0x7f0a05a0;
		public static int partnerDetailsTextView=0x7f0a05a4;
		public static int partnerEmailTextView=0x7f0a05a5;
		public static int partnerTextView=0x7f0a05a6;
		public static int paybank_accname_lbl=0x7f0a05a7;
		public static int paybank_accname_txt=0x7f0a05a8;
		public static int paybank_bnkname_lbl=0x7f0a05a9;
		public static int paybank_bnkname_txt=0x7f0a05aa;
		public static int paybank_branchatm=0x7f0a05ab;
		public static int paybank_deposit=0x7f0a05ac;
		public static int paybank_email_layout=0x7f0a05ad;
		public static int paybank_iban_lbl=0x7f0a05ae;
		public static int paybank_iban_txt=0x7f0a05af;
		public static int paybank_lbl1=0x7f0a05b0;
		public static int paybank_lbl2=0x7f0a05b1;
		public static int paybank_sms_layout=0x7f0a05b2;
		public static int paybank_upload=0x7f0a05b3;
		public static int paycheque_calltxt=0x7f0a05b4;
		public static int paycheque_pleasevisit=0x7f0a05b5;
		public static int paymentConfirmationLayout=0x7f0a05b6;
		public static int paymentDateTextView=0x7f0a05b7;
		public static int paymentDateValueTextView=0x7f0a05b8;
		public static int paymentStatus=0x7f0a05b9;
		public static int paymentStatusDescription=0x7f0a05ba;
		public static int paymentStatusDescription2=0x7f0a05bb;
		public static int payment_confirmation=0x7f0a05bc;
		public static int personal_bidder_tv=0x7f0a05bd;
		public static int personal_btns_layout=0x7f0a05be;
		public static int personal_cancel_btn=0x7f0a05bf;
		public static int personal_edit_btn=0x7f0a05c0;
		public static int personal_profile_divider=0x7f0a05c1;
		public static int personal_profile_tv=0x7f0a05c2;
		public static int personal_save_btn=0x7f0a05c3;
		public static int personal_scrollview=0x7f0a05c4;
		public static int personal_topbar=0x7f0a05c5;
		public static int phoneNumberEditText=0x7f0a05c6;
		public static int phoneTxt=0x7f0a05c7;
		public static int phone_ar_tick=0x7f0a05c8;
		public static int photoAlbumTextView=0x7f0a05c9;
		public static int photoFrameLLyt=0x7f0a05ca;
		public static int pictureTextView=0x7f0a05cb;
		public static int planNameLLyt=0x7f0a05df;
		public static int plansDivider=0x7f0a05e0;
		public static int plansLLyt=0x7f0a05e1;
		public static int plans_options_layout=0x7f0a05e2;
		public static int plateCdnImageView=0x7f0a05e3;
		public static int plateCdnImageViewProgressAnimation=0x7f0a05e4;
		public static int plateCdnLyt=0x7f0a05e5;
		public static int plateCdnLytLong=0x7f0a05e6;
		public static int plateCdnLytShort=0x7f0a05e7;
		public static int plateImageView=0x7f0a05e8;
		public static int plateImageViewRLyt=0x7f0a05e9;
		public static int plateImgLyt=0x7f0a05ea;
		public static int plateLinearLayout=0x7f0a05eb;
		public static int plateLyt=0x7f0a05ec;
		public static int plateRLyt=0x7f0a05ed;
		public static int plateView=0x7f0a05ee;
		public static int plates_layout=0x7f0a05ef;
		public static int plus20TextView=0x7f0a05f0;
		public static int preRegisterButton=0x7f0a05f1;
		public static int prefferedTextViewArabic=0x7f0a05f3;
		public static int prefferedTextViewEnglish=0x7f0a05f4;
		public static int prevAuctionMsg=0x7f0a05f5;
		public static int prevAuctionMsgLayout=0x7f0a05f6;
		public static int previewImageView=0x7f0a05f7;
		public static int previousAuctionBtn=0x7f0a05f8;
		public static int previousAuctionBtnLayout=0x7f0a05f9;
		public static int previousAuctionMsg=0x7f0a05fa;
		public static int previousAuctionMsgLayout=0x7f0a05fb;
		public static int priceCartLLyt=0x7f0a05fc;
		public static int priceLayout=0x7f0a05fd;
		public static int priceLyt=0x7f0a05fe;
		public static int priceSortImageView=0x7f0a05ff;
		public static int priceTextView=0x7f0a0600;
		public static int priceTimeLLyt=0x7f0a0601;
		public static int priceTxt=0x7f0a0602;
		public static int price_txt=0x7f0a0603;
		public static int pricelayout=0x7f0a0604;
		public static int proceedPaymentButton=0x7f0a0605;
		public static int profileRLyt=0x7f0a0606;
		public static int progresslayout_frames=0x7f0a060a;
		public static int progresslayout_text=0x7f0a060b;
		public static int propertyDepositeLimitTextView=0x7f0a060c;
		public static int propertyDepositeTextView=0x7f0a060d;
		public static int propertyDepositeTypeTextView=0x7f0a060e;
		public static int propertyPercentageTextView=0x7f0a060f;
		public static int propertyRLyt=0x7f0a0610;
		public static int property_map_bottombar=0x7f0a0611;
		public static int property_map_currentlocaitonimg=0x7f0a0612;
		public static int property_map_directionicon=0x7f0a0613;
		public static int property_map_directiontxt=0x7f0a0614;
		public static int property_map_propertyaddress=0x7f0a0615;
		public static int property_map_propertyname=0x7f0a0616;
		public static int proxyBidDescptxt=0x7f0a0617;
		public static int proxyBidInfoIcon=0x7f0a0618;
		public static int proxyBidTxt=0x7f0a0619;
		public static int proxyCb=0x7f0a061a;
		public static int proxyCheckBox=0x7f0a061b;
		public static int proxyInfoPopup=0x7f0a061c;
		public static int proxyInfoTxtView=0x7f0a061d;
		public static int proxyTickImg=0x7f0a061e;
		public static int purchasesIdTextView=0x7f0a061f;
		public static int rakplate_layout=0x7f0a0621;
		public static int rakplate_number_layout=0x7f0a0622;
		public static int rangeLyt=0x7f0a0623;
		public static int realtabcontent=0x7f0a0624;
		public static int recentLyt=0x7f0a0625;
		public static int recover_call_img=0x7f0a0626;
		public static int recover_close_img=0x7f0a0627;
		public static int recover_contactsupport_btn=0x7f0a0628;
		public static int recover_contactus_layout=0x7f0a0629;
		public static int recover_email_img=0x7f0a062a;
		public static int recover_emailuname_et=0x7f0a062b;
		public static int recover_image=0x7f0a062c;
		public static int recover_incrct_icon=0x7f0a062d;
		public static int recover_incrct_layout=0x7f0a062e;
		public static int recover_incrct_msg=0x7f0a062f;
		public static int recover_infoHeader=0x7f0a0630;
		public static int recover_info_icon=0x7f0a0631;
		public static int recover_info_layout=0x7f0a0632;
		public static int recover_info_msg=0x7f0a0633;
		public static int recover_info_txt=0x7f0a0634;
		public static int recover_layout=0x7f0a0635;
		public static int recover_loginbtn=0x7f0a0636;
		public static int recover_reset_btn=0x7f0a0637;
		public static int recover_yourusernameemail_txt=0x7f0a0638;
		public static int redCircleOthersImageView=0x7f0a063a;
		public static int redCirclePropertyImageView=0x7f0a063b;
		public static int red_confirm_btn=0x7f0a063c;
		public static int red_edit_btn=0x7f0a063d;
		public static int red_edit_txt=0x7f0a063e;
		public static int refund_aed_lbl=0x7f0a063f;
		public static int refund_again=0x7f0a0640;
		public static int refund_amount=0x7f0a0641;
		public static int refund_available_lbl=0x7f0a0642;
		public static int refund_availablelbl=0x7f0a0643;
		public static int refund_availablevalue=0x7f0a0644;
		public static int refund_body_layout=0x7f0a0645;
		public static int refund_btn=0x7f0a0646;
		public static int refund_confirmlayout=0x7f0a0647;
		public static int refund_continue=0x7f0a0648;
		public static int refund_currentsecurity_lbl=0x7f0a0649;
		public static int refund_currentsecurity_value=0x7f0a064a;
		public static int refund_date=0x7f0a064b;
		public static int refund_depositrefund=0x7f0a064c;
		public static int refund_depositrefund_bidagain=0x7f0a064d;
		public static int refund_divider=0x7f0a064e;
		public static int refund_edit=0x7f0a064f;
		public static int refund_info=0x7f0a0650;
		public static int refund_info_icon=0x7f0a0651;
		public static int refund_info_layout=0x7f0a0652;
		public static int refund_inputlayout=0x7f0a0653;
		public static int refund_listview=0x7f0a0654;
		public static int refund_minimum_lbl=0x7f0a0655;
		public static int refund_nodeposit_btn=0x7f0a0656;
		public static int refund_nodeposit_info=0x7f0a0657;
		public static int refund_number=0x7f0a0658;
		public static int refund_price=0x7f0a0659;
		public static int refund_processbtn=0x7f0a065a;
		public static int refund_refund_inaed=0x7f0a065b;
		public static int refund_refund_lbl=0x7f0a065c;
		public static int refund_refund_value=0x7f0a065d;
		public static int refund_rowlayout=0x7f0a065e;
		public static int refund_thankyouinfo=0x7f0a065f;
		public static int refund_tlr1=0x7f0a0660;
		public static int refund_tlr2=0x7f0a0661;
		public static int refund_topbar=0x7f0a0662;
		public static int refund_totallayout=0x7f0a0663;
		public static int refund_totallbl=0x7f0a0664;
		public static int refund_totalvalue=0x7f0a0665;
		public static int refund_type=0x7f0a0666;
		public static int reg_btn_layout=0x7f0a0667;
		public static int reg_confirm_txt=0x7f0a0668;
		public static int reg_email_icon=0x7f0a0669;
		public static int reg_email_layout=0x7f0a066a;
		public static int reg_email_txt=0x7f0a066b;
		public static int reg_emailid=0x7f0a066c;
		public static int reg_fullname_icon=0x7f0a066d;
		public static int reg_fullname_layout=0x7f0a066e;
		public static int reg_fullname_txt=0x7f0a066f;
		public static int reg_fullnameuser_txt=0x7f0a0670;
		public static int reg_mobile_icon=0x7f0a0671;
		public static int reg_mobile_layout=0x7f0a0672;
		public static int reg_mobile_txt=0x7f0a0673;
		public static int reg_phonenum_txt=0x7f0a0674;
		public static int reg_pwd=0x7f0a0675;
		public static int reg_pwd_icon=0x7f0a0676;
		public static int reg_pwd_layout=0x7f0a0677;
		public static int reg_pwd_txt=0x7f0a0678;
		public static int reg_scrollview=0x7f0a0679;
		public static int reg_smsinfo_txt=0x7f0a067a;
		public static int reg_termsNconditions_tv=0x7f0a067b;
		public static int reg_usrname=0x7f0a067c;
		public static int reg_usrname_icon=0x7f0a067d;
		public static int reg_usrname_layout=0x7f0a067e;
		public static int reg_usrname_txt=0x7f0a067f;
		public static int register_btn=0x7f0a0680;
		public static int registration_bottom_layout=0x7f0a0681;
		public static int registration_email_et=0x7f0a0682;
		public static int registration_email_icon=0x7f0a0683;
		public static int registration_email_layout=0x7f0a0684;
		public static int registration_emailvertical_divider=0x7f0a0685;
		public static int registration_incrctemail_icon=0x7f0a0686;
		public static int registration_incrctemail_layout=0x7f0a0687;
		public static int registration_incrctemail_msg=0x7f0a0688;
		public static int registration_incrctname_icon=0x7f0a0689;
		public static int registration_incrctname_layout=0x7f0a068a;
		public static int registration_incrctname_msg=0x7f0a068b;
		public static int registration_incrctphone_icon=0x7f0a068c;
		public static int registration_incrctphone_layout=0x7f0a068d;
		public static int registration_incrctphone_msg=0x7f0a068e;
		public static int registration_incrctpwd_icon=0x7f0a068f;
		public static int registration_incrctpwd_layout=0x7f0a0690;
		public static int registration_incrctpwd_msg=0x7f0a0691;
		public static int registration_incrctretyepwd_icon=0x7f0a0692;
		public static int registration_incrctretyepwd_layout=0x7f0a0693;
		public static int registration_incrctretyepwd_msg=0x7f0a0694;
		public static int registration_incrctuname_icon=0x7f0a0695;
		public static int registration_incrctuname_msg=0x7f0a0696;
		public static int registration_incrctusername_layout=0x7f0a0697;
		public static int registration_joinmail_cbx=0x7f0a0698;
		public static int registration_joinmail_txt=0x7f0a0699;
		public static int registration_name_et=0x7f0a069a;
		public static int registration_name_layout=0x7f0a069b;
		public static int registration_phone_icon=0x7f0a069c;
		public static int registration_phone_layout=0x7f0a069d;
		public static int registration_phoneareacode_et=0x7f0a069e;
		public static int registration_phoneareacode_spinner=0x7f0a069f;
		public static int registration_phoneareavertical_divider=0x7f0a06a0;
		public static int registration_phonenumber_et=0x7f0a06a1;
		public static int registration_phonevertical_divider=0x7f0a06a2;
		public static int registration_pwd_et=0x7f0a06a3;
		public static int registration_pwd_icon=0x7f0a06a4;
		public static int registration_pwd_layout=0x7f0a06a5;
		public static int registration_pwd_strength=0x7f0a06a6;
		public static int registration_pwdvertical_divider=0x7f0a06a7;
		public static int registration_reg_btn=0x7f0a06a8;
		public static int registration_reset_tv=0x7f0a06a9;
		public static int registration_retypepwd_et=0x7f0a06aa;
		public static int registration_retypepwd_icon=0x7f0a06ab;
		public static int registration_retypepwd_layout=0x7f0a06ac;
		public static int registration_retypepwdvertical_divider=0x7f0a06ad;
		public static int registration_termsncond_cbx=0x7f0a06ae;
		public static int registration_termsncond_txt=0x7f0a06af;
		public static int registration_tnc_layout=0x7f0a06b0;
		public static int registration_txt=0x7f0a06b1;
		public static int registration_user_icon=0x7f0a06b2;
		public static int registration_username_et=0x7f0a06b3;
		public static int registration_username_icon=0x7f0a06b4;
		public static int registration_username_layout=0x7f0a06b5;
		public static int registration_usernamevertical_divider=0x7f0a06b6;
		public static int registration_vertical_divider=0x7f0a06b7;
		public static int relativeLayout1=0x7f0a06b8;
		public static int relativelayout_scroll_animation=0x7f0a06b9;
		public static int removePreviewImageView=0x7f0a06ba;
		public static int reqDetailBtn=0x7f0a06bb;
		public static int requestdialog_close_img=0x7f0a06bc;
		public static int requestplate_amt_info=0x7f0a06bd;
		public static int requestplate_amtmax_info=0x7f0a06be;
		public static int requestplate_header=0x7f0a06bf;
		public static int requestplate_layout=0x7f0a06c0;
		public static int requestplate_mainlayout=0x7f0a06c1;
		public static int requestplate_maxreq_info=0x7f0a06c2;
		public static int requestplate_remaining_info=0x7f0a06c3;
		public static int requestplate_reqinfo=0x7f0a06c4;
		public static int requestplate_reqnum_info=0x7f0a06c5;
		public static int requirements_icon=0x7f0a06c6;
		public static int requirements_idcopy_txt=0x7f0a06c7;
		public static int requirements_info_txt=0x7f0a06c8;
		public static int requirements_manager_txt=0x7f0a06c9;
		public static int requirements_passportcopy_txt=0x7f0a06ca;
		public static int requirements_photograph_txt=0x7f0a06cb;
		public static int reveal=0x7f0a06cc;
		public static int revover_info_layout=0x7f0a06cd;
		public static int right=0x7f0a06ce;
		public static int rightArrowImageView=0x7f0a06cf;
		public static int right_arrow_imageview=0x7f0a06d0;
		public static int saveLyt=0x7f0a06d7;
		public static int saveTxt=0x7f0a06d8;
		public static int scrollParent=0x7f0a06e0;
		public static int scrollTxtBody=0x7f0a06e1;
		public static int scrollView=0x7f0a06e2;
		public static int scrollView1=0x7f0a06e3;
		public static int scroll_to_top=0x7f0a06e4;
		public static int scrollview=0x7f0a06e6;
		public static int searchBarLayout=0x7f0a06e7;
		public static int search_bar_closeimg=0x7f0a06eb;
		public static int search_bar_edittext=0x7f0a06ec;
		public static int search_bar_layout=0x7f0a06ed;
		public static int search_btns_layout=0x7f0a06ee;
		public static int search_layout=0x7f0a06f3;
		public static int search_location_layout=0x7f0a06f4;
		public static int search_locationby_txt=0x7f0a06f5;
		public static int search_locationdesc_txt=0x7f0a06f6;
		public static int search_reset_btn=0x7f0a06f9;
		public static int search_resrt_btn=0x7f0a06fa;
		public static int search_searchrefine_btn=0x7f0a06fb;
		public static int search_type_layout=0x7f0a06fd;
		public static int search_type_txt=0x7f0a06fe;
		public static int search_typeby_txt=0x7f0a06ff;
		public static int search_typedesc_txt=0x7f0a0700;
		public static int search_types_layout=0x7f0a0701;
		public static int search_value_txt=0x7f0a0702;
		public static int search_vm_edittext=0x7f0a0703;
		public static int search_vmcarmaker_layout=0x7f0a0704;
		public static int search_vmcarmakerby_txt=0x7f0a0705;
		public static int search_vmcarmakerdesc_txt=0x7f0a0706;
		public static int search_vmcarmodels_layout=0x7f0a0707;
		public static int search_vmcarmodelsby_txt=0x7f0a0708;
		public static int search_vmcarmodelsdesc_txt=0x7f0a0709;
		public static int search_vmcartype_layout=0x7f0a070a;
		public static int search_vmcartypeby_txt=0x7f0a070b;
		public static int search_vmcartypedesc_txt=0x7f0a070c;
		public static int search_vmyears_layout=0x7f0a070d;
		public static int search_vmyearsby_txt=0x7f0a070e;
		public static int search_vmyearsdesc_txt=0x7f0a070f;
		public static int searchbar_closesearchbtn=0x7f0a0711;
		public static int searchbar_filter=0x7f0a0712;
		public static int searchbar_listinggroup=0x7f0a0713;
		public static int searchbar_mywon=0x7f0a0714;
		public static int searchbar_reset=0x7f0a0715;
		public static int searchbar_search=0x7f0a0716;
		public static int searchbar_searchbtn=0x7f0a0717;
		public static int searchbar_sortby=0x7f0a0718;
		public static int searchitem_divider=0x7f0a0719;
		public static int secondPlateImageView=0x7f0a071a;
	}

    public static final class menu {

        private menu() {}

        public static int edit_menu = 0x7f0e0000;

        public static int global = 0x7f0e0001;

        public static int listing_menu = 0x7f0e0002;

        public static int main_menu = 0x7f0e0003;

        public static int main_menu_with_refresh = 0x7f0e0004;

        public static int subactivities_menu = 0x7f0e0005;
    }

    public static final class raw {

        private raw() {}

        public static int radar_search = 0x7f0f0027;
    }

    public static final class string {

        private string() {}

        public static int action_bidlimit = 0x7f10001b;

        public static int action_checkout = 0x7f10001c;

        public static int action_filter = 0x7f10001d;

        public static int action_localization = 0x7f10001e;

        public static int action_mybids = 0x7f10001f;

        public static int action_refresh = 0x7f100020;

        public static int action_search = 0x7f100021;

        public static int action_settings = 0x7f100022;

        public static int app_name = 0x7f100024;

        public static int app_name_live = 0x7f100025;

        public static int app_name_staging = 0x7f100026;

        public static int banner_ad_unit_id = 0x7f100028;

        public static int com_crashlytics_android_build_id = 0x7f10002d;

        public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f10002e;

        public static int default_notification_channel_id = 0x7f100058;

        public static int default_web_client_id = 0x7f100059;

        public static int drawer_close = 0x7f10005b;

        public static int drawer_open = 0x7f10005c;

        public static int facebook_app_id = 0x7f10005f;

        public static int facebook_app_token = 0x7f100060;

        public static int fb_login_protocol_scheme = 0x7f100061;

        public static int firebase_database_url = 0x7f100063;

        public static int gcm_defaultSenderId = 0x7f100064;

        public static int gcm_senderId = 0x7f100065;

        public static int google_api_key = 0x7f100066;

        public static int google_app_id = 0x7f100067;

        public static int google_crash_reporting_api_key = 0x7f100068;

        public static int google_map_api_key = 0x7f100069;

        public static int google_storage_bucket = 0x7f10006a;

        public static int project_id = 0x7f10007c;

        public static int reset = 0x7f10007d;

        public static int searchnrefine = 0x7f100080;

        public static int termsnconditions = 0x7f100083;

        public static int viewoncar = 0x7f100084;

        public static int viewonmap = 0x7f100085;
    }

    public static final class style {

        private style() {}

        public static int ActionBarNoAnimTheme = 0x7f110000;

        public static int ActionBarTheme = 0x7f110001;

        public static int ActionBarThemeWithOverlay = 0x7f110002;

        public static int AppBaseTheme = 0x7f11000a;

        public static int ApplicationTheme = 0x7f11000b;

        public static int Bubble_TextAppearance_Dark = 0x7f1100c9;

        public static int Bubble_TextAppearance_Light = 0x7f1100ca;

        public static int ButtonStyle_Blue = 0x7f1100cb;

        public static int ButtonStyle_Dark_Grey = 0x7f1100cc;

        public static int ButtonStyle_EA_Black = 0x7f1100cd;

        public static int ButtonStyle_EA_Black_Min_Padding = 0x7f1100ce;

        public static int ButtonStyle_EA_Black_hollo = 0x7f1100cf;

        public static int ButtonStyle_EA_Grey_hollo = 0x7f1100d0;

        public static int ButtonStyle_EA_Red = 0x7f1100d1;

        public static int ButtonStyle_EA_Red_bottom_round = 0x7f1100d2;

        public static int ButtonStyle_EA_Red_rounded = 0x7f1100d3;

        public static int ButtonStyle_Grey = 0x7f1100d4;

        public static int ButtonStyle_Pale_Yellow = 0x7f1100d5;

        public static int ButtonStyle_Transparent_Grey = 0x7f1100d6;

        public static int ButtonStyle_Transparent_Grey_rounded = 0x7f1100d7;

        public static int ButtonStyle_Transparent_red_rounded = 0x7f1100d8;

        public static int ClusterIcon_TextAppearance = 0x7f1100dc;

        public static int DialogAnimation = 0x7f1100dd;

        public static int EAActionBar = 0x7f1100de;

        public static int EAActionBarTitleText = 0x7f1100df;

        public static int EAActionButtonStyle = 0x7f1100e0;

        public static int EADialog = 0x7f1100e1;

        public static int EADialogActivity = 0x7f1100e2;

        public static int EADialogActivityBaseTheme = 0x7f1100e3;

        public static int EAShareDialog = 0x7f1100e4;

        public static int HomeActionBarThemeWithOverlay = 0x7f1100e5;

        public static int MyActionBarTabText = 0x7f1100f4;

        public static int NoActionBarTheme = 0x7f1100f5;

        public static int NoActionBar_Transparent_Theme = 0x7f1100f6;

        public static int TextStyle_4_5_DarkGrey = 0x7f11016f;

        public static int TransparentTheme = 0x7f1101b8;

        public static int Theme_Dialog_Translucent = 0x7f1101b7;

        public static int Theme_Transparent = 0x7f1101a1;

        public static int Widget_Spinner = 0x7f110232;
    }

    public static final class styleable {

        private styleable() {}

        public static int[] AutofitTextView = { 0x7f0401b9, 0x7f0401d1, 0x7f0401f3 };

        public static int AutofitTextView_minTextSize = 0;

        public static int AutofitTextView_precision = 1;

        public static int AutofitTextView_sizeToFit = 2;

        public static int[] CustomLinearLayout = { 0x7f040002, 0x7f04027c };

        public static int[] ExpandableLayout = { 0x7f040110, 0x7f040111, 0x7f040112, 0x7f040113, 0x7f040114 };

        public static int CustomLinearLayout_RTL = 0;

        public static int CustomLinearLayout_valueColor = 1;

        public static int ExpandableLayout_exl_collapseHeight = 0;

        public static int ExpandableLayout_exl_collapsePadding = 1;

        public static int ExpandableLayout_exl_collapseTargetId = 2;

        public static int ExpandableLayout_exl_duration = 3;

        public static int ExpandableLayout_exl_expanded = 4;

        public static int[] IQProgressDialog = { 0x7f040000, 0x7f040001 };

        public static int IQProgressDialog_IQProgressDrawable = 0;

        public static int IQProgressDialog_IQProgressText = 1;

        public static int[] SwipeListView = { 0x7f04020d, 0x7f04020e, 0x7f04020f, 0x7f040210,
                0x7f040211, 0x7f040212, 0x7f040213, 0x7f040214, 0x7f040215, 0x7f040216,
                0x7f040217, 0x7f040218 };

        public static int SwipeListView_swipeActionLeft = 0;

        public static int SwipeListView_swipeActionRight = 1;

        public static int SwipeListView_swipeAnimationTime = 2;

        public static int SwipeListView_swipeBackView = 3;

        public static int SwipeListView_swipeCloseAllItemsWhenMoveList = 4;

        public static int SwipeListView_swipeDrawableChecked = 5;

        public static int SwipeListView_swipeDrawableUnchecked = 6;

        public static int SwipeListView_swipeFrontView = 7;

        public static int SwipeListView_swipeMode = 8;

        public static int SwipeListView_swipeOffsetLeft = 9;

        public static int SwipeListView_swipeOffsetRight = 10;

        public static int SwipeListView_swipeOpenOnLongPress = 11;
    }

    public static final class xml {

        private xml() {}

        public static int analytics = 0x7f130000;

        public static int file_paths = 0x7f130001;
    }
}
