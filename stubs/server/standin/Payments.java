/*
 * Part of the stand-in server (stands in for the payment gateway and its payment pages, served over
 * TLS because the app opens it as an HttpsURLConnection): the payment method list, the fields step
 * (signed md5(rcode|uniqueID|sharedKey|command|siteID|currency[|paymentMethod])), the card page the
 * web view posts to, and the completion that credits the deposit and returns to the app's return URL.
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Iterator;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

final class Payments extends Dispatcher {
    private final StandInServer server;
    private final Store store;
    /** The web pages (and video) linked with https:// are the same as on the plain port. */
    private final HttpRoutes pages;

    Payments(StandInServer server) {
        this.server = server;
        this.store = server.store;
        this.pages = new HttpRoutes(server);
    }

    @Override
    public MockResponse dispatch(RecordedRequest r) {
        HttpUrl url = r.getRequestUrl();
        String path = url.encodedPath();
        try {
            if (path.equals("/pay")) {
                JsonNode reply;
                synchronized (store) {
                    reply = gateway(Json.parse(r.getBody().readUtf8()));
                }
                server.pushAll();
                return HttpRoutes.json(reply);
            }
            if (path.startsWith("/pay/page/")) return page(path.substring(10));
            if (path.startsWith("/pay/confirm/")) {
                MockResponse done;
                synchronized (store) {
                    done = complete(path.substring(13), r.getBody().readUtf8().contains("decision=cancel"));
                }
                server.pushAll();
                return done;
            }
            return path.equals("/ws") ? new MockResponse().setResponseCode(404) : pages.dispatch(r);
        } catch (RuntimeException e) {
            return HttpRoutes.json(Json.obj("status", "error", "message", String.valueOf(e)));
        }
    }

    /** A field of the posted entity, whatever case or underscores its name was written with. */
    private static JsonNode field(JsonNode body, String name) {
        for (Iterator<Map.Entry<String, JsonNode>> it = body.fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> e = it.next();
            if (e.getKey().replace("_", "").equalsIgnoreCase(name)) return e.getValue();
        }
        return Json.M.missingNode();
    }

    private JsonNode gateway(JsonNode b) {
        String command = field(b, "command").asText();
        String method = field(b, "paymentMethod").asText("");
        String sign = field(b, "rcode").asText() + "|" + field(b, "uniqueID").asText() + "|"
                + server.config().path("main").path("partnerSharedKey").asText() + "|" + command + "|" + field(b, "siteID").asText()
                + "|" + field(b, "currency").asText() + (command.equals("send_payment_fields") ? "|" + method : "");
        if (!Store.md5(sign).equals(field(b, "hashCode").asText(field(b, "hash").asText()))) return error("Wrong request signature");
        ObjectNode u = store.users.get(field(b, "uniqueID").asText(field(b, "userId").asText()));
        if (u == null) return error("Unknown player");
        boolean deposit = !field(b, "paymentType").asText("deposit").equalsIgnoreCase("withdraw");
        if (command.equals("get_payment_list")) {
            ArrayNode list = Json.arr();
            for (JsonNode m : store.site.path("payment_methods")) {
                if (!m.path(deposit ? "_deposit" : "_withdraw").asBoolean()) continue;
                ObjectNode v = Json.visible((ObjectNode) m);
                v.put("PaymentSystemIconUrl", server.url(m.path("_icon").asText()));
                list.add(v);
            }
            if (list.size() == 0) return error("No payment methods available");
            return Json.obj("status", "ok", "get_payment_list", list);
        }
        if (!command.equals("send_payment_fields")) return error("Unknown command");
        if (!store.authTokens.containsKey(field(b, "passwordHash").asText())) return error("Session expired, please sign in again");
        JsonNode m = null;
        for (JsonNode x : store.site.path("payment_methods")) if (x.path("PaymentSystem_id").asText().equals(method)) m = x;
        if (m == null) return error("Unknown payment method");
        JsonNode form = field(b, "formDate");
        double amount = Json.num(form, "amount", 0);
        if (amount < m.path("min_amount").asDouble(0) || amount > m.path("max_amount").asDouble(Double.MAX_VALUE)) {
            return error("The amount must be between " + m.path("min_amount").asText() + " and " + m.path("max_amount").asText());
        }
        if (!deposit) {
            if (amount > u.path("balance").asDouble()) return error("Insufficient balance");
            Account.withdrawRequest(store, u, amount, m.path("name").asText(), form.path("iban").asText(form.path("card_number").asText("")));
            return Json.obj("status", "finish_status", "message", "Your withdrawal request of " + amount + " " + u.path("currency_name").asText() + " is registered");
        }
        String limit = depositLimitProblem(u, amount);
        if (limit != null) return error(limit);
        ObjectNode req = Json.obj("id", store.nextId(), "amount", amount, "date", store.now(), "payment_system_name", m.path("name").asText(),
                "payment_voucher_info", "", "status", 0, "name", "NEW");
        req.put("_user", u.get("id").asText());
        req.put("_kind", "deposit");
        req.put("_return", field(b, "returnUrl").asText(""));
        store.requests.add(req);
        if (!m.path("_page").asBoolean(false)) {
            finishDeposit(req);
            return Json.obj("status", "finish_status", "message", "Deposit of " + amount + " " + u.path("currency_name").asText() + " completed");
        }
        return Json.obj("status", "ok", "send_payment_fields", Json.obj("PaymentSystem_id", method, "PaymentSystem_name", m.path("name").asText(),
                "FormType", "redirect", "method", "post", "action", server.tlsUrl("pay/page/" + req.get("id").asText()),
                "fields", Json.arr(Json.obj("key", "request_id", "value", req.get("id").asText(), "type", "hidden"),
                        Json.obj("key", "amount", "value", String.valueOf(amount), "type", "hidden")), "message", ""));
    }

    private static JsonNode error(String message) {
        return Json.obj("status", "error", "message", message, "send_payment_fields", Json.obj());
    }

    /** Null when the deposit fits the user's single / daily / weekly / monthly deposit limits. */
    private String depositLimitProblem(ObjectNode u, double amount) {
        ObjectNode l = Account.limits(u);
        if (l.path("single").asDouble(0) > 0 && amount > l.get("single").asDouble()) return "The amount is above your deposit limit";
        String[] keys = {"daily", "weekly", "monthly"};
        for (String k : keys) {
            double max = l.path(k).asDouble(0);
            if (max > 0 && store.sum(u, Account.DEPOSIT, Account.periodStart(k, store.now())) + amount > max) return "Your " + k + " deposit limit is reached";
        }
        return null;
    }

    private ObjectNode request(String id) {
        for (ObjectNode r : store.requests) if (r.get("id").asText().equals(id) && r.path("_kind").asText().equals("deposit")) return r;
        return null;
    }

    private MockResponse page(String id) {
        ObjectNode req;
        synchronized (store) {
            req = request(id);
        }
        if (req == null) return HttpRoutes.html("Payment", "<p>Unknown payment request.</p>").setResponseCode(404);
        // The posted card number is never read: the prefilled field is ignored and only the
        // decision button's value decides the outcome. A real payment page has the card authorised
        // before the deposit is credited.
        return HttpRoutes.html("Card payment", "<p>Amount: " + req.get("amount").asText() + "</p>"
                + "<form method=\"post\" action=\"/pay/confirm/" + id + "\"><input name=\"card_number\" value=\"4111111111111111\">"
                + "<button name=\"decision\" value=\"pay\">Pay</button><button name=\"decision\" value=\"cancel\">Cancel</button></form>");
    }

    /** The card page's button: pays (credits the balance) or cancels, then returns to the app's return URL. */
    private MockResponse complete(String id, boolean cancel) {
        ObjectNode req = request(id);
        if (req == null || req.get("status").asInt() != 0) return HttpRoutes.html("Payment", "<p>This payment is already closed.</p>");
        if (cancel) {
            req.put("status", -1);
            req.put("name", "CANCELLED");
        } else {
            finishDeposit(req);
        }
        String back = req.path("_return").asText("");
        if (back.isEmpty()) return HttpRoutes.html("Payment", cancel ? "<p>Cancelled.</p>" : "<p>Paid.</p>");
        return new MockResponse().setResponseCode(302).setHeader("Location", back + (back.contains("?") ? "&" : "?") + "status=" + (cancel ? "cancelled" : "ok"));
    }

    private void finishDeposit(ObjectNode req) {
        ObjectNode u = store.users.get(req.get("_user").asText());
        double amount = req.get("amount").asDouble();
        req.put("status", 3);
        req.put("name", "PAID");
        store.move(u, "balance", amount, Account.DEPOSIT, "Deposit " + req.get("payment_system_name").asText(), null);
        Account.depositBonus(store, u, amount);
    }
}
