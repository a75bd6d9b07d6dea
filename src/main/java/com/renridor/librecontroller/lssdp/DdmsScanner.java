/*
 * Discovers devices on the local network with SSDP-style messages and keeps them in a map keyed by
 * address. createSockets opens a multicast socket on the LSSDP port, then a unicast UDP socket and
 * a TCP ResponseServer that share one free port. It then starts two listener threads and a
 * periodic search loop on a HandlerThread. Both listeners feed receiveLssdpPacket, which turns OK
 * and NOTIFY replies into DdmsNode objects, connects new ones and posts an Added event. running is
 * set only after all sockets open and is cleared by dispose to stop the loops.
 */
package com.renridor.librecontroller.lssdp;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.renridor.librecontroller.event.DdmsNodeEvent;
import com.renridor.librecontroller.luci.LuciController;
import com.renridor.librecontroller.luci.LuciDefines;
import com.renridor.librecontroller.luci.LuciMessage;
import com.renridor.librecontroller.util.NetworkUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.MalformedURLException;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * A single-constant enum, so INSTANCE is the only scanner and its constructor runs once, when the
 * enum class is initialised.
 */
public enum  DdmsScanner {

    INSTANCE;

    static final String TAG = "DdmsScanner";
    public static HashMap<String, Boolean> GAPLESS_ENABLED_MAP = new HashMap<>();
    /**
     * Handed to every DdmsNode built from an incoming packet, so set it before scanning if new
     * nodes should receive it.
     */
    public DdmsNode.ActionListener actionListener;
    HandlerThread mScanningThread = new HandlerThread("mScanningThread");
    Handler looper;
    Map<String, DdmsNode> allNodes = new HashMap<>();
    /**
     * Guards allNodes; the public methods read or change the map only while holding it.
     */
    protected final Object allNodesLock = new Object();
    MulticastSocket notifySocket;
    DatagramSocket udpSocket;
    Thread listenMulticast;
    Thread listenUnicast;
    /**
     * volatile because the listener threads, the scan loop and callers on other threads all read
     * it.
     */
    volatile boolean running;
    public String IP_ADDRESS = null;
    ResponseServer tcpServer;

    interface Constant {
        boolean LOG_DISCOVERY_PACKET = false;
        boolean LOG_LUCI_PACKET = true;
        String MULTICAST_ADDRESS = "239.255.255.250";
        int LSSDP_PORT = 1800;
        String SL_MSEARCH = "M-SEARCH * HTTP/1.1";
        String SL_NOTIFY = "NOTIFY * HTTP/1.1";
        String SL_OK = "HTTP/1.1 200 OK";
        String MSEARCH_PAYLOAD = "M-SEARCH * HTTP/1.1\r\n"
                + "MX: 10\r\n"
                + "ST: urn:schemas-upnp-org:device:DDMSServer:1\r\n"
                + "HOST: 239.255.255.250:1800\r\n"
                + "MAN: \"ssdp:discover\"\r\n\r\n";

        /**
         * Also the period of the background search loop, whose first run comes 30 s after
         * createSockets.
         */
        int MSEARCH_TIMEOUT = 30 * 1000; // 30s
        /**
         * Receive buffer size; DatagramPacket cuts longer datagrams to 512 bytes.
         */
        int MAX_PACKET_SIZE = 512;
    }

    DdmsScanner() {
        // A HandlerThread has a looper only once started, so start must come before the Handler is
        // built.
        mScanningThread.start();
        looper = new Handler(mScanningThread.getLooper());
    }

    public void clearNode(String address) {
        synchronized (allNodesLock) {
            DdmsNode node = allNodes.get(address);
            if (node == null)
                return;
            node.closeConnection();
            allNodes.remove(address);
        }
    }

    public List<DdmsNode> getAllNodes() {
        return getAllNodes(false);
    }

    /**
     * Returns a new list, so callers may change or iterate it without the lock. With sort true,
     * nodes are ordered by name, which then must not be null.
     */
    public List<DdmsNode> getAllNodes(boolean sort) {
        List<DdmsNode> allNodesList;
        synchronized (allNodesLock) {
            allNodesList = new ArrayList<>(allNodes.values());
            if (sort) {
                Collections.sort(allNodesList, new Comparator<DdmsNode>() {
                    @Override
                    public int compare(DdmsNode node1, DdmsNode node2) {
                        return node1.name.compareTo(node2.name);
                    }
                });
            }
        }
        return allNodesList;
    }

