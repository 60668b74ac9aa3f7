/*
 * Holds one public int constant per named string resource, each an ID to hand to Android lookups
 * such as Context.getString(int) or TextView.setText(int), never the text itself. All 659 values
 * share the high half 0x7f12, and their low 16 bits count up by exactly one per field, from 0x0000
 * to 0x0292. Fields appear in character-code order of their names: the capitalised names come
 * first, and an underscore sorts before any lowercase letter. The class keeps no state and cannot
 * be instantiated, so callers only read its constants.
 */
package android.datingcore.basiccore;

/**
 * Being final with a private constructor, the class is never subclassed or instantiated; it only
 * groups constants so callers write R$string.name instead of a raw number. Each field is a
 * compile-time constant, so Java copies its value into every class that reads it. A class compiled
 * against an older copy therefore keeps the old numbers until it is recompiled, even if this file
 * changes.
 */
public final class R$string {
  /**
   * Entry index 0 and the base value for the whole table: 0x7f120000 is 2131886080 in decimal. Any
   * other field's value is this base plus its index, so a field's position can be read off the low
   * four hex digits. Capitalised names such as this one sort ahead of every lowercase name because
   * uppercase letters have smaller character codes.
   */
  public static final int Connections = 0x7f120000;

  /**
   * Index 1. Consecutive fields differ by exactly one, so no two fields share a value, and code
   * may compare these IDs with == or use them as switch case labels. That works because they are
   * compile-time constants.
   */
  public static final int How_would_you_rate = 0x7f120001;

  public static final int Not_now = 0x7f120002;

  public static final int Review = 0x7f120003;

  /**
   * Index 4, one before the last capitalised name. In character-code order 'T' (0x54) sorts before
   * 'V' (0x56) and before any lowercase letter, so the next field, Views, closes the capitalised
   * run.
   */
  public static final int Thanks_we_like_you_too = 0x7f120004;

  /**
   * Index 5 is the last capitalised name. The lowercase names start at index 6 on the next field,
   * because 'V' (0x56) sorts below 'a' (0x61).
   */
  public static final int Views = 0x7f120005;

  /**
   * First of the abc_ run, which goes from index 0x06 to index 0x20
   * (abc_toolbar_collapse_description), so 0x20 - 0x06 + 1 = 27 fields. Members of a shared prefix
   * stay adjacent only because sorting by name groups them, not because of any rule in this class.
   */
  public static final int abc_action_bar_home_description = 0x7f120006;

  public static final int abc_action_bar_up_description = 0x7f120007;

  public static final int abc_action_menu_overflow_description = 0x7f120008;

  public static final int abc_action_mode_done = 0x7f120009;

  /**
   * Index 0x0a (10). It sorts before abc_activitychooserview_choose_application at index 0x0b
   * because, after the shared text "abc_activity", the underscore (0x5F) is compared with 'c'
   * (0x63) and is smaller.
   */
  public static final int abc_activity_chooser_view_see_all = 0x7f12000a;

  public static final int abc_activitychooserview_choose_application = 0x7f12000b;

  /**
   * abc_capital_off (0x0c) and abc_capital_on (0x0d) differ only from the third letter of the last
   * word. Ordering compares "of" with "on", and 'f' comes before 'n', so off takes the lower
   * index.
   */
  public static final int abc_capital_off = 0x7f12000c;

  public static final int abc_capital_on = 0x7f12000d;

  /**
   * The nine abc_menu_*_shortcut_label fields run from index 0x0e to 0x16. Their middle words give
   * the order: alt, ctrl, delete, enter, function, meta, shift, space, sym.
   */
  public static final int abc_menu_alt_shortcut_label = 0x7f12000e;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f12000f;

  public static final int abc_menu_delete_shortcut_label = 0x7f120010;

  public static final int abc_menu_enter_shortcut_label = 0x7f120011;

  public static final int abc_menu_function_shortcut_label = 0x7f120012;

  public static final int abc_menu_meta_shortcut_label = 0x7f120013;

  public static final int abc_menu_shift_shortcut_label = 0x7f120014;

  public static final int abc_menu_space_shortcut_label = 0x7f120015;

  public static final int abc_menu_sym_shortcut_label = 0x7f120016;

  /**
   * Index 0x17. abc_prepend_shortcut_label follows abc_menu_sym_shortcut_label because 'p' follows
   * 'm' after the shared "abc_" prefix.
   */
  public static final int abc_prepend_shortcut_label = 0x7f120017;

  public static final int abc_search_hint = 0x7f120018;

  public static final int abc_searchview_description_clear = 0x7f120019;

  public static final int abc_searchview_description_query = 0x7f12001a;

  public static final int abc_searchview_description_search = 0x7f12001b;

  public static final int abc_searchview_description_submit = 0x7f12001c;

  public static final int abc_searchview_description_voice = 0x7f12001d;

  public static final int abc_shareactionprovider_share_with = 0x7f12001e;

  public static final int abc_shareactionprovider_share_with_application = 0x7f12001f;

  public static final int abc_toolbar_collapse_description = 0x7f120020;

  /**
   * Index 0x21 (33), the first lowercase name after the abc_ run. "abo" sorts after "abc" because
   * 'o' (0x6F) is above 'c' (0x63). As a worked value, 0x7f120000 + 33 = 0x7f120021.
   */
  public static final int aboutme = 0x7f120021;

  public static final int aboutme_hint = 0x7f120022;

  public static final int accept = 0x7f120023;

  public static final int accepted = 0x7f120024;

  public static final int access_manager_de = 0x7f120025;

  public static final int access_requested = 0x7f120026;

  public static final int account_not_exist = 0x7f120027;

  public static final int account_settings = 0x7f120028;

  public static final int add_headimage_tips = 0x7f120029;

  public static final int add_photo_tips = 0x7f12002a;

  public static final int address = 0x7f12002b;

