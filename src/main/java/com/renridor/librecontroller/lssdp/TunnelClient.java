package com.renridor.librecontroller.lssdp;

import android.util.Log;

import com.renridor.librecontroller.event.TunnelConnectionEvent;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Owns one Netty TCP connection to node.address on the given port. The handler's callbacks set the
 * connected flag, and the handler schedules a reconnect 5 seconds after the channel goes inactive.
 * A connect that fails is tried again after 5 seconds as well, until safeClose.
 */
class TunnelClient {
    private final static String TAG = "TunnelClient";
    DdmsNode node;
    int port;
    EventLoopGroup workerGroup;
    TunnelClientHandler handler;
    boolean connected;
    boolean closed;

    TunnelClient(DdmsNode node, int port) {
        Log.d("TunnelClient", "TunnelClient constructed: " + node);
        closed = false;
        this.node = node;
        this.port = port;
        // One event loop group serves every reconnect of this client. Only safeClose shuts it
        // down, and after that this client cannot connect again.
        workerGroup = new NioEventLoopGroup();
        doConnect();
    }

    void doConnect() {
        // Skips the attempt when a channel is already up, so a scheduled reconnect does not open a
        // second connection.
        if (connected) return;
        try {
            // Each attempt gets a new handler, and send() always uses the latest one.
            handler = new TunnelClientHandler(this);
            Bootstrap b = new Bootstrap();
            b.group(workerGroup);
            synchronized (b) {
                b.channel(NioSocketChannel.class);
                b.option(ChannelOption.TCP_NODELAY, true);
                b.option(ChannelOption.SO_KEEPALIVE, true);
                b.handler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel socketChannel) throws Exception {
                        socketChannel.pipeline().addLast(new TunnelClientDecoder(node.address), handler);
                    }
                });
                // sync() blocks until the connect succeeds or fails. A channel that never became
                // active gets no channelInactive, so a failure schedules its retry below.
                b.connect(node.address, port).sync();
            }
        } catch (Exception e) {
            Log.e(TAG, "TunnelClient doConnect exception: " + e.getMessage());
            e.printStackTrace();
            if (!closed) workerGroup.schedule(this::doConnect, 5, TimeUnit.SECONDS);
        }
    }

    void connected() {
        connected = true;
        Log.i(TAG, "TunnelClient connected: " + node.address);
        EventBus.getDefault().post(new TunnelConnectionEvent(node.address, TunnelConnectionEvent.Type.Connected));
    }

    /**
     * Also clears the node's created flag. This can run twice for one loss (exceptionCaught, then
     * channelInactive).
     */
    void disconnected() {
        connected = false;
        node.setCreated(false);
        Log.i(TAG, "TunnelClient disconnected: " + node.address);
        EventBus.getDefault().post(new TunnelConnectionEvent(node.address, TunnelConnectionEvent.Type.Disconnected));
    }

    void safeClose() {
        Log.d(TAG, "TunnelClient safeClose: " + node);
        closed = true;
        workerGroup.shutdownGracefully();
    }

    /**
     * The bytes are dropped without an error unless the channel is active and marked connected.
     */
    void send(byte[] bs) {
        handler.send(bs);
    }
}