    /**
     * Collects nodes in SLAVE state that share the master's ddms id; the master itself, being in
     * another state, is not included.
     */
    public List<DdmsNode> getSlaveNodes(DdmsNode masterNode) {
        synchronized (allNodesLock) {
            List<DdmsNode> slaveNodesList = new ArrayList<>();
            for (DdmsNode node : allNodes.values()) {
                if (node.ddmsState.equals(LuciDefines.DdmsState.SLAVE) && node.getDdmsId().equals(masterNode.getDdmsId())) {
                    slaveNodesList.add(node);
                }
            }
            return slaveNodesList;
        }
    }

    public DdmsNode getNode(String address) {
        synchronized (allNodesLock) {
            return allNodes.get(address);
        }
    }

    /**
     * Needs at least one node, because on an empty map iterator().next() throws
     * NoSuchElementException. Which node comes first follows HashMap order, not discovery order.
     */
    public DdmsNode getFirstNode() {
        synchronized (allNodesLock) {
            return allNodes.entrySet().iterator().next().getValue();
        }
    }

    public String getUniqueZoneID() {
        int port = DdmsNode.Constant.DEFAULT_ZONE_PORT_NUMBER;
        for (DdmsNode node : getAllNodes(false)) {
            if (node.ddmsState.equals(LuciDefines.DdmsState.MASTER)) {
                // The http scheme is added only so URL can parse the zone id; URL.getPort returns
                // -1 when the id carries no explicit port.
                int newPort = getPortFromUrl(String.format("http://%s", node.zoneId));
                if (port <= newPort)
                    port = newPort + DdmsNode.Constant.INCREASE_ZONE_PORT_NUMBER;
            }
        }
        return LuciDefines.ZONE_ID_PREFIX + port;
    }

