/*
 * Part of the stand-in server (stands in, on this machine, for the sportsbook backend and the hosts
 * the app reads its config, geo data, CMS pages, racing cards and payments from). One process on
 * loopback: HTTP and the websocket on one port (default 18080), TLS for the payment gateway on a
 * second one (default 18443) with a generated certificate that tests and the start trust.
 *
 * Use from a test:  StandInServer s = new StandInServer().start(overrides);  ...  s.stop();
 * (ports 0 pick free ports; the served config then names the actual ones). Standalone:
 * main [--port=18080] [--tls-port=18443] [--data=stubs/data] [--cert-out=file.pem] [main.someFlag=true ...]
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public final class StandInServer {
    public static final int DEFAULT_PORT = 18080;
    public static final int DEFAULT_TLS_PORT = 18443;
    /** Kept so the level stays: MockWebServer logs every request at INFO. */
    private static final Logger MOCK_LOG = Logger.getLogger(MockWebServer.class.getName());

    final Store store;
    final File dataDir;
    final List<Session> sessions = new CopyOnWriteArrayList<>();
    /** Codes sent by SMS, by phone number (the SMS itself is in the outbox). */
    final Map<String, String> smsCodes = new HashMap<>();
    private final List<String[]> outbox = new ArrayList<>();
    private final String configText;
    private final Map<String, Object> overrides = new LinkedHashMap<>();
    private final HeldCertificate certificate = new HeldCertificate.Builder().commonName("localhost")
            .addSubjectAlternativeName("localhost").addSubjectAlternativeName("127.0.0.1").build();
    private MockWebServer http;
    private MockWebServer tls;
    private Timer clock;

    /** Reads the data set from the folder named by -Dstandin.data, else stubs/data. */
    public StandInServer() {
        this(new File(System.getProperty("standin.data", "stubs/data")));
    }

    public StandInServer(File dataDir) {
        this.dataDir = dataDir;
        store = new Store(dataDir);
        try {
            configText = new String(Files.readAllBytes(new File(dataDir, "config.json").toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read config.json in " + dataDir, e);
        }
    }

    public StandInServer start() throws IOException {
        return start(DEFAULT_PORT, DEFAULT_TLS_PORT, null);
    }

    /** Starts on the default ports with some config keys changed, e.g. {"main.haveRealityCheck": true}. */
    public StandInServer start(Map<String, Object> configOverrides) throws IOException {
        return start(DEFAULT_PORT, DEFAULT_TLS_PORT, configOverrides);
    }

    public synchronized StandInServer start(int port, int tlsPort, Map<String, Object> configOverrides) throws IOException {
        if (configOverrides != null) for (Map.Entry<String, Object> e : configOverrides.entrySet()) setConfig(e.getKey(), e.getValue());
        MOCK_LOG.setLevel(Level.WARNING);
        InetAddress host = InetAddress.getByName("localhost");
        http = new MockWebServer();
        http.setDispatcher(new HttpRoutes(this));
        http.start(host, port);
        tls = new MockWebServer();
        tls.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false);
        tls.setDispatcher(new Payments(this));
        tls.start(host, tlsPort);
        return this;
    }

    public synchronized void stop() {
        if (clock != null) clock.cancel();
        clock = null;
        for (MockWebServer server : new MockWebServer[]{http, tls}) {
            try {
                if (server != null) server.shutdown();
            } catch (IOException e) {
                // the listening socket is closed first; only its workers were slow to end
                Logger.getLogger(StandInServer.class.getName()).warning("stop: " + e.getMessage());
            }
        }
        sessions.clear();
    }

    public int port() {
        return http.getPort();
    }

    public int tlsPort() {
        return tls.getPort();
    }

    /** http://localhost:port/ + path */
    public String url(String path) {
        return "http://localhost:" + port() + "/" + path;
    }

    public String tlsUrl(String path) {
        return "https://localhost:" + tlsPort() + "/" + path;
    }

    // ---------------------------------------------------------------- config

    /** Changes one key of the served config by its dotted path, e.g. setConfig("main.haveUKGC", true). */
    public synchronized void setConfig(String path, Object value) {
        overrides.put(path, value);
    }

    /** The config as served now: config.json with the actual ports and the overrides applied. */
    public synchronized ObjectNode config() {
        String text = configText;
        if (http != null) text = text.replace("localhost:" + DEFAULT_PORT, "localhost:" + port());
        if (tls != null) text = text.replace("localhost:" + DEFAULT_TLS_PORT, "localhost:" + tlsPort());
        ObjectNode root = (ObjectNode) Json.parse(text);
        for (Map.Entry<String, Object> e : overrides.entrySet()) {
            String[] keys = e.getKey().split("\\.");
            ObjectNode at = root;
            for (int i = 0; i < keys.length - 1; i++) at = at.has(keys[i]) && at.get(keys[i]).isObject() ? (ObjectNode) at.get(keys[i]) : at.putObject(keys[i]);
            at.set(keys[keys.length - 1], Json.M.<JsonNode>valueToTree(e.getValue()));
        }
        return root;
    }

    // ---------------------------------------------------------------- TLS

    public X509Certificate certificate() {
        return certificate.certificate();
    }

    public String certificatePem() {
        return certificate.certificatePem();
    }

    /** Client side trust: the platform's CAs plus this server's certificate. */
    public HandshakeCertificates clientCertificates() {
        return new HandshakeCertificates.Builder().addTrustedCertificate(certificate.certificate()).addPlatformTrustedCertificates().build();
    }

    /** Makes every HttpsURLConnection in this JVM trust the payment gateway's certificate. */
    public void trustForHttpsUrlConnection() {
        HttpsURLConnection.setDefaultSSLSocketFactory(clientCertificates().sslSocketFactory());
    }

    // ---------------------------------------------------------------- clock, pushes, outbox

    /** One step of the feed after moving the clock on by seconds: games start, play, finish; bets settle. */
    public void tick(long seconds) {
        synchronized (store) {
            store.clockOffset += seconds;
            store.catalogue.tick(store.now(), true);
            Betting.review(store);
        }
        pushAll();
    }

    public void tick() {
        tick(60);
    }

    /** Runs tick(0) every periodMillis (the standalone run does this). */
    public synchronized void startClock(long periodMillis) {
        if (clock != null) clock.cancel();
        clock = new Timer("standin-clock", true);
        clock.schedule(new TimerTask() {
            @Override
            public void run() {
                tick(0);
            }
        }, periodMillis, periodMillis);
    }

    /** Settles what finished, runs due auto cash-outs and sends every session its updates. */
    void pushAll() {
        synchronized (store) {
            Betting.settle(store);
            for (Session s : sessions) s.pushUpdates();
        }
    }

    void outbox(String kind, String to, String text) {
        synchronized (outbox) {
            outbox.add(new String[]{kind, to, text});
        }
    }

    /** Texts the backend sent (by mail or SMS) to one address or phone number, oldest first. */
    public List<String> outbox(String to) {
        List<String> out = new ArrayList<>();
        synchronized (outbox) {
            for (String[] m : outbox) if (m[1].equalsIgnoreCase(to)) out.add(m[2]);
        }
        return out;
    }

    // ---------------------------------------------------------------- for tests

    /** The main balance of a user. */
    public double balance(String username) {
        synchronized (store) {
            return store.userByLogin(username).path("balance").asDouble();
        }
    }

    /** Changes one key of the site data by its dotted path, e.g. setSite("partner.max_selections_in_multiple_bet", 2). */
    public void setSite(String path, Object value) {
        synchronized (store) {
            String[] keys = path.split("\\.");
            ObjectNode at = store.site;
            for (int i = 0; i < keys.length - 1; i++) at = (ObjectNode) at.get(keys[i]);
            at.set(keys[keys.length - 1], Json.M.<JsonNode>valueToTree(value));
        }
    }

    /** Places a bet for a user as do_bet does (type 1 single, 2 multiple) at the events' current prices; gives the bet id. */
    public String placeBet(String username, int type, double amount, long... eventIds) {
        synchronized (store) {
            Session s = new Session(this);
            s.user = store.userByLogin(username);
            ObjectNode p = Json.obj("type", type, "amount", amount, "mode", 0);
            for (long id : eventIds) p.withArray("bets").add(Json.obj("event_id", id));
            return Betting.handle(s, "do_bet", p).path("details").path("bet_id").asText();
        }
    }

    /** A copy of one bet as the stand-in holds it now (outcome 0 open, 1 lost, 2 returned, 3 won, 5 cashed out). */
    public ObjectNode bet(String betId) {
        synchronized (store) {
            for (ObjectNode b : store.bets) if (b.get("id").asText().equals(betId)) return b.deepCopy();
            return null;
        }
    }

    /** A copy of a user's record as the stand-in holds it now (profile fields, flags, consent). */
    public ObjectNode user(String username) {
        synchronized (store) {
            return store.userByLogin(username).deepCopy();
        }
    }

    /** Copies of a user's bets as the stand-in holds them now, oldest first. */
    public List<ObjectNode> bets(String username) {
        return ofUser(store.bets, username);
    }

    /** Copies of a user's documents (upload_image and the identity-document uploads), oldest first. */
    public List<ObjectNode> documents(String username) {
        return ofUser(store.documents, username);
    }

    /** Copies of a user's messages (type 0 inbox, 1 sent; "checked" 1 once read), oldest first. */
    public List<ObjectNode> messages(String username) {
        return ofUser(store.messages, username);
    }

    private List<ObjectNode> ofUser(List<ObjectNode> records, String username) {
        List<ObjectNode> out = new ArrayList<>();
        synchronized (store) {
            String id = store.userByLogin(username).get("id").asText();
            for (ObjectNode r : records) if (id.equals(r.path("_user").asText())) out.add(r.deepCopy());
        }
        return out;
    }

    /** The language each session asked for when it was opened, oldest first. */
    public List<String> sessionLanguages() {
        List<String> out = new ArrayList<>();
        for (Session s : sessions) out.add(s.language);
        return out;
    }

    /** The code an authenticator app would show now for the user's two-factor secret. */
    public String twoFactorCode(String username) {
        synchronized (store) {
            ObjectNode u = store.userByLogin(username);
            return Store.totp(u.path("_totp_secret").asText(u.path("_totp_pending").asText()), store.now());
        }
    }

    /** The user names signed in on the open sessions, oldest session first. */
    public List<String> signedInUsers() {
        List<String> out = new ArrayList<>();
        synchronized (store) {
            for (Session s : sessions) if (s.user != null) out.add(s.user.get("username").asText());
        }
        return out;
    }

    /** Whether the password is the user's password now. */
    public boolean passwordIs(String username, String password) {
        synchronized (store) {
            return Store.checkPassword(store.userByLogin(username), password);
        }
    }

    /** Whether the user signs in with a two-factor code. */
    public boolean twoFactorOn(String username) {
        synchronized (store) {
            return store.userByLogin(username).path("_totp_secret").asText("").length() > 0;
        }
    }

    public static void main(String[] args) throws Exception {
        int port = DEFAULT_PORT;
        int tlsPort = DEFAULT_TLS_PORT;
        String data = System.getProperty("standin.data", "stubs/data");
        String certOut = null;
        Map<String, Object> config = new LinkedHashMap<>();
        for (String a : args) {
            if (a.startsWith("--port=")) port = Integer.parseInt(a.substring(7));
            else if (a.startsWith("--tls-port=")) tlsPort = Integer.parseInt(a.substring(11));
            else if (a.startsWith("--data=")) data = a.substring(7);
            else if (a.startsWith("--cert-out=")) certOut = a.substring(11);
            else if (a.contains("=")) {
                String value = a.substring(a.indexOf('=') + 1);
                Object v;
                try {
                    v = Json.parse(value);
                } catch (IllegalArgumentException e) {
                    v = value;
                }
                config.put(a.substring(0, a.indexOf('=')), v);
            }
        }
        StandInServer server = new StandInServer(new File(data)).start(port, tlsPort, config);
        server.startClock(5000);
        if (certOut != null) Files.write(new File(certOut).toPath(), server.certificatePem().getBytes(StandardCharsets.UTF_8));
        System.out.println("stand-in server: " + server.url("config.json") + "  websocket ws://localhost:" + server.port()
                + "/ws  payments " + server.tlsUrl("pay"));
        Thread.currentThread().join();
    }
}
