/*
 * Stand-in for the settings tunnel of a ceiling speaker or subwoofer (a device, not rebuilt): TCP
 * 50007 on the speaker's address. A frame is a big-endian length of what follows, a checksum, a
 * two-byte command id (group, op) and the value. It keeps each value it is set (tone, preset,
 * loudness, night mode, high-pass, balance, output, profile, subwoofer gain, crossover, phase and
 * low-pass, alarm status, time, week, volume and source) and answers each set with the value it now
 * holds; ALL_GET (subwoofer) and CEILING_ALL_GET answer with one frame per value under its get id,
 * with the alarm, serial number and time zone. It previews bells, Spotify presets and URLs, saves
 * Spotify presets, resets to its defaults, and reports a ringing alarm until told to stop it.
 */
package com.dorvatra.standin;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SpeakerTunnel {

    static final int PORT = 50007;

    /** Command ids as group << 8 | op. */
    static final int ALL_GET = 0x0000, PROFILE = 0x0101, CUSTOMER_PROFILE = 0x0103, GAIN = 0x0201,
            CROSSOVER = 0x0301, PHASE = 0x0401, LOW_PASS = 0x0501, RESET = 0x0601, ALARM_STATUS = 0x0701,
            ALARM_PLAYING = 0x0703, ALARM_STOP = 0x0704, BELL_PREVIEW = 0x0803, SPOTIFY_PREVIEW = 0x0804,
            URL_PREVIEW = 0x0805, TREBLE = 0x0901, MID = 0x0903, BASS = 0x0905, PRESET = 0x0A01,
            LOUDNESS = 0x0B01, NIGHT = 0x0C01, HIGH_PASS = 0x0D01, BALANCE = 0x0E01, OUTPUT = 0x0F01,
            ALARM_VOLUME = 0x1001, ALARM_SOURCE = 0x1100, BELL = 0x1101, SPOTIFY = 0x1103, URL = 0x1105,
            SPOTIFY_LIST = 0x1107, ALARM_TIME = 0x1201, ALARM_WEEK = 0x1301, SERIAL = 0x1401,
            CEILING_ALL_GET = 0x1501, TIME_ZONE = 0x1601;

    static final int[] SUBWOOFER_VALUES = {PROFILE, GAIN, CROSSOVER, PHASE, LOW_PASS};
    static final int[] CEILING_VALUES = {TREBLE, MID, BASS, PRESET, LOUDNESS, NIGHT, HIGH_PASS, BALANCE, OUTPUT};
    static final int[] COMMON_VALUES = {ALARM_STATUS, ALARM_TIME, ALARM_WEEK, ALARM_VOLUME, ALARM_SOURCE, BELL,
            SPOTIFY, URL, SPOTIFY_LIST, SERIAL, TIME_ZONE};

    /** Whether a speaker of this model has the tunnel, as the app decides before opening it. */
    static boolean serves(String model) {
        String m = model.toLowerCase();
        return m.contains("ceiling") || m.contains("lithe") || m.contains("wifimicrosubwoofer");
    }

    /** The values the speaker holds, by get command id. */
    public final Map<Integer, byte[]> values = new ConcurrentHashMap<>();
    /** The bell, Spotify preset or URL last previewed; null for none. */
    public volatile String preview;
    public volatile boolean alarmRinging;
    /** How many times the app asked for all values. */
    public volatile int reports;

    private final InetAddress address;
    private final List<Socket> clients = new CopyOnWriteArrayList<>();
    private ServerSocket server;

    public SpeakerTunnel(InetAddress address) {
        this.address = address;
        reset();
    }

    /** The speaker's factory settings. */
    private void reset() {
        values.clear();
        for (int id : new int[] {PROFILE, CROSSOVER, PHASE, LOW_PASS, ALARM_STATUS, TREBLE, MID, BASS, PRESET,
                LOUDNESS, NIGHT, HIGH_PASS, ALARM_SOURCE, BELL, SPOTIFY}) {
            values.put(id, new byte[] {0});
        }
        values.put(GAIN, new byte[] {50});
        values.put(BALANCE, new byte[] {0});
        values.put(OUTPUT, new byte[] {1});
        values.put(ALARM_VOLUME, new byte[] {30});
        values.put(ALARM_TIME, new byte[] {6, 30});
        values.put(ALARM_WEEK, new byte[7]);
        values.put(URL, new byte[0]);
        values.put(SPOTIFY_LIST, new byte[6]);
        values.put(CUSTOMER_PROFILE, new byte[] {50, 0, 0, 0});
        values.put(SERIAL, ("SN" + address.getHostAddress().replace(".", "")).getBytes(StandardCharsets.UTF_8));
        values.put(TIME_ZONE, "UTC".getBytes(StandardCharsets.UTF_8));
    }

    /** The value held under a get command id given as the app's two bytes. */
    public byte[] value(byte[] getId) {
        return values.get(id(getId[0], getId[1]));
    }

    SpeakerTunnel start() throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(address, PORT));
        thread(() -> {
            while (!server.isClosed()) {
                Socket client = server.accept();
                clients.add(client);
                thread(() -> {
                    try {
                        serve(client);
                    } finally {
                        clients.remove(client);
                    }
                });
            }
        });
        return this;
    }

    void stop() {
        try {
            server.close();
            for (Socket client : clients) client.close();
        } catch (IOException ignored) {
        }
    }

    /** The alarm goes off: the speaker tells every app connected to it. */
    public void ringAlarm() throws IOException {
        alarmRinging = true;
        for (Socket client : clients) send(client.getOutputStream(), ALARM_PLAYING, new byte[0]);
    }

    private interface Task {
        void run() throws IOException;
    }

    private static void thread(Task task) {
        Thread thread = new Thread(() -> {
            try {
                task.run();
            } catch (IOException e) {
                // The socket was closed: the speaker stopped or the app disconnected.
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    private static int id(byte group, byte op) {
        return (group & 0xff) << 8 | (op & 0xff);
    }

    private void serve(Socket client) throws IOException {
        DataInputStream in = new DataInputStream(client.getInputStream());
        OutputStream out = client.getOutputStream();
        while (true) {
            int length = in.readUnsignedShort();
            byte[] frame = new byte[length];
            in.readFully(frame);
            // frame[0] is the checksum; the command id follows, then the value.
            byte[] value = new byte[length - 3];
            System.arraycopy(frame, 3, value, 0, value.length);
            answer(out, id(frame[1], frame[2]), value);
        }
    }

    private void answer(OutputStream out, int command, byte[] value) throws IOException {
        int group = command >> 8, op = command & 0xff;
        if (command == ALL_GET || command == CEILING_ALL_GET) {
            reports++;
            for (int id : command == ALL_GET ? SUBWOOFER_VALUES : CEILING_VALUES) send(out, id, values.get(id));
            for (int id : COMMON_VALUES) send(out, id, values.get(id));
        } else if (command == RESET) {
            reset();
            send(out, RESET, new byte[] {1});
        } else if (command == ALARM_STOP) {
            alarmRinging = false;
        } else if (command == BELL_PREVIEW) {
            preview = "bell " + value[0];
        } else if (command == URL_PREVIEW) {
            preview = new String(value, StandardCharsets.UTF_8);
        } else if (command == SPOTIFY_PREVIEW) {
            // [preset, 1] plays a saved preset; [preset, 0] saves what Spotify plays now to it.
            // The reply is [operation, 0 done / 2 the preset is empty]; a save also reports the list.
            byte[] saved = values.get(SPOTIFY_LIST);
            if (value[1] == 1) {
                if (saved[value[0]] == 1) preview = "spotify " + value[0];
                send(out, SPOTIFY_PREVIEW, new byte[] {1, (byte) (saved[value[0]] == 1 ? 0 : 2)});
            } else {
                saved[value[0]] = 1;
                send(out, SPOTIFY_PREVIEW, new byte[] {0, 0});
                send(out, SPOTIFY_LIST, saved);
            }
        } else if (command == CUSTOMER_PROFILE) {
            values.put(CUSTOMER_PROFILE, value);
        } else if (op % 2 == 0) {
            // A set: the value is kept under the get id just before it.
            int get = command - 1;
            values.put(get, value);
            if (group == 0x11) values.put(ALARM_SOURCE, new byte[] {(byte) (op / 2 - 1)});
            send(out, command, value);
        } else if (values.containsKey(command)) {
            send(out, command, values.get(command));
        }
    }

    private synchronized void send(OutputStream out, int command, byte[] value) throws IOException {
        byte[] frame = new byte[5 + value.length];
        frame[0] = (byte) ((value.length + 3) >> 8);
        frame[1] = (byte) (value.length + 3);
        frame[3] = (byte) (command >> 8);
        frame[4] = (byte) command;
        System.arraycopy(value, 0, frame, 5, value.length);
        byte sum = 0;
        for (int i = 3; i < frame.length; i++) sum += frame[i];
        frame[2] = sum;
        out.write(frame);
        out.flush();
    }
}
