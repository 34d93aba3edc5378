/*
 * Holds a fixed table of 1520 named int constants and nothing else, with no method that reads or
 * combines them. The values start at 0x7f0a0007 and climb by exactly one per field down to
 * 0x7f0a05f6, and the names climb in ascending character order alongside them, so value order and
 * name order agree from first to last. Every field is a static final int with a literal
 * initializer, which makes it a compile-time constant under the Java rules: a reference to it
 * compiles to the number itself, and reading it never triggers class initialization. The class is
 * final and has only a private constructor, so it serves purely as a namespace for these values.
 */
package com.alvevo.wedding;

/**
 * The class can't be subclassed, and its private constructor blocks instantiation from outside, so
 * each member is reached statically as R$drawable.name. Each field is a constant variable, so
 * another class that uses one keeps a copy of the number in its own compiled form. Editing a value
 * here reaches that class only after it is compiled again. All 1520 values are distinct, so any
 * mix of these names can serve as case labels in one switch without a duplicate-label compile
 * error.
 */
public final class R$drawable {
  /**
   * First field and lowest value; 0x7f0a0000 through 0x7f0a0006 appear nowhere in the class. The
   * field at zero-based position n holds 0x7f0a0007 + n, and this one is n = 0. For example, n =
   * 99 gives 0x7f0a0007 + 0x63 = 0x7f0a006a, which is bg_auth_top further down. In decimal this
   * value is 2131361799. The top byte 0x7f is below 0x80, so every value in the table is a
   * positive int. The abc_ block starting here has 86 fields, 0x7f0a0007 through 0x7f0a005c.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f0a0007;

  public static final int abc_action_bar_item_background_material = 0x7f0a0008;

  public static final int abc_btn_borderless_material = 0x7f0a0009;

  public static final int abc_btn_check_material = 0x7f0a000a;

  public static final int abc_btn_check_material_anim = 0x7f0a000b;

  /**
   * The trailing digits in these names are part of the text only: _000 and _015 sit on adjacent
   * values 0x7f0a000c and 0x7f0a000d, so the digits say nothing about the gap between values.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f0a000c;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f0a000d;

  public static final int abc_btn_colored_material = 0x7f0a000e;

  public static final int abc_btn_default_mtrl_shape = 0x7f0a000f;

  public static final int abc_btn_radio_material = 0x7f0a0010;

  public static final int abc_btn_radio_material_anim = 0x7f0a0011;

  /**
   * The radio entries mirror the check entries above, four fields each. The plain name, its _anim
   * variant and the two suffixed names take consecutive values, here 0x7f0a0010 through
   * 0x7f0a0013.
   */
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f0a0012;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f0a0013;

  /**
   * As with the check and radio pairs, _00001 and _00012 land on neighbouring values 0x7f0a0014
   * and 0x7f0a0015. The eleven-step difference in the digits has no counterpart in the numbers.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f0a0014;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f0a0015;

  public static final int abc_cab_background_internal_bg = 0x7f0a0016;

  public static final int abc_cab_background_top_material = 0x7f0a0017;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f0a0018;

  public static final int abc_control_background_material = 0x7f0a0019;

  public static final int abc_dialog_material_background = 0x7f0a001a;

  public static final int abc_edit_text_material = 0x7f0a001b;

  public static final int abc_ic_ab_back_material = 0x7f0a001c;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f0a001d;

  public static final int abc_ic_clear_material = 0x7f0a001e;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f0a001f;

  public static final int abc_ic_go_search_api_material = 0x7f0a0020;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f0a0021;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f0a0022;

  public static final int abc_ic_menu_overflow_material = 0x7f0a0023;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f0a0024;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f0a0025;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f0a0026;

  public static final int abc_ic_search_api_material = 0x7f0a0027;

  /**
   * The six star entries take 0x7f0a0028 through 0x7f0a002d. Plain black sorts before half_black,
   * and within each the 16, 36 and 48 suffixes order by their characters. Three-character-equal
   * prefixes with two-digit suffixes happen to give numeric order too.
   */
  public static final int abc_ic_star_black_16dp = 0x7f0a0028;

  public static final int abc_ic_star_black_36dp = 0x7f0a0029;

  public static final int abc_ic_star_black_48dp = 0x7f0a002a;

  public static final int abc_ic_star_half_black_16dp = 0x7f0a002b;

  public static final int abc_ic_star_half_black_36dp = 0x7f0a002c;

  public static final int abc_ic_star_half_black_48dp = 0x7f0a002d;

  public static final int abc_ic_voice_search_api_material = 0x7f0a002e;

  public static final int abc_item_background_holo_dark = 0x7f0a002f;

  public static final int abc_item_background_holo_light = 0x7f0a0030;

  public static final int abc_list_divider_material = 0x7f0a0031;

  public static final int abc_list_divider_mtrl_alpha = 0x7f0a0032;

  public static final int abc_list_focused_holo = 0x7f0a0033;

  public static final int abc_list_longpressed_holo = 0x7f0a0034;

  public static final int abc_list_pressed_holo_dark = 0x7f0a0035;

  public static final int abc_list_pressed_holo_light = 0x7f0a0036;

  /**
   * The long _transition_ and _disabled_ names still follow pure character order. dark precedes
   * light in each pair, so each light entry is its dark partner's value plus one, for example
   * 0x7f0a0037 and 0x7f0a0038.
   */
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f0a0037;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f0a0038;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f0a0039;

  public static final int abc_list_selector_disabled_holo_light = 0x7f0a003a;

  public static final int abc_list_selector_holo_dark = 0x7f0a003b;

  public static final int abc_list_selector_holo_light = 0x7f0a003c;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f0a003d;

  public static final int abc_popup_background_mtrl_mult = 0x7f0a003e;

  public static final int abc_ratingbar_indicator_material = 0x7f0a003f;

  public static final int abc_ratingbar_material = 0x7f0a0040;

  public static final int abc_ratingbar_small_material = 0x7f0a0041;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f0a0042;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f0a0043;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f0a0044;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f0a0045;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f0a0046;

  public static final int abc_seekbar_thumb_material = 0x7f0a0047;

  public static final int abc_seekbar_tick_mark_material = 0x7f0a0048;

  public static final int abc_seekbar_track_material = 0x7f0a0049;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f0a004a;

  public static final int abc_spinner_textfield_background_material = 0x7f0a004b;

  public static final int abc_switch_thumb_material = 0x7f0a004c;

  public static final int abc_switch_track_mtrl_alpha = 0x7f0a004d;

  public static final int abc_tab_indicator_material = 0x7f0a004e;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f0a004f;

  public static final int abc_text_cursor_material = 0x7f0a0050;

  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f0a0051;

  public static final int abc_text_select_handle_left_mtrl_light = 0x7f0a0052;

  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f0a0053;

  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f0a0054;

  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f0a0055;

  public static final int abc_text_select_handle_right_mtrl_light = 0x7f0a0056;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f0a0057;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f0a0058;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f0a0059;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f0a005a;

  public static final int abc_textfield_search_material = 0x7f0a005b;

  public static final int abc_vector_test = 0x7f0a005c;

  /**
   * weixuanze sorts before xuanze because 'w' precedes 'x', so they take 0x7f0a005d and 0x7f0a005e
   * in that order.
   */
  public static final int album_weixuanze = 0x7f0a005d;

  public static final int album_xuanze = 0x7f0a005e;

  public static final int app_progress_bar = 0x7f0a005f;

  public static final int avatar_online_icon = 0x7f0a0060;

  public static final int avd_hide_password = 0x7f0a0061;

  public static final int avd_show_password = 0x7f0a0062;

  /**
   * Names starting background_, baseui_, beauty_ and bell_ fall between avd_ and bg_ by plain
   * character comparison. The bg_ block does not begin until 0x7f0a0067.
   */
  public static final int background_tab = 0x7f0a0063;

  public static final int baseui_toggle_selector = 0x7f0a0064;

  public static final int beauty_progress_tips = 0x7f0a0065;

  public static final int bell_online_notification = 0x7f0a0066;

  /**
   * The bg_ block has 44 fields, from 0x7f0a0067 here to 0x7f0a0092 at bg_toast_more. Any new bg_
   * name would sort inside this run, but the existing values in the table are fixed literals.
   */
  public static final int bg_audio_status = 0x7f0a0067;

  public static final int bg_auth_bottom = 0x7f0a0068;

  public static final int bg_auth_btn_close = 0x7f0a0069;

  public static final int bg_auth_top = 0x7f0a006a;

  /**
   * The three level fields sit on 0x7f0a006b, 0x7f0a006c and 0x7f0a006d, so level k here equals
   * 0x7f0a006a + k; k = 2 gives 0x7f0a006c. That relation is a fact of these literals, not
   * something the class enforces.
   */
  public static final int bg_chat_level_1 = 0x7f0a006b;

  public static final int bg_chat_level_2 = 0x7f0a006c;

  public static final int bg_chat_level_3 = 0x7f0a006d;

  public static final int bg_confirm_dialog = 0x7f0a006e;

  public static final int bg_confirm_dialog_option = 0x7f0a006f;

  public static final int bg_control_oval_selector = 0x7f0a0070;

  public static final int bg_control_square_selector = 0x7f0a0071;

  public static final int bg_default_photo = 0x7f0a0072;

  public static final int bg_detail_comment_user_color07 = 0x7f0a0073;

  public static final int bg_gender_age = 0x7f0a0074;

  public static final int bg_gray_circle_btn = 0x7f0a0075;

  public static final int bg_host_singlehood = 0x7f0a0076;

  public static final int bg_im_recommend = 0x7f0a0077;

  public static final int bg_input_msg = 0x7f0a0078;

  public static final int bg_invite_chat = 0x7f0a0079;

  public static final int bg_link_apply = 0x7f0a007a;

  public static final int bg_live_list_logo = 0x7f0a007b;

  public static final int bg_live_pk = 0x7f0a007c;

  public static final int bg_live_user = 0x7f0a007d;

  public static final int bg_meetroom_content = 0x7f0a007e;

  public static final int bg_notice_system = 0x7f0a007f;

  public static final int bg_party_apply_btn = 0x7f0a0080;

  public static final int bg_party_emoji_tab = 0x7f0a0081;

  public static final int bg_popular = 0x7f0a0082;

  public static final int bg_portrait_live_follow = 0x7f0a0083;

  /**
   * The name keeps its spelling as written; anything that refers to it must use this exact
   * identifier. It sorts right after bg_portrait_live_follow because a longer name sharing the
   * whole shorter name as prefix orders after it, giving 0x7f0a0083 then 0x7f0a0084.
   */
  public static final int bg_portrait_live_follow_selecetd = 0x7f0a0084;

  /**
   * Eight bg_radio_ fields run from 0x7f0a0085 to 0x7f0a008c. The left group has left, left_check
   * and left_selector, middle stands alone, and right repeats the left pattern.
   */
  public static final int bg_radio_group = 0x7f0a0085;

  public static final int bg_radio_left = 0x7f0a0086;

  public static final int bg_radio_left_check = 0x7f0a0087;

  public static final int bg_radio_left_selector = 0x7f0a0088;

  public static final int bg_radio_middle = 0x7f0a0089;

  public static final int bg_radio_right = 0x7f0a008a;

  public static final int bg_radio_right_check = 0x7f0a008b;

  public static final int bg_radio_right_selector = 0x7f0a008c;

  public static final int bg_red_circle_btn = 0x7f0a008d;

  public static final int bg_repeat_gift = 0x7f0a008e;

  public static final int bg_seek_bar = 0x7f0a008f;

  public static final int bg_shape_oval_theme = 0x7f0a0090;

  public static final int bg_shape_rect_theme = 0x7f0a0091;

  public static final int bg_toast_more = 0x7f0a0092;

  public static final int black_round_noborder_bg = 0x7f0a0093;

  public static final int blind_date_list_living = 0x7f0a0094;

  public static final int blue_arrow_right = 0x7f0a0095;

  public static final int bottom8_transparent_000000_alpha60 = 0x7f0a0096;

  /**
   * The btn_ block has nine fields, 0x7f0a0097 through 0x7f0a009f. Each _animation name sorts
   * directly after the plain state name it begins with, for example checked_mtrl at 0x7f0a0097 and
   * checked_to_unchecked at 0x7f0a0098.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f0a0097;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0a0098;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f0a0099;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0a009a;

  public static final int btn_live_close_selector = 0x7f0a009b;

  public static final int btn_radio_off_mtrl = 0x7f0a009c;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0a009d;

  public static final int btn_radio_on_mtrl = 0x7f0a009e;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0a009f;

  public static final int call_video_icon = 0x7f0a00a0;

  public static final int camera_icon = 0x7f0a00a1;

  public static final int card_gradient_column_three = 0x7f0a00a2;

  public static final int card_gradient_column_two = 0x7f0a00a3;

  public static final int chat_sayhi_voice_non_audit = 0x7f0a00a4;

  /**
   * Four chat_sweet_ names sort ecg, heart, left_line, right_line by their letters and take
   * 0x7f0a00a5 through 0x7f0a00a8.
   */
  public static final int chat_sweet_ecg = 0x7f0a00a5;

  public static final int chat_sweet_heart = 0x7f0a00a6;

  public static final int chat_sweet_left_line = 0x7f0a00a7;

  public static final int chat_sweet_right_line = 0x7f0a00a8;

  /**
   * The check_box_ spelling sorts before chekbox_ below because the fourth characters are 'c' and
   * 'k'. The two spellings therefore occupy separate runs: 0x7f0a00a9 to 0x7f0a00ab here and
   * 0x7f0a00ac to 0x7f0a00ad next.
   */
  public static final int check_box_invite_link = 0x7f0a00a9;

  public static final int check_box_link_invite = 0x7f0a00aa;

  public static final int check_box_login_agree = 0x7f0a00ab;

  public static final int chekbox_round_purple_selected = 0x7f0a00ac;

  public static final int chekbox_round_purple_unselected = 0x7f0a00ad;

  public static final int chenghaopai_shuijingqinglv = 0x7f0a00ae;

  public static final int chenghaopai_xindongqinglv = 0x7f0a00af;

  public static final int chenghaopai_zuanshiqinglv = 0x7f0a00b0;

  /**
   * choose_nor_icon and choose_sel_icon differ only at 'n' versus 's', so they take 0x7f0a00b1 and
   * 0x7f0a00b2.
   */
  public static final int choose_nor_icon = 0x7f0a00b1;

  public static final int choose_sel_icon = 0x7f0a00b2;

  public static final int circle_white_ffffff = 0x7f0a00b3;

  /**
   * These six commom_ fields (spelled as written) take 0x7f0a00b4 through 0x7f0a00b9. They sort
   * just before common_ because 'm' precedes 'n' in the fifth character. They form their own block
   * and are not part of the common_ range that follows.
   */
  public static final int commom_icon_rb_b_n = 0x7f0a00b4;

  public static final int commom_icon_rb_b_s = 0x7f0a00b5;

  public static final int commom_icon_tonghuashezhi_rb_n = 0x7f0a00b6;

  public static final int commom_icon_tonghuashezhi_rb_s = 0x7f0a00b7;

  public static final int commom_icon_wenxinzhifu = 0x7f0a00b8;

  public static final int commom_icon_zhifubao = 0x7f0a00b9;

  /**
   * The common_ block is the largest in the table, with 621 fields from 0x7f0a00ba here through
   * 0x7f0a0326 at common_upload_male_3. As a check, 0x7f0a00ba + 620 = 0x7f0a0326.
   */
  public static final int common_bg_button_confirm = 0x7f0a00ba;

  public static final int common_bg_pop_quanliaopaidui = 0x7f0a00bb;

  public static final int common_bg_pop_shipinsupei = 0x7f0a00bc;

  public static final int common_bg_pop_yuyinsupei = 0x7f0a00bd;

  public static final int common_btn_yaoqing = 0x7f0a00be;

  public static final int common_confirm_btn_selector = 0x7f0a00bf;

  /**
   * The man and woman default entries differ only after the shared prefix, so they sit on adjacent
   * values 0x7f0a00c0 and 0x7f0a00c1.
   */
  public static final int common_default_avatar_man = 0x7f0a00c0;

  public static final int common_default_avatar_woman = 0x7f0a00c1;

  public static final int common_default_icon = 0x7f0a00c2;

