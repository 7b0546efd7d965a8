package com.qualevik.quasar;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

/** Test helper: an HTTP server on 127.0.0.1 that answers GET and POST with the body given for a path. */
final class LocalServer {
    final HttpServer server;
    final Map<String, byte[]> bodies = new HashMap<>();
    final Map<String, String> requests = new HashMap<>();

    LocalServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.put(path, new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            byte[] body = bodies.get(path);
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    /** Serves body at path; returns the full URL of it. */
    String serve(String path, byte[] body) {
        bodies.put(path, body);
        return url(path);
    }

    /** Serves path as a live stream: chunk again every 100 ms, with no length, until the client hangs up; returns the URL. */
    String live(String path, byte[] chunk) {
        server.createContext(path, exchange -> {
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                while (true) {
                    out.write(chunk);
                    out.flush();
                    Thread.sleep(100);
                }
            } catch (IOException | InterruptedException e) {
                exchange.close();
            }
        });
        return url(path);
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    void stop() {
        server.stop(0);
    }
}
