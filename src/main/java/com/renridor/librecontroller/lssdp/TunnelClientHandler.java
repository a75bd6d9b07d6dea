/*
 * Terminates the tunnel pipeline. Frames from the decoder arrive as byte arrays and are posted on
 * the EventBus with the node address, while channel activation, loss and errors are reported to
 * the owning TunnelClient, which keeps the connected flag. The context saved on activation is what
 * send writes to, so sends made before the channel is active, or after the client is marked
 * disconnected, are dropped without error.
 */
package com.renridor.librecontroller.lssdp;

import android.util.Log;

import com.renridor.librecontroller.event.TunnelMessageEvent;
import com.renridor.librecontroller.util.Utils;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerAdapter;
import io.netty.channel.ChannelHandlerContext;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

class TunnelClientHandler extends ChannelHandlerAdapter {
    private final static String TAG = "TunnelClientHandler";
    private DdmsNode node;
    private ChannelHandlerContext channelHandlerContext;
    private TunnelClient tunnelClient;

    TunnelClientHandler(TunnelClient tunnelClient) {
        this.tunnelClient = tunnelClient;
        node = tunnelClient.node;
    }

    @Override
    public void channelRead(ChannelHandlerContext channelHandlerContext, Object obj) throws Exception {
        // The decoder only ever adds byte[] objects to its output list, so this cast matches what
        // it emits.
        byte[] bytes = (byte[]) obj;
        if (bytes == null) return;
        Log.d(TAG, "recv tunnel: " + node.address + ", " + Utils.logBytes(bytes, 5));
        Log.d(TAG, "recv tunnel: " + this);
        node.latestNotifyTime = System.currentTimeMillis();
        EventBus.getDefault().post(new TunnelMessageEvent(node.address, bytes));
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        // 当出现异常就关闭连接
        ctx.close();
        Log.e(TAG, "exceptionCaught: " + node.address + ", " + cause.getMessage());
        // Closing an active channel also fires channelInactive, which calls disconnected again and
        // schedules the reconnect, so this call only marks the client down earlier.
        tunnelClient.disconnected();
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        Log.d(TAG, "channelActive: " + node.address + ", " + ctx.toString());
        channelHandlerContext = ctx;
        tunnelClient.connected();
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        tunnelClient.disconnected();
        Log.d(TAG, "tunnel channelInactive: " + node.address + ", " + ctx.name());
        // The retry is scheduled on this channel's event loop, which comes from the client's
        // workerGroup; doConnect returns at once if another connection has already set the
        // connected flag.
        ctx.channel().eventLoop().schedule(new Runnable() {
            @Override
            public void run() {
                Log.v(TAG, "tunnel doConnect: " + node.address);
                tunnelClient.doConnect();
            }
        }, 5, TimeUnit.SECONDS);
    }

    void send(byte[] bs) {
        if (channelHandlerContext == null) return;
        if (!tunnelClient.connected) return;
        try {
            ByteBuf byteBuf = channelHandlerContext.channel().alloc().buffer(bs.length);
            byteBuf.writeBytes(bs);
            // The listener logs once the write completes and does not check whether the write
            // succeeded.
            channelHandlerContext.writeAndFlush(byteBuf).addListener(new ChannelFutureListener() {
                @Override
                public void operationComplete(ChannelFuture future) throws Exception {
                    Log.v(TAG, "sent tunnel: " + node.address + ", " + Utils.logBytes(bs));
                }
            });
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
