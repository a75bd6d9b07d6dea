/*
 * Builds and parses LUCI packets made of a 10-byte header followed by the payload. The string
 * constructor assembles the header once from its arguments and the byte-array constructor copies
 * it from received bytes; toByteArray always reuses that stored header, so changing the public
 * fields afterwards does not change the bytes it produces. The static parsers read fields straight
 * from a raw packet without building an object.
 */
package com.renridor.librecontroller.luci;

import android.text.TextUtils;

public class LuciMessage {
    public static final int HEADER_SIZE = 10;
    public byte commandType;
    public short messageBoxId;
    public byte[] payload;
    public byte commandStatus;
    short remoteId;
    short crc;
    short payloadLength;
    byte[] header;

    public static int parseMessageBoxId(byte[] bs) {
        return parseMessageBoxId(bs, 0);
    }

    public static int parseMessageBoxId(byte[] bs, int offset) {
        // Byte 3 is used as the signed high byte and byte 4 as the unsigned low byte: 0x01, 0x02
        // gives 258, while 0xFF, 0x00 gives -256.
        return bs[3 + offset] * 256 + (bs[4 + offset] & 0xff);
    }

    public static int parsePayloadLength(byte[] bs) {
        return parsePayloadLength(bs, 0);
    }

    public static int parsePayloadLength(byte[] bs, int offset) {
        return bs[8 + offset] * 256 + (bs[9 + offset] & 0xff);
    }

    public static int parseMessageLength(byte[] bs) {
        return parseMessageLength(bs, 0);
    }

    public static int parseMessageLength(byte[] bs, int offset) {
        // Example: length bytes 0x00, 0x05 give a payload of 5, so the whole message is 15 bytes.
        return parsePayloadLength(bs, offset) + HEADER_SIZE;
    }

    public static byte parseCommandStatus(byte[] bs) {
        return bs[5];
    }

    public LuciMessage(short messageBoxId, byte commandType) {
        this(null, messageBoxId, commandType);
    }

    public LuciMessage(String payload, short messageBoxId, byte commandType) {
        remoteId = 0;
        this.commandType = commandType;
        this.messageBoxId = messageBoxId;
        commandStatus = 0;
        crc = 0;
        // Null and empty strings both give an empty payload; getBytes encodes with the platform
        // default charset.
        if (TextUtils.isEmpty(payload)) {
            this.payload = new byte[0];
            payloadLength = 0;
        } else {
            this.payload = payload.getBytes();
            payloadLength = (short) this.payload.length;
        }
        header = new byte[HEADER_SIZE];
        // Two-byte fields are written low byte first, so a 3-byte payload puts 3 in header[8] and
        // 0 in header[9].
        header[0] = (byte) (remoteId & 0x00ff);
        header[1] = (byte) ((remoteId & 0xff00) >> 8);
        header[2] = this.commandType;
        header[3] = (byte) (this.messageBoxId & 0x00ff);
        header[4] = (byte) ((this.messageBoxId & 0xff00) >> 8);
        header[5] = commandStatus;
        header[6] = (byte) (crc & 0x00ff);
        header[7] = (byte) ((crc & 0xff00) >> 8);
        header[8] = (byte) (payloadLength & 0x00ff);
        header[9] = (byte) ((payloadLength & 0xff00) >> 8);
    }

    public LuciMessage(byte[] bytes) {
        remoteId = (short) ((((bytes[1] & 0xff) << 8) | (bytes[0] & 0xff)) & 0xffff);
        commandType = bytes[2];
        messageBoxId = (short) parseMessageBoxId(bytes);
        commandStatus = bytes[5];
        // The payload length comes from the array size, not from header bytes 8 and 9, and crc
        // keeps its default of zero; the array must hold at least HEADER_SIZE bytes or the header
        // copy throws.
        payloadLength = (short) (bytes.length - HEADER_SIZE);
        header = new byte[HEADER_SIZE];
        System.arraycopy(bytes, 0, header, 0, HEADER_SIZE);
        if (payloadLength > 0) {
            payload = new byte[payloadLength];
            System.arraycopy(bytes, HEADER_SIZE, payload, 0, payloadLength);
        } else {
            payload = new byte[0];
        }
    }

    public byte[] toByteArray() {
        byte[] bs = new byte[HEADER_SIZE + payloadLength];
        System.arraycopy(header, 0, bs, 0, HEADER_SIZE);
        if (payloadLength != 0)
            System.arraycopy(payload, 0, bs, HEADER_SIZE, payloadLength);
        return bs;
    }

    public static boolean isMessageBoxIdValid(int messageBoxId) {
        return messageBoxId >= 0 && messageBoxId < LuciDefines.MID_MAX;
    }
}
