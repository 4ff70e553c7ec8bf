/*
 * STAND-IN for the payment gateway that the ZalroDor SDK (com.zalrodor.*) calls, with its tracking socket.
 * Not the real service: a small server on 127.0.0.1 (HTTP and Socket.IO, ports chosen at start) that
 * serves the URLs of com.zalrodor.provider.API with the shapes the SDK's code reads.
 * It is a BILLING stand-in and answers UNPAID: no payment ever completes, so each verification answers
 * the error NOKTransaction and the receipt the socket sends has status "NOK". Only test code can make
 * it answer paid (by overriding paid()). It answers from what the app sends: it issues authorities,
 * tracing keys and card sessions for the requests it gets, and holds only a small SKU and coupon list.
 * Start: new PaymentGatewayStub(); then point the SDK at it: API.setBaseUrl(url()), API.setSocketUrl(socketUrl()).
 */
package stubs;

import com.corundumstudio.socketio.ClientOperations;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class PaymentGatewayStub implements AutoCloseable {

    /** A payment the gateway issued an authority for. */
    public static class Payment {
        public String authority, tracingKey, sessionId, token, merchantId, description, skuId, date;
        public long amount;
        public boolean ended, ok;
    }

    /** The SKUs this merchant sells: id -> price (Toman), description. */
    static final Map<String, Object[]> SKUS = Map.of("coin_30", new Object[]{30000L, "30 coins"});
    /** The merchant that sells them. */
    static final String SKU_MERCHANT = "5b1d0000-0000-4000-8000-000000000001";
    /** Coupons: code -> percent off. */
    static final Map<String, Long> COUPONS = Map.of("OFF10", 10L);

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Payment> payments = new ConcurrentHashMap<>();
    private final AtomicLong serial = new AtomicLong(100000);
    private final HttpServer http;
    private final SocketIOServer socket;
    private final int socketPort;

    public PaymentGatewayStub() throws IOException {
        try (ServerSocket free = new ServerSocket(0)) {
            socketPort = free.getLocalPort();
        }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(socketPort);
        socket = new SocketIOServer(config);
        // The client joins with ?tracing_key=..; a receipt already issued is sent to it once its namespace
        // connect, answered only after this listener, is done (the client passes on no event heard before).
        socket.addConnectListener(client -> {
            String key = client.getHandshakeData().getSingleUrlParam("tracing_key");
            client.joinRoom(key);
            payments.values().stream().filter(p -> p.tracingKey.equals(key) && p.ended).forEach(p -> sendReceiptLater(client, p));
        });
        socket.start();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public String socketUrl() {
        return "http://127.0.0.1:" + socketPort;
    }

    @Override
    public void close() {
        http.stop(0);
        socket.stop();
    }

    /** Whether the attempt on this payment went through: never, at this gateway. */
    protected boolean paid(Payment payment) {
        return false;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Object out;
        try {
            JsonObject in = "POST".equals(ex.getRequestMethod())
                    ? JsonParser.parseString(body).getAsJsonObject() : query(ex.getRequestURI().getRawQuery());
            switch (path) {
                case "/pg/v4/checkout/Checkout.json": out = checkout(in); break;
                case "/pg/v4/checkout/SkuDetails.json": out = skuDetails(str(in, "sku_id")); break;
                case "/pg/v4/checkout/SkuAuthority.json": out = skuAuthority(in); break;
                case "/pg/v4/checkout/CouponInquiry.json":
                    out = Map.of("meta", Map.of("discount_amount", discount(str(in, "product_id"), str(in, "code")))); break;
                case "/pg/v4/checkout/PurchaseHistory.json": out = history(in); break;
                case "/pg/v4/payment/card.json": out = card(in, ex); break;
                case "/pg/v4/payment/card/verify.json": out = verify(session(str(in, "session_id"), str(in, "token")), in); break;
                case "/pg/v4/payment/verify.json": out = verify(payment(str(in, "authority")), in); break;
                // the buyer's wallets: the contract's list names no payment
                case "/pg/v4/contract/wallets.json": out = List.of(Map.of("walletId", 1), Map.of("walletId", 2)); break;
                case "/pg/v4/contract/transfer.json":
                    out = end(payment(str(in, "authority")), str(in, "wallet_id") != null); break;
                case "/pg/v4/contract/callback.json": out = end(payment(str(in, "authority")), true); break;
                // the art the SDK shows (the card method's icon, the card and wallet pages' logos): one plain placeholder
                case "/icons/shetab.png": case "/sdk/assets/images/shetab.png": case "/sdk/assets/images/zalrodor.png":
                    send(ex, 200, "image/png", Files.readAllBytes(Path.of("stubs/placeholder.png")));
                    return;
                default:
                    if (!path.startsWith("/pg/v4/payment/card/")) throw new Refused(404, -1, "NotFound", path);
                    // The bank's card page: the buyer tries the card there and is sent back to the app with the
                    // session, which the app then verifies.
                    Payment p = payments.values().stream()
                            .filter(x -> x.sessionId != null && path.endsWith("/" + x.sessionId)).findFirst()
                            .orElseThrow(() -> new Refused(404, -54, "TransactionInvalidSession", "Unknown card session."));
                    ex.getResponseHeaders().add("Location", "zarinak://result?id=" + p.sessionId
                            + "&token=" + p.token + "&amount=" + p.amount);
                    ex.sendResponseHeaders(302, -1);
                    ex.close();
                    return;
            }
            send(ex, 200, out);
        } catch (Refused r) {
            send(ex, r.status, Map.of("meta", Map.of("code", r.code, "error_type", r.type, "error_message", r.getMessage())));
        } catch (RuntimeException e) {
            send(ex, 400, Map.of("meta", Map.of("code", -9, "error_type", "ValidationError", "error_message", "Malformed request.")));
        }
    }

    /** Checkout of a payment request (issues its authority) or of an authority it issued. */
    private Map<String, Object> checkout(JsonObject in) {
        Payment p;
        if (in.has("authority")) {
            p = payment(str(in, "authority"));
            if (p.ended) throw new Refused(400, -54, "TransactionInvalidSession", "The authority has ended.");
        } else {
            String merchant = str(in, "merchant_id"), description = str(in, "description");
            long amount = in.has("amount") ? in.get("amount").getAsLong() : 0;
            if (merchant == null || merchant.length() != 36 || amount <= 0 || description == null
                    || description.isEmpty() || str(in, "callback_url") == null)
                throw new Refused(400, -9, "ValidationError", "merchant_id, amount, description and callback_url are required.");
            p = issue(merchant, amount, description, null);
        }
        Map<String, Object> shetab = new LinkedHashMap<>();
        shetab.put("provider", "shetab");
        shetab.put("status", "available");
        shetab.put("authority", p.authority);
        shetab.put("title", "Shetab cards");
        shetab.put("description", "Pay with any Shetab bank card");
        shetab.put("icon", url() + "/icons/shetab.png");
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("authority", p.authority);
        info.put("amount", p.amount);
        info.put("description", p.description);
        info.put("remaining_time", 900);
        info.put("tracing_key", p.tracingKey);
        info.put("is_coupon_active", p.skuId != null);
        info.put("merchant_info", Map.of("name", "Merchant " + p.merchantId.substring(0, 8),
                "title", "Merchant " + p.merchantId.substring(0, 8), "url", ""));
        info.put("payment_methods", List.of(shetab));
        info.put("extraData", Map.of("authority", p.authority,
                "callback", url() + "/pg/v4/contract/callback.json?authority=" + p.authority));
        return info;
    }

    private Map<String, Object> skuDetails(String skuId) {
        Object[] sku = sku(skuId);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("sku_id", skuId);
        info.put("price", sku[0]);
        info.put("description", sku[1]);
        info.put("merchant", Map.of("name", "Merchant"));
        info.put("require_field", Map.of(
                "name", Map.of("status", "hidden", "placeholder", "Name"),
                "email", Map.of("status", "optional", "placeholder", "Email"),
                "mobile", Map.of("status", "required", "placeholder", "Mobile"),
                "description", Map.of("status", "hidden", "placeholder", "Description")));
        return info;
    }

    private Map<String, Object> skuAuthority(JsonObject in) {
        String skuId = str(in, "sku_id"), mobile = str(in, "mobile"), coupon = str(in, "coupon");
        Object[] sku = sku(skuId);
        if (mobile == null || mobile.isEmpty()) throw new Refused(400, -9, "ValidationError", "mobile is required.");
        long amount = (Long) sku[0] - (coupon == null ? 0 : discount(skuId, coupon));
        return Map.of("authority", issue(SKU_MERCHANT, amount, (String) sku[1], skuId).authority);
    }

    private long discount(String productId, String code) {
        Long percent = code == null ? null : COUPONS.get(code);
        if (percent == null) throw new Refused(404, -60, "CouponInvalid", "The coupon is not valid.");
        return (Long) sku(productId)[0] * percent / 100;
    }

    /** The SKUs bought (paid) among those asked for; none at an unpaid gateway. */
    private List<Map<String, Object>> history(JsonObject in) {
        List<Map<String, Object>> bought = new ArrayList<>();
        for (Payment p : payments.values()) {
            if (p.ok && p.skuId != null && p.merchantId.equals(str(in, "merchant_id")) && in.getAsJsonArray("sku_ids").contains(new JsonPrimitive(p.skuId))) {
                bought.add(Map.of("sku_id", p.skuId, "authority", p.authority, "amount", p.amount, "date", p.date));
            }
        }
        return bought;
    }

    /** Card payment: opens a card session on the authority, for the app whose fingerprint matches. */
    private Map<String, Object> card(JsonObject in, HttpExchange ex) {
        Payment p = payment(str(in, "authority"));
        String pkg = ex.getRequestHeaders().getFirst("app-package");
        if (!md5(p.authority + "-app.zalrodor-" + pkg).equals(ex.getRequestHeaders().getFirst("app-fingerprint")))
            throw new Refused(403, -11, "OauthAccessDenied", "The app's fingerprint does not match.");
        p.sessionId = UUID.randomUUID().toString();
        p.token = UUID.randomUUID().toString().replace("-", "");
        return Map.of("authority", p.authority, "url", url() + "/pg/v4/payment/card/" + p.sessionId);
    }

    private Object verify(Payment p, JsonObject in) {
        if (in.has("amount") && in.get("amount").getAsLong() != p.amount)
            throw new Refused(400, -50, "AmountMismatch", "The amount differs from the payment's.");
        end(p, true);
        return receipt(p);
    }

    /** Ends the attempt on [p] (if [attempted]) and tells the tracking socket; refuses unless paid. */
    private Object end(Payment p, boolean attempted) {
        if (attempted && !p.ended) {
            p.ok = paid(p);
            p.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            p.ended = true;
            // the tracking socket hears of it just after the verification's answer has gone out
            sendReceiptLater(socket.getRoomOperations(p.tracingKey), p);
        }
        if (!p.ok) throw new Refused(400, -51, "NOKTransaction", "The payment was not made.");
        return Map.of("status", "OK");
    }

    /** Sends [p]'s receipt to [to] half a second from now. */
    private void sendReceiptLater(ClientOperations to, Payment p) {
        CompletableFuture.delayedExecutor(500, TimeUnit.MILLISECONDS).execute(() -> to.sendEvent("receipt", receipt(p)));
    }

    private Map<String, Object> receipt(Payment p) {
        Map<String, Object> r = new HashMap<>();
        r.put("status", p.ok ? "OK" : "NOK");
        r.put("description", p.description);
        r.put("amount", p.amount);
        r.put("transactionID", p.ok ? String.valueOf(p.authority.hashCode() & 0x7fffffff) : null);
        r.put("date", p.date);
        return r;
    }

    private Payment issue(String merchant, long amount, String description, String skuId) {
        Payment p = new Payment();
        p.authority = String.format("A%035d", serial.incrementAndGet());
        p.tracingKey = UUID.randomUUID().toString().replace("-", "");
        p.merchantId = merchant;
        p.amount = amount;
        p.description = description;
        p.skuId = skuId;
        payments.put(p.authority, p);
        return p;
    }

    private Payment payment(String authority) {
        Payment p = authority == null ? null : payments.get(authority);
        if (p == null) throw new Refused(404, -54, "TransactionInvalidSession", "Unknown authority.");
        return p;
    }

    private Payment session(String id, String token) {
        return payments.values().stream().filter(p -> id != null && id.equals(p.sessionId) && p.token.equals(token))
                .findFirst().orElseThrow(() -> new Refused(404, -54, "TransactionInvalidSession", "Unknown card session."));
    }

    private static Object[] sku(String skuId) {
        Object[] sku = skuId == null ? null : SKUS.get(skuId);
        if (sku == null) throw new Refused(404, -40, "SkuNotFound", "Unknown SKU.");
        return sku;
    }

    private static String str(JsonObject in, String key) {
        JsonElement e = in.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject query(String raw) {
        JsonObject q = new JsonObject();
        if (raw != null) for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            q.addProperty(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return q;
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void send(HttpExchange ex, int status, Object body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** A refusal, sent in the gateway's error format {"meta":{"code","error_type","error_message"}}. */
    static class Refused extends RuntimeException {
        final int status, code;
        final String type;

        Refused(int status, int code, String type, String message) {
            super(message);
            this.status = status;
            this.code = code;
            this.type = type;
        }
    }
}
