/*
 * Stand-in for a networked speaker (a device, not rebuilt): enough of one for the app to find it and
 * control it. It answers LSSDP M-SEARCH and announces itself with NOTIFY (UDP 1800), and serves LUCI
 * (TCP 7777) on its own address: registration, model, volume, zone volume, device name, scene name
 * (its device name until it is told another), play view and play status, play control
 * (SpeakerPlayer), AUX in, the LED/IoT box (SpeakerLed.java), grouping
 * (it takes the DDMS role it is told on LUCI 100, with zone 104 and master SSID 105, reports it on
 * LUCI 103 and announces it again in its LSSDP State header), the firmware update (SpeakerUpdate)
 * and, for ceiling speakers and subwoofers, the settings tunnel (SpeakerTunnel); its music services
 * and Alexa are in SpeakerBrowse.java. It pushes the play
 * view when its renderer (Renderer.java) plays a track, and the end of one. Several run side by
 * side, one per address; the name and model are given at start.
 */
package com.dorvatra.standin;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Speaker {

    static final String GROUP = "239.255.255.250";
    static final int LSSDP_PORT = 1800;
    static final int LUCI_PORT = 7777;

    public final InetAddress address;
    public volatile String name;
    public volatile String sceneName;           // the group's name while a master; null: its device name
    public final String model;
    public volatile String firmware = "1.0.0";  // FWVERSION: host.mcu.region
    public volatile int volume = 50;
    public volatile int zoneVolume = 50;
    public volatile int playState = 1;       // LUCI PlayState ordinal: 1 = Stopped
    public volatile String trackName = "";
    public volatile String playUrl = "";     // what its renderer plays, reported as PlayUrl
    public volatile int source = 0;          // LUCI PlaySource ordinal: 0 = None, 2 = DMR (its renderer), 14 = LineIn (AUX)
    public volatile String ddmsState = "FREE";  // DDMS role: FREE, MASTER or SLAVE
    public volatile String zoneId = "239.255.255.251:3000";
    public volatile String ddmsSsid;            // its own DDMS SSID, or its master's while a slave
    public volatile int rssi = -50;             // Wi-Fi signal in dBm, read on LUCI 151
    public final SpeakerPlayer player = new SpeakerPlayer(this);
    public final SpeakerLed led = new SpeakerLed();
    public SpeakerTunnel tunnel;
    public SpeakerUpdate update;
    public final SpeakerBrowse browse = new SpeakerBrowse(this);

    private final List<Socket> clients = new CopyOnWriteArrayList<>();
    private final List<AutoCloseable> sockets = new CopyOnWriteArrayList<>();
    private volatile boolean running;
    private DatagramSocket unicast;

    public Speaker(String address, String name, String model) throws IOException {
        this.address = InetAddress.getByName(address);
        this.name = name;
        this.model = model;
        this.ddmsSsid = "DDMS-" + address;
    }

    public Speaker start() throws IOException {
        running = true;
        ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(address, LUCI_PORT));
        sockets.add(server);
        MulticastSocket multicast = new MulticastSocket(LSSDP_PORT);
        multicast.setNetworkInterface(NetworkInterface.getByInetAddress(address));
        multicast.joinGroup(InetAddress.getByName(GROUP));
        sockets.add(multicast);
        unicast = new DatagramSocket(new InetSocketAddress(address, 0));
        sockets.add(unicast);
        thread(() -> {
            while (running) {
                Socket client = server.accept();
                clients.add(client);
                thread(() -> serve(client));
            }
        });
        thread(() -> {
            byte[] buf = new byte[1024];
            while (running) {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                multicast.receive(packet);
                String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                if (text.startsWith("M-SEARCH")) {
                    byte[] reply = lssdp("HTTP/1.1 200 OK").getBytes(StandardCharsets.UTF_8);
                    unicast.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
                }
            }
        });
        update = new SpeakerUpdate(address);
        if (SpeakerTunnel.serves(model)) tunnel = new SpeakerTunnel(address).start();
        notifyNetwork();
        return this;
    }

    public void stop() {
        running = false;
        for (AutoCloseable socket : sockets) close(socket);
        for (Socket client : clients) close(client);
        if (update != null) update.stop();
        if (tunnel != null) tunnel.stop();
    }

    /** Closes every app's LUCI connection and keeps listening, as when the speaker's network restarts. */
    public void dropClients() {
        for (Socket client : clients) close(client);
        clients.clear();
    }

    /** Announces this speaker to the group from its own address, as a speaker does when it comes up. */
    public void notifyNetwork() throws IOException {
        byte[] notify = lssdp("NOTIFY * HTTP/1.1").getBytes(StandardCharsets.UTF_8);
        unicast.send(new DatagramPacket(notify, notify.length, InetAddress.getByName(GROUP), LSSDP_PORT));
    }

    String lssdp(String startLine) {
        return startLine + "\r\nHOST: " + GROUP + ":" + LSSDP_PORT + "\r\nUSN: " + address.getHostAddress()
                + "\r\nDeviceName: " + name + "\r\nFWVERSION: " + firmware + "\r\nNETMODE: WLAN\r\nState: " + ddmsState.charAt(0)
                + "\r\nZoneID: " + zoneId + "\r\nDDMSConcurrentSSID: " + ddmsSsid + "\r\nSPEAKERTYPE: 0\r\nFN: 0\r\n\r\n";
    }

    private void serve(Socket client) throws IOException {
        DataInputStream in = new DataInputStream(client.getInputStream());
        OutputStream out = client.getOutputStream();
        byte[] header = new byte[10];
        while (running) {
            in.readFully(header);
            // The app writes box id and payload length low byte first.
            int commandType = header[2];
            int box = (header[3] & 0xff) | (header[4] & 0xff) << 8;
            int length = (header[8] & 0xff) | (header[9] & 0xff) << 8;
            byte[] payload = new byte[length];
            in.readFully(payload);
            String reply = answer(box, commandType, new String(payload, StandardCharsets.UTF_8));
            if (reply != null) send(out, box, reply);
        }
    }

    /** What the speaker sends back for one LUCI message, or null for none. */
    String answer(int box, int commandType, String payload) throws IOException {
        boolean set = commandType == 2;
        switch (box) {
            case 3:
                return payload;  // the app registered: it acknowledges with the address it was given
            case 64:
                if (set) volume = Integer.parseInt(payload.trim());
                return String.valueOf(volume);
            case 219:
                if (set) zoneVolume = Integer.parseInt(payload.trim());
                return String.valueOf(zoneVolume);
            case 90:
                if (set) name = payload;
                return name;
            case 107:
                if (set) sceneName = payload;
                return sceneName != null ? sceneName : name;
            case 208:
                if (payload.equals("READ_LEDControl")) return "LEDControl:1";
                if (payload.startsWith("WRITE_fwdownload_xml,")) update.catalogueUrl = payload.substring(21);
                return payload.equals("READ_Model") ? "Model:" + model : browse.env(payload);
            case 207:
                return led.answer(payload);
            case 65:
                update.start(payload);
                return null;
            case 41:
            case 213:
            case 234:
                return browse.answer(box, payload);
            case 42:
                return player.view();
            case 40:
                player.control(payload);
                return null;
            case 95:
            case 96:
                source = box == 95 ? 14 : 0;
                push(50, String.valueOf(source));
                return null;
            case 50:
                return String.valueOf(source);
            case 104:
                zoneId = payload;
                return null;
            case 105:
                ddmsSsid = payload;
                return null;
            case 100:
                ddmsState = payload.substring(3);  // SETMASTER, SETSLAVE, SETFREE
                if (!ddmsState.equals("SLAVE")) ddmsSsid = "DDMS-" + address.getHostAddress();
                push(103, ddmsState + ",STEREO," + ddmsSsid);
                notifyNetwork();
                return null;
            case 51:
                return String.valueOf(playState);
            case 151:
                return String.valueOf(rssi);
            default:
                return null;
        }
    }

    /** Its renderer plays a track it was given: the speaker reports the play view to the apps. */
    public void playing(String track, String url, int state) {
        trackName = track;
        playUrl = url;
        playState = state;
        source = 2;
        push(42, player.view());
    }

    /** Sends one LUCI message to every app connected, as the speaker does when its state changes. */
    public void push(int box, String text) {
        for (Socket client : clients) {
            try {
                send(client.getOutputStream(), box, text);
            } catch (IOException e) {
                clients.remove(client);
            }
        }
    }

    private synchronized void send(OutputStream out, int box, String text) throws IOException {
        byte[] payload = text.getBytes(StandardCharsets.UTF_8);
        // The speaker writes box id and payload length high byte first.
        byte[] frame = new byte[10 + payload.length];
        frame[2] = 1;
        frame[3] = (byte) (box >> 8);
        frame[4] = (byte) box;
        frame[8] = (byte) (payload.length >> 8);
        frame[9] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 10, payload.length);
        out.write(frame);
        out.flush();
    }

    private interface Task {
        void run() throws IOException;
    }

    private void thread(Task task) {
        Thread thread = new Thread(() -> {
            try {
                task.run();
            } catch (IOException e) {
                // The socket was closed: this speaker stopped or the app disconnected.
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    private static void close(AutoCloseable closeable) {
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    /** Runs speakers until killed: arguments are address, name and model for each. */
    public static void main(String[] args) throws Exception {
        for (int i = 0; i + 2 < args.length; i += 3) {
            new Speaker(args[i], args[i + 1], args[i + 2]).start();
            System.out.println("speaker " + args[i + 1] + " (" + args[i + 2] + ") at " + args[i]);
        }
        Thread.currentThread().join();
    }
}