  public static final int common_edit_clear = 0x7f0a00c3;

  /**
   * The common_icon_ sub-block has 558 fields, 0x7f0a00c4 through 0x7f0a02f1 at
   * common_icon_zuixiaohua_yuyinbg. It makes up most of the wider common_ range.
   */
  public static final int common_icon_1v1_closed = 0x7f0a00c4;

  public static final int common_icon_1v1_complaint = 0x7f0a00c5;

  public static final int common_icon_add_gallery = 0x7f0a00c6;

  public static final int common_icon_add_photo = 0x7f0a00c7;

  public static final int common_icon_add_photo_transparent = 0x7f0a00c8;

  public static final int common_icon_arrow_right = 0x7f0a00c9;

  public static final int common_icon_audio_freehand_off = 0x7f0a00ca;

  public static final int common_icon_audio_freehand_on = 0x7f0a00cb;

  /**
   * The _n and _s suffixes order by their single letters, so each _s entry in this table is its _n
   * partner's value plus one. Here that gives 0x7f0a00cc and 0x7f0a00cd.
   */
  public static final int common_icon_audio_mute_n = 0x7f0a00cc;

  public static final int common_icon_audio_mute_s = 0x7f0a00cd;

  public static final int common_icon_avatar_online = 0x7f0a00ce;

  public static final int common_icon_back_grey_nor = 0x7f0a00cf;

  public static final int common_icon_back_pressed = 0x7f0a00d0;

  public static final int common_icon_bianjiziliao_tianjia = 0x7f0a00d1;

  public static final int common_icon_bianjiziliao_tianjiashipin_n = 0x7f0a00d2;

  /**
   * The chatbox entries form 45 fields, 0x7f0a00d3 through 0x7f0a00ff. This run ends exactly where
   * the next field, common_icon_chongzhi_bg, starts at 0x7f0a0100.
   */
  public static final int common_icon_chatbox_biaoqing = 0x7f0a00d3;

  public static final int common_icon_chatbox_dashan = 0x7f0a00d4;

  /**
   * The digit 2 (0x32) orders before '_' (0x5f), so each numbered variant sits between its plain
   * name and its _reverse name. The result is 0x7f0a00d5, 0x7f0a00d6, 0x7f0a00d7 and 0x7f0a00d8 in
   * that order.
   */
  public static final int common_icon_chatbox_dialog_duifang_android = 0x7f0a00d5;

  public static final int common_icon_chatbox_dialog_duifang_android2 = 0x7f0a00d6;

  public static final int common_icon_chatbox_dialog_duifang_android_reverse = 0x7f0a00d7;

  public static final int common_icon_chatbox_dialog_duifang_android_reverse2 = 0x7f0a00d8;

  public static final int common_icon_chatbox_dialog_duifang_shipin = 0x7f0a00d9;

  public static final int common_icon_chatbox_dialog_duifang_yuyin = 0x7f0a00da;

  public static final int common_icon_chatbox_dialog_wo_android = 0x7f0a00db;

  public static final int common_icon_chatbox_dialog_wo_shipin = 0x7f0a00dc;

  public static final int common_icon_chatbox_dialog_wo_yuyin = 0x7f0a00dd;

  public static final int common_icon_chatbox_fangpianzhinan = 0x7f0a00de;

  public static final int common_icon_chatbox_fasongshibai = 0x7f0a00df;

  public static final int common_icon_chatbox_keyboard = 0x7f0a00e0;

  public static final int common_icon_chatbox_keyboard_big = 0x7f0a00e1;

  public static final int common_icon_chatbox_lianxifangshi = 0x7f0a00e2;

  public static final int common_icon_chatbox_liwu = 0x7f0a00e3;

  public static final int common_icon_chatbox_pause_kuaijieyuyin = 0x7f0a00e4;

  public static final int common_icon_chatbox_pic = 0x7f0a00e5;

  public static final int common_icon_chatbox_pic_s = 0x7f0a00e6;

  /**
   * Each _anim name follows its plain name at the next value, for example 0x7f0a00e7 then
   * 0x7f0a00e8, because the plain name is a full prefix of the longer one.
   */
  public static final int common_icon_chatbox_play_fasongyuyin = 0x7f0a00e7;

  public static final int common_icon_chatbox_play_fasongyuyin_anim = 0x7f0a00e8;

  public static final int common_icon_chatbox_play_jieshouyuyin = 0x7f0a00e9;

  public static final int common_icon_chatbox_play_jieshouyuyin_anim = 0x7f0a00ea;

  public static final int common_icon_chatbox_play_jieshouyuyin_s = 0x7f0a00eb;

  public static final int common_icon_chatbox_play_kuaijieyuyin = 0x7f0a00ec;

  public static final int common_icon_chatbox_qimidu_duifang_android = 0x7f0a00ed;

  public static final int common_icon_chatbox_qimidu_wo_android = 0x7f0a00ee;

  public static final int common_icon_chatbox_sending_pb = 0x7f0a00ef;

  public static final int common_icon_chatbox_shipin = 0x7f0a00f0;

  public static final int common_icon_chatbox_shipin_s = 0x7f0a00f1;

  public static final int common_icon_chatbox_tianjia = 0x7f0a00f2;

  public static final int common_icon_chatbox_tishi_bg = 0x7f0a00f3;

  public static final int common_icon_chatbox_w_huifu = 0x7f0a00f4;

  public static final int common_icon_chatbox_wenda = 0x7f0a00f5;

  public static final int common_icon_chatbox_wenda_s = 0x7f0a00f6;

  public static final int common_icon_chatbox_xitang = 0x7f0a00f7;

  public static final int common_icon_chatbox_yaoqing_shipin = 0x7f0a00f8;

  public static final int common_icon_chatbox_yuyinboda = 0x7f0a00f9;

  public static final int common_icon_chatbox_yuyinboda_s = 0x7f0a00fa;

  public static final int common_icon_chatbox_yuyinliaotian_quxiao = 0x7f0a00fb;

  public static final int common_icon_chatbox_yuyinliaotian_short = 0x7f0a00fc;

  public static final int common_icon_chatbox_yuyinweidu = 0x7f0a00fd;

  public static final int common_icon_chatbox_yuyinxiaoxi = 0x7f0a00fe;

  public static final int common_icon_chatbox_zidingyi = 0x7f0a00ff;

  /**
   * This is the first value whose low 16 bits exceed one byte, 0x0100. No code in the class treats
   * it differently from its neighbours.
   */
  public static final int common_icon_chongzhi_bg = 0x7f0a0100;

  public static final int common_icon_chongzhi_tishitoutu = 0x7f0a0101;

  public static final int common_icon_chongzhi_xitang_n = 0x7f0a0102;

  public static final int common_icon_chongzhi_xuanzhong = 0x7f0a0103;

  public static final int common_icon_close = 0x7f0a0104;

  public static final int common_icon_close_big = 0x7f0a0105;

  public static final int common_icon_complaint_n = 0x7f0a0106;

  public static final int common_icon_contentlist_more = 0x7f0a0107;

  public static final int common_icon_contentlist_zan_n = 0x7f0a0108;

  public static final int common_icon_contentlist_zan_s = 0x7f0a0109;

  /**
   * The _m and _w suffixes order m before w, so every such pair in the table puts _m one value
   * below _w. Here that is 0x7f0a010a and 0x7f0a010b.
   */
  public static final int common_icon_danmu_in_m = 0x7f0a010a;

  public static final int common_icon_danmu_in_w = 0x7f0a010b;

  public static final int common_icon_dazhaohu_add = 0x7f0a010c;

  public static final int common_icon_delete_b_n = 0x7f0a010d;

  public static final int common_icon_delete_blue_n = 0x7f0a010e;

  public static final int common_icon_delete_w_n = 0x7f0a010f;

  /**
   * The didingyi names (as spelled) form six fields, 0x7f0a0110 through 0x7f0a0115. yuyin and
   * yuyin_kaishi sit together because the first is a prefix of the second.
   */
  public static final int common_icon_didingyi_baocun = 0x7f0a0110;

  public static final int common_icon_didingyi_conglu = 0x7f0a0111;

  public static final int common_icon_didingyi_play = 0x7f0a0112;

  public static final int common_icon_didingyi_yuyin = 0x7f0a0113;

  public static final int common_icon_didingyi_yuyin_kaishi = 0x7f0a0114;

  public static final int common_icon_didingyi_zanting = 0x7f0a0115;

  public static final int common_icon_dongtai_comment = 0x7f0a0116;

  public static final int common_icon_dongtai_dianzanbg = 0x7f0a0117;

  public static final int common_icon_dongtai_diliweizhi = 0x7f0a0118;

  public static final int common_icon_dongtai_fabu = 0x7f0a0119;

  public static final int common_icon_dongtai_huati = 0x7f0a011a;

  public static final int common_icon_dongtai_location = 0x7f0a011b;

  public static final int common_icon_dongtai_upload = 0x7f0a011c;

  public static final int common_icon_dongtai_xihuan_n = 0x7f0a011d;

  public static final int common_icon_feedback_upoad = 0x7f0a011e;

  /**
   * female sorts before male by the first letters 'f' and 'm'. So this selected/unselected pair at
   * 0x7f0a011f–0x7f0a0120 lies far from the male pair at 0x7f0a01ea–0x7f0a01eb.
   */
  public static final int common_icon_female_selected = 0x7f0a011f;

  public static final int common_icon_female_unselected = 0x7f0a0120;

  public static final int common_icon_gold_coin = 0x7f0a0121;

  public static final int common_icon_gray_close = 0x7f0a0122;

  public static final int common_icon_home_m_bada = 0x7f0a0123;

  public static final int common_icon_home_qunliaopaidui_hongniang = 0x7f0a0124;

  public static final int common_icon_home_shipinsupei = 0x7f0a0125;

  public static final int common_icon_home_shipinsupei2 = 0x7f0a0126;

  public static final int common_icon_home_tips = 0x7f0a0127;

  public static final int common_icon_home_weizhi = 0x7f0a0128;

  public static final int common_icon_home_yuanfen = 0x7f0a0129;

  public static final int common_icon_home_yuyinsupei = 0x7f0a012a;

  public static final int common_icon_home_yuyinsupei2 = 0x7f0a012b;

  public static final int common_icon_home_zidingyi = 0x7f0a012c;

  public static final int common_icon_homepage_fangwentishi = 0x7f0a012d;

  public static final int common_icon_homepage_filter = 0x7f0a012e;

  public static final int common_icon_homepage_shihenide_weidu = 0x7f0a012f;

  public static final int common_icon_homepage_xiaoxi = 0x7f0a0130;

  public static final int common_icon_huatijihe_bg = 0x7f0a0131;

  public static final int common_icon_huatijihe_btn = 0x7f0a0132;

  public static final int common_icon_illustrate = 0x7f0a0133;

  public static final int common_icon_illustrate_n = 0x7f0a0134;

  public static final int common_icon_im_face_delete = 0x7f0a0135;

  public static final int common_icon_im_gift_bg_self = 0x7f0a0136;

  public static final int common_icon_im_gift_bg_ta = 0x7f0a0137;

  public static final int common_icon_im_user_card_bg = 0x7f0a0138;

  public static final int common_icon_im_usercard_age_left = 0x7f0a0139;

  public static final int common_icon_im_usercard_desc_left = 0x7f0a013a;

  public static final int common_icon_im_usercard_liaoliao_left = 0x7f0a013b;

  public static final int common_icon_im_usercard_photo_left = 0x7f0a013c;

  public static final int common_icon_info_bangzhu = 0x7f0a013d;

  public static final int common_icon_info_bg = 0x7f0a013e;

  public static final int common_icon_info_bianjiziliao = 0x7f0a013f;

  public static final int common_icon_info_bianjiziliaobg = 0x7f0a0140;

  public static final int common_icon_info_danshentuan = 0x7f0a0141;

  public static final int common_icon_info_dengji = 0x7f0a0142;

  public static final int common_icon_info_fuli = 0x7f0a0143;

  public static final int common_icon_info_gerenziliao = 0x7f0a0144;

  public static final int common_icon_info_guanli = 0x7f0a0145;

  public static final int common_icon_info_kabao = 0x7f0a0146;

  public static final int common_icon_info_m = 0x7f0a0147;

  public static final int common_icon_info_qinglv = 0x7f0a0148;

  public static final int common_icon_info_shangcheng = 0x7f0a0149;

  public static final int common_icon_info_shouhu = 0x7f0a014a;

  public static final int common_icon_info_tisheng = 0x7f0a014b;

  public static final int common_icon_info_w = 0x7f0a014c;

  public static final int common_icon_info_xitang = 0x7f0a014d;

  public static final int common_icon_info_yaoqingguanli = 0x7f0a014e;

  /**
   * These three names keep their spelling and order by the letters h, l and m: high at 0x7f0a014f,
   * low at 0x7f0a0150, mid at 0x7f0a0151. Value order follows spelling only, not any ranking the
   * words suggest.
   */
  public static final int common_icon_initmacy_change_high = 0x7f0a014f;

  public static final int common_icon_initmacy_change_low = 0x7f0a0150;

  public static final int common_icon_initmacy_change_mid = 0x7f0a0151;

  public static final int common_icon_install_close_n = 0x7f0a0152;

  public static final int common_icon_install_open_n = 0x7f0a0153;

  public static final int common_icon_jifen_disable = 0x7f0a0154;

  public static final int common_icon_jifen_enable = 0x7f0a0155;

  public static final int common_icon_list_manglu_n = 0x7f0a0156;

  public static final int common_icon_list_wuraobg_n = 0x7f0a0157;

  public static final int common_icon_list_zaixianbg_n = 0x7f0a0158;

  /**
   * The common_icon_live_ sub-block has 137 fields, 0x7f0a0159 through 0x7f0a01e1 at
   * common_icon_live_zhuanyinpin_n. Its own sub-runs for pk, popup and ready are noted where they
   * begin.
   */
  public static final int common_icon_live_bangdan = 0x7f0a0159;

  public static final int common_icon_live_baoxiamai_n = 0x7f0a015a;

  public static final int common_icon_live_close = 0x7f0a015b;

  public static final int common_icon_live_closed_n = 0x7f0a015c;

  public static final int common_icon_live_dabiaoqing_n = 0x7f0a015d;

  public static final int common_icon_live_def_m = 0x7f0a015e;

  public static final int common_icon_live_def_w = 0x7f0a015f;

  public static final int common_icon_live_fankui = 0x7f0a0160;

  public static final int common_icon_live_gengduo = 0x7f0a0161;

  public static final int common_icon_live_gift_n = 0x7f0a0162;

  public static final int common_icon_live_guaduan_zhuanshu = 0x7f0a0163;

  public static final int common_icon_live_guanli = 0x7f0a0164;

  public static final int common_icon_live_guize = 0x7f0a0165;

  public static final int common_icon_live_hongbao = 0x7f0a0166;

  public static final int common_icon_live_invite_n = 0x7f0a0167;

  public static final int common_icon_live_maixu_m = 0x7f0a0168;

  public static final int common_icon_live_maixu_w = 0x7f0a0169;

  public static final int common_icon_live_mengceng = 0x7f0a016a;

  public static final int common_icon_live_more_n = 0x7f0a016b;

  public static final int common_icon_live_openpk = 0x7f0a016c;

  public static final int common_icon_live_operation_arrow = 0x7f0a016d;

  public static final int common_icon_live_operation_bg = 0x7f0a016e;

  public static final int common_icon_live_operation_sound_close_n = 0x7f0a016f;

  public static final int common_icon_live_operation_sound_open_n = 0x7f0a0170;

  public static final int common_icon_live_pinglun_n = 0x7f0a0171;

  /**
   * The live_pk_ run covers 15 fields, 0x7f0a0172 through 0x7f0a0180. start_left and
   * start_left_zhuangshi stay adjacent because one is a prefix of the other, and the same holds on
   * the right side.
   */
  public static final int common_icon_live_pk_close = 0x7f0a0172;

  public static final int common_icon_live_pk_draw = 0x7f0a0173;

  public static final int common_icon_live_pk_faqibg = 0x7f0a0174;

  public static final int common_icon_live_pk_faqijieguobg = 0x7f0a0175;

  public static final int common_icon_live_pk_jieshoubg = 0x7f0a0176;

  public static final int common_icon_live_pk_jieshoujieguobg = 0x7f0a0177;