  /**
   * age at 0x2c comes before age_rang at 0x2d, which shows that a name sorts ahead of any longer
   * name it is a prefix of. The same holds for accept/accepted, all/all_country and delete/deleted
   * further down.
   */
  public static final int age = 0x7f12002c;

  public static final int age_rang = 0x7f12002d;

  public static final int age_too_small = 0x7f12002e;

  public static final int agreement = 0x7f12002f;

  public static final int agreement_privacy = 0x7f120030;

  public static final int agreement_service = 0x7f120031;

  public static final int all = 0x7f120032;

  public static final int all_country = 0x7f120033;

  public static final int all_message = 0x7f120034;

  /**
   * allow (0x35) follows all_message (0x34). At the fourth character the underscore in "all_"
   * (0x5F) is below 'o' in "allo" (0x6F).
   */
  public static final int allow = 0x7f120035;

  /**
   * Index 0x36 (54). Reading this ID through getString returns text stored in the packaged
   * resources, not in this class. Changing the displayed text therefore changes the resources,
   * while the number here stays fixed as long as the set of names stays the same.
   */
  public static final int app_name = 0x7f120036;

  public static final int appbar_scrolling_view_behavior = 0x7f120037;

  public static final int block = 0x7f120038;

  public static final int block_and_report = 0x7f120039;

  public static final int block_context = 0x7f12003a;

  public static final int block_title = 0x7f12003b;

  public static final int block_title_de = 0x7f12003c;

  public static final int block_user = 0x7f12003d;

  public static final int blocked_members = 0x7f12003e;

  public static final int bodytype = 0x7f12003f;

  /**
   * bottom_sheet_behavior (0x40) sorts before bottomsheet_action_expand_halfway (0x41) for the
   * same underscore-before-letter reason. Renaming either name to drop or add an underscore could
   * swap their indexes and shift nothing else.
   */
  public static final int bottom_sheet_behavior = 0x7f120040;

  public static final int bottomsheet_action_expand_halfway = 0x7f120041;

  public static final int buy = 0x7f120042;

  public static final int by_block = 0x7f120043;

  public static final int call_call_ended = 0x7f120044;

  public static final int call_cancel = 0x7f120045;

  public static final int call_error_tips = 0x7f120046;

  public static final int call_interrupted = 0x7f120047;

  public static final int call_lack_coins = 0x7f120048;

  public static final int call_request_video_de = 0x7f120049;

  public static final int call_request_video_title = 0x7f12004a;

  public static final int call_request_video_wait = 0x7f12004b;

  public static final int call_request_wait_tips = 0x7f12004c;

  public static final int call_stop = 0x7f12004d;

  public static final int call_tips = 0x7f12004e;

  public static final int call_tips_warn = 0x7f12004f;

  public static final int call_warning = 0x7f120050;

  public static final int calling_in = 0x7f120051;

  public static final int calling_out = 0x7f120052;

  public static final int cancel = 0x7f120053;

  public static final int cancel_label = 0x7f120054;

  public static final int change = 0x7f120055;

  public static final int change_email = 0x7f120056;

  public static final int change_password = 0x7f120057;

  public static final int channel_description = 0x7f120058;

  /**
   * The three character_counter_* fields occupy indexes 0x59 to 0x5b. charm follows at 0x5c
   * because "chara" sorts below "charm" ('a' below 'm').
   */
  public static final int character_counter_content_description = 0x7f120059;

  public static final int character_counter_overflowed_content_description = 0x7f12005a;

  public static final int character_counter_pattern = 0x7f12005b;

  public static final int charm = 0x7f12005c;

  public static final int chat = 0x7f12005d;

  public static final int chat_audio_too_short = 0x7f12005e;

  public static final int chat_gift = 0x7f12005f;

  public static final int chat_press_talk = 0x7f120060;

  public static final int chat_release_send = 0x7f120061;

  public static final int check_version = 0x7f120062;

  public static final int chip_text = 0x7f120063;

  public static final int city = 0x7f120064;

  public static final int clear_text_end_icon_content_description = 0x7f120065;

  public static final int close = 0x7f120066;

  public static final int close_gps = 0x7f120067;

  /**
   * Start of the common_google_play_services_* run, indexes 0x68 to 0x76, which is 0x76 - 0x68 + 1
   * = 15 fields. Inside the run, update_title (0x74) sorts before updating_text (0x75) because
   * after "updat" the letter 'e' is below 'i'.
   */
  public static final int common_google_play_services_enable_button = 0x7f120068;

  public static final int common_google_play_services_enable_text = 0x7f120069;

  public static final int common_google_play_services_enable_title = 0x7f12006a;

  public static final int common_google_play_services_install_button = 0x7f12006b;

  public static final int common_google_play_services_install_text = 0x7f12006c;

  public static final int common_google_play_services_install_title = 0x7f12006d;

  public static final int common_google_play_services_notification_channel_name = 0x7f12006e;

  public static final int common_google_play_services_notification_ticker = 0x7f12006f;

  public static final int common_google_play_services_unknown_issue = 0x7f120070;

  public static final int common_google_play_services_unsupported_text = 0x7f120071;

  public static final int common_google_play_services_update_button = 0x7f120072;

  public static final int common_google_play_services_update_text = 0x7f120073;

  public static final int common_google_play_services_update_title = 0x7f120074;

  public static final int common_google_play_services_updating_text = 0x7f120075;

  public static final int common_google_play_services_wear_update_text = 0x7f120076;

  /**
   * Index 0x77. common_open_on_phone follows the whole common_google_... run because 'o' sorts
   * after 'g' at the eighth character. It precedes common_signin_button_text because 'o' is below
   * 's'.
   */
  public static final int common_open_on_phone = 0x7f120077;

  public static final int common_signin_button_text = 0x7f120078;

  public static final int common_signin_button_text_long = 0x7f120079;

  public static final int confirm = 0x7f12007a;

  public static final int confirm_password = 0x7f12007b;

  public static final int contact_us = 0x7f12007c;

  public static final int contacts = 0x7f12007d;

  public static final int continue_playing = 0x7f12007e;