    private int getPortFromUrl(String path) {
        try {
            URL url = new URL(path);
            return url.getPort();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // Reached only when the zone id cannot be parsed as a URL.
        return 0;
    }

    /**
     * running is cleared first, so when closing the sockets makes the blocking receive calls
     * throw, the listener loops exit instead of looping again.
     */
    public void dispose() {
        running = false;
        if (tcpServer != null)
            tcpServer.stop();
        if (notifySocket != null && !notifySocket.isClosed())
            notifySocket.close();
        if (udpSocket != null && !udpSocket.isClosed())
            udpSocket.close();
        synchronized (allNodesLock) {
            for (DdmsNode node : allNodes.values()) {
                node.closeConnection();
            }
            allNodes.clear();
        }
    }

    /**
     * dispose leaves running false, so createSockets rebuilds everything; the same scanning
     * HandlerThread receives the new loop.
     */
    public void restart() {
        dispose();
        createSockets();
    }

    public void clearAllNodes() {
    }

    /**
     * Opens the sockets on first use; if running is still false afterwards, a socket failed and
     * nothing is sent.
     */
    public void startScan() {
        if (!running) {
            createSockets();
            if (!running)
                return;
        }
        // Runs on its own thread so the sleeps do not block the caller: multicast, plus broadcast
        // when there is one, is sent at about 0, 500 and 1500 ms.
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] mSearchBytes = Constant.MSEARCH_PAYLOAD.getBytes();
                try {
                    DatagramPacket multicastPacket = multicastPacket(mSearchBytes);
                    DatagramPacket broadcastPacket = broadcastPacket(mSearchBytes);
                    udpSocket.send(multicastPacket);
                    if (broadcastPacket != null)
                        udpSocket.send(broadcastPacket);
                    Thread.sleep(500);
                    udpSocket.send(multicastPacket);
                    if (broadcastPacket != null)
                        udpSocket.send(broadcastPacket);
                    Thread.sleep(1000);
                    udpSocket.send(multicastPacket);
                    if (broadcastPacket != null)
                        udpSocket.send(broadcastPacket);
                } catch (IOException | InterruptedException | NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    private DatagramPacket multicastPacket(byte[] bytes) throws UnknownHostException {
        InetAddress group = InetAddress.getByName(Constant.MULTICAST_ADDRESS);
        return new DatagramPacket(bytes, bytes.length, group, Constant.LSSDP_PORT);
    }

    /**
     * Uses the first address of the active interface that has a broadcast address; IPv6 addresses
     * report none. Returns null when there is no active interface or no such address, and callers
     * then send multicast only.
     */
    private DatagramPacket broadcastPacket(byte[] bytes) {
        NetworkInterface networkInterface = NetworkUtil.getActiveNetworkInterface();
        if (networkInterface == null)
            return null;
        for (InterfaceAddress interfaceAddress : networkInterface.getInterfaceAddresses()) {
            if (interfaceAddress.getBroadcast() != null) {
                return new DatagramPacket(bytes, bytes.length, interfaceAddress.getBroadcast(), Constant.LSSDP_PORT);
            }
        }
        return null;
    }

    public void requestModelType(DdmsNode node) {
        LuciController.send(new LuciMessage("READ_Model", LuciDefines.MID_ENV_ITEM, LuciDefines.COMMAND_TYPE_SET), node);
    }

    public void requestVolume(final DdmsNode node) {
        LuciController.send(new LuciMessage(LuciDefines.MID_VOLUME, LuciDefines.COMMAND_TYPE_GET), node);
    }

    public void requestGetUI(final DdmsNode node) {
        // Nodes whose model type contains NP5 also get this fixed five-byte tunnel message before
        // the GET_UI request.
        if (node.modelType.contains("NP5")) {
            byte[] br = {0, 3, 112, 2, 110};
            node.sendTunnel(br);
        }
        LuciController.send(new LuciMessage(LuciDefines.MID_GET_UI, LuciDefines.COMMAND_TYPE_GET), node);
    }

    /**
     * One message is sent to every node. The list is copied under the lock and the sends happen
     * outside it, so network calls never hold allNodesLock.
     */
    public void requestModelType() {
        LuciMessage message = new LuciMessage("READ_Model", LuciDefines.MID_ENV_ITEM, LuciDefines.COMMAND_TYPE_SET);
        List<DdmsNode> nodes;
        synchronized (allNodesLock) {
            nodes = new ArrayList<>(allNodes.values());
        }
        for (DdmsNode node : nodes) {
            LuciController.send(message, node);
        }
    }

    /**
     * Like startScan, but it first closes and forgets every known node, so each device that
     * answers is added again and reposted as an Added event.
     */
    public void startRescan() {
        if (!running) {
            createSockets();
            if (!running)
                return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {

                synchronized (allNodesLock) {
                    for (DdmsNode node : allNodes.values()) {
                        node.closeConnection();
                    }
                    allNodes.clear();
                }

                byte[] mSearchBytes = Constant.MSEARCH_PAYLOAD.getBytes();
                try {
                    DatagramPacket multicastPacket = multicastPacket(mSearchBytes);
                    DatagramPacket broadcastPacket = broadcastPacket(mSearchBytes);
                    udpSocket.send(multicastPacket);
                    if (broadcastPacket != null)
                        udpSocket.send(broadcastPacket);
                    Thread.sleep(500);
                    udpSocket.send(multicastPacket);
                    if (broadcastPacket != null)
                        udpSocket.send(broadcastPacket);
                    Thread.sleep(1000);
                    udpSocket.send(multicastPacket);
                    if (broadcastPacket != null)
                        udpSocket.send(broadcastPacket);
                } catch (IOException | InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    /**
     * Order matters: the multicast socket comes first, then a single free port is chosen for both
     * the UDP socket and the TCP ResponseServer. A failed port lookup or UDP socket closes the
     * multicast socket before returning. Every failure returns with running still false.
     */
    public void createSockets() {
        clearData();
        NetworkInterface networkInterface = NetworkUtil.getActiveNetworkInterface();
        if (networkInterface == null) {
            Log.w(TAG, "network interface is null");
            return;
        }
        if (!createNotifySocket()) return;
        int availablePort = NetworkUtil.findAvailableServerPort();
        if (availablePort == -1) {
            notifySocket.close();
            return;
        }
        if (!createUdpSocket(availablePort)) {
            notifySocket.close();
            return;
        }
        if (!createServerSocket(availablePort))
            return;
        // Must be set before startListening, because both listener loops exit at once while
        // running is false.
        running = true;
        startListening();
        startScaningLoop(looper);
    }

    private void clearData() {
        allNodes.clear();
    }

    public void dropAll() {
        synchronized (allNodesLock) {
            for (DdmsNode node : allNodes.values()) {
                if (node.ddmsState.equals(LuciDefines.DdmsState.FREE))
                    continue;
                node.toBeFree();
            }
        }
    }

    /**
     * Each tick runs scanOnce on the scanning thread, so its 100 ms sleep delays only that thread.
     */
    private void startScaningLoop(Handler looper) {
        looper.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Once running is false the loop stops. The scanning thread stays alive so a later
                // createSockets can post a new loop to it.
                if (!running) {
                    return;
                }
                scanOnce();
                looper.postDelayed(this, Constant.MSEARCH_TIMEOUT);
            }
        }, Constant.MSEARCH_TIMEOUT);
    }

    /**
     * Lighter than the startScan burst: one multicast send and, 100 ms later, one broadcast. Any
     * failure, such as a socket already closed by dispose, is only printed.
     */
    private void scanOnce() {
        byte[] mSearchBytes = Constant.MSEARCH_PAYLOAD.getBytes();
        try {
            DatagramPacket multicastPacket = multicastPacket(mSearchBytes);
            DatagramPacket broadcastPacket = broadcastPacket(mSearchBytes);
            udpSocket.send(multicastPacket);
            Thread.sleep(100);
            if (broadcastPacket != null)
                udpSocket.send(broadcastPacket);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startListening() {
        listenMulticast = new Thread(new ListeningMulticast());
        listenMulticast.start();
        listenUnicast = new Thread(new ListeningUnicast());
        listenUnicast.start();
    }

    private boolean createNotifySocket() {
        try {
            // Bound to the LSSDP port so it receives NOTIFY announcements sent to the group on
            // that port.
            notifySocket = new MulticastSocket(Constant.LSSDP_PORT);
            // The argument means disable, so false keeps loopback on. This host's own M-SEARCH can
            // then arrive here, and receiveLssdpPacket ignores it.
            notifySocket.setLoopbackMode(false);
            // 0x10 sets the low-delay type-of-service bit.
            notifySocket.setTrafficClass(0x10);
            notifySocket.setReuseAddress(true);
            // A timeout of 0 means receive blocks with no limit, so the listener wakes only on a
            // packet or when the socket is closed.
            notifySocket.setSoTimeout(0);
            InetAddress group = InetAddress.getByName(Constant.MULTICAST_ADDRESS);
            notifySocket.joinGroup(group);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Searches are sent from this socket, so unicast replies come back to its port and
     * ListeningUnicast reads them.
     */
    private boolean createUdpSocket(int port) {
        try {
            udpSocket = new DatagramSocket(port);
            udpSocket.setTrafficClass(0x10);
            udpSocket.setReuseAddress(true);
        } catch (SocketException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Starts the ResponseServer on its own thread and always returns true.
     */
    private boolean createServerSocket(int port) {
        tcpServer = new ResponseServer(port);
        new Thread(tcpServer).start();
        return true;
    }

    /**
     * Blocks until a datagram arrives. A new buffer on each call means the next receive does not
     * overwrite a returned packet.
     */
    private DatagramPacket receiveMulticast() throws IOException {
        byte[] buf = new byte[Constant.MAX_PACKET_SIZE];
        DatagramPacket packet = new DatagramPacket(buf, buf.length);
        notifySocket.receive(packet);
        return packet;
    }

    private DatagramPacket receiveUnicast() throws IOException {
        byte[] buf = new byte[Constant.MAX_PACKET_SIZE];
        DatagramPacket packet = new DatagramPacket(buf, buf.length);
        udpSocket.receive(packet);
        return packet;
    }

    /**
     * Reads group announcements until running is false. IOExceptions, including the one raised
     * when dispose closes the socket, are swallowed, and the loop checks running again.
     */
    class ListeningMulticast implements Runnable {
        @Override
        public void run() {
            while (running) {
                try {
                    DatagramPacket packet = receiveMulticast();
                    String address = packet.getAddress().getHostAddress();
                    // Only the received length is decoded, using the platform default charset.
                    String payload = new String(packet.getData(), 0, packet.getLength());
                    receiveLssdpPacket(address, payload);
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Same loop, for direct replies arriving on the search socket.
     */
    class ListeningUnicast implements Runnable {
        @Override
        public void run() {
            while (running) {
                try {
                    DatagramPacket packet = receiveUnicast();
                    String address = packet.getAddress().getHostAddress();
                    String payload = new String(packet.getData(), 0, packet.getLength());
                    receiveLssdpPacket(address, payload);
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Skips an empty address or payload, which would make parseStartLine throw. Only 200 OK
     * replies and NOTIFY announcements are handled; M-SEARCH requests fall through.
     */
    void receiveLssdpPacket(String address, String response) {
        if (TextUtils.isEmpty(address) || TextUtils.isEmpty(response))
            return;
        String startLine = LssdpParser.parseStartLine(response);
        if (startLine.equals(Constant.SL_OK) || startLine.equals(Constant.SL_NOTIFY)) {
            synchronized (allNodesLock) {
                // A node is parsed from every accepted packet. When the address is already known,
                // it serves only as the source for update, and the existing object stays in the
                // map.
                DdmsNode node = new DdmsNode(address, response, actionListener);
                DdmsNode existingNode = allNodes.get(node.address);
                if (existingNode != null) {
                    Log.d(TAG, "receiveLssdpPacket: existingNode is " + node.address);
                    existingNode.update(node);
                } else {
                    allNodes.put(node.address, node);
                    // The new node is connected and announced while allNodesLock is still held.
                    node.createConnection();
                    Log.d(TAG, "receiveLssdpPacket: node.createConnection is " + node.address);
                    // Sticky, so subscribers that register later still receive the most recent
                    // Added event.
                    EventBus.getDefault().postSticky(new DdmsNodeEvent(DdmsNodeEvent.Type.Added, node));
                }
            }
        }
    }
}
