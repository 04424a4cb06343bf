/*
 * Part of the stand-in server (stands in for the sportsbook backend's betting feed): the
 * sport > region > competition > game > market > event tree read from stubs/data/catalogue.json,
 * the "get" query language the app sends (where / what, "@count", "@in", "@now", "@like", "@or",
 * "@limit"), and the clock that starts, plays and finishes games.
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

final class Catalogue {
    static final List<String> LEVELS = Arrays.asList("sport", "region", "competition", "game", "market", "event");

    /** One entry of the tree: its level, its public fields, its parent and children. */
    static final class Node {
        final int level;
        final ObjectNode data;
        final Node parent;
        final List<Node> kids = new ArrayList<>();

        Node(int level, ObjectNode data, Node parent) {
            this.level = level;
            this.data = data;
            this.parent = parent;
            if (parent != null) parent.kids.add(this);
        }

        String id() {
            return data.get("id").asText();
        }

        Node up(int toLevel) {
            Node n = this;
            while (n != null && n.level > toLevel) n = n.parent;
            return n;
        }

        Node game() {
            return up(3);
        }
    }

    private final List<Map<String, Node>> index = new ArrayList<>();
    private final ObjectNode marketTypes;
    private final Random random = new Random(7);
    /** Finished games with their final info and the winning/losing state of each event. */
    final Map<String, ObjectNode> results = new LinkedHashMap<>();

    Catalogue(JsonNode data, long now) {
        for (int i = 0; i < LEVELS.size(); i++) index.add(new LinkedHashMap<String, Node>());
        marketTypes = (ObjectNode) data.get("market_types");
        for (JsonNode s : data.get("sports")) {
            Node sport = add(0, s, null, "regions");
            for (JsonNode r : s.get("regions")) {
                Node region = add(1, r, sport, "competitions");
                region.data.put("sport_id", sport.data.get("id").asInt());
                for (JsonNode c : r.get("competitions")) {
                    Node comp = add(2, c, region, "games");
                    comp.data.put("sport_id", sport.data.get("id").asInt());
                    for (JsonNode g : c.get("games")) addGame(comp, (ObjectNode) g.deepCopy(), now);
                }
            }
        }
    }

    private Node add(int level, JsonNode src, Node parent, String childKey) {
        ObjectNode d = ((ObjectNode) src).deepCopy();
        d.remove(childKey);
        Node n = new Node(level, d, parent);
        index.get(level).put(n.id(), n);
        return n;
    }

    /** Games are written compactly in the data file: start in minutes from now, markets as price lists. */
    private void addGame(Node comp, ObjectNode g, long now) {
        JsonNode markets = g.remove("markets");
        g.put("start_ts", now + 60L * g.remove("start").asLong());
        g.put("is_blocked", g.path("is_blocked").asInt(0));
        if (!g.has("info")) g.set("info", Json.obj("score1", "0", "score2", "0"));
        if (g.has("last_event")) ((ObjectNode) g.get("last_event")).setAll(statScores(g.path("stats")));
        Node game = new Node(3, g, comp);
        index.get(3).put(game.id(), game);
        int m = 0;
        for (Iterator<Map.Entry<String, JsonNode>> it = markets.fields(); it.hasNext(); m++) {
            Map.Entry<String, JsonNode> e = it.next();
            String[] spec = e.getKey().split(" ");
            ObjectNode type = (ObjectNode) marketTypes.get(spec[0]);
            ObjectNode md = Json.obj("id", g.get("id").asLong() * 10 + m, "type", spec[0], "name", type.get("name").asText(),
                    "display_key", type.get("display_key").asText(), "display_sub_key", type.path("display_sub_key").asText("MATCH"),
                    "col_count", type.path("col_count").asInt(2),
                    "order", m + 1, "main_order", type.path("main_order").asInt(m + 1), "express_id", m + 1,
                    "cashout", type.path("cashout").asInt(1));
            if (spec.length > 1) md.put("base", Double.parseDouble(spec[1]));
            // a race pays each way on the first three (as finish decides) at 1/EachWayK of the odds
            if (g.has("_each_way_k")) md.set("extra_info", Json.obj("EachWayPlace", 3, "EachWayK", (int) Math.round(1 / g.get("_each_way_k").asDouble())));
            Node market = new Node(4, md, game);
            index.get(4).put(market.id(), market);
            JsonNode names = type.get("events");
            JsonNode runners = g.get("_runners");
            for (int i = 0; i < e.getValue().size(); i++) {
                String evType = names != null ? names.get(i).get(0).asText() : runners.get(i).get("name").asText();
                String evName = names != null ? names.get(i).get(1).asText() : evType;
                ObjectNode ed = Json.obj("id", market.data.get("id").asLong() * 10 + i, "type", evType, "type_1", evType,
                        "name", evName, "price", e.getValue().get(i).asDouble(), "order", i + 1);
                if (md.has("base")) ed.put("base", (i == 1 && spec[0].equals("AsianHandicap") ? -1 : 1) * md.get("base").asDouble());
                if (names == null) {
                    ed.put("ew_allowed", true);
                    ed.put("sp_enabled", 1);
                    ed.put("nonrunner", -1);
                }
                index.get(5).put(ed.get("id").asText(), new Node(5, ed, market));
            }
        }
    }

    Node node(String level, String id) {
        return id == null ? null : index.get(LEVELS.indexOf(level)).get(id);
    }

    Node event(String id) {
        return node("event", id);
    }

    List<Node> games() {
        return new ArrayList<>(index.get(3).values());
    }

    // ---------------------------------------------------------------- the "get" query language

    /** Builds the reply tree of a betting "get": only the levels named in what, nested in tree order. */
    ObjectNode query(JsonNode what, JsonNode where, long now) {
        String[] fields = new String[LEVELS.size()];
        int count = -1;
        List<Integer> named = new ArrayList<>();
        for (int l = 0; l < LEVELS.size(); l++) {
            JsonNode w = what.get(LEVELS.get(l));
            if (w == null) continue;
            if (w.isTextual() && w.asText().equals("@count")) {
                count = l;
                continue;
            }
            StringBuilder sb = new StringBuilder(",");
            flatten(w, sb);
            fields[l] = sb.toString();
            named.add(l);
        }
        Set<Node> games = matchingGames(where == null ? Json.obj() : where, now);
        ObjectNode root = Json.obj();
        if (!named.isEmpty()) {
            int top = named.get(0);
            root.set(LEVELS.get(top), build(top, null, named, fields, count, games, where, now));
        }
        return root;
    }

    private static void flatten(JsonNode w, StringBuilder sb) {
        if (w.isArray()) for (JsonNode f : w) flatten(f, sb);
        else sb.append(w.asText().trim()).append(',');
    }

    private ArrayNode build(int level, Node scope, List<Integer> named, String[] fields, int count,
                            Set<Node> games, JsonNode where, long now) {
        ArrayNode out = Json.arr();
        int next = named.indexOf(level) + 1 < named.size() ? named.get(named.indexOf(level) + 1) : -1;
        for (Node n : members(level, scope, games, where, now)) {
            ObjectNode o = project(n, fields[level]);
            if (next >= 0) o.set(LEVELS.get(next), build(next, n, named, fields, count, games, where, now));
            else if (count > level) o.put(LEVELS.get(count), countBelow(n, games));
            out.add(o);
        }
        return out;
    }

    private static int countBelow(Node n, Set<Node> games) {
        int c = 0;
        for (Node g : games) if (g.up(n.level) == n) c++;
        return c;
    }

    /** The nodes of one level inside scope that lead to a matching game (or hang below one). */
    private List<Node> members(int level, Node scope, Set<Node> games, JsonNode where, long now) {
        Set<Node> found = new LinkedHashSet<>();
        for (Node g : games) {
            if (scope != null && scope.level <= 3 && g.up(scope.level) != scope) continue;
            if (level <= 3) {
                found.add(g.up(level));
                continue;
            }
            for (Node m : g.kids) {
                if (scope != null && scope.level == 4 && m != scope) continue;
                if (!marketMatches(m, where, now)) continue;
                if (level == 4) found.add(m);
                else for (Node e : m.kids) if (matches(e.data, where.get("event"), now)) found.add(e);
            }
        }
        List<Node> list = new ArrayList<>(found);
        list.sort(Comparator.comparingDouble((Node n) -> n.data.path(level == 3 ? "start_ts" : "order").asDouble())
                .thenComparing(n -> n.data.get("id").asDouble()));
        return list;
    }

    private boolean marketMatches(Node market, JsonNode where, long now) {
        if (!matches(market.data, where.get("market"), now)) return false;
        if (where.get("event") == null) return true;
        for (Node e : market.kids) if (matches(e.data, where.get("event"), now)) return true;
        return false;
    }

    private Set<Node> matchingGames(JsonNode where, long now) {
        List<Node> list = new ArrayList<>();
        for (Node g : index.get(3).values()) {
            ObjectNode gd = withCounts(g);
            if (!matches(gd, where.get("game"), now)) continue;
            if (!matches(g.up(2).data, where.get("competition"), now) || !matches(g.up(1).data, where.get("region"), now)
                    || !matches(g.up(0).data, where.get("sport"), now)) continue;
            // A market filter selects markets, not games: a game without a matching market comes
            // back with none. An event filter selects the games that hold the events.
            if (where.has("event")) {
                boolean any = false;
                for (Node m : g.kids) any |= marketMatches(m, where, now);
                if (!any) continue;
            }
            list.add(g);
        }
        list.sort(Comparator.comparingLong((Node n) -> n.data.get("start_ts").asLong()).thenComparing(n -> n.data.get("id").asLong()));
        int limit = where.path("game").path("@limit").asInt(Integer.MAX_VALUE);
        return new LinkedHashSet<>(list.subList(0, Math.min(limit, list.size())));
    }

    private static ObjectNode withCounts(Node game) {
        int events = 0;
        for (Node m : game.kids) events += m.kids.size();
        game.data.put("markets_count", game.kids.size());
        game.data.put("events_count", events);
        return game.data;
    }

    private static ObjectNode project(Node n, String fields) {
        if (n.level == 3) withCounts(n);
        if (fields.equals(",")) return Json.visible(n.data);
        ObjectNode o = Json.obj("id", n.data.get("id"));
        for (Iterator<Map.Entry<String, JsonNode>> it = n.data.fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> e = it.next();
            if (fields.contains("," + e.getKey() + ",")) o.set(e.getKey(), e.getValue().deepCopy());
        }
        return o;
    }

    /** True when every condition of cond holds for the node's fields. */
    static boolean matches(JsonNode data, JsonNode cond, long now) {
        if (cond == null || !cond.isObject()) return true;
        for (Iterator<Map.Entry<String, JsonNode>> it = cond.fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> e = it.next();
            String key = e.getKey();
            if (key.equals("@limit")) continue;
            if (key.equals("@or")) {
                boolean any = false;
                for (JsonNode alt : e.getValue()) any |= matches(data, alt, now);
                if (!any) return false;
            } else if (key.equals("@and")) {
                for (JsonNode all : e.getValue()) if (!matches(data, all, now)) return false;
            } else if (!test(data.get(key), e.getValue(), now)) {
                return false;
            }
        }
        return true;
    }

    private static boolean test(JsonNode v, JsonNode c, long now) {
        if (!c.isObject()) return v != null && same(v, c);
        for (Iterator<Map.Entry<String, JsonNode>> it = c.fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> op = it.next();
            JsonNode a = op.getValue();
            boolean ok;
            switch (op.getKey()) {
                case "@in":
                case "@nin":
                    boolean in = false;
                    for (JsonNode x : a) in |= v != null && same(v, x);
                    ok = op.getKey().equals("@in") == in;
                    break;
                case "@gte": ok = v != null && v.asDouble() >= a.asDouble(); break;
                case "@gt": ok = v != null && v.asDouble() > a.asDouble(); break;
                case "@lte": ok = v != null && v.asDouble() <= a.asDouble(); break;
                case "@lt": ok = v != null && v.asDouble() < a.asDouble(); break;
                case "@eq": ok = v != null && same(v, a); break;
                case "@now":
                    ok = v != null && test(Json.M.getNodeFactory().numberNode(v.asLong() - now), a, now);
                    break;
                case "@like":
                    ok = false;
                    for (JsonNode text : a) {
                        ok |= v != null && v.asText().toLowerCase(Locale.ROOT).contains(text.asText().toLowerCase(Locale.ROOT));
                    }
                    break;
                default:
                    ok = v != null && v.equals(c);
            }
            if (!ok) return false;
        }
        return true;
    }

    private static boolean same(JsonNode v, JsonNode c) {
        if (v.isNumber() || c.isNumber()) {
            try {
                return Double.parseDouble(v.asText()) == Double.parseDouble(c.asText());
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return v.asText().equalsIgnoreCase(c.asText());
    }

    // ---------------------------------------------------------------- the clock

    /**
     * One step of the feed: prematch games whose start has passed go live, live games move their
     * clock, scores and prices, and games past their length finish (their result is kept and the
     * game leaves the tree). Returns the games that finished in this step.
     */
    List<Node> tick(long now, boolean move) {
        List<Node> finished = new ArrayList<>();
        for (Node g : games()) {
            ObjectNode d = g.data;
            ObjectNode info = (ObjectNode) d.get("info");
            long start = d.get("start_ts").asLong();
            if (now < start) continue;
            int minute = (int) ((now - start) / 60);
            if (d.get("type").asInt() != 1) {
                d.put("type", 1);
                info.put("current_game_state", "set1");
            }
            if (minute >= d.path("_length").asInt(90)) {
                finished.add(g);
                continue;
            }
            info.put("current_game_time", String.valueOf(minute));
            if (!move) continue;
            if (random.nextInt(4) == 0 && !g.up(0).data.path("alias").asText().equals("HorseRacing")) score(g);
            for (Node m : g.kids) {
                for (Node e : m.kids) {
                    double p = e.data.get("price").asDouble() * (0.96 + random.nextInt(9) / 100.0);
                    e.data.put("price", Math.max(1.01, Json.round2(p)));
                }
            }
        }
        for (Node g : finished) finish(g);
        return finished;
    }

    /**
     * A score step for one side: a goal, a basket, a won game; stats follow the score, and for a
     * sport with a score event the game's last event becomes that event for that side.
     */
    private void score(Node g) {
        ObjectNode info = (ObjectNode) g.data.get("info");
        String side = random.nextBoolean() ? "1" : "2";
        int step = g.up(0).data.path("_score_step").asInt(1);
        info.put("score" + side, String.valueOf(Integer.parseInt(info.path("score" + side).asText("0")) + step));
        ObjectNode stats = g.data.has("stats") ? (ObjectNode) g.data.get("stats") : g.data.putObject("stats");
        ObjectNode total = Json.obj("team1_value", Integer.parseInt(info.get("score1").asText()),
                "team2_value", Integer.parseInt(info.get("score2").asText()));
        stats.set("score_set1", total);
        stats.set("score_total", total.deepCopy());
        JsonNode event = g.up(0).data.get("_score_event");
        if (event == null) return;
        JsonNode counted = stats.get(g.up(0).data.path("_score_stat").asText());
        if (counted != null) ((ObjectNode) counted).put("team" + side + "_value", counted.path("team" + side + "_value").asInt() + 1);
        ObjectNode last = Json.obj("type_id", event.asInt(), "side", Integer.parseInt(side));
        last.setAll(statScores(stats));
        g.data.set("last_event", last);
    }

    /** The counted stats as the last event carries them: "team1:team2" under the feed's *_score names. */
    private static ObjectNode statScores(JsonNode stats) {
        ObjectNode out = Json.obj();
        String[][] names = {{"corner", "corner_score"}, {"yellow_card", "yellowcard_score"}, {"red_card", "redcard_score"},
                {"shot_on_target", "shot_on_target_score"}, {"shot_off_target", "shot_off_target_score"},
                {"dangerous_attack", "dangerous_attack_score"}, {"aces", "aces_score"}, {"double_fault", "double_fault_score"}};
        for (String[] n : names) {
            JsonNode s = stats.get(n[0]);
            if (s != null) out.put(n[1], s.path("team1_value").asInt() + ":" + s.path("team2_value").asInt());
        }
        return out;
    }

    /** Decides every event of a finished game from its final score (or finishing order) and drops the game. */
    private void finish(Node g) {
        ObjectNode info = (ObjectNode) g.data.get("info");
        int s1 = info.path("score1").asInt(0);
        int s2 = info.path("score2").asInt(0);
        ObjectNode outcome = Json.obj();
        for (Node m : g.kids) {
            String type = m.data.get("type").asText();
            double base = m.data.path("base").asDouble(0);
            List<Node> runners = new ArrayList<>(m.kids);
            if (type.equals("HorseWinner")) runners.sort(Comparator.comparingDouble(e -> e.data.get("price").asDouble()));
            for (Node e : m.kids) {
                String t = e.data.get("type").asText();
                int r; // 3 won, 1 lost, 2 returned
                switch (type) {
                    case "P1XP2":
                        r = (t.equals("P1") && s1 > s2) || (t.equals("X") && s1 == s2) || (t.equals("P2") && s2 > s1) ? 3 : 1;
                        break;
                    case "P1P2":
                        r = s1 == s2 ? 2 : (t.equals("P1") == (s1 > s2) ? 3 : 1);
                        break;
                    case "OverUnder":
                        r = s1 + s2 == base ? 2 : ((s1 + s2 > base) == t.equals("Over") ? 3 : 1);
                        break;
                    case "AsianHandicap":
                        double diff = t.equals("Home") ? s1 + base - s2 : s2 - base - s1;
                        r = diff == 0 ? 2 : (diff > 0 ? 3 : 1);
                        break;
                    case "BothTeamsToScore":
                        r = (s1 > 0 && s2 > 0) == t.equals("Yes") ? 3 : 1;
                        break;
                    default: // a race: the shortest price wins, the first three are placed
                        int pos = runners.indexOf(e) + 1;
                        r = pos == 1 ? 3 : 1;
                        outcome.put(e.id() + "_place", pos <= 3 ? 3 : 1);
                }
                outcome.put(e.id(), r);
            }
        }
        ObjectNode res = Json.obj("game_id", g.data.get("id"), "info", info, "outcome", outcome,
                "score", s1 + ":" + s2, "team1", g.data.path("team1_name").asText(), "team2", g.data.path("team2_name").asText());
        results.put(g.id(), res);
        remove(g);
    }

    private void remove(Node g) {
        index.get(3).remove(g.id());
        g.parent.kids.remove(g);
        for (Node m : g.kids) {
            index.get(4).remove(m.id());
            for (Node e : m.kids) index.get(5).remove(e.id());
        }
    }
}
