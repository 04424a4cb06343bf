/*
 * Defines a fixed set of named icon constants, each built with an int id, plus a lookup that turns
 * an id back into a constant. Every constant shown passes 0 to the constructor, so the stored ids
 * are all equal. getType scans the constants in declaration order and returns the first whose id
 * matches. When nothing matches, it returns one fixed constant instead of null. Because of this,
 * the order of the constants decides what the lookup returns.
 */
package com.renbevia.sportsbookModule.controllers.containers;

/**
 * Callers can get a constant from an int through getType, or from its exact spelling through the
 * enum's built-in valueOf and name. Those built-in methods use the constant names as written here,
 * so renaming a constant changes which strings resolve.
 */
public enum IconsTypeEnum {

    /**
     * This is the first declared constant, so getType reaches it before any other. Since every id
     * is 0, getType(0) returns this constant. Inserting a new constant above it changes what
     * getType(0) returns.
     */
    icon_iconset_zoom_in_video(0),
    icon_iconset_single_bet(0),
    icon_iconset_sound_muted(0),
    icon_iconset_superbet(0),
    icon_iconset_swap(0),
    icon_iconset_triang_bott(0),
    icon_iconset_triang_top(0),
    icon_iconset_user(0),
    icon_iconset_user_circle(0),
    icon_iconset_user_str(0),
    icon_iconset_video(0),
    icon_iconset_wallet(0),
    icon_iconset_warning(0),
    icon_iconset_warning_str(0),
    icon_iconset_sign_out(0),
    icon_iconset_sign_in(0),
    icon_iconset_settings(0),
    icon_iconset_search(0),
    icon_iconset_round_back(0),
    icon_iconset_prev_page(0),
    icon_iconset_pool(0),
    icon_iconset_plus_circle_str(0),
    icon_iconset_plus_circle(0),
    icon_iconset_plus_bg(0),
    icon_iconset_plus(0),
    icon_iconset_opened_page(0),
    icon_iconset_minus_bg(0),
    icon_iconset_minus_circ_str(0),
    icon_iconset_minus_cyrcle(0),
    icon_iconset_more(0),
    icon_iconset_multiple(0),
    icon_iconset_my_bets(0),
    icon_iconset_my_bets_1(0),
    icon_iconset_next_page(0),
    icon_iconset_no_sound(0),
    icon_iconset_no_video(0),
    icon_iconset_ok(0),
    icon_iconset_ok_round(0),
    icon_iconset_open_page(0),
    icon_iconset_minus(0),
    icon_iconset_message(0),
    icon_iconset_menu(0),
    icon_iconset_like(0),
    icon_iconset_less_sound(0),
    icon_iconset_info_cilce(0),
    icon_iconset_info_bg(0),
    icon_iconset_history(0),
    icon_iconset_good(0),
    icon_iconset_games_str(0),
    icon_iconset_games_2(0),
    icon_iconset_games(0),
    icon_iconset_full_sound(0),
    icon_iconset_circle(0),
    icon_iconset_close(0),
    icon_iconset_close_round(0),
    icon_iconset_code(0),
    icon_iconset_contacts(0),
    icon_iconset_date(0),
    icon_iconset_delete(0),
    icon_iconset_deposit(0),
    icon_iconset_dot(0),
    icon_iconset_edit_row(0),
    icon_iconset_error(0),
    icon_iconset_feature(0),
    icon_iconset_forward(0),
    icon_iconset_chain(0),
    icon_iconset_cashout(0),
    icon_iconset_cash(0),
    icon_iconset_betslips(0),
    icon_iconset_betslip_str(0),
    icon_iconset_bad(0),
    icon_iconset_back_02(0),
    icon_iconset_back(0),
    icon_iconset_autoreniew_left(0),
    icon_iconset_autoreniew_right(0),
    icon_iconset_attach(0),
    icon_fullscreen_exit(0),
    icon_fullscreen_enter(0),
    icon_time_new(0),
    icon_system(0),
    icon_monitor(0),
    icon_iconset_send(0),
    icon_iconset_withdraw(0),
    /**
     * The constants from here on share one naming prefix, with a part2 group further down. They
     * are not grouped by id, because every id is 0, and moving one only changes its position in
     * values() and its ordinal.
     */
    icon_all_sports_part_1_alpinskiing(0),
    icon_all_sports_part_1_american_football(0),
    icon_all_sports_part_1_angling(0),
    icon_all_sports_part_1_archery(0),
    icon_all_sports_part_1_minisoccer(0),
    icon_all_sports_part_1_mafia(0),
    icon_all_sports_part_1_luge(0),
    icon_all_sports_part_1_light_athletic(0),
    icon_all_sports_part_1_live_monitor(0),
    icon_all_sports_part_1_lacross(0),
    icon_all_sports_part_1_judo(0),
    icon_all_sports_part_1_icehockey(0),
    icon_all_sports_part_1_hurling(0),
    icon_all_sports_part_1_floorball(0),
    icon_all_sports_part_1_formula1(0),
    icon_all_sports_part_1_freestyle_wrestling(0),
    icon_all_sports_part_1_gaelicfootball(0),
    icon_all_sports_part_1_golf(0),
    icon_all_sports_part_1_grass_hockey(0),
    icon_all_sports_part_1_greyhounds(0),
    icon_all_sports_part_1_gymnastics(0),
    icon_all_sports_part_1_handball(0),
    icon_all_sports_part_1_hardathletics(0),
    icon_all_sports_part_1_hockey_02(0),
    icon_all_sports_part_1_hockey_26(0),
    icon_all_sports_part_1_horsseracing(0),
    icon_all_sports_part_1_figureskating(0),
    icon_all_sports_part_1_fencing(0),
    icon_all_sports_part_1_eurovision(0),
    icon_all_sports_part_1_electronic_sports(0),
    icon_all_sports_part_1_diving(0),
    icon_all_sports_part_1_darts(0),
    icon_all_sports_part_1_cycling(0),
    icon_all_sports_part_1_curling(0),
    icon_all_sports_part_1_cricket(0),
    icon_all_sports_part_1_chess(0),
    icon_all_sports_part_1_canoe(0),
    icon_all_sports_part_1_bridge(0),
    icon_all_sports_part_1_boxing(0),
    icon_all_sports_part_1_australian_football(0),
    icon_all_sports_part_1_badminton(0),
    icon_all_sports_part_1_balls(0),
    icon_all_sports_part_1_baseball(0),
    icon_all_sports_part_1_basketball(0),
    icon_all_sports_part_1_beach_handball(0),
    icon_all_sports_part_1_beach_soccer(0),
    icon_all_sports_part_1_biathlon(0),
    icon_all_sports_part_1_bobsleigh(0),
    icon_all_sports_part_1_modernpentathlon(0),
    icon_all_sports_part_1_motorbike(0),
    icon_all_sports_part_1_motorsport(0),
    icon_all_sports_part_1_nascar(0),
    icon_all_sports_part_1_netball(0),
    icon_all_sports_part_1_nordiccombined(0),
    icon_all_sports_part_1_oscar(0),
    icon_all_sports_part_1_olympic(0),
    icon_all_sports_part_1_padel(0),
    icon_all_sports_part_1_pesapallo(0),
    icon_all_sports_part_1_poker(0),
    icon_all_sports_part_1_poker_live(0),
    icon_all_sports_part_1_politics(0),
    icon_all_sports_part_1_skis(0),
    icon_all_sports_part_1_skijumping(0),
    icon_all_sports_part_1_skeleton(0),
    icon_all_sports_part_1_short_track_speed_skating_sportsbook(0),
    icon_all_sports_part_1_shooting(0),
    icon_all_sports_part_1_schwingen(0),
    icon_all_sports_part_1_rugby_u(0),
    icon_all_sports_part_1_rugby_l(0),
    icon_all_sports_part_1_rugby_7(0),
    icon_all_sports_part_1_rowing(0),
    icon_all_sports_part_1_rinkhockey(0),
    icon_all_sports_part_1_rally(0),
    icon_all_sports_part_1_pool(0),
    icon_all_sports_part_1_snooker(0),
    icon_all_sports_part_1_snowboard(0),
    icon_all_sports_part_1_soccer(0),
    icon_all_sports_part_1_soccerwc2014(0),
    icon_all_sports_part_1_softball(0),
    icon_all_sports_part_1_specialbet(0),
    icon_all_sports_part_1_speedskating(0),
    icon_all_sports_part_1_speedway(0),
    icon_all_sports_part_1_sport_and_fun(0),
    icon_all_sports_part_1_sportfight(0),
    icon_all_sports_part_1_squash(0),
    icon_all_sports_part_1_sumo(0),
    icon_all_sports_part_1_surfing(0),
    icon_all_sports_part_1_triathlon(0),
    icon_all_sports_part_1_telecast(0),
    icon_all_sports_part_1_taekwondo(0),
    icon_all_sports_part_1_tank_biathlon(0),
    icon_all_sports_part_1_tabletennis(0),
    icon_all_sports_part_1_table_hockey(0),
    icon_all_sports_part_1_synchronizedswimming(0),
    icon_all_sports_part_1_swimming(0),
    icon_all_sports_part2_all_sport_icon(0),
    icon_all_sports_part2_beach_volleyball(0),
    icon_all_sports_part2_bowls(0),
    icon_all_sports_part2_cyclo_cross(0),
    icon_all_sports_part2_extrem_sport(0),
    icon_all_sports_part2_freestyle(0),
    icon_all_sports_part2_freestyle_copy(0),
    icon_all_sports_part2_freestyle_copy_2(0),
    icon_all_sports_part2_futsal(0),
    icon_all_sports_part2_lottery(0),
    icon_all_sports_part2_tennis(0),
    icon_all_sports_part2_ufc(0),
    icon_all_sports_part2_virtual_dogs(0),
    icon_all_sports_part2_virtual_horses(0),
    icon_all_sports_part2_volleyball(0),
    /**
     * These part_1 constants come after the part2 block, so a sort by declaration order does not
     * keep the prefixes together.
     */
    icon_all_sports_part_1_virtualtennis(0),
    icon_all_sports_part_1_waterpolo(0),
    icon_all_sports_part_1_whatwherewhen(0),
    /**
     * The constant just below this one is the fallback that getType returns for an unmatched id.
     * It is an ordinary member of the list, so removing or renaming it also breaks the lookup
     * method.
     */
    icon_all_sports_part_1_yachting(0),
    icon_sp_icons_new_unlock_line(0),
    icon_sp_icons_new_unlock(0),
    icon_sp_icons_new_play(0),
    icon_sp_icons_new_pause(0),
    icon_sp_icons_new_ok(0),
    icon_sp_icons_new_lock_line(0),
    icon_sp_icons_new_lock(0),
    icon_sp_icons_new_circle_line(0),
    icon_icons_feed_throwin(0),
    icon_icons_feed_substitution(0),
    icon_icons_feed_shot_blocked(0),
    icon_icons_feed_save(0),
    icon_icons_feed_penalty(0),
    icon_icons_feed_attack(0),
    icon_icons_feed_card(0),
    icon_icons_feed_corner(0),
    icon_icons_feed_finished(0),
    icon_icons_feed_free_kick(0),
    icon_icons_feed_gk_save(0),
    icon_icons_feed_goal(0),
    icon_icons_feed_goal_kick(0),
    icon_icons_feed_kickoff(0),
    icon_icons_feed_not_started(0),
    icon_icons_feed_off_targ(0),
    icon_icons_feed_offside(0),
    icon_icons_feed_on_targ(0),
    icon_icons_our_apps(0),
    icon_live_chat(0),
    icon_calendar(0),
    icon_visibility(0),
    icon_visibility_off(0),
    icon_whatsapp_logo(0),
    icon_person_add(0),
    icon_get_bet_status(0),
    icon_promotion(0),
    /**
     * The comma before the semicolon is legal Java and adds no constant. The semicolon ends the
     * constant list so that fields and methods can follow.
     */
    icon_bonus(0),;


