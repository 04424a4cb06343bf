/*
 * Turns icon string resources into display-ready glyph texts and records which icon font each
 * glyph belongs to. The constructor first loads six typefaces from the app's asset fonts into
 * static fields. It then works through the icons in batches: each batch's string resources are
 * parsed with Html.fromHtml into public final Spanned fields, and a private helper puts that
 * batch's IconsTypeEnum keys into the static mapper, each pointing at one of those typefaces. Each
 * Spanned field has a counterpart enum key in mapper, so text and font are looked up separately.
 * The typefaces and mapper are shared by every instance and replaced on each construction, while
 * the Spanned fields belong to the instance.
 */
package com.renbevia.sportsbookModule.controllers.containers;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;

import com.renbevia.sportsbookModule.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The parsed glyph text lives in instance fields, while the fonts and the font lookup live in
 * static fields, so code holding only an IconsTypeEnum can reach a typeface through
 * IconsContainer.mapper without an instance but needs an instance for the text. Adding an icon
 * takes four matching edits: an enum constant, a final Spanned field, its assignment in the
 * constructor, and a put into one of the helpers with the typeface whose file holds the glyph.
 * Leaving out the put makes mapper.get return null for that key.
 */
public class IconsContainer {

    /**
     * Typeface from fonts/icons.ttf. It is stored under the general iconset keys, the fullscreen,
     * time, system, monitor, send and withdraw keys, and icon_calendar. Like the other five font
     * fields it is static, so each construction reloads it and overwrites the value seen by all
     * instances. A map built by an earlier construction keeps the object it was given.
     */
    private static Typeface fontsIcons;
    /**
     * Typeface from fonts/sport01icons.ttf. Only addSports1 reads it, for the first sports batch,
     * alpinskiing through bobsleigh.
     */
    private static Typeface fontsSport1;
    /**
     * Typeface from fonts/sport02icons.ttf. Only addSports2 reads it, for the second sports batch,
     * modernpentathlon through swimming.
     */
    private static Typeface fontsSport2;
    /**
     * Typeface from fonts/sport03icons.ttf. Only addSports3 reads it, for the part2 names and the
     * four part_1 names assigned alongside them.
     */
    private static Typeface fontsSport3;
    /**
     * Typeface from fonts/icomoon.ttf. Only addToMapFontIcons reads it, for the sp_icons and feed
     * glyphs, icon_icons_our_apps, icon_live_chat, and the whatsapp_logo, person_add,
     * get_bet_status, promotion and bonus keys.
     */
    private static Typeface fontsIcons2;
    /**
     * Typeface from fonts/general_icons_android.ttf; only the two visibility keys are mapped to
     * it.
     */
    private static Typeface fontsIconsBlack;

    /**
     * Public, static and non-final. Each construction assigns a fresh HashMap, so a reference to
     * the map taken before a later construction keeps pointing at the older map and its older
     * typefaces. Before the first construction the field is null, and calling get on it throws
     * NullPointerException. Afterwards, get on any enum constant that no helper puts returns null
     * rather than a default font.
     */
    public static Map<IconsTypeEnum, Typeface> mapper;

    /**
     * Groups the general interface glyphs, the lock, play and match-feed glyphs, the apps and chat
     * glyphs, and the first sports batch. All are final, so Java requires the constructor to
     * assign each exactly once; a name added here without an assignment below does not compile.
     * The grouping does not decide the font: the icon_iconset names and the fullscreen, time,
     * system and monitor names map to fontsIcons, sp_icons_ and the two names after them map to
     * fontsIcons2, and alpinskiing through bobsleigh map to fontsSport1.
     */
    public final Spanned icon_iconset_autoreniew_left, icon_iconset_zoom_in_video, icon_iconset_autoreniew_right,
            icon_iconset_back, icon_iconset_back_02, icon_iconset_bad, icon_iconset_betslip_str,
            icon_iconset_betslips, icon_iconset_cash, icon_iconset_cashout, icon_iconset_chain,
            icon_iconset_circle, icon_iconset_close, icon_iconset_games, icon_iconset_full_sound,
            icon_iconset_forward, icon_iconset_feature, icon_iconset_error, icon_iconset_edit_row,
            icon_iconset_dot, icon_iconset_deposit, icon_iconset_delete, icon_iconset_date,
            icon_iconset_contacts, icon_iconset_close_round, icon_iconset_code, icon_iconset_games_2,
            icon_iconset_games_str, icon_iconset_good, icon_iconset_history, icon_iconset_info_bg,
            icon_iconset_info_cilce, icon_iconset_less_sound, icon_iconset_like, icon_iconset_menu,
            icon_iconset_message, icon_iconset_minus_bg, icon_iconset_minus_circ_str,
            icon_iconset_minus_cyrcle, icon_iconset_more, icon_iconset_multiple, icon_iconset_my_bets,
            icon_iconset_my_bets_1,
            icon_iconset_no_sound, icon_iconset_no_video, icon_iconset_open_page,
            icon_iconset_ok, icon_iconset_ok_round, icon_iconset_send, icon_iconset_opened_page,
            icon_iconset_plus_bg, icon_iconset_plus_circle, icon_iconset_plus_circle_str,
            icon_iconset_pool, icon_iconset_prev_page, icon_iconset_round_back, icon_iconset_search,
            icon_iconset_settings, icon_iconset_sign_in, icon_iconset_sign_out, icon_iconset_single_bet,
            icon_iconset_sound_muted, icon_iconset_superbet, icon_iconset_swap, icon_iconset_triang_bott,
            icon_iconset_triang_top, icon_iconset_user, icon_iconset_user_circle, icon_iconset_user_str,
            icon_iconset_video, icon_iconset_wallet, icon_iconset_warning, icon_iconset_warning_str,
            icon_iconset_minus, icon_iconset_plus, icon_iconset_attach,
            icon_iconset_next_page, icon_system, icon_monitor, icon_time_new,
            icon_fullscreen_enter, icon_fullscreen_exit, icon_iconset_withdraw,
            sp_icons_unlock_line, sp_icons_unlock, sp_icons_play, sp_icons_pause, sp_icons_ok, sp_icons_lock_line, sp_icons_lock,
            sp_icons_circle_line, sp_icons_feed_throwin, sp_icons_feed_substitution, sp_icons_feed_shot_blocked,
            sp_icons_feed_save, sp_icons_feed_penalty, sp_icons_feed_attack, sp_icons_feed_card, sp_icons_feed_corner,
            sp_icons_feed_finished, sp_icons_feed_free_kick, sp_icons_feed_gk_save, sp_icons_feed_goal, sp_icons_feed_goal_kick,
            sp_icons_feed_kickoff, sp_icons_feed_not_started, sp_icons_feed_off_targ, sp_icons_feed_offside, sp_icons_feed_on_targ,
            icon_icons_our_apps, icon_live_chat,


