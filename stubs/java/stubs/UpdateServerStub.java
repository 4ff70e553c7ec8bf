/*
 * STAND-IN for the studio's update server (MainActivity.fun_chack_update, on MainActivity.studio_host).
 * Not the real service: a small HTTP server on 127.0.0.1 (port chosen at start) that holds the latest
 * version of each package it knows. POST /api/Updates/CheckUpdateApkPackage.php with the form fields
 * package_name and version answers {"status":"true","message":..,"data":{"version","download_link",
 * "bazaar_link","update_type"}} when the sent version is older than the latest, else {"status":"false",..}.
 * Start: new UpdateServerStub(Map.of(package, latestVersion)); then MainActivity.studio_host = url().
 */
package stubs;

import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class UpdateServerStub implements AutoCloseable {

    private final Map<String, String> latest;
    private final HttpServer http;

    /** @param latest package name -> its latest version name */
    public UpdateServerStub(Map<String, String> latest) throws IOException {
        this.latest = latest;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/api/Updates/CheckUpdateApkPackage.php", this::check);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    @Override
    public void close() {
        http.stop(0);
    }

    /** Answers one update check. */
    protected void check(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        String pkg = form.get("package_name"), version = latest.get(pkg);
        Map<String, Object> out = new HashMap<>();
        if (version != null && form.get("version") != null && older(form.get("version"), version)) {
            out.put("status", "true");
            out.put("message", "A new version is out.");
            out.put("data", Map.of("version", version, "download_link", url() + "/api/Games/" + pkg + ".apk",
                    "bazaar_link", "bazaar://details?id=" + pkg, "update_type", "0"));
        } else {
            out.put("status", "false");
            out.put("message", version == null ? "Unknown package." : "Up to date.");
            out.put("data", "");
        }
        byte[] bytes = new GsonBuilder().disableHtmlEscaping().create().toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** Compares dotted version names part by part, as numbers where they are numbers. */
    static boolean older(String sent, String latest) {
        String[] a = sent.split("\\."), b = latest.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            String x = i < a.length ? a[i] : "0", y = i < b.length ? b[i] : "0";
            int c = x.matches("\\d+") && y.matches("\\d+") ? Long.compare(Long.parseLong(x), Long.parseLong(y)) : x.compareTo(y);
            if (c != 0) return c < 0;
        }
        return false;
    }
}
