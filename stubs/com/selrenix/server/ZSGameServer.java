/*
 * Stand-in for the publisher's server, which cannot be had here: a small HTTP server on this machine
 * (JDK com.sun.net.httpserver) that answers the four ZSGameApiService paths as {code, msg, data}.
 * It reads its address and keys from the same zs_config.json as the SDK and checks each request's
 * sign; init answers the settings a test or the example sets.
 */
package com.selrenix.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selrenix.zssuper.protocol.ZSGameApiService;
import com.selrenix.zssuper.protocol.secret.MD5;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class ZSGameServer {
    private final HttpServer server;
    private final String clientKey;
    private final String channelKey;
    private final Map<String, JsonObject> roles = new ConcurrentHashMap<>();
    private final AtomicInteger sequence = new AtomicInteger();

    private volatile int switchStatus;
    private volatile int gameStatus;
    private volatile String h5Url = "";

    private ZSGameServer(HttpServer server, String clientKey, String channelKey) {
        this.server = server;
        this.clientKey = clientKey;
        this.channelKey = channelKey;
    }

    /**
     * Starts the server at zs_config.json's api_url, with its client and channel keys.
     */
    public static ZSGameServer start(InputStream zsConfig) throws IOException {
        JsonObject config = JsonParser.parseReader(new InputStreamReader(zsConfig, StandardCharsets.UTF_8))
                .getAsJsonObject();
        URI api = URI.create(config.get("api_url").getAsString());
        HttpServer httpServer = HttpServer.create(new InetSocketAddress(api.getHost(), api.getPort()), 0);
        ZSGameServer gameServer = new ZSGameServer(httpServer, config.get("client_key").getAsString(),
                config.get("channel_key").getAsString());
        for (ZSGameApiService service : ZSGameApiService.values()) {
            httpServer.createContext(api.getPath() + service.value(),
                    exchange -> gameServer.handle(exchange, service));
        }
        httpServer.start();
        return gameServer;
    }

    public void stop() {
        server.stop(0);
    }

    public void setSwitchStatus(int switchStatus) {
        this.switchStatus = switchStatus;
    }

    public void setGameStatus(int gameStatus) {
        this.gameStatus = gameStatus;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    private void handle(HttpExchange exchange, ZSGameApiService service) throws IOException {
        Map<String, String> params = parseForm(exchange.getRequestBody());
        JsonObject answer = new JsonObject();
        if (!sign(exchange.getRequestMethod(), service.value(), params).equals(params.get("sign"))) {
            answer.addProperty("code", 401);
            answer.addProperty("msg", "sign error");
        } else {
            answer.addProperty("code", 200);
            answer.addProperty("msg", "ok");
            answer.add("data", answer(service, params));
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(ZSGameApiService service, Map<String, String> params) {
        JsonObject data = new JsonObject();
        switch (service) {
            case SDK_INIT:
                data.addProperty("switch_status", switchStatus);
                data.addProperty("game_status", gameStatus);
                data.addProperty("h5_url", h5Url);
                data.addProperty("switch_channel_id", params.get("channel_id"));
                data.addProperty("switch_channel_key", channelKey);
                data.addProperty("switch_user_token", "");
                break;
            case LOGIN:
                data.addProperty("publish_user_id", params.get("channel_id") + "_" + params.get("channel_user_id"));
                data.addProperty("publish_username", "player" + params.get("channel_user_id"));
                data.addProperty("cp_user_token", UUID.randomUUID().toString());
                data.addProperty("publish_token", UUID.randomUUID().toString());
                break;
            case UP_ROLE_INFO:
                JsonObject role = role(params, params.get("vip"));
                roles.put(String.valueOf(params.get("token")), role);
                data = role;
                break;
            case ORDER_CREATE:
                JsonObject reported = roles.get(String.valueOf(params.get("token")));
                data.addProperty("order_sn", "ZS" + System.currentTimeMillis() + sequence.incrementAndGet());
                data.addProperty("product_id", params.get("product_id"));
                data.addProperty("product_name", params.get("product_name"));
                data.addProperty("amount", Float.parseFloat(params.get("amount")));
                data.addProperty("user_token", params.get("token"));
                data.add("role_info", reported != null ? reported : role(params, "0"));
                break;
        }
        return data;
    }

    private static JsonObject role(Map<String, String> params, String vip) {
        JsonObject role = new JsonObject();
        for (String key : new String[]{"role_id", "role_name", "role_level", "zone_id", "zone_name"}) {
            role.addProperty(key, params.get(key));
        }
        role.addProperty("vip", vip == null ? "0" : vip);
        return role;
    }

    /**
     * The sign as the SDK makes it: MD5 of method&enc(path)&enc(sorted non-empty params)&clientKey&channelKey.
     */
    private String sign(String method, String path, Map<String, String> params) {
        StringBuilder joined = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!entry.getKey().equals("sign") && !entry.getValue().isEmpty()) {
                joined.append(joined.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        return MD5.md5(method + "&" + encode(path) + "&" + encode(joined.toString()) + "&" + clientKey + "&" + channelKey);
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8).replace("+", "%20").replace("*", "%2A");
    }

    private static Map<String, String> parseForm(InputStream body) throws IOException {
        Map<String, String> params = new TreeMap<>();
        String form = new String(body.readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : form.split("&")) {
            int split = pair.indexOf('=');
            if (split > 0) {
                params.put(pair.substring(0, split), URLDecoder.decode(pair.substring(split + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
