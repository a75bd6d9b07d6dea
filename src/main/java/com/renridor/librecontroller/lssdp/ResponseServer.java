/*
 * Runs a Netty server on one port. run() binds it and then blocks its own thread until the
 * listening channel closes, giving each accepted connection its own ResponseHandler. The two
 * event-loop groups are made once per instance and shut down by stop(), which run() also calls on
 * its way out, so an instance can serve only one run.
 */
package com.renridor.librecontroller.lssdp;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;

/**
 * TCP server on the scanner's discovery port: whatever a device sends over it goes to
 * ResponseHandler and on to DdmsScanner as an LSSDP packet. Runs until stop().
 */
class ResponseServer implements Runnable {
    private final int port;
    private final EventLoopGroup bossGroup = new NioEventLoopGroup();
    private final EventLoopGroup workerGroup = new NioEventLoopGroup();

    ResponseServer(int port) {
        this.port = port;
    }

    @Override
    public void run() {
        try {
            ServerBootstrap b = new ServerBootstrap();
            b.group(bossGroup, workerGroup)
                    .channel(NioServerSocketChannel.class)
                    .childHandler(new ChannelInitializer<SocketChannel>() {
                        @Override
                        protected void initChannel(SocketChannel ch) {
                            ch.pipeline().addLast(new ResponseHandler());
                        }
                    });
            // sync() on the bind rethrows a bind failure, such as the port already in use, and
            // that failure lands in the catch below.
            b.bind(port).sync().channel().closeFuture().sync();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            stop();
        }
    }

    void stop() {
        bossGroup.shutdownGracefully();
        workerGroup.shutdownGracefully();
    }
}
