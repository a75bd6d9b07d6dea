/*
 * Stand-in for the speaker maker's firmware catalogue server: serves firmware_download.xml for each
 * model line from the versions it is given, as the app reads it (fw_version, mcu_version, firmware).
 */
package com.dorvatra.standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Catalogue {

    /** Paths of the catalogue's files for each model line. */
    public static final String CEILING = "/vendor/fw/firmware_download.xml";
    public static final String CEILING_PRO = "/vendor/fw/CeilingSpeakerPRO_lsimage/firmware_download.xml";
    public static final String SUBWOOFER = "/vendor/fw/sub_lsimage/firmware_download.xml";

    private final HttpServer server;
    private final Map<String, String> files = new ConcurrentHashMap<>();

    public Catalogue(String address, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(address, port), 0);
        server.createContext("/", exchange -> {
            String xml = files.get(exchange.getRequestURI().getPath());
            byte[] body = xml == null ? new byte[0] : xml.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(xml == null ? 404 : 200, xml == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    /** Publishes a firmware for one model line: host version and MCU version, such as "2" and "0". */
    public Catalogue put(String path, String hostVersion, String mcuVersion) {
        String image = path.replace("firmware_download.xml", "image.bin");
        files.put(path, "<?xml version=\"1.0\"?>\n<firmware_download><fw_version>" + hostVersion
                + "</fw_version><mcu_version>" + mcuVersion + "</mcu_version><firmware>" + image
                + "</firmware></firmware_download>\n");
        return this;
    }

    public Catalogue start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String host() {
        return server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }
}
