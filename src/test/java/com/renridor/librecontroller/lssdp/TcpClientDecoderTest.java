/*
 * Tests TcpClientDecoder framing of device LUCI messages. Each frame is a 10-byte header, with the
 * box id high byte first at bytes 3–4 and the payload length at bytes 8–9, followed by the
 * payload. The tests feed split and joined reads and bad headers through an EmbeddedChannel.
 */
package com.renridor.librecontroller.lssdp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TcpClientDecoderTest {

    /**
     * Box 64 with a 2-byte payload: 10 + 2 = 12 bytes in all.
     */
    private static final byte[] VOLUME = {0, 0, 1, 0, 64, 0, 0, 0, 0, 2, '5', '0'};
    /**
     * Box 90 with a 3-byte payload: 13 bytes in all.
     */
    private static final byte[] NAME = {0, 0, 1, 0, 90, 0, 0, 0, 0, 3, 'K', 'i', 'x'};

    @Test
    public void splitsFramesOfOneReadAndWaitsForTheRestOfAPartialFrame() {
        EmbeddedChannel channel = new EmbeddedChannel(new TcpClientDecoder());
        // A whole VOLUME frame plus 4 bytes of NAME: one frame is emitted and the 4 bytes are
        // held.
        channel.writeInbound(Unpooled.wrappedBuffer(VOLUME, Arrays.copyOf(NAME, 4)));
        assertArrayEquals(VOLUME, (byte[]) channel.readInbound());
        assertNull(channel.readInbound());
        // header complete, payload still missing
        channel.writeInbound(Unpooled.wrappedBuffer(Arrays.copyOfRange(NAME, 4, 11)));
        assertNull(channel.readInbound());
        // The last 2 NAME bytes finish its 3-byte payload, and the VOLUME after them comes out as
        // a second frame from the same read.
        channel.writeInbound(Unpooled.wrappedBuffer(Arrays.copyOfRange(NAME, 11, NAME.length), VOLUME));
        assertArrayEquals(NAME, (byte[]) channel.readInbound());
        assertArrayEquals(VOLUME, (byte[]) channel.readInbound());
        assertNull(channel.readInbound());
    }

    @Test
    public void invalidBoxIdOrLengthDropsAllBufferedBytes() {
        // Bytes 3–4, 0x04 0xB0, give box id 1200, which the decoder treats as invalid.
        byte[] box1200 = {0, 0, 1, 0x04, (byte) 0xB0, 0, 0, 0, 0, 0};
        // Bytes 8–9, 0xFF 0x00, read high byte first as a signed value, give a negative length.
        byte[] negativeLength = {0, 0, 1, 0, 64, 0, 0, 0, (byte) 0xFF, 0};
        for (byte[] bad : new byte[][]{box1200, negativeLength}) {
            EmbeddedChannel channel = new EmbeddedChannel(new TcpClientDecoder());
            // The valid VOLUME frame that follows in the same read is discarded with the bad
            // bytes.
            channel.writeInbound(Unpooled.wrappedBuffer(bad, VOLUME));
            assertNull(channel.readInbound());
            channel.writeInbound(Unpooled.wrappedBuffer(VOLUME));
            assertArrayEquals(VOLUME, (byte[]) channel.readInbound());
        }
    }
}
