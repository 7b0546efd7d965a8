package com.qualevik.quasar;

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/** Test helper: an HTTP server on 127.0.0.1 that answers GET and POST with the body given for a path. */
final class LocalServer {
    final HttpServer server;
    final Map<String, byte[]> bodies = new HashMap<>();
    final Map<String, String> requests = new HashMap<>();
    final List<ServerSocket> sockets = new ArrayList<>();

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

    /**
     * A second server, on a port of its own, for the Stalker client: its header names are hidden strings, sent empty,
     * which the server above refuses with 400. reply gives the body for a request line, or null for 404. Returns the
     * base URL.
     */
    String lenient(Function<String, String> reply) throws IOException {
        ServerSocket socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        sockets.add(socket);
        Thread thread = new Thread(() -> {
            while (!socket.isClosed()) {
                try (Socket client = socket.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8"));
                    String request = in.readLine();
                    for (String header = request; header != null && !header.isEmpty(); header = in.readLine()) {
                    }
                    String body = request == null ? null : reply.apply(request);
                    byte[] bytes = body == null ? new byte[0] : body.getBytes("UTF-8");
                    OutputStream out = client.getOutputStream();
                    out.write(((body == null ? "HTTP/1.1 404 Not Found" : "HTTP/1.1 200 OK")
                            + "\r\nContent-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
                    out.write(bytes);
                } catch (IOException e) {
                    // closed by stop(), or a client that hung up
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
        return "http://127.0.0.1:" + socket.getLocalPort();
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    void stop() {
        server.stop(0);
        for (ServerSocket socket : sockets) {
            try {
                socket.close();
            } catch (IOException e) {
            }
        }
    }
}
