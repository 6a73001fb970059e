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
}
