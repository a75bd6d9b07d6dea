/*
 * Stand-in for a networked speaker (a device, not rebuilt): enough of one for the app to find it and
 * control it. It answers LSSDP M-SEARCH and announces itself with NOTIFY (UDP 1800), and serves LUCI
 * (TCP 7777) on its own address: registration, model, volume, zone volume, device name, play view and
 * play status; its music services and Alexa in SpeakerBrowse.java. Several run side by side, one per
 * address; the name and model are given at start.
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
    public final String model;
    public volatile String firmware = "1.0.0";  // FWVERSION: host.mcu.region
    public volatile int volume = 50;
    public volatile int zoneVolume = 50;
    public volatile int playState = 1;       // LUCI PlayState ordinal: 1 = Stopped
    public volatile String trackName = "";
    public final SpeakerBrowse browse = new SpeakerBrowse(this);

    private final List<Socket> clients = new CopyOnWriteArrayList<>();
    private final List<AutoCloseable> sockets = new CopyOnWriteArrayList<>();
    private volatile boolean running;
    private DatagramSocket unicast;

    public Speaker(String address, String name, String model) throws IOException {
        this.address = InetAddress.getByName(address);
        this.name = name;
        this.model = model;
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
        notifyNetwork();
        return this;
    }

    public void stop() {
        running = false;
        for (AutoCloseable socket : sockets) close(socket);
        for (Socket client : clients) close(client);
    }

    /** Announces this speaker to the group from its own address, as a speaker does when it comes up. */
    public void notifyNetwork() throws IOException {
        byte[] notify = lssdp("NOTIFY * HTTP/1.1").getBytes(StandardCharsets.UTF_8);
        unicast.send(new DatagramPacket(notify, notify.length, InetAddress.getByName(GROUP), LSSDP_PORT));
    }

    String lssdp(String startLine) {
        return startLine + "\r\nHOST: " + GROUP + ":" + LSSDP_PORT + "\r\nUSN: " + address.getHostAddress()
                + "\r\nDeviceName: " + name + "\r\nFWVERSION: " + firmware + "\r\nNETMODE: WLAN\r\nState: F"
                + "\r\nSPEAKERTYPE: 0\r\nFN: 0\r\n\r\n";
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
    String answer(int box, int commandType, String payload) {
        boolean set = commandType == 2;
        switch (box) {
            case 64:
                if (set) volume = Integer.parseInt(payload.trim());
                return String.valueOf(volume);
            case 219:
                if (set) zoneVolume = Integer.parseInt(payload.trim());
                return String.valueOf(zoneVolume);
            case 90:
                if (set) name = payload;
                return name;
            case 208:
                return payload.equals("READ_Model") ? "Model:" + model : browse.env(payload);
            case 41:
            case 213:
            case 234:
                return browse.answer(box, payload);
            case 42:
                return "{\"CMD ID\":3,\"Window CONTENTS\":{\"TrackName\":\"" + trackName
                        + "\",\"Album\":\"\",\"Artist\":\"\",\"PlayState\":" + playState
                        + ",\"Current_time\":0,\"TotalTime\":0,\"Current Source\":0}}";
            case 51:
                return String.valueOf(playState);
            default:
                return null;
        }
    }

    /** Sends a LUCI message unasked to each app connected. */
    public void push(int box, String text) {
        for (Socket client : clients) {
            try {
                send(client.getOutputStream(), box, text);
            } catch (IOException e) {
                // That app has gone.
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
