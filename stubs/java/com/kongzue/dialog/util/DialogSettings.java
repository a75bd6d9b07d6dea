/*
 * Stand-in for kongzue DialogV3's global settings (com.kongzue.dialog.util), only the members the app
 * sets. The stand-in dialogs read them when each dialog is made: theme picks the light or dark
 * AppCompat theme, defaultCancelButtonText labels BottomMenu's cancel button, autoShowInputKeyboard
 * opens the keyboard with InputDialog. Every dialog here has one look, whatever style says.
 */
package com.kongzue.dialog.util;

public final class DialogSettings {
    public enum STYLE { STYLE_IOS }

    public enum THEME { LIGHT, DARK }

    public static STYLE style = STYLE.STYLE_IOS;
    public static THEME theme = THEME.LIGHT;
    /** Theme of tip dialogs; the app shows none. */
    public static THEME tipTheme = THEME.LIGHT;
    public static String defaultCancelButtonText = "Cancel";
    public static boolean autoShowInputKeyboard = true;

    private DialogSettings() {}

    /** Nothing to prepare: the settings are read as each dialog is made. */
    public static void init() {}
}
