// Stand-in for the bank's servers, for tests and local runs: a small HTTP server on 127.0.0.1
// that answers the app's four channels from the in-memory Bank (no canned answers).
//
// Channels (paths under baseUrl()):
//   X  POST service.asmx/ProcessRequest               form field XmlData = MWallet envelope
//   J  POST MWalletService.svc/ProcessRequest          JSON {Request:{Method,InnerMethod,..}, InnerRequest}
//   I  POST ifsc/service.asmx/{Get_IFSCCodes|Download_BankList|Download_BankMaster1}   form fields
//   S  POST DownloadMaster/Service.svc/soap            SOAP 1.1, header SOAPAction = operation
// Operations live in one file per area (LoginOps, ...): a static register(StubServer) calling
// on(key, needsSession, op) for each, listed in the constructor; an op reads the request with
// Call.tag(...), changes the Bank, and returns Call.ok/xml/json/fail/... (no canned answers).
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONObject;

public final class StubServer {
    /** One operation: reads the call, changes the Bank, returns the reply body (built with Call's helpers). */
    public interface Op {
        String handle(Call c) throws Exception;
    }

    /** A login session; the key travels in the "SessionKey" request header. */
    public static final class Session {
        public final String key;
        public final Bank.Agent agent;
        Instant lastSeen = Instant.now();
        boolean ended;

        Session(String key, Bank.Agent agent) {
            this.key = key;
            this.agent = agent;
        }
    }

    private static final class Route {
        final boolean needsSession;
        final Op op;

        Route(boolean needsSession, Op op) {
            this.needsSession = needsSession;
            this.op = op;
        }
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Bank bank;
    private final Duration idle;
    private HttpServer http;

