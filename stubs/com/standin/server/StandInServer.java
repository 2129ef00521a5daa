// Stand-in server (not part of the app): the app's servers cannot be reached, so this small HTTP
// server on 127.0.0.1 answers in their place. A request for /a/b is answered with the file
// <folder>/a/b.json (status 200); where there is none, with 404 and a JSON error. Every request
// (method, path, query, body) is appended to <folder>/requests.log, one line each, tab-separated.
// Start: java -cp <classes and dependencies> com.standin.server.StandInServer <port> <folder>
// Tests: StandInServer.start(folder) (any free port), then baseUrl() and stop().
package com.standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

public final class StandInServer {

    public static final String LOG_NAME = "requests.log";

    private final HttpServer server;
    private final Path folder;

    private StandInServer(int port, File folder) throws IOException {
        this.folder = folder.getCanonicalFile().toPath();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StandInServer start(File folder) throws IOException {
        return new StandInServer(0, folder);
    }

    public static StandInServer start(int port, File folder) throws IOException {
        return new StandInServer(port, folder);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public File log() {
        return folder.resolve(LOG_NAME).toFile();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        appendLog(exchange.getRequestMethod() + "\t" + path + "\t" + (query == null ? "" : query) + "\t"
                + body.replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r") + "\n");

        Path file = folder.resolve(path.replaceFirst("^/+", "") + ".json").normalize();
        int status;
        byte[] answer;
        if (file.startsWith(folder) && Files.isRegularFile(file)) {
            status = 200;
            answer = Files.readAllBytes(file);
        } else {
            status = 404;
            answer = ("{\"status\":\"404\",\"msg\":\"no answer for " + path.replace("\"", "'") + "\"}")
                    .getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private synchronized void appendLog(String line) throws IOException {
        Files.write(folder.resolve(LOG_NAME), line.getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: StandInServer <port> <folder>");
            System.exit(2);
        }
        StandInServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("stand-in server at " + server.baseUrl() + " answering from " + server.folder
                + "; start the app with -D" + ServerRedirect.PROPERTY + "=" + server.baseUrl());
    }
}
