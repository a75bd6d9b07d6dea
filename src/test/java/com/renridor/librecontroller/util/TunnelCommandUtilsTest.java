/*
 * Tests TunnelCommandUtils packet building and reading, and TunnelClientDecoder framing of those
 * packets. A packet has a 2-byte big-endian length, a checksum byte, a 2-byte command id and then
 * the payload. Its length counts the checksum, the id and the payload, so a packet is length + 2
 * bytes long.
 */
package com.renridor.librecontroller.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.renridor.librecontroller.lssdp.TunnelClientDecoder;

import java.util.Arrays;

import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TunnelCommandUtilsTest {

    private static final byte[] TREBLE_SET = {0x09, 0x02};

    @Test
    public void packetHoldsLengthChecksumCommandIdAndPayload() {
        byte[] frame = TunnelCommandUtils.getPacket(TREBLE_SET, new byte[]{(byte) 0xFA, 0x01});
        // length 3 + 2 payload bytes; checksum (0x09 + 0x02 + 0xFA + 0x01) mod 256 = 0x06
        assertArrayEquals(new byte[]{0, 5, 0x06, 0x09, 0x02, (byte) 0xFA, 0x01}, frame);
        assertArrayEquals(TREBLE_SET, TunnelCommandUtils.getCommandID(frame));
        assertArrayEquals(new byte[]{(byte) 0xFA, 0x01}, TunnelCommandUtils.getArrayPayload(frame));
        assertEquals((byte) 0xFA, TunnelCommandUtils.getSinglePayload(frame));
        assertEquals("http://a/b", TunnelCommandUtils.getStringPayload(
                TunnelCommandUtils.getPacket(TREBLE_SET, "http://a/b")));
        // A packet with no payload gives null rather than an empty array.
        assertNull(TunnelCommandUtils.getArrayPayload(TunnelCommandUtils.getPacket(TREBLE_SET)));
    }

    @Test
    public void decoderSplitsFramesOnTheirLength() {
        // The one-byte payload gives length 3 + 1 = 4, so the whole packet is 6 bytes.
        byte[] volume = TunnelCommandUtils.getPacket(new byte[]{0x10, 0x01}, (byte) 30);
        byte[] serial = TunnelCommandUtils.getPacket(new byte[]{0x14, 0x01}, "SN-1");
        EmbeddedChannel channel = new EmbeddedChannel(new TunnelClientDecoder());
        // Two whole packets plus the first 4 bytes of a third: two come out and the partial one is
        // held.
        channel.writeInbound(Unpooled.wrappedBuffer(volume, serial, Arrays.copyOf(volume, 4)));
        assertArrayEquals(volume, (byte[]) channel.readInbound());
        assertArrayEquals(serial, (byte[]) channel.readInbound());
        assertNull(channel.readInbound());
        // The last 2 bytes complete the held 6-byte packet.
        channel.writeInbound(Unpooled.wrappedBuffer(Arrays.copyOfRange(volume, 4, volume.length)));
        assertArrayEquals(volume, (byte[]) channel.readInbound());
    }
}
