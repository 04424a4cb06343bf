/*
 * Part of the stand-in server (stands in for the sportsbook backend's websocket endpoint): one
 * connection. Reads {"command","params","rid"} requests, answers {"code","rid","data"} with the rid
 * echoed as sent, keeps the session (sid, language, signed-in user) and the subscriptions, and pushes
 * rid-0 updates computed against the last snapshot of each subscription.
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

final class Session extends WebSocketListener {
    /** An answer with code != 0 (data usually carries "status"), or a code-0 "result" refusal. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        final JsonNode data;

        Fail(int code, String status, String message) {
            super(message);
            this.code = code;
            this.data = Json.obj("status", status, "message", message, "details", Json.obj("Message", message));
        }

        Fail(JsonNode resultData) {
            super(resultData.path("result_text").asText());
            this.code = 0;
            this.data = resultData;
        }
    }

    static final class Sub {
        final String source;
        final JsonNode params;
        JsonNode last;

        Sub(String source, JsonNode params, JsonNode last) {
            this.source = source;
            this.params = params;
            this.last = last;
        }
    }

    final StandInServer server;
    final Store store;
    private WebSocket socket;
    String sid;
    String language = "eng";
    ObjectNode user;
    String authToken;
    String jweToken;
    /** A user whose password was right but whose two-factor code is still due. */
    ObjectNode pendingTwoFactor;
    /** The rid of the request being answered, as text (some commands read their amounts by it). */
    String currentRid;
    final Map<String, Sub> subs = new LinkedHashMap<>();

    Session(StandInServer server) {
        this.server = server;
        this.store = server.store;
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        socket = webSocket;
        server.sessions.add(this);
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        synchronized (store) {
            handle(text);
        }
        server.pushAll();
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        webSocket.close(1000, null);
        server.sessions.remove(this);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        server.sessions.remove(this);
    }

    void send(JsonNode frame) {
        if (socket != null) socket.send(frame.toString());
    }

    private void handle(String text) {
        JsonNode req;
        try {
            req = Json.parse(text);
        } catch (IllegalArgumentException e) {
            send(Json.obj("code", 1, "rid", null, "data", Json.obj("status", "1", "message", e.getMessage())));
            return;
        }
        JsonNode reply = answer(req);
        if (req.has("rid")) send(reply);
    }

    /** The whole reply frame for one request (also used by the operator HTTP endpoint). */
    ObjectNode answer(JsonNode req) {
        ObjectNode reply = Json.obj("code", 0);
        reply.set("rid", req.get("rid"));
        currentRid = req.path("rid").asText().trim();
        try {
            JsonNode params = req.path("params").isObject() ? req.get("params") : Json.obj();
            reply.set("data", dispatch(req.path("command").asText(), params));
        } catch (Fail f) {
            reply.put("code", f.code);
            reply.set("data", f.data);
        } catch (RuntimeException e) {
            reply.put("code", 1);
            reply.set("data", Json.obj("status", "1", "message", String.valueOf(e)));
        }
        return reply;
    }

    private JsonNode dispatch(String command, JsonNode p) {
        switch (command) {
            case "request_session":
                sid = store.token();
                language = p.path("language").asText(language);
                return Json.obj("sid", sid, "host", "localhost");
            case "validate_recaptcha":
                return Json.obj("result", 0);
            case "get":
                return get(p);
            case "unsubscribe":
                for (JsonNode id : p.has("subids") ? p.get("subids") : Json.arr(p.path("subid").asText())) subs.remove(id.asText());
                return Json.obj("result", 0);
            default:
                JsonNode data = Account.handle(this, command, p);
                if (data == null) data = Betting.handle(this, command, p);
                if (data == null) throw new Fail(2, "2", "Unknown command " + command);
                return data;
        }
    }

    ObjectNode requireUser() {
        if (user == null) throw new Fail(20, "20", "Not logged in");
        return user;
    }

    /** A code-0 refusal: {"result":code,"result_text":text,"details":{}} (the app shows result_text). */
    static Fail refuse(int result, String text) {
        return new Fail(Json.obj("result", result, "result_text", text, "details", Json.obj()));
    }

    // ---------------------------------------------------------------- get and subscriptions

    private JsonNode get(JsonNode p) {
        String source = p.path("source").asText();
        JsonNode tree = snapshot(source, p);
        ObjectNode out = Json.obj();
        if (p.path("subscribe").asBoolean(false)) {
            String subid = store.nextId();
            subs.put(subid, new Sub(source, p, tree));
            out.put("subid", subid);
        }
        out.set("data", tree);
        return out;
    }

    private JsonNode snapshot(String source, JsonNode p) {
        switch (source) {
            case "betting":
                return store.catalogue.query(p.path("what"), p.get("where"), store.now());
            case "user":
                return Json.obj("profile", Json.arr(store.profile(requireUser())));
            case "config.currency": {
                ArrayNode list = Json.arr();
                for (JsonNode c : store.site.get("currencies")) {
                    if (Catalogue.matches(c, p.path("where").get("currency"), store.now())) list.add(c);
                }
                return Json.obj("currency", list);
            }
            case "partner.config":
                return Json.obj("partner", Json.arr(store.site.get("partner")));
            case "notifications":
                if (p.path("what").has("partner_streams")) return Json.obj("stream_configs", Betting.streams(store));
                return Json.obj("cashout", user == null ? Json.obj() : Betting.cashoutValues(store, user));
            default:
                throw new Fail(1, "1", "Unknown source " + source);
        }
    }

    /** Sends one rid-0 frame per subscription whose snapshot changed. */
    void pushUpdates() {
        for (Iterator<Map.Entry<String, Sub>> it = subs.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Sub> e = it.next();
            JsonNode cur;
            try {
                cur = snapshot(e.getValue().source, e.getValue().params);
            } catch (Fail f) {
                it.remove();
                continue;
            }
            JsonNode d = Json.diff(e.getValue().last, cur);
            e.getValue().last = cur;
            if (d != null) send(Json.obj("code", 0, "rid", 0, "data", Json.obj(e.getKey(), d)));
        }
    }

    /** Signs the user in on this session and hands out fresh tokens. */
    ObjectNode signIn(ObjectNode u) {
        user = u;
        pendingTwoFactor = null;
        authToken = store.token();
        String jwe = "jwe." + store.token();
        store.authTokens.put(authToken, u.get("id").asText());
        store.jweTokens.put(jwe, u.get("id").asText());
        jweToken = jwe;
        u.put("last_login_date", String.valueOf(store.now()));
        return Json.obj("auth_token", authToken, "user_id", u.get("id").asText(), "jwe_token", jwe);
    }

    void signOut() {
        if (authToken != null) store.authTokens.remove(authToken);
        user = null;
        authToken = null;
        jweToken = null;
        pendingTwoFactor = null;
        for (Iterator<Sub> it = subs.values().iterator(); it.hasNext(); ) {
            Sub sub = it.next();
            if (sub.source.equals("user") || (sub.source.equals("notifications") && !sub.params.path("what").has("partner_streams"))) it.remove();
        }
    }
}
