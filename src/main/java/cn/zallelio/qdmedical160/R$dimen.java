/*
 * Holds the integer IDs of dimension resources, each a public static final int with its decimal
 * value repeated in the comment above it. Every ID shares 0x7f and the type byte 0x07, with the
 * entry index in the low 16 bits. The sizes themselves live in the resource tables and are looked
 * up by these IDs, so one ID can yield different pixel counts on screens of different density. The
 * fields are compile-time constants, so classes that use them carry copies that only change when
 * recompiled.
 */
package cn.zallelio.qdmedical160;

/**
 * These IDs are not sizes. Resources.getDimension returns the size in pixels as a float,
 * getDimensionPixelSize rounds it to an int that is at least one for a nonzero size, and
 * getDimensionPixelOffset truncates it. Choose the method by whether fractions or rounding matter.
 * Declaration order is not ID order: munion_label_bottom_bar_delete_width (0x7f07003c) comes
 * before its height (0x7f07003b). Decimal check for activity_horizontal_margin: 0x7f000000 is
 * 2130706432, and 0x070000 adds 458752, giving 2131165184. Adding 0x77 (119) gives 2131165303 for
 * um_cm_actionbar_button_item_width.
 */
public final class R$dimen {
	/* activity_horizontal_margin=2131165184
	 */
	public static final int activity_horizontal_margin=0x7f070000;
	/* activity_vertical_margin=2131165185
	 */
	public static final int activity_vertical_margin=0x7f070001;
	/* tab_height=2131165186
	 */
	public static final int tab_height=0x7f070002;
	/* tab_img_width=2131165187
	 */
	public static final int tab_img_width=0x7f070003;
	/* tab_img_width_2=2131165188
	 */
	public static final int tab_img_width_2=0x7f070004;
	/* top_height=2131165189
	 */
	public static final int top_height=0x7f070005;
	/* btn_height_long=2131165190
	 */
	public static final int btn_height_long=0x7f070006;
	/* dialog_msg_size=2131165191
	 */
	public static final int dialog_msg_size=0x7f070007;
	/* line_height=2131165192
	 */
	public static final int line_height=0x7f070008;
	/* msg_detail_list_item_head=2131165193
	 */
	public static final int msg_detail_list_item_head=0x7f070009;
	/* half_dip=2131165194
	 */
	public static final int half_dip=0x7f07000a;
	/* munion_activity_horizontal_margin=2131165195
	 */
	public static final int munion_activity_horizontal_margin=0x7f07000b;
	/* munion_activity_vertical_margin=2131165196
	 */
	public static final int munion_activity_vertical_margin=0x7f07000c;
	/* munion_actionbar_height=2131165197
	 */
	public static final int munion_actionbar_height=0x7f07000d;
	/* munion_actionbar_item_height=2131165198
	 */
	public static final int munion_actionbar_item_height=0x7f07000e;
	/* munion_actionbar_item_width=2131165199
	 */
	public static final int munion_actionbar_item_width=0x7f07000f;
	/* munion_actionbar_button_item_width=2131165200
	 */
	public static final int munion_actionbar_button_item_width=0x7f070010;
	/* munion_actionbar_progress_width=2131165201
	 */
	public static final int munion_actionbar_progress_width=0x7f070011;
	/* munion_actionbar_more_padding=2131165202
	 */
	public static final int munion_actionbar_more_padding=0x7f070012;
	/* munion_actionbar_more_item_height=2131165203
	 */
	public static final int munion_actionbar_more_item_height=0x7f070013;
	/* munion_actionbar_more_textsize=2131165204
	 */
	public static final int munion_actionbar_more_textsize=0x7f070014;
	/* munion_actionbar_more_item_width=2131165205
	 */
	public static final int munion_actionbar_more_item_width=0x7f070015;
	/* munion_bottom_banner_height=2131165206
	 */
	public static final int munion_bottom_banner_height=0x7f070016;
	/* munion_bottom_goods_detail_banner_height=2131165207
	 */
	public static final int munion_bottom_goods_detail_banner_height=0x7f070017;
	/* munion_bottom_goods_detail_banner_left_margin=2131165208
	 */
	public static final int munion_bottom_goods_detail_banner_left_margin=0x7f070018;
	/* munion_bottom_goods_detail_banner_bottom_margin=2131165209
	 */
	public static final int munion_bottom_goods_detail_banner_bottom_margin=0x7f070019;
	/* munion_bottom_goods_detail_banner_right_margin=2131165210
	 */
	public static final int munion_bottom_goods_detail_banner_right_margin=0x7f07001a;
	/* munion_bottom_goods_bottom_bar_icon_height=2131165211
	 */
	public static final int munion_bottom_goods_bottom_bar_icon_height=0x7f07001b;
	/* munion_bottom_goods_bottom_bar_icon_width=2131165212
	 */
	public static final int munion_bottom_goods_bottom_bar_icon_width=0x7f07001c;
	/* munion_bottom_goods_webview_margin_bottom=2131165213
	 */
	public static final int munion_bottom_goods_webview_margin_bottom=0x7f07001d;
	/* munion_bottom_goods_bottom_bar_icon_padding=2131165214
	 */
	public static final int munion_bottom_goods_bottom_bar_icon_padding=0x7f07001e;
	/* munion_label_list_image_height=2131165215
	 */
	public static final int munion_label_list_image_height=0x7f07001f;
	/* munion_label_list_image_width=2131165216
	 */
	public static final int munion_label_list_image_width=0x7f070020;
	/* munion_label_list_image_margin_top=2131165217
	 */
	public static final int munion_label_list_image_margin_top=0x7f070021;
	/* munion_label_list_item_padding=2131165218
	 */
	public static final int munion_label_list_item_padding=0x7f070022;
	/* munion_label_list_item_padding_left=2131165219
	 */
	public static final int munion_label_list_item_padding_left=0x7f070023;
	/* munion_label_list_item_padding_bottom=2131165220
	 */
	public static final int munion_label_list_item_padding_bottom=0x7f070024;
	/* munion_label_list_item_right_content_padding_top=2131165221
	 */
	public static final int munion_label_list_item_right_content_padding_top=0x7f070025;
	/* munion_label_list_item_title_padding_top=2131165222
	 */
	public static final int munion_label_list_item_title_padding_top=0x7f070026;
	/* munion_label_list_item_title_padding_right=2131165223
	 */
	public static final int munion_label_list_item_title_padding_right=0x7f070027;
	/* munion_label_list_item_text_size_title=2131165224
	 */
	public static final int munion_label_list_item_text_size_title=0x7f070028;
	/* munion_label_list_item_text_size_price=2131165225
	 */
	public static final int munion_label_list_item_text_size_price=0x7f070029;
	/* munion_label_list_item_text_size_button=2131165226
	 */
	public static final int munion_label_list_item_text_size_button=0x7f07002a;
	/* munion_label_list_item_text_size_past_due=2131165227
	 */
	public static final int munion_label_list_item_text_size_past_due=0x7f07002b;
	/* munion_label_switch_button_text_size=2131165228
	 */
	public static final int munion_label_switch_button_text_size=0x7f07002c;
	/* munion_label_switch_button_margin_left=2131165229
	 */
	public static final int munion_label_switch_button_margin_left=0x7f07002d;
	/* munion_label_switch_button_margin_right=2131165230
	 */
	public static final int munion_label_switch_button_margin_right=0x7f07002e;
	/* munion_label_switch_button_margin_top=2131165231
	 */
	public static final int munion_label_switch_button_margin_top=0x7f07002f;
	/* munion_label_switch_button_margin_bottom=2131165232
	 */
	public static final int munion_label_switch_button_margin_bottom=0x7f070030;
	/* munion_label_radio_button_pading_left=2131165233
	 */
	public static final int munion_label_radio_button_pading_left=0x7f070031;
	/* munion_label_radio_button_pading_right=2131165234
	 */
	public static final int munion_label_radio_button_pading_right=0x7f070032;
	/* munion_label_radio_button_pading_top=2131165235
	 */
	public static final int munion_label_radio_button_pading_top=0x7f070033;
	/* munion_label_radio_button_pading_bottom=2131165236
	 */
	public static final int munion_label_radio_button_pading_bottom=0x7f070034;
	/* munion_label_radio_button_margin_top=2131165237
	 */
	public static final int munion_label_radio_button_margin_top=0x7f070035;
	/* munion_label_radio_button_margin_bottom=2131165238
	 */
	public static final int munion_label_radio_button_margin_bottom=0x7f070036;
	/* munion_label_subtitle_height=2131165239
	 */
	public static final int munion_label_subtitle_height=0x7f070037;
	/* munion_label_subtitle_text_size=2131165240
	 */
	public static final int munion_label_subtitle_text_size=0x7f070038;
	/* munion_label_radio_button_width=2131165241
	 */
	public static final int munion_label_radio_button_width=0x7f070039;
	/* munion_label_radio_button_height=2131165242
	 */
	public static final int munion_label_radio_button_height=0x7f07003a;
	/* munion_label_bottom_bar_delete_width=2131165244
	 */
	public static final int munion_label_bottom_bar_delete_width=0x7f07003c;
	/* munion_label_bottom_bar_delete_height=2131165243
	 */
	public static final int munion_label_bottom_bar_delete_height=0x7f07003b;
	/* munion_label_bottom_bar_delete_margin_right=2131165245
	 */
	public static final int munion_label_bottom_bar_delete_margin_right=0x7f07003d;
	/* munion_label_bottom_bar_sync_height=2131165246
	 */
	public static final int munion_label_bottom_bar_sync_height=0x7f07003e;
	/* munion_label_bottom_bar_sync_width=2131165247
	 */
	public static final int munion_label_bottom_bar_sync_width=0x7f07003f;
	/* munion_label_bottom_bar_sync_padding_left=2131165248
	 */
	public static final int munion_label_bottom_bar_sync_padding_left=0x7f070040;
	/* munion_label_bottom_bar_sync_padding_right=2131165249
	 */
	public static final int munion_label_bottom_bar_sync_padding_right=0x7f070041;
	/* munion_label_bottom_bar_sync_margin_right=2131165250
	 */
	public static final int munion_label_bottom_bar_sync_margin_right=0x7f070042;
	/* munion_label_bottom_bar_sync_text_size=2131165251
	 */
	public static final int munion_label_bottom_bar_sync_text_size=0x7f070043;
	/* munion_label_bottom_bar_icon_height=2131165252
	 */
	public static final int munion_label_bottom_bar_icon_height=0x7f070044;
	/* munion_label_bottom_bar_icon_width=2131165253
	 */
	public static final int munion_label_bottom_bar_icon_width=0x7f070045;
	/* munion_label_slide_delete_text_size=2131165254
	 */
	public static final int munion_label_slide_delete_text_size=0x7f070046;
	/* munion_label_slide_delete_margin_top=2131165255
	 */
	public static final int munion_label_slide_delete_margin_top=0x7f070047;
	/* munion_label_list_height=2131165256
	 */
	public static final int munion_label_list_height=0x7f070048;
	/* munion_label_list_undo_height=2131165257
	 */
	public static final int munion_label_list_undo_height=0x7f070049;
	/* munion_label_list_divider_height=2131165258
	 */
	public static final int munion_label_list_divider_height=0x7f07004a;
	/* munion_label_bottom_bar_delete_start_width=2131165259
	 */
	public static final int munion_label_bottom_bar_delete_start_width=0x7f07004b;
	/* munion_label_bottom_bar_delete_start_height=2131165260
	 */
	public static final int munion_label_bottom_bar_delete_start_height=0x7f07004c;
	/* munion_label_bottom_bar_select_margin_left=2131165261
	 */
	public static final int munion_label_bottom_bar_select_margin_left=0x7f07004d;
	/* munion_label_bottom_bar_select_width=2131165262
	 */
	public static final int munion_label_bottom_bar_select_width=0x7f07004e;
	/* munion_label_bottom_bar_select_height=2131165263
	 */
	public static final int munion_label_bottom_bar_select_height=0x7f07004f;
	/* munion_label_bottom_bar_sync_start_width=2131165264
	 */
	public static final int munion_label_bottom_bar_sync_start_width=0x7f070050;
	/* munion_label_bottom_bar_sync_start_height=2131165265
	 */
	public static final int munion_label_bottom_bar_sync_start_height=0x7f070051;
	/* munion_label_bottom_bar_sync_start_margin_right=2131165266
	 */
	public static final int munion_label_bottom_bar_sync_start_margin_right=0x7f070052;
	/* munion_label_list_sync_list_no_login_error_title_height=2131165267
	 */
	public static final int munion_label_list_sync_list_no_login_error_title_height=0x7f070053;
	/* munion_label_list_sync_list_no_login_error_title_text_size=2131165268
	 */
	public static final int munion_label_list_sync_list_no_login_error_title_text_size=0x7f070054;
	/* munion_label_list_sync_list_no_login_error_sub_title_text_size=2131165269
	 */
	public static final int munion_label_list_sync_list_no_login_error_sub_title_text_size=0x7f070055;
	/* munion_label_list_footer_view_height=2131165270
	 */
	public static final int munion_label_list_footer_view_height=0x7f070056;
	/* munion_label_error_margin_top=2131165271
	 */
	public static final int munion_label_error_margin_top=0x7f070057;
	/* munion_label_error_margin_bottom=2131165272
	 */
	public static final int munion_label_error_margin_bottom=0x7f070058;
	/* munion_label_botton_select_all_margin_right=2131165273
	 */
	public static final int munion_label_botton_select_all_margin_right=0x7f070059;
	/* munion_pattern_top_text_size=2131165274
	 */
	public static final int munion_pattern_top_text_size=0x7f07005a;
	/* munion_pattern_top_text_margin_top=2131165275
	 */
	public static final int munion_pattern_top_text_margin_top=0x7f07005b;
	/* munion_pattern_view_magin_top=2131165276
	 */
	public static final int munion_pattern_view_magin_top=0x7f07005c;
	/* munion_pattern_button_text_size=2131165277
	 */
	public static final int munion_pattern_button_text_size=0x7f07005d;
	/* munion_pattern_button_margin_top=2131165278
	 */
	public static final int munion_pattern_button_margin_top=0x7f07005e;
	/* munion_pattern_button_margin_left=2131165279
	 */
	public static final int munion_pattern_button_margin_left=0x7f07005f;
	/* munion_error_title_text_size=2131165280
	 */
	public static final int munion_error_title_text_size=0x7f070060;
	/* munion_error_subtitle_text_size=2131165281
	 */
	public static final int munion_error_subtitle_text_size=0x7f070061;
	/* munion_error_subtitle_margin_top=2131165283
	 */
	public static final int munion_error_subtitle_margin_top=0x7f070063;
	/* munion_error_btn_text_size=2131165282
	 */
	public static final int munion_error_btn_text_size=0x7f070062;
	/* munion_error_btn_margin_top=2131165284
	 */
	public static final int munion_error_btn_margin_top=0x7f070064;
	/* munion_error_btn_height=2131165285
	 */
	public static final int munion_error_btn_height=0x7f070065;
	/* munion_error_btn_width=2131165286
	 */
	public static final int munion_error_btn_width=0x7f070066;
	/* munion_error_label_list_margin_top=2131165287
	 */
	public static final int munion_error_label_list_margin_top=0x7f070067;
	/* munion_default_image_size=2131165288
	 */
	public static final int munion_default_image_size=0x7f070068;
	/* munion_search_edit_height=2131165289
	 */
	public static final int munion_search_edit_height=0x7f070069;
	/* munion_mymunion_user_icon_margin_top_has_jifenbao=2131165290
	 */
	public static final int munion_mymunion_user_icon_margin_top_has_jifenbao=0x7f07006a;
	/* munion_mymunion_user_icon_margin_top_without_jifenbao=2131165291
	 */
	public static final int munion_mymunion_user_icon_margin_top_without_jifenbao=0x7f07006b;
	/* munion_mymunion_user_name_margin_botton_has_jifenbao=2131165292
	 */
	public static final int munion_mymunion_user_name_margin_botton_has_jifenbao=0x7f07006c;
	/* munion_mymunion_user_name_margin_botton_without_jifenbao=2131165293
	 */
	public static final int munion_mymunion_user_name_margin_botton_without_jifenbao=0x7f07006d;
	/* alphabet_size=2131165294
	 */
	public static final int alphabet_size=0x7f07006e;
	/* indicator_right_padding=2131165295
	 */
	public static final int indicator_right_padding=0x7f07006f;
	/* indicator_corner_radius=2131165296
	 */
	public static final int indicator_corner_radius=0x7f070070;
	/* indicator_internal_padding=2131165297
	 */
	public static final int indicator_internal_padding=0x7f070071;
	/* header_footer_left_right_padding=2131165298
	 */
	public static final int header_footer_left_right_padding=0x7f070072;
	/* header_footer_top_bottom_padding=2131165299
	 */
	public static final int header_footer_top_bottom_padding=0x7f070073;
	/* um_cm_actionbar_height=2131165300
	 */
	public static final int um_cm_actionbar_height=0x7f070074;
	/* um_cm_actionbar_item_height=2131165301
	 */
	public static final int um_cm_actionbar_item_height=0x7f070075;
	/* um_cm_actionbar_item_width=2131165302
	 */
	public static final int um_cm_actionbar_item_width=0x7f070076;
	/* um_cm_actionbar_button_item_width=2131165303
	 */
	public static final int um_cm_actionbar_button_item_width=0x7f070077;
}
