/*
 * Part of the stand-in server (stands in for the sportsbook backend's accounts and wallet): the
 * site, users (passwords kept as salted PBKDF2 hashes), tokens, bets, the money ledger, messages,
 * payment requests, documents and bookings, read from stubs/data at start and kept in memory.
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Holds all server state in memory, loaded from the JSON files in the data folder, with record
 * times set from now() minus each record's hours_ago. Ids come from one counter starting above
 * 500000. Passwords are kept as "pbkdf2$rounds$salt$hash", hashed with SHA-256 over the hex salt
 * text. move() changes a balance and appends a ledger entry, which sum() later totals per
 * operation. TOTP codes use the current 30-second step and the ones just before and after, so a
 * code stays valid for up to about 90 seconds.
 */
final class Store {
    final ObjectNode site;
    final Catalogue catalogue;
    final Map<String, ObjectNode> users = new LinkedHashMap<>();
    final Map<String, String> authTokens = new HashMap<>();
    final Map<String, String> jweTokens = new HashMap<>();
    final List<ObjectNode> bets = new ArrayList<>();
    final List<ObjectNode> ledger = new ArrayList<>();
    final List<ObjectNode> messages = new ArrayList<>();
    final List<ObjectNode> requests = new ArrayList<>();
    final List<ObjectNode> documents = new ArrayList<>();
    final Map<String, ObjectNode> bookings = new LinkedHashMap<>();
    /** Seconds added to the wall clock by tick(n), so a test can move time on. */
    long clockOffset;
    private long nextId = 500000;
    private final SecureRandom random = new SecureRandom();

    Store(File dataDir) {
        site = (ObjectNode) Json.read(new File(dataDir, "site.json"));
        catalogue = new Catalogue(Json.read(new File(dataDir, "catalogue.json")), now());
        catalogue.tick(now(), false);
        for (JsonNode u : Json.read(new File(dataDir, "users.json"))) users.put(u.get("id").asText(), (ObjectNode) u.deepCopy());
        for (JsonNode m : site.path("messages")) {
            ObjectNode msg = (ObjectNode) m.deepCopy();
            msg.put("id", nextId());
            msg.put("date", now() - 3600L * msg.remove("hours_ago").asLong());
            messages.add(msg);
        }
        for (JsonNode r : site.path("payment_requests")) {
            ObjectNode req = (ObjectNode) r.deepCopy();
            req.put("id", nextId());
            req.put("date", now() - 3600L * req.remove("hours_ago").asLong());
            requests.add(req);
        }
        for (JsonNode e : site.path("ledger")) {
            ObjectNode entry = (ObjectNode) e.deepCopy();
            entry.put("id", Long.parseLong(nextId()));
            entry.put("date_time", now() - 3600L * entry.remove("hours_ago").asLong());
            entry.put("bet_id", "");
            entry.put("game", entry.get("_product").asText());
            entry.put("round", "");
            ledger.add(entry);
        }
    }

    long now() {
        return System.currentTimeMillis() / 1000 + clockOffset;
    }

    synchronized String nextId() {
        return String.valueOf(++nextId);
    }

