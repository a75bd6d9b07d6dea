/*
 * Handles decoded LUCI frames for one device node. Each byte[] is wrapped in a LuciMessage, the
 * node's notify time is stamped, and the message is dispatched by message box id to a recv method.
 * That method updates fields on the shared DdmsNode and returns whether a MessageEvent should be
 * posted on the EventBus. Channel lifecycle is tracked too: channelActive stores the context and
 * calls TcpClient.connected(), while channelInactive and exceptionCaught call disconnected().
 * send() writes encoded messages through the stored context.
 */
package com.renridor.librecontroller.lssdp;

import android.text.TextUtils;
import android.util.Log;

import com.renridor.librecontroller.alexa.DeviceProvisioningInfo;
import com.renridor.librecontroller.event.MessageEvent;
import com.renridor.librecontroller.luci.LuciDefines;
import com.renridor.librecontroller.luci.LuciMessage;
import com.renridor.librecontroller.model.LedStatus;
import com.renridor.librecontroller.model.PlaybackMetadata;
import com.renridor.librecontroller.util.Utils;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerAdapter;
import io.netty.channel.ChannelHandlerContext;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

class TcpClientHandler extends ChannelHandlerAdapter {
    private static final String TAG = "TcpClientHandler";
    /**
     * Set in channelActive and null until then; send() returns early while it is null.
     */
    private ChannelHandlerContext channelHandlerContext;
    /**
     * The same object as tcpClient.node, so changes made here are seen by every holder of that
     * node.
     */
    private DdmsNode node;
    private TcpClient tcpClient;
    TcpClientHandler(TcpClient tcpClient) {
        this.tcpClient = tcpClient;
        this.node = tcpClient.node;
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        // A byte[] because TcpClientDecoder sits before this handler and emits arrays.
        byte[] bytes = (byte[]) msg;
        Log.d(TAG, "\n \n channelRead: ((byte[]) msg).length" +  bytes.length  );
        Log.d(TAG, "channelRead: msg" + Arrays.toString(bytes).substring(0, 30));

        // Stamped for every frame, elapsed-time frames included, before parsing.
        node.latestNotifyTime = System.currentTimeMillis();
        LuciMessage message = new LuciMessage(bytes);
        Log.d(TAG, "channelRead: msg" + Arrays.toString(bytes).substring(0, 30));
        // play elapsed messages (49) are too frequent to log
        if(message.messageBoxId != LuciDefines.MID_PLAY_ELAPSED) {
            // Guarded so a failure while building the log line cannot stop processing.
            try {
                Log.d(TAG, "recv luci: " + node.address + ", " + message.messageBoxId
                        + ", " + Utils.logBytes(message.toByteArray(), 10));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        Log.d(TAG, "channelRead: payload" +  new String(message.payload) );
        // Parse errors are caught here, so a bad frame is only logged and never reaches
        // exceptionCaught, which would close the connection.
        try {
            onLuciPacketRead(message);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e(TAG, "luci packet read EXCEPTION: " + node.address + ", " + e.getMessage());
        }
    }

    private void onLuciPacketRead(LuciMessage message) {
        // Any incoming frame clears the ping wait.
        node.pingWaiting = false;
        // Defaults to true, so ids with no case below, plus the register cases, still post an
        // event.
        boolean trigger = true;
        // Built before the switch so recvGetUI can attach the parsed JSON to it.
        MessageEvent messageEvent = new MessageEvent(node.address, message);
        switch (message.messageBoxId) {
            case LuciDefines.MID_GET_UI:               trigger = recvGetUI(message.payload, messageEvent);            break;
            case LuciDefines.MID_VOLUME:               {Log.d(TAG, "onLuciPacketRead: MID_VOLUME" + new String(message.payload)); trigger = recvVolume(message.payload);}         break;
            case LuciDefines.MID_DDMS_QUERY:           trigger = recvDdmsQuery(message.payload);           break;
            case LuciDefines.MID_CURRENT_PLAY_STATUS:  trigger = recvPlayStatus(message.payload);          break;
            case LuciDefines.MID_PLAYBACK_EVENT:       trigger = recvPlaybackEvent(message.payload);       break;
            case LuciDefines.MID_PLAY_ELAPSED:         trigger = recvPlayElapsed(message.payload);         break;
            case LuciDefines.MID_PLAY_CONTROL:         trigger = recvPlayControl(message.payload);          break;
            case LuciDefines.MID_DEVICE_NAME:
                // command type 2: the device requests its name to be read again
                if(message.commandType == LuciDefines.COMMAND_TYPE_SET) {
                    node.requestDeviceName();
                    trigger = false;
                } else
                    trigger = recvDeviceName(message.payload);
                break;
            case LuciDefines.MID_SCENE_NAME:
                // Same pattern as the device name: SET triggers a re-request, and otherwise the
                // payload is the scene name.
                if(message.commandType == LuciDefines.COMMAND_TYPE_SET) {
                    node.requestSceneName();
                    trigger = false;
                } else
                    trigger = recvSceneName(message.payload);
                break;
            case LuciDefines.MID_ZONE_VOLUME:          trigger = recvZoneVolume(message.payload);          break;
            case LuciDefines.MID_ENV_ITEM:             trigger = recvEnvItem(message.payload);             break;
            case LuciDefines.MID_RSSI_INDICATOR:       trigger = recvRSSI(message.payload);                break;
            case LuciDefines.MID_CURRENT_SOURCE:       trigger = recvPlaySource(message.payload);          break;
            // These two cases act on the node and still post the event.
            case LuciDefines.MID_NOT_REGISTER:         node.register();                                trigger = true;       break;
            case LuciDefines.MID_REGISTER:             node.requestValues();                           trigger = true;       break;
            case LuciDefines.MID_IOT_CONTROL:          trigger = recvIoTControl(message.payload);          break;
            case LuciDefines.MID_ALEXA_COMMAND:        trigger = recvAlexaMessage(message.payload);        break;
        }
        if(trigger) {
            EventBus.getDefault().post(messageEvent);
        }
    }

    /**
     * Returns true for any JSON that has a Title, but stores contents only for
     * DEVICE_PROVISIONING_INFO. An empty payload, a missing Title or malformed JSON returns false.
     */
    private boolean recvAlexaMessage(byte[] payload) {
        String msg = new String(payload);
        Log.d(TAG, "recv Alexa json: " + node.address + ", " + msg);
        if(msg.isEmpty())
            return false;
        try {
            JSONObject jsonObject = new JSONObject(msg);
            if(!jsonObject.has("Title"))
                return false;
            String title = jsonObject.getString("Title");
            if (title.equals("DEVICE_PROVISIONING_INFO")) {
                JSONObject windowContents = jsonObject.getJSONObject("Window CONTENTS");
                node.deviceProvisioningInfo = new DeviceProvisioningInfo(windowContents);
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean recvRSSI(byte[] payload) {
        String msg = new String(payload);
        // Splits on commas with surrounding spaces removed and uses only the first token; "-45 ,
        // 3" gives -45. A parse failure leaves rssi unchanged, yet still returns true, so the
        // event is posted.
        String[] tokens = msg.split("\\s*,\\s*");
        try {
            node.rssi = Integer.parseInt(tokens[0]);
        } catch (Exception e) {
            Log.w(TAG, "recv RSSI: " + msg);
        }
        return true;
    }

    private boolean recvPlaySource(byte[] payload) {
        String msg = new String(payload);
        LuciDefines.PlaySource value = LuciDefines.PlaySource.parse(msg);
        Log.d(TAG, "recv playSource: " + node.address + ", " + msg + ", " + value);
        // Updated only when metadata already exists. The play source event fires either way.
        if(node.metadata != null)
            node.metadata.playSource = value;
        node.triggerPlaySourceEvent(value);
        return true;
    }

    private boolean recvEnvItem(byte[] payload) {
        String msg = new String(payload);
        Log.d(TAG, "recv envItem: " + node.address + ", " + msg);
        // Expects "key:value"; the value may itself contain ':'.
        String[] items = msg.split(":", 2);
        // A payload with no colon posts no event.
        if(items.length != 2)
            return false;
        boolean handled = true;
        switch (items[0]) {
            case "LEDControl":      {
                // Only "1" enables; any other value disables. Enabling also requests the current
                // LED status.
                boolean enabled = items[1].equals("1");
                node.setLedController(enabled);
                if(enabled) {
                    node.requestLedStatus();
                }
            }       break;
            case "Model":           node.modelType = items[1]; Log.d(TAG, "recv envItem modelType: " + node.address + ", " + node.modelType);   break;
            // These keys count as handled and post an event, but their values are not stored.
            case "DeezerUserName":
            case "DeezerUserPassword":
            case "TidalUserName":
            case "TidalUserPassword":
                break;
            case "AlexaRefreshToken": node.alexaRefreshToken = items[1]; break;
            // An unknown key posts no event.
            default: handled = false;
        }
        return handled;
    }

    private boolean recvIoTControl(byte[] payload) {
        String msg = new String(payload);
        Log.d(TAG, "recv iot: " + node.address + ", " + msg);
        boolean ret = false;
        // A payload starting with "{" is parsed as JSON; anything else as "PARAM:value".
        if(msg.startsWith("{")) {
            ret = recvIoTJson(msg);
        } else {
            ret = recvIoTItem(msg);
        }
        return ret;
    }

    private boolean recvIoTJson(String msg) {
        try {
            final JSONObject jsonObject = new JSONObject(msg);
            // A missing Title throws JSONException, which ends in false. Only LED_DEVICE_STATUS
            // returns true.
            String title = jsonObject.getString("Title");
            if(title.equals("LED_DEVICE_STATUS")) {
                JSONObject windowContents = jsonObject.getJSONObject("Window CONTENTS");
                node.ledStatus = new LedStatus(windowContents);
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean recvIoTItem(String msg) {
        // Splits on every colon and uses only the second token; "LED_RGB:FF00FF" calls
        // updateRGBHex("FF00FF"). These updates act on the existing node.ledStatus object. Unknown
        // params still return true.
        String[] tokens = msg.split(":");
        if(tokens.length < 2) {
            return false;
        }
        String param = tokens[0];
        switch (param) {
            case "LED_DEVICE":      node.ledStatus.updateRGBEnable(tokens[1]);              break;
            case "LED_RGB":         node.ledStatus.updateRGBHex(tokens[1]);                 break;
            case "LED_INTENSITY":   node.ledStatus.updateRGBIntensity(tokens[1]);           break;
            case "LED_WHITE":       node.ledStatus.updateWhiteIntensity(tokens[1]);         break;
            case "LED_AMBER":       node.ledStatus.updateAmber(tokens[1]);                  break;
            case "LED_FLASHING":    node.ledStatus.updateFlashing(tokens[1]);               break;
            default:                break;
        }
        return true;
    }

    private boolean recvGetUI(byte[] payload, MessageEvent messageEvent) {
        String msg = new String(payload);
        Log.d(TAG, "recv GetUI json: " + node.address + ", " + msg);
        try {
            if(TextUtils.isEmpty(msg)) {
                return false;
            }
            JSONObject jsonObject = new JSONObject(msg);
            // Attached before CMD ID is read, so the event carries the JSON even for the browse
            // view. Only the browse and play view ids return true; other ids, a missing CMD ID or
            // bad JSON give false.
            messageEvent.setJsonObject(jsonObject);
            int cmdId = jsonObject.getInt("CMD ID");
            switch (cmdId) {
                case LuciDefines.DATA_BROWSE_VIEW_JSON_ID:
                    return true;
                case LuciDefines.DATA_PLAY_VIEW_JSON_ID:
                    // The first play view builds the metadata and later ones update it in place.
                    // In both cases the album art URL is recomputed from the node address.
                    if(node.metadata == null) {
                        Log.d(TAG, "node metadata null recv DATA_PLAY_VIEW_JSON_ID "+ node.address + ", "+ jsonObject.getJSONObject("Window CONTENTS"));
                        node.metadata = new PlaybackMetadata(jsonObject.getJSONObject("Window CONTENTS"));
                        node.metadata.updateAlbumArtUrl(node.address);
                    } else {
                        Log.d(TAG, "node metadata NOT null recv DATA_PLAY_VIEW_JSON_ID " + node.address + ", "+  jsonObject.getJSONObject("Window CONTENTS"));
                        node.metadata.update(jsonObject.getJSONObject("Window CONTENTS"));
                        node.metadata.updateAlbumArtUrl(node.address);
                    }
                    return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean recvDeviceName(byte[] payload) {
        String msg = new String(payload);
        Log.d(TAG, "recv device name: " + node.address + ", " + msg);
        // An unchanged name posts no event.
        if(node.name.equals(msg))
            return false; // already updated
        node.name = msg;
        return true;
    }

    private boolean recvSceneName(byte[] payload) {
        String msg = new String(payload);
        Log.d(TAG, "recv scene name: " + node.address + ", " + msg);
        if(node.sceneName.equals(msg))
            return false; // already updated
        node.sceneName = msg;
        return true;
    }

    private boolean recvZoneVolume(byte[] payload) {
        String msg = new String(payload);
        try {
            int value = Integer.parseInt(msg);
            Log.d(TAG, "recv zoneVolume: " + node.address + ", " + value);
            // Zone volume posts an event only when it changes, while recvVolume below posts on
            // every valid value.
            if(node.zoneVolume == value)
                return false;
            node.zoneVolume = value;
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private boolean recvVolume(byte[] payload) {
        String msg = new String(payload);
        try {
            int value = Integer.parseInt(msg);
            Log.d(TAG, "recv volume: " + node.address + ", " + value);
            node.volume = value;
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private boolean recvPlayElapsed(byte[] payload) {
        // Elapsed frames are ignored until play view metadata exists.
        if(node.metadata == null)
            return false;
        String msg = new String(payload);
        try {
            // Integer division, so the payload is taken as milliseconds and truncated: "125900"
            // gives 125 seconds. The result is clamped to the track duration.
            node.metadata.elapsedSeconds = Integer.parseInt(msg) / 1000;
            if(node.metadata.elapsedSeconds > node.metadata.durationSeconds)
            {
                node.metadata.elapsedSeconds = node.metadata.durationSeconds;
                Log.e(TAG, "elapsedSeconds error, elapsedSeconds is larger than durationSeconds, ip "+ node.address);
                Log.e(TAG, "elapsedSeconds error, elapsedSeconds is larger than durationSeconds，"+ " metadata" + node.metadata);
            }
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
    private boolean recvPlayControl(byte[] payload) {
        // play control messages are not posted as events
        return false;
    }

    private boolean recvPlayStatus(byte[] payload) {
        String msg = new String(payload);
        try {
            int value = Integer.parseInt(msg);
            Log.d(TAG, "recv play status: " + node.address + ", " + value);
            if(node.metadata == null)
                return false;
            // The number is used as an ordinal into PlayState; "1" selects its second constant.
            // The value is parsed even without metadata, but then no event is posted.
            node.metadata.playState = LuciDefines.PlayState.values()[value];
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private boolean recvPlaybackEvent(byte[] payload) {
        String msg = new String(payload);
        Log.d(TAG, "recv playbackEvent: " + msg);
        // Passed to the node; a MessageEvent is never posted for it.
        node.triggerPlaybackEvent(msg);
        return false;
    }

    private boolean recvDdmsQuery(byte[] payload) {
        String msg = new String(payload);
        Log.d(TAG, "recv ddms query: " + node.address + ", " + msg);
        boolean ret = false;
        // Expects exactly three comma fields: DDMS state, audio output, and a zone id or SSID.
        String[] tokens = msg.split(",");
        if(tokens.length != 3)
            return false;
        // now ddms state has been updated. the setting state can be reset.
        node.settingDdmsState = false;
        LuciDefines.DdmsState ddmsState = LuciDefines.DdmsState.parseFull(tokens[0]);
        LuciDefines.AudioOutput audioOutput = LuciDefines.AudioOutput.parseFull(tokens[1]);
        String zoneOrWlan = tokens[2];
        if(!node.ddmsState.equals(ddmsState)) {
            node.ddmsState = ddmsState;
            ret = true;
        }
        if(!node.audioOutput.equals(audioOutput)) {
            node.audioOutput = audioOutput;
            ret = true;
        }
        // The third field is stored as the SSID on WLAN or in APMS mode, and as the zone id
        // otherwise. An event is posted only if at least one stored field changed.
        if(node.networkType.equals(LuciDefines.NetworkType.WLAN) || node.mraMode.equals("APMS")){
            if(!node.ddmsSsid.equals(zoneOrWlan)) {
                node.ddmsSsid = zoneOrWlan;
                ret = true;
            }
        } else {
            if(!node.zoneId.equals(zoneOrWlan)) {
                node.zoneId = zoneOrWlan;
                ret = true;
            }
        }
        return ret;
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        Log.d(TAG, "channelActive: " + node.address + ", " + ctx.toString());
        // Stored before connected() so that send() works as soon as the connected flag is set.
        this.channelHandlerContext = ctx;
        tcpClient.connected();
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        Log.e(TAG, "channelInactive: " + node.address + ", " + ctx.toString());
        // Reports the disconnection; the connected flag becomes false, so send() drops messages
        // from here on.
        tcpClient.disconnected();
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        // Closes the channel and reports the disconnection without passing the exception on.
        ctx.close();
        Log.e(TAG, "exceptionCaught: " + node.address + ", " + cause.getMessage());
        tcpClient.disconnected();
    }

    void send(LuciMessage message) {
        // Messages are dropped before channelActive or after a disconnect; nothing is queued.
        if(channelHandlerContext == null)
            return;
        if(!tcpClient.connected) {
            return;
        }
        Log.d(TAG, "sending: " + node.address + ", " + message.messageBoxId);
        try {
            byte[] bytes = message.toByteArray();
            Log.v(TAG, "sent luci: "+ node.address + ", " + Utils.logBytes(bytes));
            // The buffer is sized to the encoded length. writeAndFlush takes over the buffer, and
            // the listener logs on completion whether or not the write succeeded.
            ByteBuf buffer = channelHandlerContext.channel().alloc().buffer(bytes.length);
            buffer.writeBytes(bytes);
            channelHandlerContext.writeAndFlush(buffer).addListener(new ChannelFutureListener() {
                @Override
                public void operationComplete(ChannelFuture future) throws Exception {
                    Log.v(TAG, "sent luci: operationComplete " + node.address + ", " + Utils.logBytes(bytes));
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
