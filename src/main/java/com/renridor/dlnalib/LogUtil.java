/*
 * Thin static wrappers that pass a tag and message straight to android.util.Log at verbose, debug,
 * info, warning or error level, with no filtering or formatting added.
 */
package com.renridor.dlnalib;

import android.util.Log;

/**
 * Log 输出
 */
public class LogUtil {

    /**
     * 打印详细消息
     */
    public static void v(String tag, String msg){
        Log.v(tag, msg);
    }

    /**
     * 打印调试消息
     */
    public static void d(String tag, String msg){
        Log.d(tag, msg);
    }

    /**
     * 打印通知消息
     */
    public static void i(String tag, String msg){
        Log.i(tag,msg);
    }

    /**
     * 打印警告消息
     */
    public static void w(String tag, String msg){
        Log.w(tag, msg);
    }

    /**
     * 打印错误消息
     */
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }


}
