/*
 * Stand-in for a speaker's firmware update over the Internet (a device, not rebuilt): it keeps the
 * catalogue address the app writes (LUCI 208 WRITE_fwdownload_xml) without fetching it, starts the
 * update on LUCI 65, and serves its web pages on port 80 of the speaker's address: the home page,
 * downloading.asp (download progress) and status.asp (upload progress to the flash, then
 * "Updating host image and rebooting to Application"). Each look at a page moves its progress on.
 */
package com.dorvatra.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class SpeakerUpdate {

    static final int STEP = 25;

    /** The firmware catalogue the app pointed the speaker at; null before any update. */
    public volatile String catalogueUrl;
    public volatile boolean started;
    public volatile int downloaded;
    public volatile int uploaded;

    private final HttpServer server;

    SpeakerUpdate(InetAddress address) throws IOException {
        server = HttpServer.create(new InetSocketAddress(address, 80), 0);
        server.createContext("/", exchange -> reply(exchange, "<html><body>Speaker</body></html>"));
        server.createContext("/downloading.asp", exchange -> {
            if (started && downloaded < 100) downloaded += STEP;
            reply(exchange, "<html><body><b>Download is in progress...</b><br><br>" + downloaded
                    + "% completed</body></html>");
        });
        server.createContext("/status.asp", exchange -> {
            if (downloaded == 100 && uploaded < 100) uploaded += STEP;
            reply(exchange, uploaded == 100 ? "Updating host image and rebooting to Application"
                    : "Firmware upload status: " + uploaded + "% completed");
        });
        server.start();
    }

    /** LUCI 65 "Internet,<speaker address>,0,0": the update starts from the catalogue given before. */
    void start(String payload) {
        if (payload.startsWith("Internet,") && catalogueUrl != null) started = true;
    }

    void stop() {
        server.stop(0);
    }

    private static void reply(HttpExchange exchange, String html) throws IOException {
        byte[] body = html.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
