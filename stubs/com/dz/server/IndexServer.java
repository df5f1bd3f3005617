/*
 * Stand-in for the app's index server (a small working replacement on the JDK's HTTP server): a
 * POST whose body is HttpParams' JSON with a version gets {"code":0,"msg":"ok","url":<H5 address>};
 * any other request gets a non-zero code and a message.
 * Alone: java -cp target/classes:<gson jar> com.dz.server.IndexServer <port> <H5 address>
 */
package com.dz.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class IndexServer {
    private final HttpServer server;

    public IndexServer(int port, final String h5Url) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                JsonObject answer = new JsonObject();
                if (isIndexRequest(exchange)) {
                    answer.addProperty("code", 0);
                    answer.addProperty("msg", "ok");
                    answer.addProperty("url", h5Url);
                } else {
                    answer.addProperty("code", 1);
                    answer.addProperty("msg", "expected a POST of the version parameters");
                }
                byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
    }

    private static boolean isIndexRequest(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            return false;
        }
        try {
            JsonElement body = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            return body.isJsonObject() && body.getAsJsonObject().has("version")
                    && !body.getAsJsonObject().get("version").getAsString().isEmpty();
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException e) {
            return false;
        }
    }

    public IndexServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new IndexServer(Integer.parseInt(args[0]), args[1]).start();
        System.out.println("index server on 127.0.0.1:" + args[0] + " answers " + args[1]);
    }
}