  public static final int common_icon_live_pk_lead = 0x7f0a0178;

  public static final int common_icon_live_pk_lose = 0x7f0a0179;

  public static final int common_icon_live_pk_start_left = 0x7f0a017a;

  public static final int common_icon_live_pk_start_left_zhuangshi = 0x7f0a017b;

  public static final int common_icon_live_pk_start_right = 0x7f0a017c;

  public static final int common_icon_live_pk_start_right_zhuangshi = 0x7f0a017d;

  public static final int common_icon_live_pk_start_vs = 0x7f0a017e;

  public static final int common_icon_live_pk_time = 0x7f0a017f;

  public static final int common_icon_live_pk_win = 0x7f0a0180;

  public static final int common_icon_live_pkzhuangshi = 0x7f0a0181;

  /**
   * The live_popup_ run has 24 fields, 0x7f0a0182 through 0x7f0a0199. _n and _s partners within it
   * differ by exactly one, for example dayan at 0x7f0a0185 and 0x7f0a0186.
   */
  public static final int common_icon_live_popup_bangding_n = 0x7f0a0182;

  public static final int common_icon_live_popup_bg = 0x7f0a0183;

  public static final int common_icon_live_popup_champion = 0x7f0a0184;

  public static final int common_icon_live_popup_dayan_n = 0x7f0a0185;

  public static final int common_icon_live_popup_dayan_s = 0x7f0a0186;

  public static final int common_icon_live_popup_fankui_n = 0x7f0a0187;

  public static final int common_icon_live_popup_huanyuan_n = 0x7f0a0188;

  public static final int common_icon_live_popup_meibai_n = 0x7f0a0189;

  public static final int common_icon_live_popup_meibai_s = 0x7f0a018a;

  public static final int common_icon_live_popup_meiyan_n = 0x7f0a018b;

  public static final int common_icon_live_popup_nenfu_n = 0x7f0a018c;

  public static final int common_icon_live_popup_nenfu_s = 0x7f0a018d;

  public static final int common_icon_live_popup_openpk = 0x7f0a018e;

  public static final int common_icon_live_popup_pkbang = 0x7f0a018f;

  public static final int common_icon_live_popup_renwu_n = 0x7f0a0190;

  public static final int common_icon_live_popup_shipinlianxian = 0x7f0a0191;

  public static final int common_icon_live_popup_shoulian_n = 0x7f0a0192;

  public static final int common_icon_live_popup_shoulian_s = 0x7f0a0193;

  public static final int common_icon_live_popup_soundclose_d = 0x7f0a0194;

  public static final int common_icon_live_popup_soundopen_d = 0x7f0a0195;

  public static final int common_icon_live_popup_xiamai_n = 0x7f0a0196;

  public static final int common_icon_live_popup_yuyinlianxian = 0x7f0a0197;

  public static final int common_icon_live_popup_yuyinzhuanshu_n = 0x7f0a0198;

  public static final int common_icon_live_popup_zhuanshu_n = 0x7f0a0199;

  public static final int common_icon_live_putong_def_m = 0x7f0a019a;

  public static final int common_icon_live_putong_def_w = 0x7f0a019b;

  /**
   * The qipao_ names sort bg, libao, npbg, shang, shangmai, shangmai1, xia, you, yuebuzu and zuo
   * by character. That places them at 0x7f0a019c through 0x7f0a01a5 regardless of any relation the
   * words might suggest.
   */
  public static final int common_icon_live_qipao_bg = 0x7f0a019c;

  public static final int common_icon_live_qipao_libao = 0x7f0a019d;

  public static final int common_icon_live_qipao_npbg = 0x7f0a019e;

  public static final int common_icon_live_qipao_shang = 0x7f0a019f;

  public static final int common_icon_live_qipao_shangmai = 0x7f0a01a0;

  public static final int common_icon_live_qipao_shangmai1 = 0x7f0a01a1;

  public static final int common_icon_live_qipao_xia = 0x7f0a01a2;

  public static final int common_icon_live_qipao_you = 0x7f0a01a3;

  public static final int common_icon_live_qipao_yuebuzu = 0x7f0a01a4;

  public static final int common_icon_live_qipao_zuo = 0x7f0a01a5;

  public static final int common_icon_live_qirenjiaoyou_weishangmai_n = 0x7f0a01a6;

  /**
   * The six numbered entries take 0x7f0a01a7 through 0x7f0a01ac, so entry k equals 0x7f0a01a6 + k;
   * k = 4 gives 0x7f0a01aa. The yishangmai name follows at 0x7f0a01ad because 'y' sorts after 'w'.
   */
  public static final int common_icon_live_qirentianshi_weishangmai_maixu1 = 0x7f0a01a7;

  public static final int common_icon_live_qirentianshi_weishangmai_maixu2 = 0x7f0a01a8;

  public static final int common_icon_live_qirentianshi_weishangmai_maixu3 = 0x7f0a01a9;

  public static final int common_icon_live_qirentianshi_weishangmai_maixu4 = 0x7f0a01aa;

  public static final int common_icon_live_qirentianshi_weishangmai_maixu5 = 0x7f0a01ab;

  public static final int common_icon_live_qirentianshi_weishangmai_maixu6 = 0x7f0a01ac;

  public static final int common_icon_live_qirentianshi_yishangmai_maixu = 0x7f0a01ad;

  public static final int common_icon_live_qunliaopaidui_hongbao = 0x7f0a01ae;

  public static final int common_icon_live_qunzhu = 0x7f0a01af;

  /**
   * The live_ready_ run has 16 fields, 0x7f0a01b0 through 0x7f0a01bf. Its share_ entries keep _n
   * and _s partners on adjacent values, for example weixin at 0x7f0a01ba and 0x7f0a01bb.
   */
  public static final int common_icon_live_ready_gongkaifang = 0x7f0a01b0;

  public static final int common_icon_live_ready_jiamifang = 0x7f0a01b1;

  public static final int common_icon_live_ready_jiaoyoufang = 0x7f0a01b2;

  public static final int common_icon_live_ready_qingpin_n = 0x7f0a01b3;

  public static final int common_icon_live_ready_qingpinhuifu_n = 0x7f0a01b4;

  public static final int common_icon_live_ready_share_pengyouquan_n = 0x7f0a01b5;

  public static final int common_icon_live_ready_share_pengyouquan_s = 0x7f0a01b6;

  public static final int common_icon_live_ready_share_qipao = 0x7f0a01b7;

  public static final int common_icon_live_ready_share_tongzhi_n = 0x7f0a01b8;

  public static final int common_icon_live_ready_share_tongzhi_s = 0x7f0a01b9;

  public static final int common_icon_live_ready_share_weixin_n = 0x7f0a01ba;

  public static final int common_icon_live_ready_share_weixin_s = 0x7f0a01bb;

  public static final int common_icon_live_ready_tianshifang = 0x7f0a01bc;

  public static final int common_icon_live_ready_xuanzhong = 0x7f0a01bd;

  public static final int common_icon_live_ready_yujianfang = 0x7f0a01be;

  public static final int common_icon_live_ready_zhuanshufang = 0x7f0a01bf;

  public static final int common_icon_live_shangmai_n = 0x7f0a01c0;

  public static final int common_icon_live_shangmai_zhuanshu_n = 0x7f0a01c1;

  public static final int common_icon_live_shangmai_zhuanshu_s = 0x7f0a01c2;

  public static final int common_icon_live_share_n = 0x7f0a01c3;

  public static final int common_icon_live_shijian = 0x7f0a01c4;

  /**
   * def_m and def_w pairs recur across the live names, each pair taking two neighbouring values
   * with m first. Here that is 0x7f0a01c5 and 0x7f0a01c6.
   */
  public static final int common_icon_live_shipinzhuanshu_def_m = 0x7f0a01c5;

  public static final int common_icon_live_shipinzhuanshu_def_w = 0x7f0a01c6;

  public static final int common_icon_live_shouchong = 0x7f0a01c7;

  public static final int common_icon_live_sixin_n = 0x7f0a01c8;

  public static final int common_icon_live_sound_closed_n = 0x7f0a01c9;

  public static final int common_icon_live_sound_open_n = 0x7f0a01ca;

  public static final int common_icon_live_tianmi = 0x7f0a01cb;

  public static final int common_icon_live_tianshi = 0x7f0a01cc;

  public static final int common_icon_live_user_close = 0x7f0a01cd;

  public static final int common_icon_live_user_dabiaoqing_n = 0x7f0a01ce;

  public static final int common_icon_live_user_gift_n = 0x7f0a01cf;

  public static final int common_icon_live_user_guanzhu_n = 0x7f0a01d0;

  public static final int common_icon_live_user_open = 0x7f0a01d1;

  public static final int common_icon_live_user_soundclose_d = 0x7f0a01d2;

  public static final int common_icon_live_user_soundopen_n = 0x7f0a01d3;

  public static final int common_icon_live_user_xitang_n = 0x7f0a01d4;

  public static final int common_icon_live_wanfa = 0x7f0a01d5;

  public static final int common_icon_live_watch_sound_close_n = 0x7f0a01d6;

  public static final int common_icon_live_watch_sound_open_n = 0x7f0a01d7;

  public static final int common_icon_live_xufei_zhuanshu = 0x7f0a01d8;

  public static final int common_icon_live_yonghutuijian_s_n = 0x7f0a01d9;

  public static final int common_icon_live_yujianfang_weishangmai_n = 0x7f0a01da;

  public static final int common_icon_live_yuyinzhuanshu_def_m = 0x7f0a01db;

  public static final int common_icon_live_yuyinzhuanshu_def_w = 0x7f0a01dc;

  public static final int common_icon_live_yuyinzhuanshu_s_n = 0x7f0a01dd;

  public static final int common_icon_live_zhuanshipin_n = 0x7f0a01de;

  public static final int common_icon_live_zhuanshu_more_n = 0x7f0a01df;

  public static final int common_icon_live_zhuanshu_s_n = 0x7f0a01e0;

  public static final int common_icon_live_zhuanyinpin_n = 0x7f0a01e1;

  /**
   * Three livefeed_ names sort after every live_ name because 'f' follows '_'. They take
   * 0x7f0a01e2 through 0x7f0a01e4.
   */
  public static final int common_icon_livefeed_bang_n = 0x7f0a01e2;

  public static final int common_icon_livefeed_kaibo_n = 0x7f0a01e3;

  public static final int common_icon_livefeed_search_n = 0x7f0a01e4;

  public static final int common_icon_liwumianban_xitang = 0x7f0a01e5;

  public static final int common_icon_liwumianban_xitang_s = 0x7f0a01e6;

  public static final int common_icon_login_huanyige = 0x7f0a01e7;

  public static final int common_icon_login_m = 0x7f0a01e8;

  public static final int common_icon_login_w = 0x7f0a01e9;

  public static final int common_icon_male_selected = 0x7f0a01ea;

  public static final int common_icon_male_unselected = 0x7f0a01eb;

  /**
   * The four medal levels occupy 0x7f0a01ec through 0x7f0a01ef, so level k equals 0x7f0a01eb + k;
   * level 3 is 0x7f0a01ee. rongyaoshifu follows at 0x7f0a01f0.
   */
  public static final int common_icon_medal_level1_n = 0x7f0a01ec;

  public static final int common_icon_medal_level2_n = 0x7f0a01ed;

  public static final int common_icon_medal_level3_n = 0x7f0a01ee;

  public static final int common_icon_medal_level4_n = 0x7f0a01ef;

  public static final int common_icon_medal_rongyaoshifu = 0x7f0a01f0;

  public static final int common_icon_message_haoyou = 0x7f0a01f1;

  public static final int common_icon_message_hudong = 0x7f0a01f2;

  public static final int common_icon_message_ilike = 0x7f0a01f3;

  public static final int common_icon_message_jilu = 0x7f0a01f4;

  public static final int common_icon_message_likeme = 0x7f0a01f5;

  public static final int common_icon_message_paixu = 0x7f0a01f6;

  public static final int common_icon_message_qinmidu = 0x7f0a01f7;

  public static final int common_icon_message_shipin = 0x7f0a01f8;

  public static final int common_icon_message_xitong = 0x7f0a01f9;

  public static final int common_icon_message_yuyin = 0x7f0a01fa;

  public static final int common_icon_message_zantingpipei = 0x7f0a01fb;

  /**
   * The minipersonal_ entries sort follow, income, liwu and location by letters and sit at
   * 0x7f0a01fc through 0x7f0a01ff.
   */
  public static final int common_icon_minipersonal_follow_n = 0x7f0a01fc;

  public static final int common_icon_minipersonal_income_n = 0x7f0a01fd;

  public static final int common_icon_minipersonal_liwu_n = 0x7f0a01fe;

  public static final int common_icon_minipersonal_location_n = 0x7f0a01ff;

  public static final int common_icon_more_n = 0x7f0a0200;

  public static final int common_icon_more_w = 0x7f0a0201;

  public static final int common_icon_nav_black_more = 0x7f0a0202;

  public static final int common_icon_nav_black_report = 0x7f0a0203;

  public static final int common_icon_nav_white_back = 0x7f0a0204;

  public static final int common_icon_nav_white_more = 0x7f0a0205;

  public static final int common_icon_nav_white_report = 0x7f0a0206;

  public static final int common_icon_official = 0x7f0a0207;

  public static final int common_icon_partylive_gpnggaobg = 0x7f0a0208;

  public static final int common_icon_pdata_upload_d = 0x7f0a0209;

  public static final int common_icon_pdata_upload_n = 0x7f0a020a;

  /**
   * The personalp_ names sort by character, so suffixed variants such as _b, _female, _red and
   * _white sit right after their base name. For example, liaotian is 0x7f0a020f and
   * liaotian_female is 0x7f0a0210.
   */
  public static final int common_icon_personalp_bianjiziliao = 0x7f0a020b;

  public static final int common_icon_personalp_bianjiziliao_b = 0x7f0a020c;

  public static final int common_icon_personalp_dashan = 0x7f0a020d;

  public static final int common_icon_personalp_hongbao = 0x7f0a020e;

  public static final int common_icon_personalp_liaotian = 0x7f0a020f;

  public static final int common_icon_personalp_liaotian_female = 0x7f0a0210;

  public static final int common_icon_personalp_liaotian_red = 0x7f0a0211;

  public static final int common_icon_personalp_qipao = 0x7f0a0212;

  public static final int common_icon_personalp_shengyinguan = 0x7f0a0213;

  public static final int common_icon_personalp_shengyinkai = 0x7f0a0214;

  public static final int common_icon_personalp_shipin = 0x7f0a0215;

  public static final int common_icon_personalp_shipin_white = 0x7f0a0216;

  public static final int common_icon_personalp_sixin = 0x7f0a0217;

  public static final int common_icon_personalp_tianjia = 0x7f0a0218;

  public static final int common_icon_personalp_xiayige = 0x7f0a0219;

  public static final int common_icon_personalp_xiayigebg = 0x7f0a021a;

  public static final int common_icon_personalp_xiayigebg1 = 0x7f0a021b;

  public static final int common_icon_personalp_yuyin = 0x7f0a021c;

  public static final int common_icon_personalp_yuyin_red = 0x7f0a021d;

  public static final int common_icon_pic_zan_n = 0x7f0a021e;

  public static final int common_icon_picdelete = 0x7f0a021f;

  public static final int common_icon_pinshi_songli = 0x7f0a0220;

  public static final int common_icon_pipei_guangbo = 0x7f0a0221;

  public static final int common_icon_pipei_shipin = 0x7f0a0222;

  public static final int common_icon_pipei_yuyin = 0x7f0a0223;

  public static final int common_icon_pkfangjian_more = 0x7f0a0224;

  public static final int common_icon_play = 0x7f0a0225;

  public static final int common_icon_play_zhaohuku = 0x7f0a0226;

  public static final int common_icon_pop_biaoqing = 0x7f0a0227;

  public static final int common_icon_pop_biaoqingbao = 0x7f0a0228;

  public static final int common_icon_pop_close_b_n = 0x7f0a0229;

  public static final int common_icon_pop_close_h_n = 0x7f0a022a;

  public static final int common_icon_pop_close_w_n = 0x7f0a022b;

  public static final int common_icon_pop_dabiaoqing_n = 0x7f0a022c;