  public static final int continues = 0x7f12007f;

  public static final int copy_toast_msg = 0x7f120080;

  public static final int copyright = 0x7f120081;

  public static final int country = 0x7f120082;

  public static final int decline = 0x7f120083;

  public static final int declined = 0x7f120084;

  /**
   * default_notification_channel_id (0x85) and default_web_client_id (0x86) are, like every field
   * here, resource IDs. A caller wanting the stored text must resolve them through Resources, and
   * passing the int itself where text is expected would show the number.
   */
  public static final int default_notification_channel_id = 0x7f120085;

  public static final int default_web_client_id = 0x7f120086;

  public static final int delete = 0x7f120087;

  public static final int delete_account = 0x7f120088;

  public static final int delete_account_context = 0x7f120089;

  public static final int delete_error = 0x7f12008a;

  public static final int delete_symbol = 0x7f12008b;

  /**
   * deleted (0x8c) sorts after every delete_* field. After "delete" the underscore (0x5F) is below
   * 'd' (0x64), so the four delete_* names at 0x88 to 0x8b come first.
   */
  public static final int deleted = 0x7f12008c;

  public static final int deleted_account_context = 0x7f12008d;

  public static final int details = 0x7f12008e;

  public static final int diasble_error = 0x7f12008f;

  public static final int disable = 0x7f120090;

  public static final int disable_account = 0x7f120091;

  public static final int disable_account_context = 0x7f120092;

  public static final int discover = 0x7f120093;

  public static final int done = 0x7f120094;

  public static final int download = 0x7f120095;

  public static final int download_err = 0x7f120096;

  public static final int download_none = 0x7f120097;

  public static final int drinking = 0x7f120098;

  public static final int edit_filters = 0x7f120099;

  public static final int edit_profile = 0x7f12009a;

  public static final int email = 0x7f12009b;

  public static final int email_err = 0x7f12009c;

  public static final int email_format_err = 0x7f12009d;

  public static final int email_nickname_err = 0x7f12009e;

  public static final int email_required = 0x7f12009f;

  public static final int email_symbol = 0x7f1200a0;

  public static final int empty = 0x7f1200a1;

  public static final int empty_message = 0x7f1200a2;

  public static final int enter = 0x7f1200a3;

  public static final int error = 0x7f1200a4;

  public static final int error_icon_content_description = 0x7f1200a5;

  public static final int error_init_db = 0x7f1200a6;

  public static final int error_token = 0x7f1200a7;

  public static final int ethnicity = 0x7f1200a8;

  public static final int exit_app = 0x7f1200a9;

  public static final int expire_on = 0x7f1200aa;

  public static final int exposed_dropdown_menu_content_description = 0x7f1200ab;

  public static final int eyecolor = 0x7f1200ac;

  public static final int fab_transformation_scrim_behavior = 0x7f1200ad;

  public static final int fab_transformation_sheet_behavior = 0x7f1200ae;

  /**
   * Index 0xaf holds only a handle to a string resource. Whatever value that resource carries is
   * read at run time with getString and is not present in this class.
   */
  public static final int facebook_app_id = 0x7f1200af;

  public static final int fake_photo_content = 0x7f1200b0;

  public static final int fake_photo_title = 0x7f1200b1;

  public static final int fake_photo_upload = 0x7f1200b2;

  public static final int fallback_menu_item_copy_link = 0x7f1200b3;

  public static final int fallback_menu_item_open_in_browser = 0x7f1200b4;

  public static final int fallback_menu_item_share_link = 0x7f1200b5;

  public static final int fb_login_protocol_scheme = 0x7f1200b6;

  public static final int fcm_fallback_notification_channel_label = 0x7f1200b7;

  public static final int feedback = 0x7f1200b8;

  public static final int feedback_contents = 0x7f1200b9;

  public static final int feedback_de = 0x7f1200ba;

  public static final int feedback_details = 0x7f1200bb;

  public static final int feedback_error = 0x7f1200bc;

  public static final int feedback_error_de = 0x7f1200bd;

  public static final int feedback_important = 0x7f1200be;

  public static final int feedback_list = 0x7f1200bf;

  public static final int feedback_post_success = 0x7f1200c0;

  public static final int feedback_screenshots = 0x7f1200c1;

  public static final int feedback_summary = 0x7f1200c2;

  public static final int feedback_title = 0x7f1200c3;

  public static final int filter = 0x7f1200c4;

  public static final int find = 0x7f1200c5;

  public static final int forgot_password = 0x7f1200c6;

  public static final int free_message = 0x7f1200c7;

  public static final int from_app = 0x7f1200c8;

  public static final int from_hookups = 0x7f1200c9;

  /**
   * Index 0xca. The capital 'S' inside gcm_defaultSenderId does not affect where the field lands,
   * because the ordering is already settled at the second character ('c' below 'e' of gender).
   */
  public static final int gcm_defaultSenderId = 0x7f1200ca;

  public static final int gender = 0x7f1200cb;

  public static final int gender_couple = 0x7f1200cc;

  public static final int gender_format_err = 0x7f1200cd;

  public static final int gender_man = 0x7f1200ce;

  public static final int gender_woman = 0x7f1200cf;

  public static final int get_help = 0x7f1200d0;

  public static final int get_verified = 0x7f1200d1;

  public static final int gif_tag = 0x7f1200d2;

  public static final int gift = 0x7f1200d3;

  public static final int gift_balance = 0x7f1200d4;

  public static final int gift_error = 0x7f1200d5;

  public static final int gift_help_tips = 0x7f1200d6;

  public static final int gift_label_gift_user = 0x7f1200d7;

  public static final int gift_label_my_gift = 0x7f1200d8;

  public static final int gift_label_top = 0x7f1200d9;

  public static final int gift_message_body = 0x7f1200da;

  public static final int gift_message_body_me = 0x7f1200db;

