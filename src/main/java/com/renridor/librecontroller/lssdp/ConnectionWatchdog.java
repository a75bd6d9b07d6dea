/*
 * Reconnects a Netty client channel after it goes inactive, waiting longer on each try. When the
 * channel drops and reconnect is true, channelInactive schedules this object on the timer, and run
 * installs the handlers() pipeline on the shared bootstrap and connects again. A failed connect
 * fires channelInactive down the new channel's pipeline, which schedules the next try when that
 * pipeline contains this watchdog. channelActive resets the attempt count once a link comes up.
 */
package com.renridor.librecontroller.lssdp;

import android.util.Log;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerAdapter;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.util.Timeout;
import io.netty.util.Timer;
import io.netty.util.TimerTask;

import java.util.concurrent.TimeUnit;

/**
 * Sharable so the one instance may sit in the pipeline of each channel it reconnects.
 */
@ChannelHandler.Sharable
public abstract class ConnectionWatchdog extends ChannelHandlerAdapter implements TimerTask, ChannelHandlerHolder {

    private final String TAG = "HeartbeatWatchdog";
    private final Bootstrap bootstrap;
    private final Timer timer;
    private final int port;
    private final String host;
    private volatile boolean reconnect;
    /**
     * Number of reconnect tries since the last active link, capped at 5.
     */
    private int attempts;

    public ConnectionWatchdog(Bootstrap bootstrap, Timer timer, int port, String host, boolean reconnect) {
        this.bootstrap = bootstrap;
        this.timer = timer;
        this.port = port;
        this.host = host;
        this.reconnect = reconnect;
    }

    /**
     * channel链路每次active的时候，将其连接的次数重新☞ 0
     */
    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        Log.d(TAG, "The current link has been activated, reset the number of reconnection attempts to 0");
        attempts = 0;
        ctx.fireChannelActive();
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        Log.d(TAG, "channelInactive");
        if (reconnect) {
            Log.d(TAG, "channelInactive，will try to reconnect");
            //使用指数回退重连
            if (attempts < 5) {
                attempts++;
                // The delay in ms doubles per try: attempts 1 to 5 give 4, 8, 16, 32 and 64 ms.
                // After the fifth try attempts stays at 5, so nothing more is scheduled until a
                // link becomes active again.
                int timeout = 2 << attempts;
                timer.newTimeout(this, timeout, TimeUnit.MILLISECONDS);
            }
        }
        ctx.fireChannelInactive();
    }

    @Override
    public void run(Timeout timeout) {
        ChannelFuture future;
        //bootstrap已经初始化好了，只需要将handler填入就可以了
        synchronized (bootstrap) {
            bootstrap.handler(new ChannelInitializer<Channel>() {
                @Override
                protected void initChannel(Channel ch) throws Exception {
                    ch.pipeline().addLast(handlers());
                }
            });
            future = bootstrap.connect(host, port);
        }
        //future对象
        future.addListener(new ChannelFutureListener() {
            @Override
            public void operationComplete(ChannelFuture channelFuture) throws Exception {
                boolean succeed = channelFuture.isSuccess();
                if (!succeed) {
                    Log.d(TAG, "reconnection failed");
                    channelFuture.channel().pipeline().fireChannelInactive();
                } else
                    Log.d(TAG, "reconnection success");
            }
        });
    }
}
