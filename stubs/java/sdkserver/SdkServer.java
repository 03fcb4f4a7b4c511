package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

/**
 * Stand-in for the SDK server (sign-in and billing service), on this machine at the app's
 * sdk_server setting. It answers CONFIG, LOGIN, ORDER and the online-time report from the form
 * params and stubs/sdk-server.properties (its settings and the accounts' ages), and keeps each
 * account's playing time and the month's orders in memory.
 */
public final class SdkServer {
    private final Properties settings;
    private final HttpServer http;
    private final Map<String, Integer> played = new HashMap<>();
    private final Map<String, Integer> monthPaid = new HashMap<>();
    private int orders;
    /** Only a test's own call sets it: ORDER then answers banshuPay 1. */
    public boolean banshuPay;

    public SdkServer(Properties settings) throws IOException {
        this.settings = settings;
        int port = URI.create(load("src/main/assets/unisdk_platform.properties").getProperty("sdk_server")).getPort();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static Properties load(String file) throws IOException {
        Properties properties = new Properties();
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            properties.load(reader);
        }
        return properties;
    }

    public static SdkServer start() throws IOException {
        return new SdkServer(load("stubs/sdk-server.properties"));
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("SDK server stand-in running; stop it with Ctrl-C");
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        String path = exchange.getRequestURI().getPath();
        String reply = answer(path, form);
        System.out.println("[SDK server] " + path + " " + form + " -> " + reply);
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized String answer(String path, Map<String, String> form) {
        String uniUserId = form.getOrDefault("uni_user_id", "");
        String account = path.equals("/login") ? form.getOrDefault("uid", "") : uniUserId.replaceFirst("^uni_", "");
        int age = Integer.parseInt(settings.getProperty("user." + account, "0"));
        switch (path) {
            case "/config":
                return "{\"ret\":0,\"data\":{\"real_switch\":" + setting("real_switch") + "}}";
            case "/login":
                if (account.isEmpty() || form.getOrDefault("token", "").isEmpty()) {
                    return refuse("token_err");
                }
                int remain = age < 18 ? remainingTime(account, age, 0) : 1;
                if (remain <= 0) {
                    return timeUsedUp(age);
                }
                String remainKey = age == 0 ? "remain_time_total" : "remain_time_today";
                return "{\"ret\":0,\"data\":{\"uni_user_id\":\"uni_" + account + "\",\"user_id\":\"" + account
                        + "\",\"ticket\":\"" + UUID.randomUUID() + "\",\"age\":" + age
                        + (age < 18 ? ",\"" + remainKey + "\":" + remain : "") + "}}";
            case "/online":
                int left = age < 18 ? remainingTime(account, age, Integer.parseInt(form.getOrDefault("online_time", "0"))) : 1;
                if (left <= 0) {
                    return timeUsedUp(age);
                }
                return "{\"ret\":0,\"data\":{\"remain_time\":" + (age < 18 ? left : -1) + "}}";
            case "/order":
                int amount = Integer.parseInt(form.getOrDefault("amount", "0"));
                String monthKey = account + " " + LocalDate.now().withDayOfMonth(1);
                int month = monthPaid.getOrDefault(monthKey, 0) + amount;
                String refusal = age == 0 ? "age0_err" : age < 8 ? "age8_err"
                        : age < 16 ? (amount > 50 ? "age16_50_err" : month > 200 ? "age16_200_err" : null)
                        : age < 18 ? (amount > 100 ? "age18_100_err" : month > 400 ? "age18_400_err" : null) : null;
                if (refusal != null) {
                    return refuse(refusal);
                }
                monthPaid.put(monthKey, month);
                return "{\"ret\":0,\"data\":{\"order_id\":\"UO" + System.currentTimeMillis() + "_" + (++orders)
                        + "\",\"amount\":\"" + amount + "\"" + (banshuPay ? ",\"banshuPay\":1" : "") + "}}";
            default:
                return refuse("unknown_request");
        }
    }

    /** For a player under 18: adds the seconds just played and gives the seconds left. */
    private int remainingTime(String account, int age, int seconds) {
        String key = age == 0 ? account : account + " " + LocalDate.now();
        int total = played.merge(key, seconds, Integer::sum);
        return setting(age == 0 ? "unverified_total_seconds" : "minor_daily_seconds") - total;
    }

    /** The refusal for a player under 18 whose time is used up. */
    private static String timeUsedUp(int age) {
        return refuse(age == 0 ? "age0_timeout" : "age18_timeout");
    }

    private int setting(String key) {
        return Integer.parseInt(settings.getProperty(key));
    }

    private static String refuse(String word) {
        return "{\"ret\":1,\"msg\":\"" + word + "\"}";
    }
}