  /**
   * gift_name_1 through gift_name_5 are consecutive at 0xdc to 0xe0, so gift_name_n equals
   * 0x7f1200db + n; for n = 3 that gives 0x7f1200de. That arithmetic holds only while no name
   * sorts between them, so referencing each field by name is the robust choice.
   */
  public static final int gift_name_1 = 0x7f1200dc;

  public static final int gift_name_2 = 0x7f1200dd;

  public static final int gift_name_3 = 0x7f1200de;

  public static final int gift_name_4 = 0x7f1200df;

  public static final int gift_name_5 = 0x7f1200e0;

  public static final int gift_pay = 0x7f1200e1;

  public static final int gift_received = 0x7f1200e2;

  /**
   * gift_top_charm_num (0xe3), gift_top_wealth (0xe4) and gift_top_wealth_num (0xe5) show both
   * ordering rules: 'c' before 'w', and a name before its own longer extension.
   */
  public static final int gift_top_charm_num = 0x7f1200e3;

  public static final int gift_top_wealth = 0x7f1200e4;

  public static final int gift_top_wealth_num = 0x7f1200e5;

  /**
   * The google_* fields run from 0xe6 to 0xed. google_play_sku (0xeb) sorts before
   * google_play_sku_all (0xec) because it is a prefix of it.
   */
  public static final int google_api_key = 0x7f1200e6;

  public static final int google_app_id = 0x7f1200e7;

  public static final int google_crash_reporting_api_key = 0x7f1200e8;

  public static final int google_play_coins_sku = 0x7f1200e9;

  public static final int google_play_help = 0x7f1200ea;

  public static final int google_play_sku = 0x7f1200eb;

  public static final int google_play_sku_all = 0x7f1200ec;

  public static final int google_storage_bucket = 0x7f1200ed;

  public static final int got_it = 0x7f1200ee;

  public static final int haircolor = 0x7f1200ef;

  public static final int hang_up = 0x7f1200f0;

  public static final int height = 0x7f1200f1;

  public static final int hide_bottom_view_on_scroll_behavior = 0x7f1200f2;

  public static final int hint_tell_us_more = 0x7f1200f3;

  public static final int hivtest = 0x7f1200f4;

  public static final int hookup = 0x7f1200f5;

  public static final int hookup_de = 0x7f1200f6;

  public static final int i_want_to = 0x7f1200f7;

  public static final int icon_content_description = 0x7f1200f8;

  public static final int ignore = 0x7f1200f9;

  public static final int image = 0x7f1200fa;

  public static final int image_view_describe = 0x7f1200fb;

  public static final int install = 0x7f1200fc;

  public static final int item_view_role_description = 0x7f1200fd;

  public static final int join_app = 0x7f1200fe;

  public static final int just_now = 0x7f1200ff;

  /**
   * Index 0x100 (256), the first value whose low half needs three hex digits. 0x7f120000 + 256 =
   * 0x7f120100, or 2131886336 in decimal.
   */
  public static final int label = 0x7f120100;

  /**
   * label_dele_conversation (0x101) precedes label_delete (0x102) because after "label_dele" the
   * underscore is below 't'.
   */
  public static final int label_dele_conversation = 0x7f120101;

  public static final int label_delete = 0x7f120102;

  public static final int label_email_error_title = 0x7f120103;

  public static final int label_email_error_title_de = 0x7f120104;

  public static final int label_gender_couple = 0x7f120105;

  public static final int label_gender_female = 0x7f120106;

  public static final int label_gender_male = 0x7f120107;

  public static final int label_gender_single_man = 0x7f120108;

  public static final int label_gender_single_woman = 0x7f120109;

  public static final int label_hookups_de = 0x7f12010a;

  public static final int label_last_week = 0x7f12010b;

  public static final int label_search = 0x7f12010c;

  public static final int label_time = 0x7f12010d;

  public static final int label_trans_gender = 0x7f12010e;

  public static final int label_voice_call = 0x7f12010f;

  /**
   * lable_add_photo (0x110) comes after every label_* field, since "labl" sorts after "labe" ('l'
   * above 'e'). The lable_* run has five fields, 0x110 to 0x114.
   */
  public static final int lable_add_photo = 0x7f120110;

  public static final int lable_google_translate = 0x7f120111;

  public static final int lable_hookup_head = 0x7f120112;

  public static final int lable_quick_hookups = 0x7f120113;

  public static final int lable_quick_hookups_de = 0x7f120114;

  public static final int last_distance = 0x7f120115;

  public static final int last_online = 0x7f120116;

  /**
   * legal (0x117) and like_not_data_de (0x118) follow last_online. Then likes (0x119) comes after
   * like_not_data_de because the underscore sorts below 's'.
   */
  public static final int legal = 0x7f120117;

  public static final int like_not_data_de = 0x7f120118;

  public static final int likes = 0x7f120119;

  public static final int likes_me = 0x7f12011a;

  public static final int likes_me_de = 0x7f12011b;

  public static final int listview_header_hint_normal = 0x7f12011c;

  public static final int listview_header_hint_release = 0x7f12011d;

  public static final int listview_header_last_time = 0x7f12011e;

  public static final int listview_loading = 0x7f12011f;

  public static final int loading = 0x7f120120;

  public static final int loading_done = 0x7f120121;

  public static final int location = 0x7f120122;

  public static final int location_err = 0x7f120123;

  public static final int login = 0x7f120124;

  public static final int login_app = 0x7f120125;

  public static final int login_err = 0x7f120126;

  public static final int logout = 0x7f120127;

  public static final int logout_context = 0x7f120128;

  public static final int looking_for = 0x7f120129;

  /**
   * Index 0x12a. m3_ref_typeface_brand_medium sorts before every "ma..." name because the digit
   * '3' (0x33) is below any letter. The m3_* run spans 0x12a to 0x138, which is 15 fields.
   */
  public static final int m3_ref_typeface_brand_medium = 0x7f12012a;

  public static final int m3_ref_typeface_brand_regular = 0x7f12012b;

  public static final int m3_ref_typeface_plain_medium = 0x7f12012c;

