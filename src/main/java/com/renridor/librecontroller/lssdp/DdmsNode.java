/*
 * Builds a record of one speaker from the header values of a discovery packet, keeps it current by
 * merging later packets of the same device through update, and drives the device with LUCI command
 * messages. Command methods build LuciMessage objects and hand them to LuciController.send
 * together with this node, while send writes to the TCP client opened on port 7777, and a separate
 * tunnel client carries raw bytes. latestNotifyTime, refreshed by each merged packet, feeds the
 * reconnect rule in update and the timeout check in checkNotifyStatus. settingDdmsState marks a
 * requested master, slave or free change until a packet reports a new state. Changes, removals and
 * timeouts are announced as DdmsNodeEvent posts on the default EventBus.
 */
package com.renridor.librecontroller.lssdp;

import android.text.TextUtils;
import android.util.Log;

import com.renridor.librecontroller.alexa.DeviceProvisioningInfo;
import com.renridor.librecontroller.event.DdmsNodeEvent;
import com.renridor.librecontroller.luci.LuciController;
import com.renridor.librecontroller.luci.LuciDefines;
import com.renridor.librecontroller.luci.LuciDefines.AudioOutput;
import com.renridor.librecontroller.luci.LuciDefines.DdmsState;
import com.renridor.librecontroller.luci.LuciDefines.NetworkType;
import com.renridor.librecontroller.luci.LuciDefines.PlaySource;
import com.renridor.librecontroller.luci.LuciMessage;
import com.renridor.librecontroller.model.FirmwareInfo;
import com.renridor.librecontroller.model.LedStatus;
import com.renridor.librecontroller.model.PlaybackMetadata;
import com.renridor.librecontroller.util.NetworkUtil;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DdmsNode {

    /**
     * Header names and values as they appear in the discovery packets; the state and speaker type
     * values come in a short form, which the constructor parses, and a full word form.
     */
    public interface Constant {
        String NTS_ALIVE = "ssdp:alive";
        String NTS_BYEBYE = "ssdp:byebye";
        String NTS_UPDATE = "ssdp:update";

        String SL_NOTIFY = "NOTIFY * HTTP/1.1";
        String SL_MSEARCH = "M-SEARCH * HTTP/1.1";
        String SL_OK = "HTTP/1.1 200 OK";

        String META_USN = "USN";
        String META_FW_VERSION = "FWVERSION";
        String META_GCAST_VERSION = "CAST_FWVERSION";
        String META_UDP_PORT = "PORT";
        String META_TCP_PORT = "TCPPORT";
        String META_NET_NODE = "NETMODE";
        String NET_MODE_SA = "P2P-GO";
        String NET_MODE_SA_LIKE = "P2P";
        String NET_MODE_WLAN = "WLAN";
        String NET_MODE_ETH = "ETH0";
        String META_FN = "FN";
        String FIRST_NOTIFY_TRUE = "1";
        String FIRST_NOTIFY_FALSE = "0";
        String META_DEVICE_NAME = "DeviceName";
        String META_DDMS_STATE = "State";
        String DDMS_STATE_MASTER = "M";
        String DDMS_STATE_MASTER_FULL = "MASTER";
        String DDMS_STATE_FREE = "F";
        String DDMS_STATE_FREE_FULL = "FREE";
        String DDMS_STATE_SLAVE = "S";
        String DDMS_STATE_SLAVE_FULL = "SLAVE";

        String META_SPEAKER_TYPE = "SPEAKERTYPE";
        String SPEAKER_TYPE_STEREO = "0";
        String SPEAKER_TYPE_STEREO_FULL = "STEREO";
        String SPEAKER_TYPE_LEFT = "1";
        String SPEAKER_TYPE_LEFT_FULL = "LEFT";
        String SPEAKER_TYPE_RIGHT = "2";
        String SPEAKER_TYPE_RIGHT_FULL = "RIGHT";

        String META_ZONEID = "ZoneID";
        String DEFAULT_ZONE_PORT = "3000";
        String DEFAULT_ZONE_ADDRESS = "239.255.255.251";
        /**
         * Equals DEFAULT_ZONE_ADDRESS and DEFAULT_ZONE_PORT joined by a colon; update treats a
         * packet carrying exactly this value as reporting no zone of its own.
         */
        String DEFAULT_ZONE_ID = "239.255.255.251:3000";
        String META_DDMS_SSID = "DDMSConcurrentSSID";
        String META_CAST_TIMEZONE = "CAST_TIMEZONE";
        String META_SOURCE_LIST = "SOURCE_LIST";
        String META_WIFI_BAND = "WIFIBAND";
        String WIFI_2GHZ = "2.4GHz";
        String WIFI_5GHZ = "5GHz";
        String WIFI_2G = "2G";
        String WIFI_5G = "5G";

        String META_MRA_MODE = "MRAMode";
        String MRA_MODE_DDMS = "DDMS";
        String MRA_MODE_APMS = "APMS";


        int DEFAULT_ZONE_PORT_NUMBER = 3000;
        int INCREASE_ZONE_PORT_NUMBER = 100;
        int IOT_POWER_ON = 0;
        int IOT_POWER_OFF = 1;

        int CONNECTION_PORT = 7777;

    }

    private static final String TAG = "DdmsNode";
    /**
     * Called through requestValues so an outside party can fetch the node's initial settings; a
     * null listener makes requestValues do nothing.
     */
    public interface ActionListener {
        void onRequestInitValues(DdmsNode node);
    }

    final ActionListener actionListener;

    public final String usn;
    public final String address;
    public String fwVersion;
    public String gcastVersion;
    public final String udpPort;
    public final String tcpPort;
    public final NetworkType networkType;
    public String name;
    public DdmsState ddmsState;
    public String sceneName = "";
    public int volume = 0;
    public int zoneVolume = 0;
    /**
     * Set to true by toBeMaster, toBeSlaveOfMaster and toBeFree, and set back to false by update
     * only when a later packet reports a different DDMS state.
     */
    public boolean settingDdmsState = false;
    public AudioOutput audioOutput;
    public String modelType = "";
    public String libreVersion= "";
    public String mcuVersion= "";
    public String regionType= "";
    public String alexaRefreshToken = "";
    public LedStatus ledStatus;
    boolean ledController;
    public boolean isMute;
    /**
     * Starts at Integer.MIN_VALUE and keeps that value until something outside this class assigns
     * a reading.
     */
    public int rssi = Integer.MIN_VALUE;
    public DeviceProvisioningInfo deviceProvisioningInfo;
    public PlaybackMetadata metadata;
    public PlaybackListener playbackListener;

    public interface PlaybackListener {
        void onPlaybackEvent(String metadata);
        void onPlaySourceEvent(PlaySource source);
    }

    /**
     * Playback and source events are dropped when no listener is attached; only this method logs
     * the drop.
     */
    void triggerPlaybackEvent(String metadata) {
        if (playbackListener == null) {
            Log.d(TAG, "triggerPlaybackEvent playbackListener is null");
            return;
        }
        playbackListener.onPlaybackEvent(metadata);
    }

    void triggerPlaySourceEvent(PlaySource source) {
        if (playbackListener == null) {
            return;
        }
        playbackListener.onPlaySourceEvent(source);
    }

    /**
     * isTimeout is raised by checkNotifyStatus and cleared by createConnection; isCreated is
     * raised by createTunnelConnection and is reset only through setCreated.
     */
    boolean isTimeout = false;
    boolean isCreated = false;

    String ddmsSsid;
    public void setDdmsSsid(String ssid) {
        ddmsSsid = ssid;
    }
    /**
     * For APMS mode the stored SSID is returned whatever the network type; otherwise WLAN nodes
     * report the SSID, ETH and SA nodes report the zone ID, and any other type falls back to the
     * SSID.
     */
    public String getDdmsId() {
        String ssid = ddmsSsid;

        if (mraMode.equals(Constant.MRA_MODE_APMS)) {
            return ssid;
        }

        switch (networkType) {
            case WLAN:
                ssid = ddmsSsid;
                break;
            case ETH:
            case SA:
                ssid = zoneId;
                break;
            default:
                break;
        }
        return ssid;
    }

    String zoneId;

    /**
     * Decodes the SOURCE_LIST header into a model name and one boolean per play source, so callers
     * can test a single source without handling the bitmask.
     */
    public class Capability {
        public final String model;
        final String sourceList;
        final String hexValue;

        // Flags parsed from the source list bitmask
        public boolean Airplay;
        public boolean DMR;
        public boolean DMP;
        public boolean Spotify;
        public boolean USB;
        public boolean SdCard;
        public boolean Melon;
        public boolean vTuner;
        public boolean TuneIn;
        public boolean Miracast;
        public boolean DdmsSlave;
        public boolean AuxIn;
        public boolean AppleDevice;
        public boolean DirectUrl;
        public boolean QQMusic;
        public boolean Bluetooth;
        public boolean Deezer;
        public boolean Tidal;
        public boolean Favourites;
        public boolean GoogleCast;
        public boolean ExternalSource;
        public boolean RoonLabs;
        public boolean Alexa;
        public boolean Roon;
        public boolean Airable;

        /**
         * Expects "model::hex", e.g. "LS9::0x5" gives model "LS9" and hex digits "5"; a value
         * without "::" gives the whole string as model and no hex digits.
         */
        Capability(String sourceStr) {
            sourceList = sourceStr;
            // STM32-MCU::0xFFFFFF
            String[] strings = sourceStr.split("::");
            model = strings.length > 0 ? strings[0] : "";

            // A missing hex part leaves an empty string, which BigInteger rejects with
            // NumberFormatException, so every flag ends up false.
            String hex = strings.length > 1 ? strings[1] : "";
            if (hex.startsWith("0x")) {
                hex = hex.substring(2);
            }
            hexValue = hex;
            BigInteger integer;
            try {
                integer = new BigInteger(hexValue, 16);
            } catch (NumberFormatException e) {
                Log.w(TAG, "Capability unparsable source list: " + sourceStr);
                integer = BigInteger.ZERO;
            }

            // bit i maps to the play source following it in enum order
            for (int i = 0; i < PlaySource.Maximum.ordinal(); i++) {
                // Example: mask 0x5 sets bits 0 and 2, so the PlaySource constants at ordinals 1
                // and 3 get true and all others false. The last iteration reaches Maximum itself,
                // which falls to default, and bits at or above Maximum's ordinal are never read.
                boolean supported = integer.testBit(i);
                switch (PlaySource.values()[i + 1]) {
                    case Airplay: {
                        Airplay = supported;
                        break;
                    }
                    case DMR: {
                        DMR = supported;
                        break;
                    }
                    case DMP: {
                        DMP = supported;
                        break;
                    }
                    case Spotify: {
                        Spotify = supported;
                        break;
                    }
                    case USB: {
                        USB = supported;
                        break;
                    }
                    case SdCard: {
                        SdCard = supported;
                        break;
                    }
                    case Melon: {
                        Melon = supported;
                        break;
                    }
                    case vTuner: {
                        vTuner = supported;
                        break;
                    }
                    case TuneIn: {
                        TuneIn = supported;
                        break;
                    }
                    case Miracast: {
                        Miracast = supported;
                        break;
                    }
                    case DdmsSlave: {
                        DdmsSlave = supported;
                        break;
                    }
                    case LineIn: {
                        AuxIn = supported;
                        break;
                    }
                    case AppleDeviceViaUSB: {
                        AppleDevice = supported;
                        break;
                    }
                    case DirectUrl: {
                        DirectUrl = supported;
                        break;
                    }
                    case QQMusic: {
                        QQMusic = supported;
                        break;
                    }
                    case Bluetooth: {
                        Bluetooth = supported;
                        break;
                    }
                    case Deezer: {
                        Deezer = supported;
                        break;
                    }
                    case Tidal: {
                        Tidal = supported;
                        break;
                    }
                    case Favorites: {
                        Favourites = supported;
                        break;
                    }
                    case GoogleCast: {
                        GoogleCast = supported;
                        break;
                    }
                    case ExternalSourceViaMCU: {
                        ExternalSource = supported;
                        break;
                    }
                    case RoonLabs: {
                        RoonLabs = supported;
                        break;
                    }
                    case Alexa: {
                        Alexa = supported;
                        break;
                    }
                    case Roon: {
                        Roon = supported;
                        break;
                    }
                    case Airable: {
                        Airable = supported;
                        break;
                    }
                    default:
                        break;
                }
            }
        }

        public static final String LS9 = "LS9";

        /**
         * The match ignores case, so "ls9" also counts.
         */
        public boolean isLS9() {
            return model.equalsIgnoreCase(LS9);
        }
    }


    /**
     * Every LED and power method below checks this first, which also guarantees ledStatus is not
     * null before they read it.
     */
    public boolean isLedController() {
        return ledController && ledStatus != null;
    }

    public void setLedController(boolean bLedController) {
        this.ledController = bLedController;
    }

    public final Capability capability;

    /**
     * Read without a null check by getDdmsId and update, so a node built from a packet lacking
     * MRAMode relies on what parseHeaderValue returns for an absent header.
     */
    public final String mraMode;

    public String wifiBand;

    final String netMode;

    /**
     * True when the packet's FN header is anything other than "0"; update uses it to decide
     * whether the device has restarted its announcements.
     */
    boolean firstNotify;
    public long latestNotifyTime;

    public boolean ismGaplessPlayBackAllowed() {
        return mGaplessPlayBackAllowed;
    }

    public void setmGaplessPlayBackAllowed(boolean mGaplessPlayBackAllowed) {
        this.mGaplessPlayBackAllowed = mGaplessPlayBackAllowed;
    }

    private boolean mGaplessPlayBackAllowed;
    /**
     * Parses every header once; headers read with a default fall back to it when absent, e.g.
     * NETMODE to "P2P-GO", State to "F", SPEAKERTYPE to "0" and ZoneID to the default zone.
     */
    DdmsNode(String address, String ssdpPack, ActionListener actionListener) {
        this.actionListener = actionListener;
        this.address = address;
        usn = LssdpParser.parseHeaderValue(ssdpPack, Constant.META_USN);
        setFirmwareVersion(LssdpParser.parseHeaderValue(ssdpPack, Constant.META_FW_VERSION));
        gcastVersion = LssdpParser.parseHeaderValue(ssdpPack, Constant.META_GCAST_VERSION);
        udpPort = LssdpParser.parseHeaderValue(ssdpPack, Constant.META_UDP_PORT);
        tcpPort = LssdpParser.parseHeaderValue(ssdpPack, Constant.META_TCP_PORT);
        netMode = LssdpParser.parseHeaderValue(ssdpPack, Constant.META_NET_NODE, Constant.NET_MODE_SA);
        networkType = NetworkType.parse(netMode);
        // A missing FN header defaults to "0", giving false; any other value such as "1" gives
        // true.
        firstNotify = !(LssdpParser.parseHeaderValue(ssdpPack, Constant.META_FN, Constant.FIRST_NOTIFY_FALSE).equals(Constant.FIRST_NOTIFY_FALSE));
        name = LssdpParser.parseHeaderValue(ssdpPack, Constant.META_DEVICE_NAME);
        Log.d(TAG, "DdmsNode new name is " + name +
                " address is " + this.address);

        ddmsState = DdmsState.parseShort(LssdpParser.parseHeaderValue(ssdpPack, Constant.META_DDMS_STATE, Constant.DDMS_STATE_FREE));
        audioOutput = AudioOutput.parseShort(LssdpParser.parseHeaderValue(ssdpPack, Constant.META_SPEAKER_TYPE, "0"));
        zoneId = LssdpParser.parseHeaderValue(ssdpPack, Constant.META_ZONEID, Constant.DEFAULT_ZONE_ID);
        ddmsSsid = LssdpParser.parseHeaderValue(ssdpPack, Constant.META_DDMS_SSID);
        String source = LssdpParser.parseHeaderValue(ssdpPack, Constant.META_SOURCE_LIST);
        // capability stays null when the packet has no source list, so readers of capability must
        // check for null.
        if (!TextUtils.isEmpty(source)) {
            capability = new Capability(source);
        } else {
            capability = null;
        }

        // Only "5G", in any case, yields "5GHz"; every other value and an absent header yield
        // "2.4GHz".
        String bandWidth = LssdpParser.parseHeaderValue(ssdpPack, Constant.META_WIFI_BAND);
        if (!TextUtils.isEmpty(bandWidth)) {
            if (bandWidth.equalsIgnoreCase(Constant.WIFI_5G)) {
                wifiBand = Constant.WIFI_5GHZ;
            } else {
                wifiBand = Constant.WIFI_2GHZ;
            }
        } else {
            wifiBand = Constant.WIFI_2GHZ;
        }

        mraMode = LssdpParser.parseHeaderValue(ssdpPack, Constant.META_MRA_MODE);

        // Stamped at parse time so update can copy it into the node already known for this device.
        latestNotifyTime = System.currentTimeMillis();
    }

    /**
     * Set by createConnection; update compares it with the newest notify time to avoid
     * reconnecting more than once within 5000 ms.
     */
    long socketCreateTime;
    /**
     * Merges a freshly parsed packet of the same device into this node. Notify time and
     * first-notify flag are always copied; the other fields are copied only when they differ, and
     * any such copy marks the node changed. Synchronized so concurrent packets do not interleave
     * their merges.
     */
    public synchronized void update(DdmsNode another) {
        latestNotifyTime = another.latestNotifyTime;
        firstNotify = another.firstNotify;

        boolean changed = false;

        if (name.equals(another.name) == false) {
            Log.d(TAG, "DdmsNode update is " + name +
                    " address is " + address);
            name = another.name;
            changed = true;
        }

        if (fwVersion.equals(another.fwVersion) == false) {
            setFirmwareVersion(another.fwVersion);
            changed = true;
        }

        if (gcastVersion.equals(another.gcastVersion) == false) {
            gcastVersion = another.gcastVersion;
            changed = true;
        }

        // A new reported state ends any pending transition request, so the flag is cleared here
        // alongside the copy.
        if (ddmsState.equals(another.ddmsState) == false) {
            ddmsState = another.ddmsState;
            changed = true;
            settingDdmsState = false;
        }

        if (audioOutput.equals(another.audioOutput) == false) {
            audioOutput = another.audioOutput;
            changed = true;
        }

        // 收到的广播包上报的zone（id,address）有可能是缺省值，此时不会取代整机上已经设置好的值
        if (networkType != NetworkType.WLAN && mraMode.equals(Constant.MRA_MODE_APMS) == false) {
            if (zoneId.equals(another.zoneId) == false && another.zoneId.equals(Constant.DEFAULT_ZONE_ID) == false) {
                zoneId = another.zoneId;
                changed = true;
            }
        } else {
            // WLAN nodes and APMS mode are grouped by SSID instead of zone, so only the SSID is
            // merged in this branch.
            if (ddmsSsid.equals(another.ddmsSsid) == false) {
                ddmsSsid = another.ddmsSsid;
                changed = true;
            }
        }

        // A first notify arriving 5000 ms or more after the socket was created makes the
        // connection be rebuilt; the early return skips the Updated event even when fields
        // changed. Within 5000 ms the packet is merged normally.
        if (another.firstNotify) {
            if (latestNotifyTime - socketCreateTime >= 5000) {
                Log.i(TAG, "recreate connection: " + address);
                closeConnection();
                createConnection();
                return;
            }
        }

        // The event carries the incoming packet's node, not this one, though both now hold the
        // same merged values.
        if (changed) {
            EventBus.getDefault().post(new DdmsNodeEvent(DdmsNodeEvent.Type.Updated, another));
        }
    }

    TcpClient socket;

    TunnelClient tunnelSocket;

    /**
     * Records the creation time used by update and clears the timeout flag, so a node that timed
     * out counts as live again.
     */
    void createConnection() {
        socketCreateTime = System.currentTimeMillis();
        socket = new TcpClient(this, Constant.CONNECTION_PORT);
        setTimeout(false);
    }

    /**
     * When no main socket exists, the tunnel socket is left open too, because the method returns
     * before reaching it.
     */
    void closeConnection() {
        if (socket == null) {
            return;
        }
        socket.safeClose();
        if (tunnelSocket != null) {
            tunnelSocket.safeClose();
        }
    }

    public boolean isTimeout() {
        return isTimeout;
    }

    public void setTimeout(boolean timeout) {
        isTimeout = timeout;
    }

    public boolean isCreated() {
        return isCreated;
    }

    public void setCreated(boolean created) {
        isCreated = created;
    }

    /**
     * Opens the tunnel at most once while a tunnel is connected or isCreated is set. isCreated is
     * raised before the thread starts, so a second call made while the first connection is still
     * being built returns at once.
     */
    public void createTunnelConnection(int port) {
        Log.d(TAG, "createTunnelConnection: enter" + address);
        Log.d(TAG, "createTunnelConnection: enter isTunnelConnected()" + isTunnelConnected());
        Log.d(TAG, "createTunnelConnection: enter isCreated" + isCreated);
        if (isTunnelConnected() == true || isCreated == true) {
            return;
        }
        isCreated = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.d(TAG, "createTunnelConnection: " + address);
                    // Assigned from the worker thread; until it completes, isTunnelConnected stays
                    // false and sendTunnel drops data.
                    tunnelSocket = new TunnelClient(DdmsNode.this, port);
                } catch (Exception e) {
                    Log.e(TAG, "c exception " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void closeTunnelConnection() {
        if (tunnelSocket != null) {
            tunnelSocket.safeClose();
        }
    }

    public boolean isConnected() {
        return socket != null && socket.connected;
    }

    public boolean isTunnelConnected() {
        return tunnelSocket != null && tunnelSocket.connected;
    }

    /**
     * Tells the device the phone's IPv4 address on the active interface; no message is sent when
     * there is no active interface or no address can be found.
     */
    void register() {
        Log.d(TAG, "DdmsNode register " + name +
                " address is " + address);
        NetworkInterface networkInterface = NetworkUtil.getActiveNetworkInterface();
        Log.d(TAG, "DdmsNode register networkInterface " + (networkInterface == null));
        if (networkInterface == null) {
            return;
        }
        InetAddress inetAddress = NetworkUtil.getLocal4Address(networkInterface);
        Log.d(TAG, "DdmsNode register inetAddress is null " + (inetAddress == null));
        String phoneAddress;
        if (inetAddress != null) {
            phoneAddress = inetAddress.getHostAddress();
            Log.d(TAG, "DdmsNode register inetAddress.getHostAddress is " + phoneAddress);
        } else {
            // Falls back to the address held by the scanner when the interface has no IPv4
            // address.
            phoneAddress = DdmsScanner.INSTANCE.IP_ADDRESS;
            Log.d(TAG, "DdmsNode register DdmsScanner.INSTANCE.IP_ADDRESS is " + DdmsScanner.INSTANCE.IP_ADDRESS);
        }

        if (phoneAddress == null) {
            return;
        }

        Log.d(TAG, "DdmsNode register MID_REGISTER" + name +
                " address is " + address);

        // The phone address is the message payload, sent with the register message ID as a SET
        // command.
        LuciController.send(
                new LuciMessage(phoneAddress, LuciDefines.MID_REGISTER, LuciDefines.COMMAND_TYPE_SET),
                this);
    }

    void requestValues() {
        if (actionListener != null) {
            actionListener.onRequestInitValues(DdmsNode.this);
        }
    }

    /**
     * Sends the literal "GET_DEVICE_STATUS" as a SET on the IoT control message ID; the device
     * status reply is what fills ledStatus.
     */
    void requestLedStatus() {
        LuciController.send(
                new LuciMessage("GET_DEVICE_STATUS", LuciDefines.MID_IOT_CONTROL, LuciDefines.COMMAND_TYPE_SET),
                this);
    }

    void requestSceneName() {
        LuciController.send(
                new LuciMessage(LuciDefines.MID_SCENE_NAME, LuciDefines.COMMAND_TYPE_GET),
                this);
    }

    void requestDeviceName() {
        LuciController.send(
                new LuciMessage(LuciDefines.MID_DEVICE_NAME, LuciDefines.COMMAND_TYPE_GET),
                this);
    }

    /**
     * Messages are dropped without notice when no connection has been created yet.
     */
    public void send(LuciMessage luciMessage) {
        if (socket == null) {
            return;
        }
        socket.send(luciMessage);
    }

    /**
     * Unlike send, this also requires the tunnel to be connected, not merely created.
     */
    public void sendTunnel(byte[] bytes) {
        if (isTunnelConnected() == false) {
            return;
        }
        tunnelSocket.send(bytes);

    }
    /**
     * The port goes out as its decimal text, e.g. 5000 becomes "5000".
     */
    public void requestTunnelingStart(int port) {

        LuciController.send(
                new LuciMessage(String.valueOf(port),
                        LuciDefines.MID_TUNNELING_START, LuciDefines.COMMAND_TYPE_SET),
                        this);
    }

    /**
     * Splits the version at dots into at most three parts stored in libreVersion, mcuVersion and
     * regionType. Example: "12.3.EU" gives "12", "3", "EU"; "12.3.EU.7" stops at the third dot
     * with the same result; "12.3" leaves regionType null; "12" leaves mcuVersion and regionType
     * null; an empty or null value resets all four fields to "".
     */
    public void setFirmwareVersion(String value) {
        if (TextUtils.isEmpty(value)) {
            fwVersion = "";
             libreVersion= "";
             mcuVersion= "";
             regionType= "";
        } else {
            fwVersion = value;
            char[] chars = fwVersion.toCharArray();
            StringBuilder builder =new StringBuilder();
            String[] strings = new String[3];
            int index=0;
            for (int i = 0; i < chars.length; i++) {
                if (chars[i] == '.') {
                    strings[index]=builder.toString();
                    index++;
                    // The third dot fills the last slot, so anything after it is ignored and the
                    // index can never pass the array's end.
                    if (index == strings.length) {
                        break;
                    }
                    builder.setLength(0);
                } else {
                    builder.append(chars[i]);
                    // The final character flushes the pending part, since no dot follows it; a
                    // trailing dot instead leaves the remaining slots null.
                    if (i == chars.length-1) {
                        strings[index]=builder.toString();
                        builder.setLength(0);
                        break;
                    }
                }
            }
            libreVersion = strings[0];
            mcuVersion = strings[1];
            regionType = strings[2];
        }
    }

    /**
     * WLAN masters use the fixed default zone, while other network types take a fresh zone ID from
     * the scanner; the local zoneId is updated before any reply arrives.
     */
    public void toBeMaster() {
        settingDdmsState = true;
        List<LuciMessage> luciMessages = new ArrayList<>();
        if (networkType.equals(NetworkType.WLAN)) {
            zoneId = Constant.DEFAULT_ZONE_ID;
            luciMessages.add(new LuciMessage(zoneId, LuciDefines.MID_DDMS_ZONE_ID, LuciDefines.COMMAND_TYPE_SET));
        } else {
            zoneId = DdmsScanner.INSTANCE.getUniqueZoneID();
            luciMessages.add(new LuciMessage(zoneId, LuciDefines.MID_DDMS_ZONE_ID, LuciDefines.COMMAND_TYPE_SET));
        }
        // Added after the zone ID so the device holds its zone before it is told to become master.
        luciMessages.add(new LuciMessage("SETMASTER", LuciDefines.MID_DDMS_TRIGGER, LuciDefines.COMMAND_TYPE_SET));
        LuciController.send(
        luciMessages, this);
    }

    /**
     * Copies the master's group identity (SSID from getDdmsId and zone ID) to this node, then
     * triggers the slave change, all in one ordered batch.
     */
    public void toBeSlaveOfMaster(DdmsNode masterNode) {
        settingDdmsState = true;

        LuciMessage ssidMessage = new LuciMessage(masterNode.getDdmsId(), LuciDefines.MID_DDMS_SSID, LuciDefines.COMMAND_TYPE_SET);
        LuciMessage zoneIdMessage = new LuciMessage(masterNode.zoneId, LuciDefines.MID_DDMS_ZONE_ID, LuciDefines.COMMAND_TYPE_SET);
        LuciMessage slaveMessage = new LuciMessage("SETSLAVE", LuciDefines.MID_DDMS_TRIGGER, LuciDefines.COMMAND_TYPE_SET);

        List<LuciMessage> msgList = new ArrayList<LuciMessage>();
        msgList.add(ssidMessage);
        msgList.add(zoneIdMessage);
        msgList.add(slaveMessage);

        LuciController.send(
        msgList, this);
    }

    /**
     * Only the trigger is sent; no SSID or zone is cleared here.
     */
    public void toBeFree() {
        settingDdmsState = true;
        LuciMessage luciMessage = new LuciMessage("SETFREE", LuciDefines.MID_DDMS_TRIGGER, LuciDefines.COMMAND_TYPE_SET);
        LuciController.send(luciMessage, this);
    }

    /**
     * Sends an RGB enable or disable only when it differs from the current state, then either the
     * new colour when RGB is on, or a stop-flashing command when RGB is off and the LED is
     * flashing now. With RGB off in both states and no flashing, the batch sent is empty.
     */
    public void setLedScenario(LedStatus newStatus) {
        if (isLedController() == false) {
            return;
        }
        List<LuciMessage> luciMsgList = new ArrayList<>();
        if (ledStatus.isRgbEnable() != newStatus.isRgbEnable()) {
            luciMsgList.add(new LuciMessage(newStatus.luciRGBEnable(), LuciDefines.MID_IOT_CONTROL, LuciDefines.COMMAND_TYPE_SET));
        }
        if (newStatus.isRgbEnable()) {
            luciMsgList.add(new LuciMessage(newStatus.luciRGBHex(), LuciDefines.MID_IOT_CONTROL, LuciDefines.COMMAND_TYPE_SET));
        } else if (ledStatus.isFlashing()) {
            luciMsgList.add(new LuciMessage(LedStatus.luciFlashing(false), LuciDefines.MID_IOT_CONTROL, LuciDefines.COMMAND_TYPE_SET));
        }
        LuciController.send(
        luciMsgList, this);
    }

    /**
     * RGB is switched on first when it is off, because flashing is sent after it in the same
     * batch.
     */
    public void setLedFlashing(boolean flashing) {
        if (isLedController() == false) {
            return;
        }
        List<LuciMessage> luciMsgList = new ArrayList<>();
        if (ledStatus.isRgbEnable() == false) {
            luciMsgList.add(new LuciMessage(LedStatus.luciRGBEnable(true), LuciDefines.MID_IOT_CONTROL, LuciDefines.COMMAND_TYPE_SET));
        }
        luciMsgList.add(new LuciMessage(LedStatus.luciFlashing(flashing), LuciDefines.MID_IOT_CONTROL, LuciDefines.COMMAND_TYPE_SET));
        LuciController.send(
        luciMsgList, this);
    }

    /**
     * Only sends the request; volume stays as it is until a reply updates it.
     */
    public void seekVolume(int position) {
        String s = "" + position;
        LuciController.send(
                new LuciMessage(s, LuciDefines.MID_VOLUME, LuciDefines.COMMAND_TYPE_SET),
                this);
    }

    /**
     * Unlike seekVolume, the local zoneVolume is set before the device confirms it.
     */
    public void seekZoneVolume(int position) {
        zoneVolume = position;
        String s = "" + position;
        LuciController.send(
                new LuciMessage(s, LuciDefines.MID_ZONE_VOLUME, LuciDefines.COMMAND_TYPE_SET),
                this);
    }

    /**
     * Nodes without LED control are assumed to be on; with it, any amber value other than
     * IOT_POWER_OFF counts as on.
     */
    public boolean isPowerOn() {
        if (isLedController() == false) {
            return true;
        }
        return ledStatus.getAmber() != Constant.IOT_POWER_OFF;
    }

    public void powerSwitchTrigger() {
        if (isLedController() == false) {
            return;
        }

        // toggles: a powered-on device is asked to power off and vice versa
        int data = (isPowerOn() ? Constant.IOT_POWER_OFF : Constant.IOT_POWER_ON) & 0xff;

        // Produces "LED_AMBER:01" to switch a powered device off and "LED_AMBER:00" to switch it
        // on, the value written as two upper-case hex digits.
        String message = String.format("%s%s%02X", "LED_AMBER", ":", data);
        LuciController.send(
                new LuciMessage(message, LuciDefines.MID_IOT_CONTROL, LuciDefines.COMMAND_TYPE_SET),
                this);
    }

    /**
     * The intensity checked depends on which channel is active: RGB intensity when RGB is enabled,
     * white intensity otherwise; zero means off.
     */
    public boolean isLedOn() {
        if (isLedController() == false) {
            return true;
        }
        if (ledStatus.isRgbEnable()) {
            return !(ledStatus.getRgbIntensity() == 0);
        } else {
            return !(ledStatus.getWhiteIntensity() == 0);
        }
    }

    /**
     * Writes the same value to both channels, full 0xFF to turn on or 0x00 to turn off, so the LED
     * follows whichever channel is active.
     */
    public void ledSwitch(Boolean enable) {
        if (isLedController() == false) {
            return;
        }
        int value = enable ? 0xFF: 0x00;

        LuciMessage rgb = new LuciMessage(LedStatus.luciRGBIntensity(value), LuciDefines.MID_IOT_CONTROL, LuciDefines.COMMAND_TYPE_SET);
        LuciMessage white = new LuciMessage(LedStatus.luciWhiteIntensity(value), LuciDefines.MID_IOT_CONTROL, LuciDefines.COMMAND_TYPE_SET);

        LuciController.send(
                new ArrayList<LuciMessage>() {{
                    add(rgb);
                    add(white);
                }}, this);
    }

    /**
     * Only the first dot-separated part of the firmware version is compared, ignoring case.
     */
    public boolean isLatestFirmware(FirmwareInfo latestInfo) {
        return libreVersion.equalsIgnoreCase(latestInfo.getLibreVersion());
    }

    /**
     * First stores the download URL in the device environment item as
     * "WRITE_fwdownload_xml,<url>", then requests an Internet upgrade naming this node's address;
     * both go in one ordered batch.
     */
    public void triggerInternetUpgrade(String url) {
        String s = String.format("%s,%s", "WRITE_fwdownload_xml", url);

        LuciMessage msg0 = new LuciMessage(s, LuciDefines.MID_ENV_ITEM, LuciDefines.COMMAND_TYPE_SET);
        String st = String.format("%s,%s,0,0", "Internet", address);
        LuciMessage msg1 = new LuciMessage(st, LuciDefines.MID_FIRMWARE_UPGRADE_REQUEST, LuciDefines.COMMAND_TYPE_SET);

        List<LuciMessage> luciMessages = new ArrayList<>();
        luciMessages.add(msg0);
        luciMessages.add(msg1);

        // The extra 2000L argument is passed through to LuciController.send with the batch.
        LuciController.send(luciMessages, this, 2000L);
    }
    /**
     * Identity is the IP address alone; USN and name are ignored.
     */
    public boolean sameAs(DdmsNode node) {
        return address.equals(node.address);
    }

    /**
     * Works in two calls: the first marks a ping as outstanding and sends a volume GET. A later
     * call that finds the mark still set removes the node from the scanner and posts Removed, so
     * the mark must be cleared in between for the node to stay.
     */
    public void ping() {
        if (pingWaiting) {
            DdmsScanner.INSTANCE.clearNode(address);
            EventBus.getDefault().post(new DdmsNodeEvent(DdmsNodeEvent.Type.Removed, DdmsNode.this));
        } else {
            pingWaiting = true;
            LuciController.send(
                    new LuciMessage(LuciDefines.MID_VOLUME, LuciDefines.COMMAND_TYPE_GET),
                    this);
        }
    }

    boolean pingWaiting = false;

    /**
     * Times out once 7000 ms or more have passed since the last merged packet, closing the
     * connection and posting Timeout. Nothing here records the timeout, so each later call past
     * the limit closes and posts again.
     */
    public void checkNotifyStatus() {
        Log.i(TAG, "check Notify " + address + " time gap " + (System.currentTimeMillis() - latestNotifyTime));
        if ((System.currentTimeMillis() - latestNotifyTime) > 6999) {
            closeConnection();


            setTimeout(true);
            EventBus.getDefault().post(new DdmsNodeEvent(DdmsNodeEvent.Type.Timeout, DdmsNode.this));
        }
    }

    /**
     * A node with no metadata yet is reported as not playing.
     */
    public boolean isPlaying() {
        if (metadata != null) {

            return metadata.playState.equals(LuciDefines.PlayState.Playing);
        } else {
            return false;
        }
    }


}
