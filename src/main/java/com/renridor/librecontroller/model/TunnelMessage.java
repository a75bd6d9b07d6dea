/*
 * Encodes and decodes framed tunnel messages. Each frame is a two-byte big-endian length, a third
 * byte written as 0, a two-byte command id, and then the data. The length counts every byte after
 * itself, so a whole frame is that value plus two, and the data is that value minus three. The
 * static parse helpers read fields from a buffer at an offset, and toByteArray builds a frame. The
 * constructor copies a received frame and splits it with those helpers.
 */
package com.renridor.librecontroller.model;

public class TunnelMessage {
    public static final int HEADER_SIZE = 5;
    private static final int SIZE_OF_PACKET_LEN = 2;
    private static final int SIZE_OF_BASE_CMD = 3;


    public final int length;
    public final int dataLength;
    public final byte[] cmdId;
    public final byte[] data;
    public final byte[] raw;


    public static int parseMessageLength(byte[] bytes) {
        return parseMessageLength(bytes, 0);
    }

    public static int parseMessageLength(byte[] bytes, int offset) {
        return parsePayloadLength(bytes, offset) + SIZE_OF_PACKET_LEN;
    }

    public static int parsePayloadLength(byte[] bytes) {
        return parsePayloadLength(bytes, 0);
    }

    public static int parsePayloadLength(byte[] bytes, int offset) {
        // Big-endian, so bytes 0x01 0x02 give 258. Masking with 0xFF stops signed bytes from
        // turning negative.
        int length = (bytes[offset] & 0xFF) << 8;
        length += bytes[offset + 1] & 0xFF;
        return length;
    }

    public static byte[] parseCommandId(byte[] bytes) {
        return parseCommandId(bytes, 0);
    }

    public static byte[] parseCommandId(byte[] bytes, int offset) {
        // The command id sits in bytes 3 and 4; byte 2 is skipped.
        return new byte[] {bytes[offset + SIZE_OF_BASE_CMD], bytes[offset + SIZE_OF_BASE_CMD + 1]};
    }

    public static byte[] parsePayload(byte[] bytes) {
        return parsePayload(bytes, 0);
    }

    public static byte[] parsePayload(byte[] bytes, int offset) {
        int payloadLength = parsePayloadLength(bytes, offset) - SIZE_OF_BASE_CMD;
        // The data length is held between 0 and the bytes actually present. A short buffer, or a
        // length under 3, therefore gives a shorter or empty array instead of an out-of-range
        // copy.
        int available = Math.max(0, bytes.length - offset - HEADER_SIZE);
        payloadLength = Math.max(0, Math.min(payloadLength, available));
        byte[] payload = new byte[payloadLength];
        System.arraycopy(bytes, offset + HEADER_SIZE, payload, 0, payloadLength);
        return payload;
    }



    public static byte[] toByteArray(byte[] cmdId) {
        return toByteArray(cmdId, null);
    }

    public static byte[] toByteArray(byte[] cmdId, byte[] data) {
        int dataLength = (data == null) ? 0 : data.length;

        byte[] raw = new byte[HEADER_SIZE + dataLength];
        // For example, 4 data bytes give a 9-byte frame with a stored length of 7, written as 0x00
        // 0x07.
        int payloadLen = raw.length - SIZE_OF_PACKET_LEN;
        raw[0] = (byte)((payloadLen & 0xFF00) >> 8);
        raw[1] = (byte)(payloadLen & 0xFF);
        raw[2] = 0;
        raw[3] = cmdId[0];
        raw[4] = cmdId[1];

        if (dataLength != 0) {
            System.arraycopy(data, 0, raw, HEADER_SIZE, dataLength);
        }

        return raw;
    }

    public TunnelMessage(byte[] bytes) {
        raw = new byte[bytes.length];
        System.arraycopy(bytes, 0, raw, 0, bytes.length);

        // length is the stored field, not the array size; dataLength comes from the clamped
        // payload and can be smaller than length minus 3.
        length = TunnelMessage.parsePayloadLength(bytes);
        cmdId = TunnelMessage.parseCommandId(bytes);
        data = TunnelMessage.parsePayload(bytes);
        dataLength = data.length;
    }
}