  public static final int m3_ref_typeface_plain_regular = 0x7f12012d;

  public static final int m3_sys_motion_easing_emphasized = 0x7f12012e;

  public static final int m3_sys_motion_easing_emphasized_accelerate = 0x7f12012f;

  public static final int m3_sys_motion_easing_emphasized_decelerate = 0x7f120130;

  public static final int m3_sys_motion_easing_emphasized_path_data = 0x7f120131;

  public static final int m3_sys_motion_easing_legacy = 0x7f120132;

  public static final int m3_sys_motion_easing_legacy_accelerate = 0x7f120133;

  public static final int m3_sys_motion_easing_legacy_decelerate = 0x7f120134;

  public static final int m3_sys_motion_easing_linear = 0x7f120135;

  public static final int m3_sys_motion_easing_standard = 0x7f120136;

  public static final int m3_sys_motion_easing_standard_accelerate = 0x7f120137;

  public static final int m3_sys_motion_easing_standard_decelerate = 0x7f120138;

  public static final int manage_access = 0x7f120139;

  public static final int marital = 0x7f12013a;

  /**
   * match_now (0x13b) and match_success (0x13c) come before matches (0x13d) because the underscore
   * sorts below 'e'. All three come before material_* because "matc" is below "mate".
   */
  public static final int match_now = 0x7f12013b;

  public static final int match_success = 0x7f12013c;

  public static final int matches = 0x7f12013d;

  /**
   * Start of the material_* run at 0x13e, ending at
   * material_timepicker_text_input_mode_description (0x151). That is 0x151 - 0x13e + 1 = 20
   * fields.
   */
  public static final int material_clock_display_divider = 0x7f12013e;

  public static final int material_clock_toggle_content_description = 0x7f12013f;

  public static final int material_hour_selection = 0x7f120140;

  public static final int material_hour_suffix = 0x7f120141;

  public static final int material_minute_selection = 0x7f120142;

  public static final int material_minute_suffix = 0x7f120143;

  public static final int material_motion_easing_accelerated = 0x7f120144;

  public static final int material_motion_easing_decelerated = 0x7f120145;

  public static final int material_motion_easing_emphasized = 0x7f120146;

  public static final int material_motion_easing_linear = 0x7f120147;

  public static final int material_motion_easing_standard = 0x7f120148;

  public static final int material_slider_range_end = 0x7f120149;

  public static final int material_slider_range_start = 0x7f12014a;

  public static final int material_timepicker_am = 0x7f12014b;

  public static final int material_timepicker_clock_mode_description = 0x7f12014c;

  public static final int material_timepicker_hour = 0x7f12014d;

  public static final int material_timepicker_minute = 0x7f12014e;

  public static final int material_timepicker_pm = 0x7f12014f;

  public static final int material_timepicker_select_time = 0x7f120150;

  public static final int material_timepicker_text_input_mode_description = 0x7f120151;

  public static final int messages = 0x7f120152;

  public static final int moment_details = 0x7f120153;

  public static final int moments = 0x7f120154;

  public static final int month = 0x7f120155;

  public static final int months = 0x7f120156;

  public static final int more = 0x7f120157;

  /**
   * Start of the mtrl_* run: 0x158 to 0x17b, which is 36 fields, with mtrl_timepicker_confirm last
   * because 't' follows 'p' of picker.
   */
  public static final int mtrl_badge_numberless_content_description = 0x7f120158;

  public static final int mtrl_chip_close_icon_content_description = 0x7f120159;

  public static final int mtrl_exceed_max_badge_number_content_description = 0x7f12015a;

  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f12015b;

  public static final int mtrl_picker_a11y_next_month = 0x7f12015c;

  public static final int mtrl_picker_a11y_prev_month = 0x7f12015d;

  public static final int mtrl_picker_announce_current_selection = 0x7f12015e;

  public static final int mtrl_picker_cancel = 0x7f12015f;

  public static final int mtrl_picker_confirm = 0x7f120160;

  public static final int mtrl_picker_date_header_selected = 0x7f120161;

  public static final int mtrl_picker_date_header_title = 0x7f120162;

  public static final int mtrl_picker_date_header_unselected = 0x7f120163;

  public static final int mtrl_picker_day_of_week_column_header = 0x7f120164;

  public static final int mtrl_picker_invalid_format = 0x7f120165;

  public static final int mtrl_picker_invalid_format_example = 0x7f120166;

  public static final int mtrl_picker_invalid_format_use = 0x7f120167;

  public static final int mtrl_picker_invalid_range = 0x7f120168;

  public static final int mtrl_picker_navigate_to_year_description = 0x7f120169;

  public static final int mtrl_picker_out_of_range = 0x7f12016a;

  public static final int mtrl_picker_range_header_only_end_selected = 0x7f12016b;

  public static final int mtrl_picker_range_header_only_start_selected = 0x7f12016c;

  public static final int mtrl_picker_range_header_selected = 0x7f12016d;

  public static final int mtrl_picker_range_header_title = 0x7f12016e;

  public static final int mtrl_picker_range_header_unselected = 0x7f12016f;

  public static final int mtrl_picker_save = 0x7f120170;

  public static final int mtrl_picker_text_input_date_hint = 0x7f120171;

  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f120172;

  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f120173;

  public static final int mtrl_picker_text_input_day_abbr = 0x7f120174;

  public static final int mtrl_picker_text_input_month_abbr = 0x7f120175;

  public static final int mtrl_picker_text_input_year_abbr = 0x7f120176;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f120177;

  public static final int mtrl_picker_toggle_to_day_selection = 0x7f120178;

  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f120179;

  public static final int mtrl_picker_toggle_to_year_selection = 0x7f12017a;

  public static final int mtrl_timepicker_confirm = 0x7f12017b;

  public static final int multiple_choice = 0x7f12017c;

  public static final int my_basic_information = 0x7f12017d;

  public static final int my_gender = 0x7f12017e;

  public static final int my_likes = 0x7f12017f;

