/*
 * Replacement for the network services the app calls at fixed https URLs (the IP service myip.wtf, the
 * time service timeapi.io, the bKash token API and payment gateway, the crypto gateway), which can't be had
 * here: one local HTTPS server on 127.0.0.1:443. The app reaches it only through settings: the hosts file
 * stubs/hosts (-Djdk.net.hosts.file) and the trust store that keytool makes at build time
 * (-Djavax.net.ssl.trustStore). See README.md, "Stand-ins".
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers are computed: the caller's address and its place (from a table a test can change), the real
 * current time in the asked zone, fresh tokens and payment ids. Payments stay unpaid unless a test's own
 * call completes them. Its state lives in system properties, so that Robolectric's class loaders share
 * the one server of the JVM.
 */
public class LocalServices {
    private static final String STARTED = "stubs.LocalServices.started";

    /** Address -> {country, city, country code, location}. */
    @SuppressWarnings("unchecked")
    static Map<String, String[]> places() {
        return (Map<String, String[]>) shared("stubs.LocalServices.places");
    }

    /** Payment ids that were completed, and tokens handed out. */
    @SuppressWarnings("unchecked")
    static Set<String> set(String name) {
        return (Set<String>) shared("stubs.LocalServices." + name);
    }

    private static synchronized Object shared(String key) {
        Object value = System.getProperties().get(key);
        if (value == null) {
            value = key.endsWith("places") ? Collections.synchronizedMap(new HashMap<>()) : Collections.synchronizedSet(new HashSet<>());
            System.getProperties().put(key, value);
        }
        return value;
    }

    /** Sets where the IP service places an address. */
    public static void place(String address, String country, String city, String countryCode, String location) {
        places().put(address, new String[]{country, city, countryCode, location});
    }

    /** For tests only: the payer completes this bKash or crypto payment. */
    public static void completePayment(String paymentId) {
        set("completed").add(paymentId);
    }

    /** For tests only: the service at this route ("host/path") answers its next call with an empty body. */
    public static void answerEmpty(String route) {
        set("empty").add(route);
    }

    /** Starts the server once in this JVM. */
    public static synchronized void start() throws Exception {
        if (System.getProperty(STARTED) != null) {
            return;
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", LocalServices::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "local-services");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        System.setProperty(STARTED, "true");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        Map<String, String> query = new HashMap<>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? java.net.URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        String host = exchange.getRequestHeaders().getFirst("Host").replaceAll(":\\d+$", "");
        String route = host + uri.getPath();
        int status = 200;
        String type = "application/json";
        String body;
        try {
            switch (route) {
                case "myip.wtf/json":
                    String address = exchange.getRemoteAddress().getAddress().getHostAddress();
                    // Places come from the table, not a geolocation lookup; an unknown address
                    // gets Unknown, XX and 0,0.
                    String[] place = places().getOrDefault(address, new String[]{"Unknown", "Unknown", "XX", "0,0"});
                    body = new JSONObject().put("YourFuckingIPAddress", address).put("YourFuckingCountry", place[0])
                            .put("YourFuckingCity", place[1]).put("YourFuckingCountryCode", place[2])
                            .put("YourFuckingLocation", place[3]).toString();
                    break;
                case "timeapi.io/api/Time/current/zone":
                    ZonedDateTime now = ZonedDateTime.now(ZoneId.of(query.get("timeZone")));
                    // Fewer fields than timeapi.io sends: no milliseconds, time, day of week or
                    // daylight-saving flag.
                    body = new JSONObject().put("year", now.getYear()).put("month", now.getMonthValue())
                            .put("day", now.getDayOfMonth()).put("hour", now.getHour()).put("minute", now.getMinute())
                            .put("seconds", now.getSecond()).put("timeZone", query.get("timeZone"))
                            .put("dateTime", now.toLocalDateTime().toString())
                            .put("date", now.format(DateTimeFormatter.ofPattern("MM/dd/yyyy"))).toString();
                    break;
                case "token-api.example/Bkash/token.php":
                    String token = UUID.randomUUID().toString();
                    set("tokens").add(token);
                    body = new JSONObject().put("GetToken", token).toString();
                    break;
                case "pay-gateway.example/Bkash/createpayment.php":
                    if (!set("tokens").contains(query.get("idToken"))) {
                        throw new IllegalArgumentException("unknown idToken");
                    }
                    String paymentId = "TR" + UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase();
                    String back = "https://pay-gateway.example/Bkash/callback.php?paymentID=" + paymentId + "&status=";
                    type = "text/html";
                    body = "<html><body><h1>bKash payment</h1><p id=\"amount\">" + query.get("amont") + "</p>"
                            + "<p id=\"paymentID\">" + paymentId + "</p><a href=\"" + back + "success\">Pay</a> "
                            + "<a href=\"" + back + "cancel\">Cancel</a></body></html>";
                    break;
                case "pay-gateway.example/Bkash/callback.php":
                    type = "text/html";
                    body = "<html><body>" + query.get("status") + "</body></html>";
                    break;
                case "pay-gateway.example/Bkash/paymentcall.php":
                case "pay-gateway.example/Crypto/paymentcall.php":
                    boolean paid = set("completed").contains(query.get("paymentID"));
                    body = new JSONObject().put("paymentID", query.get("paymentID"))
                            .put("transactionStatus", paid ? "Completed" : route.contains("Crypto") ? "waiting" : "Initiated").toString();
                    break;
                case "pay-gateway.example/Crypto/createinvoice.php":
                    String currency = query.get("currency");
                    String invoiceId = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits() % 10000000000L));
                    body = new JSONObject().put("payment_id", invoiceId).put("payment_status", "waiting")
                            .put("pay_address", currency + "1" + UUID.randomUUID().toString().replace("-", ""))
                            .put("pay_currency", currency).put("network", currency)
                            .put("pay_amount", query.get("amount")).put("price_currency", "usd")
                            .put("created_at", ZonedDateTime.now(ZoneId.of("UTC")).toString()).toString();
                    break;
                default:
                    status = 404;
                    body = new JSONObject().put("error", "no such service: " + route).toString();
            }
        } catch (JSONException | RuntimeException e) {
            status = 400;
            body = "{\"error\":\"" + e.getMessage() + "\"}";
        }
        if (set("empty").remove(route)) {
            body = "";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
