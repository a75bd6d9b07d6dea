/*
 * Builds and parses length-prefixed command packets: two big-endian length bytes, a checksum byte,
 * a two-byte command ID and an optional payload. The length field counts every byte after itself,
 * so an n-byte packet stores n - 2. The getPacket overloads write this layout and fill the
 * checksum last with getSum. getCommandData cuts one packet out of a receive buffer, and
 * getCommandID and the payload getters then read fields from that packet.
 */
package com.renridor.librecontroller.util;

import java.nio.charset.Charset;

public class TunnelCommandUtils {
    private static final int CMD_ID_LEN = 2;
    /**
     * The checksum plus the command ID, which are the bytes the length field counts before any
     * payload.
     */
    private static final int SIZE_OF_BASE_CMD = 3;
    /**
     * Offset of the first payload byte: the two length bytes plus SIZE_OF_BASE_CMD.
     */
    private static final int BASE_CMD_LEN = 5;
    private static final int SIZE_OF_PACKET_LEN = 2;

    public static byte[] getCommandID(byte[] commandData)
    {
        byte[] cmdID = new byte[CMD_ID_LEN] ;
        cmdID[0] = commandData[SIZE_OF_PACKET_LEN + 1];
        cmdID[1] = commandData[SIZE_OF_PACKET_LEN + 2];
        return cmdID;
    }

    public static byte getSinglePayload(byte[] commandData)
    {
        return commandData[BASE_CMD_LEN];
    }

    /**
     * Payload size is the length field minus SIZE_OF_BASE_CMD. For example, an 8-byte packet has
     * length 6 and a 3-byte payload at offsets 5 to 7. Returns null when there is no payload, when
     * the length can't be read (-1 from byteArrayToShort), or when the declared payload would run
     * past the array.
     */
    public static byte[] getArrayPayload(byte[] commandData)
    {
        int packetLen = Utils.byteArrayToShort(commandData, 0);

        int payloadLen = packetLen - SIZE_OF_BASE_CMD;

        if (payloadLen <= 0) return null ;
        if (payloadLen > commandData.length - BASE_CMD_LEN) return null ;
        byte[] payload = new byte[payloadLen];
        System.arraycopy(commandData, BASE_CMD_LEN, payload, 0, payloadLen);
        return payload;
    }

    public static String getStringPayload(byte[] commandData)
    {
        return Utils.byteArrayToString(getArrayPayload(commandData));
    }

    /**
     * Compares only the first two bytes, which suits the arrays returned by getCommandID.
     */
    public static boolean equalsCommand(byte[] comData1, byte[] comData2)
    {
        if (comData1[0] == comData2[0] && comData1[1] == comData2[1])
        {
            return true;
        }
        return false;
    }

    /**
     * Sums from offset 3 onward using wrapping byte arithmetic, so the length and checksum bytes
     * never take part.
     */
    public static byte getSum(byte[] comData)
    {
        byte sum = 0;
        for (int i = 3; i < comData.length; i++) {
            sum += comData[i];
        }
        return sum;
    }


    /**
     * With no payload the length field is always 3: five bytes in total minus the two length
     * bytes.
     */
    public static byte[] getPacket(byte[] cmdHex)
    {
        byte[] cData = new byte[BASE_CMD_LEN];
        // Start/Length
        int len = cData.length - SIZE_OF_PACKET_LEN;
        cData[0] = (byte)((0xFF00 & len) >> 8);
        cData[1] = (byte)(0x00FF & len);

        // Exec id
        cData[3] = cmdHex[0];
        cData[4] = cmdHex[1];

        // Checksum
        cData[2] = getSum(cData);
        return cData;
    }

    public static byte[] getPacket(byte[] cmdHex, byte payload)
    {
        byte[] cData = new byte[BASE_CMD_LEN + 1];
        // Start/Length
        int len = cData.length - SIZE_OF_PACKET_LEN;
        cData[0] = (byte)((0xFF00 & len) >> 8);
        cData[1] = (byte)(0x00FF & len);

        // Exec id
        cData[3] = cmdHex[0];
        cData[4] = cmdHex[1];

        // Payload
        cData[5] = payload;

        // Checksum
        cData[2] = getSum(cData);
        return cData;
    }

    public static byte[] getPacket(byte[] cmdHex, byte[] payload)
    {
        byte[] cData = new byte[BASE_CMD_LEN + payload.length];
        // Start/Length
        int len = cData.length - SIZE_OF_PACKET_LEN;
        cData[0] = (byte)((0xFF00 & len) >> 8);
        cData[1] = (byte)(0x00FF & len);

        // Exec id
        cData[3] = cmdHex[0];
        cData[4] = cmdHex[1];

        // Payload
        System.arraycopy(payload, 0, cData, BASE_CMD_LEN, payload.length);

        // Checksum
        cData[2] = getSum(cData);
        return cData;
    }

    public static byte[] getPacket(byte[] cmdHex, String payload)
    {
        byte[] payloadArr = getPayloadBytes(payload);
        return getPacket(cmdHex, payloadArr);
    }

    /**
     * Uses the platform default charset, whereas Utils.stringToByte defaults to UTF-8.
     */
    public static byte[] getPayloadBytes(String payload)
    {
        return payload.getBytes();
    }

    public static byte[] getBytes(String value)
    {
        return value.getBytes(Charset.defaultCharset());
    }

    /**
     * Reads the length at pos, adds the two length bytes and copies that span; for example, 00 05
     * at pos yields a 7-byte packet. An empty array means pos is past the end, the length can't be
     * read, or the packet isn't yet complete in the buffer.
     */
    public static byte[] getCommandData(byte[] buffer, int pos)
    {
        if(pos >= buffer.length)
            return new byte[0];
        int length = 0;
        length = Utils.byteArrayToShort(buffer, pos);
        if (length < 0)
            return new byte[0];
        length += SIZE_OF_PACKET_LEN;
        if (length > buffer.length - pos)
            return new byte[0];
        byte[] commandData = new byte[length];
        System.arraycopy(buffer, pos, commandData, 0, length);

        return commandData;
    }
}
