/*
 * Exercises the LUCI link as a caller builds it. A rebuilt Netty pipeline puts ConnectionWatchdog
 * and a 1-second IdleStateHandler feeding HeartbeatHandler ahead of the decoder. The tests then
 * cover node pings, a tunnel whose first connect is refused, and ApmsUtil grouping of two speakers
 * by signal strength. connect() starts a Speaker and waits until DdmsScanner lists a node with a
 * model type; tearDown stops each speaker and clears its node from the shared scanner.
 */
package com.renridor.librecontroller.lssdp;

import static com.renridor.dlnalib.DlnaLibraryTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Handler;
import android.os.Looper;

import com.dorvatra.standin.Speaker;
import com.renridor.librecontroller.luci.LuciController;
import com.renridor.librecontroller.luci.LuciDefines;
import com.renridor.librecontroller.luci.LuciMessage;
import com.renridor.librecontroller.util.ApmsUtil;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelHandler;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.timeout.IdleStateHandler;
import io.netty.util.HashedWheelTimer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Job 26: the LUCI link's watchdog and heartbeat handlers, and APMS grouping, as a caller uses them. */
@RunWith(RobolectricTestRunner.class)
public class LuciLinkTest {

    private final List<Speaker> speakers = new ArrayList<>();
    /**
     * Created by the watchdog test only; tearDown stops it so its worker thread does not outlive
     * the test.
     */
    private HashedWheelTimer timer;

    @After
    public void tearDown() {
        if (timer != null) timer.stop();
        for (Speaker speaker : speakers) {
            speaker.stop();
            DdmsScanner.INSTANCE.clearNode(speaker.address.getHostAddress());
        }
    }

    /**
     * The speaker is added to the list before the wait, so tearDown stops it even if discovery
     * times out.
     */
    private DdmsNode connect(Speaker speaker) throws Exception {
        speakers.add(speaker.start());
        String address = speaker.address.getHostAddress();
        DdmsScanner.INSTANCE.startScan();
        waitFor(() -> DdmsScanner.INSTANCE.getNode(address) != null
                && DdmsScanner.INSTANCE.getNode(address).modelType.length() > 0);
        return DdmsScanner.INSTANCE.getNode(address);
    }

    @Test
    public void watchdogReconnectsADroppedLinkAndTheHeartbeatKeepsWatch() throws Exception {
        Speaker speaker = new Speaker("10.77.0.4", "Hall", "WiFiCeilingSpeakerV2");
        DdmsNode node = connect(speaker);
        TcpClient client = node.socket;
        speaker.dropClients();  // the scanner's own link, which has no watchdog
        // The test needs the link down before it installs its own watchdog.
        waitFor(() -> !client.connected);

        // The client's link rebuilt with the watchdog and heartbeat ahead of its decoder and a new
        // handler for each connection.
        timer = new HashedWheelTimer();
        // Reusing the client's workerGroup keeps the new channel on the event loop the client
        // already owns.
        Bootstrap bootstrap = new Bootstrap().group(client.workerGroup).channel(NioSocketChannel.class);
        new ConnectionWatchdog(bootstrap, timer, DdmsNode.Constant.CONNECTION_PORT, node.address, true) {
            @Override
            public ChannelHandler[] handlers() {
                // A fresh TcpClientHandler is made on each call, since handlers() runs again for
                // every reconnect and the client must point at the live one.
                client.handler = new TcpClientHandler(client);
                // IdleStateHandler(1, 0, 0) signals reader idle after one second without input;
                // HeartbeatHandler reacts to that.
                return new ChannelHandler[]{this, new IdleStateHandler(1, 0, 0), new HeartbeatHandler(node),
                        new TcpClientDecoder(), client.handler};
            }
        }.run(null);
        waitFor(() -> client.connected);

        speaker.volume = 31;
        speaker.dropClients();
        // Reconnected, the client registers again and reads the volume afresh.
        waitFor(() -> node.volume == 31);
        // A second without a message: the heartbeat looks at the node's last one.
        waitFor(() -> ShadowLog.getLogsForTag("HeartbeatHandler").stream()
                .anyMatch(log -> log.msg.contains("For the Ip 10.77.0.4")));

        // A ping is answered; a speaker gone silent is dropped at the next ping.
        node.ping();
        // pingWaiting clears when the speaker answers.
        waitFor(() -> !node.pingWaiting);
        speaker.stop();
        node.ping();
        // With the speaker stopped, two pings in a row and no reply remove the node from the
        // scanner.
        node.ping();
        assertNull(DdmsScanner.INSTANCE.getNode("10.77.0.4"));
    }

    @Test
    public void aTunnelWhoseFirstConnectFailsConnectsOnceTheSpeakerListens() throws Exception {
        DdmsNode node = new DdmsNode("127.0.0.1", "NOTIFY * HTTP/1.1\r\n\r\n", null);
        int port;
        // Binding port 0 and closing the socket yields a port with nothing listening, so the first
        // tunnel connect is refused.
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        node.createTunnelConnection(port);
        // A non-null tunnelSocket shows the refused attempt has run.
        waitFor(() -> node.tunnelSocket != null);  // its first connect was refused
        try (ServerSocket tunnel = new ServerSocket(port)) {
            waitFor(node::isTunnelConnected);
        } finally {
            // Closing in finally stops further connect attempts after the server socket has gone.
            node.closeTunnelConnection();
        }
    }

    @Test
    public void apmsGroupMakesTheStrongestSpeakerMasterAndTheOtherItsSlave() throws Exception {
        Speaker weak = new Speaker("10.77.0.4", "Hall", "WiFiCeilingSpeakerV2");
        Speaker strong = new Speaker("10.77.0.9", "Den", "WiFiCeilingSpeakerV2");
        weak.rssi = -70;
        strong.rssi = -40;
        DdmsNode hall = connect(weak);
        DdmsNode den = connect(strong);
        // The master is chosen by signal: the caller reads each speaker's first.
        for (DdmsNode node : List.of(hall, den)) LuciController.send(new LuciMessage((short) 151, (byte) 1), node);
        // The test waits until both replies are stored, since createGroup compares these values.
        waitFor(() -> hall.rssi == -70 && den.rssi == -40);

        List<Integer> results = new CopyOnWriteArrayList<>();
        ApmsUtil.createGroup(new ArrayList<>(List.of(hall, den)),
                new Handler(Looper.getMainLooper(), message -> results.add(message.what)));
        waitFor(() -> !results.isEmpty());
        assertEquals(ApmsUtil.Messages.OK, (int) results.get(0));
        assertEquals(LuciDefines.DdmsState.MASTER, den.ddmsState);
        waitFor(() -> hall.ddmsState == LuciDefines.DdmsState.SLAVE);
        // The slave ends up on the master's DDMS SSID.
        assertEquals(strong.ddmsSsid, weak.ddmsSsid);
    }
}
