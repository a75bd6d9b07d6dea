/*
 * Owns one TCP connection to a DdmsNode. The constructor builds a Netty bootstrap whose pipeline
 * first splits the byte stream into LUCI frames with TcpClientDecoder, then handles them in
 * TcpClientHandler, and starts an asynchronous connect. The handler calls back connected() and
 * disconnected() as the channel goes up and down. The connected flag set there is shared with the
 * handler, which drops outgoing messages while it is false.
 */
package com.renridor.librecontroller.lssdp;

import android.util.Log;

import com.renridor.librecontroller.event.LuciConnectionEvent;
import com.renridor.librecontroller.luci.LuciController;
import com.renridor.librecontroller.luci.LuciDefines;
import com.renridor.librecontroller.luci.LuciMessage;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;

import org.greenrobot.eventbus.EventBus;

class TcpClient {
    private static final String TAG = "TcpClient";

    /**
     * Joins address and port with a colon.
     */
    public static String getKey(String address, int port) {
        return address + ":" + port;
    }

    int port;
    DdmsNode node;
    TcpClientHandler handler;
    boolean connected;
    EventLoopGroup workerGroup;

    TcpClient(DdmsNode node, int port) {
        Log.d(TAG, "TcpClient constructed: " + node);
        this.node = node;
        this.port = port;
        // Created before the bootstrap because the channel initializer adds this same instance to
        // the pipeline. Each client therefore has exactly one handler.
        handler = new TcpClientHandler(this);
        // Each client has its own event loop group, which is only shut down in safeClose().
        workerGroup = new NioEventLoopGroup();
        try {
            Bootstrap b = new Bootstrap();
            b.group(workerGroup);
            b.channel(NioSocketChannel.class);
            b.option(ChannelOption.SO_KEEPALIVE, true);
            b.handler(new ChannelInitializer<SocketChannel>() {
                @Override
                protected void initChannel(SocketChannel nioSocketChannel) throws Exception {
                    nioSocketChannel.pipeline().addLast(new TcpClientDecoder(), handler);
                }
            });
            // The connect is not awaited. Success is reported later through the handler's
            // channelActive, which calls connected().
            b.connect(node.address, port);
        } catch (Exception e) {
            Log.e(TAG, "TcpClient exception: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The flag is set first because the handler's send() drops every message while connected is
     * false.
     */
    void connected() {
        connected = true;
        Log.i(TAG, "TcpClient connected: " + node.address);
        // on connected, start node registration and request the initial state
        node.register();
        DdmsScanner.INSTANCE.requestModelType(node);
        DdmsScanner.INSTANCE.requestVolume(node);
        DdmsScanner.INSTANCE.requestGetUI(node);
        // play status (message box 51)
        LuciController.send(new LuciMessage(LuciDefines.MID_CURRENT_PLAY_STATUS, LuciDefines.COMMAND_TYPE_GET), node);
        node.setTimeout(false);
        EventBus.getDefault().post(new LuciConnectionEvent(node.address, LuciConnectionEvent.Type.Connected));
    }

    void disconnected() {
        connected = false;
        Log.i(TAG, "TcpClient disconnected: " + node.address);
        EventBus.getDefault().post(new LuciConnectionEvent(node.address, LuciConnectionEvent.Type.Disconnected));
    }

    /**
     * Shutting down this client's own event loop group also ends the channel registered on it.
     */
    void safeClose() {
        Log.d(TAG, "TcpClient safeClose: " + node);
        workerGroup.shutdownGracefully();
    }

    /**
     * Delegates to the handler. The message is silently dropped if the channel is not yet active
     * or not connected.
     */
    void send(LuciMessage message) {
        handler.send(message);
    }
}
