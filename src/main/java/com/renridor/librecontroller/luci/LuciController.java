/*
 * Static helpers that forward LUCI messages or raw tunnel bytes to DdmsNode objects. Single-item
 * calls and the list-of-nodes call send on the caller's thread; each call taking a sequence of
 * items starts its own thread that sends them in order with a pause after each, so two such calls
 * to one node run at the same time and may interleave.
 */
package com.renridor.librecontroller.luci;

import com.renridor.librecontroller.lssdp.DdmsNode;

import java.util.List;

public class LuciController {
    public static void send(LuciMessage msg, DdmsNode node) {
        node.send(msg);
    }

    public static void send(LuciMessage msg, List<DdmsNode> nodes) {
        for (DdmsNode node : nodes) send(msg, node);
    }

    public static void send(final List<LuciMessage> messages, final DdmsNode node) {
        // Example: with the default 1000 ms pause, three messages go out at about 0 s, 1 s and 2
        // s, and the thread ends about 1 s after the last.
        send(messages, node, 1000);
    }

    public static void send(final List<LuciMessage> messages, final DdmsNode node, final long delay) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (LuciMessage message : messages) {
                    node.send(message);
                    try {
                        Thread.sleep(delay);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    public static void sendTunnel(byte[] bs, DdmsNode node) {
        node.sendTunnel(bs);
    }

    public static void sendTunnel(byte[][] byteses, DdmsNode node) {
        // Tunnel byte sequences default to a 400 ms pause between sends.
        sendTunnel(byteses, node, 400);
    }

    public static void sendTunnel(final byte[][] byteses, final DdmsNode node, final long delay) {
        // A null node skips starting the thread; the List overload below has no such check.
        if (node != null)
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (byte[] bytes : byteses) {
                        node.sendTunnel(bytes);
                        try {
                            Thread.sleep(delay);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
    }

    public static void sendTunnel(List<byte[]> bytesList, DdmsNode node) {
        sendTunnel(bytesList, node, 400);
    }

    public static void sendTunnel(final List<byte[]> bytesList, final DdmsNode node, final long delay) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (byte[] bytes: bytesList) {
                    node.sendTunnel(bytes);
                    try {
                        Thread.sleep(delay);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }
}
