/*
 * Static toast helpers matching HsUtil's toast methods: text with a chosen duration, text shown
 * for LENGTH_SHORT, or a string resource looked up first.
 */
package com.renridor.dlnalib;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void toast(Context context, CharSequence text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void toast(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void toast(Context context, int resourceId) {
        toast(context, context.getResources().getString(resourceId));
    }

}
