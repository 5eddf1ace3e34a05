// Stand-in for the loyalty REST server (which can't be had here): a small in-process HTTP server on
// the JDK's HTTP server that keeps accounts, tokens, cards and coupons while it runs and reads its
// shops, areas, rewards, flyers and coupon kinds from loyalty-data.json.
package loyalty;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;

public class LoyaltyServer {

    private static final String BASE = "/ITSLoyaltyMA/api/v1/";

    private static final class Session {
        final String clientId;
        final long expiresAt;

        Session(String clientId, long expiresAt) {
            this.clientId = clientId;
            this.expiresAt = expiresAt;
        }
    }

    private static final class Reply {
        final int code;
        final String body;

        Reply(int code, String body) {
            this.code = code;
            this.body = body;
        }
    }

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final String secret;
    private final String apiKey;
    private final long tokenTtlMillis;
    private HttpServer server;
    private final Map<String, JsonObject> accounts = new HashMap<>();
    private final Map<String, JsonObject> cards = new HashMap<>();
    private final Map<String, Session> tokens = new HashMap<>();
    private final Map<String, String> clientUsers = new HashMap<>();
    private final List<String> pushRequests = new ArrayList<>();
    private boolean pushAvailable = true;
    private long nextCard = 2900000000001L;

    public LoyaltyServer(String secret, String apiKey, long tokenTtlMillis) {
        this.secret = secret;
        this.apiKey = apiKey;
        this.tokenTtlMillis = tokenTtlMillis;
        this.data = JsonParser.parseReader(new InputStreamReader(
                LoyaltyServer.class.getResourceAsStream("loyalty-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void shutdown() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        HttpUrl url = HttpUrl.get("http://127.0.0.1" + exchange.getRequestURI());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Reply reply = dispatch(exchange.getRequestMethod(), url, exchange.getRequestHeaders().getFirst("Authorization"), body);
        byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(reply.code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Whether the push dispatcher is up; while it is down, push posts get 503. */
    public synchronized void setPushAvailable(boolean available) {
        pushAvailable = available;
    }

    public synchronized List<String> getPushRequests() {
        return new ArrayList<>(pushRequests);
    }

    public synchronized JsonObject getAccount(String email) {
        return accounts.get(email);
    }

    public synchronized JsonObject getCard(String code) {
        return cards.get(code);
    }

    private synchronized Reply dispatch(String method, HttpUrl url, String authorization, String body) {
        String path = url.encodedPath();
        if (!path.startsWith(BASE)) {
            return status(404);
        }
        String call = method + " " + path.substring(BASE.length());
        switch (call) {
            case "POST Token/GetToken":
                return getToken(url);
            case "POST Account/Login":
                return login(url);
            case "POST Account/Register":
                return register(url.queryParameter("clientid"), JsonParser.parseString(body).getAsJsonObject());
            case "POST Account/ResetPassword":
                return resetPassword(url.queryParameter("email"));
            case "GET Shop/Shops":
                return json(data.get("shops"));
            case "GET Shop/Flyers":
                return json(data.get("flyers"));
            case "GET Catalog/Areas":
                return json(data.get("areas"));
            case "GET Catalog/Rewards":
                return json(data.get("rewards"));
            default:
                break;
        }
        JsonObject account = account(authorization);
        if (account == null) {
            return new Reply(401, "{\"Message\":\"Authorization has been denied for this request.\"}");
        }
        switch (call) {
            case "POST Account/ChangePassword":
                account.addProperty("password", url.queryParameter("password"));
                account.addProperty("resetPassword", false);
                return status(200);
            case "POST Push/Request":
                if (!pushAvailable) {
                    return status(503);
                }
                pushRequests.add(body);
                return status(200);
            case "GET Profile/Get":
                return json(profile(account));
            case "POST Profile/Save":
                return saveProfile(account, JsonParser.parseString(body).getAsJsonObject());
            case "POST Profile/SetShop":
                return setShop(account, url.queryParameter("shopId"));
            case "POST Profile/SetTessera":
                return setCard(account, url.queryParameter("codice"));
            case "GET Tessera/Get":
                return json(cards.get(account.get("card").getAsString()));
            default:
                return status(404);
        }
    }

    private Reply getToken(HttpUrl url) {
        if (!secret.equals(url.queryParameter("secret")) || !apiKey.equals(url.queryParameter("ApiITSLoyaltyMA"))
                || url.queryParameter("clientid") == null) {
            return status(401);
        }
        return json(gson.toJsonTree(newToken(url.queryParameter("clientid"))));
    }

    private String newToken(String clientId) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, new Session(clientId, System.currentTimeMillis() + tokenTtlMillis));
        return token;
    }

    /** The account behind a live "Bearer" token, or null. */
    private JsonObject account(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            return null;
        }
        Session session = tokens.get(authorization.substring("Bearer ".length()));
        if (session == null || session.expiresAt <= System.currentTimeMillis()) {
            return null;
        }
        String email = clientUsers.get(session.clientId);
        return email == null ? null : accounts.get(email);
    }

    private Reply login(HttpUrl url) {
        JsonObject account = accounts.get(url.queryParameter("email"));
        if (account == null || !account.get("password").getAsString().equals(url.queryParameter("password"))) {
            return status(401);
        }
        String clientId = url.queryParameter("clientid");
        clientUsers.put(clientId, url.queryParameter("email"));
        JsonObject response = new JsonObject();
        response.addProperty("token", newToken(clientId));
        response.add("resetPassword", account.get("resetPassword"));
        response.add("tipo", account.get("tipo"));
        return json(response);
    }

    private Reply register(String clientId, JsonObject request) {
        JsonObject cliente = request.getAsJsonObject("cliente");
        String email = string(cliente, "email");
        if (email == null || accounts.containsKey(email)) {
            return status(464);
        }
        int addressError = addressError(request.getAsJsonObject("indirizzo"));
        if (addressError != 0) {
            return status(addressError);
        }
        JsonObject tessera = request.getAsJsonObject("tessera");
        String code = tessera == null ? null : string(tessera, "codice");
        if (code != null && !validCard(code)) {
            return status(466);
        }
        if (shop(string(request, "punto_vendita_id")) == null) {
            return status(404);
        }
        JsonObject account = new JsonObject();
        account.addProperty("password", string(request, "password"));
        account.addProperty("resetPassword", false);
        account.addProperty("tipo", 1);
        account.addProperty("id", "U" + (accounts.size() + 1));
        account.add("cliente", cliente);
        cliente.add("indirizzo", request.getAsJsonObject("indirizzo"));
        cliente.addProperty("punto_vendita_id", string(request, "punto_vendita_id"));
        accounts.put(email, account);
        issueCard(account, code != null ? code : String.valueOf(nextCard++));
        clientUsers.put(clientId, email);
        JsonObject response = new JsonObject();
        response.addProperty("token", newToken(clientId));
        return json(response);
    }

    /** 468 street, 469 number, 470 postcode, 471 town, 472 province. */
    private static int addressError(JsonObject address) {
        if (address == null || blank(string(address, "indirizzo"))) return 468;
        if (blank(string(address, "civico"))) return 469;
        String cap = string(address, "cap");
        if (cap == null || !cap.matches("\\d{5}")) return 470;
        if (blank(string(address, "localita"))) return 471;
        if (blank(string(address, "provincia"))) return 472;
        return 0;
    }

    private boolean validCard(String code) {
        return code.matches("\\d{13}") && !cards.containsKey(code);
    }

    private void issueCard(JsonObject account, String code) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        JsonArray coupons = new JsonArray();
        long id = 1;
        for (JsonElement element : data.getAsJsonArray("coupons")) {
            JsonObject kind = element.getAsJsonObject();
            JsonObject coupon = kind.deepCopy();
            coupon.remove("from_days");
            coupon.remove("to_days");
            coupon.addProperty("id", id++);
            coupon.addProperty("valido_da", format.format(new Date(daysFromNow(kind.get("from_days").getAsInt()))));
            coupon.addProperty("valido_a", format.format(new Date(daysFromNow(kind.get("to_days").getAsInt()))));
            coupons.add(coupon);
        }
        JsonObject card = new JsonObject();
        card.addProperty("id", "T" + code);
        card.addProperty("codice", code);
        card.addProperty("punti", 0.0);
        card.addProperty("status", 1);
        card.add("coupons", coupons);
        cards.put(code, card);
        account.addProperty("card", code);
    }

    private static long daysFromNow(int days) {
        return System.currentTimeMillis() + TimeUnit.DAYS.toMillis(days);
    }

    private Reply resetPassword(String email) {
        JsonObject account = email == null ? null : accounts.get(email);
        if (account == null) {
            return status(404);
        }
        account.addProperty("resetPassword", true);
        return status(200);
    }

    private JsonObject profile(JsonObject account) {
        JsonObject cliente = account.getAsJsonObject("cliente").deepCopy();
        cliente.add("id", account.get("id"));
        cliente.add("punto_vendita", shop(string(cliente, "punto_vendita_id")));
        cliente.add("tessera", cards.get(account.get("card").getAsString()));
        return cliente;
    }

    private Reply saveProfile(JsonObject account, JsonObject cliente) {
        int addressError = cliente.has("indirizzo") ? addressError(cliente.getAsJsonObject("indirizzo")) : 0;
        if (addressError != 0) {
            return status(addressError);
        }
        JsonObject stored = account.getAsJsonObject("cliente");
        for (String field : new String[]{"nome", "cognome", "telefono", "data_di_nascita", "indirizzo"}) {
            if (cliente.has(field)) stored.add(field, cliente.get(field));
        }
        return status(200);
    }

    private Reply setShop(JsonObject account, String shopId) {
        if (shop(shopId) == null) {
            return status(404);
        }
        account.getAsJsonObject("cliente").addProperty("punto_vendita_id", shopId);
        return status(200);
    }

    private Reply setCard(JsonObject account, String code) {
        if (code == null || !validCard(code)) {
            return status(466);
        }
        cards.remove(account.get("card").getAsString());
        issueCard(account, code);
        return status(200);
    }

    private JsonObject shop(String id) {
        for (JsonElement shop : data.getAsJsonArray("shops")) {
            if (shop.getAsJsonObject().get("id").getAsString().equals(id)) return shop.getAsJsonObject();
        }
        return null;
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private Reply json(JsonElement body) {
        return new Reply(200, gson.toJson(body));
    }

    private static Reply status(int code) {
        return new Reply(code, "");
    }

    /** Starts the server alone on the port and credentials of the app's settings. */
    public static void main(String[] args) throws Exception {
        String settings = new String(Files.readAllBytes(Paths.get("src/main/res/values/settings.xml")), StandardCharsets.UTF_8);
        LoyaltyServer server = new LoyaltyServer(setting(settings, "api_token_secret"), setting(settings, "api_key"),
                TimeUnit.MINUTES.toMillis(Integer.parseInt(setting(settings, "token_validity_minutes"))));
        int port = HttpUrl.get(setting(settings, "api_base_url")).port();
        server.start(port);
        System.out.println("Loyalty stand-in listening on http://127.0.0.1:" + port + "/");
        Thread.currentThread().join();
    }

    private static String setting(String settings, String name) {
        Matcher matcher = Pattern.compile("name=\"" + name + "\"[^>]*>([^<]*)<").matcher(settings);
        if (!matcher.find()) throw new IllegalStateException("missing setting " + name);
        return matcher.group(1);
    }
}