    String token() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        return hex(b);
    }

    // ---------------------------------------------------------------- users

    ObjectNode userByLogin(String login) {
        for (ObjectNode u : users.values()) {
            if (login != null && (login.equalsIgnoreCase(u.path("username").asText()) || login.equalsIgnoreCase(u.path("email").asText())
                    || login.equals(u.path("phone").asText()))) return u;
        }
        return null;
    }

    static boolean checkPassword(ObjectNode user, String password) {
        String[] p = user.path("_password").asText().split("\\$");
        return p.length == 4 && password != null && p[3].equals(pbkdf2(password, p[2], Integer.parseInt(p[1])));
    }

    void setPassword(ObjectNode user, String password) {
        byte[] salt = new byte[8];
        random.nextBytes(salt);
        user.put("_password", "pbkdf2$1000$" + hex(salt) + "$" + pbkdf2(password, hex(salt), 1000));
    }

    static String pbkdf2(String password, String salt, int rounds) {
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt.getBytes("UTF-8"), rounds, 256);
            return hex(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The profile as the app binds it: the visible fields plus the ones computed from other data. */
    ObjectNode profile(ObjectNode user) {
        ObjectNode p = Json.visible(user);
        String id = user.get("id").asText();
        int unread = 0;
        for (ObjectNode m : messages) if (id.equals(m.path("_user").asText()) && m.path("type").asInt() == 0 && m.path("checked").asInt() == 0) unread++;
        p.put("user_id", id);
        p.put("unique_id", id);
        p.put("name", user.path("first_name").asText() + " " + user.path("last_name").asText());
        p.put("currency_id", user.path("currency_name").asText());
        p.put("unread_count", unread);
        p.put("has_free_bets", user.path("_free_bets").size() > 0);
        p.put("is_two_factor_authentication_enabled", user.path("_totp_secret").asText("").length() > 0);
        if (user.path("_excluded_until").asLong(0) > now()) p.put("exclude_date", String.valueOf(user.get("_excluded_until").asLong()));
        return p;
    }

    ObjectNode currency(String name) {
        for (JsonNode c : site.get("currencies")) if (c.get("name").asText().equalsIgnoreCase(name)) return (ObjectNode) c;
        return null;
    }

    // ---------------------------------------------------------------- money

    /** Changes a balance (main unless key names another) and writes the ledger entry. */
    ObjectNode move(ObjectNode user, String key, double amount, int operation, String operationName, String betId) {
        double balance = Json.round2(user.path(key).asDouble() + amount);
        user.put(key, balance);
        ObjectNode entry = Json.obj("id", Long.parseLong(nextId()), "date_time", now(), "amount", String.valueOf(Json.round2(amount)),
                "balance", String.valueOf(balance), "operation", String.valueOf(operation), "operation_name", operationName,
                "bet_id", betId == null ? "" : betId, "game", key.equals("casino_balance") ? "Casino" : "Sport", "round", "");
        entry.put("_user", user.get("id").asText());
        entry.put("_product", key.equals("casino_balance") ? "Casino" : "Sport");
        ledger.add(entry);
        return entry;
    }

    /** Sum of ledger amounts of one user and operation since a time (negated for outgoing). */
    double sum(ObjectNode user, int operation, long since) {
        double s = 0;
        for (ObjectNode e : ledger) {
            if (e.get("_user").asText().equals(user.get("id").asText()) && e.get("operation").asInt() == operation
                    && e.get("date_time").asLong() >= since) s += e.get("amount").asDouble();
        }
        return s;
    }

    List<ObjectNode> betsOf(ObjectNode user) {
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode b : bets) if (b.get("_user").asText().equals(user.get("id").asText())) out.add(b);
        return out;
    }

    ArrayNode userList(List<ObjectNode> all, ObjectNode user) {
        ArrayNode out = Json.arr();
        for (ObjectNode o : all) if (o.path("_user").asText().equals(user.get("id").asText())) out.add(Json.visible(o));
        return out;
    }

    // ---------------------------------------------------------------- helpers

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    static String md5(String s) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** RFC 6238 time-based code (HMAC-SHA1, 30 s steps, 6 digits) of a base32 secret. */
    static String totp(String base32Secret, long unixSeconds) {
        try {
            byte[] key = base32(base32Secret);
            long counter = unixSeconds / 30;
            byte[] msg = new byte[8];
            for (int i = 7; i >= 0; i--, counter >>= 8) msg[i] = (byte) counter;
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key, "HmacSHA1"));
            byte[] h = mac.doFinal(msg);
            int o = h[h.length - 1] & 0xf;
            int bin = ((h[o] & 0x7f) << 24) | ((h[o + 1] & 0xff) << 16) | ((h[o + 2] & 0xff) << 8) | (h[o + 3] & 0xff);
            return String.format("%06d", bin % 1000000);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Accepts the code of the current 30 s step or of the one before or after. */
    static boolean totpMatches(String secret, String code, long now) {
        if (secret == null || secret.isEmpty() || code == null) return false;
        for (int step = -1; step <= 1; step++) if (totp(secret, now + 30L * step).equals(code.trim())) return true;
        return false;
    }

    static byte[] base32(String s) {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
        s = s.replace("=", "").toUpperCase();
        byte[] out = new byte[s.length() * 5 / 8];
        int buffer = 0;
        int bits = 0;
        int n = 0;
        for (char c : s.toCharArray()) {
            buffer = (buffer << 5) | alphabet.indexOf(c);
            bits += 5;
            if (bits >= 8) {
                out[n++] = (byte) (buffer >> (bits - 8));
                bits -= 8;
            }
        }
        return out;
    }

    String newBase32Secret() {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) sb.append(alphabet.charAt(random.nextInt(32)));
        return sb.toString();
    }
}
