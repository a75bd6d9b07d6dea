/*
 * Builds and parses command frames laid out as a two-byte length, a one-byte sum, a two-byte
 * command id and an optional payload. The length counts every byte after the length field itself,
 * and the sum is the wrapping byte total of the command id and payload. The getPacket overloads
 * write a frame, getCommandData cuts one frame out of a longer buffer, and the other readers take
 * the id and payload back out of it.
 */
package com.dorvatra.app.utils;

import com.renridor.librecontroller.util.Utils;

import java.nio.charset.Charset;

public class CommandUtils {
    private static final int SIZE_OF_PACKET_LEN =2;
    private static final int CMD_ID_LEN =2;
    /**
     * Five bytes of header, so any payload starts at index 5.
     */
    private static final int BASE_CMD_LEN = SIZE_OF_PACKET_LEN+CMD_ID_LEN+1;
    /**
     * The three header bytes the length field counts besides the payload: the sum and the command
     * id.
     */
    private static final int SIZE_OF_BASE_CMD = BASE_CMD_LEN-SIZE_OF_PACKET_LEN;

    /**
     * Needs a frame of at least five bytes; returns the id bytes at indexes 3 and 4, to be
     * compared with equalsCommand.
     */
    public static byte[] getCommandID(byte[] infoValue){
        byte[] id = new byte[2];
        id[0] = infoValue[SIZE_OF_PACKET_LEN + 1];
        id[1] = infoValue[SIZE_OF_PACKET_LEN + 2];

        return id;
    }
    public static byte getSinglePayload(byte[] command){
        return command[BASE_CMD_LEN];
    }
    /**
     * 获取数据包的负载，即去掉头部的长度，SUM和Command ID
     */
    public static byte[] getArrayPayload(byte[] allCommands){
        if (allCommands == null || allCommands.length < BASE_CMD_LEN)
            return null;
        // 负载长度取自数据包头部指定的长度
        int p_len = Utils.byteArrayToShort(allCommands, 0);

        // Example: a 9-byte frame whose length field reads 7 gives 7 - 3 = 4 payload bytes, copied
        // from indexes 5 to 8; no payload, or a frame shorter than its length field claims, gives
        // null.
        p_len -= SIZE_OF_BASE_CMD;
        if (p_len <= 0 || p_len > allCommands.length - BASE_CMD_LEN)
            return null;
        byte[] data = new byte[p_len];

        System.arraycopy(allCommands, BASE_CMD_LEN, data, 0, data.length);

        return data;
    }
    /**
     * Takes every byte from index 5 to the end without reading the length field, decoded with the
     * platform default charset; the frame must be at least five bytes long.
     */
    public static String getStringPayload(byte[] command){
        byte[] data = new byte[command.length - BASE_CMD_LEN];

        System.arraycopy(command, BASE_CMD_LEN, data, 0, data.length);

        return new String(data);
    }

    /**
     * Compares only the first two bytes of each array.
     */
    public static boolean equalsCommand(byte[] buffA, byte[] buffB) {
        boolean ret;

        ret = (buffA[0] == buffB[0]) && (buffA[1] == buffB[1]);

        return ret;
    }
    /**
     * Starts at index 3, skipping the length field and the sum slot itself, and lets the total
     * wrap within a byte: ids 0x01 and 0x02 give 0x03.
     */
    public static byte getSum(byte[] data) {
        byte sum = 0;

        for (int i = SIZE_OF_PACKET_LEN+1; i < data.length; i++) {
            sum += data[i];
        }

        return sum;
    }
    public static byte[] getPacket(byte[] commandID) {
        // Example: id {0x01, 0x02} gives 00 03 03 01 02, length 3 and sum 3; the sum is written
        // last because it covers the id bytes.
        byte[] retBuff = new byte[BASE_CMD_LEN];
        int len = retBuff.length - 2;
        retBuff[0] = (byte) ((len & 0xFF00) >> 8);
        retBuff[1] = (byte) (len & 0x00FF);

        retBuff[3] = commandID[0];
        retBuff[4] = commandID[1];

        // 其余字节写好后最后计算SUM
        retBuff[2] = getSum(retBuff);

        return retBuff;
    }
    public static byte[] getPacket(byte[] commandID, byte commandParameter) {
        byte[] retBuff = new byte[BASE_CMD_LEN+1];
        int len = retBuff.length - 2;
        retBuff[0] = (byte) ((len & 0xFF00) >> 8);
        retBuff[1] = (byte) (len & 0x00FF);

        retBuff[3] = commandID[0];
        retBuff[4] = commandID[1];
        retBuff[5] = commandParameter;

        // 其余字节写好后最后计算SUM
        retBuff[2] = getSum(retBuff);

        return retBuff;
    }
    public static byte[] getPacket(byte[] commandID, byte[] commandParameter) {
        byte[] retBuff = new byte[BASE_CMD_LEN+commandParameter.length];
        // Only the low 16 bits of the length are stored, so a payload longer than 65532 bytes
        // gives a wrong length field.
        int len = retBuff.length - 2;
        retBuff[0] = (byte) ((len & 0xFF00) >> 8);
        retBuff[1] = (byte) (len & 0x00FF);

        retBuff[3] = commandID[0];
        retBuff[4] = commandID[1];

        for (int i = 0; i < commandParameter.length; i++) {
            retBuff[i + BASE_CMD_LEN] = commandParameter[i];
        }

        // 其余字节写好后最后计算SUM
        retBuff[2] = getSum(retBuff);

        return retBuff;
    }
    public static byte[] getPacket(byte[] commandID, String str) {
        // Uses the platform default charset, as getBytes and getPayloadBytes also do.
        byte[] data = str.getBytes(Charset.defaultCharset());

        return getPacket(commandID,data);
    }
    public static byte[] getPayloadBytes(String payload){
        return payload.getBytes();
    }
    public static byte[] getBytes(String str){
        return str.getBytes(Charset.defaultCharset());
    }
    /**
     * Cuts out one frame at startPos, sized by its length field plus the two length bytes: a
     * 10-byte buffer with startPos 4 and length field 3 gives 5 bytes, indexes 4 to 8.
     */
    public static byte[] getCommandData(byte[] allData, int startPos) {
        if (startPos >= allData.length) { // 开始位置超过数据长度直接返回
            return new byte[0];
        }

        int remaining = allData.length - startPos;
        int len;
        // With fewer than two bytes left there is no whole length field, so whatever remains is
        // returned.
        if (startPos < 0 || remaining < SIZE_OF_PACKET_LEN) {
            len = Math.max(remaining, 0);
            startPos = Math.max(startPos, 0);
        } else {
            len = 2 + Utils.byteArrayToShort(allData, startPos);
            // A negative length field, or one running past the buffer end, is clamped to the
            // remaining bytes, so a truncated frame comes back short instead of throwing.
            if (len < SIZE_OF_PACKET_LEN || len > remaining) {
                len = remaining;
            }
        }
        byte[] retBuff = new byte[len];

        System.arraycopy(allData, startPos, retBuff, 0, retBuff.length);

        return retBuff;
    }

}
