/*
 * Reacts to Netty idle events on one device's channel. On a read-idle event it logs how long ago
 * the node last sent a notification, and a gap over 60 seconds produces one more log line. A
 * write-idle event is only logged. Other idle states go to the default handler, while events of
 * other types are not passed on.
 */
package com.renridor.librecontroller.lssdp;

import android.util.Log;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerAdapter;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;
import io.netty.util.CharsetUtil;

public class HeartbeatHandler extends ChannelHandlerAdapter {
    private final String TAG = "HeartbeatHandler";
    private static final ByteBuf HEARTBEAT_SEQUENCE =
            Unpooled.unreleasableBuffer(Unpooled.copiedBuffer("Heartbeat", CharsetUtil.UTF_8));
    /**
     * May be null, in which case read-idle events stop after the first log line.
     */
    private DdmsNode node;

    public HeartbeatHandler(DdmsNode node) {
        this.node = node;
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        if (evt instanceof IdleStateEvent) {
            IdleState state = ((IdleStateEvent) evt).state();
            if (state == IdleState.READER_IDLE) {
                Log.d(TAG, "Triggered Heartbeeat check READER_IDLE");
                if (node == null)
                    return;
                Log.d(TAG,"HeartBeatHandler Last Notified Time "+node.latestNotifyTime+" For the Ip "+node.address +"Device Name "+node.name);
                Log.d(TAG,"HeartBeatHandler time gap is  "+(System.currentTimeMillis() - node.latestNotifyTime) + "channelHandlerContext "+evt);
                // Gap in ms since latestNotifyTime. For example, a last notify at t and a check at
                // t plus 61000 give 61000, which is over the 60000 limit.
                if (System.currentTimeMillis() - node.latestNotifyTime > 60 * 1000) {
                    Log.d(TAG,node.address +"Socket removed because we did not get notification since last 11 second");
                }
            } else if (state == IdleState.WRITER_IDLE) {
                Log.d(TAG, "userEventTriggered state: " + state);
            } else {
                super.userEventTriggered(ctx, evt);
            }
        }
    }
}
