/*
 * Part of the stand-in server (stands in for the sportsbook backend's bet engine): placing bets
 * (checks against session, balance, limits, event state and prices; odds of singles, multiples,
 * systems and the UK combination types), max stake, booking, bet history and status, cash-out and
 * auto cash-out, free bets, settlement of finished games, match scores and video links.
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class Betting {
    private Betting() {
    }

    /** Answers a betting command, or null when the command is not one of these. */
    static JsonNode handle(Session s, String command, JsonNode p) {
        Store st = s.store;
        switch (command) {
            case "do_bet": return doBet(s, p);
            case "get_max_bet": {
                List<Catalogue.Node> events = new ArrayList<>();
                for (JsonNode id : p.path("events")) {
                    Catalogue.Node e = st.catalogue.event(id.isObject() ? id.path("event_id").asText() : id.asText());
                    if (e != null) events.add(e);
                }
                return Json.obj("details", Json.obj("amount", maxStake(s, events, p.path("type").asInt(1), p.path("sys_min_count").asInt(2))));
            }
            case "book_bet": {
                ObjectNode booking = Json.obj("id", String.valueOf(100000 + st.bookings.size() + 1), "amount", Json.num(p, "amount", 0),
                        "bet_type", p.path("type").asInt(1), "system_min_count", p.path("sys_bet").asText(""), "input_method", 0);
                ArrayNode ids = booking.putArray("selection_ids");
                ArrayNode matches = booking.putArray("match_ids");
                ArrayNode sels = booking.putArray("selections");
                for (JsonNode b : p.path("bets")) {
                    Catalogue.Node e = st.catalogue.event(b.path("event_id").asText());
                    if (e == null) throw Session.refuse(1902, "Event " + b.path("event_id").asText() + " is not available");
                    ids.add(e.data.get("id").asLong());
                    matches.add(e.game().data.get("id").asLong());
                    sels.add(Json.obj("selection_id", e.data.get("id").asLong(), "market_id", e.parent.data.get("id").asLong(),
                            "competition_id", e.up(2).data.get("id").asLong(), "sport_id", e.up(0).data.get("id").asLong()));
                }
                if (ids.size() == 0) throw Session.refuse(1, "No selections to book");
                st.bookings.put(booking.get("id").asText(), booking);
                return Json.obj("result", 0, "details", Json.obj("number", Long.parseLong(booking.get("id").asText())));
            }
            case "get_events_by_booking_id": {
                ObjectNode booking = st.bookings.get(p.path("booking_id").asText());
                if (booking == null) throw Session.refuse(1, "Unknown booking number");
                return Json.obj("result", 0, "details", booking);
            }
            case "bet_history": {
                ObjectNode u = s.requireUser();
                JsonNode w = p.path("where");
                ArrayNode list = Json.arr();
                List<ObjectNode> mine = st.betsOf(u);
                for (int i = mine.size() - 1; i >= 0; i--) {
                    ObjectNode b = mine.get(i);
                    if (w.has("bet_id") && !w.get("bet_id").asText().equals(b.get("id").asText())) continue;
                    if (w.has("outcome") && w.get("outcome").asInt() != b.get("outcome").asInt()) continue;
                    if (w.has("bet_type") && w.get("bet_type").asInt() != b.get("type").asInt()) continue;
                    if (!Account.inRange(b, w)) continue;
                    list.add(view(st, b));
                }
                return Json.obj("bets", list);
            }
            case "get_bet_pl_history": {
                ObjectNode u = s.requireUser();
                JsonNode w = p.has("where") ? p.get("where") : p;
                double stakes = 0, wins = 0, free = 0, bonus = 0;
                for (ObjectNode b : st.betsOf(u)) {
                    if (!Account.inRange(b, w) || (w.has("bet_type") && w.get("bet_type").asInt() != b.get("type").asInt())) continue;
                    if (w.has("outcome") && w.get("outcome").asInt() != b.get("outcome").asInt()) continue;
                    stakes += b.get("amount").asDouble();
                    wins += b.get("payout").asDouble();
                    free += b.path("bonus_bet_amount").asDouble();
                    bonus += b.get("outcome").asInt() == 3 ? b.path("bonus_amount").asDouble() : 0;
                }
                return Json.obj("details", Json.obj("bet_pl_totals", Json.obj("amount_total", Json.round2(stakes), "winning_amount_total",
                        Json.round2(wins), "profit_total", Json.round2(wins - stakes), "free_bet_amount_total", Json.round2(free),
                        "bonus_amount_total", Json.round2(bonus), "currency_id", u.path("currency_name").asText())));
            }
            case "check_bet_status": {
                for (ObjectNode b : st.bets) {
                    if (!b.get("id").asText().equals(p.path("ticket_number").asText().trim())) continue;
                    int outcome = b.get("outcome").asInt();
                    String[] states = {"Accepted", "Lost", "Returned", "Won", "", "Cashed out"};
                    ArrayNode sels = Json.arr();
                    for (JsonNode e : b.get("events")) sels.add(Json.obj("SelectionId", e.get("id").asLong(), "SelectionName", e.get("event_name").asText(),
                            "MarketName", e.get("market_name").asText(), "MatchName", e.get("team1").asText() + " - " + e.get("team2").asText(),
                            "Price", e.get("coefficient").asDouble(), "State", e.get("outcome").asInt()));
                    ObjectNode d = Json.obj("Id", Long.parseLong(b.get("id").asText()), "Number", Long.parseLong(b.get("id").asText()),
                            "ClientId", b.get("_user").asText(), "TypeId", b.get("type").asInt(), "TypeName", typeName(b.get("type").asInt()),
                            "StateId", outcome, "StateName", outcome >= 0 && outcome < states.length ? states[outcome] : "Declined",
                            "Price", b.get("k").asDouble(), "Amount", b.get("amount").asDouble(), "CurrencyId", b.get("currency").asText(),
                            "WinAmount", b.get("payout").asDouble(), "PossibleWin", b.get("possible_win").asDouble(),
                            "Created", String.valueOf(b.get("date_time").asLong()), "CalcDate", b.path("_settled").asText(""),
                            "IsLive", b.path("_live").asBoolean(), "SelectionList", sels);
                    // the app shows result_text under the state as the ticket's stake
                    String stake = "Stake: " + b.get("amount").asText() + " " + b.get("currency").asText();
                    return Json.obj("result", 0, "result_text", stake, "details", d);
                }
                throw Session.refuse(1, "Ticket not found");
            }
            case "cashout": return cashout(s, p);
            case "set_bet_auto_cashout": {
                ObjectNode b = ownBet(s, p);
                double value = cashoutValue(st, b);
                double min = Json.num(p, "min_amount", 0);
                if (value <= 0 || min <= value || min >= b.get("possible_win").asDouble()) throw Session.refuse(1, "Auto cash-out amount is out of range");
                b.set("_auto", Json.obj("min_amount", min, "partial_amount", Json.num(p, "partial_amount", 0)));
                b.put("auto_cash_out_amount", min);
                return Json.obj("result", 0);
            }
            case "cancel_bet_auto_cashout": {
                ObjectNode b = ownBet(s, p);
                if (b.remove("_auto") == null) throw Session.refuse(1, "No auto cash-out on this bet");
                b.put("auto_cash_out_amount", 0.0);
                return Json.obj("result", 0);
            }
            case "get_bet_auto_cashout": {
                ObjectNode b = ownBet(s, p);
                JsonNode auto = b.path("_auto");
                return Json.obj("result", "0", "details", Json.obj("auto_cash_out_amount", auto.path("min_amount").asDouble(0),
                        "betId", Integer.parseInt(b.get("id").asText()), "minAmount", (int) auto.path("min_amount").asDouble(0),
                        "partialAmount", (int) auto.path("partial_amount").asDouble(0)));
            }
            case "super_bet_answer": {
                ObjectNode b = ownBet(s, p);
                JsonNode r = b.path("_review");
                if (!r.has("offer_price")) throw Session.refuse(1, "This bet has no offer to answer");
                answerOffer(st, b, Json.bool(p, "accept", false));
                return Json.obj("result", 0);
            }
            case "get_freebets_for_betslip": {
                ObjectNode u = s.requireUser();
                ArrayNode list = Json.arr();
                for (JsonNode fb : u.path("_free_bets")) if (fb.path("end_date").asLong() > st.now()) list.add(Json.visible((ObjectNode) fb));
                return Json.obj("details", list);
            }
            case "get_match_scores": {
                ArrayNode list = Json.arr();
                for (JsonNode id : p.path("match_id_list")) {
                    JsonNode r = st.catalogue.results.get(id.asText());
                    Catalogue.Node g = st.catalogue.node("game", id.asText());
                    JsonNode info = r != null ? r.get("info") : g != null ? g.data.get("info") : null;
                    if (info != null) list.add(Json.obj("MatchId", id.asInt(), "Score", info.path("score1").asText("0") + ":" + info.path("score2").asText("0")));
                }
                return Json.obj("result", 0, "details", list);
            }
            case "video_url": {
                s.requireUser();
                String video = p.path("video_id").asText();
                for (Catalogue.Node g : st.catalogue.games()) {
                    if (!video.equals(g.data.path("video_id").asText())) continue;
                    String base = s.server.url("video/");
                    switch (p.path("provider").asInt(-1)) {
                        case 1: return Json.M.getNodeFactory().textNode(base + "perform/" + video + ".xml");
                        case 3: return Json.M.getNodeFactory().textNode(base + "token/" + video + ".xml");
                        case 5: return Json.M.getNodeFactory().textNode(base + "img/" + video + ".json");
                        default: return Json.M.getNodeFactory().textNode(base + video + ".m3u8");
                    }
                }
                throw Session.refuse(1, "No stream for this game");
            }
            case "get_permissible_odds": {
                ArrayNode list = Json.arr();
                for (JsonNode f : st.site.path("permissible_odds")) {
                    int n = f.get(0).asInt();
                    int d = f.get(1).asInt();
                    list.add(Json.obj("Price", Json.round2(1 + (double) n / d), "Numerator", n, "Denominator", d));
                }
                return Json.obj("result", 0, "details", list);
            }
            case "get_sport_bonus_rules":
                return Json.obj("result", 0, "details", st.site.path("accumulator_bonus"));
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- placing

    private static JsonNode doBet(Session s, JsonNode p) {
        Store st = s.store;
        if (s.user == null) throw Session.refuse(1900, "Please sign in to place a bet");
        ObjectNode u = s.user;
        int type = p.path("type").asInt(1);
        int mode = p.path("mode").asInt(0);
        boolean eachWay = Json.bool(p, "each_way", false);
        double amount = Json.num(p, "amount", 0);
        ArrayNode details = Json.arr();
        List<Catalogue.Node> events = new ArrayList<>();
        List<Double> prices = new ArrayList<>();
        String problem = null;
        int code = 0;
        List<String> games = new ArrayList<>();
        for (JsonNode b : p.path("bets")) {
            String id = b.path("event_id").asText();
            Catalogue.Node e = st.catalogue.event(id);
            double asked = Json.num(b, "price", -1);
            ObjectNode d = Json.obj("event_id", id, "status", "OK", "old_price", String.valueOf(asked), "price", asked);
            details.add(d);
            if (e == null) {
                d.put("status", "EVENT_NOT_FOUND");
                problem = "Event is no longer available";
                code = 1902;
                continue;
            }
            double now = e.data.get("price").asDouble();
            d.put("price", now);
            if (e.game().data.path("is_blocked").asInt() == 1 || e.data.path("is_blocked").asInt() == 1) {
                d.put("status", "EVENT_LOCKED");
                problem = "Event is locked";
                code = 1901;
            } else if (asked > 0 && ((mode == 0 && now != asked) || (mode == 1 && now < asked))) {
                d.put("status", "CHANGE_ODD");
                problem = "Odds have changed";
                code = 1900;
            }
            if (games.contains(e.game().id()) && type != 1) {
                problem = "Selections of one game cannot be combined";
                code = 1903;
            }
            games.add(e.game().id());
            events.add(e);
            prices.add(now);
        }
        if (problem != null) {
            throw new Session.Fail(Json.obj("result", code, "result_text", problem, "details", details));
        }
        int n = events.size();
        int max = st.site.path("partner").path("max_selections_in_multiple_bet").asInt(20);
        int sys = p.path("sys_bet").asInt(2);
        List<int[]> lines = lines(type, n, sys);
        if (n == 0 || lines == null || n > max) throw Session.refuse(1904, "The number of selections does not fit the bet type");
        boolean perLine = "128".equals(s.currentRid) && type != 1;
        double stake = perLine ? amount * lines.size() * (eachWay ? 2 : 1) : amount;
        double minStake = st.site.path("partner").path("min_bet_stakes").path(u.path("currency_name").asText()).asDouble(0);
        if (amount <= 0 || amount < minStake) throw Session.refuse(1905, "The minimum stake is " + minStake);
        ObjectNode freeBet = null;
        if (p.hasNonNull("bonus_id")) {
            for (JsonNode fb : u.path("_free_bets")) if (fb.path("id").asText().equals(p.get("bonus_id").asText())) freeBet = (ObjectNode) fb;
            if (freeBet == null || freeBet.path("end_date").asLong() < st.now()) throw Session.refuse(1906, "This free bet is not available");
            stake = Math.min(stake, freeBet.path("amount").asDouble());
        } else if (stake > u.path("balance").asDouble()) {
            throw Session.refuse(2005, "Insufficient balance");
        }
        double allowed = maxStake(s, events, type, sys);
        boolean review = mode == -1 || (mode == 3 && type == 1 && Json.num(p.path("bets").get(0), "price", 0) > prices.get(0));
        if (freeBet == null && !review && stake > allowed + 0.001) throw Session.refuse(1907, "The maximum stake is " + allowed);
        // odds and possible win
        double lineStake = stake / lines.size() / (eachWay ? 2 : 1);
        double win = 0;
        for (int[] line : lines) {
            double k = 1;
            for (int i : line) k *= prices.get(i);
            win += lineStake * k;
            if (eachWay) {
                double kp = 1;
                for (int i : line) kp *= placePrice(events.get(i), prices.get(i));
                win += lineStake * kp;
            }
        }
        double k = Json.round2(win / stake);
        ObjectNode bet = Json.obj("id", st.nextId(), "type", type, "amount", Json.round2(stake), "k", k, "possible_win", Json.round2(win),
                "date_time", st.now(), "outcome", 0, "currency", u.path("currency_name").asText(), "ew", eachWay ? 1 : 0, "payout", 0,
                "bonus_bet_amount", freeBet == null ? 0 : Json.round2(stake), "bonus_amount", accumulatorBonus(s, type, prices, win),
                "cash_out", "0", "auto_cash_out_amount", 0.0, "super_bet", "0", "tax_amount", 0, "system_min_count", type == 3 ? sys : 0);
        ArrayNode evs = bet.putArray("events");
        boolean live = false;
        for (int i = 0; i < n; i++) {
            Catalogue.Node e = events.get(i);
            Catalogue.Node g = e.game();
            live |= g.data.get("type").asInt() == 1;
            evs.add(Json.obj("id", e.data.get("id").asLong(), "selection_id", e.data.get("id").asLong(), "coefficient", prices.get(i),
                    "basis", e.data.path("base").asText(""), "event_name", e.data.get("name").asText(), "market_name", e.parent.data.get("name").asText(),
                    "market_type", e.parent.data.get("type").asText(), "competition_name", e.up(2).data.get("name").asText(),
                    "sport_name", e.up(0).data.get("name").asText(), "sport_alias", e.up(0).data.get("alias").asText(),
                    "team1", g.data.path("team1_name").asText(), "team2", g.data.path("team2_name").asText(),
                    "match_display_id", g.data.get("id").asLong(), "game_id", g.data.get("id").asLong(),
                    "game_name", g.data.path("team1_name").asText() + (g.data.path("team2_name").asText().isEmpty() ? "" : " - " + g.data.path("team2_name").asText()),
                    "match_info", g.data.path("info").path("score1").asText("") + ":" + g.data.path("info").path("score2").asText(""),
                    "game_info", g.data.path("text_info").asText(""),
                    "game_start_date", g.data.get("start_ts").asLong(), "is_live", g.data.get("type").asInt() == 1, "outcome", 0));
        }
        bet.put("_user", u.get("id").asText());
        bet.put("_live", live);
        bet.put("_sys", sys);
        bet.put("_per_line", lineStake);
        if (review) { // a super bet (stake above the maximum) or a counter offer (a higher price) waits for the trader
            bet.put("super_bet", "1");
            bet.set("_review", Json.obj("mode", mode, "price", mode == 3 ? Json.num(p.path("bets").get(0), "price", prices.get(0)) : prices.get(0),
                    "max", allowed));
        }
        st.bets.add(bet);
        if (freeBet != null) {
            for (Iterator<JsonNode> it = u.path("_free_bets").iterator(); it.hasNext(); ) if (it.next() == freeBet) it.remove();
        } else {
            st.move(u, "balance", -stake, Account.BET, "Bet", bet.get("id").asText());
        }
        return Json.obj("result", "OK", "result_text", "", "details", Json.obj("amount", Json.round2(stake),
                "FreeBetAmount", freeBet == null ? 0 : Json.round2(stake), "bet_id", Long.parseLong(bet.get("id").asText()), "k", k,
                "possible_win", Json.round2(win)));
    }

    /** The combinations of a bet type, as index lists; null when the selection count does not fit. */
    static List<int[]> lines(int type, int n, int sys) {
        int[][] uk = {{}, {}, {}, {}, {}, {3, 2, 3}, {4, 2, 4}, {5, 2, 4}, {5, 2, 5}, {6, 2, 6}, {7, 2, 7}, {8, 2, 8},
                {3, 1, 3}, {4, 1, 3}, {4, 1, 4}, {5, 1, 5}, {6, 1, 6}};
        List<int[]> out = new ArrayList<>();
        if (type == 1) {
            if (n != 1) return null;
            out.add(new int[]{0});
        } else if (type == 2 || type == 4) {
            if (n < 2) return null;
            combine(n, n, 0, new int[n], 0, out);
        } else if (type == 3) {
            if (n < 3 || sys < 2 || sys >= n) return null;
            combine(n, sys, 0, new int[sys], 0, out);
        } else if (type == 17) { // alphabet: two patents, a yankee and a six-fold on six selections
            if (n != 6) return null;
            int[][] parts = {{0, 1, 2}, {3, 4, 5}};
            for (int[] part : parts) for (int size = 1; size <= 3; size++) for (int[] c : combos(3, size)) out.add(map(c, part));
            for (int size = 2; size <= 4; size++) for (int[] c : combos(4, size)) out.add(map(c, new int[]{1, 2, 3, 4}));
            out.add(new int[]{0, 1, 2, 3, 4, 5});
        } else if (type >= 5 && type < uk.length) {
            if (n != uk[type][0]) return null;
            for (int size = uk[type][1]; size <= uk[type][2]; size++) combine(n, size, 0, new int[size], 0, out);
        } else {
            return null;
        }
        return out;
    }

    private static List<int[]> combos(int n, int k) {
        List<int[]> out = new ArrayList<>();
        combine(n, k, 0, new int[k], 0, out);
        return out;
    }

    private static int[] map(int[] c, int[] onto) {
        int[] r = new int[c.length];
        for (int i = 0; i < c.length; i++) r[i] = onto[c[i]];
        return r;
    }

    private static void combine(int n, int k, int start, int[] cur, int depth, List<int[]> out) {
        if (depth == k) {
            out.add(cur.clone());
            return;
        }
        for (int i = start; i < n; i++) {
            cur[depth] = i;
            combine(n, k, i + 1, cur, depth + 1, out);
        }
    }

    private static double placePrice(Catalogue.Node e, double price) {
        if (!e.data.path("ew_allowed").asBoolean(false)) return price;
        return 1 + (price - 1) * e.up(3).data.path("_each_way_k").asDouble(0.25);
    }

    /** The accumulator bonus a winning multiple would add, by the site's rules. */
    private static double accumulatorBonus(Session s, int type, List<Double> prices, double win) {
        if (type != 2 || !s.server.config().path("main").path("haveAccumulatorBonus").asBoolean(false)) return 0;
        double best = 0;
        for (JsonNode rule : s.store.site.path("accumulator_bonus")) {
            int counted = 0;
            for (double pr : prices) if (pr >= rule.path("MinOdds").asDouble(1)) counted++;
            if (counted >= rule.path("MinimumSelections").asInt(99) && counted <= rule.path("MaximumSelections").asInt(99)) {
                best = Math.max(best, win * rule.path("AmountPercent").asDouble(0) / 100);
            }
        }
        return Json.round2(best);
    }

    /** The largest stake the user may place now: balance, the site maximum and win cap, bet and loss limits. */
    static double maxStake(Session s, List<Catalogue.Node> events, int type, int sys) {
        Store st = s.store;
        ObjectNode u = s.requireUser();
        double max = Math.min(u.path("balance").asDouble(), st.site.path("max_bet").asDouble(10000));
        double odds = 1;
        for (Catalogue.Node e : events) odds = type == 1 ? Math.max(odds, e.data.get("price").asDouble()) : odds * e.data.get("price").asDouble();
        if (type == 3) {
            List<int[]> lines = lines(3, events.size(), sys);
            double sum = 0;
            if (lines != null) for (int[] line : lines) {
                double k = 1;
                for (int i : line) k *= events.get(i).data.get("price").asDouble();
                sum += k;
            }
            odds = lines == null ? 1 : sum / lines.size();
        }
        max = Math.min(max, st.site.path("max_win").asDouble(100000) / odds);
        String[] keys = {"bet_single", "bet_daily", "bet_weekly", "bet_monthly", "loss_daily", "loss_weekly", "loss_monthly"};
        for (String k : keys) {
            double left = Account.remaining(st, u, k);
            if (left >= 0) max = Math.min(max, left);
        }
        return Math.max(0, Math.floor(max * 100) / 100);
    }

    // ---------------------------------------------------------------- bet views, cash-out

    private static ObjectNode ownBet(Session s, JsonNode p) {
        ObjectNode u = s.requireUser();
        for (ObjectNode b : s.store.bets) {
            if (b.get("id").asText().equals(p.path("bet_id").asText()) && b.get("_user").asText().equals(u.get("id").asText())) return b;
        }
        throw Session.refuse(1, "Unknown bet");
    }

    private static String typeName(int type) {
        String[] names = {"", "Single", "Multiple", "System", "Chain"};
        return type < names.length ? names[type] : "Combination";
    }

    /** A bet as bet_history shows it, with its current cash-out value; a bet with a trader's offer shows the offer. */
    static ObjectNode view(Store st, ObjectNode b) {
        ObjectNode v = Json.visible(b);
        JsonNode offer = b.path("_review");
        if (offer.has("offer_price")) {
            v.put("k", offer.get("offer_price").asDouble());
            v.put("amount", offer.get("offer_amount").asDouble());
        }
        double value = cashoutValue(st, b);
        v.put("cash_out", value > 0 ? String.valueOf(value) : "0");
        return v;
    }

    /** What the bet can be cashed out for now; 0 when it cannot. */
    static double cashoutValue(Store st, ObjectNode b) {
        JsonNode partner = st.site.path("partner");
        int type = b.get("type").asInt();
        if (b.get("outcome").asInt() != 0 || b.has("_review") || (type != 1 && type != 2 && type != 4) || b.get("ew").asInt() == 1
                || b.path("bonus_bet_amount").asDouble() > 0) return 0;
        double placed = 1;
        double current = 1;
        boolean open = false;
        for (JsonNode e : b.get("events")) {
            int r = e.get("outcome").asInt();
            if (r == 1) return 0;
            if (r == 2) continue;
            placed *= e.get("coefficient").asDouble();
            if (r == 3) continue;
            Catalogue.Node ev = st.catalogue.event(e.get("id").asText());
            if (ev == null || ev.parent.data.path("cashout").asInt(1) != 1) return 0;
            boolean live = ev.game().data.get("type").asInt() == 1;
            if (partner.path(live ? "is_cashout_live" : "is_cashout_prematch").asInt(1) != 1) return 0;
            current *= ev.data.get("price").asDouble();
            open = true;
        }
        if (!open) return 0;
        double value = b.get("amount").asDouble() * placed / current * partner.path("cashout_percetage").asDouble(90) / 100;
        return Json.round2(Math.min(value, b.get("possible_win").asDouble()));
    }

    private static JsonNode cashout(Session s, JsonNode p) {
        ObjectNode b = ownBet(s, p);
        double value = cashoutValue(s.store, b);
        double asked = Json.num(p, "price", 0);
        double partial = Json.num(p, "partial_price", 0);
        if (value <= 0 || asked > value + 0.01 || partial > value) {
            return Json.obj("result", "Fail", "result_text", "The cash-out value has changed", "details", Json.obj("cash_out_price", value));
        }
        double paid = partial > 0 ? partial : Math.min(asked > 0 ? asked : value, value);
        doCashout(s.store, b, paid, value, partial <= 0);
        return Json.obj("result", "Ok", "details", Json.obj("cash_out_price", Json.round2(paid)));
    }

    /** Pays paid of a bet worth value: a full cash-out settles the bet, a partial one keeps the rest running. */
    private static void doCashout(Store st, ObjectNode b, double paid, double value, boolean full) {
        ObjectNode u = st.users.get(b.get("_user").asText());
        st.move(u, "balance", paid, Account.CASHOUT, "Cash-out", b.get("id").asText());
        if (full) {
            b.put("outcome", 5);
            b.put("payout", Json.round2(b.get("payout").asDouble() + paid));
            b.put("_settled", String.valueOf(st.now()));
            b.remove("_auto");
        } else {
            double keep = 1 - paid / value;
            b.put("payout", Json.round2(b.get("payout").asDouble() + paid));
            b.put("amount", Json.round2(b.get("amount").asDouble() * keep));
            b.put("possible_win", Json.round2(b.get("possible_win").asDouble() * keep));
            b.put("_per_line", b.get("_per_line").asDouble() * keep);
        }
    }

    /** {"<betId>":{"amount":x}} for the user's bets (0 once a bet cannot be cashed out). */
    static ObjectNode cashoutValues(Store st, ObjectNode u) {
        ObjectNode out = Json.obj();
        for (ObjectNode b : st.betsOf(u)) out.set(b.get("id").asText(), Json.obj("amount", String.valueOf(cashoutValue(st, b))));
        return out;
    }

    /** {"<gameId>":[{"video_id","provider_id"}]} for the live games that have a stream. */
    static ObjectNode streams(Store st) {
        ObjectNode out = Json.obj();
        for (Catalogue.Node g : st.catalogue.games()) {
            if (g.data.has("video_id") && g.data.get("type").asInt() == 1) {
                out.set(g.id(), Json.arr(Json.obj("video_id", g.data.get("video_id").asText(), "provider_id", g.data.path("_provider").asInt(-1))));
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- trader review of super bets and counter offers

    /**
     * The trader's answer to bets under review (run by the clock): a counter offer up to 10% above the
     * current price and a super bet up to twice the maximum stake are accepted, others get a new
     * offer (the highest price, or the maximum stake) that the player answers with super_bet_answer.
     * The answer reaches the app as the profile's "super_bet" entry.
     */
    static void review(Store st) {
        for (ObjectNode b : st.bets) {
            JsonNode r = b.get("_review");
            if (r == null || r.has("offer_price")) continue;
            JsonNode ev = b.get("events").get(0);
            Catalogue.Node e = st.catalogue.event(ev.get("id").asText());
            double current = e == null ? ev.get("coefficient").asDouble() : e.data.get("price").asDouble();
            double asked = r.get("price").asDouble();
            double amount = b.get("amount").asDouble();
            boolean counter = r.get("mode").asInt() == 3;
            double offerPrice = counter ? Math.min(asked, Json.round2(current * 1.1)) : current;
            double offerAmount = counter ? amount : Math.min(amount, 2 * Math.max(1, r.get("max").asDouble()));
            ObjectNode u = st.users.get(b.get("_user").asText());
            ObjectNode sb = u.has("super_bet") ? (ObjectNode) u.get("super_bet") : u.putObject("super_bet");
            if (offerPrice == asked && offerAmount == amount) {
                setPrice(b, asked);
                b.remove("_review");
                sb.set(b.get("id").asText(), Json.obj("super_bet_id", Integer.parseInt(b.get("id").asText()), "super_bet_amount", (int) amount,
                        "super_bet_status", 1, "super_bet_price", 0));
            } else {
                ((ObjectNode) r).put("offer_price", offerPrice);
                ((ObjectNode) r).put("offer_amount", offerAmount);
                sb.set(b.get("id").asText(), Json.obj("super_bet_id", Integer.parseInt(b.get("id").asText()), "super_bet_amount", (int) offerAmount,
                        "super_bet_status", 2, "super_bet_price", offerPrice));
            }
        }
    }

    private static void answerOffer(Store st, ObjectNode b, boolean accept) {
        JsonNode r = b.remove("_review");
        ObjectNode u = st.users.get(b.get("_user").asText());
        ((ObjectNode) u.get("super_bet")).putNull(b.get("id").asText());
        if (!accept) {
            b.put("outcome", -4);
            st.move(u, "balance", b.get("amount").asDouble(), Account.RETURN, "Declined bet", b.get("id").asText());
            return;
        }
        double keep = r.get("offer_amount").asDouble();
        if (keep < b.get("amount").asDouble()) {
            st.move(u, "balance", b.get("amount").asDouble() - keep, Account.RETURN, "Bet stake adjusted", b.get("id").asText());
            b.put("amount", keep);
            b.put("_per_line", keep);
        }
        setPrice(b, r.get("offer_price").asDouble());
    }

    private static void setPrice(ObjectNode b, double price) {
        ((ObjectNode) b.get("events").get(0)).put("coefficient", price);
        b.put("k", price);
        b.put("possible_win", Json.round2(b.get("amount").asDouble() * price));
    }

    // ---------------------------------------------------------------- settlement

    /** Marks the selections of finished games, pays settled bets and runs due auto cash-outs. */
    static void settle(Store st) {
        for (ObjectNode b : st.bets) {
            if (b.get("outcome").asInt() != 0 || b.has("_review")) continue;
            boolean open = false;
            for (JsonNode e : b.get("events")) {
                ObjectNode ev = (ObjectNode) e;
                JsonNode r = st.catalogue.results.get(ev.get("game_id").asText());
                if (ev.get("outcome").asInt() == 0 && r != null) {
                    ev.put("outcome", r.get("outcome").path(ev.get("id").asText()).asInt(2));
                    ev.put("_place", r.get("outcome").path(ev.get("id").asText() + "_place").asInt(ev.get("outcome").asInt()));
                    ev.put("match_info", r.get("score").asText());
                }
                open |= ev.get("outcome").asInt() == 0;
            }
            if (!open) pay(st, b);
        }
        for (ObjectNode b : new ArrayList<>(st.bets)) {
            JsonNode auto = b.get("_auto");
            if (auto == null) continue;
            double value = cashoutValue(st, b);
            if (value > 0 && value >= auto.get("min_amount").asDouble()) {
                double part = auto.path("partial_amount").asDouble(0);
                b.remove("_auto");
                doCashout(st, b, part > 0 && part < value ? part : value, value, part <= 0 || part >= value);
            }
        }
    }

    private static void pay(Store st, ObjectNode b) {
        JsonNode evs = b.get("events");
        List<int[]> lines = lines(b.get("type").asInt(), evs.size(), b.path("_sys").asInt(2));
        boolean eachWay = b.get("ew").asInt() == 1;
        double lineStake = b.get("_per_line").asDouble();
        double payout = 0;
        boolean allReturned = true;
        for (int[] line : lines) {
            double k = 1;
            double kp = 1;
            for (int i : line) {
                JsonNode e = evs.get(i);
                int r = e.get("outcome").asInt();
                allReturned &= r == 2;
                k *= r == 3 ? e.get("coefficient").asDouble() : r == 2 ? 1 : 0;
                int place = e.path("_place").asInt(r);
                double pp = e.get("coefficient").asDouble();
                kp *= place == 3 ? 1 + (pp - 1) * 0.25 : place == 2 ? 1 : 0;
            }
            payout += lineStake * k + (eachWay ? lineStake * kp : 0);
        }
        if (payout > 0 && !allReturned) payout += b.path("bonus_amount").asDouble();
        payout = Json.round2(payout);
        if (b.path("bonus_bet_amount").asDouble() > 0) payout = Json.round2(Math.max(0, payout - b.get("amount").asDouble()));
        b.put("outcome", payout == 0 ? 1 : allReturned ? 2 : 3);
        b.put("payout", Json.round2(b.get("payout").asDouble() + payout));
        b.put("_settled", String.valueOf(st.now()));
        b.remove("_auto");
        if (payout <= 0) return;
        ObjectNode u = st.users.get(b.get("_user").asText());
        st.move(u, "balance", payout, allReturned ? Account.RETURN : Account.WIN, allReturned ? "Returned bet" : "Win", b.get("id").asText());
        double cap = Account.limits(u).path("balance").asDouble(0);
        if (cap > 0 && u.get("balance").asDouble() > cap) { // the balance limit withdraws what is above it
            Account.withdrawRequest(st, u, Json.round2(u.get("balance").asDouble() - cap), "Automatic withdrawal", "Balance limit");
        }
    }
}