  /**
   * Each renzheng pair puts _d before _n, since 'd' sorts before 'n'. shiming_d is 0x7f0a022d and
   * shiming_n is 0x7f0a022e.
   */
  public static final int common_icon_pop_renzheng_shiming_d = 0x7f0a022d;

  public static final int common_icon_pop_renzheng_shiming_n = 0x7f0a022e;

  public static final int common_icon_pop_renzheng_xuanyan_d = 0x7f0a022f;

  public static final int common_icon_pop_renzheng_xuanyan_n = 0x7f0a0230;

  public static final int common_icon_pop_renzheng_zhenren_d = 0x7f0a0231;

  public static final int common_icon_pop_renzheng_zhenren_n = 0x7f0a0232;

  public static final int common_icon_popup_illustrate_n = 0x7f0a0233;

  public static final int common_icon_popup_shuoming_n = 0x7f0a0234;

  /**
   * A plain name precedes its _kong variant on the next value, here 0x7f0a0235 and 0x7f0a0236,
   * because the plain name is a prefix of the longer one.
   */
  public static final int common_icon_qinglvzhuanzuo = 0x7f0a0235;

  public static final int common_icon_qinglvzhuanzuo_kong = 0x7f0a0236;

  public static final int common_icon_qingmidu_tanchuang = 0x7f0a0237;

  public static final int common_icon_qunliao_hongbao_weidiankai = 0x7f0a0238;

  public static final int common_icon_qunliao_hongbao_yidiankai = 0x7f0a0239;

  public static final int common_icon_qunliao_kuaijierukou_hongbao = 0x7f0a023a;

  public static final int common_icon_qunliao_tanchuang_hongbao_fasong = 0x7f0a023b;

  public static final int common_icon_qunliao_tanchuang_hongbao_kai = 0x7f0a023c;

  public static final int common_icon_qunliao_tanchuang_hongbao_yidiankai = 0x7f0a023d;

  public static final int common_icon_qunliao_thongbaojieguo_zhuangshi = 0x7f0a023e;

  public static final int common_icon_qunliaojian_more = 0x7f0a023f;

  public static final int common_icon_qunliaolive_sound_close_b = 0x7f0a0240;

  public static final int common_icon_qunliaolive_sound_close_s = 0x7f0a0241;

  public static final int common_icon_qunliaolive_sound_open_b = 0x7f0a0242;

  public static final int common_icon_qunliaolive_sound_open_s = 0x7f0a0243;

  public static final int common_icon_recharge_right_arrow = 0x7f0a0244;

  public static final int common_icon_renwu = 0x7f0a0245;

  /**
   * These renzheng entries mirror the pop_renzheng ones above with the same _d-before-_n rule.
   * They lie far away at 0x7f0a0246 through 0x7f0a024a because renzheng sorts after pop_.
   */
  public static final int common_icon_renzheng_shiming_d = 0x7f0a0246;

  public static final int common_icon_renzheng_shiming_n = 0x7f0a0247;

  public static final int common_icon_renzheng_shouji_n = 0x7f0a0248;

  public static final int common_icon_renzheng_zhenren_d = 0x7f0a0249;

  public static final int common_icon_renzheng_zhenren_n = 0x7f0a024a;

  public static final int common_icon_search_clear = 0x7f0a024b;

  public static final int common_icon_share_pengyouquan_w_n = 0x7f0a024c;

  /**
   * The name keeps its spelling, which sorts 'w' in pwngyouquan after 'e' in pengyouquan_w_n
   * above. The two entries land on 0x7f0a024c and 0x7f0a024d.
   */
  public static final int common_icon_share_pwngyouquan_n = 0x7f0a024d;

  public static final int common_icon_share_weixin_n = 0x7f0a024e;

  public static final int common_icon_share_weixin_w_n = 0x7f0a024f;

  public static final int common_icon_share_zhanneihaoyou_n = 0x7f0a0250;

  public static final int common_icon_shifu = 0x7f0a0251;

  public static final int common_icon_shimingrenzheng_n = 0x7f0a0252;

  public static final int common_icon_shipin_bofang = 0x7f0a0253;

  public static final int common_icon_shipin_dengdai_jingyin_n = 0x7f0a0254;

  public static final int common_icon_shipin_dengdai_jingyin_s = 0x7f0a0255;

  public static final int common_icon_shipin_dengdai_menglian = 0x7f0a0256;

  public static final int common_icon_shipin_dengdai_menglian_n = 0x7f0a0257;

  public static final int common_icon_shipin_dengdai_menglian_s = 0x7f0a0258;

  public static final int common_icon_shipin_guaduan = 0x7f0a0259;

  public static final int common_icon_shipin_hudong = 0x7f0a025a;

  public static final int common_icon_shipin_jingyin_n = 0x7f0a025b;

  public static final int common_icon_shipin_jingyin_s = 0x7f0a025c;

  public static final int common_icon_shipin_ready_jingtoufanzhuan = 0x7f0a025d;

  public static final int common_icon_shipin_ready_jingtoufanzhuan_backend = 0x7f0a025e;

  public static final int common_icon_shipin_ready_meiyan = 0x7f0a025f;

  public static final int common_icon_shipin_ready_mengmian_n = 0x7f0a0260;

  public static final int common_icon_shipin_ready_mengmian_s = 0x7f0a0261;

  public static final int common_icon_shipin_songli = 0x7f0a0262;

  public static final int common_icon_shipin_tonghuashouyi = 0x7f0a0263;

  public static final int common_icon_shipin_tonghuashouyiwenzi = 0x7f0a0264;

  public static final int common_icon_shipin_xufei = 0x7f0a0265;

  public static final int common_icon_shipinliaotian_shipinzhong = 0x7f0a0266;

  public static final int common_icon_shipinliaotian_yuyinzhong = 0x7f0a0267;

  public static final int common_icon_shouhu = 0x7f0a0268;

  public static final int common_icon_shouhu_kong = 0x7f0a0269;

  public static final int common_icon_shouhubang_xitang = 0x7f0a026a;

  public static final int common_icon_shouqi = 0x7f0a026b;

  public static final int common_icon_shouye_dashan_d = 0x7f0a026c;

  public static final int common_icon_shouye_dashan_n = 0x7f0a026d;

  public static final int common_icon_shouye_sixin_n = 0x7f0a026e;

  public static final int common_icon_shouyi = 0x7f0a026f;

  public static final int common_icon_shouyi_red = 0x7f0a0270;

  /**
   * The six tab pairs take 0x7f0a0271 through 0x7f0a027c, with each _s entry one above its _n
   * partner; for example tab_me_n is 0x7f0a0273 and tab_me_s is 0x7f0a0274.
   */
  public static final int common_icon_tab_dongtai_n = 0x7f0a0271;

  public static final int common_icon_tab_dongtai_s = 0x7f0a0272;

  public static final int common_icon_tab_me_n = 0x7f0a0273;

  public static final int common_icon_tab_me_s = 0x7f0a0274;

  public static final int common_icon_tab_shipin_n = 0x7f0a0275;

  public static final int common_icon_tab_shipin_s = 0x7f0a0276;

  public static final int common_icon_tab_shouye_n = 0x7f0a0277;

  public static final int common_icon_tab_shouye_s = 0x7f0a0278;

  public static final int common_icon_tab_xiangqin_n = 0x7f0a0279;

  public static final int common_icon_tab_xiangqin_s = 0x7f0a027a;

  public static final int common_icon_tab_xiaoxi_n = 0x7f0a027b;

  public static final int common_icon_tab_xiaoxi_s = 0x7f0a027c;

  /**
   * The tags_ run has 21 fields, 0x7f0a027d through 0x7f0a0291. age_m and age_w stay together at
   * 0x7f0a027d and 0x7f0a027e, while plain m and w fall apart at 0x7f0a0282 and 0x7f0a028c because
   * other names sort between them.
   */
  public static final int common_icon_tags_age_m = 0x7f0a027d;

  public static final int common_icon_tags_age_w = 0x7f0a027e;

  public static final int common_icon_tags_fangjianrenshu = 0x7f0a027f;

  public static final int common_icon_tags_haoyou = 0x7f0a0280;

  public static final int common_icon_tags_jiami = 0x7f0a0281;

  public static final int common_icon_tags_m = 0x7f0a0282;

  public static final int common_icon_tags_manglu = 0x7f0a0283;

  public static final int common_icon_tags_online = 0x7f0a0284;

  public static final int common_icon_tags_qirenjiaoyou = 0x7f0a0285;

  public static final int common_icon_tags_qirentianshi = 0x7f0a0286;

  public static final int common_icon_tags_shiming = 0x7f0a0287;

  public static final int common_icon_tags_shipinjiaoyouzhong = 0x7f0a0288;

  public static final int common_icon_tags_shipinzhuanshu = 0x7f0a0289;

  public static final int common_icon_tags_shouji = 0x7f0a028a;

  public static final int common_icon_tags_unverify = 0x7f0a028b;

  public static final int common_icon_tags_w = 0x7f0a028c;

  public static final int common_icon_tags_xiangqinzhuangtai = 0x7f0a028d;

  public static final int common_icon_tags_yujian = 0x7f0a028e;

  public static final int common_icon_tags_yuyinjiaoyouzhong = 0x7f0a028f;

  public static final int common_icon_tags_yuyinzhuanshu = 0x7f0a0290;

  public static final int common_icon_tags_zhenren = 0x7f0a0291;

  public static final int common_icon_tishi = 0x7f0a0292;

  /**
   * The title levels alternate m and w, so level k gives m at 0x7f0a0291 + 2k and w at that value
   * plus one. For example, k = 3 gives 0x7f0a0297 and 0x7f0a0298.
   */
  public static final int common_icon_title_level1_m = 0x7f0a0293;

  public static final int common_icon_title_level1_w = 0x7f0a0294;

  public static final int common_icon_title_level2_m = 0x7f0a0295;

  public static final int common_icon_title_level2_w = 0x7f0a0296;

  public static final int common_icon_title_level3_m = 0x7f0a0297;

  public static final int common_icon_title_level3_w = 0x7f0a0298;

  public static final int common_icon_title_level4_m = 0x7f0a0299;

  public static final int common_icon_title_level4_w = 0x7f0a029a;

  public static final int common_icon_title_rongyaoshifu = 0x7f0a029b;

  public static final int common_icon_tongcheng_cardbg_n = 0x7f0a029c;

  public static final int common_icon_tonghuashezhi_suo_n = 0x7f0a029d;

  public static final int common_icon_tudi = 0x7f0a029e;

  public static final int common_icon_tuijian_dashan_m_n = 0x7f0a029f;

  public static final int common_icon_tuijian_menglian_n = 0x7f0a02a0;

  public static final int common_icon_tuijian_shipin_n = 0x7f0a02a1;

  public static final int common_icon_unreply = 0x7f0a02a2;

  /**
   * The userlive_ run has 18 fields, 0x7f0a02a3 through 0x7f0a02b4. Within each area name,
   * exclusive sorts before ordinary, so those pairs differ by one.
   */
  public static final int common_icon_userlive_chatbox_exclusive = 0x7f0a02a3;

  public static final int common_icon_userlive_chatbox_ordinary = 0x7f0a02a4;

  public static final int common_icon_userlive_contentlist_exclusive = 0x7f0a02a5;

  public static final int common_icon_userlive_contentlist_ordinary = 0x7f0a02a6;

  public static final int common_icon_userlive_homepage_exclusive = 0x7f0a02a7;

  public static final int common_icon_userlive_homepage_jiaoyou = 0x7f0a02a8;

  public static final int common_icon_userlive_homepage_manglu = 0x7f0a02a9;

  public static final int common_icon_userlive_homepage_online = 0x7f0a02aa;

  public static final int common_icon_userlive_homepage_ordinary = 0x7f0a02ab;

  public static final int common_icon_userlive_homepage_qunliaopaidui = 0x7f0a02ac;

  public static final int common_icon_userlive_homepage_tianshi = 0x7f0a02ad;

  public static final int common_icon_userlive_homepage_wurao = 0x7f0a02ae;

  public static final int common_icon_userlive_homepage_yujian = 0x7f0a02af;

  public static final int common_icon_userlive_homepage_yuyinzhuanshu = 0x7f0a02b0;

  public static final int common_icon_userlive_personalp_exclusive = 0x7f0a02b1;

  public static final int common_icon_userlive_personalp_ordinary = 0x7f0a02b2;

  public static final int common_icon_userlive_shihenide_exclusive = 0x7f0a02b3;

  public static final int common_icon_userlive_shihenide_ordinary = 0x7f0a02b4;

  public static final int common_icon_weidu = 0x7f0a02b5;

  public static final int common_icon_white_close = 0x7f0a02b6;

  public static final int common_icon_xingquaihao_dianying = 0x7f0a02b7;

  public static final int common_icon_xingquaihao_lvxing = 0x7f0a02b8;

  public static final int common_icon_xingquaihao_meishi = 0x7f0a02b9;

  public static final int common_icon_xingquaihao_shiji = 0x7f0a02ba;

  public static final int common_icon_xingquaihao_yinyue = 0x7f0a02bb;

  public static final int common_icon_xingquaihao_yundong = 0x7f0a02bc;

  public static final int common_icon_xitang_n = 0x7f0a02bd;

  public static final int common_icon_yonghuzhuangtai_biao_online = 0x7f0a02be;

  public static final int common_icon_youren_atni = 0x7f0a02bf;

  /**
   * The yujianlive_ run has 27 fields, 0x7f0a02c0 through 0x7f0a02da. default_top1 to default_top3
   * sit at 0x7f0a02c1 through 0x7f0a02c3, and top1 to top3 at 0x7f0a02d8 through 0x7f0a02da, so
   * top k equals 0x7f0a02d7 + k.
   */
  public static final int common_icon_yujianlive_close = 0x7f0a02c0;

  public static final int common_icon_yujianlive_default_top1 = 0x7f0a02c1;

  public static final int common_icon_yujianlive_default_top2 = 0x7f0a02c2;

  public static final int common_icon_yujianlive_default_top3 = 0x7f0a02c3;

  public static final int common_icon_yujianlive_gpnggao = 0x7f0a02c4;

  public static final int common_icon_yujianlive_gpnggaobg = 0x7f0a02c5;

  public static final int common_icon_yujianlive_illustrate = 0x7f0a02c6;

  /**
   * The liucheng names sort weixuan before xuanzhong, and each _xian variant follows its base.
   * That gives 0x7f0a02c7, 0x7f0a02c8, 0x7f0a02c9 and 0x7f0a02ca.
   */
  public static final int common_icon_yujianlive_liucheng_weixuan = 0x7f0a02c7;

  public static final int common_icon_yujianlive_liucheng_weixuan_xian = 0x7f0a02c8;

  public static final int common_icon_yujianlive_liucheng_xuanzhong = 0x7f0a02c9;

  public static final int common_icon_yujianlive_liucheng_xuanzhong_xian = 0x7f0a02ca;

  public static final int common_icon_yujianlive_love = 0x7f0a02cb;

  public static final int common_icon_yujianlive_mvp = 0x7f0a02cc;

  public static final int common_icon_yujianlive_open = 0x7f0a02cd;

  public static final int common_icon_yujianlive_qianshoucg = 0x7f0a02ce;

  public static final int common_icon_yujianlive_qianshoucg_kuang_m = 0x7f0a02cf;

  public static final int common_icon_yujianlive_qianshoucg_kuang_w = 0x7f0a02d0;

  public static final int common_icon_yujianlive_qianshoucg_tishibg = 0x7f0a02d1;

  public static final int common_icon_yujianlive_qianshousb_tishibg = 0x7f0a02d2;

  public static final int common_icon_yujianlive_qianshousb_zs = 0x7f0a02d3;

  /**
   * chu, gao and zhong order by their letters and take 0x7f0a02d4, 0x7f0a02d5 and 0x7f0a02d6.
   */
  public static final int common_icon_yujianlive_tianmigongwu_tishibg_chu = 0x7f0a02d4;

  public static final int common_icon_yujianlive_tianmigongwu_tishibg_gao = 0x7f0a02d5;

  public static final int common_icon_yujianlive_tianmigongwu_tishibg_zhong = 0x7f0a02d6;

  public static final int common_icon_yujianlive_tianmitishi = 0x7f0a02d7;

