/*
 * Checks LuciMessage byte order. Frames the app builds put the box id and length low byte first.
 * Device frames are read high byte first, and the parsed length counts the 10-byte header.
 */
package com.renridor.librecontroller.luci;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LuciMessageTest {

    @Test
    public void appFrameWritesBoxAndLengthLowByteFirst() {
        byte[] frame = new LuciMessage("50", (short) 64, (byte) 2).toByteArray();
        // Byte 2 is the command type 2; box 64 is 0x40, 0x00 and length 2 is 0x02, 0x00.
        assertArrayEquals(new byte[]{0, 0, 2, 0x40, 0, 0, 0, 0, 2, 0, '5', '0'}, frame);
    }

    @Test
    public void deviceFrameReadsBoxAndLengthHighByteFirst() {
        byte[] reply = {0, 0, 1, 0, 0x40, 0, 0, 0, 0, 2, '5', '0'};
        assertEquals(64, LuciMessage.parseMessageBoxId(reply));
        // 12 is the whole frame: the 10 header bytes plus the 2-byte payload.
        assertEquals(12, LuciMessage.parseMessageLength(reply));
        LuciMessage message = new LuciMessage(reply);
        assertEquals(64, message.messageBoxId);
        assertEquals(1, message.commandType);
        assertEquals("50", new String(message.payload, StandardCharsets.US_ASCII));
    }
}