    icon_all_sports_part_1_alpinskiing,
            icon_all_sports_part_1_american_football,
            icon_all_sports_part_1_angling,
            icon_all_sports_part_1_archery,
            icon_all_sports_part_1_minisoccer,
            icon_all_sports_part_1_mafia,
            icon_all_sports_part_1_luge,
            icon_all_sports_part_1_light_athletic,
            icon_all_sports_part_1_live_monitor,
            icon_all_sports_part_1_lacross,
            icon_all_sports_part_1_judo,
            icon_all_sports_part_1_icehockey,
            icon_all_sports_part_1_hurling,
            icon_all_sports_part_1_floorball,
            icon_all_sports_part_1_formula1,
            icon_all_sports_part_1_freestyle_wrestling,
            icon_all_sports_part_1_gaelicfootball,
            icon_all_sports_part_1_golf,
            icon_all_sports_part_1_grass_hockey,
            icon_all_sports_part_1_greyhounds,
            icon_all_sports_part_1_gymnastics,
            icon_all_sports_part_1_handball,
            icon_all_sports_part_1_hardathletics,
            icon_all_sports_part_1_hockey_02,
            icon_all_sports_part_1_hockey_26,
            icon_all_sports_part_1_horsseracing,
            icon_all_sports_part_1_figureskating,
            icon_all_sports_part_1_fencing,
            icon_all_sports_part_1_eurovision,
            icon_all_sports_part_1_electronic_sports,
            icon_all_sports_part_1_diving,
            icon_all_sports_part_1_darts,
            icon_all_sports_part_1_cycling,
            icon_all_sports_part_1_curling,
            icon_all_sports_part_1_cricket,
            icon_all_sports_part_1_chess,
            icon_all_sports_part_1_canoe,
            icon_all_sports_part_1_bridge,
            icon_all_sports_part_1_boxing,
            icon_all_sports_part_1_australian_football,
            icon_all_sports_part_1_badminton,
            icon_all_sports_part_1_balls,
            icon_all_sports_part_1_baseball,
            icon_all_sports_part_1_basketball,
            icon_all_sports_part_1_beach_handball,
            icon_all_sports_part_1_beach_soccer,
            icon_all_sports_part_1_biathlon,
            icon_all_sports_part_1_bobsleigh;


    /**
     * The second sports batch. Every name here still carries the part_1 prefix, yet addSports2
     * keys all of them to fontsSport2. The prefix therefore says nothing about which font file
     * draws the glyph; the helper that puts the key does.
     */
    public final Spanned icon_all_sports_part_1_modernpentathlon,
            icon_all_sports_part_1_motorbike,
            icon_all_sports_part_1_motorsport,
            icon_all_sports_part_1_nascar,
            icon_all_sports_part_1_netball,
            icon_all_sports_part_1_nordiccombined,
            icon_all_sports_part_1_oscar,
            icon_all_sports_part_1_olympic,
            icon_all_sports_part_1_padel,
            icon_all_sports_part_1_pesapallo,
            icon_all_sports_part_1_poker,
            icon_all_sports_part_1_poker_live,
            icon_all_sports_part_1_politics,
            icon_all_sports_part_1_skis,
            icon_all_sports_part_1_skijumping,
            icon_all_sports_part_1_skeleton,
            icon_all_sports_part_1_short_track_speed_skating_sportsbook,
            icon_all_sports_part_1_shooting,
            icon_all_sports_part_1_schwingen,
            icon_all_sports_part_1_rugby_u,
            icon_all_sports_part_1_rugby_l,
            icon_all_sports_part_1_rugby_7,
            icon_all_sports_part_1_rowing,
            icon_all_sports_part_1_rinkhockey,
            icon_all_sports_part_1_rally,
            icon_all_sports_part_1_pool,
            icon_all_sports_part_1_snooker,
            icon_all_sports_part_1_snowboard,
            icon_all_sports_part_1_soccer,
            icon_all_sports_part_1_soccerwc2014,
            icon_all_sports_part_1_softball,
            icon_all_sports_part_1_specialbet,
            icon_all_sports_part_1_speedskating,
            icon_all_sports_part_1_speedway,
            icon_all_sports_part_1_sport_and_fun,
            icon_all_sports_part_1_sportfight,
            icon_all_sports_part_1_squash,
            icon_all_sports_part_1_sumo,
            icon_all_sports_part_1_surfing,
            icon_all_sports_part_1_triathlon,
            icon_all_sports_part_1_telecast,
            icon_all_sports_part_1_taekwondo,
            icon_all_sports_part_1_tank_biathlon,
            icon_all_sports_part_1_tabletennis,
            icon_all_sports_part_1_table_hockey,
            icon_all_sports_part_1_synchronizedswimming,
            icon_all_sports_part_1_swimming;


    /**
     * Part2 names and four part_1 names, all keyed to fontsSport3 by addSports3. The trailing
     * calendar, visibility, whatsapp_logo, person_add, get_bet_status, promotion and bonus fields
     * are mapped instead by addToMapFontIcons, across fontsIcons, fontsIconsBlack and fontsIcons2.
     */
    public final Spanned icon_all_sports_part2_all_sport_icon,
            icon_all_sports_part2_beach_volleyball,
            icon_all_sports_part2_bowls,
            icon_all_sports_part2_cyclo_cross,
            icon_all_sports_part2_extrem_sport,
            icon_all_sports_part2_freestyle,
            icon_all_sports_part2_freestyle_copy,
            icon_all_sports_part2_freestyle_copy_2,
            icon_all_sports_part2_futsal,
            icon_all_sports_part2_lottery,
            icon_all_sports_part2_tennis,
            icon_all_sports_part2_ufc,
            icon_all_sports_part2_virtual_dogs,
            icon_all_sports_part2_virtual_horses,
            icon_all_sports_part2_volleyball,
            icon_all_sports_part_1_virtualtennis,
            icon_all_sports_part_1_waterpolo,
            icon_all_sports_part_1_whatwherewhen,
            icon_all_sports_part_1_yachting, icon_calendar, icon_visibility_off, icon_visibility,
            icon_whatsapp_logo, icon_person_add, icon_get_bet_status, icon_promotion, icon_bonus;