  public static final int common_icon_yujianlive_top1 = 0x7f0a02d8;

  public static final int common_icon_yujianlive_top2 = 0x7f0a02d9;

  public static final int common_icon_yujianlive_top3 = 0x7f0a02da;

  public static final int common_icon_yunyingwei_close = 0x7f0a02db;

  public static final int common_icon_yuyin_dengdai_guaduan = 0x7f0a02dc;

  public static final int common_icon_yuyin_dengdai_jieting = 0x7f0a02dd;

  public static final int common_icon_yuyin_dengdai_jingyin_n = 0x7f0a02de;

  public static final int common_icon_yuyin_dengdai_jingyin_s = 0x7f0a02df;

  public static final int common_icon_yuyin_dengdaizhong = 0x7f0a02e0;

  public static final int common_icon_yuyin_guaduan = 0x7f0a02e1;

  public static final int common_icon_yuyin_hudong = 0x7f0a02e2;

  public static final int common_icon_yuyin_jingyin_n = 0x7f0a02e3;

  public static final int common_icon_yuyin_jingyin_s = 0x7f0a02e4;

  public static final int common_icon_yuyin_songli = 0x7f0a02e5;

  public static final int common_icon_yuyin_tonghuashouyi = 0x7f0a02e6;

  public static final int common_icon_yuyin_xufei = 0x7f0a02e7;

  public static final int common_icon_yuying_hudongtongzhi = 0x7f0a02e8;

  public static final int common_icon_zanting = 0x7f0a02e9;

  public static final int common_icon_zhankai = 0x7f0a02ea;

  public static final int common_icon_zhaohuku_play = 0x7f0a02eb;

  public static final int common_icon_zhaohuku_zanting = 0x7f0a02ec;

  public static final int common_icon_zhenrenrenzheng_n = 0x7f0a02ed;

  public static final int common_icon_zidingyidashaohu_tishi = 0x7f0a02ee;

  public static final int common_icon_ziliao = 0x7f0a02ef;

  public static final int common_icon_zuixiaohua_yuyin = 0x7f0a02f0;

  public static final int common_icon_zuixiaohua_yuyinbg = 0x7f0a02f1;

  /**
   * Six dongxiao names sit at 0x7f0a02f2 through 0x7f0a02f7. They lie outside the common_icon_ run
   * because common_l sorts after common_i.
   */
  public static final int common_live_jiaoyou_dongxiao = 0x7f0a02f2;

  public static final int common_live_putong_dongxiao = 0x7f0a02f3;

  public static final int common_live_qunliaopaidui_dongxiao = 0x7f0a02f4;

  public static final int common_live_tianshi_dongxiao = 0x7f0a02f5;

  public static final int common_live_yuyinzhuanshu_dongxiao = 0x7f0a02f6;

  public static final int common_live_zhuanshu_dongxiao = 0x7f0a02f7;

  public static final int common_nav_btn_back = 0x7f0a02f8;

  public static final int common_nav_btn_zuixiaohua = 0x7f0a02f9;

  public static final int common_nav_icon_chatbox_dianji = 0x7f0a02fa;

  /**
   * The common_pic_ run has 29 fields, 0x7f0a02fb through 0x7f0a0317 at
   * common_pic_xiangqin_chengweihongliang.
   */
  public static final int common_pic_blank = 0x7f0a02fb;

  public static final int common_pic_live_putong_bg = 0x7f0a02fc;

  public static final int common_pic_live_putong_jieshu_bg = 0x7f0a02fd;

  public static final int common_pic_live_user_def_m_n = 0x7f0a02fe;

  public static final int common_pic_live_user_def_w_n = 0x7f0a02ff;

  public static final int common_pic_live_yaoqing = 0x7f0a0300;

  public static final int common_pic_live_yujian_bg = 0x7f0a0301;

  public static final int common_pic_live_yuyinzhuanshu_bg = 0x7f0a0302;

  public static final int common_pic_live_zhuanshu_bg = 0x7f0a0303;

  public static final int common_pic_live_zhuanshu_border = 0x7f0a0304;

  public static final int common_pic_live_zhuanshu_jieshu_bg = 0x7f0a0305;

  public static final int common_pic_livefeed_putongyaoqing_q = 0x7f0a0306;

  public static final int common_pic_livefeed_zhuanshuyaoqing_q = 0x7f0a0307;

  public static final int common_pic_livefeed_zhuanshuyaoqing_q_new = 0x7f0a0308;

  public static final int common_pic_location = 0x7f0a0309;

  /**
   * The gender names give the m side two entries and the w side three. The five values run
   * 0x7f0a030a through 0x7f0a030e with the m entries first.
   */
  public static final int common_pic_login_gender_m_m = 0x7f0a030a;

  public static final int common_pic_login_gender_m_n = 0x7f0a030b;

  public static final int common_pic_login_gender_w_m = 0x7f0a030c;

  public static final int common_pic_login_gender_w_n = 0x7f0a030d;

  public static final int common_pic_login_gender_w_s = 0x7f0a030e;

  public static final int common_pic_m = 0x7f0a030f;

  public static final int common_pic_message_blank = 0x7f0a0310;

  public static final int common_pic_moren_m = 0x7f0a0311;

  public static final int common_pic_qinmidu = 0x7f0a0312;

  public static final int common_pic_tonghua = 0x7f0a0313;

  public static final int common_pic_w = 0x7f0a0314;

  public static final int common_pic_weihuifu = 0x7f0a0315;

  public static final int common_pic_wifi = 0x7f0a0316;

  public static final int common_pic_xiangqin_chengweihongliang = 0x7f0a0317;

  public static final int common_qinmipopup_bg = 0x7f0a0318;

  public static final int common_qinmipopup_qingmizhi = 0x7f0a0319;

  public static final int common_qinmipopup_tit = 0x7f0a031a;

  public static final int common_qinmipopup_touxiang_l = 0x7f0a031b;

  public static final int common_qinmipopup_touxiang_r = 0x7f0a031c;

  public static final int common_shouyi_anim = 0x7f0a031d;

  public static final int common_tuisongsixin_bg = 0x7f0a031e;

  /**
   * female sorts before male, so female k is 0x7f0a031f + k and male k is 0x7f0a0323 + k for k
   * from 0 to 3. For example, male 2 is 0x7f0a0325. These eight fields close the common_ block.
   */
  public static final int common_upload_female_0 = 0x7f0a031f;

  public static final int common_upload_female_1 = 0x7f0a0320;

  public static final int common_upload_female_2 = 0x7f0a0321;

  public static final int common_upload_female_3 = 0x7f0a0322;

  public static final int common_upload_male_0 = 0x7f0a0323;

  public static final int common_upload_male_1 = 0x7f0a0324;

  public static final int common_upload_male_2 = 0x7f0a0325;

  public static final int common_upload_male_3 = 0x7f0a0326;

  /**
   * complete_ sorts after every common_ name because 'p' follows 'm' in the fourth character. That
   * is why the common_ block ends at 0x7f0a0326 and this field takes 0x7f0a0327.
   */
  public static final int complete_info_camera = 0x7f0a0327;

  public static final int complete_info_camera_small = 0x7f0a0328;

  public static final int confirm_btn_bg = 0x7f0a0329;

  public static final int confirm_btn_purple_bg = 0x7f0a032a;

  public static final int custom_audio_record_bg = 0x7f0a032b;

  public static final int custom_audio_record_mic_icon = 0x7f0a032c;

  public static final int custom_audio_record_no_mic_icon = 0x7f0a032d;

  public static final int custom_dialog_bg = 0x7f0a032e;

  public static final int custom_dialog_bg_new = 0x7f0a032f;

  /**
   * The four new_ button names order commit, left, middle and right by letters, at 0x7f0a0330
   * through 0x7f0a0333.
   */
  public static final int custom_dialog_new_commit_btn = 0x7f0a0330;

  public static final int custom_dialog_new_left_btn = 0x7f0a0331;

  public static final int custom_dialog_new_middle_btn = 0x7f0a0332;

  public static final int custom_dialog_new_right_btn = 0x7f0a0333;

  public static final int custom_video_beauty_bg = 0x7f0a0334;

  public static final int custom_video_record_delete = 0x7f0a0335;

  public static final int custom_video_record_start = 0x7f0a0336;

  public static final int custom_video_record_stop = 0x7f0a0337;

  public static final int dazhaohu_tab_bg = 0x7f0a0338;

  public static final int default_bg = 0x7f0a0339;

  public static final int default_head = 0x7f0a033a;

  public static final int default_reg_bg = 0x7f0a033b;

  /**
   * Six design_ names take 0x7f0a033c through 0x7f0a0341. visibility and visibility_off sit
   * together because one is a prefix of the other.
   */
  public static final int design_bottom_navigation_item_background = 0x7f0a033c;

  public static final int design_fab_background = 0x7f0a033d;

  public static final int design_ic_visibility = 0x7f0a033e;

  public static final int design_ic_visibility_off = 0x7f0a033f;

  public static final int design_password_eye = 0x7f0a0340;

  public static final int design_snackbar_background = 0x7f0a0341;

  public static final int dialog_honored_tab_color_list = 0x7f0a0342;

  public static final int divider_linear_f0f0f6 = 0x7f0a0343;

  public static final int emoji_default = 0x7f0a0344;

  public static final int emoji_grid_item_selector_color = 0x7f0a0345;

  public static final int face_delete = 0x7f0a0346;

  public static final int fanhui = 0x7f0a0347;

  public static final int forward_normal = 0x7f0a0348;

  public static final int forward_pressed = 0x7f0a0349;

  public static final int gallery_item_mask = 0x7f0a034a;

  public static final int gift_mission = 0x7f0a034b;

  public static final int gift_panel_bg_list_anzhuo = 0x7f0a034c;

  public static final int gift_panel_icon_down = 0x7f0a034d;

  public static final int gift_panel_icon_up = 0x7f0a034e;

  public static final int gift_tab_text_color_state_list = 0x7f0a034f;

  public static final int gift_top_user_border = 0x7f0a0350;

  public static final int gift_top_user_info_selector = 0x7f0a0351;

  public static final int gradient_000000_alpha50_transparent = 0x7f0a0352;

  public static final int gradient_eb93ff_ff75b0_radius15_stroke1_ffffff = 0x7f0a0353;

  public static final int gradient_eb93ff_ff75b0_radius25 = 0x7f0a0354;

  public static final int gradient_online_notify = 0x7f0a0355;

  public static final int gradient_transparent_000000_alpha50 = 0x7f0a0356;

  public static final int gradient_video_sayhi = 0x7f0a0357;

  public static final int gradient_video_sayhi_top_bg = 0x7f0a0358;

  public static final int guard_rank = 0x7f0a0359;

  public static final int half_recharge_top_bg = 0x7f0a035a;

  public static final int home_main_tab_text_color_black_state_list = 0x7f0a035b;

  public static final int home_top_filter = 0x7f0a035c;

  public static final int home_top_kefu = 0x7f0a035d;

  /**
   * The ic_ run has 27 fields, 0x7f0a035e through 0x7f0a0378.
   */
  public static final int ic_baseline_arrow_drop_down_24 = 0x7f0a035e;

  public static final int ic_chat_input_pic = 0x7f0a035f;

  public static final int ic_chat_input_video = 0x7f0a0360;

  public static final int ic_chat_input_wenda = 0x7f0a0361;

  public static final int ic_chat_input_yuyin = 0x7f0a0362;

  public static final int ic_gender_age = 0x7f0a0363;

  public static final int ic_launcher_background = 0x7f0a0364;

  public static final int ic_launcher_foreground = 0x7f0a0365;

  public static final int ic_link_price_open = 0x7f0a0366;

  public static final int ic_modify_user_item_indicator = 0x7f0a0367;

  public static final int ic_mtrl_chip_checked_black = 0x7f0a0368;

  public static final int ic_mtrl_chip_checked_circle = 0x7f0a0369;

  public static final int ic_mtrl_chip_close_circle = 0x7f0a036a;

  public static final int ic_noti = 0x7f0a036b;

  public static final int ic_party_apply_mute = 0x7f0a036c;

  public static final int ic_party_maixu_mute = 0x7f0a036d;

  public static final int ic_personal_mute_selector = 0x7f0a036e;

  public static final int ic_play_selector = 0x7f0a036f;

  public static final int ic_verify_cp_shiming = 0x7f0a0370;

  public static final int ic_verify_cp_signature = 0x7f0a0371;

  public static final int ic_verify_cp_zhenren = 0x7f0a0372;

  public static final int ic_verify_phone = 0x7f0a0373;

  public static final int ic_verify_shiming = 0x7f0a0374;

  public static final int ic_verify_zhenren = 0x7f0a0375;

  public static final int ic_video = 0x7f0a0376;

  public static final int ic_viewpager_dot_indicator_normal = 0x7f0a0377;

  public static final int ic_viewpager_dot_indicator_selected = 0x7f0a0378;

  /**
   * icon_ sorts after ic_viewpager_ because '_' (0x5f) comes before 'o' (0x6f) at the third
   * character. That places icon_add_ring_tone at 0x7f0a0379, right after the ic_ run.
   */
  public static final int icon_add_ring_tone = 0x7f0a0379;

  /**
   * This run holds 52 fields in 26 pairs, each with _close_ one below _open_ because 'c' sorts
   * before 'o'; for example chin is 0x7f0a037e and 0x7f0a037f. The 18 shape pairs cover 0x7f0a037a
   * to 0x7f0a039d, and the 8 skin pairs follow from 0x7f0a039e.
   */
  public static final int icon_beauty_shape_angle_close_selector = 0x7f0a037a;

  public static final int icon_beauty_shape_angle_open_selector = 0x7f0a037b;

  public static final int icon_beauty_shape_cheek_bones_close_selector = 0x7f0a037c;

  public static final int icon_beauty_shape_cheek_bones_open_selector = 0x7f0a037d;

  public static final int icon_beauty_shape_chin_close_selector = 0x7f0a037e;

  public static final int icon_beauty_shape_chin_open_selector = 0x7f0a037f;

  public static final int icon_beauty_shape_distance_close_selector = 0x7f0a0380;

  public static final int icon_beauty_shape_distance_open_selector = 0x7f0a0381;

  public static final int icon_beauty_shape_enlarge_eye_close_selector = 0x7f0a0382;

  public static final int icon_beauty_shape_enlarge_eye_open_selector = 0x7f0a0383;

  public static final int icon_beauty_shape_face_cheekthin_close_selector = 0x7f0a0384;

  public static final int icon_beauty_shape_face_cheekthin_open_selector = 0x7f0a0385;

  public static final int icon_beauty_shape_face_little_close_selector = 0x7f0a0386;

  public static final int icon_beauty_shape_face_little_open_selector = 0x7f0a0387;

  public static final int icon_beauty_shape_face_narrow_close_selector = 0x7f0a0388;

  public static final int icon_beauty_shape_face_narrow_open_selector = 0x7f0a0389;

  public static final int icon_beauty_shape_face_v_close_selector = 0x7f0a038a;

  public static final int icon_beauty_shape_face_v_open_selector = 0x7f0a038b;

  public static final int icon_beauty_shape_forehead_close_selector = 0x7f0a038c;

  public static final int icon_beauty_shape_forehead_open_selector = 0x7f0a038d;

  public static final int icon_beauty_shape_lower_jaw_close_selector = 0x7f0a038e;

  public static final int icon_beauty_shape_lower_jaw_open_selector = 0x7f0a038f;

  public static final int icon_beauty_shape_mouth_close_selector = 0x7f0a0390;

  public static final int icon_beauty_shape_mouth_open_selector = 0x7f0a0391;

  public static final int icon_beauty_shape_open_eyes_close_selector = 0x7f0a0392;

  public static final int icon_beauty_shape_open_eyes_open_selector = 0x7f0a0393;

  public static final int icon_beauty_shape_proboscis_close_selector = 0x7f0a0394;

  public static final int icon_beauty_shape_proboscis_open_selector = 0x7f0a0395;

  public static final int icon_beauty_shape_round_eye_close_selector = 0x7f0a0396;

  public static final int icon_beauty_shape_round_eye_open_selector = 0x7f0a0397;

  public static final int icon_beauty_shape_shrinking_close_selector = 0x7f0a0398;

  public static final int icon_beauty_shape_shrinking_open_selector = 0x7f0a0399;

