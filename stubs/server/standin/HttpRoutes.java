/*
 * Part of the stand-in server (stands in for the app's HTTP hosts: config host, geo lookup, CMS,
 * dynamic registration form, racing XML feed, notification-token endpoint, operator endpoint,
 * image and video hosts, and the web pages the app opens), plus the websocket upgrade at /ws.
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

final class HttpRoutes extends Dispatcher {
    private final StandInServer server;
    private final Store store;
    private final JsonNode cms;
    private final JsonNode form;

    HttpRoutes(StandInServer server) {
        this.server = server;
        this.store = server.store;
        this.cms = Json.read(new File(server.dataDir, "cms.json"));
        this.form = Json.read(new File(server.dataDir, "registration-form.json"));
    }

    @Override
    public MockResponse dispatch(RecordedRequest r) {
        HttpUrl url = r.getRequestUrl();
        String path = url.encodedPath();
        try {
            if (path.equals("/ws")) return new MockResponse().withWebSocketUpgrade(new Session(server));
            if (path.equals("/config.json")) return json(server.config());
            if (path.startsWith("/geo")) return geo(r);
            // The CMS is a remote host: it answers after a network delay, as on a device, so a page the app
            // asks for while it changes screens (the terms version after sign-in) arrives on the new screen.
            if (path.equals("/json") || path.equals("/getjson")) return cms(url).setHeadersDelay(1, java.util.concurrent.TimeUnit.SECONDS);
            if (path.equals("/registration/form.json")) return json(registrationForm());
            if (path.startsWith("/horses/")) return race(path.substring(path.lastIndexOf('/') + 1));
            if (path.equals("/op")) return operator(r.getBody().readUtf8());
            if (path.startsWith("/img/")) return image(path);
            if (path.startsWith("/apps/") && path.endsWith(".apk")) return apk(path.substring(6));
            if (path.startsWith("/video/")) return video(path);
            if (path.startsWith("/pages/")) return page(path.substring(7), url);
            if (path.startsWith("/payment/return")) return html("Payment", "<p>Payment " + url.queryParameter("status") + ".</p>");
            if (path.equals("/") && url.queryParameter("device_token") != null) return notificationToken(url);
            if (path.equals("/")) return html("Stand-in sportsbook", "<p>Stand-in server for the sportsbook app.</p>");
            return new MockResponse().setResponseCode(404).setBody("not found: " + path);
        } catch (RuntimeException e) {
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
    }

    static MockResponse json(JsonNode body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body.toString());
    }

    static MockResponse html(String title, String body) {
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1>"
                        + body + "</body></html>");
    }

    /** Country of the caller: a range from site.json for a forwarded address, the default country for loopback. */
    private MockResponse geo(RecordedRequest r) {
        String ip = r.getHeader("X-Forwarded-For") == null ? "127.0.0.1" : r.getHeader("X-Forwarded-For").split(",")[0].trim();
        JsonNode geo = store.site.path("geo");
        String code = geo.path("default_country").asText("GB");
        for (JsonNode range : geo.path("ranges")) if (ip.startsWith(range.get("prefix").asText())) code = range.get("country").asText();
        String name = new java.util.Locale("", code).getDisplayCountry(java.util.Locale.ENGLISH);
        // The timezone is always the text UTC, whatever country the address maps to, and the
        // country comes only from the prefix ranges in site.json, whereas a real geo lookup
        // reports the country and zone of the located address.
        return json(Json.obj("status", "success", "query", ip, "countryCode", code, "country", name, "timezone", "UTC"));
    }

    // ---------------------------------------------------------------- CMS

    private MockResponse cms(HttpUrl url) {
        String action = url.queryParameter("json");
        if ("get_category_posts".equals(action)) {
            String slug = url.queryParameter("category_slug");
            for (JsonNode cat : cms.path("categories")) {
                if (!cat.get("slug").asText().equals(slug)) continue;
                ArrayNode posts = Json.arr();
                for (JsonNode post : cms.path("posts")) {
                    if (!post.get("_category").asText().equals(slug)) continue;
                    ObjectNode p = Json.visible((ObjectNode) post);
                    p.put("thumbnail", server.url("img/promo/" + post.get("id").asText() + ".png"));
                    posts.add(p);
                }
                return json(Json.obj("status", "ok", "count", posts.size(), "count_total", String.valueOf(posts.size()), "cat", cat, "posts", posts));
            }
            return notFound();
        }
        String slug = url.queryParameter("slug");
        if ("promo".equals(slug)) { // the promotion categories
            return json(Json.obj("status", "ok", "categories", cms.path("categories")));
        }
        JsonNode page = findPage(cms.path("pages"), slug);
        if (page == null) return notFound();
        ObjectNode out = ((ObjectNode) page).deepCopy();
        out.put("title_plain", page.get("title").asText());
        out.put("type", "page");
        out.put("status", "publish");
        out.put("url", server.url("pages/" + page.get("slug").asText()));
        if (!out.has("children")) out.putArray("children");
        if (!out.has("version")) out.put("version", 1.0);
        return json(Json.obj("status", "ok", "page", out));
    }

    /** The page with the slug, or with the longest slug the asked one starts with (the app adds a language). */
    private static JsonNode findPage(JsonNode pages, String slug) {
        JsonNode best = null;
        String s = slug.toLowerCase().replace('_', '-');
        for (JsonNode p : pages) {
            String ps = p.get("slug").asText();
            if (ps.equals(s)) return p;
            if (s.startsWith(ps) && (best == null || ps.length() > best.get("slug").asText().length())) best = p;
        }
        return best;
    }

    private static MockResponse notFound() {
        return json(Json.obj("status", "error", "error", "Not found")).setResponseCode(404);
    }

    // ---------------------------------------------------------------- registration form, racing, notifications

    /** The form from registration-form.json, with the currency and country choices filled from the site and config. */
    private JsonNode registrationForm() {
        ObjectNode f = form.deepCopy();
        JsonNode reg = server.config().path("main").path("registrationConfig");
        for (JsonNode page : f.path("registration_data").path("pages")) {
            for (JsonNode field : page.path("page_fields")) {
                ObjectNode o = (ObjectNode) field;
                if (o.path("field_type").asInt() == 9) {
                    ArrayNode items = o.putArray("field_select_items");
                    for (JsonNode c : store.site.get("currencies")) items.add(c.get("name").asText());
                } else if (o.path("field_type").asInt() == 8) {
                    o.set("availableCountryList", reg.path("availableCountryList"));
                    o.set("restrictedCountryList", reg.path("restrictedCountryList"));
                }
            }
        }
        return f;
    }

    /** The race card of every racing game whose horse_xml file is this one, built from the game's runners. */
    private MockResponse race(String file) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Meeting>\n");
        int count = 0;
        synchronized (store) {
            for (Catalogue.Node g : store.catalogue.games()) {
                JsonNode hx = g.data.path("info").path("horse_xml");
                if (!hx.path("HorceCXml").asText().endsWith("/" + file)) continue;
                count++;
                JsonNode race = g.data.path("_race");
                java.time.ZonedDateTime start = java.time.Instant.ofEpochSecond(g.data.get("start_ts").asLong()).atZone(java.time.ZoneOffset.UTC);
                // Many race and horse attributes here are fixed text, such as track type,
                // eligibility, trainer location, breeding and foal date, and all prizes derive
                // from one prize figure: with the default 10000, places 1 to 3 get 5000, 2500 and
                // 1666. A real racing feed carries these per race and per horse.
                sb.append("<Race id=\"").append(hx.path("RacingId").asText()).append("\" raceType=\"").append(race.path("type").asText("Flat"))
                        .append("\" date=\"").append(start.toLocalDate()).append("\" time=\"").append(start.toLocalTime())
                        .append("\" handicap=\"no\" showcase=\"no\" trifecta=\"yes\" class=\"").append(race.path("class").asText("4"))
                        .append("\" trackType=\"Turf\" maxRunners=\"").append(g.data.path("_runners").size()).append("\" numFences=\"0\">\n")
                        .append("<Title>").append(esc(g.data.path("team1_name").asText())).append("</Title>\n")
                        .append("<AddedMoney currency=\"GBP\" amount=\"").append(race.path("prize").asInt(10000)).append("\"/>\n")
                        .append("<PenaltyValue currency=\"GBP\" amount=\"").append(race.path("prize").asInt(10000) / 2).append("\"/>\n")
                        .append("<Eligibility type=\"3yo+\"/>\n")
                        .append("<Prizes currency=\"GBP\">");
                for (int i = 1; i <= 3; i++) sb.append("<Prize position=\"").append(i).append("\" amount=\"").append(race.path("prize").asInt(10000) / (i * 2)).append("\"/>");
                sb.append("</Prizes>\n<Distance units=\"furlongs\" value=\"").append(race.path("furlongs").asInt(8)).append("\" text=\"")
                        .append(race.path("furlongs").asInt(8)).append("f\"/>\n");
                int cloth = 1;
                for (JsonNode h : g.data.path("_runners")) {
                    String price = h.path("forecast").asText("5/1");
                    int number = cloth++;
                    sb.append("<Horse name=\"").append(esc(h.get("name").asText())).append("\" id=\"").append(h.path("id").asText(String.valueOf(number)))
                            .append("\" bred=\"GB\"><Cloth number=\"").append(number).append("\"/><FormFigures figures=\"")
                            .append(h.path("form").asText("1-2-3")).append("\" type=\"Flat\"/><LastRunDays type=\"").append(race.path("type").asText("Flat"))
                            .append("\" days=\"21\"/><Age years=\"").append(h.path("age").asInt(4)).append("\"/><Weight units=\"lbs\" value=\"")
                            .append(h.path("weight").asInt(130)).append("\" text=\"").append(h.path("weight").asInt(130)).append("lbs\"/><Trainer id=\"1\" name=\"")
                            .append(esc(h.path("trainer").asText())).append("\" nationality=\"GB\" location=\"Newmarket\"/><Owner name=\"")
                            .append(esc(h.path("owner").asText("Stand-in Stables"))).append("\"/><Jockey id=\"1\" name=\"").append(esc(h.path("jockey").asText()))
                            .append("\"/><JockeyColours filename=\"s").append(number).append(".png\" description=\"").append(esc(h.path("colours").asText("Blue")))
                            .append("\"/><Colour type=\"b\"/><Sex type=\"g\"/><Breeding type=\"sire\" name=\"Sire\" bred=\"GB\" yearBorn=\"2015\"/>")
                            .append("<FoalDate date=\"2020-04-01\"/><Price numerator=\"").append(price.split("/")[0]).append("\" denominator=\"")
                            .append(price.split("/")[1]).append("\"/></Horse>\n");
                }
                sb.append("</Race>\n");
            }
        }
        if (count == 0) return new MockResponse().setResponseCode(404).setBody("no race card " + file);
        return new MockResponse().setHeader("Content-Type", "text/xml; charset=utf-8").setBody(sb.append("</Meeting>\n").toString());
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }

    /** Stores the push token of a device for a user; token = md5(device_token + user_id + notificationSecureKey). */
    private MockResponse notificationToken(HttpUrl url) {
        String device = url.queryParameter("device_token");
        String userId = url.queryParameter("user_id");
        String key = server.config().path("main").path("notificationSecureKey").asText("");
        if (!Store.md5(device + userId + key).equals(url.queryParameter("token"))) return new MockResponse().setResponseCode(403).setBody("bad token");
        synchronized (store) {
            ObjectNode u = store.users.get(userId);
            if (u == null) return new MockResponse().setResponseCode(404).setBody("unknown user");
            u.put("_device_token", device);
        }
        return new MockResponse().setBody("OK");
    }

    /**
     * The operator endpoint: the same commands over HTTP POST, signed with md5(command + partnerSharedKey)
     * and carrying the user's auth_token.
     */
    private MockResponse operator(String body) {
        JsonNode req = Json.parse(body);
        String key = server.config().path("main").path("partnerSharedKey").asText("");
        if (!Store.md5(req.path("command").asText() + key).equals(req.path("hash").asText())) {
            return json(Json.obj("code", 1, "rid", req.get("rid"), "data", Json.obj("status", "1", "message", "Bad hash")));
        }
        ObjectNode reply;
        synchronized (store) {
            Session s = new Session(server);
            String userId = store.authTokens.get(req.path("auth_token").asText());
            if (userId != null) {
                s.user = store.users.get(userId);
                s.authToken = req.path("auth_token").asText();
            }
            reply = s.answer(req);
        }
        server.pushAll();
        return json(reply);
    }

    // ---------------------------------------------------------------- images, video, pages

    /** A small PNG for sport icons, region flags and promotion images, coloured from its name. */
    /**
     * The app's update package named by the config's androidUrls.apkPathBaseUrl: an archive holding the
     * package name and the version the config announces (the host's package manager judges its signer).
     */
    private MockResponse apk(String name) {
        // The archive holds only a version.txt entry with the package name and the version code. A
        // real Android package also carries a compiled manifest, code and a signature, so a
        // device's package manager cannot install this one.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("version.txt"));
            zip.write((name.substring(0, name.length() - 4) + " " + server.config().path("main").path("versionCode").asText())
                    .getBytes(java.nio.charset.StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive").setBody(new Buffer().write(out.toByteArray()));
    }

    private static MockResponse image(String path) {
        // Each image is a 48 by 32 PNG filled with one colour, taken from the low 24 bits of the
        // path's hash, so a path always gives the same colour but never the picture a real image
        // host would serve.
        BufferedImage img = new BufferedImage(48, 32, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(path.hashCode() & 0xffffff));
        g.fillRect(0, 0, 48, 32);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(out.toByteArray()));
    }

    /** Stream documents by provider kind, and the stream itself (a short HLS playlist). */
    private MockResponse video(String path) {
        String id = path.substring(path.lastIndexOf('/') + 1).replaceAll("\\..*", "");
        String stream = server.tlsUrl("video/" + id + ".m3u8");
        if (path.startsWith("/video/perform/")) {
            return new MockResponse().setHeader("Content-Type", "text/xml").setBody("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                    + "<stream><streamLaunchCode><![CDATA[" + stream + "]]>\n</streamLaunchCode></stream>");
        }
        if (path.startsWith("/video/token/")) {
            return new MockResponse().setHeader("Content-Type", "text/xml").setBody("<data><token url=\"" + stream + "\"/></data>");
        }
        if (path.startsWith("/video/img/")) return json(Json.obj("hlsUrl", stream, "adaptive", stream));
        return playlist(id);
    }

    private static MockResponse playlist(String id) {
        return new MockResponse().setHeader("Content-Type", "application/vnd.apple.mpegurl").setBody("#EXTM3U\n#EXT-X-VERSION:3\n"
                + "#EXT-X-TARGETDURATION:10\n#EXTINF:10.0,\n" + id + "-0.ts\n#EXT-X-ENDLIST\n");
    }

    /** The web pages the app opens in a web view or browser (registration, password reset, links). */
    private MockResponse page(String name, HttpUrl url) {
        JsonNode p = findPage(cms.path("pages"), name);
        if (p != null) return html(p.get("title").asText(), p.get("content").asText());
        switch (name) {
            case "register":
                return html("Register", "<form method=\"post\" action=\"/pages/register\"><input name=\"username\"><input name=\"email\">"
                        + "<input name=\"password\" type=\"password\"><button>Register</button></form>");
            case "forgot-password":
                return html("Reset password", "<form method=\"post\" action=\"/pages/forgot-password\"><input name=\"email\"><button>Send</button></form>");
            case "identify": {
                // The external identification service: visiting it identifies the user and ends the identification step.
                synchronized (store) {
                    ObjectNode u = store.users.get(String.valueOf(url.queryParameter("user")));
                    if (u == null) return new MockResponse().setResponseCode(404).setBody("unknown user");
                    u.put("_payment_status", "Identified");
                    if (u.path("active_step").asText().equals("4")) u.remove("active_step");
                    return html("Identification", "<p>" + u.path("first_name").asText() + ", your identity has been confirmed.</p>");
                }
            }
            case "mail":
                return html("Outbox", "<pre>" + String.join("\n", server.outbox(url.queryParameter("to") == null ? "" : url.queryParameter("to"))) + "</pre>");
            default:
                return html(name.replace('-', ' '), "<p>" + name.replace('-', ' ') + " page of the stand-in site.</p>");
        }
    }
}
