package com.renridor.librecontroller.luci;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LuciMessageTest {

    @Test
    public void appFrameWritesBoxAndLengthLowByteFirst() {
        byte[] frame = new LuciMessage("50", (short) 64, (byte) 2).toByteArray();
        assertArrayEquals(new byte[]{0, 0, 2, 0x40, 0, 0, 0, 0, 2, 0, '5', '0'}, frame);
    }
}
