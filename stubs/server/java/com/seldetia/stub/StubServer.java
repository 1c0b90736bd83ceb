// Stand-in for the shop's backend (every placeholder host): http on 127.0.0.1:80, https on :443, answers by path.
// The API answers over https only; plain http serves pictures, pages and downloads.
package com.seldetia.stub;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.zip.*;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.net.ssl.*;

public class StubServer {
    static final Map<String, Function<Req, Object>> ROUTES = new HashMap<>();
    static final String COOKIE = "JSESSIONID";
    private static HttpServer http, https;
    static State state;

    public static synchronized void start() {
        if (http != null) return;
        try {
            state = new State();
            ShopApi.register();
            OrderApi.register();
            AccountApi.register();
            MoreApi.register();
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("stub.http.port", 80)), 50);
            serve(http);
            File ks = new File(System.getProperty("stub.keystore", "target/stub-server.jks"));
            if (ks.isFile()) {
                HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("stub.https.port", 443)), 50);
                KeyStore k = KeyStore.getInstance("JKS");
                try (InputStream in = new FileInputStream(ks)) { k.load(in, "changeit".toCharArray()); }
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(k, "changeit".toCharArray());
                SSLContext ctx = SSLContext.getInstance("TLS");
                ctx.init(kmf.getKeyManagers(), null, null);
                s.setHttpsConfigurator(new HttpsConfigurator(ctx));
                serve(https = s);
            } else System.err.println("stub: no keystore " + ks + ", https off");
        } catch (Exception e) {
            stop();
            throw new IllegalStateException("stub server failed to start", e);
        }
    }

    public static synchronized void stop() {
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
        http = https = null;
    }

    public static State state() { start(); return state; }

    public static void main(String[] a) {
        start();
        System.out.println("stub server running on 127.0.0.1 (http " + http.getAddress().getPort() + (https != null ? ", https " + https.getAddress().getPort() : "") + ")");
    }

    private static void serve(HttpServer s) {
        s.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; }));
        s.createContext("/", StubServer::handle);
        s.start();
    }

    static void on(String paths, Function<Req, Object> f) {
        for (String p : paths.split(" ")) ROUTES.put(p, f);
    }

    private static void handle(HttpExchange ex) throws IOException {
        int code = 200;
        Object out;
        Req r = null;
        try {
            r = new Req(ex);
            Function<Req, Object> f = ROUTES.get(r.path);
            if (f != null && !(ex instanceof HttpsExchange)) { code = 403; out = "https only"; System.err.println("stub: plain http refused for " + r.path); }
            else if (f != null) synchronized (state) { out = f.apply(r); }
            else if (state.uploads.containsKey(r.path)) out = state.uploads.get(r.path);
            else if (r.path.matches(".*\\.(png|jpe?g|gif|webp)$")) out = png(r.path);
            else if (r.path.endsWith(".apk")) out = apk(r.path);
            else if (r.path.matches(".*\\.(html?|jsp)$") || r.path.startsWith("/appshop/appHelp")) out = "<html><head><meta charset=\"utf-8\"></head><body><h3>" + state.seed.getAsJsonObject("settings").get("siteName").getAsString() + "</h3><p>" + r.path + "</p></body></html>";
            else { code = 404; out = "no route"; System.err.println("stub: no route for " + r.path); }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = String.valueOf(e);
        }
        byte[] b = out instanceof byte[] ? (byte[]) out : String.valueOf(out).getBytes(StandardCharsets.UTF_8);
        String p = r == null ? "" : r.path;
        ex.getResponseHeaders().set("Content-Type", p.endsWith(".apk") ? "application/vnd.android.package-archive"
                : out instanceof byte[] ? "image/png" : String.valueOf(out).startsWith("<html") ? "text/html;charset=UTF-8" : "text/plain;charset=UTF-8");
        if (r != null && r.newSession != null) {
            String h = r.host, dom = h.endsWith(".example") ? "; Domain=.example" : "";
            ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + r.newSession + "; Path=/; Expires=Fri, 31-Dec-2099 23:59:59 GMT" + dom);
        }
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        if (b.length > 0) try (OutputStream o = ex.getResponseBody()) { o.write(b); }
        ex.close();
    }

    // ---- request ----
    static class Req {
        final String path, host;
        final Map<String, String> q = new HashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        JsonElement dj;
        String session, newSession;

        Req(HttpExchange ex) throws IOException {
            URI u = ex.getRequestURI();
            path = u.getPath().replaceAll("/+", "/");
            String h = ex.getRequestHeaders().getFirst("Host");
            host = h == null ? "" : h.replaceAll(":\\d+$", "").toLowerCase();
            form(u.getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (ct.startsWith("multipart/")) multipart(body, ct.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1"));
            else form(new String(body, StandardCharsets.ISO_8859_1));
            String c = ex.getRequestHeaders().getFirst("Cookie");
            if (c != null) for (String kv : c.split(";\\s*")) if (kv.startsWith(COOKIE + "=")) session = kv.substring(COOKIE.length() + 1);
            for (String k : new String[]{"data", "jsonSorder"}) {
                String v = q.get(k);
                if (v == null) continue;
                String t = decrypt(v);
                if (t == null) continue;
                try {
                    JsonElement e = JsonParser.parseString(t);
                    dj = e.isJsonObject() && e.getAsJsonObject().has("data") ? e.getAsJsonObject().get("data") : e;
                } catch (Exception ignored) { }
            }
        }

        private void form(String s) {
            if (s == null) return;
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) q.put(dec(kv.substring(0, i)), fix(dec(kv.substring(i + 1))));
            }
        }

        private void multipart(byte[] body, String boundary) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int e = part.indexOf("\r\n\r\n");
                if (e < 0) continue;
                String head = part.substring(0, e), name = attr(head, "name");
                String val = part.substring(e + 4);
                if (val.endsWith("\r\n")) val = val.substring(0, val.length() - 2);
                if (name == null) continue;
                byte[] bytes = val.getBytes(StandardCharsets.ISO_8859_1);
                if (attr(head, "filename") != null) files.put(files.containsKey(name) ? name + files.size() : name, bytes);
                else q.put(name, fix(new String(bytes, StandardCharsets.UTF_8)));
            }
        }

        private static String attr(String head, String a) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + a + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        /** A parameter from the DES payload's object, else from query/form; "" when absent. */
        String p(String k) {
            if (dj != null && dj.isJsonObject() && dj.getAsJsonObject().has(k)) {
                JsonElement e = dj.getAsJsonObject().get(k);
                return e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return q.getOrDefault(k, "");
        }

        int i(String k) { return toInt(p(k)); }
        double d(String k) { try { return Double.parseDouble(p(k).trim()); } catch (Exception e) { return 0; } }
        JsonObject user() { return state.userBySession(session); }
    }

    static String dec(String s) {
        try { return URLDecoder.decode(s, "UTF-8"); } catch (Exception e) { return s; }
    }

    /** Undoes the app's new String(utf8Bytes, "iso-8859-1") step when the text is such a double encoding. */
    static String fix(String s) {
        boolean high = false;
        for (char c : s.toCharArray()) { if (c > 0xFF) return s; if (c >= 0x80) high = true; }
        if (!high) return s;
        byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
        try {
            return StandardCharsets.UTF_8.newDecoder().decode(java.nio.ByteBuffer.wrap(b)).toString();
        } catch (Exception e) { return s; }
    }

    static int toInt(String s) {
        try { return (int) Double.parseDouble(s.trim()); } catch (Exception e) { return 0; }
    }

    // ---- DES, same cipher and key as the app's DesUtil ----
    private static Cipher cipher(int mode) throws Exception {
        Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
        c.init(mode, new SecretKeySpec("ShiSe888".getBytes(StandardCharsets.US_ASCII), "DES"));
        return c;
    }

    static String encrypt(String s) {
        try { return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(s.getBytes(StandardCharsets.UTF_8))); }
        catch (Exception e) { return null; }
    }

    static String decrypt(String s) {
        try { return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getMimeDecoder().decode(s.replace(' ', '+'))), StandardCharsets.UTF_8); }
        catch (Exception e) { return null; }
    }

    /** Encrypted JSON body. */
    static String des(Object o) { return encrypt(o instanceof String ? (String) o : el(o).toString()); }

    // ---- JSON helpers ----
    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) j.add((String) kv[i], el(kv[i + 1]));
        return j;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Double || v instanceof Float) {
            double d = Math.round(((Number) v).doubleValue() * 100) / 100.0;
            return d == Math.rint(d) ? new JsonPrimitive((long) d) : new JsonPrimitive(d);
        }
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) { JsonArray a = new JsonArray(); for (Object x : (Collection<?>) v) a.add(el(x)); return a; }
        return new JsonPrimitive(String.valueOf(v));
    }

    static String s(JsonObject j, String k) {
        JsonElement e = j == null ? null : j.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int n(JsonObject j, String k) { return toInt(s(j, k)); }
    static double dbl(JsonObject j, String k) { try { return Double.parseDouble(s(j, k)); } catch (Exception e) { return 0; } }

    static List<JsonObject> list(JsonElement a) {
        List<JsonObject> l = new ArrayList<>();
        if (a != null && a.isJsonArray()) for (JsonElement e : a.getAsJsonArray()) if (e.isJsonObject()) l.add(e.getAsJsonObject());
        return l;
    }

    // ---- served files ----
    /** A small solid PNG; the colour follows the file name's leading letters (one colour per kind). */
    static byte[] png(String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1).replaceAll("[^A-Za-z].*", "");
        int h = (name.isEmpty() ? path : name).hashCode();
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = img.getGraphics();
        g.setColor(Color.getHSBColor((h & 0xFFF) / 4096f, 0.45f, 0.9f));
        g.fillRect(0, 0, 48, 48);
        g.dispose();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(img, "png", b);
        return b.toByteArray();
    }

    /** The update package named by the version check: a zip with a manifest entry naming the version. */
    static byte[] apk(String path) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(b)) {
            z.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            z.write(("Manifest-Version: 1.0\nCreated-By: " + path + "\n").getBytes(StandardCharsets.UTF_8));
            z.closeEntry();
        }
        return b.toByteArray();
    }
}