  public static final int icon_beauty_shape_smile_close_selector = 0x7f0a039a;

  public static final int icon_beauty_shape_smile_open_selector = 0x7f0a039b;

  public static final int icon_beauty_shape_thin_nose_close_selector = 0x7f0a039c;

  public static final int icon_beauty_shape_thin_nose_open_selector = 0x7f0a039d;

  /**
   * skin sorts after shape since 'k' follows 'h', so the skin pairs begin at 0x7f0a039e and end at
   * 0x7f0a03ad with wrinkle.
   */
  public static final int icon_beauty_skin_buffing_close_selector = 0x7f0a039e;

  public static final int icon_beauty_skin_buffing_open_selector = 0x7f0a039f;

  public static final int icon_beauty_skin_color_close_selector = 0x7f0a03a0;

  public static final int icon_beauty_skin_color_open_selector = 0x7f0a03a1;

  public static final int icon_beauty_skin_dark_circles_close_selector = 0x7f0a03a2;

  public static final int icon_beauty_skin_dark_circles_open_selector = 0x7f0a03a3;

  public static final int icon_beauty_skin_eyes_bright_close_selector = 0x7f0a03a4;

  public static final int icon_beauty_skin_eyes_bright_open_selector = 0x7f0a03a5;

  public static final int icon_beauty_skin_red_close_selector = 0x7f0a03a6;

  public static final int icon_beauty_skin_red_open_selector = 0x7f0a03a7;

  public static final int icon_beauty_skin_sharpen_close_selector = 0x7f0a03a8;

  public static final int icon_beauty_skin_sharpen_open_selector = 0x7f0a03a9;

  public static final int icon_beauty_skin_teeth_close_selector = 0x7f0a03aa;

  public static final int icon_beauty_skin_teeth_open_selector = 0x7f0a03ab;

  public static final int icon_beauty_skin_wrinkle_close_selector = 0x7f0a03ac;

  public static final int icon_beauty_skin_wrinkle_open_selector = 0x7f0a03ad;

  public static final int icon_checked = 0x7f0a03ae;

  public static final int icon_gallery_delete = 0x7f0a03af;

  public static final int icon_living = 0x7f0a03b0;

  public static final int icon_uncheck = 0x7f0a03b1;

  /**
   * The img_ run has 22 fields, 0x7f0a03b2 through 0x7f0a03c7. Each img_gift_ entry is followed by
   * its _bg partner, for example ask at 0x7f0a03b5 and ask_bg at 0x7f0a03b6.
   */
  public static final int img_close = 0x7f0a03b2;

  public static final int img_danmu_close = 0x7f0a03b3;

  public static final int img_danmu_open = 0x7f0a03b4;

  public static final int img_gift_ask = 0x7f0a03b5;

  public static final int img_gift_ask_bg = 0x7f0a03b6;

  public static final int img_gift_cule = 0x7f0a03b7;

  public static final int img_gift_cule_bg = 0x7f0a03b8;

  public static final int img_gift_gold_sales = 0x7f0a03b9;

  public static final int img_gift_gold_sales_bg = 0x7f0a03ba;

  public static final int img_gift_price = 0x7f0a03bb;

  public static final int img_gift_price_bg = 0x7f0a03bc;

  public static final int img_gift_ticket = 0x7f0a03bd;

  public static final int img_gift_ticket_bg = 0x7f0a03be;

  public static final int img_hot = 0x7f0a03bf;

  public static final int img_live_guide = 0x7f0a03c0;

  public static final int img_live_small_arrow = 0x7f0a03c1;

  public static final int img_live_small_logo = 0x7f0a03c2;

  public static final int img_lock_screen = 0x7f0a03c3;

  public static final int img_portrait_live_back = 0x7f0a03c4;

  public static final int img_portrait_live_location = 0x7f0a03c5;

  public static final int img_progress_loading = 0x7f0a03c6;

  public static final int img_unlock_screen = 0x7f0a03c7;

  /**
   * imgift_ sorts after every img_ name because '_' precedes 'i' at the fourth character, so it
   * takes 0x7f0a03c8.
   */
  public static final int imgift_tab_text_color_state_list = 0x7f0a03c8;

  public static final int indicator_online = 0x7f0a03c9;

  public static final int indicator_point_nomal = 0x7f0a03ca;

  public static final int indicator_point_select = 0x7f0a03cb;

  public static final int left100_black_000000_alpha50 = 0x7f0a03cc;

  public static final int left_gift_bg_normal = 0x7f0a03cd;

  public static final int liaotianqipao_mengxin = 0x7f0a03ce;

  public static final int link_free_icon_bg = 0x7f0a03cf;

  public static final int list_item_divider_eeeeee_l15_r15 = 0x7f0a03d0;

  public static final int list_item_living = 0x7f0a03d1;

  public static final int live_arrow_down = 0x7f0a03d2;

  public static final int live_arrow_newinfomation = 0x7f0a03d3;

  public static final int live_arrow_up = 0x7f0a03d4;

  public static final int live_close = 0x7f0a03d5;

  public static final int live_close_press = 0x7f0a03d6;

  public static final int livespan_couple_default_back = 0x7f0a03d7;

  public static final int livespan_gift_deault_back = 0x7f0a03d8;

  public static final int livespan_level_default_back = 0x7f0a03d9;

  /**
   * The 48 loading3_ frames run 00000 to 00047 at 0x7f0a03da through 0x7f0a0409, so frame NN
   * equals 0x7f0a03da + NN; NN = 10 gives 0x7f0a03e4. Every suffix has five digits, so character
   * order matches numeric order. Unpadded, 10 would sort before 2.
   */
  public static final int loading3_00000 = 0x7f0a03da;

  public static final int loading3_00001 = 0x7f0a03db;

  public static final int loading3_00002 = 0x7f0a03dc;

  public static final int loading3_00003 = 0x7f0a03dd;

  public static final int loading3_00004 = 0x7f0a03de;

  public static final int loading3_00005 = 0x7f0a03df;

  public static final int loading3_00006 = 0x7f0a03e0;

  public static final int loading3_00007 = 0x7f0a03e1;

  public static final int loading3_00008 = 0x7f0a03e2;

  public static final int loading3_00009 = 0x7f0a03e3;

  public static final int loading3_00010 = 0x7f0a03e4;

  public static final int loading3_00011 = 0x7f0a03e5;

  public static final int loading3_00012 = 0x7f0a03e6;

  public static final int loading3_00013 = 0x7f0a03e7;

  public static final int loading3_00014 = 0x7f0a03e8;

  public static final int loading3_00015 = 0x7f0a03e9;

  public static final int loading3_00016 = 0x7f0a03ea;

  public static final int loading3_00017 = 0x7f0a03eb;

  public static final int loading3_00018 = 0x7f0a03ec;

  public static final int loading3_00019 = 0x7f0a03ed;

  public static final int loading3_00020 = 0x7f0a03ee;

  public static final int loading3_00021 = 0x7f0a03ef;

  public static final int loading3_00022 = 0x7f0a03f0;

  public static final int loading3_00023 = 0x7f0a03f1;

  public static final int loading3_00024 = 0x7f0a03f2;

  public static final int loading3_00025 = 0x7f0a03f3;

  public static final int loading3_00026 = 0x7f0a03f4;

  public static final int loading3_00027 = 0x7f0a03f5;

  public static final int loading3_00028 = 0x7f0a03f6;

  public static final int loading3_00029 = 0x7f0a03f7;

  public static final int loading3_00030 = 0x7f0a03f8;

  public static final int loading3_00031 = 0x7f0a03f9;

  public static final int loading3_00032 = 0x7f0a03fa;

  public static final int loading3_00033 = 0x7f0a03fb;

  public static final int loading3_00034 = 0x7f0a03fc;

  public static final int loading3_00035 = 0x7f0a03fd;

  public static final int loading3_00036 = 0x7f0a03fe;

  public static final int loading3_00037 = 0x7f0a03ff;

  public static final int loading3_00038 = 0x7f0a0400;

  public static final int loading3_00039 = 0x7f0a0401;

  public static final int loading3_00040 = 0x7f0a0402;

  public static final int loading3_00041 = 0x7f0a0403;

  public static final int loading3_00042 = 0x7f0a0404;

  public static final int loading3_00043 = 0x7f0a0405;

  public static final int loading3_00044 = 0x7f0a0406;

  public static final int loading3_00045 = 0x7f0a0407;

  public static final int loading3_00046 = 0x7f0a0408;

  public static final int loading3_00047 = 0x7f0a0409;

  /**
   * loading_ready comes after loading3_00047 because '3' (0x33) sorts before '_' (0x5f). It takes
   * the next value, 0x7f0a040a.
   */
  public static final int loading_ready = 0x7f0a040a;

  /**
   * The login_ run has 16 fields, 0x7f0a040b through 0x7f0a041a. The female and male selector
   * names sit apart at 0x7f0a040d and 0x7f0a0419 because icon_ names sort between them.
   */
  public static final int login_btn_connect_normal = 0x7f0a040b;

  public static final int login_btn_connecticon_normal = 0x7f0a040c;

  public static final int login_female_selector = 0x7f0a040d;

  public static final int login_icon_bg_qq = 0x7f0a040e;

  public static final int login_icon_bg_wx = 0x7f0a040f;

  public static final int login_icon_btn_hongbao = 0x7f0a0410;

  public static final int login_icon_close_normal = 0x7f0a0411;

  public static final int login_icon_eidt_normal = 0x7f0a0412;

  public static final int login_icon_female_normal = 0x7f0a0413;

  public static final int login_icon_logo = 0x7f0a0414;

  public static final int login_icon_male_normal = 0x7f0a0415;

  public static final int login_icon_toastloading_normal = 0x7f0a0416;

  public static final int login_icon_wenxin_normal = 0x7f0a0417;

  public static final int login_loading_white = 0x7f0a0418;

  public static final int login_male_selector = 0x7f0a0419;

  public static final int login_suc_icon = 0x7f0a041a;

  public static final int main_background = 0x7f0a041b;

  public static final int mask_revoke_report_upload = 0x7f0a041c;

  public static final int me_top_share_selector_bingbing = 0x7f0a041d;

  public static final int meet_cp_result_border = 0x7f0a041e;

  public static final int meet_user_border = 0x7f0a041f;

  /**
   * The three cp_num names order none, ready and selector by letters, at 0x7f0a0420 through
   * 0x7f0a0422.
   */
  public static final int meet_user_cp_num_none = 0x7f0a0420;

  public static final int meet_user_cp_num_ready = 0x7f0a0421;

  public static final int meet_user_cp_num_selector = 0x7f0a0422;

  public static final int meet_user_num_selector = 0x7f0a0423;

  public static final int meetroom_step_line_selector = 0x7f0a0424;

  public static final int meetroom_step_text_selector = 0x7f0a0425;

  public static final int meetroom_switch_selector = 0x7f0a0426;

  public static final int menglian_bg = 0x7f0a0427;

  public static final int menglian_bg_s = 0x7f0a0428;

  /**
   * The mine_item_ run has 10 fields, 0x7f0a0429 through 0x7f0a0432. The name balck keeps its
   * spelling as written.
   */
  public static final int mine_item_balck_next = 0x7f0a0429;

  public static final int mine_item_beauty = 0x7f0a042a;

  public static final int mine_item_call_reminder = 0x7f0a042b;

  public static final int mine_item_dashan = 0x7f0a042c;

  public static final int mine_item_help = 0x7f0a042d;

  public static final int mine_item_income = 0x7f0a042e;

  public static final int mine_item_invite = 0x7f0a042f;

  public static final int mine_item_recharge = 0x7f0a0430;

  public static final int mine_item_setting = 0x7f0a0431;

  public static final int mine_item_video_level = 0x7f0a0432;

  public static final int modify_nickname_clear = 0x7f0a0433;

  public static final int msg_editor_border = 0x7f0a0434;

  public static final int msg_female = 0x7f0a0435;

  public static final int msg_sending_progress_bar = 0x7f0a0436;

  public static final int mtrl_snackbar_background = 0x7f0a0437;

  public static final int mtrl_tabs_default_indicator = 0x7f0a0438;

  public static final int nav_back_white = 0x7f0a0439;

  public static final int nav_back_white_press = 0x7f0a043a;

  public static final int nav_btn_black_more = 0x7f0a043b;

  public static final int navigation_empty_icon = 0x7f0a043c;

  public static final int notice_left_icon = 0x7f0a043d;

  /**
   * The notification_ run has 11 fields, 0x7f0a043e through 0x7f0a0448. low and normal each come
   * before their _normal and _pressed variants by the prefix rule.
   */
  public static final int notification_action_background = 0x7f0a043e;

  public static final int notification_bg = 0x7f0a043f;

  public static final int notification_bg_low = 0x7f0a0440;

  public static final int notification_bg_low_normal = 0x7f0a0441;

  public static final int notification_bg_low_pressed = 0x7f0a0442;

  public static final int notification_bg_normal = 0x7f0a0443;

  public static final int notification_bg_normal_pressed = 0x7f0a0444;

  public static final int notification_icon_background = 0x7f0a0445;

  public static final int notification_template_icon_bg = 0x7f0a0446;

  public static final int notification_template_icon_low_bg = 0x7f0a0447;

  public static final int notification_tile_bg = 0x7f0a0448;

  public static final int notify_panel_notification_icon_bg = 0x7f0a0449;

  public static final int onekey_accost_bg = 0x7f0a044a;

  public static final int onekey_accost_dialog_bg = 0x7f0a044b;

  public static final int onkey_sayhi_anim = 0x7f0a044c;

  public static final int page_album = 0x7f0a044d;

  public static final int page_loading_anim = 0x7f0a044e;

  public static final int pager_sliding_clorl_bar = 0x7f0a044f;

  public static final int party_icon_live_bangdan = 0x7f0a0450;

  public static final int party_icon_live_biaoqing = 0x7f0a0451;

  /**
   * The three party maixu levels take 0x7f0a0452 through 0x7f0a0454, so level k equals 0x7f0a0451
   * + k.
   */
  public static final int party_maixu_level_1 = 0x7f0a0452;

  public static final int party_maixu_level_2 = 0x7f0a0453;

  public static final int party_maixu_level_3 = 0x7f0a0454;

  public static final int party_msg_editor_border = 0x7f0a0455;

  public static final int photo_pick_item_selected = 0x7f0a0456;

  public static final int photo_pick_item_unselected = 0x7f0a0457;

  public static final int pic_tanchuang_update = 0x7f0a0458;

  public static final int pk_ing_pop_bg = 0x7f0a0459;

  public static final int pop_radiobox_d = 0x7f0a045a;

  public static final int pop_radiobox_s = 0x7f0a045b;

  public static final int prepare_tab_text_color_state_list = 0x7f0a045c;

  public static final int privacy_pop_fluent_icon = 0x7f0a045d;

  public static final int privacy_pop_safety_icon = 0x7f0a045e;

  public static final int privacy_selected = 0x7f0a045f;

  public static final int privacy_unselected = 0x7f0a0460;

  public static final int profile_gallery_down_mask = 0x7f0a0461;

  public static final int profile_gallery_top_mask = 0x7f0a0462;

  public static final int progress_bar_drawable_login_white = 0x7f0a0463;

  public static final int protect_bg = 0x7f0a0464;

  /**
   * The 23 pull_loading_ frames run 00000 to 00022 at 0x7f0a0465 through 0x7f0a047b, so frame NN
   * equals 0x7f0a0465 + NN; NN = 12 gives 0x7f0a0471. The five-digit padding keeps the frames in
   * numeric order, as with loading3_.
   */
  public static final int pull_loading_00000 = 0x7f0a0465;

  public static final int pull_loading_00001 = 0x7f0a0466;

  public static final int pull_loading_00002 = 0x7f0a0467;

  public static final int pull_loading_00003 = 0x7f0a0468;

  public static final int pull_loading_00004 = 0x7f0a0469;

  public static final int pull_loading_00005 = 0x7f0a046a;

  public static final int pull_loading_00006 = 0x7f0a046b;

  public static final int pull_loading_00007 = 0x7f0a046c;

  public static final int pull_loading_00008 = 0x7f0a046d;

  public static final int pull_loading_00009 = 0x7f0a046e;

  public static final int pull_loading_00010 = 0x7f0a046f;

