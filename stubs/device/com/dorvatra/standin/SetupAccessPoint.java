/*
 * Stand-in for a new speaker in setup mode (a device, not rebuilt): the web pages of its own Wi-Fi
 * access point, as the app reads them. devicename.asp gives its default name, scanresult.asp the
 * networks it sees (JSON, SSIDs HTML-escaped), and goform/HandleSACConfiguration takes the network,
 * password and name the app sends. The speaker then leaves setup mode: it comes up on the network it
 * was sent, as a Speaker at its own address, and announces itself under the name it was sent.
 */
package com.dorvatra.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class SetupAccessPoint {

    private final HttpServer server;
    private final String deviceName;
    private final String model;
    private final String networkAddress;
    private final Map<String, String> networks = new LinkedHashMap<>();
    /** The fields of the last configuration the app sent: SSID, Passphrase, Security, Devicename. */
    public volatile Map<String, String> received = Map.of();
    private volatile Speaker speaker;

    /**
     * The access point's pages on address:port; once configured, the speaker (its default name and
     * model given here) comes up on the network at networkAddress.
     */
    public SetupAccessPoint(String address, int port, String deviceName, String model, String networkAddress)
            throws IOException {
        this.deviceName = deviceName;
        this.model = model;
        this.networkAddress = networkAddress;
        server = HttpServer.create(new InetSocketAddress(address, port), 0);
        server.createContext("/devicename.asp", exchange -> reply(exchange, 200, html(deviceName)));
        server.createContext("/scanresult.asp", exchange -> reply(exchange, 200, scanResult()));
        server.createContext("/goform/HandleSACConfiguration", this::configure);
    }

    /** A network the speaker sees, with its security ("NONE" for an open one, such as "WPA2-PSK"). */
    public SetupAccessPoint network(String ssid, String security) {
        networks.put(ssid, security);
        return this;
    }

    public SetupAccessPoint start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
        if (speaker != null) speaker.stop();
    }

    public String host() {
        return server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    private String scanResult() {
        StringBuilder items = new StringBuilder();
        for (Map.Entry<String, String> network : networks.entrySet()) {
            if (items.length() > 0) items.append(',');
            items.append("{\"SSID\":\"").append(html(network.getKey()).replace("\\", "\\\\"))
                    .append("\",\"Security\":\"").append(network.getValue()).append("\"}");
        }
        return "{\"Items\":[" + items + "]}";
    }

    /** The app posts its form fields as they are, not URL-encoded. */
    private void configure(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> fields = new LinkedHashMap<>();
        for (String field : body.split("&")) {
            String[] pair = field.split("=", 2);
            fields.put(pair[0], pair.length > 1 ? pair[1] : "");
        }
        received = fields;
        reply(exchange, 200, "OK");
        String ssid = fields.getOrDefault("SSID", "");
        if (!networks.containsKey(ssid)) return;
        String name = fields.getOrDefault("Devicename", "");
        // Leaves setup mode off the server's own thread, which stopping the server waits for.
        new Thread(() -> {
            server.stop(0);
            try {
                Speaker joined = new Speaker(networkAddress, name.isEmpty() ? deviceName : name, model);
                joined.ddmsSsid = ssid;
                speaker = joined.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }).start();
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
