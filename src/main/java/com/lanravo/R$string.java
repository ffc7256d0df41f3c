/*
 * Gives each of 628 names a distinct int identifier, held as public static final fields of a final
 * class that does no work of its own. Callers read the fields directly. Each field is a
 * compile-time constant, so the compiler copies its value into every class that refers to it, and
 * an edited value here reaches a caller only after that caller is recompiled. Fields are listed in
 * code-point order of their names, but the values do not follow that order. The values fill three
 * unbroken runs, 2131165184 to 2131165236, 2131165238 to 2131165260 and 2131165262 to 2131165813,
 * and no value is used twice.
 */
package com.lanravo;

/**
 * The class is final and has only static members, so nothing can extend it and no instance carries
 * state; it acts as a namespace. Reading R$string.skz_ok yields 2131165533 without running a
 * static initializer, because using a constant variable does not trigger class initialization.
 */
public final class R$string {
    /**
     * This is the first value of the lowest run. The ten names from here through abc_capital_on
     * take 2131165184 to 2131165193, one apart in listed order, so abc_capital_on is 2131165184
     * plus 9.
     */
    public static final int abc_action_bar_home_description = 2131165184;
    public static final int abc_action_bar_home_description_format = 2131165185;
    public static final int abc_action_bar_home_subtitle_description_format = 2131165186;
    public static final int abc_action_bar_up_description = 2131165187;
    public static final int abc_action_menu_overflow_description = 2131165188;
    public static final int abc_action_mode_done = 2131165189;
    public static final int abc_activity_chooser_view_see_all = 2131165190;
    /**
     * abc_activitychooserview_choose_application follows abc_activity_chooser_view_see_all. At the
     * character after abc_activity, the underscore (code 95) sorts below 'c' (code 99). That same
     * order gives them 2131165190 and 2131165191.
     */
    public static final int abc_activitychooserview_choose_application = 2131165191;
    public static final int abc_capital_off = 2131165192;
    public static final int abc_capital_on = 2131165193;
    /**
     * The twelve abc_font_family names break value order. They are listed before abc_search_hint
     * yet hold 2131165225 to 2131165236, above status_bar_notification_info_overflow at
     * 2131165224. Code must not infer a field's value from its place in this list.
     */
    public static final int abc_font_family_body_1_material = 2131165225;
    public static final int abc_font_family_body_2_material = 2131165226;
    public static final int abc_font_family_button_material = 2131165227;
    public static final int abc_font_family_caption_material = 2131165228;
    public static final int abc_font_family_display_1_material = 2131165229;
    public static final int abc_font_family_display_2_material = 2131165230;
    public static final int abc_font_family_display_3_material = 2131165231;
    public static final int abc_font_family_display_4_material = 2131165232;
    public static final int abc_font_family_headline_material = 2131165233;
    public static final int abc_font_family_menu_material = 2131165234;
    public static final int abc_font_family_subhead_material = 2131165235;
    public static final int abc_font_family_title_material = 2131165236;
    /**
     * Value order resumes here at 2131165194, directly after abc_capital_on at 2131165193. It
     * continues one per field through abc_toolbar_collapse_description at 2131165202, nine fields
     * in all.
     */
    public static final int abc_search_hint = 2131165194;
    public static final int abc_searchview_description_clear = 2131165195;
    public static final int abc_searchview_description_query = 2131165196;
    public static final int abc_searchview_description_search = 2131165197;
    public static final int abc_searchview_description_submit = 2131165198;
    public static final int abc_searchview_description_voice = 2131165199;
    public static final int abc_shareactionprovider_share_with = 2131165200;
    public static final int abc_shareactionprovider_share_with_application = 2131165201;
    public static final int abc_toolbar_collapse_description = 2131165202;
    /**
     * The catalyst names form the middle run, 23 fields holding 2131165238 to 2131165260 one
     * apart. No field in this class holds 2131165237, so this run stands apart from the
     * font-family values that end at 2131165236.
     */
    public static final int catalyst_copy_button = 2131165238;
    /**
     * catalyst_debugjs precedes catalyst_debugjs_off because a name that is a prefix of another
     * sorts first. The same rule orders the hot_module_replacement, live_reload and perf_monitor
     * pairs below, each pair one value apart.
     */
    public static final int catalyst_debugjs = 2131165239;
    public static final int catalyst_debugjs_off = 2131165240;
    public static final int catalyst_dismiss_button = 2131165241;
    public static final int catalyst_element_inspector = 2131165242;
    public static final int catalyst_heap_capture = 2131165243;
    public static final int catalyst_hot_module_replacement = 2131165244;
    public static final int catalyst_hot_module_replacement_off = 2131165245;
    public static final int catalyst_jsload_error = 2131165246;
    public static final int catalyst_jsload_message = 2131165247;
    public static final int catalyst_jsload_title = 2131165248;
    public static final int catalyst_live_reload = 2131165249;
    public static final int catalyst_live_reload_off = 2131165250;
    public static final int catalyst_perf_monitor = 2131165251;
    public static final int catalyst_perf_monitor_off = 2131165252;
    public static final int catalyst_poke_sampling_profiler = 2131165253;
    public static final int catalyst_reload_button = 2131165254;
    public static final int catalyst_reloadjs = 2131165255;
    public static final int catalyst_remotedbg_error = 2131165256;
    public static final int catalyst_remotedbg_message = 2131165257;
    public static final int catalyst_report_button = 2131165258;
    public static final int catalyst_settings = 2131165259;
    /**
     * This ends the middle run at 2131165260. The next value any field in the class uses is
     * 2131165262, where the skz run starts.
     */
    public static final int catalyst_settings_title = 2131165260;
    /**
     * The common_ names pick up the low run again at 2131165203, right after
     * abc_toolbar_collapse_description. They hold twenty consecutive values through
     * common_signin_button_text_long at 2131165222.
     */
    public static final int common_google_play_services_enable_button = 2131165203;
    public static final int common_google_play_services_enable_text = 2131165204;
    public static final int common_google_play_services_enable_title = 2131165205;
    public static final int common_google_play_services_install_button = 2131165206;
    public static final int common_google_play_services_install_text_phone = 2131165207;
    public static final int common_google_play_services_install_text_tablet = 2131165208;
    public static final int common_google_play_services_install_title = 2131165209;
    public static final int common_google_play_services_notification_ticker = 2131165210;
    public static final int common_google_play_services_unknown_issue = 2131165211;
    public static final int common_google_play_services_unsupported_text = 2131165212;
    public static final int common_google_play_services_unsupported_title = 2131165213;
    public static final int common_google_play_services_update_button = 2131165214;
    public static final int common_google_play_services_update_text = 2131165215;
    public static final int common_google_play_services_update_title = 2131165216;
    public static final int common_google_play_services_updating_text = 2131165217;
    public static final int common_google_play_services_updating_title = 2131165218;
    public static final int common_google_play_services_wear_update_text = 2131165219;
    public static final int common_open_on_phone = 2131165220;
    public static final int common_signin_button_text = 2131165221;
    public static final int common_signin_button_text_long = 2131165222;
    /**
     * search_menu_title at 2131165223 and status_bar_notification_info_overflow at 2131165224 fill
     * the two values between the common_ names and the font-family names. Together they make the
     * low run unbroken from 2131165184 to 2131165236, 53 values for 53 fields.
     */
    public static final int search_menu_title = 2131165223;
    /**
     * This opens the largest run. The 552 skz_ fields from here to skz_z_bonus_format each take
     * the next integer in listed order, from 2131165262 to 2131165813. Within this run a field's
     * value is 2131165262 plus the number of skz_ fields listed above it.
     */
    public static final int skz_add_card_cvv_input_warning = 2131165262;
    public static final int skz_add_card_month_input_warning = 2131165263;
    public static final int skz_add_card_warning = 2131165264;
    public static final int skz_add_card_year_input_warning = 2131165265;
    public static final int skz_already_member = 2131165266;
    /**
     * Like every field here, this one holds an int identifier, 2131165267, not text. No field in
     * this class stores a string, whatever its name suggests.
     */
    public static final int skz_app_browser_url = 2131165267;
    public static final int skz_app_play_store_url = 2131165268;
    public static final int skz_avatar_desc = 2131165269;
    public static final int skz_avengeance = 2131165270;
    public static final int skz_awaiting = 2131165271;
    public static final int skz_awaiting_challenger = 2131165272;
    public static final int skz_awaiting_rematch = 2131165273;
    public static final int skz_block_root_device_message = 2131165274;
    public static final int skz_block_root_device_title = 2131165275;
    public static final int skz_bonus = 2131165276;
    public static final int skz_can_change_later = 2131165277;
    /**
     * By the run rule, skz_cancel has sixteen skz_ fields above it, so its value is 2131165262
     * plus 16, giving 2131165278.
     */
    public static final int skz_cancel = 2131165278;
    public static final int skz_cancelled = 2131165279;
    public static final int skz_cancelled_subtitle = 2131165280;
    public static final int skz_capture_age_date_hint = 2131165281;
    public static final int skz_capture_age_enter_birthday = 2131165282;
    public static final int skz_capture_age_error_message = 2131165283;
    public static final int skz_capture_age_error_title = 2131165284;
    public static final int skz_capture_age_go_pro = 2131165285;
    public static final int skz_capture_age_play = 2131165286;
    public static final int skz_capture_age_prompt_your = 2131165287;
    /**
     * Field names are case-sensitive Java identifiers, so this one must be written with its
     * capital Y wherever it is used. It sits before skz_capture_age_terms_agree at 2131165288
     * against 2131165289 because 'Y' (code 89) sorts below 'a' (code 97).
     */
    public static final int skz_capture_age_terms_Yes = 2131165288;
    public static final int skz_capture_age_terms_agree = 2131165289;
    public static final int skz_capture_age_terms_agree_error_message = 2131165290;
    public static final int skz_capture_age_terms_exit_message = 2131165291;
    public static final int skz_capture_age_terms_exit_title = 2131165292;
    public static final int skz_capture_age_terms_no = 2131165293;
    public static final int skz_capture_age_terms_of_service_url = 2131165294;
    public static final int skz_capture_age_users_must = 2131165295;
    /**
     * The skz_capture_email_ names follow skz_capture_age_ because 'e' sorts after 'a'.
     * skz_capture_existing_user_sign_in comes after all of them because 'x' sorts after 'm',
     * placing it at 2131165306.
     */
    public static final int skz_capture_email_completed_deposit = 2131165296;
    public static final int skz_capture_email_congratulations = 2131165297;
    public static final int skz_capture_email_earn_extra_rewards = 2131165298;
    public static final int skz_capture_email_enter_and_save = 2131165299;
    public static final int skz_capture_email_enter_email_hint = 2131165300;
    public static final int skz_capture_email_enter_password_hint = 2131165301;
    public static final int skz_capture_email_log_in = 2131165302;
    public static final int skz_capture_email_play_other_games = 2131165303;
    public static final int skz_capture_email_re_enter_password_hint = 2131165304;
    public static final int skz_capture_email_sign_up_prompt = 2131165305;
    public static final int skz_capture_existing_user_sign_in = 2131165306;
    public static final int skz_cash_bonus_format = 2131165307;
    public static final int skz_cash_deposit_format = 2131165308;
    public static final int skz_choose_existing = 2131165309;
    public static final int skz_claimed_promo_cash_amount_fmt = 2131165310;
    public static final int skz_claimed_promo_z_amount_fmt = 2131165311;
    public static final int skz_close = 2131165312;
    public static final int skz_complete = 2131165313;
    public static final int skz_confirm = 2131165314;
    public static final int skz_confirmation = 2131165315;
    public static final int skz_congratulations = 2131165316;
    public static final int skz_connection_problem = 2131165317;
    public static final int skz_contact_customer_service = 2131165318;
    public static final int skz_contact_us_account_required = 2131165319;
    public static final int skz_contact_us_account_required_prompt = 2131165320;
    public static final int skz_contact_us_empty_message_error = 2131165321;
    public static final int skz_contact_us_save_account = 2131165322;
    public static final int skz_contact_us_send = 2131165323;
    public static final int skz_contact_us_success_message = 2131165324;
    public static final int skz_contact_us_success_title = 2131165325;
    /**
     * The trailing 2 is part of the identifier, and no field in this class is named skz_continue,
     * so every use must spell skz_continue2 to get 2131165326.
     */
    public static final int skz_continue2 = 2131165326;
    public static final int skz_credit_card_cvv_hint = 2131165327;
    public static final int skz_credit_card_expire_hint = 2131165328;
    public static final int skz_credit_card_input_hint = 2131165329;
    public static final int skz_credit_card_keyboard_numbers = 2131165330;
    public static final int skz_credit_card_not_valid = 2131165331;
    public static final int skz_credit_card_stored_last4_fmt = 2131165332;
    public static final int skz_credit_card_zip_hint = 2131165333;
    public static final int skz_credit_card_zip_keyboard_letters = 2131165334;
    /**
     * skz_day and skz_days are separate constants one apart, 2131165335 and 2131165336. The class
     * only maps names to ids, so choosing between them is left to the caller. The same adjacent
     * pairing holds for skz_hour and skz_hours, and for skz_minute and skz_minutes.
     */
    public static final int skz_day = 2131165335;
    public static final int skz_days = 2131165336;
    public static final int skz_debug_menu_message_1 = 2131165337;
    public static final int skz_debug_menu_message_2 = 2131165338;
    public static final int skz_debug_menu_ok = 2131165339;
    public static final int skz_debug_menu_register_push = 2131165340;
    public static final int skz_deposit_confirm_ok = 2131165341;
    public static final int skz_deposit_credit_card = 2131165342;
    public static final int skz_deposit_current_balance = 2131165343;
    public static final int skz_deposit_format = 2131165344;
    public static final int skz_deposit_new_balance = 2131165345;
    public static final int skz_deposit_only = 2131165346;
    public static final int skz_deposit_promo_fmt = 2131165347;
    public static final int skz_deposit_save_card_info = 2131165348;
    public static final int skz_deposit_submit_payment = 2131165349;
    public static final int skz_description = 2131165350;
    public static final int skz_desposit_plus_bonus = 2131165351;
    public static final int skz_dialog_no_tournaments = 2131165352;
    public static final int skz_different_user_sign_in = 2131165353;
    public static final int skz_disabled_app_out_of_date = 2131165354;
    public static final int skz_disabled_app_uh_oh = 2131165355;
    public static final int skz_email = 2131165356;
    public static final int skz_email_validation_error = 2131165357;
    public static final int skz_enable_push_notification_message = 2131165358;
    public static final int skz_enter_match_code = 2131165359;
    public static final int skz_enter_tournament_code = 2131165360;
    public static final int skz_entry_number_format = 2131165361;
    public static final int skz_entry_number_format_for_tournament_card = 2131165362;
    /**
     * Across the skz run the offset rule can be checked by subtraction. skz_error_decline_match at
     * 2131165363 minus skz_cancel at 2131165278 is 85, the number of skz_ fields between them
     * counting this one.
     */
    public static final int skz_error_decline_match = 2131165363;
    public static final int skz_error_updating_user_information = 2131165364;
    public static final int skz_event_player_everyone = 2131165365;
    public static final int skz_failed_to_join_match = 2131165366;
    public static final int skz_faq_subject_format = 2131165367;
    public static final int skz_first = 2131165368;
    public static final int skz_fragment_deposit = 2131165369;
    public static final int skz_fragment_purchase_entries = 2131165370;
    public static final int skz_friend_invitation_for_each_friend = 2131165371;
    public static final int skz_friend_invitation_get = 2131165372;
    public static final int skz_friend_invitation_in_bonus_cash = 2131165373;
    public static final int skz_friend_invitation_invite_share = 2131165374;
    public static final int skz_friend_invitation_invite_your_friends = 2131165375;
    public static final int skz_friend_invitation_reward_value = 2131165376;
    public static final int skz_friendly_error_msg = 2131165377;
    public static final int skz_ftue_title = 2131165378;
    public static final int skz_funds_copy = 2131165379;
    public static final int skz_funds_deposit = 2131165380;
    public static final int skz_funds_title = 2131165381;
    public static final int skz_game_tutorial_not_available = 2131165382;
    public static final int skz_game_tutorial_ok = 2131165383;
    public static final int skz_general_error_cancel = 2131165384;
    public static final int skz_general_error_msg = 2131165385;
    public static final int skz_general_error_ok = 2131165386;
    public static final int skz_general_error_retry = 2131165387;
    public static final int skz_give_access = 2131165388;
    public static final int skz_help_contact = 2131165389;
    public static final int skz_help_faq = 2131165390;
    public static final int skz_help_game_tutorial = 2131165391;
    public static final int skz_help_support_messages = 2131165392;
    public static final int skz_help_ticketz_tutorial = 2131165393;
    public static final int skz_help_tutorial = 2131165394;
    public static final int skz_home_page_url = 2131165395;
    /**
     * skz_hour and skz_hours take 2131165396 and 2131165397. A prefix sorts before its longer
     * form, which puts the singular first.
     */
    public static final int skz_hour = 2131165396;
    public static final int skz_hours = 2131165397;
    /**
     * This mixed-case name must be written exactly. It follows skz_hours because after skz_ho the
     * character 'u' (code 117) sorts below 'w' (code 119), so its value is 2131165398.
     */
    public static final int skz_howToWin = 2131165398;
    public static final int skz_in_prizes = 2131165399;
    /**
     * The twelve skz_integration_ names take consecutive values 2131165400 through 2131165411.
     * They sort together by name, and the skz run assigns values in that same order; they follow
     * skz_in_prizes because '_' sorts below 't'.
     */
    public static final int skz_integration_allow_exit = 2131165400;
    public static final int skz_integration_exit_activity_not_found = 2131165401;
    public static final int skz_integration_game_activity = 2131165402;
    public static final int skz_integration_game_activity_not_found = 2131165403;
    public static final int skz_integration_game_id = 2131165404;
    public static final int skz_integration_menu_alert = 2131165405;
    public static final int skz_integration_menu_failure_dialog = 2131165406;
    public static final int skz_integration_not_enough_ticketz = 2131165407;
    public static final int skz_integration_orientation = 2131165408;
    public static final int skz_integration_production = 2131165409;
    public static final int skz_integration_sdk_not_22 = 2131165410;
    public static final int skz_integration_sdk_not_found = 2131165411;
    public static final int skz_last = 2131165412;
    /**
     * The skz_leader_winners_ names precede the skz_leaderboard_ names. After skz_leader, the
     * underscore (code 95) sorts below 'b' (code 98). The same comparison places these five at
     * 2131165413 to 2131165417.
     */
    public static final int skz_leader_winners_place = 2131165413;
    public static final int skz_leader_winners_prize = 2131165414;
    public static final int skz_leader_winners_results = 2131165415;
    public static final int skz_leader_winners_score = 2131165416;
    public static final int skz_leader_winners_user = 2131165417;
    /**
     * winners sorts before winnings because their fifth letters, 'e' and 'i', decide the order. So
     * the three skz_leader_winnings_ fields take 2131165418 to 2131165420, right after
     * skz_leader_winners_user.
     */
    public static final int skz_leader_winnings_cash_fmt = 2131165418;
    public static final int skz_leader_winnings_cash_new_fmt = 2131165419;
    public static final int skz_leader_winnings_z_fmt = 2131165420;
    public static final int skz_leaderboard_cash_type = 2131165421;
    public static final int skz_leaderboard_default_cash_prize = 2131165422;
    public static final int skz_leaderboard_default_z_prize = 2131165423;
    public static final int skz_leaderboard_earn_one_medal = 2131165424;
    public static final int skz_leaderboard_earn_one_z_medal = 2131165425;
    /**
     * skz_leaderboard_ended, skz_leaderboard_ended_now and skz_leaderboard_ending run 2131165426
     * to 2131165428. The prefix ended comes first, and ended_now precedes ending because 'e' sorts
     * below 'i' after end.
     */
    public static final int skz_leaderboard_ended = 2131165426;
    public static final int skz_leaderboard_ended_now = 2131165427;
    public static final int skz_leaderboard_ending = 2131165428;
    public static final int skz_leaderboard_ends = 2131165429;
    public static final int skz_leaderboard_ends_1_day = 2131165430;
    public static final int skz_leaderboard_ends_little = 2131165431;
    public static final int skz_leaderboard_ends_preposition = 2131165432;
    public static final int skz_leaderboard_grand_prize = 2131165433;
    public static final int skz_leaderboard_home_medals = 2131165434;
    public static final int skz_leaderboard_home_place = 2131165435;
    public static final int skz_leaderboard_home_players = 2131165436;
    public static final int skz_leaderboard_home_prize = 2131165437;
    public static final int skz_leaderboard_loading = 2131165438;
    public static final int skz_leaderboard_medals_determine = 2131165439;
    public static final int skz_leaderboard_not_prize = 2131165440;
    public static final int skz_leaderboard_prize_cash_fmt = 2131165441;
    public static final int skz_leaderboard_prize_z_fmt = 2131165442;
    public static final int skz_leaderboard_see_more_details = 2131165443;
    public static final int skz_leaderboard_spectate = 2131165444;
    public static final int skz_leaderboard_spot_open = 2131165445;
    public static final int skz_leaderboard_title_guaranteed = 2131165446;
    public static final int skz_leaderboard_title_in_prizes = 2131165447;
    public static final int skz_leaderboard_unlock_a = 2131165448;
    public static final int skz_leaderboard_unlock_b = 2131165449;
    public static final int skz_leaderboard_winners = 2131165450;
    public static final int skz_leaderboard_z_type = 2131165451;
    /**
     * This follows every skz_leaderboard_ name rather than preceding it, because '_' (code 95)
     * sorts below 's' (code 115). That puts it at 2131165452, right after skz_leaderboard_z_type
     * at 2131165451.
     */
    public static final int skz_leaderboards_competition_ends = 2131165452;
    public static final int skz_leaderboards_welcome = 2131165453;
    public static final int skz_league_winners = 2131165454;
    public static final int skz_live_event_rule_button = 2131165455;
    public static final int skz_live_event_rule_checkbox_text = 2131165456;
    public static final int skz_live_event_rule_icon_description = 2131165457;
    public static final int skz_live_event_rule_match_title = 2131165458;
    public static final int skz_live_event_rule_subtitle = 2131165459;
    public static final int skz_live_event_rule_text = 2131165460;
    public static final int skz_login = 2131165461;
    public static final int skz_logo_desc = 2131165462;
    public static final int skz_loss = 2131165463;
    public static final int skz_match_description = 2131165464;
    public static final int skz_match_details = 2131165465;
    public static final int skz_match_entry = 2131165466;
    public static final int skz_match_rematch = 2131165467;
    public static final int skz_match_rematch_accept = 2131165468;
    public static final int skz_match_stream_cancelled = 2131165469;
    public static final int skz_match_stream_cancelled_refunded = 2131165470;
    public static final int skz_match_stream_complete_expanded_date = 2131165471;
    public static final int skz_match_stream_complete_expanded_entry_fee = 2131165472;
    public static final int skz_match_stream_complete_expanded_match_id = 2131165473;
    public static final int skz_match_stream_error = 2131165474;
    public static final int skz_match_stream_fake_fee = 2131165475;
    public static final int skz_match_stream_game_in_progress = 2131165476;
    public static final int skz_match_stream_pending_cash = 2131165477;
    public static final int skz_match_stream_pending_z = 2131165478;
    public static final int skz_match_stream_playing_now = 2131165479;
    public static final int skz_match_stream_rematch_declined = 2131165480;
    public static final int skz_match_stream_waiting = 2131165481;
    /**
     * The eight skz_menu_ values, 2131165482 to 2131165489, are contiguous only because their
     * names sort next to each other. Code that tests them as a numeric range instead of naming
     * each constant depends on that adjacency.
     */
    public static final int skz_menu_account = 2131165482;
    public static final int skz_menu_exit = 2131165483;
    public static final int skz_menu_friends = 2131165484;
    public static final int skz_menu_help = 2131165485;
    public static final int skz_menu_profile = 2131165486;
    public static final int skz_menu_support_messages = 2131165487;
    public static final int skz_menu_ticketz = 2131165488;
    public static final int skz_menu_trophies = 2131165489;
    public static final int skz_message_details_from = 2131165490;
    public static final int skz_message_details_lanravo_support = 2131165491;
    public static final int skz_message_details_ticket_id = 2131165492;
    public static final int skz_message_details_to = 2131165493;
    public static final int skz_message_history = 2131165494;
    /**
     * skz_minute and skz_minutes hold 2131165495 and 2131165496, matching the pairing of the hour
     * and day names above.
     */
    public static final int skz_minute = 2131165495;
    public static final int skz_minutes = 2131165496;
    public static final int skz_mopub_initialization = 2131165497;
    public static final int skz_mopub_units_request = 2131165498;
    /**
     * skz_more_tournaments follows skz_mopub_units_request because 'p' sorts below 'r' after
     * skz_mo. That gives it 2131165499, one above 2131165498.
     */
    public static final int skz_more_tournaments = 2131165499;
    public static final int skz_my_account_balance = 2131165500;
    public static final int skz_my_account_current_password = 2131165501;
    public static final int skz_my_account_info = 2131165502;
    public static final int skz_my_account_logout = 2131165503;
    public static final int skz_my_account_new_password = 2131165504;
    public static final int skz_my_account_password = 2131165505;
    public static final int skz_my_account_save = 2131165506;
    public static final int skz_my_account_settings = 2131165507;
    public static final int skz_my_account_switch = 2131165508;
    public static final int skz_my_account_username = 2131165509;
    public static final int skz_my_account_withdraw = 2131165510;
    public static final int skz_neue_black_cond = 2131165511;
    public static final int skz_neue_bold = 2131165512;
    public static final int skz_neue_bold_cond = 2131165513;
    public static final int skz_neue_bold_italic = 2131165514;
    public static final int skz_neue_italic = 2131165515;
    public static final int skz_neue_light = 2131165516;
    public static final int skz_neue_light_italic = 2131165517;
    public static final int skz_neue_roman = 2131165518;
    public static final int skz_next = 2131165519;
    /**
     * skz_no at 2131165520, skz_ok at 2131165533 and skz_yes at 2131165803 are distinct constant
     * expressions. They can share one switch as case labels without a duplicate-label compile
     * error; that holds for any set of fields here, since no two values are equal.
     */
    public static final int skz_no = 2131165520;
    public static final int skz_no_answer_in_faq = 2131165521;
    public static final int skz_no_internet_connection = 2131165522;
    public static final int skz_no_shout_out_yet = 2131165523;
    public static final int skz_no_time_left = 2131165524;
    public static final int skz_no_valid_offer_msg = 2131165525;
    public static final int skz_no_valid_offer_title = 2131165526;
    public static final int skz_not_now = 2131165527;
    public static final int skz_notification_default_text = 2131165528;
    public static final int skz_notification_event_message = 2131165529;
    public static final int skz_notification_leaderboard_message = 2131165530;
    public static final int skz_notification_mathches_message = 2131165531;
    public static final int skz_notification_trophies_message = 2131165532;
    public static final int skz_ok = 2131165533;
    public static final int skz_partnered_with = 2131165534;
    public static final int skz_password_match_error = 2131165535;
    public static final int skz_password_not_valid = 2131165536;
    public static final int skz_password_reset_sent = 2131165537;
    public static final int skz_password_too_short = 2131165538;
    public static final int skz_password_verification_error = 2131165539;
    public static final int skz_pending = 2131165540;
    /**
     * The digits '1' (code 49) and '2' (code 50) sort below '_' (code 95). So address1_hint and
     * address2_hint, at 2131165541 and 2131165542, come before skz_personal_info_address_city_hint
     * at 2131165543.
     */
    public static final int skz_personal_info_address1_hint = 2131165541;
    public static final int skz_personal_info_address2_hint = 2131165542;
    public static final int skz_personal_info_address_city_hint = 2131165543;
    public static final int skz_personal_info_address_country_list_usa_item = 2131165544;
    public static final int skz_personal_info_address_province_hint = 2131165545;
    public static final int skz_personal_info_address_state_hint = 2131165546;
    public static final int skz_personal_info_address_zip_hint = 2131165547;
    public static final int skz_personal_info_phone_hint = 2131165548;
    public static final int skz_personal_info_title = 2131165549;
    public static final int skz_pick_avatar = 2131165550;
    public static final int skz_placeholder_username = 2131165551;
    public static final int skz_play_again = 2131165552;
    public static final int skz_play_free = 2131165553;
    public static final int skz_play_now = 2131165554;
    public static final int skz_player_challenger = 2131165555;
    public static final int skz_plow_fee = 2131165556;
    public static final int skz_plow_fee_cash_fmt = 2131165557;
    public static final int skz_plow_fee_z_fmt = 2131165558;
    public static final int skz_plow_info_date_format = 2131165559;
    public static final int skz_plow_info_id_format = 2131165560;
    public static final int skz_plow_info_id_title_format = 2131165561;
    public static final int skz_plow_live_best_score = 2131165562;
    public static final int skz_plow_live_entries = 2131165563;
    public static final int skz_plow_live_event_begins_in = 2131165564;
    public static final int skz_plow_live_event_time_left = 2131165565;
    public static final int skz_plow_live_your_score = 2131165566;
    public static final int skz_plow_result_event_last_entry = 2131165567;
    public static final int skz_plow_search_opponent = 2131165568;
    public static final int skz_plow_sign_up_url = 2131165569;
    public static final int skz_prize_cap = 2131165570;
    public static final int skz_prize_place = 2131165571;
    public static final int skz_profile_edit_title = 2131165572;
    public static final int skz_profile_joined = 2131165573;
    public static final int skz_profile_practice_league = 2131165574;
    public static final int skz_profile_pro_league = 2131165575;
    public static final int skz_profile_ticketz_progress = 2131165576;
    public static final int skz_profile_ticketz_title = 2131165577;
    public static final int skz_profile_trophies_earned = 2131165578;
    public static final int skz_profile_trophies_progress_text = 2131165579;
    public static final int skz_profile_view_leagues = 2131165580;
    public static final int skz_profile_view_trophies = 2131165581;
    public static final int skz_profile_view_vs_you = 2131165582;
    /**
     * skz_profile_view_vs_you precedes skz_profile_vs_everyone because 'i' sorts below 's' after
     * skz_profile_v. Their values are 2131165582 and 2131165583.
     */
    public static final int skz_profile_vs_everyone = 2131165583;
    /**
     * skz_profile_win_streak at 2131165584 comes before skz_profile_wins at 2131165585 because '_'
     * (code 95) sorts below 's' (code 115). skz_profile_wins_streak then follows its prefix at
     * 2131165586.
     */
    public static final int skz_profile_win_streak = 2131165584;
    public static final int skz_profile_wins = 2131165585;
    public static final int skz_profile_wins_streak = 2131165586;
    public static final int skz_profile_your_rank = 2131165587;
    public static final int skz_progressbar_format = 2131165588;
    public static final int skz_purchase_entries = 2131165589;
    public static final int skz_purchase_entry_amount = 2131165590;
    public static final int skz_push_notification_header = 2131165591;
    public static final int skz_push_notification_message = 2131165592;
    public static final int skz_rate_app_no_thanks = 2131165593;
    public static final int skz_rate_app_now = 2131165594;
    public static final int skz_rate_app_prompt = 2131165595;
    public static final int skz_rate_app_remind = 2131165596;
    public static final int skz_rate_app_title = 2131165597;
    public static final int skz_rematch_subtitle = 2131165598;
    public static final int skz_replay = 2131165599;
    public static final int skz_reply = 2131165600;
    public static final int skz_report_player = 2131165601;
    public static final int skz_report_player_message_format = 2131165602;
    public static final int skz_score = 2131165603;
    public static final int skz_score_decimal_format = 2131165604;
    public static final int skz_score_submitted = 2131165605;
    public static final int skz_searching = 2131165606;
    public static final int skz_select_from_library = 2131165607;
    public static final int skz_select_ftue = 2131165608;
    public static final int skz_share = 2131165609;
    public static final int skz_share_title = 2131165610;
    public static final int skz_shoutout_collected = 2131165611;
    public static final int skz_shoutout_earn_more_z = 2131165612;
    public static final int skz_shoutout_not_enough_z = 2131165613;
    public static final int skz_shoutout_purchase = 2131165614;
    public static final int skz_shoutout_purchase_prompt = 2131165615;
    public static final int skz_shoutout_purchase_title = 2131165616;
    public static final int skz_sign_in = 2131165617;
    public static final int skz_sign_in_error_forget = 2131165618;
    public static final int skz_sign_in_error_prompt = 2131165619;
    public static final int skz_sign_in_error_title = 2131165620;
    public static final int skz_sign_in_forgot_cancel = 2131165621;
    public static final int skz_sign_in_forgot_hint = 2131165622;
    public static final int skz_sign_in_forgot_password = 2131165623;
    public static final int skz_sign_in_forgot_prompt = 2131165624;
    public static final int skz_sign_in_forgot_submit = 2131165625;
    public static final int skz_sign_in_forgot_title = 2131165626;
    public static final int skz_sign_in_google_services_available = 2131165627;
    public static final int skz_sign_in_okay = 2131165628;
    public static final int skz_sign_in_password = 2131165629;
    public static final int skz_sign_in_to_lanravo = 2131165630;
    public static final int skz_sign_in_username = 2131165631;
    public static final int skz_sign_in_welcome_back = 2131165632;
    public static final int skz_skip = 2131165633;
    public static final int skz_start_match_error = 2131165634;
    public static final int skz_start_new_match = 2131165635;
    public static final int skz_start_now = 2131165636;
    public static final int skz_state_aborted = 2131165637;
    public static final int skz_state_challenged = 2131165638;
    public static final int skz_store_deposit_amount = 2131165639;
    public static final int skz_store_deposit_bonus = 2131165640;
    public static final int skz_store_deposit_promo = 2131165641;
    public static final int skz_store_deposit_received = 2131165642;
    public static final int skz_store_new_balance = 2131165643;
    public static final int skz_store_prev_balance = 2131165644;
    public static final int skz_stream_expanded_space = 2131165645;
    public static final int skz_stream_title_date = 2131165646;
    public static final int skz_stream_title_id = 2131165647;
    public static final int skz_submit = 2131165648;
    public static final int skz_submit_results = 2131165649;
    public static final int skz_subscribe_button = 2131165650;
    public static final int skz_subscribe_message_p1 = 2131165651;
    public static final int skz_subscribe_message_p2 = 2131165652;
    public static final int skz_subscribe_title = 2131165653;
    public static final int skz_symbola = 2131165654;
    /**
     * skz_their_score at 2131165655 precedes skz_ticketz at 2131165656 because 'h' sorts below 'i'
     * after skz_t.
     */
    public static final int skz_their_score = 2131165655;
    public static final int skz_ticketz = 2131165656;
    public static final int skz_ticketz_balance_fmt = 2131165657;
    public static final int skz_ticketz_confirm = 2131165658;
    public static final int skz_ticketz_details_sent_to = 2131165659;
    public static final int skz_ticketz_earn_more_ticketz = 2131165660;
    public static final int skz_ticketz_email_change_notice = 2131165661;
    public static final int skz_ticketz_exp_date_fmt = 2131165662;
    public static final int skz_ticketz_exp_fmt = 2131165663;
    public static final int skz_ticketz_info_detail_text = 2131165664;
    public static final int skz_ticketz_info_header = 2131165665;
    public static final int skz_ticketz_my_bal_fmt = 2131165666;
    public static final int skz_ticketz_redeem = 2131165667;
    public static final int skz_ticketz_redeemed = 2131165668;
    public static final int skz_ticketz_status_fmt = 2131165669;
    public static final int skz_ticketz_title = 2131165670;
    public static final int skz_ticketz_tut1_header = 2131165671;
    public static final int skz_ticketz_tut1_text = 2131165672;
    public static final int skz_ticketz_tut2_header = 2131165673;
    public static final int skz_ticketz_tut2_text = 2131165674;
    public static final int skz_ticketz_tut3_header = 2131165675;
    public static final int skz_ticketz_tut3_text = 2131165676;
    /**
     * The three skz_timeout_on_ fields run 2131165677 to 2131165679 in the order deposit,
     * join_match, submit_score, the order in which their names sort.
     */
    public static final int skz_timeout_on_deposit = 2131165677;
    public static final int skz_timeout_on_join_match = 2131165678;
    public static final int skz_timeout_on_submit_score = 2131165679;
    public static final int skz_title_activity_custom_leaderboard = 2131165680;
    public static final int skz_title_activity_home = 2131165681;
    public static final int skz_title_banner_balance = 2131165682;
    public static final int skz_title_banner_date_time = 2131165683;
    public static final int skz_title_banner_event = 2131165684;
    public static final int skz_title_banner_game = 2131165685;
    public static final int skz_title_banner_plus_minus = 2131165686;
    public static final int skz_title_leave_app = 2131165687;
    public static final int skz_title_show_all_ranking = 2131165688;
    public static final int skz_top_prize = 2131165689;
    public static final int skz_total_entries = 2131165690;
    public static final int skz_tournament_cash_fee = 2131165691;
    /**
     * The three skz_tournament_cash_prize_ fields take 2131165692 to 2131165694 because 'd', 'f'
     * and 'i' sort in that order. Their values cannot be compared to learn anything beyond that
     * name order.
     */
    public static final int skz_tournament_cash_prize_double = 2131165692;
    public static final int skz_tournament_cash_prize_float_to_int = 2131165693;
    public static final int skz_tournament_cash_prize_int = 2131165694;
    public static final int skz_tournament_ends_in = 2131165695;
    public static final int skz_tournament_free_entry = 2131165696;
    public static final int skz_tournament_ticketz = 2131165697;
    public static final int skz_tournament_z = 2131165698;
    public static final int skz_tournament_z_fee = 2131165699;
    public static final int skz_tournament_z_prize = 2131165700;
    public static final int skz_trophies_claim_prize = 2131165701;
    public static final int skz_trophies_completed = 2131165702;
    public static final int skz_trophies_completed_progress = 2131165703;
    public static final int skz_trophies_congratulations = 2131165704;
    public static final int skz_trophies_earn_achievement = 2131165705;
    public static final int skz_trophies_earned = 2131165706;
    public static final int skz_trophies_earned_title = 2131165707;
    public static final int skz_trophies_title = 2131165708;
    public static final int skz_trophies_tutorial_description = 2131165709;
    public static final int skz_trophies_upcoming = 2131165710;
    public static final int skz_tutorial_currency_title = 2131165711;
    public static final int skz_tutorial_friends_body = 2131165712;
    public static final int skz_tutorial_home_title = 2131165713;
    public static final int skz_tutorial_intro_body = 2131165714;
    public static final int skz_tutorial_intro_title = 2131165715;
    public static final int skz_tutorial_play_title = 2131165716;
    public static final int skz_tutorial_rankings_title = 2131165717;
    public static final int skz_tutorial_skip_button = 2131165718;
    public static final int skz_tutorial_tournament_title = 2131165719;
    public static final int skz_update = 2131165720;
    public static final int skz_update_avatar_error = 2131165721;
    public static final int skz_update_profile = 2131165722;
    public static final int skz_update_successful = 2131165723;
    public static final int skz_update_user_info_failed = 2131165724;
    public static final int skz_update_user_subtitle = 2131165725;
    public static final int skz_update_user_title = 2131165726;
    public static final int skz_updated_password = 2131165727;
    /**
     * spinner_ticket_z at 2131165729 precedes spinner_z at 2131165730 because 't' sorts below 'z'.
     * spinner_cash comes first of the three at 2131165728.
     */
    public static final int skz_user_balance_spinner_cash = 2131165728;
    public static final int skz_user_balance_spinner_ticket_z = 2131165729;
    public static final int skz_user_balance_spinner_z = 2131165730;
    public static final int skz_user_balance_title = 2131165731;
    public static final int skz_user_balance_withdrawal_successful = 2131165732;
    public static final int skz_username = 2131165733;
    public static final int skz_username_already_exists = 2131165734;
    public static final int skz_username_can_change_once = 2131165735;
    public static final int skz_username_cap = 2131165736;
    public static final int skz_username_email_length_exceed_limit = 2131165737;
    public static final int skz_username_length_exceed_limit = 2131165738;
    public static final int skz_username_length_null = 2131165739;
    public static final int skz_username_update_successful = 2131165740;
    public static final int skz_verify_email_header = 2131165741;
    public static final int skz_verify_email_hint = 2131165742;
    public static final int skz_verify_email_instructions = 2131165743;
    public static final int skz_verify_email_resend = 2131165744;
    public static final int skz_verify_email_send = 2131165745;
    /**
     * skz_versus at 2131165746 and skz_vs at 2131165748 are not adjacent. skz_view_page_in_browser
     * sits between them at 2131165747 because after skz_v the letters 'e', 'i' and 's' sort in
     * that order.
     */
    public static final int skz_versus = 2131165746;
    public static final int skz_view_page_in_browser = 2131165747;
    public static final int skz_vs = 2131165748;
    public static final int skz_vs_begin_match = 2131165749;
    public static final int skz_vs_fail_join_match = 2131165750;
    public static final int skz_vs_fee_cash_fmt = 2131165751;
    public static final int skz_vs_fee_entry_fmt = 2131165752;
    public static final int skz_vs_fee_z_fmt = 2131165753;
    public static final int skz_vs_match_rules = 2131165754;
    public static final int skz_vs_players = 2131165755;
    public static final int skz_vs_prize = 2131165756;
    public static final int skz_vs_unlimited_players = 2131165757;
    public static final int skz_warning = 2131165758;
    public static final int skz_watch_replay = 2131165759;
    public static final int skz_welcome_back = 2131165760;
    /**
     * The skz_welcome_back_ variants run 2131165761 to 2131165765. skz_welcome_back_w_title
     * precedes skz_welcome_back_won_title because '_' (code 95) sorts below 'o' (code 111).
     */
    public static final int skz_welcome_back_l_title = 2131165761;
    public static final int skz_welcome_back_title = 2131165762;
    public static final int skz_welcome_back_w_title = 2131165763;
    public static final int skz_welcome_back_won_title = 2131165764;
    public static final int skz_welcome_back_zero = 2131165765;
    public static final int skz_welcome_desc = 2131165766;
    public static final int skz_winner_gets = 2131165767;
    public static final int skz_winner_gets_short = 2131165768;
    /**
     * skz_withdraw_confirm_warning_you_will_lose, at 2131165769, precedes the eight
     * skz_withdraw_pending_ fields. All nine come before the skz_withdrawal_ names, which start at
     * 2131165777, because '_' (code 95) sorts below 'a' (code 97).
     */
    public static final int skz_withdraw_confirm_warning_you_will_lose = 2131165769;
    public static final int skz_withdraw_failed = 2131165770;
    public static final int skz_withdraw_pending_button_cancel = 2131165771;
    public static final int skz_withdraw_pending_button_return = 2131165772;
    public static final int skz_withdraw_pending_description = 2131165773;
    public static final int skz_withdraw_pending_instructions = 2131165774;
    public static final int skz_withdraw_pending_or = 2131165775;
    public static final int skz_withdraw_pending_title = 2131165776;
    public static final int skz_withdrawal_address_hint = 2131165777;
    public static final int skz_withdrawal_amount_label = 2131165778;
    public static final int skz_withdrawal_available_label = 2131165779;
    public static final int skz_withdrawal_balance_label = 2131165780;
    public static final int skz_withdrawal_cash_out_disclaimer = 2131165781;
    public static final int skz_withdrawal_cash_out_winnings = 2131165782;
    public static final int skz_withdrawal_city_error = 2131165783;
    public static final int skz_withdrawal_city_hint = 2131165784;
    public static final int skz_withdrawal_code = 2131165785;
    public static final int skz_withdrawal_confirm_format = 2131165786;
    public static final int skz_withdrawal_first_name_error = 2131165787;
    /**
     * skz_withdrawal_format and skz_withdrawal_format2 take 2131165788 and 2131165789. A name
     * sorts ahead of any longer name it prefixes.
     */
    public static final int skz_withdrawal_format = 2131165788;
    public static final int skz_withdrawal_format2 = 2131165789;
    public static final int skz_withdrawal_funds = 2131165790;
    public static final int skz_withdrawal_info_changed_dialog_message = 2131165791;
    public static final int skz_withdrawal_info_changed_dialog_title = 2131165792;
    public static final int skz_withdrawal_info_title = 2131165793;
    public static final int skz_withdrawal_last_name_error = 2131165794;
    public static final int skz_withdrawal_phone_number_error = 2131165795;
    public static final int skz_withdrawal_postal_hint = 2131165796;
    public static final int skz_withdrawal_province_error = 2131165797;
    public static final int skz_withdrawal_state_hint = 2131165798;
    public static final int skz_withdrawal_street_address_error = 2131165799;
    public static final int skz_withdrawal_unit_hint = 2131165800;
    public static final int skz_withdrawal_zip_code_error = 2131165801;
    public static final int skz_won = 2131165802;
    public static final int skz_yes = 2131165803;
    public static final int skz_you_cancelled = 2131165804;
    public static final int skz_you_placed = 2131165805;
    public static final int skz_you_ranked = 2131165806;
    public static final int skz_you_tied = 2131165807;
    public static final int skz_your_avatar = 2131165808;
    public static final int skz_your_score = 2131165809;
    public static final int skz_your_turn = 2131165810;
    public static final int skz_your_turn_score_title_format = 2131165811;
    public static final int skz_your_username = 2131165812;
    /**
     * This is the last value of the skz run and the largest in the class. 2131165813 is 2131165262
     * plus 551, for the 552nd skz_ field, and it is 16317834 below Integer.MAX_VALUE, so every
     * value here is a positive int.
     */
    public static final int skz_z_bonus_format = 2131165813;
    /**
     * This field is listed last by name, yet its value 2131165224 falls inside the low run,
     * between search_menu_title and the abc_font_family names. Sorting the fields by value would
     * move it up next to search_menu_title.
     */
    public static final int status_bar_notification_info_overflow = 2131165224;

    /**
     * The empty public constructor lets code create an instance, but an instance adds nothing.
     * Every field is static, so reading skz_ok through an instance or through the class gives the
     * same 2131165533.
     */
    public R$string() {
    }
}