  public static final int pull_loading_00011 = 0x7f0a0470;

  public static final int pull_loading_00012 = 0x7f0a0471;

  public static final int pull_loading_00013 = 0x7f0a0472;

  public static final int pull_loading_00014 = 0x7f0a0473;

  public static final int pull_loading_00015 = 0x7f0a0474;

  public static final int pull_loading_00016 = 0x7f0a0475;

  public static final int pull_loading_00017 = 0x7f0a0476;

  public static final int pull_loading_00018 = 0x7f0a0477;

  public static final int pull_loading_00019 = 0x7f0a0478;

  public static final int pull_loading_00020 = 0x7f0a0479;

  public static final int pull_loading_00021 = 0x7f0a047a;

  public static final int pull_loading_00022 = 0x7f0a047b;

  public static final int qiandao_bg_pop_s = 0x7f0a047c;

  /**
   * The numbered xianjin entries take 0x7f0a047d through 0x7f0a047f, so entry k equals 0x7f0a047c
   * + k. xitang follows at 0x7f0a0480 because 'i' sorts after 'a'.
   */
  public static final int qiandao_pop_s_liwu_xianjin1 = 0x7f0a047d;

  public static final int qiandao_pop_s_liwu_xianjin2 = 0x7f0a047e;

  public static final int qiandao_pop_s_liwu_xianjin3 = 0x7f0a047f;

  public static final int qiandao_pop_s_liwu_xitang = 0x7f0a0480;

  public static final int qunliao_bg = 0x7f0a0481;

  public static final int real_zhenren_verify_female = 0x7f0a0482;

  public static final int real_zhenren_verify_male = 0x7f0a0483;

  public static final int recharge_icon_coin = 0x7f0a0484;

  public static final int recharge_saoguang = 0x7f0a0485;

  public static final int recommend_dashan_anim = 0x7f0a0486;

  public static final int rectangle_album = 0x7f0a0487;

  public static final int refresh_loading_anim = 0x7f0a0488;

  public static final int revoke_report_delete_picture = 0x7f0a0489;

  public static final int ring_tones_cover_mask = 0x7f0a048a;

  /**
   * The 11 round names take 0x7f0a048b through 0x7f0a0495 and order by the characters after round.
   * So round8 comes after round25 because '8' sorts after '2'. Value order here does not follow
   * the number in the name.
   */
  public static final int round12_white_ffffff = 0x7f0a048b;

  public static final int round12_white_ffffff_stroke1_5_red_ff5aa1 = 0x7f0a048c;

  public static final int round15_transparent_stroke1_gray_ececec = 0x7f0a048d;

  public static final int round15_white_alpha90_ffffff = 0x7f0a048e;

  public static final int round16_black_000000_alpha5 = 0x7f0a048f;

  public static final int round18_gray_2e2e2e = 0x7f0a0490;

  public static final int round18_red_ffd2ed_alpha20_stroke1_ffd2ed = 0x7f0a0491;

  public static final int round18_white_ffffff = 0x7f0a0492;

  public static final int round25_gray_9d9d9d = 0x7f0a0493;

  public static final int round8_ff4266_alpha10 = 0x7f0a0494;

  public static final int round8_gray_2e2e2e_stroke1_white_ffffff = 0x7f0a0495;

  /**
   * The nine sayhi_ names run 0x7f0a0496 through 0x7f0a049e in letter order. downarrow, rightarrow
   * and uparrow end up separated by the item_ and texts_ names.
   */
  public static final int sayhi_downarrow = 0x7f0a0496;

  public static final int sayhi_item_none = 0x7f0a0497;

  public static final int sayhi_item_pause = 0x7f0a0498;

  public static final int sayhi_item_play = 0x7f0a0499;

  public static final int sayhi_item_play_small = 0x7f0a049a;

  public static final int sayhi_item_random = 0x7f0a049b;

  public static final int sayhi_rightarrow = 0x7f0a049c;

  public static final int sayhi_texts_arrow_down = 0x7f0a049d;

  public static final int sayhi_uparrow = 0x7f0a049e;

  /**
   * The select_ run has 23 fields, 0x7f0a049f through 0x7f0a04b5. It precedes selector_ because
   * '_' sorts before 'o' at the seventh character.
   */
  public static final int select_beauty_dayan = 0x7f0a049f;

  public static final int select_beauty_meibai = 0x7f0a04a0;

  public static final int select_beauty_nenfu = 0x7f0a04a1;

  public static final int select_beauty_shoulian = 0x7f0a04a2;

  public static final int select_contact_tab_indicator = 0x7f0a04a3;

  public static final int select_gallery_thumb = 0x7f0a04a4;

  public static final int select_home_tab_dongtai = 0x7f0a04a5;

  public static final int select_home_tab_main = 0x7f0a04a6;

  public static final int select_home_tab_message = 0x7f0a04a7;

  public static final int select_home_tab_mine = 0x7f0a04a8;

  public static final int select_home_tab_shipin = 0x7f0a04a9;

  public static final int select_live_bottom_av = 0x7f0a04aa;

  public static final int select_live_bottom_sound = 0x7f0a04ab;

  public static final int select_live_invite_switch = 0x7f0a04ac;

  public static final int select_live_sound = 0x7f0a04ad;

  public static final int select_live_user_sound = 0x7f0a04ae;

  public static final int select_meetlive_user_sound = 0x7f0a04af;

  public static final int select_meetwatch_user_sound = 0x7f0a04b0;

  public static final int select_prepare_push = 0x7f0a04b1;

  public static final int select_prepare_wx = 0x7f0a04b2;

  public static final int select_prepare_wxgroup = 0x7f0a04b3;

  public static final int select_reg_gender = 0x7f0a04b4;

  public static final int select_reg_tag = 0x7f0a04b5;

  /**
   * The selector_ run has 30 fields, 0x7f0a04b6 through 0x7f0a04d3.
   */
  public static final int selector_btn_circle_redyellow = 0x7f0a04b6;

  public static final int selector_btn_circle_v_yellowred_1 = 0x7f0a04b7;

  public static final int selector_btn_circle_v_yellowred_2 = 0x7f0a04b8;

  public static final int selector_chat_right_btn = 0x7f0a04b9;

  public static final int selector_check_box = 0x7f0a04ba;

  public static final int selector_circle_57a5f0 = 0x7f0a04bb;

  public static final int selector_circle_f7f7f7 = 0x7f0a04bc;

  public static final int selector_commit_btn = 0x7f0a04bd;

  public static final int selector_common_close_black = 0x7f0a04be;

  public static final int selector_common_select = 0x7f0a04bf;

  public static final int selector_education_btn = 0x7f0a04c0;

  public static final int selector_education_txt_color = 0x7f0a04c1;

  public static final int selector_face_text = 0x7f0a04c2;

  public static final int selector_feedback_item = 0x7f0a04c3;

  public static final int selector_gift_send_btn_circle = 0x7f0a04c4;

  public static final int selector_greet_right_btn = 0x7f0a04c5;

  public static final int selector_home_tab_txt_color = 0x7f0a04c6;

  public static final int selector_im_gift_item = 0x7f0a04c7;

  public static final int selector_image_praise_icon = 0x7f0a04c8;

  public static final int selector_live_shangmai_zhuanshu = 0x7f0a04c9;

  public static final int selector_option_btn = 0x7f0a04ca;

  public static final int selector_package_item = 0x7f0a04cb;

  public static final int selector_praise_icon = 0x7f0a04cc;

  public static final int selector_prepare_commit_btn = 0x7f0a04cd;

  public static final int selector_room_gift_item = 0x7f0a04ce;

  public static final int selector_room_type_bg = 0x7f0a04cf;

  public static final int selector_search_btn = 0x7f0a04d0;

  public static final int selector_switch_circle_check = 0x7f0a04d1;

  public static final int selector_switch_redyellow = 0x7f0a04d2;

  public static final int selector_textcolor_whitegray = 0x7f0a04d3;

  /**
   * Eight setting_icon_ names take 0x7f0a04d4 through 0x7f0a04db. real_person and realname sort in
   * that order because '_' precedes 'n'.
   */
  public static final int setting_icon_about_us = 0x7f0a04d4;

  public static final int setting_icon_black_list = 0x7f0a04d5;

  public static final int setting_icon_check_update = 0x7f0a04d6;

  public static final int setting_icon_message_notify = 0x7f0a04d7;

  public static final int setting_icon_real_person = 0x7f0a04d8;

  public static final int setting_icon_realname = 0x7f0a04d9;

  public static final int setting_icon_secure_center = 0x7f0a04da;

  public static final int setting_icon_upload_logcat = 0x7f0a04db;

  /**
   * The shape_ block has 194 fields, 0x7f0a04dc through 0x7f0a059d at shape_top_ff9574_ff46a6. As
   * a check, 0x7f0a04dc + 193 = 0x7f0a059d.
   */
  public static final int shape_avatar_cover = 0x7f0a04dc;

  public static final int shape_avatar_cover_8 = 0x7f0a04dd;

  public static final int shape_bg_common_btn_r25 = 0x7f0a04de;

  public static final int shape_bg_common_btn_r25_alpha30 = 0x7f0a04df;

  public static final int shape_bg_common_r22 = 0x7f0a04e0;

  public static final int shape_bg_recommend_tag = 0x7f0a04e1;

  public static final int shape_bottom_c97c2d = 0x7f0a04e2;

  /**
   * The shape_circle_ run has 99 fields, 0x7f0a04e3 through 0x7f0a0545. The hex-like text in these
   * names is sorted as characters, digits before letters, which is why 3b3038 comes first and the
   * alpha names follow the 9d9d9d one.
   */
  public static final int shape_circle36_alpha20_000000 = 0x7f0a04e3;

  public static final int shape_circle_161822_top_r8 = 0x7f0a04e4;

  public static final int shape_circle_2e2e2e_alpha50_r30 = 0x7f0a04e5;

  public static final int shape_circle_2e2e2e_alpha6_r10 = 0x7f0a04e6;

  public static final int shape_circle_2e2e2e_alpha90_r8 = 0x7f0a04e7;

  public static final int shape_circle_3b3038 = 0x7f0a04e8;

  public static final int shape_circle_3cb2f9 = 0x7f0a04e9;

  public static final int shape_circle_3cb2f9_a36ffd = 0x7f0a04ea;

  public static final int shape_circle_4497f7 = 0x7f0a04eb;

  public static final int shape_circle_4d00b7 = 0x7f0a04ec;

  public static final int shape_circle_501e6f = 0x7f0a04ed;

  public static final int shape_circle_54d5ff_4693ff = 0x7f0a04ee;

  public static final int shape_circle_554595_755bb1 = 0x7f0a04ef;

  public static final int shape_circle_57a5f0 = 0x7f0a04f0;

  public static final int shape_circle_6c4fff_ce8bff_alpha50 = 0x7f0a04f1;

  public static final int shape_circle_6ee644_r4 = 0x7f0a04f2;

  public static final int shape_circle_6ee644_r6 = 0x7f0a04f3;

  public static final int shape_circle_728ffe = 0x7f0a04f4;

  public static final int shape_circle_8971fd_h100 = 0x7f0a04f5;

  public static final int shape_circle_9d9d9d_r20 = 0x7f0a04f6;

  public static final int shape_circle_alpha10_ffffff = 0x7f0a04f7;

  public static final int shape_circle_alpha20_000000 = 0x7f0a04f8;

  public static final int shape_circle_alpha20_ffffff = 0x7f0a04f9;

  public static final int shape_circle_alpha40_000000 = 0x7f0a04fa;

  public static final int shape_circle_alpha4_000000 = 0x7f0a04fb;

  public static final int shape_circle_alpha50_000000 = 0x7f0a04fc;

  public static final int shape_circle_alpha50_000000_left_r100 = 0x7f0a04fd;

  public static final int shape_circle_alpha60_000000 = 0x7f0a04fe;

  public static final int shape_circle_alpha60_eeeeee = 0x7f0a04ff;

  public static final int shape_circle_alpha90_ffffff = 0x7f0a0500;

  public static final int shape_circle_bfc2d6_r4 = 0x7f0a0501;

  public static final int shape_circle_bfc2d6_r6 = 0x7f0a0502;

  public static final int shape_circle_black20 = 0x7f0a0503;

  public static final int shape_circle_black30 = 0x7f0a0504;

  public static final int shape_circle_black40 = 0x7f0a0505;

  public static final int shape_circle_black60 = 0x7f0a0506;

  public static final int shape_circle_bottom_corners_e2e2e2 = 0x7f0a0507;

  public static final int shape_circle_c3a580_ffebc4 = 0x7f0a0508;

  public static final int shape_circle_cd8ae8 = 0x7f0a0509;

  public static final int shape_circle_d8d8d8_alpha30 = 0x7f0a050a;

  public static final int shape_circle_e2e2e2 = 0x7f0a050b;

  public static final int shape_circle_e2e7ef = 0x7f0a050c;

  public static final int shape_circle_e6008c_ffad31 = 0x7f0a050d;

  public static final int shape_circle_e8e8e8 = 0x7f0a050e;

  public static final int shape_circle_ececec = 0x7f0a050f;

  public static final int shape_circle_f0f0f0 = 0x7f0a0510;

  public static final int shape_circle_f0f0f0_alpha60 = 0x7f0a0511;

  public static final int shape_circle_f0f0f6 = 0x7f0a0512;

  public static final int shape_circle_f3f4f8 = 0x7f0a0513;

  public static final int shape_circle_f4f4f4 = 0x7f0a0514;

  public static final int shape_circle_f6f7f8 = 0x7f0a0515;

  public static final int shape_circle_f6f8f9 = 0x7f0a0516;

  public static final int shape_circle_f7f7f7 = 0x7f0a0517;

  /**
   * _r100 sorts before _r6 and _r8 because '1' precedes '6' and '8'. So 0x7f0a0518, 0x7f0a0519 and
   * 0x7f0a051a follow character order, not the size of the number.
   */
  public static final int shape_circle_f7f7f7_r100 = 0x7f0a0518;

  public static final int shape_circle_f7f7f7_r6 = 0x7f0a0519;

  public static final int shape_circle_f7f7f7_r8 = 0x7f0a051a;

  public static final int shape_circle_fda705 = 0x7f0a051b;

  public static final int shape_circle_ff2398_ff962a = 0x7f0a051c;

  public static final int shape_circle_ff4266_bottom_r8 = 0x7f0a051d;

  public static final int shape_circle_ff4388 = 0x7f0a051e;

  public static final int shape_circle_ff5555_ffbb7e = 0x7f0a051f;

  public static final int shape_circle_ff5856 = 0x7f0a0520;

  public static final int shape_circle_ff5aa1_00ff5aa1_left_r22 = 0x7f0a0521;

  public static final int shape_circle_ff5cbf_ffcd7f = 0x7f0a0522;

  public static final int shape_circle_ff67c1_ff49aa = 0x7f0a0523;

  public static final int shape_circle_ff6a4d = 0x7f0a0524;

  public static final int shape_circle_ff6e6c = 0x7f0a0525;

  public static final int shape_circle_ff75b0 = 0x7f0a0526;

  public static final int shape_circle_ff8b8b = 0x7f0a0527;

  public static final int shape_circle_ff940f_fdb000 = 0x7f0a0528;

  public static final int shape_circle_ff9574_ff46a6 = 0x7f0a0529;

  public static final int shape_circle_ffd08d_ffb169 = 0x7f0a052a;

  public static final int shape_circle_ffd864_ffb630 = 0x7f0a052b;

  public static final int shape_circle_ffe4e9_top_r8 = 0x7f0a052c;

  public static final int shape_circle_ffefee = 0x7f0a052d;

  public static final int shape_circle_fff0f5_ffebf6 = 0x7f0a052e;

  public static final int shape_circle_fff1f1 = 0x7f0a052f;

  public static final int shape_circle_fff5e3_ebc288 = 0x7f0a0530;

  public static final int shape_circle_fff7fa_fff7fb = 0x7f0a0531;

  public static final int shape_circle_ffffff = 0x7f0a0532;

  public static final int shape_circle_ffffff_alpha10 = 0x7f0a0533;

  public static final int shape_circle_ffffff_r12 = 0x7f0a0534;

  public static final int shape_circle_ffffff_r8 = 0x7f0a0535;

  public static final int shape_circle_red_dot = 0x7f0a0536;