    /**
     * The id is set once, in the constructor, and read only by getType. It is not final, yet
     * nothing shown writes it after construction.
     */
    private int id;

    /**
     * Enum constructors are implicitly private, so only the constant declarations above can call
     * this. Each call stores the argument as is, with no check for range or uniqueness.
     */
    IconsTypeEnum(int id) {
        this.id = id;
    }

    /**
     * Returns the first constant, in declaration order, whose id equals the argument, and never
     * returns null. With the ids as declared, getType(0) stops at the first constant,
     * icon_iconset_zoom_in_video. getType(7) or getType(-1) matches nothing and falls through to
     * the fallback below.
     */
    public static IconsTypeEnum getType(int id) {
        // values() hands back a new array on each call, so every lookup is a linear scan over all
        // the constants. The cost grows with the length of the list.
        for (IconsTypeEnum ite : IconsTypeEnum.values()) {
            // Comparing the ints with == is exact. If two constants ever share an id, the one
            // declared earlier wins, and the later one can never be returned for that id.
            if (ite.id == id) {
                return ite;
            }
        }
        // An unmatched id returns this constant instead of null or an exception. A caller
        // therefore cannot tell a real match for this constant from a miss by looking at the
        // result alone.
        return IconsTypeEnum.icon_all_sports_part_1_whatwherewhen;
    }


}
