/*
 * Static helpers for the byte and text conversions used by the packet code: big-endian integer
 * reads, hex dumps for logging, and string/byte conversion that defaults to UTF-8. The readers
 * return -1 when too few bytes remain, and the string helpers catch their own exceptions.
 */
package com.renridor.librecontroller.util;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class Utils {
    private static String CHAR_ENCODE = "UTF-8";
    
    public static int byteArrayToInt(byte[] b, int offset)
    {
        if (null == b || b.length-offset < 4)
        {
            return -1;
        }
        return (b[offset] & 0xFF) << 24
                | ((b[offset+1] & 0xFF) << 16)
                | ((b[offset+2] & 0xFF) << 8) 
                | (b[offset+3] & 0xFF);
    }
    
    /**
     * Reads two bytes as an unsigned big-endian value from 0 to 65535; for example, 01 02 gives
     * 258. A result of -1 therefore only means a null array or fewer than two bytes after offset.
     */
    public static int byteArrayToShort(byte[] b, int offset)
    {
        if (null == b || b.length-offset < 2)
        {
            return -1;
        }
        return ((b[offset] & 0xFF) << 8) + (b[offset+1] & 0xFF);
    }
    
    public static String logBytes(byte[] dataToLog)
    {
        StringBuffer msg = new StringBuffer();
        for (byte b : dataToLog)
        {
            msg.append(hexb(b)).append(" ");
        }
        return msg.toString();
    }
    
    public static String logBytes(byte[] dataToLog, int len)
    {
        StringBuffer msg = new StringBuffer();
        for (int i = 0; i < len; i++)
        {
            msg.append(hexb(dataToLog[i])).append(" ");
        }
        return msg.toString();
    }

    /**
     * Unlike the array overloads, this one trims the trailing space.
     */
    public static String logBytes(List<Byte> dataToLog)
    {
        StringBuilder msg = new StringBuilder();
        for (Byte b : dataToLog)
        {
            msg.append(hexb(b)).append(" ");
        }
        return msg.toString().trim();
    }
    
    /**
     * 把一个byte转换成2位十六进制的字符
     */
    public static String hexb(byte b)
    {
        // Masking prevents sign extension, so byte -1 prints as FF and not FFFFFFFF.
        return String.format("%02X", b & 0xFF);
    }
    
    /**
     * 把一个short转换成4位十六进制的字符
     */
    public static String hexw(int s)
    {
        return String.format("%04X", s & 0xFFFF);
    }
    
    /**
     * 把字符串转化为字节数组
     */
    public static byte[] stringToByte(String sendContent)
    {
        return stringToByte(sendContent, CHAR_ENCODE);
    }
    
    public static String byteArrayToString(byte[] value)
    {
        return byteArrayToString(value, CHAR_ENCODE);
    }
    
    /**
     * 把字符串转化为字节数组
     */
    public static byte[] stringToByte(String sendContent, String encode)
    {
        byte[] sendData = null;
        try
        {
            // Input that is only whitespace also yields an empty array. An unsupported encoding
            // returns null after printing the stack trace.
            if (null == sendContent || sendContent.trim().equals(""))
            {
                return new byte[0];
            }
            sendData = sendContent.getBytes(encode);
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        return sendData;
    }
    
    /**
     * byte数组转字符串
     */
    public static String byteArrayToString(byte[] value, String encode)
    {
        String resultInfo = "";
        try
        {
            // NUL characters become spaces. A null array or an unknown encoding lands in the catch
            // and returns the empty string.
            resultInfo = new String(value, encode).replaceAll("\0", " ");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return resultInfo;
    }
}
