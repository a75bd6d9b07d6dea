/*
 * Reassembles LUCI frames from the TCP byte stream. Each read is appended to an accumulated array,
 * then decodeReadable cuts complete frames off its front, using the length in the header. Each
 * frame is emitted as a byte[] to the next handler, and an incomplete tail waits for the next
 * read. An invalid message box id, or a length shorter than the header, discards everything
 * buffered.
 */
package com.renridor.librecontroller.lssdp;

import android.util.Log;

import com.renridor.librecontroller.luci.LuciMessage;
import com.renridor.librecontroller.util.Utils;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.List;

class TcpClientDecoder extends ByteToMessageDecoder {
    private static final String TAG = "TcpClientDecoder";
    /**
     * Bytes received but not yet emitted, starting empty. A new decoder is created for each
     * channel, so this buffer belongs to one connection.
     */
    private byte[] pojoBytes = new byte[0];
    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) throws Exception {
        synchronized (out) {
            int n = in.readableBytes();
            if(n == 0)
                return;
            byte[] combine = new byte[n];
            // Consuming every readable byte means ByteToMessageDecoder never re-offers the same
            // data. This decoder keeps its own copy instead.
            in.readBytes(combine);
            this.pojoBytes = appendPojoBytes(pojoBytes, combine);
            decodeReadable(out);
        }
    }

    private void decodeReadable(List<Object> out) {
        // 10 bytes of packet header
        if(pojoBytes.length < LuciMessage.HEADER_SIZE) {
            Log.d(TAG, "packet header is not present yet");
            return;
        }
        // Only the head of the buffer is checked. On failure the whole buffer, including any
        // frames behind it, is dropped, because no resync point is searched for.
        if(!LuciMessage.isMessageBoxIdValid(LuciMessage.parseMessageBoxId(pojoBytes))) {
            Log.w(TAG, "ignored invalid stream: " + Utils.logBytes(pojoBytes));
            pojoBytes = new byte[0];
            return;
        }
        int packetSize = LuciMessage.parseMessageLength(pojoBytes);
        if(packetSize < LuciMessage.HEADER_SIZE) {
            // a packet can never be shorter than its own header
            Log.w(TAG, "ignored invalid stream: " + Utils.logBytes(pojoBytes));
            pojoBytes = new byte[0];
            return;
        }
        // Example: 50 bytes buffered and a header length of 30. The first 30 bytes are emitted,
        // the other 20 become the buffer, and the recursion re-checks them. If they declare a
        // length of 40, the call returns and waits for more data.
        if(pojoBytes.length < packetSize) {
            return;
        } else if(pojoBytes.length == packetSize) {
            // a single packet is complete.
            out.add(pojoBytes);
            pojoBytes = new byte[0];
        } else {
            // a single packet is complete. But remaining bytes are available to be decoded
            byte[] decoded = new byte[packetSize];
            System.arraycopy(pojoBytes, 0, decoded, 0, packetSize);
            out.add(decoded);
            int remSize = pojoBytes.length - packetSize;
            byte[] rem = new byte[remSize];
            System.arraycopy(pojoBytes, packetSize, rem, 0, remSize);
            pojoBytes = rem;
            // recursion for decoding.
            decodeReadable(out);
        }
    }

    /**
     * Concatenates old then new bytes; for example, 3 buffered bytes plus 2 new ones give 5.
     */
    private byte[] appendPojoBytes(byte[] fieldBytes, byte[] arg) {
        byte[] result = new byte[fieldBytes.length + arg.length];
        for(int i = 0; i < result.length; i++) {
            result[i] = (i < fieldBytes.length) ?
                    fieldBytes[i] : arg[i - fieldBytes.length];
        }
        return result;
    }
}