    /**
     * The map creation and all six typeface loads must come before any helper call. Each put
     * copies the current value of a static typeface field into the map at call time, so moving a
     * load below its helper would store null, or a previous construction's typeface, as that key's
     * value. The Spanned assignments do not depend on the helper calls, because the helpers read
     * only enum keys and typefaces and never these fields.
     */
    public IconsContainer(Resources resources, Context context) {
        // Replaces the earlier map instead of clearing it. The new map holds only what this
        // construction puts, and earlier entries are not carried over.
        mapper = new HashMap<>();
        // createFromAsset reads through the context's AssetManager, so the path is relative to the
        // app's assets folder, not to res. The six loads differ only in file name and target
        // field.
        fontsIcons = Typeface.createFromAsset(context.getAssets(), "fonts/icons.ttf");
        fontsSport1 = Typeface.createFromAsset(context.getAssets(), "fonts/sport01icons.ttf");
        fontsSport2 = Typeface.createFromAsset(context.getAssets(), "fonts/sport02icons.ttf");
        fontsSport3 = Typeface.createFromAsset(context.getAssets(), "fonts/sport03icons.ttf");
        // Loads the font shared by the sp_icons glyphs, the feed glyphs and most of the
        // late-assigned glyphs. They are keyed to it in addToMapFontIcons, not in a helper of
        // their own.
        fontsIcons2 = Typeface.createFromAsset(context.getAssets(), "fonts/icomoon.ttf");
        // Loads the font used only for the two visibility keys.
        fontsIconsBlack = Typeface.createFromAsset(context.getAssets(), "fonts/general_icons_android.ttf");

        // Each glyph text is made in the same way. getString returns the resource as text, and
        // Html.fromHtml parses that text as HTML, so tags and character references are resolved
        // into characters and spans before the result is stored. The general iconset assignments
        // from here to withdraw run in the same order as their puts in addToMapFontIcons, so a
        // missing or extra entry can be found by walking both lists side by side.
        icon_iconset_autoreniew_left = Html.fromHtml(resources.getString(R.string.icon_iconset_autoreniew_left));
        icon_iconset_zoom_in_video = Html.fromHtml(resources.getString(R.string.icon_iconset_zoom_in_video));
        icon_iconset_autoreniew_right = Html.fromHtml(resources.getString(R.string.icon_iconset_autoreniew_right));
        icon_iconset_back = Html.fromHtml(resources.getString(R.string.icon_iconset_back));
        icon_iconset_back_02 = Html.fromHtml(resources.getString(R.string.icon_iconset_back_02));
        icon_iconset_bad = Html.fromHtml(resources.getString(R.string.icon_iconset_bad));
        icon_iconset_betslip_str = Html.fromHtml(resources.getString(R.string.icon_iconset_betslip_str));
        icon_iconset_betslips = Html.fromHtml(resources.getString(R.string.icon_iconset_betslips));
        icon_iconset_cash = Html.fromHtml(resources.getString(R.string.icon_iconset_cash));
        icon_iconset_cashout = Html.fromHtml(resources.getString(R.string.icon_iconset_cashout));
        icon_iconset_chain = Html.fromHtml(resources.getString(R.string.icon_iconset_chain));
        icon_iconset_circle = Html.fromHtml(resources.getString(R.string.icon_iconset_circle));
        icon_iconset_close = Html.fromHtml(resources.getString(R.string.icon_iconset_close));
        icon_iconset_games = Html.fromHtml(resources.getString(R.string.icon_iconset_games));
        icon_iconset_full_sound = Html.fromHtml(resources.getString(R.string.icon_iconset_full_sound));
        icon_iconset_forward = Html.fromHtml(resources.getString(R.string.icon_iconset_forward));
        icon_iconset_feature = Html.fromHtml(resources.getString(R.string.icon_iconset_feature));
        icon_iconset_error = Html.fromHtml(resources.getString(R.string.icon_iconset_error));
        icon_iconset_edit_row = Html.fromHtml(resources.getString(R.string.icon_iconset_edit_row));
        icon_iconset_dot = Html.fromHtml(resources.getString(R.string.icon_iconset_dot));
        icon_iconset_deposit = Html.fromHtml(resources.getString(R.string.icon_iconset_deposit));
        icon_iconset_delete = Html.fromHtml(resources.getString(R.string.icon_iconset_delete));
        icon_iconset_date = Html.fromHtml(resources.getString(R.string.icon_iconset_date));
        icon_iconset_contacts = Html.fromHtml(resources.getString(R.string.icon_iconset_contacts));
        icon_iconset_close_round = Html.fromHtml(resources.getString(R.string.icon_iconset_close_round));
        icon_iconset_code = Html.fromHtml(resources.getString(R.string.icon_iconset_code));
        icon_iconset_games_2 = Html.fromHtml(resources.getString(R.string.icon_iconset_games_2));
        icon_iconset_games_str = Html.fromHtml(resources.getString(R.string.icon_iconset_games_str));
        icon_iconset_good = Html.fromHtml(resources.getString(R.string.icon_iconset_good));
        icon_iconset_history = Html.fromHtml(resources.getString(R.string.icon_iconset_history));
        icon_iconset_info_bg = Html.fromHtml(resources.getString(R.string.icon_iconset_info_bg));
        icon_iconset_info_cilce = Html.fromHtml(resources.getString(R.string.icon_iconset_info_cilce));
        icon_iconset_less_sound = Html.fromHtml(resources.getString(R.string.icon_iconset_less_sound));
        icon_iconset_like = Html.fromHtml(resources.getString(R.string.icon_iconset_like));
        icon_iconset_menu = Html.fromHtml(resources.getString(R.string.icon_iconset_menu));
        icon_iconset_message = Html.fromHtml(resources.getString(R.string.icon_iconset_message));
        // Assignment order differs from the declaration order here, with minus and plus placed
        // among the minus variants and opened_page before open_page. This is harmless, since each
        // final field needs exactly one assignment in any order. It matches the put order in
        // addToMapFontIcons.
        icon_iconset_minus = Html.fromHtml(resources.getString(R.string.icon_iconset_minus));
        icon_iconset_minus_bg = Html.fromHtml(resources.getString(R.string.icon_iconset_minus_bg));
        icon_iconset_minus_circ_str = Html.fromHtml(resources.getString(R.string.icon_iconset_minus_circ_str));
        icon_iconset_plus = Html.fromHtml(resources.getString(R.string.icon_iconset_plus));
        icon_iconset_opened_page = Html.fromHtml(resources.getString(R.string.icon_iconset_opened_page));
        icon_iconset_ok_round = Html.fromHtml(resources.getString(R.string.icon_iconset_ok_round));
        icon_iconset_ok = Html.fromHtml(resources.getString(R.string.icon_iconset_ok));
        icon_iconset_open_page = Html.fromHtml(resources.getString(R.string.icon_iconset_open_page));
        icon_iconset_no_video = Html.fromHtml(resources.getString(R.string.icon_iconset_no_video));
        icon_iconset_no_sound = Html.fromHtml(resources.getString(R.string.icon_iconset_no_sound));
        icon_iconset_next_page = Html.fromHtml(resources.getString(R.string.icon_iconset_next_page));
        icon_iconset_my_bets = Html.fromHtml(resources.getString(R.string.icon_iconset_my_bets));
        icon_iconset_my_bets_1 = Html.fromHtml(resources.getString(R.string.icon_iconset_my_bets_1));
        icon_iconset_multiple = Html.fromHtml(resources.getString(R.string.icon_iconset_multiple));
        icon_iconset_more = Html.fromHtml(resources.getString(R.string.icon_iconset_more));
        icon_iconset_minus_cyrcle = Html.fromHtml(resources.getString(R.string.icon_iconset_minus_cyrcle));
        icon_iconset_plus_bg = Html.fromHtml(resources.getString(R.string.icon_iconset_plus_bg));
        icon_iconset_plus_circle = Html.fromHtml(resources.getString(R.string.icon_iconset_plus_circle));
        icon_iconset_plus_circle_str = Html.fromHtml(resources.getString(R.string.icon_iconset_plus_circle_str));
        icon_iconset_pool = Html.fromHtml(resources.getString(R.string.icon_iconset_pool));
        icon_iconset_prev_page = Html.fromHtml(resources.getString(R.string.icon_iconset_prev_page));
        icon_iconset_round_back = Html.fromHtml(resources.getString(R.string.icon_iconset_round_back));
        icon_iconset_search = Html.fromHtml(resources.getString(R.string.icon_iconset_search));
        icon_iconset_settings = Html.fromHtml(resources.getString(R.string.icon_iconset_settings));
        icon_iconset_sign_in = Html.fromHtml(resources.getString(R.string.icon_iconset_sign_in));
        icon_iconset_sign_out = Html.fromHtml(resources.getString(R.string.icon_iconset_sign_out));
        icon_iconset_single_bet = Html.fromHtml(resources.getString(R.string.icon_iconset_single_bet));
        icon_iconset_sound_muted = Html.fromHtml(resources.getString(R.string.icon_iconset_sound_muted));
        icon_iconset_superbet = Html.fromHtml(resources.getString(R.string.icon_iconset_superbet));
        icon_iconset_swap = Html.fromHtml(resources.getString(R.string.icon_iconset_swap));
        icon_iconset_triang_bott = Html.fromHtml(resources.getString(R.string.icon_iconset_triang_bott));
        icon_iconset_triang_top = Html.fromHtml(resources.getString(R.string.icon_iconset_triang_top));
        icon_iconset_user = Html.fromHtml(resources.getString(R.string.icon_iconset_user));
        icon_iconset_user_circle = Html.fromHtml(resources.getString(R.string.icon_iconset_user_circle));
        icon_iconset_user_str = Html.fromHtml(resources.getString(R.string.icon_iconset_user_str));
        icon_iconset_video = Html.fromHtml(resources.getString(R.string.icon_iconset_video));
        icon_iconset_wallet = Html.fromHtml(resources.getString(R.string.icon_iconset_wallet));
        icon_iconset_warning = Html.fromHtml(resources.getString(R.string.icon_iconset_warning));
        icon_iconset_warning_str = Html.fromHtml(resources.getString(R.string.icon_iconset_warning_str));
        // attach, fullscreen exit and enter, time_new, system, monitor, send and withdraw are
        // assigned in the same sequence in which addToMapFontIcons puts them, all with fontsIcons.
        icon_iconset_attach = Html.fromHtml(resources.getString(R.string.icon_iconset_attach));
        icon_fullscreen_exit = Html.fromHtml(resources.getString(R.string.icon_fullscreen_exit));
        icon_fullscreen_enter = Html.fromHtml(resources.getString(R.string.icon_fullscreen_enter));
        icon_time_new = Html.fromHtml(resources.getString(R.string.icon_time_new));
        icon_system = Html.fromHtml(resources.getString(R.string.icon_system));
        icon_monitor = Html.fromHtml(resources.getString(R.string.icon_monitor));
        icon_iconset_send = Html.fromHtml(resources.getString(R.string.icon_iconset_send));
        icon_iconset_withdraw = Html.fromHtml(resources.getString(R.string.icon_iconset_withdraw));

        // The sp_icons_ fields read resources named icon_sp_icons_new_*, and their map keys follow
        // the resource names, not the field names. For example, sp_icons_unlock_line pairs with
        // IconsTypeEnum.icon_sp_icons_new_unlock_line, which maps to fontsIcons2. A lookup for one
        // of these fields must therefore use the enum name built from the resource.
        sp_icons_unlock_line = Html.fromHtml(resources.getString(R.string.icon_sp_icons_new_unlock_line));
        sp_icons_unlock = Html.fromHtml(resources.getString(R.string.icon_sp_icons_new_unlock));
        sp_icons_play = Html.fromHtml(resources.getString(R.string.icon_sp_icons_new_play));
        sp_icons_pause = Html.fromHtml(resources.getString(R.string.icon_sp_icons_new_pause));
        sp_icons_ok = Html.fromHtml(resources.getString(R.string.icon_sp_icons_new_ok));
        sp_icons_lock_line = Html.fromHtml(resources.getString(R.string.icon_sp_icons_new_lock_line));
        sp_icons_lock = Html.fromHtml(resources.getString(R.string.icon_sp_icons_new_lock));
        sp_icons_circle_line = Html.fromHtml(resources.getString(R.string.icon_sp_icons_new_circle_line));
        // The sp_icons_feed_ fields likewise read icon_icons_feed_* resources and are keyed as
        // IconsTypeEnum.icon_icons_feed_*. For example, sp_icons_feed_goal pairs with
        // icon_icons_feed_goal, and mapper returns fontsIcons2 for it.
        sp_icons_feed_throwin = Html.fromHtml(resources.getString(R.string.icon_icons_feed_throwin));
        sp_icons_feed_substitution = Html.fromHtml(resources.getString(R.string.icon_icons_feed_substitution));
        sp_icons_feed_shot_blocked = Html.fromHtml(resources.getString(R.string.icon_icons_feed_shot_blocked));
        sp_icons_feed_save = Html.fromHtml(resources.getString(R.string.icon_icons_feed_save));
        sp_icons_feed_penalty = Html.fromHtml(resources.getString(R.string.icon_icons_feed_penalty));
        sp_icons_feed_attack = Html.fromHtml(resources.getString(R.string.icon_icons_feed_attack));
        sp_icons_feed_card = Html.fromHtml(resources.getString(R.string.icon_icons_feed_card));
        sp_icons_feed_corner = Html.fromHtml(resources.getString(R.string.icon_icons_feed_corner));
        sp_icons_feed_finished = Html.fromHtml(resources.getString(R.string.icon_icons_feed_finished));
        sp_icons_feed_free_kick = Html.fromHtml(resources.getString(R.string.icon_icons_feed_free_kick));
        sp_icons_feed_gk_save = Html.fromHtml(resources.getString(R.string.icon_icons_feed_gk_save));
        sp_icons_feed_goal = Html.fromHtml(resources.getString(R.string.icon_icons_feed_goal));
        sp_icons_feed_goal_kick = Html.fromHtml(resources.getString(R.string.icon_icons_feed_goal_kick));
        sp_icons_feed_kickoff = Html.fromHtml(resources.getString(R.string.icon_icons_feed_kickoff));
        sp_icons_feed_not_started = Html.fromHtml(resources.getString(R.string.icon_icons_feed_not_started));
        sp_icons_feed_off_targ = Html.fromHtml(resources.getString(R.string.icon_icons_feed_off_targ));
        sp_icons_feed_offside = Html.fromHtml(resources.getString(R.string.icon_icons_feed_offside));
        sp_icons_feed_on_targ = Html.fromHtml(resources.getString(R.string.icon_icons_feed_on_targ));

        // These two reverse the pattern above: the resources are icon_ic_apps_black_24px and
        // icon_ic_headset_mic_black_24px, but the map keys follow the field names,
        // icon_icons_our_apps and icon_live_chat, both mapped to fontsIcons2.
        icon_icons_our_apps = Html.fromHtml(resources.getString(R.string.icon_ic_apps_black_24px));
        icon_live_chat = Html.fromHtml(resources.getString(R.string.icon_ic_headset_mic_black_24px));

        // Besides the general and feed keys, this call also puts the keys of the eight fields
        // assigned at the end of the constructor, before those fields exist. That order works
        // because the helper stores only typefaces, and all six are loaded by this point.
        addToMapFontIcons();

        // First sports batch. addSports1 puts each of these keys with fontsSport1 in the same
        // order as they are assigned here. The order is not alphabetical, and nothing depends on
        // it.
        icon_all_sports_part_1_alpinskiing = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_alpinskiing));
        icon_all_sports_part_1_american_football = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_american_football));
        icon_all_sports_part_1_angling = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_angling));
        icon_all_sports_part_1_archery = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_archery));
        icon_all_sports_part_1_minisoccer = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_minisoccer));
        icon_all_sports_part_1_mafia = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_mafia));
        icon_all_sports_part_1_luge = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_luge));
        icon_all_sports_part_1_light_athletic = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_light_athletic));
        icon_all_sports_part_1_live_monitor = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_live_monitor));
        icon_all_sports_part_1_lacross = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_lacross));
        icon_all_sports_part_1_judo = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_judo));
        icon_all_sports_part_1_icehockey = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_icehockey));
        icon_all_sports_part_1_hurling = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_hurling));
        icon_all_sports_part_1_floorball = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_floorball));
        icon_all_sports_part_1_formula1 = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_formula1));
        icon_all_sports_part_1_freestyle_wrestling = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_freestyle_wrestling));
        icon_all_sports_part_1_gaelicfootball = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_gaelicfootball));
        icon_all_sports_part_1_golf = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_golf));
        icon_all_sports_part_1_grass_hockey = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_grass_hockey));
        icon_all_sports_part_1_greyhounds = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_greyhounds));
        icon_all_sports_part_1_gymnastics = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_gymnastics));
        icon_all_sports_part_1_handball = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_handball));
        icon_all_sports_part_1_hardathletics = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_hardathletics));
        icon_all_sports_part_1_hockey_02 = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_hockey_02));
        icon_all_sports_part_1_hockey_26 = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_hockey_26));
        icon_all_sports_part_1_horsseracing = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_horsseracing));
        icon_all_sports_part_1_figureskating = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_figureskating));
        icon_all_sports_part_1_fencing = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_fencing));
        icon_all_sports_part_1_eurovision = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_eurovision));
        icon_all_sports_part_1_electronic_sports = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_electronic_sports));
        icon_all_sports_part_1_diving = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_diving));
        icon_all_sports_part_1_darts = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_darts));
        icon_all_sports_part_1_cycling = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_cycling));
        icon_all_sports_part_1_curling = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_curling));
        icon_all_sports_part_1_cricket = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_cricket));
        icon_all_sports_part_1_chess = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_chess));
        icon_all_sports_part_1_canoe = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_canoe));
        icon_all_sports_part_1_bridge = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_bridge));
        icon_all_sports_part_1_boxing = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_boxing));
        icon_all_sports_part_1_australian_football = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_australian_football));
        icon_all_sports_part_1_badminton = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_badminton));
        icon_all_sports_part_1_balls = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_balls));
        icon_all_sports_part_1_baseball = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_baseball));
        icon_all_sports_part_1_basketball = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_basketball));
        icon_all_sports_part_1_beach_handball = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_beach_handball));
        icon_all_sports_part_1_beach_soccer = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_beach_soccer));
        icon_all_sports_part_1_biathlon = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_biathlon));
        icon_all_sports_part_1_bobsleigh = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_bobsleigh));

        // Only its position after the map creation and the typeface loads matters; moving it among
        // the Spanned assignments changes nothing.
        addSports1();

        // Second sports batch, keyed to fontsSport2 by addSports2. As with the first batch, the
        // puts follow this assignment order one for one.
        icon_all_sports_part_1_modernpentathlon = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_modernpentathlon));
        icon_all_sports_part_1_motorbike = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_motorbike));
        icon_all_sports_part_1_motorsport = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_motorsport));
        icon_all_sports_part_1_nascar = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_nascar));
        icon_all_sports_part_1_netball = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_netball));
        icon_all_sports_part_1_nordiccombined = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_nordiccombined));
        icon_all_sports_part_1_oscar = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_oscar));
        icon_all_sports_part_1_olympic = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_olympic));
        icon_all_sports_part_1_padel = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_padel));
        icon_all_sports_part_1_pesapallo = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_pesapallo));
        icon_all_sports_part_1_poker = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_poker));
        icon_all_sports_part_1_poker_live = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_poker_live));
        icon_all_sports_part_1_politics = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_politics));
        icon_all_sports_part_1_skis = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_skis));
        icon_all_sports_part_1_skijumping = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_skijumping));
        icon_all_sports_part_1_skeleton = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_skeleton));
        icon_all_sports_part_1_short_track_speed_skating_sportsbook = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_short_track_speed_skating_sportsbook));
        icon_all_sports_part_1_shooting = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_shooting));
        icon_all_sports_part_1_schwingen = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_schwingen));
        icon_all_sports_part_1_rugby_u = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_rugby_u));
        icon_all_sports_part_1_rugby_l = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_rugby_l));
        icon_all_sports_part_1_rugby_7 = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_rugby_7));
        icon_all_sports_part_1_rowing = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_rowing));
        icon_all_sports_part_1_rinkhockey = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_rinkhockey));
        icon_all_sports_part_1_rally = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_rally));
        icon_all_sports_part_1_pool = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_pool));
        icon_all_sports_part_1_snooker = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_snooker));
        icon_all_sports_part_1_snowboard = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_snowboard));
        // Example: icon_all_sports_part_1_soccer is assigned here, and
        // mapper.get(IconsTypeEnum.icon_all_sports_part_1_soccer) returns fontsSport2, loaded from
        // fonts/sport02icons.ttf, even though its name says part_1.
        icon_all_sports_part_1_soccer = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_soccer));
        icon_all_sports_part_1_soccerwc2014 = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_soccerwc2014));
        icon_all_sports_part_1_softball = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_softball));
        icon_all_sports_part_1_specialbet = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_specialbet));
        icon_all_sports_part_1_speedskating = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_speedskating));
        icon_all_sports_part_1_speedway = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_speedway));
        icon_all_sports_part_1_sport_and_fun = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_sport_and_fun));
        icon_all_sports_part_1_sportfight = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_sportfight));
        icon_all_sports_part_1_squash = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_squash));
        icon_all_sports_part_1_sumo = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_sumo));
        icon_all_sports_part_1_surfing = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_surfing));
        icon_all_sports_part_1_triathlon = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_triathlon));
        icon_all_sports_part_1_telecast = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_telecast));
        icon_all_sports_part_1_taekwondo = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_taekwondo));
        icon_all_sports_part_1_tank_biathlon = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_tank_biathlon));
        icon_all_sports_part_1_tabletennis = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_tabletennis));
        icon_all_sports_part_1_table_hockey = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_table_hockey));
        icon_all_sports_part_1_synchronizedswimming = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_synchronizedswimming));
        icon_all_sports_part_1_swimming = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_swimming));

        // Puts the second batch with fontsSport2. Like the other helpers, it must follow the map
        // creation and the typeface loads.
        addSports2();

        // Third batch: the part2 names followed by four part_1 names (virtualtennis, waterpolo,
        // whatwherewhen, yachting). addSports3 keys all of them to fontsSport3.
        icon_all_sports_part2_all_sport_icon = Html.fromHtml(resources.getString(R.string.icon_all_sports_part2_all_sport_icon));
        icon_all_sports_part2_beach_volleyball = Html.fromHtml(resources.getString(R.string.icon_all_sports_part2_beach_volleyball));
        icon_all_sports_part2_bowls = Html.fromHtml(resources.getString(R.string.icon_all_sports_part2_bowls));
        icon_all_sports_part2_cyclo_cross = Html.fromHtml(resources.getString(R.string.icon_all_sports_part2_cyclo_cross));
        icon_all_sports_part2_extrem_sport = Html.fromHtml(resources.getString(R.string.icon_all_sports_part2_extrem_sport));
        icon_all_sports_part2_freestyle = Html.fromHtml(resources.getString(R.string.icon_all_sports_part2_freestyle));
        icon_all_sports_part2_freestyle_copy = Html.fromHtml(resources.getString(R.string.icon_all_sports_part2_freestyle_copy));
        icon_all_sports_part2_freestyle_copy_2 = Html.fromHtml(resources.getString(R.string.icon_all_sports_part2_freestyle_copy_2));
        icon_all_sports_part2_futsal = Html.fromHtml(resources.getString(R.string.icon_all_sports_part2_futsal));
        icon_all_sports_part2_lottery = Html.fromHtml(resources.getString(R.string.icon_all_sports_part2_lottery));
        icon_all_sports_part2_tennis = Html.fromHtml(resources.getString(R.string.icon_all_sports_part2_tennis));
        icon_all_sports_part2_ufc = Html.fromHtml(resources.getString(R.string.icon_all_sports_part2_ufc));
        icon_all_sports_part2_virtual_dogs = Html.fromHtml(resources.getString(R.string.icon_all_sports_part2_virtual_dogs));
        icon_all_sports_part2_virtual_horses = Html.fromHtml(resources.getString(R.string.icon_all_sports_part2_virtual_horses));
        icon_all_sports_part2_volleyball = Html.fromHtml(resources.getString(R.string.icon_all_sports_part2_volleyball));
        // Example: icon_all_sports_part_1_virtualtennis, despite its prefix, looks up to
        // fontsSport3 from fonts/sport03icons.ttf, because it is put by addSports3 and not by
        // addSports1.
        icon_all_sports_part_1_virtualtennis = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_virtualtennis));
        icon_all_sports_part_1_waterpolo = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_waterpolo));
        icon_all_sports_part_1_whatwherewhen = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_whatwherewhen));
        icon_all_sports_part_1_yachting = Html.fromHtml(resources.getString(R.string.icon_all_sports_part_1_yachting));

        // Last helper call. Any key it shares with an earlier helper would take this helper's
        // typeface, because HashMap.put replaces the earlier value for an equal key.
        addSports3();

        // Reads the same icon_iconset_date resource as icon_iconset_date and parses it again into
        // its own Spanned. Both icon_calendar and icon_iconset_date map to fontsIcons, so the pair
        // has identical text and typeface under two keys.
        icon_calendar = Html.fromHtml(resources.getString(R.string.icon_iconset_date));
        // The two visibility fields read icon_ic_visibility_off_black and
        // icon_ic_visibility_black. They are the only entries mapped to fontsIconsBlack.
        icon_visibility_off = Html.fromHtml(resources.getString(R.string.icon_ic_visibility_off_black));
        icon_visibility = Html.fromHtml(resources.getString(R.string.icon_ic_visibility_black));
        // From here on, the field names and the resource names differ: icon_person_add reads
        // icon_baseline_person_add_24px and icon_get_bet_status reads icon_round_receipt. The map
        // keys follow the field names, and all five of these fields map to fontsIcons2.
        icon_whatsapp_logo = Html.fromHtml(resources.getString(R.string.icon_whatsapp_logo));
        icon_person_add = Html.fromHtml(resources.getString(R.string.icon_baseline_person_add_24px));
        icon_get_bet_status = Html.fromHtml(resources.getString(R.string.icon_round_receipt));
        icon_promotion = Html.fromHtml(resources.getString(R.string.icon_promotion));
        icon_bonus = Html.fromHtml(resources.getString(R.string.icon_bonus));


    }

    /**
     * Puts every third-batch key with fontsSport3 in assignment order. It runs last among the
     * helpers, so if a key here were also put earlier, this value would be the one that remains.
     */
    private void addSports3() {
        mapper.put(IconsTypeEnum.icon_all_sports_part2_all_sport_icon, fontsSport3);
        mapper.put(IconsTypeEnum.icon_all_sports_part2_beach_volleyball, fontsSport3);
        mapper.put(IconsTypeEnum.icon_all_sports_part2_bowls, fontsSport3);
        mapper.put(IconsTypeEnum.icon_all_sports_part2_cyclo_cross, fontsSport3);
        mapper.put(IconsTypeEnum.icon_all_sports_part2_extrem_sport, fontsSport3);
        mapper.put(IconsTypeEnum.icon_all_sports_part2_freestyle, fontsSport3);
        mapper.put(IconsTypeEnum.icon_all_sports_part2_freestyle_copy, fontsSport3);
        mapper.put(IconsTypeEnum.icon_all_sports_part2_freestyle_copy_2, fontsSport3);
        mapper.put(IconsTypeEnum.icon_all_sports_part2_futsal, fontsSport3);
        mapper.put(IconsTypeEnum.icon_all_sports_part2_lottery, fontsSport3);
        mapper.put(IconsTypeEnum.icon_all_sports_part2_tennis, fontsSport3);
        mapper.put(IconsTypeEnum.icon_all_sports_part2_ufc, fontsSport3);
        mapper.put(IconsTypeEnum.icon_all_sports_part2_virtual_dogs, fontsSport3);
        mapper.put(IconsTypeEnum.icon_all_sports_part2_virtual_horses, fontsSport3);
        mapper.put(IconsTypeEnum.icon_all_sports_part2_volleyball, fontsSport3);
        // The four part_1 keys from here to yachting belong to this helper, not addSports1 or
        // addSports2. Moving one to another helper would change its font without any compile
        // error.
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_virtualtennis, fontsSport3);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_waterpolo, fontsSport3);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_whatwherewhen, fontsSport3);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_yachting, fontsSport3);

    }

    /**
     * Puts every second-batch key with fontsSport2 in the same order as the constructor assigns
     * the fields.
     */
    private void addSports2() {

        mapper.put(IconsTypeEnum.icon_all_sports_part_1_modernpentathlon, fontsSport2);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_motorbike, fontsSport2);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_motorsport, fontsSport2);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_nascar, fontsSport2);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_netball, fontsSport2);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_nordiccombined, fontsSport2);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_oscar, fontsSport2);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_olympic, fontsSport2);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_padel, fontsSport2);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_pesapallo, fontsSport2);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_poker, fontsSport2);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_poker_live, fontsSport2);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_politics, fontsSport2);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_skis, fontsSport2);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_skijumping, fontsSport2);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_skeleton, fontsSport2);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_short_track_speed_skating_sportsbook, fontsSport2);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_shooting, fontsSport2);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_schwingen, fontsSport2);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_rugby_u, fontsSport2);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_rugby_l, fontsSport2);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_rugby_7, fontsSport2);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_rowing, fontsSport2);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_rinkhockey, fontsSport2);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_rally, fontsSport2);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_pool, fontsSport2);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_snooker, fontsSport2);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_snowboard, fontsSport2);
        // Example: this put is the reason mapper.get(IconsTypeEnum.icon_all_sports_part_1_soccer)
        // yields the sport02icons font.
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_soccer, fontsSport2);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_soccerwc2014, fontsSport2);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_softball, fontsSport2);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_specialbet, fontsSport2);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_speedskating, fontsSport2);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_speedway, fontsSport2);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_sport_and_fun, fontsSport2);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_sportfight, fontsSport2);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_squash, fontsSport2);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_sumo, fontsSport2);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_surfing, fontsSport2);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_triathlon, fontsSport2);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_telecast, fontsSport2);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_taekwondo, fontsSport2);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_tank_biathlon, fontsSport2);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_tabletennis, fontsSport2);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_table_hockey, fontsSport2);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_synchronizedswimming, fontsSport2);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_swimming, fontsSport2);
    }


    /**
     * Puts every first-batch key with fontsSport1 in the same order as the constructor assigns the
     * fields.
     */
    private void addSports1() {

        mapper.put(IconsTypeEnum.icon_all_sports_part_1_alpinskiing, fontsSport1);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_american_football, fontsSport1);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_angling, fontsSport1);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_archery, fontsSport1);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_minisoccer, fontsSport1);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_mafia, fontsSport1);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_luge, fontsSport1);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_light_athletic, fontsSport1);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_live_monitor, fontsSport1);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_lacross, fontsSport1);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_judo, fontsSport1);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_icehockey, fontsSport1);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_hurling, fontsSport1);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_floorball, fontsSport1);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_formula1, fontsSport1);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_freestyle_wrestling, fontsSport1);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_gaelicfootball, fontsSport1);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_golf, fontsSport1);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_grass_hockey, fontsSport1);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_greyhounds, fontsSport1);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_gymnastics, fontsSport1);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_handball, fontsSport1);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_hardathletics, fontsSport1);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_hockey_02, fontsSport1);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_hockey_26, fontsSport1);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_horsseracing, fontsSport1);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_figureskating, fontsSport1);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_fencing, fontsSport1);
        // The extra space before the comma changes nothing; the key is
        // icon_all_sports_part_1_eurovision, mapped to fontsSport1 like the rest of this helper.
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_eurovision , fontsSport1);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_electronic_sports, fontsSport1);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_diving, fontsSport1);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_darts, fontsSport1);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_cycling, fontsSport1);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_curling, fontsSport1);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_cricket, fontsSport1);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_chess, fontsSport1);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_canoe, fontsSport1);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_bridge, fontsSport1);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_boxing, fontsSport1);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_australian_football, fontsSport1);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_badminton, fontsSport1);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_balls, fontsSport1);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_baseball, fontsSport1);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_basketball, fontsSport1);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_beach_handball, fontsSport1);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_beach_soccer, fontsSport1);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_biathlon, fontsSport1);
        mapper.put(IconsTypeEnum.icon_all_sports_part_1_bobsleigh, fontsSport1);

    }


    /**
     * Unlike the sports helpers, which each use a single typeface, this one spreads its keys over
     * fontsIcons, fontsIcons2 and fontsIconsBlack, so a key's font has to be read off its own put
     * line. It also covers keys whose fields are assigned after it runs.
     */
    private void addToMapFontIcons() {

        // General iconset keys, from here to icon_iconset_withdraw, all map to fontsIcons. Their
        // names match the Spanned field names exactly.
        mapper.put(IconsTypeEnum.icon_iconset_autoreniew_left, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_zoom_in_video, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_autoreniew_right, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_back, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_back_02, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_bad, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_betslip_str, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_betslips, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_cash, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_cashout, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_chain, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_circle, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_close, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_games, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_full_sound, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_forward, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_feature, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_error, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_edit_row, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_dot, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_deposit, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_delete, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_date, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_contacts, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_close_round, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_code, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_games_2, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_games_str, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_good, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_history, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_info_bg, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_info_cilce, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_less_sound, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_like, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_menu, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_message, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_minus, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_minus_bg, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_minus_circ_str, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_plus, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_opened_page, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_ok_round, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_ok, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_open_page, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_no_video, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_no_sound, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_next_page, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_my_bets, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_my_bets_1, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_multiple, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_more, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_minus_cyrcle, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_plus_bg, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_plus_circle, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_plus_circle_str, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_pool, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_prev_page, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_round_back, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_search, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_settings, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_sign_in, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_sign_out, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_single_bet, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_sound_muted, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_superbet, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_swap, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_triang_bott, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_triang_top, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_user, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_user_circle, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_user_str, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_video, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_wallet, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_warning, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_warning_str, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_attach, fontsIcons);
        // The fullscreen, time_new, system and monitor keys carry no iconset in their names but
        // still map to fontsIcons, the same as their neighbours.
        mapper.put(IconsTypeEnum.icon_fullscreen_exit, fontsIcons);
        mapper.put(IconsTypeEnum.icon_fullscreen_enter, fontsIcons);
        mapper.put(IconsTypeEnum.icon_time_new, fontsIcons);
        mapper.put(IconsTypeEnum.icon_system, fontsIcons);
        mapper.put(IconsTypeEnum.icon_monitor, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_send, fontsIcons);
        mapper.put(IconsTypeEnum.icon_iconset_withdraw, fontsIcons);

        // The sp and feed keys use the resource-based names (icon_sp_icons_new_*,
        // icon_icons_feed_*), not the sp_icons_ field names, and all map to fontsIcons2.
        mapper.put(IconsTypeEnum.icon_sp_icons_new_unlock_line, fontsIcons2);
        mapper.put(IconsTypeEnum.icon_sp_icons_new_unlock, fontsIcons2);
        mapper.put(IconsTypeEnum.icon_sp_icons_new_play, fontsIcons2);
        mapper.put(IconsTypeEnum.icon_sp_icons_new_pause, fontsIcons2);
        mapper.put(IconsTypeEnum.icon_sp_icons_new_ok, fontsIcons2);
        mapper.put(IconsTypeEnum.icon_sp_icons_new_lock_line, fontsIcons2);
        mapper.put(IconsTypeEnum.icon_sp_icons_new_lock, fontsIcons2);
        mapper.put(IconsTypeEnum.icon_sp_icons_new_circle_line, fontsIcons2);
        mapper.put(IconsTypeEnum.icon_icons_feed_throwin, fontsIcons2);
        mapper.put(IconsTypeEnum.icon_icons_feed_substitution, fontsIcons2);
        mapper.put(IconsTypeEnum.icon_icons_feed_shot_blocked, fontsIcons2);
        mapper.put(IconsTypeEnum.icon_icons_feed_save, fontsIcons2);
        mapper.put(IconsTypeEnum.icon_icons_feed_penalty, fontsIcons2);
        mapper.put(IconsTypeEnum.icon_icons_feed_attack, fontsIcons2);
        mapper.put(IconsTypeEnum.icon_icons_feed_card, fontsIcons2);
        mapper.put(IconsTypeEnum.icon_icons_feed_corner, fontsIcons2);
        mapper.put(IconsTypeEnum.icon_icons_feed_finished, fontsIcons2);
        mapper.put(IconsTypeEnum.icon_icons_feed_free_kick, fontsIcons2);
        mapper.put(IconsTypeEnum.icon_icons_feed_gk_save, fontsIcons2);
        mapper.put(IconsTypeEnum.icon_icons_feed_goal, fontsIcons2);
        mapper.put(IconsTypeEnum.icon_icons_feed_goal_kick, fontsIcons2);
        mapper.put(IconsTypeEnum.icon_icons_feed_kickoff, fontsIcons2);
        mapper.put(IconsTypeEnum.icon_icons_feed_not_started, fontsIcons2);
        mapper.put(IconsTypeEnum.icon_icons_feed_off_targ, fontsIcons2);
        mapper.put(IconsTypeEnum.icon_icons_feed_offside, fontsIcons2);
        mapper.put(IconsTypeEnum.icon_icons_feed_on_targ, fontsIcons2);
        // Keyed by field name even though their resources are icon_ic_apps_black_24px and
        // icon_ic_headset_mic_black_24px.
        mapper.put(IconsTypeEnum.icon_icons_our_apps, fontsIcons2);
        mapper.put(IconsTypeEnum.icon_live_chat, fontsIcons2);
        // icon_calendar goes to fontsIcons, unlike the fontsIcons2 entries around it. This matches
        // icon_iconset_date, whose resource it shares.
        mapper.put(IconsTypeEnum.icon_calendar, fontsIcons);
        // The only two puts with fontsIconsBlack; removing them would leave that typeface loaded
        // but unreachable through mapper.
        mapper.put(IconsTypeEnum.icon_visibility_off, fontsIconsBlack);
        mapper.put(IconsTypeEnum.icon_visibility, fontsIconsBlack);
        // The remaining late-assigned keys all map to fontsIcons2 and are keyed by field name, so
        // icon_get_bet_status is the key even though its resource is icon_round_receipt.
        mapper.put(IconsTypeEnum.icon_whatsapp_logo, fontsIcons2);
        mapper.put(IconsTypeEnum.icon_person_add, fontsIcons2);
        mapper.put(IconsTypeEnum.icon_get_bet_status, fontsIcons2);
        mapper.put(IconsTypeEnum.icon_promotion, fontsIcons2);
        mapper.put(IconsTypeEnum.icon_bonus, fontsIcons2);
    }
}