  public static final int shape_circle_slide_ffffff_stroke_9d9d9d = 0x7f0a0537;

  public static final int shape_circle_slide_ffffff_stroke_ececec = 0x7f0a0538;

  public static final int shape_circle_stroke_dddddd = 0x7f0a0539;

  public static final int shape_circle_stroke_e2e2e2 = 0x7f0a053a;

  public static final int shape_circle_stroke_f0f0f6 = 0x7f0a053b;

  public static final int shape_circle_stroke_fafafa = 0x7f0a053c;

  public static final int shape_circle_stroke_ff4388 = 0x7f0a053d;

  public static final int shape_circle_stroke_ff4388_1 = 0x7f0a053e;

  public static final int shape_circle_stroke_ffa746 = 0x7f0a053f;

  public static final int shape_circle_stroke_ffffff = 0x7f0a0540;

  public static final int shape_circle_v_ffd8a3_ff67aa = 0x7f0a0541;

  public static final int shape_circle_white = 0x7f0a0542;

  public static final int shape_circle_white8 = 0x7f0a0543;

  public static final int shape_circle_white_bottom = 0x7f0a0544;

  public static final int shape_circle_white_top = 0x7f0a0545;

  public static final int shape_corner_2_alpha10_white = 0x7f0a0546;

  public static final int shape_corner_2_f5f5f5 = 0x7f0a0547;

  public static final int shape_corner_8_alpha30_ff4388 = 0x7f0a0548;

  public static final int shape_corner_8_blackalpha20 = 0x7f0a0549;

  public static final int shape_corner_8_cd8ae8 = 0x7f0a054a;

  public static final int shape_corner_8_ff9574_ff46a6 = 0x7f0a054b;

  public static final int shape_float_minisize_bg_8 = 0x7f0a054c;

  public static final int shape_gallery_cover = 0x7f0a054d;

  public static final int shape_gradient_h_transparent_black6 = 0x7f0a054e;

  public static final int shape_gradient_h_transparent_white30 = 0x7f0a054f;

  public static final int shape_gradient_v_transparent_black30 = 0x7f0a0550;

  public static final int shape_gradient_v_transparent_black80 = 0x7f0a0551;

  /**
   * shape_record_ sorts before shape_rect_ because 'o' precedes 't' at the ninth character, giving
   * this field 0x7f0a0552.
   */
  public static final int shape_record_num_bg = 0x7f0a0552;

  /**
   * The shape_rect_ run has 59 fields, 0x7f0a0553 through 0x7f0a058d.
   */
  public static final int shape_rect_00f7f7f7_fff7f7f7 = 0x7f0a0553;

  public static final int shape_rect_3cb2f9 = 0x7f0a0554;

  public static final int shape_rect_4497f7 = 0x7f0a0555;

  public static final int shape_rect_46c4f2_12a2f0 = 0x7f0a0556;

  public static final int shape_rect_4d388a_1e1032_lr_top = 0x7f0a0557;

  public static final int shape_rect_503b7d_3a2b66_lr = 0x7f0a0558;

  public static final int shape_rect_554595_755bb1_lr = 0x7f0a0559;

  public static final int shape_rect_554595_755bb1_lr_top = 0x7f0a055a;

  public static final int shape_rect_alpha20_000000 = 0x7f0a055b;

  public static final int shape_rect_alpha40_000000 = 0x7f0a055c;

  public static final int shape_rect_black30_4 = 0x7f0a055d;

  public static final int shape_rect_black30_r100 = 0x7f0a055e;

  public static final int shape_rect_black40 = 0x7f0a055f;

  public static final int shape_rect_black80 = 0x7f0a0560;

  public static final int shape_rect_bottom_ff5856 = 0x7f0a0561;

  public static final int shape_rect_bottom_ffeb1b = 0x7f0a0562;

  public static final int shape_rect_d8d8d8_alpha30 = 0x7f0a0563;

  public static final int shape_rect_d9edff = 0x7f0a0564;

  public static final int shape_rect_dash_bbbbbb = 0x7f0a0565;

  public static final int shape_rect_e5f3ff = 0x7f0a0566;

  public static final int shape_rect_eeeeee_alpha60 = 0x7f0a0567;

  public static final int shape_rect_f0f0f0_alpha60 = 0x7f0a0568;

  public static final int shape_rect_f0f0f0_border = 0x7f0a0569;

  public static final int shape_rect_f4f4f4 = 0x7f0a056a;

  public static final int shape_rect_f4f4f4_8 = 0x7f0a056b;

  public static final int shape_rect_f4f4f4_top = 0x7f0a056c;

  public static final int shape_rect_f5f5f5 = 0x7f0a056d;

  public static final int shape_rect_f6f8f9 = 0x7f0a056e;

  public static final int shape_rect_f95b5b = 0x7f0a056f;

  public static final int shape_rect_ff6262 = 0x7f0a0570;

  public static final int shape_rect_ff84c9 = 0x7f0a0571;

  public static final int shape_rect_ff9574_ff46a6 = 0x7f0a0572;

  public static final int shape_rect_ff9574_ff46a6_4 = 0x7f0a0573;

  public static final int shape_rect_ffd3a0_ffffff = 0x7f0a0574;

  public static final int shape_rect_ffdbee = 0x7f0a0575;

  public static final int shape_rect_ffe300 = 0x7f0a0576;

  public static final int shape_rect_ffe5dd_ffe0f0 = 0x7f0a0577;

  public static final int shape_rect_ffe7c6 = 0x7f0a0578;

  public static final int shape_rect_fffa0e_ffba3d = 0x7f0a0579;

  public static final int shape_rect_ffffff = 0x7f0a057a;

  public static final int shape_rect_red80 = 0x7f0a057b;

  public static final int shape_rect_solid_8971fd = 0x7f0a057c;

  public static final int shape_rect_solid_f7f7f7 = 0x7f0a057d;

  public static final int shape_rect_stroke_8971fd_r8 = 0x7f0a057e;

  public static final int shape_rect_stroke_dddddd = 0x7f0a057f;

  public static final int shape_rect_stroke_ff4388 = 0x7f0a0580;

  public static final int shape_rect_stroke_ffdfeb = 0x7f0a0581;

  public static final int shape_rect_stroke_ffffff = 0x7f0a0582;

  public static final int shape_rect_transparent = 0x7f0a0583;

  public static final int shape_rect_transparent_black40 = 0x7f0a0584;

  public static final int shape_rect_transparent_black50 = 0x7f0a0585;

  public static final int shape_rect_transparent_black50_br = 0x7f0a0586;

  public static final int shape_rect_transparent_black50_tb = 0x7f0a0587;

  /**
   * white20 sorts before white_12 because '2' precedes '_'. So 0x7f0a0588 and 0x7f0a0589 follow
   * character order, not the numbers in the names.
   */
  public static final int shape_rect_white20 = 0x7f0a0588;

  public static final int shape_rect_white_12 = 0x7f0a0589;

  public static final int shape_rect_white_8 = 0x7f0a058a;

  public static final int shape_rect_white_stroke_8 = 0x7f0a058b;

  public static final int shape_rect_white_top = 0x7f0a058c;

  public static final int shape_rect_white_top_8 = 0x7f0a058d;

  /**
   * The 14 shape_round names take 0x7f0a058e through 0x7f0a059b. The round8_ entries come first
   * because '8' sorts before '_'.
   */
  public static final int shape_round8_black50 = 0x7f0a058e;

  public static final int shape_round8_black80 = 0x7f0a058f;

  public static final int shape_round8_dddddd = 0x7f0a0590;

  public static final int shape_round8_ff2398_50 = 0x7f0a0591;

  public static final int shape_round_b_ff2398_ff962a = 0x7f0a0592;

  public static final int shape_round_b_ff2398_ff962a_bottom = 0x7f0a0593;

  public static final int shape_round_b_white_bottom = 0x7f0a0594;

  public static final int shape_round_bbbbbb = 0x7f0a0595;

  public static final int shape_round_left_alpha40 = 0x7f0a0596;

  public static final int shape_round_lt_5_rb_5_yellow = 0x7f0a0597;

  public static final int shape_round_ltrm_8_black60 = 0x7f0a0598;

  public static final int shape_round_right_ff5856 = 0x7f0a0599;

  public static final int shape_round_t_15_white = 0x7f0a059a;

  public static final int shape_round_t_15_white35 = 0x7f0a059b;

  public static final int shape_solid_common_r8 = 0x7f0a059c;

  public static final int shape_top_ff9574_ff46a6 = 0x7f0a059d;

  public static final int shouchong_bg = 0x7f0a059e;

  public static final int shouchong_xuanzhong = 0x7f0a059f;

  public static final int snack_bg = 0x7f0a05a0;

  public static final int splash_bg = 0x7f0a05a1;

  public static final int stroke_common_solid_common_alpha12 = 0x7f0a05a2;

  public static final int stroke_common_solid_f7f7f7_r8 = 0x7f0a05a3;

  public static final int stroke_common_solid_ffffff = 0x7f0a05a4;

  public static final int sub_indicator = 0x7f0a05a5;

  public static final int supei_bg = 0x7f0a05a6;

  public static final int sweet_gift_icon = 0x7f0a05a7;

  public static final int sweet_topbar = 0x7f0a05a8;

  public static final int sweet_upgrade_bg = 0x7f0a05a9;

  public static final int sweet_upgrade_heart = 0x7f0a05aa;

  public static final int sweet_upgrade_static_bg = 0x7f0a05ab;

  public static final int sweet_video_permission_icon = 0x7f0a05ac;

  public static final int switch_off_white = 0x7f0a05ad;

  public static final int switch_on_red_yellow = 0x7f0a05ae;

  /**
   * Five tendinsv_ names sit at 0x7f0a05af through 0x7f0a05b3. check_cus and uncheck_cus are
   * separated by dialog_ and return_ names in between.
   */
  public static final int tendinsv_demo_auth_bt_cus_e = 0x7f0a05af;

  public static final int tendinsv_demo_check_cus = 0x7f0a05b0;

  public static final int tendinsv_demo_dialog_bg_one = 0x7f0a05b1;

  public static final int tendinsv_demo_return_bg = 0x7f0a05b2;

  public static final int tendinsv_demo_uncheck_cus = 0x7f0a05b3;

  public static final int toast_frame = 0x7f0a05b4;

  public static final int tooltip_frame_dark = 0x7f0a05b5;

  public static final int tooltip_frame_light = 0x7f0a05b6;

  public static final int top12_gradient_ff526e_alpha45_transparent = 0x7f0a05b7;

  public static final int top12_white_ffffff = 0x7f0a05b8;

  public static final int top18_gray_2e2e2e_alpha80 = 0x7f0a05b9;

  public static final int top_back_selector_black = 0x7f0a05ba;

  /**
   * The ucrop_ run has 19 fields, 0x7f0a05bb through 0x7f0a05cd. Each _unselected variant follows
   * its base at the next value, for example ic_crop at 0x7f0a05bd and ic_crop_unselected at
   * 0x7f0a05be.
   */
  public static final int ucrop_crop = 0x7f0a05bb;

  public static final int ucrop_ic_angle = 0x7f0a05bc;

  public static final int ucrop_ic_crop = 0x7f0a05bd;

  public static final int ucrop_ic_crop_unselected = 0x7f0a05be;

  public static final int ucrop_ic_cross = 0x7f0a05bf;

  public static final int ucrop_ic_done = 0x7f0a05c0;

  public static final int ucrop_ic_next = 0x7f0a05c1;

  public static final int ucrop_ic_reset = 0x7f0a05c2;

  public static final int ucrop_ic_rotate = 0x7f0a05c3;

  public static final int ucrop_ic_rotate_unselected = 0x7f0a05c4;

  public static final int ucrop_ic_scale = 0x7f0a05c5;

  public static final int ucrop_ic_scale_unselected = 0x7f0a05c6;

  public static final int ucrop_rotate = 0x7f0a05c7;

  public static final int ucrop_scale = 0x7f0a05c8;

  public static final int ucrop_shadow_upside = 0x7f0a05c9;

  public static final int ucrop_vector_ic_crop = 0x7f0a05ca;

  public static final int ucrop_vector_loader = 0x7f0a05cb;

  public static final int ucrop_vector_loader_animated = 0x7f0a05cc;

  public static final int ucrop_wrapper_controls_shape = 0x7f0a05cd;

  public static final int unread_msg_oval_bg = 0x7f0a05ce;

  /**
   * Each _normal entry precedes its _press partner by one value, here 0x7f0a05cf and 0x7f0a05d0,
   * because 'n' sorts before 'p'.
   */
  public static final int upload_close_normal = 0x7f0a05cf;

  public static final int upload_close_press = 0x7f0a05d0;

  public static final int upload_retry_normal = 0x7f0a05d1;

  public static final int upload_retry_press = 0x7f0a05d2;

  /**
   * Four upsdk_ names take 0x7f0a05d3 through 0x7f0a05d6.
   */
  public static final int upsdk_cancel_bg = 0x7f0a05d3;

  public static final int upsdk_cancel_normal = 0x7f0a05d4;

  public static final int upsdk_cancel_pressed_bg = 0x7f0a05d5;

  public static final int upsdk_third_download_bg = 0x7f0a05d6;

  public static final int user_profile_signature = 0x7f0a05d7;

  public static final int user_profile_signature_empty = 0x7f0a05d8;

  public static final int user_profile_sweet_logo = 0x7f0a05d9;

  public static final int vciv_et_cursor = 0x7f0a05da;

  public static final int vciv_paste_bg = 0x7f0a05db;

  public static final int verify_real_zhenren_mask = 0x7f0a05dc;

  public static final int verify_real_zhenren_safe_fill = 0x7f0a05dd;

  public static final int verify_real_zhenren_success = 0x7f0a05de;

  public static final int verify_real_zhenren_wait = 0x7f0a05df;

  public static final int video_list_item_mask = 0x7f0a05e0;

  public static final int video_sayhi_icon = 0x7f0a05e1;

  /**
   * The wbcf_ run has 18 fields, 0x7f0a05e2 through 0x7f0a05f3. Base names and their _white or
   * _press variants stay adjacent by the prefix rule.
   */
  public static final int wbcf_button_bg = 0x7f0a05e2;

  public static final int wbcf_checkbox_style = 0x7f0a05e3;

  public static final int wbcf_custom_auth_btn_checked = 0x7f0a05e4;

  public static final int wbcf_custom_auth_btn_unchecked = 0x7f0a05e5;

  public static final int wbcf_custom_long_tip_bg = 0x7f0a05e6;

  public static final int wbcf_custom_result_cancel_btn = 0x7f0a05e7;

  public static final int wbcf_custom_result_yes_btn = 0x7f0a05e8;

  public static final int wbcf_customer_long_tip_bg = 0x7f0a05e9;

  public static final int wbcf_customer_long_tip_bg_white = 0x7f0a05ea;

  public static final int wbcf_protocol_btn_checked = 0x7f0a05eb;

  public static final int wbcf_protocol_btn_unchecked = 0x7f0a05ec;

  public static final int wbcf_protocol_text_bg = 0x7f0a05ed;

  public static final int wbcf_protocol_text_bg_white = 0x7f0a05ee;

  public static final int wbcf_round_corner_bg = 0x7f0a05ef;

  public static final int wbcf_round_corner_bg_cancel = 0x7f0a05f0;

  public static final int wbcf_round_corner_bg_cancel_white = 0x7f0a05f1;

  public static final int wbcf_round_corner_bg_press = 0x7f0a05f2;

  public static final int wbcf_round_corner_dialog_bg = 0x7f0a05f3;

  public static final int xianxiatuiguang_btn = 0x7f0a05f4;

  public static final int zhuce_bg = 0x7f0a05f5;

  /**
   * Last field and highest value, at position n = 1519, where 0x7f0a0007 + 1519 = 0x7f0a05f6, or
   * 2131363318 in decimal. The span 0x7f0a05f6 − 0x7f0a0007 + 1 equals the 1520 fields, so the run
   * has no gap.
   */
  public static final int zhuce_icon_up_pic = 0x7f0a05f6;

  /**
   * The empty private constructor is the class's only constructor. No code outside can create an
   * instance, and being final, the class can have no subclass to call it, so the constants are
   * reached only by static reference.
   */
  private R$drawable() {
  }
}