  public static final int my_moments = 0x7f120180;

  public static final int my_premium = 0x7f120181;

  public static final int near_by = 0x7f120182;

  public static final int new_email = 0x7f120183;

  public static final int new_password = 0x7f120184;

  public static final int new_password_len_err = 0x7f120185;

  public static final int new_version = 0x7f120186;

  public static final int newest = 0x7f120187;

  public static final int next = 0x7f120188;

  public static final int nickname = 0x7f120189;

  public static final int nickname_err = 0x7f12018a;

  public static final int nickname_len_err = 0x7f12018b;

  /**
   * no_data (0x18c), nomore_loading (0x18d) and not_data (0x18e) sort by the third character:
   * underscore, then 'm', then 't'.
   */
  public static final int no_data = 0x7f12018c;

  public static final int nomore_loading = 0x7f12018d;

  public static final int not_data = 0x7f12018e;

  public static final int not_data_de = 0x7f12018f;

  public static final int notifications = 0x7f120190;

  public static final int ok = 0x7f120191;

  public static final int ok_label = 0x7f120192;

  public static final int old_password = 0x7f120193;

  public static final int old_password_len_err = 0x7f120194;

  public static final int one_month = 0x7f120195;

  public static final int one_year = 0x7f120196;

  public static final int online_call = 0x7f120197;

  /**
   * online_only (0x198) precedes only_gold (0x199). The two share "onl" and then 'i' is below 'y'.
   */
  public static final int online_only = 0x7f120198;

  public static final int only_gold = 0x7f120199;

  public static final int oops = 0x7f12019a;

  public static final int open_gps = 0x7f12019b;

  public static final int others = 0x7f12019c;

  public static final int password = 0x7f12019d;

  public static final int password_confirm_error = 0x7f12019e;

  public static final int password_err = 0x7f12019f;

  public static final int password_len_err = 0x7f1201a0;

  public static final int password_toggle_content_description = 0x7f1201a1;

  public static final int password_wrong = 0x7f1201a2;

  public static final int path_password_eye = 0x7f1201a3;

  public static final int path_password_eye_mask_strike_through = 0x7f1201a4;

  public static final int path_password_eye_mask_visible = 0x7f1201a5;

  public static final int path_password_strike_through = 0x7f1201a6;

  public static final int pay_fun_de = 0x7f1201a7;

  public static final int pay_fun_title = 0x7f1201a8;

  public static final int pay_liked_de = 0x7f1201a9;

  public static final int pay_liked_title = 0x7f1201aa;

  public static final int pay_membership = 0x7f1201ab;

  public static final int pay_messages_de = 0x7f1201ac;

  public static final int pay_messages_title = 0x7f1201ad;

  public static final int pay_search_de = 0x7f1201ae;

  public static final int pay_search_title = 0x7f1201af;

  public static final int pay_tip_title = 0x7f1201b0;

  public static final int pay_top_picks_de = 0x7f1201b1;

  public static final int pay_top_picks_title = 0x7f1201b2;

  public static final int pay_visited_de = 0x7f1201b3;

  public static final int pay_visited_title = 0x7f1201b4;

  /**
   * paymenm_item_save (0x1b5) sorts after every pay_* field because "paym" is above "pay_", and
   * before payment_item_time because 'm' is below 't' at the seventh character.
   */
  public static final int paymenm_item_save = 0x7f1201b5;

  public static final int payment_item_time = 0x7f1201b6;

  public static final int payment_item_time_mo_price = 0x7f1201b7;

  public static final int pending = 0x7f1201b8;

  public static final int per_ablum_content = 0x7f1201b9;

  public static final int per_ablum_title = 0x7f1201ba;

  public static final int per_appear_content = 0x7f1201bb;

  public static final int per_appear_title = 0x7f1201bc;

  public static final int per_camera_content = 0x7f1201bd;

  public static final int per_camera_title = 0x7f1201be;

  public static final int per_content = 0x7f1201bf;

  public static final int per_location_content = 0x7f1201c0;

  public static final int per_location_title = 0x7f1201c1;

  public static final int per_open_appear = 0x7f1201c2;

  public static final int per_title = 0x7f1201c3;

  public static final int phoenix_message_max_number = 0x7f1201c4;

  public static final int phoenix_message_min_number = 0x7f1201c5;

  public static final int photo_err = 0x7f1201c6;

  public static final int pickerview_cancel = 0x7f1201c7;

  public static final int pickerview_day = 0x7f1201c8;

  public static final int pickerview_hours = 0x7f1201c9;

  public static final int pickerview_minutes = 0x7f1201ca;

  public static final int pickerview_month = 0x7f1201cb;

  public static final int pickerview_seconds = 0x7f1201cc;

  public static final int pickerview_submit = 0x7f1201cd;

  public static final int pickerview_year = 0x7f1201ce;

  public static final int picture_all_audio = 0x7f1201cf;

  public static final int picture_audio_empty = 0x7f1201d0;

  public static final int picture_camera = 0x7f1201d1;

  public static final int picture_camera_roll = 0x7f1201d2;

  public static final int picture_cancel = 0x7f1201d3;

  public static final int picture_completed = 0x7f1201d4;

  public static final int picture_empty = 0x7f1201d5;

  public static final int picture_empty_audio_title = 0x7f1201d6;

  public static final int picture_empty_title = 0x7f1201d7;

  public static final int picture_jurisdiction = 0x7f1201d8;

  public static final int picture_long_chart = 0x7f1201d9;

  public static final int picture_min_img_num = 0x7f1201da;

  public static final int picture_please_select = 0x7f1201db;

  public static final int picture_preview = 0x7f1201dc;

  public static final int picture_take_picture = 0x7f1201dd;

  public static final int pose_this = 0x7f1201de;

  public static final int post = 0x7f1201df;

  public static final int post_content_empty = 0x7f1201e0;

  public static final int post_image_empty = 0x7f1201e1;

  public static final int post_moment_hint = 0x7f1201e2;

