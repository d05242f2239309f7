/*
 * Holds the integer IDs of color resources, each a public static final int with its decimal value
 * repeated in the comment above it. Every ID starts with 0x7f and the type byte 0x06, and the low
 * 16 bits are the entry index. Code resolves an ID to a real color through Resources.getColor or a
 * color-state-list lookup, so this class holds only handles and no color values. Because the
 * fields are compile-time constants, the compiler inlines them into the classes that reference
 * them.
 */
package cn.zallelio.qdmedical160;

/**
 * An ID here is not an ARGB value. For example, passing white (0x7f060005) straight to a method
 * that takes a color int would draw whatever color that bit pattern encodes. Resolve the ID first.
 * Declaration order is not ID order: line is declared before wanshan_color yet holds 0x7f060017
 * against 0x7f060016, and the three munion_error_ entries run 0x42, 0x41, 0x40 as written. As a
 * decimal check for line: 0x7f000000 is 2130706432, plus 0x060000 (393216), plus 0x17 (23), gives
 * 2131099671.
 */
public final class R$color {
	/* transparent=2131099648
	 */
	public static final int transparent=0x7f060000;
	/* real_black=2131099649
	 */
	public static final int real_black=0x7f060001;
	/* black=2131099650
	 */
	public static final int black=0x7f060002;
	/* black_2=2131099651
	 */
	public static final int black_2=0x7f060003;
	/* black_3=2131099652
	 */
	public static final int black_3=0x7f060004;
	/* white=2131099653
	 */
	public static final int white=0x7f060005;
	/* green=2131099654
	 */
	public static final int green=0x7f060006;
	/* blue=2131099655
	 */
	public static final int blue=0x7f060007;
	/* blue_tip=2131099656
	 */
	public static final int blue_tip=0x7f060008;
	/* gray=2131099657
	 */
	public static final int gray=0x7f060009;
	/* button=2131099658
	 */
	public static final int button=0x7f06000a;
	/* alpha_00=2131099659
	 */
	public static final int alpha_00=0x7f06000b;
	/* orange=2131099660
	 */
	public static final int orange=0x7f06000c;
	/* orange_price=2131099661
	 */
	public static final int orange_price=0x7f06000d;
	/* bg_color=2131099662
	 */
	public static final int bg_color=0x7f06000e;
	/* gold=2131099663
	 */
	public static final int gold=0x7f06000f;
	/* tab_main_selected=2131099664
	 */
	public static final int tab_main_selected=0x7f060010;
	/* tab_main_normal=2131099665
	 */
	public static final int tab_main_normal=0x7f060011;
	/* text_name=2131099666
	 */
	public static final int text_name=0x7f060012;
	/* main_bule=2131099667
	 */
	public static final int main_bule=0x7f060013;
	/* main_gray=2131099668
	 */
	public static final int main_gray=0x7f060014;
	/* main_bg=2131099669
	 */
	public static final int main_bg=0x7f060015;
	/* line=2131099671
	 */
	public static final int line=0x7f060017;
	/* wanshan_color=2131099670
	 */
	public static final int wanshan_color=0x7f060016;
	/* red=2131099672
	 */
	public static final int red=0x7f060018;
	/* top_color=2131099673
	 */
	public static final int top_color=0x7f060019;
	/* zi=2131099674
	 */
	public static final int zi=0x7f06001a;
	/* search_tab_color=2131099675
	 */
	public static final int search_tab_color=0x7f06001b;
	/* progressbar_startColor=2131099676
	 */
	public static final int progressbar_startColor=0x7f06001c;
	/* progressbar_centerColor=2131099677
	 */
	public static final int progressbar_centerColor=0x7f06001d;
	/* progressbar_endColor=2131099678
	 */
	public static final int progressbar_endColor=0x7f06001e;
	/* line_gray=2131099679
	 */
	public static final int line_gray=0x7f06001f;
	/* alpha_black=2131099680
	 */
	public static final int alpha_black=0x7f060020;
	/* veryLightGrey=2131099686
	 */
	public static final int veryLightGrey=0x7f060026;
	/* thirty_transparent_black=2131099685
	 */
	public static final int thirty_transparent_black=0x7f060025;
	/* order_state_1=2131099681
	 */
	public static final int order_state_1=0x7f060021;
	/* order_state_2=2131099682
	 */
	public static final int order_state_2=0x7f060022;
	/* order_state_3=2131099683
	 */
	public static final int order_state_3=0x7f060023;
	/* order_state_4=2131099684
	 */
	public static final int order_state_4=0x7f060024;
	/* about_policy_txt_color=2131099687
	 */
	public static final int about_policy_txt_color=0x7f060027;
	/* background_tab_pressed=2131099688
	 */
	public static final int background_tab_pressed=0x7f060028;
	/* transp=2131099689
	 */
	public static final int transp=0x7f060029;
	/* background_tab=2131099690
	 */
	public static final int background_tab=0x7f06002a;
	/* text_gray_color=2131099691
	 */
	public static final int text_gray_color=0x7f06002b;
	/* text_black_color=2131099692
	 */
	public static final int text_black_color=0x7f06002c;
	/* text_empty_color=2131099693
	 */
	public static final int text_empty_color=0x7f06002d;
	/* text_verification_color=2131099694
	 */
	public static final int text_verification_color=0x7f06002e;
	/* btn_get_verification_color=2131099695
	 */
	public static final int btn_get_verification_color=0x7f06002f;
	/* munion_banner_background=2131099696
	 */
	public static final int munion_banner_background=0x7f060030;
	/* munion_fav_banner_background=2131099697
	 */
	public static final int munion_fav_banner_background=0x7f060031;
	/* munion_gray=2131099698
	 */
	public static final int munion_gray=0x7f060032;
	/* munion_paint_color_green=2131099699
	 */
	public static final int munion_paint_color_green=0x7f060033;
	/* munion_paint_color_red=2131099700
	 */
	public static final int munion_paint_color_red=0x7f060034;
	/* munion_pattern_title_color_green=2131099701
	 */
	public static final int munion_pattern_title_color_green=0x7f060035;
	/* munion_pattern_title_color_red=2131099702
	 */
	public static final int munion_pattern_title_color_red=0x7f060036;
	/* munion_pattern_title_color_gray=2131099703
	 */
	public static final int munion_pattern_title_color_gray=0x7f060037;
	/* munion_price_color=2131099704
	 */
	public static final int munion_price_color=0x7f060038;
	/* munion_price_color_header=2131099705
	 */
	public static final int munion_price_color_header=0x7f060039;
	/* munion_title_bar_color=2131099706
	 */
	public static final int munion_title_bar_color=0x7f06003a;
	/* munion_color_text_selected=2131099707
	 */
	public static final int munion_color_text_selected=0x7f06003b;
	/* munion_color_text_normal=2131099708
	 */
	public static final int munion_color_text_normal=0x7f06003c;
	/* munion_black=2131099709
	 */
	public static final int munion_black=0x7f06003d;
	/* munion_color_bottom_bar_text_normal=2131099710
	 */
	public static final int munion_color_bottom_bar_text_normal=0x7f06003e;
	/* munion_color_bottom_bar_text_selected=2131099711
	 */
	public static final int munion_color_bottom_bar_text_selected=0x7f06003f;
	/* munion_error_btn_normal=2131099714
	 */
	public static final int munion_error_btn_normal=0x7f060042;
	/* munion_error_subtitle=2131099713
	 */
	public static final int munion_error_subtitle=0x7f060041;
	/* munion_error_title=2131099712
	 */
	public static final int munion_error_title=0x7f060040;
	/* munion_error_btn_background_click=2131099715
	 */
	public static final int munion_error_btn_background_click=0x7f060043;
	/* munion_error_btn_stroke=2131099716
	 */
	public static final int munion_error_btn_stroke=0x7f060044;
	/* munion_actionbar_bg=2131099717
	 */
	public static final int munion_actionbar_bg=0x7f060045;
	/* munion_actionbar_text_color=2131099718
	 */
	public static final int munion_actionbar_text_color=0x7f060046;
	/* munion_myunion_username_color=2131099719
	 */
	public static final int munion_myunion_username_color=0x7f060047;
	/* munion_myunion_logout_color=2131099720
	 */
	public static final int munion_myunion_logout_color=0x7f060048;
	/* munion_myunion_logout_press_color=2131099721
	 */
	public static final int munion_myunion_logout_press_color=0x7f060049;
	/* munion_bottom_bar_line_color=2131099722
	 */
	public static final int munion_bottom_bar_line_color=0x7f06004a;
	/* munion_sync_switch_button_background_checked=2131099723
	 */
	public static final int munion_sync_switch_button_background_checked=0x7f06004b;
	/* munion_sync_switch_button_background_unchecked=2131099724
	 */
	public static final int munion_sync_switch_button_background_unchecked=0x7f06004c;
	/* munion_sync_switch_button_text_checked=2131099725
	 */
	public static final int munion_sync_switch_button_text_checked=0x7f06004d;
	/* munion_sync_switch_button_text_unchecked=2131099726
	 */
	public static final int munion_sync_switch_button_text_unchecked=0x7f06004e;
	/* munion_bottom_bar_background=2131099727
	 */
	public static final int munion_bottom_bar_background=0x7f06004f;
	/* munion_slide_delete_click_background=2131099728
	 */
	public static final int munion_slide_delete_click_background=0x7f060050;
	/* munion_slide_delete_normal_background=2131099729
	 */
	public static final int munion_slide_delete_normal_background=0x7f060051;
	/* munion_slide_undo_normal_background=2131099730
	 */
	public static final int munion_slide_undo_normal_background=0x7f060052;
	/* munion_slide_undo_click_background=2131099731
	 */
	public static final int munion_slide_undo_click_background=0x7f060053;
	/* munion_slide_undo_text_color=2131099732
	 */
	public static final int munion_slide_undo_text_color=0x7f060054;
	/* munion_bottom_button_sync_start_click=2131099733
	 */
	public static final int munion_bottom_button_sync_start_click=0x7f060055;
	/* munion_botton_button_sync_start_normal=2131099734
	 */
	public static final int munion_botton_button_sync_start_normal=0x7f060056;
	/* munion_indicator_background=2131099735
	 */
	public static final int munion_indicator_background=0x7f060057;
	/* munion_indicator_text_color=2131099736
	 */
	public static final int munion_indicator_text_color=0x7f060058;
	/* munion_indicator_text_color_selected=2131099737
	 */
	public static final int munion_indicator_text_color_selected=0x7f060059;
	/* segment_color_selector=2131099738
	 */
	public static final int segment_color_selector=0x7f06005a;
	/* tab_main_text=2131099739
	 */
	public static final int tab_main_text=0x7f06005b;
	/* text_color=2131099740
	 */
	public static final int text_color=0x7f06005c;
	/* text_color_blue=2131099741
	 */
	public static final int text_color_blue=0x7f06005d;
	/* text_color_login=2131099742
	 */
	public static final int text_color_login=0x7f06005e;
}
