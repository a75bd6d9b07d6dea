/*
 * Receives inbound Netty messages as raw buffers, decodes each into a string and passes it to
 * DdmsScanner.INSTANCE together with the sender's IP address. The buffer is released once handling
 * ends.
 */
package com.renridor.librecontroller.lssdp;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerAdapter;
import io.netty.channel.ChannelHandlerContext;
import io.netty.util.ReferenceCountUtil;

import java.net.InetSocketAddress;
import java.net.SocketAddress;

class ResponseHandler extends ChannelHandlerAdapter {
        private static final String TAG = "ResponseHandler";

        @Override
        public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
            try {

                // Assumes the pipeline delivers raw ByteBuf. Reading every readable byte copies
                // the whole message at once.
                ByteBuf in = (ByteBuf) msg;
                final byte[] bytes = new byte[in.readableBytes()];
                in.readBytes(bytes);

                // Uses the platform default charset.
                String msgStr = new String(bytes);

                SocketAddress socketAddress = ctx.channel().remoteAddress();
                // Only a remote address of type InetSocketAddress is forwarded. Any other kind of
                // address silently drops the message.
                if(socketAddress instanceof InetSocketAddress) {
                    InetSocketAddress inetSocketAddress = (InetSocketAddress) socketAddress;
                    String address = inetSocketAddress.getAddress().getHostAddress();
                    DdmsScanner.INSTANCE.receiveLssdpPacket(address, msgStr);
                }
            } finally {
                // The message is not passed further down the pipeline, so this handler owns it.
                // Releasing it in finally drops its reference count even when decoding or the
                // scanner call throws.
                ReferenceCountUtil.release(msg);
            }
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
            cause.printStackTrace();
            // Any exception closes the channel.
            ctx.close();
        }
}