  public static final int post_moments = 0x7f1201e3;

  public static final int post_my_feed = 0x7f1201e4;

  public static final int post_success = 0x7f1201e5;

  /**
   * Index 0x1e6. prb_default_symbolic_string falls between post_success and premium_filters: "prb"
   * is below "pre" because 'b' is below 'e'.
   */
  public static final int prb_default_symbolic_string = 0x7f1201e6;

  public static final int premium_filters = 0x7f1201e7;

  public static final int private_photos = 0x7f1201e8;

  public static final int profile = 0x7f1201e9;

  public static final int profile_block = 0x7f1201ea;

  public static final int profile_pending = 0x7f1201eb;

  public static final int project_id = 0x7f1201ec;

  public static final int public_photos = 0x7f1201ed;

  public static final int rate_us = 0x7f1201ee;

  public static final int rate_us_google = 0x7f1201ef;

  /**
   * re_upload_headimage (0x1f0) precedes reactivate (0x1f2) because the underscore in "re_" sorts
   * below 'a' in "rea".
   */
  public static final int re_upload_headimage = 0x7f1201f0;

  public static final int re_upload_headimage_de = 0x7f1201f1;

  /**
   * reactivate (0x1f2) and reactivate_error (0x1f3) both come before reactive_account_context
   * (0x1f4). After "reactiv" the 'a' is below 'e'.
   */
  public static final int reactivate = 0x7f1201f2;

  public static final int reactivate_error = 0x7f1201f3;

  public static final int reactive_account_context = 0x7f1201f4;

  public static final int ready = 0x7f1201f5;

  public static final int reason_report_error = 0x7f1201f6;

  public static final int refresh_done = 0x7f1201f7;

  public static final int refreshing = 0x7f1201f8;

  public static final int reg_address = 0x7f1201f9;

  public static final int reg_address_de = 0x7f1201fa;

  public static final int reg_age = 0x7f1201fb;

  public static final int reg_age_de = 0x7f1201fc;

  public static final int reg_email = 0x7f1201fd;

  public static final int reg_email_de = 0x7f1201fe;

  public static final int reg_gender = 0x7f1201ff;

  public static final int reg_gender_de = 0x7f120200;

  public static final int reg_nickname = 0x7f120201;

  public static final int reg_nickname_de = 0x7f120202;

  public static final int reg_password = 0x7f120203;

  public static final int reg_password_de = 0x7f120204;

  public static final int reg_photo = 0x7f120205;

  public static final int reg_photo_de = 0x7f120206;

  public static final int regiseter_need_help = 0x7f120207;

  public static final int regiseter_tips_gender = 0x7f120208;

  public static final int regiseter_warning = 0x7f120209;

  public static final int rejected = 0x7f12020a;

  public static final int release_cancel = 0x7f12020b;

  public static final int relogin = 0x7f12020c;

  public static final int remove_error = 0x7f12020d;

  public static final int remove_moment_context = 0x7f12020e;

  public static final int remove_photo_context = 0x7f12020f;

  public static final int reply = 0x7f120210;

  public static final int report = 0x7f120211;

  public static final int report_block_title = 0x7f120212;

  public static final int report_block_title_de = 0x7f120213;

  public static final int report_more = 0x7f120214;

  public static final int report_more_de = 0x7f120215;

  public static final int report_or_block = 0x7f120216;

  /**
   * report_type_1 to report_type_7 are consecutive at 0x217 to 0x21d, so report_type_n =
   * 0x7f120216 + n; for n = 7 that gives 0x7f12021d. The base 0x7f120216 itself is
   * report_or_block, not a report_type field.
   */
  public static final int report_type_1 = 0x7f120217;

  public static final int report_type_2 = 0x7f120218;

  public static final int report_type_3 = 0x7f120219;

  public static final int report_type_4 = 0x7f12021a;

  public static final int report_type_5 = 0x7f12021b;

  public static final int report_type_6 = 0x7f12021c;

  public static final int report_type_7 = 0x7f12021d;

  public static final int request = 0x7f12021e;

  public static final int request_album = 0x7f12021f;

  public static final int request_failed = 0x7f120220;

  public static final int requested = 0x7f120221;

  public static final int resend = 0x7f120222;

  public static final int reset_email_error = 0x7f120223;

  public static final int reset_password = 0x7f120224;

  public static final int reset_password_de = 0x7f120225;

  public static final int reset_password_error = 0x7f120226;

  public static final int reset_success = 0x7f120227;

  public static final int retry = 0x7f120228;

  public static final int revoke = 0x7f120229;

  public static final int safesex = 0x7f12022a;

  public static final int save = 0x7f12022b;

  public static final int search_matches = 0x7f12022c;

  public static final int search_menu_title = 0x7f12022d;

  public static final int send = 0x7f12022e;

  public static final int session_err = 0x7f12022f;

  public static final int session_invalid = 0x7f120230;

  public static final int set_subscriptions = 0x7f120231;

  public static final int settings = 0x7f120232;

  public static final int settings_photo_quality_title = 0x7f120233;

  public static final int settings_video_quality_title = 0x7f120234;

  public static final int sexual_orientation = 0x7f120235;

  public static final int share_your_love = 0x7f120236;

  public static final int show_email = 0x7f120237;

  public static final int sign_out = 0x7f120238;

  public static final int signup_err = 0x7f120239;

  public static final int six_months = 0x7f12023a;

  public static final int skip = 0x7f12023b;

  public static final int smoking = 0x7f12023c;

  public static final int someone_viewed_you = 0x7f12023d;

  public static final int sort_by = 0x7f12023e;

  public static final int splash_main_title = 0x7f12023f;

  public static final int splash_main_title_de = 0x7f120240;

  public static final int ssl_err = 0x7f120241;

  /**
   * Index 0x242. stateName is the only lowercase-initial name here with a capital inside, other
   * than gcm_defaultSenderId. Its place between ssl_err and status_bar_notification_info_overflow
   * is settled by "stat" + 'e' versus 'u' before the capital 'N' is reached.
   */
  public static final int stateName = 0x7f120242;

