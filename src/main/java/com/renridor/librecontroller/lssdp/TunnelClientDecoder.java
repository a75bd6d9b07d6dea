/*
 * Reassembles length-prefixed tunnel frames from a TCP stream. Each decode call appends every
 * readable byte to a pending array, and decodeReadable then cuts off as many whole frames as that
 * array holds, adding each as a byte[] to the output list for the next handler in the pipeline.
 * Bytes of a partial frame or header wait in the pending array until later reads complete them.
 */
package com.renridor.librecontroller.lssdp;

import android.text.TextUtils;
import android.util.Log;

import com.renridor.librecontroller.model.TunnelMessage;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;
import io.netty.handler.codec.CorruptedFrameException;

import java.util.List;

/**
 * 解码数据包。
 */
public class TunnelClientDecoder extends ByteToMessageDecoder {
    private final static String TAG = "TunnelClientDecoder";

    /**
     * Set only by the address-taking constructor; the no-argument constructor leaves it null.
     */
    private String nodeAddress;

    /**
     * 剩余的字节数组
     */
    private byte[] pojoBytes = new byte[0];

    public TunnelClientDecoder() {
        super();
    }

    public TunnelClientDecoder(String nodeAddress) {
        super();
        this.nodeAddress = nodeAddress;
    }

    @Override
    protected void decode(ChannelHandlerContext channelHandlerContext, ByteBuf byteBuf, List<Object> list) throws Exception {
        synchronized (list) {
            int n = byteBuf.readableBytes();
            if (n == 0) return;
            byte[] bs = new byte[n];
            byteBuf.readBytes(bs);
            pojoBytes = appendPojoBytes(pojoBytes, bs);
            TextUtils.isEmpty(nodeAddress);
            decodeReadable(list);
        }
    }

    /**
     * 读取可读取的pojo数量，转换成pojo对象。
     */
    private void decodeReadable(List<Object> list) {
        if (pojoBytes.length < TunnelMessage.HEADER_SIZE) {
            Log.d(TAG, "packet header is not present yet");
            return;
        }
        // The length is read from the start of the pending array, so that array must always begin
        // on a frame boundary; a length of zero or less discards everything buffered and throws,
        // and the pipeline passes the exception on to the handler's exceptionCaught.
        int length = TunnelMessage.parseMessageLength(pojoBytes);
        if (length <= 0) {
            pojoBytes = new byte[0];
            throw new CorruptedFrameException("invalid tunnel message length: " + length);
        }
        if (pojoBytes.length < length) {
            return;
        }
        if (pojoBytes.length == length) {
            list.add(pojoBytes);
            pojoBytes = new byte[0];
        } else { // pojoBytes.length > length
            byte[] bs = new byte[length];
            System.arraycopy(pojoBytes, 0, bs, 0, length);
            list.add(bs);
            bs = new byte[pojoBytes.length - length];
            System.arraycopy(pojoBytes, length, bs, 0, bs.length);
            pojoBytes = bs;
            decodeReadable(list);
        }
    }

    private byte[] appendPojoBytes(byte[] pojoBytes, byte[] bytes) {
        byte[] bs = new byte[pojoBytes.length + bytes.length];
        for (int i = 0; i < bs.length; i++) {
            bs[i] = i < pojoBytes.length ? pojoBytes[i] : bytes[i - pojoBytes.length];
        }
        return bs;
    }
}
