/*
 * Part of the stand-in server (stands in for the sportsbook backend's account service): sign-in
 * (password, token restore, two-factor codes), registration and activation, profile and password
 * changes, messages, limits and responsible gaming, bonuses, documents and the wallet commands.
 * Mail and SMS the backend would send land in the server's outbox (StandInServer.outbox()).
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.time.DayOfWeek;
import java.util.Iterator;
import java.util.Map;

final class Account {
    /** Ledger operation codes (the "type" filter of balance_history). */
    static final int BET = 0, WIN = 1, RETURN = 2, DEPOSIT = 3, WITHDRAW = 12, CASHOUT = 5, TRANSFER = 6, BONUS = 7;
    /** Names of the document types of upload_image, by type id (1-based). */
    private static final String[] DOCUMENT_TYPES = {"Bank slip", "Document", "Passport or ID card", "Driving licence", "IBAN", "Social card", "Other"};

    private Account() {
    }

    /** Answers an account command, or null when the command is not one of these. */
    static JsonNode handle(Session s, String command, JsonNode p) {
        Store st = s.store;
        switch (command) {
            case "login": return login(s, p);
            case "login_encrypted": return restore(s, st.jweTokens.get(p.path("jwe_token").asText()), p);
            case "restore_login": {
                String id = st.authTokens.get(p.path("auth_token").asText());
                return restore(s, id != null && id.equals(p.path("user_id").asText()) ? id : null, p);
            }
            case "logout":
                if (s.jweToken != null) st.jweTokens.remove(s.jweToken);
                s.signOut();
                return ok();
            case "register_user": return register(s, p.path("user_info"));
            case "verify_user": {
                for (ObjectNode u : st.users.values()) {
                    if (u.path("_activation_code").asText("-").equals(p.path("verification_code").asText())) {
                        u.remove("_activation_code");
                        u.put("is_verified", true);
                        return Json.obj("result", "0");
                    }
                }
                throw Session.refuse(1023, "Wrong activation code");
            }
            case "get_user": {
                ObjectNode profile = st.profile(s.requireUser());
                ObjectNode out = profile.deepCopy();
                out.set("data", Json.obj("profile", Json.arr(profile)));
                return out;
            }
            case "update_user": return updateUser(s, p.path("user_info"));
            case "update_client_gdpr_terms": {
                ObjectNode u = s.requireUser();
                copyFlags(p, u);
                u.put("is_gdpr_passed", true);
                return ok();
            }
            case "update_user_password": return changePassword(s, p);
            case "send_sms_to_phone_number": {
                String code = String.valueOf(1000 + Math.abs(st.token().hashCode()) % 9000);
                String phone = p.path("phone_number").asText();
                ObjectNode u = s.user != null ? s.user : st.userByLogin(phone);
                s.server.outbox("sms", phone, "Your code is " + code);
                if (u != null) u.put("_sms_code", code);
                s.server.smsCodes.put(phone, code);
                return ok();
            }
            case "forgot_password": {
                ObjectNode u = st.userByLogin(p.path("email").asText(p.path("username").asText()));
                if (u == null || !u.path("email").asText().equalsIgnoreCase(p.path("email").asText())) {
                    throw Session.refuse(1008, "No account with this e-mail");
                }
                String pw = "Tmp" + st.token().substring(0, 8);
                st.setPassword(u, pw);
                s.server.outbox("mail", u.get("email").asText(), "Your new password is " + pw);
                return Json.obj("result", "0");
            }
            case "reset_password_via_sms": {
                ObjectNode u = st.userByLogin(p.path("key").asText());
                if (u == null) throw Session.refuse(1008, "No account with this phone number");
                String pw = "Tmp" + st.token().substring(0, 8);
                st.setPassword(u, pw);
                s.server.outbox("sms", u.get("phone").asText(), "Your new password is " + pw);
                return Json.obj("result", "0");
            }
            case "get_balance": {
                ObjectNode u = s.requireUser();
                boolean casino = p.path("product").asText().equalsIgnoreCase("Casino");
                return Json.obj("balance", u.path(casino ? "casino_balance" : "balance").asDouble(), "bonus_balance",
                        u.path("bonus_balance").asDouble(), "coin_balance", 0, "virtual_balance", 0,
                        "currency_id", u.path("currency_name").asText(), "points_balance", u.path("points_balance").asDouble());
            }
            case "balance_history": return history(s, p);
            case "transfer": {
                ObjectNode u = s.requireUser();
                double amount = Json.num(p, "amount", 0);
                String from = p.path("from_product").asText().toLowerCase().contains("casino") ? "casino_balance" : "balance";
                String to = p.path("to_product").asText().toLowerCase().contains("casino") ? "casino_balance" : "balance";
                if (from.equals(to) || amount <= 0) throw Session.refuse(1, "Wrong transfer");
                if (u.path(from).asDouble() < amount) throw Session.refuse(2005, "Insufficient balance");
                st.move(u, from, -amount, TRANSFER, "Transfer out", null);
                st.move(u, to, amount, TRANSFER, "Transfer in", null);
                return Json.obj("result", "0");
            }
            case "user_limits": {
                ObjectNode l = limits(s.requireUser());
                return Json.obj("details", Json.obj("max_single_deposit", l.path("single").asText(""), "max_day_deposit", l.path("daily").asText(""),
                        "max_week_deposit", l.path("weekly").asText(""), "max_month_deposit", l.path("monthly").asText("")));
            }
            case "set_user_limits": return setUserLimits(s, p);
            case "set_client_self_exclusion": {
                ObjectNode u = s.requireUser();
                if (p.has("password") && !Store.checkPassword(u, p.get("password").asText())) throw Session.refuse(1005, "Wrong password");
                exclude(st, u, p);
                return ok();
            }
            case "casino_auth":
                s.requireUser();
                return Json.obj("token", st.token());
            case "user_messages": {
                ObjectNode u = s.requireUser();
                ArrayNode list = Json.arr();
                int type = p.path("where").path("type").asInt(0);
                for (int i = st.messages.size() - 1; i >= 0; i--) {
                    ObjectNode m = st.messages.get(i);
                    if (m.path("_user").asText().equals(u.get("id").asText()) && m.path("type").asInt() == type) {
                        ObjectNode v = Json.visible(m);
                        v.put("date", m.get("date").asText());
                        v.put("checked", m.path("checked").asText("0"));
                        list.add(v);
                    }
                }
                return Json.obj("messages", list);
            }
            case "read_user_message": {
                ObjectNode u = s.requireUser();
                for (ObjectNode m : st.messages) {
                    if (m.get("id").asText().equals(p.path("message_id").asText()) && m.path("_user").asText().equals(u.get("id").asText())) {
                        m.put("checked", 1);
                        return Json.obj("result", "0");
                    }
                }
                throw Session.refuse(1, "No such message");
            }
            case "add_user_message": {
                ObjectNode u = s.requireUser();
                String subject = p.path("subject").asText().trim();
                if (subject.isEmpty() || p.path("body").asText().trim().isEmpty()) throw Session.refuse(1, "Subject and text are required");
                String thread = st.nextId();
                addMessage(st, u, 1, subject, p.path("body").asText(), thread, 1);
                addMessage(st, u, 0, "Re: " + subject, "Thank you, " + u.path("first_name").asText()
                        + ". Support has received your message and will answer soon.", thread, 0);
                return Json.obj("result", "0");
            }
            case "verify_user_phone": {
                String code = s.server.smsCodes.get(p.path("username").asText());
                if (code == null || !code.equals(p.path("code").asText())) throw Session.refuse(1, "Wrong code");
                return Json.obj("result", "0");
            }
            case "reverify_user_phone":
                return handle(s, "send_sms_to_phone_number", Json.obj("action_type", 1, "phone_number", p.path("username").asText()));
            case "update_user_active_time":
                s.requireUser().put("active_time_in_casino", p.path("active_time").asInt());
                return Json.obj("result", "0");
            case "terms_and_conditions_version_acceptance": {
                ObjectNode u = s.requireUser();
                u.put("terms_and_conditions_version", Json.num(p, "version", 0));
                u.put("terms_and_conditions_acceptance_date", String.valueOf(st.now()));
                return ok();
            }
            case "accept_terms_conditions":
                s.requireUser().put("_deposit_terms_accepted", true);
                return ok();
            case "check_client_for_deposit": {
                ObjectNode u = s.requireUser();
                boolean first = st.sum(u, DEPOSIT, 0) == 0 && !u.path("_deposit_terms_accepted").asBoolean();
                return Json.obj("details", Json.obj("StepId", first ? 21 : 0, "State", first ? 5 : 0));
            }
            case "payment_services": {
                ObjectNode u = s.requireUser();
                ObjectNode out = Json.obj("status", u.path("_payment_status").asText("Identified"));
                if (out.get("status").asText().equals("UnknownCustomer")) out.put("redirect", s.server.url("pages/identify?user=" + u.get("id").asText()));
                return out;
            }
            case "verify_user_age":
                s.requireUser().remove("active_step");
                return ok();
            case "enable_two_factor_authentication": {
                ObjectNode u = s.requireUser();
                String secret = st.newBase32Secret();
                u.put("_totp_pending", secret);
                return Json.obj("result", 0, "details", Json.obj("QRCodeOrigin", otpauth(st, u, secret)));
            }
            case "apply_two_factor_authentication_code": return applyTwoFactor(s, p);
            case "verify_client_address": {
                ObjectNode u = s.requireUser();
                if (!u.path("_address_code").asText("-").equals(p.path("secret_code").asText())) throw Session.refuse(1, "Wrong code");
                u.put("_address_verified", true);
                return Json.obj("result", "0");
            }
            case "get_bonus_details": return Json.obj("bonuses", bonuses(s));
            case "claim_bonus": return claimBonus(s, p.path("bonus_id").asText());
            case "cancel_bonus": {
                ObjectNode u = s.requireUser();
                ObjectNode state = bonusStates(u);
                String id = p.path("bonus_id").asText();
                if (!state.has(id)) throw Session.refuse(1, "Bonus not active");
                state.remove(id);
                double bonus = u.path("bonus_balance").asDouble();
                if (bonus > 0) st.move(u, "bonus_balance", -bonus, BONUS, "Bonus cancelled", null);
                removeFreeBets(u, id);
                return ok();
            }
            case "apply_promo_codes": {
                ObjectNode u = s.requireUser();
                String bonusId = st.site.path("promo_codes").path(p.path("code").asText().trim().toUpperCase()).asText("");
                if (bonusId.isEmpty()) throw Session.refuse(1, "Invalid promo code");
                ObjectNode offered = u.has("_offered_bonuses") ? (ObjectNode) u.get("_offered_bonuses") : u.putObject("_offered_bonuses");
                offered.put(bonusId, true);
                return ok();
            }
            case "get_images": {
                ArrayNode list = Json.arr();
                for (ObjectNode d : st.documents) {
                    if (d.path("_user").asText().equals(s.requireUser().get("id").asText()) && d.has("imageType")) list.add(Json.visible(d));
                }
                return Json.obj("data", list);
            }
            case "upload_image": {
                ObjectNode u = s.requireUser();
                String data = p.path("image_data").asText();
                if (!isDocument(data)) throw Session.refuse(1, "Invalid document type");
                int type = p.path("image_type").asInt();
                if (type < 1 || type > DOCUMENT_TYPES.length) throw Session.refuse(1, "Unknown document type");
                ObjectNode doc = Json.obj("id", Long.parseLong(st.nextId()), "name", p.path("name").asText(), "imageType", DOCUMENT_TYPES[type - 1],
                        "typeId", p.path("image_type").asInt(), "status", 0, "statusName", "Pending", "createdDate", String.valueOf(st.now()),
                        "imageData", data);
                doc.put("_user", u.get("id").asText());
                st.documents.add(doc);
                return ok();
            }
            case "add_or_upload_legigame_client_docs": {
                ObjectNode u = s.requireUser();
                for (Iterator<Map.Entry<String, JsonNode>> it = p.fields(); it.hasNext(); ) {
                    Map.Entry<String, JsonNode> e = it.next();
                    if (!e.getKey().matches("id_doc|address_doc|bank_doc")) throw Session.refuse(1, "Unknown document kind");
                    if (fileType(e.getValue().path("image_data").asText()) == null) throw Session.refuse(1, "Invalid document type");
                }
                for (Iterator<Map.Entry<String, JsonNode>> it = p.fields(); it.hasNext(); ) {
                    Map.Entry<String, JsonNode> e = it.next();
                    ObjectNode doc = Json.obj("id", st.nextId(), "kind", e.getKey(), "name", e.getValue().path("name").asText(),
                            "image_data", e.getValue().path("image_data").asText(), "created", String.valueOf(st.now()));
                    doc.put("_user", u.get("id").asText());
                    st.documents.add(doc);
                }
                return ok();
            }
            case "get_client_legigame_uploaded_images": {
                ObjectNode u = s.requireUser();
                ObjectNode details = Json.obj();
                String[][] kinds = {{"IdDoc", "id_doc", "1"}, {"AddressDoc", "address_doc", "2"}, {"BankDoc", "bank_doc", "3"}};
                for (String[] k : kinds) {
                    ObjectNode item = Json.obj("Id", 0, "Name", "", "TypeId", Integer.parseInt(k[2]), "Status", 0, "StatusName", "Not uploaded");
                    for (ObjectNode d : st.documents) {
                        if (d.path("_user").asText().equals(u.get("id").asText()) && d.path("kind").asText().equals(k[1])) {
                            item = Json.obj("Id", Integer.parseInt(d.get("id").asText()), "Name", d.get("name").asText(), "TypeId",
                                    Integer.parseInt(k[2]), "CreatedDate", d.get("created").asText(), "ImageData", d.get("image_data").asText(),
                                    "Status", 0, "StatusName", "Not checked", "VerificationState", 7);
                        }
                    }
                    details.set(k[0], item);
                }
                return Json.obj("details", details);
            }
            case "get_client_balance_limit":
                return Json.obj("details", Json.obj("Limit", limits(s.requireUser()).path("balance").asDouble(0)));
            case "set_balance_limit": return setLimit(s.requireUser(), "balance", Json.num(p, "limit", 0));
            case "get_client_sport_bet_limit": {
                ObjectNode u = s.requireUser();
                ObjectNode l = limits(u);
                ObjectNode d = Json.obj();
                String[][] keys = {{"Single", "bet_single"}, {"Daily", "bet_daily"}, {"Weekly", "bet_weekly"}, {"Monthly", "bet_monthly"}};
                for (String[] k : keys) {
                    if (!l.has(k[1])) { // no limit set: null, as the app expects
                        d.putNull("SportMax" + k[0] + "Bet");
                        d.putNull("SportMaxRemaining" + k[0] + "Bet");
                        continue;
                    }
                    d.put("SportMax" + k[0] + "Bet", l.path(k[1]).asInt(0));
                    d.put("SportMaxRemaining" + k[0] + "Bet", remaining(st, u, k[1]));
                }
                return Json.obj("result", 0, "details", d);
            }
            case "set_client_sport_bet_limit": {
                ObjectNode u = s.requireUser();
                String[][] keys = {{"sport_max_single_bet", "bet_single"}, {"sport_max_daily_bet", "bet_daily"},
                        {"sport_max_weekly_bet", "bet_weekly"}, {"sport_max_monthly_bet", "bet_monthly"}};
                for (String[] k : keys) if (p.has(k[0])) setLimit(u, k[1], Json.num(p, k[0], 0));
                return Json.obj("result", 0);
            }
            case "get_sport_loss_limit": {
                ObjectNode u = s.requireUser();
                ObjectNode l = limits(u);
                ObjectNode d = Json.obj();
                String[][] keys = {{"Daily", "loss_daily"}, {"Weekly", "loss_weekly"}, {"Monthly", "loss_monthly"}};
                for (String[] k : keys) {
                    if (!l.has(k[1])) {
                        d.putNull(k[0] + "Loss");
                        d.putNull("Remaining" + k[0] + "Loss");
                        continue;
                    }
                    d.put(k[0] + "Loss", l.path(k[1]).asInt(0));
                    d.put("Remaining" + k[0] + "Loss", remaining(st, u, k[1]));
                }
                return Json.obj("result", 0, "details", d);
            }
            case "set_sport_loss_limit": {
                ObjectNode u = s.requireUser();
                String[][] keys = {{"daily_loss", "loss_daily"}, {"weekly_loss", "loss_weekly"}, {"monthly_loss", "loss_monthly"}};
                for (String[] k : keys) if (p.has(k[0])) setLimit(u, k[1], Json.num(p, k[0], 0));
                return Json.obj("result", 0);
            }
            case "withdraw": {
                ObjectNode u = s.requireUser();
                double amount = Json.num(p, "amount", 0);
                ObjectNode shop = null;
                for (JsonNode city : st.site.path("bet_shops").path("cities")) {
                    for (JsonNode b : city.path("betshops")) if (b.path("id").asText().equals(p.path("payee").path("office_id").asText())) shop = (ObjectNode) b;
                }
                if (shop == null) throw Session.refuse(1, "Unknown bet shop");
                withdrawRequest(st, u, amount, "Cash at " + shop.path("address").asText(), shop.path("address").asText());
                return Json.obj("result", "OK");
            }
            case "get_withdrawals": return requestList(st, s.requireUser(), "withdraw", "withdrawal_requests");
            case "get_deposits": return requestList(st, s.requireUser(), "deposit", "deposits_requests");
            case "withdraw_cancel": {
                ObjectNode u = s.requireUser();
                for (ObjectNode r : st.requests) {
                    if (r.get("id").asText().equals(p.path("id").asText()) && r.path("_user").asText().equals(u.get("id").asText())
                            && r.path("_kind").asText().equals("withdraw") && (r.get("status").asInt() == 0 || r.get("status").asInt() == 2)) {
                        r.put("status", -1);
                        r.put("name", "CANCELLED");
                        st.move(u, "balance", r.get("amount").asDouble(), WITHDRAW, "Withdrawal cancelled", null);
                        return Json.obj("result", "0");
                    }
                }
                throw Session.refuse(1, "This request cannot be cancelled");
            }
            case "get_client_withdrawable_balance": {
                ObjectNode u = s.requireUser();
                return Json.obj("details", Json.obj("Limit", String.valueOf(Json.round2(u.path("balance").asDouble()))));
            }
            case "get_client_bank_info": {
                ObjectNode u = s.requireUser();
                return Json.obj("details", Json.obj("BankName", u.path("bank_name").asText(""), "IBAN", u.path("iban").asText(""),
                        "SwiftCode", u.path("swift_code").asText("")));
            }
            case "get_buddy_list": {
                ObjectNode u = s.requireUser();
                ArrayNode list = Json.arr();
                for (JsonNode id : u.path("_buddies")) {
                    ObjectNode b = st.users.get(id.asText());
                    if (b != null) list.add(Json.obj("ClientId", Integer.parseInt(id.asText()), "BuddyLogin", b.get("username").asText()));
                }
                return Json.obj("result", "0", "details", list);
            }
            case "buddy_to_buddy_transfer": {
                ObjectNode u = s.requireUser();
                ObjectNode to = st.userByLogin(p.path("to_user").asText());
                double amount = Json.num(p, "amount", 0);
                if (to == null || to == u) throw Session.refuse(1, "Unknown player");
                if (amount <= 0 || amount > u.path("balance").asDouble()) throw Session.refuse(2005, "Insufficient balance");
                st.move(u, "balance", -amount, TRANSFER, "Transfer to " + to.get("username").asText(), null);
                st.move(to, "balance", amount, TRANSFER, "Transfer from " + u.get("username").asText(), null);
                ArrayNode buddies = u.has("_buddies") ? (ArrayNode) u.get("_buddies") : u.putArray("_buddies");
                if (!buddies.toString().contains("\"" + to.get("id").asText() + "\"")) buddies.add(to.get("id").asText());
                return Json.obj("result", "0");
            }
            case "get_client_net_deposit_withdraw_history": {
                ObjectNode u = s.requireUser();
                JsonNode w = p.has("where") ? p.get("where") : p;
                ArrayNode rows = Json.arr();
                double in = 0;
                double out = 0;
                for (ObjectNode e : st.ledger) {
                    int op = e.get("operation").asInt();
                    if (!e.get("_user").asText().equals(u.get("id").asText()) || (op != DEPOSIT && op != WITHDRAW) || !inRange(e, w)) continue;
                    double a = e.get("amount").asDouble();
                    in += a > 0 ? a : 0;
                    out += a < 0 ? -a : 0;
                    rows.add(Json.obj("DocumentId", e.get("id").asText(), "Created", e.get("date_time").asLong() * 1000,
                            a > 0 ? "InAmount" : "OutAmount", Math.abs(a), "PaymentSystemName", e.get("operation_name").asText()));
                }
                return Json.obj("details", Json.obj("Totals", Json.obj("InAmount", Json.round2(in), "OutAmount", Json.round2(out),
                        "NetDeposit", Json.round2(in - out)), "Objects", rows));
            }
            case "get_casino_pl_history": {
                ObjectNode u = s.requireUser();
                JsonNode w = p.has("where") ? p.get("where") : p;
                ArrayNode rows = Json.arr();
                double win = 0;
                double bet = 0;
                for (ObjectNode e : st.ledger) {
                    int op = e.get("operation").asInt();
                    if (!e.get("_user").asText().equals(u.get("id").asText()) || !e.get("_product").asText().equals("Casino") || (op != BET && op != WIN) || !inRange(e, w)) continue;
                    double a = e.get("amount").asDouble();
                    win += a > 0 ? a : 0;
                    bet += a < 0 ? -a : 0;
                    rows.add(Json.obj("DocumentId", e.get("id").asLong(), "Created", e.get("date_time").asText(),
                            "DocuementType", e.get("operation").asText(), "DocumentName", e.get("operation_name").asText(),
                            "GameName", "Casino", "Amount", a));
                }
                return Json.obj("details", Json.obj("TotalWin", Json.round2(win), "TotalBet", Json.round2(bet), "Rows", rows));
            }
            case "get_bet_shops":
                return Json.obj("result", st.site.path("bet_shops"));
            case "store_fcm_token":
                s.requireUser().put("_fcm_token", p.path("fcm_token").asText());
                return ok();
            case "get_enabled_video_providers":
                return Json.obj("providers", Json.arr(1, 3, 5, 25));
            default:
                return null;
        }
    }

    static ObjectNode ok() {
        return Json.obj("result", 0);
    }

    // ---------------------------------------------------------------- sign-in

    /** Whether a data URI holds a PNG, JPEG or PDF file: its declared type and the file's own first bytes agree. */
    private static boolean isDocument(String dataUri) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?s)data:(image/png|image/jpe?g|application/pdf);base64,(.+)").matcher(dataUri);
        return m.matches() && m.group(1).replace("jpg", "jpeg").equals(fileType(m.group(2)));
    }

    /** The type of the file in base64 data by its first bytes: image/png, image/jpeg, application/pdf, or null. */
    private static String fileType(String base64) {
        byte[] b;
        try {
            b = java.util.Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return null;
        }
        String head = new String(b, 0, Math.min(b.length, 4), java.nio.charset.StandardCharsets.ISO_8859_1);
        return head.equals("\u0089PNG") ? "image/png" : head.startsWith("\u00ff\u00d8") ? "image/jpeg" : head.equals("%PDF") ? "application/pdf" : null;
    }

    private static JsonNode login(Session s, JsonNode p) {
        Store st = s.store;
        ObjectNode u = st.userByLogin(p.path("username").asText());
        long now = st.now();
        if (u != null && u.path("_locked_until").asLong(0) > now) {
            long minutes = (u.get("_locked_until").asLong() - now + 59) / 60;
            Session.Fail f = new Session.Fail(12, "2550", "Login frozen");
            ((ObjectNode) f.data.get("details")).set("ErrorData", Json.obj("TimeToWait", minutes));
            throw f;
        }
        if (u == null || !Store.checkPassword(u, p.path("password").asText())
                || (p.has("birth_date") && !p.get("birth_date").asText().equals(u.path("birth_date").asText()))) {
            if (u != null) {
                int failed = u.path("_failed_logins").asInt(0) + 1;
                u.put("_failed_logins", failed);
                if (failed >= 5) {
                    u.put("_failed_logins", 0);
                    u.put("_locked_until", now + 300);
                }
            }
            throw new Session.Fail(12, "1002", "Wrong user name or password");
        }
        u.put("_failed_logins", 0);
        checkExcluded(st, u);
        if (u.has("_activation_code") && activationBeforeSignIn(s)) throw new Session.Fail(12, "2413", "The account is not activated yet");
        ObjectNode tokens = s.signIn(u);
        if (u.path("_totp_secret").asText("").length() > 0) {
            st.authTokens.remove(tokens.get("auth_token").asText());
            st.jweTokens.remove(tokens.get("jwe_token").asText());
            s.user = null;
            s.pendingTwoFactor = u;
            u.set("_pending_tokens", tokens);
            tokens = tokens.deepCopy();
            tokens.put("authentication_status", 4);
        } else if (u.path("_two_factor_required").asBoolean(false)) {
            // The site asks this user to set up two-factor before signing in: a new key comes with the reply.
            st.authTokens.remove(tokens.get("auth_token").asText());
            st.jweTokens.remove(tokens.get("jwe_token").asText());
            s.user = null;
            s.pendingTwoFactor = u;
            u.set("_pending_tokens", tokens);
            u.put("_totp_pending", st.newBase32Secret());
            tokens = tokens.deepCopy();
            tokens.put("qr_code_origin", otpauth(st, u, u.get("_totp_pending").asText()));
        }
        return tokens;
    }

    private static JsonNode restore(Session s, String userId, JsonNode p) {
        ObjectNode u = userId == null ? null : s.store.users.get(userId);
        if (u == null || (p.has("birth_date") && !p.get("birth_date").asText().equals(u.path("birth_date").asText()))) {
            throw new Session.Fail(12, "1002", "Session expired, please sign in");
        }
        checkExcluded(s.store, u);
        ObjectNode tokens = s.signIn(u);
        s.store.jweTokens.remove(tokens.get("jwe_token").asText());
        tokens.put("jwe_token", p.path("jwe_token").asText(tokens.get("jwe_token").asText()));
        s.store.jweTokens.put(tokens.get("jwe_token").asText(), userId);
        s.jweToken = tokens.get("jwe_token").asText();
        return tokens;
    }

    /** Whether the partner (the site id of the served config) lets an account sign in only after it is activated. */
    private static boolean activationBeforeSignIn(Session s) {
        int site = s.server.config().path("main").path("siteId").asInt();
        for (JsonNode id : s.store.site.path("activation_before_sign_in_site_ids")) if (id.asInt() == site) return true;
        return false;
    }

    private static void checkExcluded(Store st, ObjectNode u) {
        if (u.path("_excluded_until").asLong(0) > st.now()) throw new Session.Fail(12, "2008", "This account is self-excluded");
    }

    /** The authenticator link for a key, as an authenticator app reads it from the QR code. */
    private static String otpauth(Store st, ObjectNode u, String secret) {
        String issuer = st.site.path("name").asText("Standin").replace(" ", "");
        return "otpauth://totp/" + issuer + ":" + u.get("username").asText() + "?secret=" + secret + "&issuer=" + issuer;
    }

    private static JsonNode applyTwoFactor(Session s, JsonNode p) {
        Store st = s.store;
        String code = p.path("code").asText();
        ObjectNode details = Json.obj("AuthenticationStatus", 0);
        if (s.pendingTwoFactor != null) {
            ObjectNode u = s.pendingTwoFactor;
            String secret = u.has("_totp_secret") ? u.get("_totp_secret").asText() : u.path("_totp_pending").asText();
            if (!Store.totpMatches(secret, code, st.now())) throw Session.refuse(1020, "Wrong verification code");
            u.put("_totp_secret", secret);
            u.remove("_totp_pending");
            JsonNode tokens = u.remove("_pending_tokens");
            s.user = u;
            s.pendingTwoFactor = null;
            s.authToken = tokens.get("auth_token").asText();
            st.authTokens.put(s.authToken, u.get("id").asText());
            st.jweTokens.put(tokens.get("jwe_token").asText(), u.get("id").asText());
            s.jweToken = tokens.get("jwe_token").asText();
        } else {
            ObjectNode u = s.requireUser();
            String secret = u.path("_totp_pending").asText(u.path("_totp_secret").asText(""));
            if (!Store.totpMatches(secret, code, st.now())) throw Session.refuse(1020, "Wrong verification code");
            u.put("_totp_secret", secret);
            u.remove("_totp_pending");
        }
        if (p.path("is_device_trusted").asBoolean(false)) {
            ObjectNode trusted = s.user.has("_trusted_devices") ? (ObjectNode) s.user.get("_trusted_devices") : s.user.putObject("_trusted_devices");
            trusted.put(p.path("device_fingerprint").asText(), st.now() + 86400L * p.path("trust_period").asInt(1));
        }
        return Json.obj("result", "0", "details", details);
    }

    // ---------------------------------------------------------------- registration and profile

    private static JsonNode register(Session s, JsonNode info) {
        Store st = s.store;
        JsonNode regConfig = s.server.config().path("main").path("registrationConfig");
        String email = info.path("email").asText("").trim();
        String username = info.path("username").asText("").trim();
        if (username.isEmpty() || info.path("ignore_username").asText().equals("1")) username = email.isEmpty() ? info.path("phone").asText("") : email;
        String password = info.path("password").asText("");
        if (username.isEmpty() || username.contains(" ")) throw Session.refuse(1118, "Invalid user name");
        if (st.userByLogin(username) != null || (!email.isEmpty() && st.userByLogin(email) != null)) {
            throw Session.refuse(1118, "User name or e-mail already registered");
        }
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw Session.refuse(1119, "Invalid e-mail address");
        int minLength = st.site.path("partner").path("user_password_min_length").asInt(6);
        String pattern = regConfig.path("passwordPattern").asText("");
        if (password.length() < minLength || (!pattern.isEmpty() && !password.matches(pattern))) {
            throw Session.refuse(1120, "Password must have at least " + minLength + " characters");
        }
        String birth = info.path("birth_date").asText("");
        if (!birth.isEmpty()) {
            try {
                if (LocalDate.parse(birth).plusYears(regConfig.path("minimumAllowedAge").asInt(18)).isAfter(LocalDate.now(ZoneOffset.UTC))) {
                    throw Session.refuse(1121, "You are too young to register");
                }
            } catch (java.time.format.DateTimeParseException e) {
                throw Session.refuse(1122, "Invalid birth date");
            }
        }
        if (info.has("sms_code") && !info.get("sms_code").asText().equals(s.server.smsCodes.remove(info.path("phone").asText()))) {
            throw Session.refuse(1020, "Wrong SMS code");
        }
        String currency = info.path("currency_name").asText("");
        if (st.currency(currency) == null) currency = regConfig.path("defaultCurrency").asText("USD");
        ObjectNode u = Json.obj("id", st.nextId(), "username", username, "email", email, "currency_name", currency,
                "balance", st.site.path("registration_balance").asDouble(0), "bonus_balance", 0.0, "casino_balance", 0.0,
                "frozen_balance", 0.0, "is_verified", false, "is_gdpr_passed", info.has("subscribe_to_email"),
                "terms_and_conditions_version", 1.0, "session_duration", 0, "active_time_in_casino", 0, "status", 0,
                "reg_date", String.valueOf(st.now()));
        String[] copy = {"first_name", "last_name", "middle_name", "gender", "city", "birth_date", "address", "country_code", "phone",
                "doc_number", "zip_code", "iban", "swift_code", "birth_city", "birth_region", "security_question", "province"};
        for (String k : copy) if (info.hasNonNull(k) && !info.get(k).asText().isEmpty()) u.put(k, info.get(k).asText());
        if (info.has("aditional_address")) u.put("additional_address", info.get("aditional_address").asText());
        if (info.has("security_answer")) u.put("_security_answer", info.get("security_answer").asText());
        copyFlags(info, u);
        st.setPassword(u, password);
        String code = String.valueOf(100000 + Math.abs(st.token().hashCode()) % 900000);
        u.put("_activation_code", code);
        String promo = st.site.path("promo_codes").path(info.path("promo_code").asText("").trim().toUpperCase()).asText("");
        if (!promo.isEmpty()) u.putObject("_offered_bonuses").put(promo, true);
        st.users.put(u.get("id").asText(), u);
        if (!email.isEmpty()) s.server.outbox("mail", email, "Welcome " + username + ". Your activation code is " + code);
        String jwe = "jwe." + st.token();
        st.jweTokens.put(jwe, u.get("id").asText());
        return Json.obj("result", "OK", "details", Json.obj("uid", u.get("id").asText(), "jwe_token", jwe));
    }

    private static void copyFlags(JsonNode from, ObjectNode u) {
        String[] flags = {"subscribe_to_internal_message", "subscribe_to_push_notification", "subscribe_to_phone_call", "subscribe_to_email", "subscribe_to_sms"};
        for (String f : flags) if (from.has(f)) u.put(f, Json.bool(from, f, false));
    }

    private static JsonNode updateUser(Session s, JsonNode info) {
        ObjectNode u = s.requireUser();
        if (info.has("password") && !Store.checkPassword(u, info.get("password").asText())) throw Session.refuse(1005, "Wrong password");
        String iban = info.path("iban").asText("");
        if (!iban.isEmpty() && !iban.replace(" ", "").matches("[A-Za-z]{2}[0-9]{2}[A-Za-z0-9]{11,30}")) {
            return Json.obj("result", "-2553", "result_text", "Invalid IBAN", "details", Json.obj());
        }
        String email = info.path("email").asText("");
        ObjectNode other = email.isEmpty() ? null : s.store.userByLogin(email);
        if (other != null && other != u) throw Session.refuse(1118, "E-mail already registered");
        for (Iterator<Map.Entry<String, JsonNode>> it = info.fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> e = it.next();
            if (e.getKey().equals("password")) continue;
            if (e.getKey().equals("is_two_factor_authentication_enabled")) {
                if (!e.getValue().asBoolean()) u.remove("_totp_secret");
            } else if (e.getKey().startsWith("subscribe_to_")) {
                u.put(e.getKey(), e.getValue().asBoolean());
            } else if (!e.getValue().asText().isEmpty()) {
                u.put(e.getKey(), e.getValue().asText());
            }
        }
        return Json.obj("result", 0);
    }

    private static JsonNode changePassword(Session s, JsonNode p) {
        ObjectNode u = s.requireUser();
        if (!Store.checkPassword(u, p.path("password").asText())) throw new Session.Fail(12, "1005", "Wrong password");
        if (p.has("confirmation_code") && !p.get("confirmation_code").asText().equals(u.path("_sms_code").asText("-"))) {
            throw Session.refuse(1020, "Wrong confirmation code");
        }
        String pw = p.path("new_password").asText("");
        if (pw.length() < s.store.site.path("partner").path("user_password_min_length").asInt(6)) throw Session.refuse(1120, "New password is too short");
        s.store.setPassword(u, pw);
        u.remove("_sms_code");
        if (s.authToken != null) s.store.authTokens.remove(s.authToken);
        s.authToken = s.store.token();
        s.store.authTokens.put(s.authToken, u.get("id").asText());
        return Json.obj("auth_token", s.authToken);
    }

    private static void addMessage(Store st, ObjectNode u, int type, String subject, String body, String thread, int checked) {
        ObjectNode m = Json.obj("id", st.nextId(), "subject", subject, "body", body, "date", st.now(), "type", type,
                "checked", checked, "thread_id", thread);
        m.put("_user", u.get("id").asText());
        st.messages.add(m);
    }

    // ---------------------------------------------------------------- wallet

    private static JsonNode history(Session s, JsonNode p) {
        ObjectNode u = s.requireUser();
        JsonNode w = p.path("where");
        String product = p.path("product").asText("Sport");
        ArrayNode list = Json.arr();
        for (int i = s.store.ledger.size() - 1; i >= 0; i--) {
            ObjectNode e = s.store.ledger.get(i);
            if (!e.get("_user").asText().equals(u.get("id").asText()) || !e.get("_product").asText().equalsIgnoreCase(product)) continue;
            if (!inRange(e, w) || (w.has("type") && w.get("type").asInt() != e.get("operation").asInt())) continue;
            list.add(Json.visible(e));
        }
        return Json.obj("history", list);
    }

    static boolean inRange(ObjectNode e, JsonNode w) {
        long t = e.path("date_time").asLong();
        return (!w.has("from_date") || t >= w.get("from_date").asLong()) && (!w.has("to_date") || t <= w.get("to_date").asLong());
    }

    static void withdrawRequest(Store st, ObjectNode u, double amount, String method, String voucher) {
        if (amount <= 0 || amount > u.path("balance").asDouble()) throw Session.refuse(2005, "Insufficient balance");
        st.move(u, "balance", -amount, WITHDRAW, "Withdrawal", null);
        ObjectNode r = Json.obj("id", st.nextId(), "amount", amount, "date", st.now(), "payment_system_name", method,
                "payment_voucher_info", voucher, "status", 0, "name", "NEW");
        r.put("_user", u.get("id").asText());
        r.put("_kind", "withdraw");
        st.requests.add(r);
    }

    private static JsonNode requestList(Store st, ObjectNode u, String kind, String key) {
        ArrayNode list = Json.arr();
        for (ObjectNode r : st.requests) if (r.path("_user").asText().equals(u.get("id").asText()) && r.get("_kind").asText().equals(kind)) list.add(Json.visible(r));
        return Json.obj("result_status", "OK", "result_text", "", key, Json.obj("request", list));
    }

    // ---------------------------------------------------------------- limits and responsible gaming

    static ObjectNode limits(ObjectNode u) {
        return u.has("_limits") ? (ObjectNode) u.get("_limits") : u.putObject("_limits");
    }

    /** Lowering (or first setting) a limit applies at once; raising a set limit is refused. */
    private static JsonNode setLimit(ObjectNode u, String key, double value) {
        ObjectNode l = limits(u);
        double old = l.path(key).asDouble(0);
        if (old > 0 && (value <= 0 || value > old)) throw Session.refuse(2460, "ClientLimitChangePeriod");
        if (value > 0 && value == Math.rint(value)) l.put(key, (long) value); // whole amounts read back as "400", not "400.0"
        else if (value > 0) l.put(key, value);
        else l.remove(key);
        return Json.obj("result", 0);
    }

    private static JsonNode setUserLimits(Session s, JsonNode p) {
        ObjectNode u = s.requireUser();
        JsonNode limits = p.path("limits");
        if (p.path("type").asText().equals("self-exclusion")) {
            exclude(s.store, u, limits);
            return Json.obj("result", 0);
        }
        if (limits.isArray()) {
            String[] byPeriod = {"", "", "daily", "weekly", "monthly"};
            for (JsonNode l : limits) {
                int period = l.path("period_type").asInt();
                if (period >= 2 && period <= 4 && l.has("deposit_limit")) setLimit(u, byPeriod[period], Json.num(l, "deposit_limit", 0));
            }
        } else {
            String[] keys = {"single", "daily", "weekly", "monthly"};
            for (String k : keys) if (limits.has(k)) setLimit(u, k, Json.num(limits, k, 0));
        }
        return Json.obj("result", 0);
    }

    /** Start of the limit period (UTC) for keys ending in _daily, _weekly, _monthly. */
    static long periodStart(String key, long now) {
        ZonedDateTime t = ZonedDateTime.ofInstant(java.time.Instant.ofEpochSecond(now), ZoneOffset.UTC).truncatedTo(ChronoUnit.DAYS);
        if (key.endsWith("weekly")) t = t.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        if (key.endsWith("monthly")) t = t.withDayOfMonth(1);
        return key.endsWith("single") ? Long.MAX_VALUE : t.toEpochSecond();
    }

    /** What is left of a bet or loss limit in its period (-1 when no limit is set). */
    static double remaining(Store st, ObjectNode u, String key) {
        double limit = limits(u).path(key).asDouble(0);
        if (limit <= 0) return -1;
        if (key.endsWith("single")) return limit;
        long since = periodStart(key, st.now());
        double used = -st.sum(u, BET, since);
        if (key.startsWith("loss")) used -= st.sum(u, WIN, since) + st.sum(u, RETURN, since) + st.sum(u, CASHOUT, since);
        return Json.round2(Math.max(0, limit - used));
    }

    /** Self-exclusion / time-out: {"<days|weeks|months|years>": n, "exc_type": t}; no period means closed for good. */
    private static void exclude(Store st, ObjectNode u, JsonNode p) {
        long until = Long.MAX_VALUE / 2;
        String[][] units = {{"day", "1"}, {"week", "7"}, {"month", "30"}, {"year", "365"}, {"hour", "0"}};
        for (Iterator<String> it = p.fieldNames(); it.hasNext(); ) {
            String k = it.next().toLowerCase();
            for (String[] unit : units) {
                if (k.contains(unit[0])) {
                    long n = p.path(k).asLong();
                    until = st.now() + (unit[1].equals("0") ? 3600L * n : 86400L * n * Long.parseLong(unit[1]));
                }
            }
        }
        u.put("_excluded_until", until);
        u.put("_exclusion_type", p.path("exc_type").asInt(1));
    }

    // ---------------------------------------------------------------- bonuses

    private static ObjectNode bonusStates(ObjectNode u) {
        return u.has("_bonuses") ? (ObjectNode) u.get("_bonuses") : u.putObject("_bonuses");
    }

    /** The site's bonuses as this user sees them: offered ones to claim (0), waiting for a deposit (1), active (2). */
    private static ArrayNode bonuses(Session s) {
        ObjectNode u = s.requireUser();
        long now = s.store.now();
        ArrayNode list = Json.arr();
        for (JsonNode b : s.store.site.path("bonuses")) {
            String id = b.get("id").asText();
            boolean offered = !b.path("_promo_only").asBoolean() || u.path("_offered_bonuses").has(id);
            JsonNode state = bonusStates(u).get(id);
            if (!offered && state == null) continue;
            ObjectNode v = Json.visible((ObjectNode) b);
            v.put("start_date", now - 86400);
            v.put("end_date", now + 86400L * b.path("expiration_days").asInt(30));
            v.put("can_accept", state == null && (!b.path("is_for_verified_players_only").asBoolean() || u.path("is_verified").asBoolean()));
            v.put("acceptance_type", state == null ? 0 : state.asInt());
            list.add(v);
        }
        return list;
    }

    private static JsonNode claimBonus(Session s, String id) {
        ObjectNode u = s.requireUser();
        for (JsonNode b : bonuses(s)) {
            if (!b.get("id").asText().equals(id)) continue;
            if (!b.get("can_accept").asBoolean()) throw Session.refuse(1, "This bonus cannot be claimed");
            int type = b.path("bonus_type").asInt();
            if (type == 1) { // deposit bonus: waits for the next deposit
                bonusStates(u).put(id, 1);
            } else if (type == 2) { // free bet
                bonusStates(u).put(id, 2);
                ArrayNode fb = u.has("_free_bets") ? (ArrayNode) u.get("_free_bets") : u.putArray("_free_bets");
                fb.add(Json.obj("id", s.store.nextId(), "_bonus_id", id, "name", b.get("name").asText(), "amount", b.path("amount").asText(),
                        "start_date", b.get("start_date").asLong(), "end_date", b.get("end_date").asLong(),
                        "expiration_days", b.path("expiration_days").asText(), "wagering_factor", b.path("wagering_factor").asText()));
            } else { // bonus money
                bonusStates(u).put(id, 2);
                s.store.move(u, "bonus_balance", b.path("amount").asDouble(), BONUS, "Bonus " + b.get("name").asText(), null);
            }
            return ok();
        }
        throw Session.refuse(1, "Unknown bonus");
    }

    private static void removeFreeBets(ObjectNode u, String bonusId) {
        for (Iterator<JsonNode> it = u.path("_free_bets").iterator(); it.hasNext(); ) if (it.next().path("_bonus_id").asText().equals(bonusId)) it.remove();
    }

    /** A finished deposit turns a waiting deposit bonus into bonus money (amount_percent of the deposit). */
    static void depositBonus(Store st, ObjectNode u, double deposit) {
        for (JsonNode b : st.site.path("bonuses")) {
            String id = b.get("id").asText();
            if (bonusStates(u).path(id).asInt() != 1) continue;
            bonusStates(u).put(id, 2);
            double amount = Math.min(b.path("amount").asDouble(Double.MAX_VALUE), deposit * b.path("amount_percent").asDouble(100) / 100);
            st.move(u, "bonus_balance", Json.round2(amount), BONUS, "Deposit bonus " + b.get("name").asText(), null);
        }
    }
}