  public static final int status_bar_notification_info_overflow = 0x7f120243;

  public static final int stop = 0x7f120244;

  public static final int str_download_none = 0x7f120245;

  /**
   * submit (0x246), subs_tips (0x247) and subscribe (0x248) order as "subm" < "subs_" < "subsc",
   * again with the underscore below 'c'.
   */
  public static final int submit = 0x7f120246;

  public static final int subs_tips = 0x7f120247;

  public static final int subscribe = 0x7f120248;

  public static final int successful = 0x7f120249;

  public static final int suggested = 0x7f12024a;

  public static final int suggested_head = 0x7f12024b;

  public static final int summary_accept_album_message = 0x7f12024c;

  public static final int summary_gift = 0x7f12024d;

  public static final int summary_image = 0x7f12024e;

  public static final int summary_match_message = 0x7f12024f;

  public static final int summary_request_album_message = 0x7f120250;

  public static final int summary_system = 0x7f120251;

  public static final int summary_video = 0x7f120252;

  public static final int summary_voice = 0x7f120253;

  public static final int support_email = 0x7f120254;

  public static final int system_loading = 0x7f120255;

  /**
   * system_lowd5 (0x256) follows system_loading (0x255) because 'w' follows 'a' after "system_lo".
   * A digit inside a name sorts below letters, as with m3_.
   */
  public static final int system_lowd5 = 0x7f120256;

  public static final int system_message = 0x7f120257;

  public static final int system_network_error = 0x7f120258;

  public static final int system_permission = 0x7f120259;

  public static final int tell_us_more = 0x7f12025a;

  public static final int three_months = 0x7f12025b;

  public static final int time_day = 0x7f12025c;

  public static final int time_month = 0x7f12025d;

  public static final int time_more = 0x7f12025e;

  public static final int time_year = 0x7f12025f;

  public static final int tips_free_message = 0x7f120260;

  public static final int title = 0x7f120261;

  public static final int try_again = 0x7f120262;

  public static final int turn_off = 0x7f120263;

  public static final int turn_on = 0x7f120264;

  /**
   * ucrop_* run from 0x265 to 0x26c, eight fields. The pair
   * ucrop_label_edit_photo/ucrop_label_original orders by 'e' before 'o'.
   */
  public static final int ucrop_crop = 0x7f120265;

  public static final int ucrop_error_input_data_is_absent = 0x7f120266;

  public static final int ucrop_label_edit_photo = 0x7f120267;

  public static final int ucrop_label_original = 0x7f120268;

  public static final int ucrop_menu_crop = 0x7f120269;

  public static final int ucrop_mutate_exception_hint = 0x7f12026a;

  public static final int ucrop_rotate = 0x7f12026b;

  public static final int ucrop_scale = 0x7f12026c;

  public static final int unblock = 0x7f12026d;

  public static final int unblock_user = 0x7f12026e;

  public static final int unknow_message = 0x7f12026f;

  public static final int unlock_suggested = 0x7f120270;

  public static final int upgrade = 0x7f120271;

  /**
   * url_privacy_policy, url_team_service and url_trans_gender (0x272 to 0x274) are also plain IDs.
   * Any address they resolve to lives in the resource data and is read only when looked up.
   */
  public static final int url_privacy_policy = 0x7f120272;

  public static final int url_team_service = 0x7f120273;

  public static final int url_trans_gender = 0x7f120274;

  public static final int user_moments = 0x7f120275;

  /**
   * verification (0x276) precedes verified (0x277), and verified precedes verify (0x27d). After
   * "verif" the letters compare as 'i' < 'i', then 'c' < 'e', and later 'e' < 'y'.
   */
  public static final int verification = 0x7f120276;

  public static final int verified = 0x7f120277;

  public static final int verified_member = 0x7f120278;

  public static final int verified_member_verified = 0x7f120279;

  public static final int verified_notie = 0x7f12027a;

  public static final int verified_only = 0x7f12027b;

  public static final int verified_photo = 0x7f12027c;

  public static final int verify = 0x7f12027d;

  public static final int verify_context = 0x7f12027e;

  public static final int verify_match = 0x7f12027f;

  public static final int verify_message = 0x7f120280;

  public static final int verify_notie = 0x7f120281;

  public static final int verify_pending = 0x7f120282;

  public static final int verify_photo = 0x7f120283;

  public static final int verify_photo_de = 0x7f120284;

  public static final int verify_ready = 0x7f120285;

  public static final int verify_success = 0x7f120286;

  public static final int verify_verified = 0x7f120287;

  public static final int verify_verify = 0x7f120288;

  public static final int video = 0x7f120289;

  public static final int view_profile = 0x7f12028a;

  /**
   * viewed_me_de (0x28b) follows view_profile (0x28a) because the underscore sorts below 'e'.
   * viewpager_indicator (0x28c) and views_me (0x28d) then order by 'p' before 's'.
   */
  public static final int viewed_me_de = 0x7f12028b;

  public static final int viewpager_indicator = 0x7f12028c;

  public static final int views_me = 0x7f12028d;

  public static final int welcome_back = 0x7f12028e;

  public static final int yes = 0x7f12028f;

  /**
   * yes_block (0x290) sits between yes (0x28f) and yesterday (0x291): "yes" is a prefix of both,
   * and the underscore is below 't'.
   */
  public static final int yes_block = 0x7f120290;

  public static final int yesterday = 0x7f120291;

  /**
   * Last field, index 0x292 (658), so the indexes 0 through 658 give 659 fields in all. In decimal
   * the value is 2131886080 + 658 = 2131886738, still well below Integer.MAX_VALUE, and the 16-bit
   * low half leaves room up to 0xffff.
   */
  public static final int you_have_got_a_mutual_match = 0x7f120292;

  /**
   * Private and empty, so no instance of this class can be made outside it. The class is used only
   * through its static fields.
   */
  private R$string() {
  }
}
