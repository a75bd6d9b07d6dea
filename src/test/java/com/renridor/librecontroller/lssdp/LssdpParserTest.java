/*
 * Unit-tests LssdpParser header lookup and how a DdmsNode fills its fields from an LSSDP packet.
 * The tests cover full headers and missing headers; no network is used.
 */
package com.renridor.librecontroller.lssdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renridor.librecontroller.luci.LuciDefines.AudioOutput;
import com.renridor.librecontroller.luci.LuciDefines.DdmsState;
import com.renridor.librecontroller.luci.LuciDefines.NetworkType;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LssdpParserTest {

    @Test
    public void headerLookupIgnoresCaseTakesFirstMatchAndStopsAtEndOfHeaders() {
        // The blank line ends the headers, so the FN after it must not be found. "devicename"
        // repeats the key in other case to show that the first match wins.
        String crlf = "NOTIFY * HTTP/1.1\r\nST: urn:x:DDMSServer:1\r\nDeviceName:  Kitchen \r\n"
                + "devicename: Other\r\n\r\nFN: 1\r\n";
        assertEquals("urn:x:DDMSServer:1", LssdpParser.parseHeaderValue(crlf, "st"));
        // The value comes back with surrounding spaces trimmed: "  Kitchen " gives "Kitchen".
        assertEquals("Kitchen", LssdpParser.parseHeaderValue(crlf, "DEVICENAME"));
        // The three-argument form returns its default when the key is absent.
        assertEquals("0", LssdpParser.parseHeaderValue(crlf, "FN", "0"));

        String lf = "HTTP/1.1 200 OK\nUSN: a\nno separator\nPORT: 1800\n";
        assertEquals("a", LssdpParser.parseHeaderValue(lf, "usn"));
        // PORT follows a line with no colon, and lookup does not reach it, so the two-argument
        // form gives "".
        assertEquals("", LssdpParser.parseHeaderValue(lf, "PORT"));
    }

    @Test
    public void nodeTakesItsStateFromThePacketHeaders() {
        DdmsNode node = new DdmsNode("127.0.0.2", "HTTP/1.1 200 OK\r\nDeviceName: Kitchen\r\n"
                + "FWVERSION: 4.2.7\r\nNETMODE: ETH0\r\nState: M\r\nSPEAKERTYPE: 2\r\nFN: 2\r\n"
                + "SOURCE_LIST: LS9::0x40005\r\nWIFIBAND: 5g\r\n\r\n", null);
        assertEquals("Kitchen", node.name);
        // FWVERSION "4.2.7" is split on dots into the three version fields, in order.
        assertEquals(Arrays.asList("4", "2", "7"),
                Arrays.asList(node.libreVersion, node.mcuVersion, node.regionType));
        // "ETH0" maps to ETH, state "M" to MASTER, SPEAKERTYPE "2" to RIGHT, FN "2" sets
        // firstNotify, and "5g" becomes "5GHz".
        assertEquals(NetworkType.ETH, node.networkType);
        assertEquals(DdmsState.MASTER, node.ddmsState);
        assertEquals(AudioOutput.RIGHT, node.audioOutput);
        assertTrue(node.firstNotify);
        assertEquals("5GHz", node.wifiBand);
        // bit i stands for PlaySource ordinal i + 1: bits 0, 2, 18 = Airplay, DMP, Bluetooth
        DdmsNode.Capability capability = node.capability;
        assertTrue(capability.isLS9());
        assertTrue(capability.Airplay && capability.DMP && capability.Bluetooth);
        assertFalse(capability.DMR || capability.QQMusic || capability.Deezer);
    }

    @Test
    public void missingHeadersGiveDefaults() {
        // FWVERSION is present but empty, and every other header is missing.
        DdmsNode node = new DdmsNode("127.0.0.2", "NOTIFY * HTTP/1.1\r\nFWVERSION:\r\n\r\n", null);
        assertEquals("", node.name);
        assertEquals("", node.fwVersion);
        assertEquals(NetworkType.SA, node.networkType);
        assertEquals(DdmsState.FREE, node.ddmsState);
        assertEquals(AudioOutput.STEREO, node.audioOutput);
        assertEquals(DdmsNode.Constant.DEFAULT_ZONE_ID, node.zoneId);
        assertEquals("2.4GHz", node.wifiBand);
        assertFalse(node.firstNotify);
        // Without a SOURCE_LIST the node has no capability object at all.
        assertNull(node.capability);
    }
}