    private StubServer(Bank bank) {
        this.bank = bank;
        this.idle = Duration.ofMinutes(bank.seed.optInt("sessionIdleMinutes", 15));
        // Areas: one line per file of operations.
        LoginOps.register(this);
        UtilityOps.register(this);
        CashCollectionOps.register(this);
        InsuranceOps.register(this);
        TxnOps.register(this);
        ActivityOps.register(this);
        SingleScreenOps.register(this);
        WalletOps.register(this);
        RemitOps.register(this);
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with the default seed (see seedPath()). */
    public static StubServer start(int port) {
        return start(port, seedPath());
    }

    public static StubServer start(int port, Path seed) {
        try {
            StubServer s = new StubServer(new Bank(new JSONObject(Files.readString(seed))));
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            s.http.createContext("/", s::serve);
            s.http.start();
            System.out.println("[stub] listening on " + s.baseUrl() + " (seed " + seed + ")");
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("stub: cannot start: " + e, e);
        }
    }

    /**
     * The seed file: system property stub.seed, else stubs/stub/seed.json found from the working
     * directory or from where these classes were loaded, walking up.
     */
    public static Path seedPath() {
        String p = System.getProperty("stub.seed");
        if (p != null) return Path.of(p);
        List<Path> starts = new ArrayList<>();
        starts.add(Path.of(System.getProperty("user.dir")).toAbsolutePath());
        try {
            starts.add(Path.of(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        } catch (Exception ignored) {
        }
        for (Path d : starts) {
            for (; d != null; d = d.getParent()) {
                Path f = d.resolve("stubs/stub/seed.json");
                if (Files.isRegularFile(f)) return f;
            }
        }
        throw new IllegalStateException("stub: stubs/stub/seed.json not found (set -Dstub.seed=FILE)");
    }

    /**
     * Registers an operation. Keys: "X" + envelope Method + "/" + inner code, e.g. "X1/0", "X22/5";
     * "X" + Method alone ("X25", "X4") for requests without an inner code; "J" + Method + "/" +
     * InnerMethod ("J66/0") or "J" + Method; "I/" + IFSC operation ("I/Get_IFSCCodes"); "S/" + SOAP
     * operation ("S/FetchHPData"). An XML request is tried, first match wins, under the inner
     * RequestData's Method, InnerMethod, TranCode/RefTranCode, TranCode, RefTranCode, MasterType,
     * then the bare method. With needsSession, a missing, unknown or expired SessionKey gets -3.
     */
    public void on(String key, boolean needsSession, Op op) {
        if (routes.put(key, new Route(needsSession, op)) != null) throw new IllegalStateException("stub: key registered twice: " + key);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public Bank bank() {
        return bank;
    }

    // ---- sessions ----

    public synchronized Session newSession(Bank.Agent agent) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder k = new StringBuilder();
        for (byte x : b) k.append(String.format("%02X", x));
        Session s = new Session(k.toString(), agent);
        sessions.put(s.key, s);
        return s;
    }

    /** The live session of key (and marks it used), or null when missing, unknown, ended or idle too long. */
    synchronized Session touch(String key) {
        Session s = key == null ? null : sessions.get(key.trim());
        if (s == null || s.ended) return null;
        Instant now = Instant.now();
        if (s.lastSeen.plus(idle).isBefore(now)) {
            s.ended = true;
            return null;
        }
        s.lastSeen = now;
        return s;
    }

    public synchronized boolean sessionActive(String key) {
        Session s = key == null ? null : sessions.get(key);
        return s != null && !s.ended && !s.lastSeen.plus(idle).isBefore(Instant.now());
    }

    public synchronized void endSession(String key) {
        Session s = sessions.get(key);
        if (s != null) s.ended = true;
    }

    public synchronized void endSessions(Bank.Agent agent) {
        for (Session s : sessions.values()) if (s.agent == agent) s.ended = true;
    }

    /** Test hook: every session times out now (next use answers -3). */
    public synchronized void expireSessions() {
        for (Session s : sessions.values()) s.ended = true;
    }

    // ---- what a test needs ----

    /** The last OTP sent by "SMS" to mobile, or null. */
    public String lastOtp(String mobile) {
        return bank.lastOtp(mobile);
    }

    /** Tells the server that mobile gave the missed call it asked for. */
    public void missedCall(String mobile) {
        bank.missedCall(mobile);
    }

    public Bank.Agent agent(String loginId) {
        return bank.agent(loginId);
    }

    public BigDecimal agentBalance(String loginId) {
        Bank.Agent a = bank.agent(loginId);
        return a == null ? null : bank.balance(a.account);
    }

    public boolean customerExists(String mobile) {
        return bank.customer(mobile) != null;
    }

    public BigDecimal customerBalance(String mobile) {
        Bank.Customer c = bank.customer(mobile);
        return c == null ? null : bank.balance(c.account);
    }

    // ---- HTTP ----

    private static final Pattern SOAP_OP = Pattern.compile("<soap:Body>\\s*<([\\w:]+)[^>]*>(.*)</\\1>\\s*</soap:Body>", Pattern.DOTALL);
    private static final Pattern SOAP_PARAM = Pattern.compile("<(\\w+)>(.*?)</\\1>", Pattern.DOTALL);

    private void serve(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String type = "text/xml; charset=utf-8", channel, data = "";
            JSONObject json = null;
            Map<String, String> params = new HashMap<>();
            if (ex.getRequestMethod().equals("GET") && path.startsWith("/download/")) {   // files the app fetches (app update)
                Path f = seedPath().getParent().resolve("download").resolve(Path.of(path.substring(10)).getFileName().toString());
                if (!Files.isRegularFile(f)) {
                    send(ex, 404, "text/plain", "Not found: " + path);
                    return;
                }
                byte[] b = Files.readAllBytes(f);
                ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
                ex.sendResponseHeaders(200, b.length);
                try (OutputStream o = ex.getResponseBody()) {
                    o.write(b);
                }
                return;
            }
            if (!ex.getRequestMethod().equals("POST")) {
                send(ex, 405, "text/plain", "POST only");
                return;
            }
            String sessionKey = ex.getRequestHeaders().getFirst("SessionKey");
            List<String> keys = new ArrayList<>();
            if (path.equals("/service.asmx/ProcessRequest")) {
                channel = "X";
                params = Wire.form(body);
                String env = params.getOrDefault("XmlData", "");
                String rd = Wire.tag("RequestData", env);
                data = rd.isEmpty() ? "" : Wire.decrypt(rd);
                String base = "X" + Wire.tag("Method", env);
                for (String t : new String[] {"Method", "InnerMethod", "TranCode", "RefTranCode", "MasterType"}) {
                    String v = Wire.tag(t, data);
                    if (t.equals("TranCode") && !v.isEmpty() && !Wire.tag("RefTranCode", data).isEmpty())
                        keys.add(base + "/" + v + "/" + Wire.tag("RefTranCode", data));
                    if (!v.isEmpty()) keys.add(base + "/" + v);
                }
                keys.add(base);
                if (!rd.isEmpty() && data.isEmpty()) keys.clear();   // undecryptable: answered below
            } else if (path.equals("/MWalletService.svc/ProcessRequest")) {
                channel = "J";
                type = "application/json; charset=utf-8";
                JSONObject o;
                try {
                    o = new JSONObject(body);
                } catch (Exception e) {
                    o = new JSONObject();
                }
                JSONObject r = o.optJSONObject("Request");
                String m = r == null ? "" : r.optString("Method", ""), im = r == null ? "" : r.optString("InnerMethod", "");
                data = Wire.decrypt(o.optString("InnerRequest", ""));
                try {
                    if (data.trim().startsWith("{")) json = new JSONObject(data);
                } catch (Exception ignored) {
                }
                if (r != null) for (java.util.Iterator<String> it = r.keys(); it.hasNext(); ) { String k = it.next(); params.put(k, r.optString(k)); }   // outer Request fields (AuthenticationType ...)
                keys.add("J" + m + "/" + im);
                keys.add("J" + m);
                if (r == null) keys.clear();
            } else if (path.startsWith("/ifsc/service.asmx/")) {
                channel = "I";
                keys.add("I/" + path.substring("/ifsc/service.asmx/".length()));
                params = Wire.form(body);
            } else if (path.equals("/DownloadMaster/Service.svc/soap")) {
                channel = "S";
                data = body;
                Matcher op = SOAP_OP.matcher(body);
                String name = "";
                if (op.find()) {
                    name = op.group(1).replaceFirst(".*:", "");
                    for (Matcher p = SOAP_PARAM.matcher(op.group(2)); p.find(); ) params.put(p.group(1), Wire.unescapeXml(p.group(2)));
                }
                String action = ex.getRequestHeaders().getFirst("SOAPAction");
                if (action != null && !action.isBlank()) name = action.replace("\"", "").replaceFirst(".*/", "");
                keys.add("S/" + name);
            } else {
                send(ex, 404, "text/plain", "Not found: " + path);
                return;
            }
            send(ex, 200, type, dispatch(channel, data, json, params, keys, sessionKey));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private String dispatch(String channel, String data, JSONObject json, Map<String, String> params, List<String> keys,
            String sessionKey) {
        Session s = touch(sessionKey);
        Call c = new Call(this, channel, data, json, params, s);
        if (keys.isEmpty()) {
            System.out.println("[stub] " + channel + ": unreadable request (wrong AES key or bad envelope)");
            return c.fail("Invalid request: could not read the request data");
        }
        Route route = null;
        String key = keys.get(0);
        for (String k : keys) {
            if (routes.containsKey(k)) {
                route = routes.get(k);
                key = k;
                break;
            }
        }
        c.key = key;
        String who = s == null ? "" : " agent=" + s.agent.loginId;
        String reply;
        if (route == null) {
            reply = c.fail("Operation " + key + " is not supported by the stand-in server");
        } else if (route.needsSession && s == null) {
            reply = c.expired();
        } else {
            try {
                reply = route.op.handle(c);
            } catch (Exception e) {
                e.printStackTrace();
                reply = c.fail("Server error: " + e.getMessage());
            }
        }
        System.out.println("[stub] " + key + who + " -> " + code(c.channel, reply));
        return reply;
    }

    private static String code(String channel, String reply) {
        if (channel.equals("J")) {
            Matcher m = Pattern.compile("\"ResponseCode\":\"([^\"]*)\"").matcher(reply);
            return m.find() ? m.group(1) : "?";
        }
        return channel.equals("I") ? Wire.tag("ResponseCode", reply) : Wire.tag("ReplyCode", reply) + " " + Wire.tag("strResponse", reply);
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws java.io.IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    /**
     * Runs the server for a person: optional port (default 8765). Console commands:
     * "missedcall MOBILE", "otp MOBILE", "expire", "quit".
     */
    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0].trim()) : 8765);
        for (Bank.Agent a : s.bank.agents())
            System.out.println("[stub] agent " + a.loginId + " / " + a.password + "  MPIN " + a.mpin + "  mobile " + a.mobile
                    + "  FirstTimeLogin " + a.firstLogin);
        System.out.println("[stub] commands: missedcall MOBILE | otp MOBILE | expire | quit");
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        InputStream in = System.in;
        BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String line;
        while ((line = r.readLine()) != null) {
            String[] w = line.trim().split("\\s+");
            if (w[0].equals("quit")) break;
            else if (w[0].equals("expire")) s.expireSessions();
            else if (w[0].equals("missedcall") && w.length > 1) s.missedCall(w[1]);
            else if (w[0].equals("otp") && w.length > 1) System.out.println("[stub] last OTP for " + w[1] + ": " + s.lastOtp(w[1]));
        }
        if (line == null) Thread.currentThread().join();   // no console: run until killed
        s.stop();
    }
}
