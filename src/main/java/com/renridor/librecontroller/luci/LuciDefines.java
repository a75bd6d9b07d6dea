/*
 * Holds the shared codes and strings of the luci package: numeric message codes as shorts,
 * command-type and status bytes, command payload strings and prefixes, device-setting names, and
 * the JSON key names of the browse and play views. Every field is implicitly public static final,
 * and the nested enums are implicitly static, so callers use them without instances. The enums
 * turn reply text into typed values. PlaySource does this by ordinal; the others match exact
 * strings and fall back to a default on unknown non-null text. AudioOutput also maps a constant
 * back to a payload string.
 */
package com.renridor.librecontroller.luci;

public interface LuciDefines {

    /**
     * The codes are shorts written as hex literals. The largest, 0xEA (234), is far below
     * Short.MAX_VALUE, so every value stays positive and keeps its number.
     */
    short MID_NOT_REGISTER = 0x00;
    short MID_REGISTER = 0x03;
    short MID_DEREGISTER = 0x04;
    short MID_HOST_PRESENT = 0x09;
    short MID_NEW_SOURCE = 0x0A;

    short MID_DEVICE_NAME = 0x5A;
    short MID_DEVICE_MAC = 0x5B;
    short MID_VOLUME = 0x40;
    short MID_FIRMWARE_VERSION = 0x05;
    short MID_HOST_VERSION = 0x06;
    short MID_REBOOT = 0x73;
    short MID_RE_BOOT_REQUEST = 0x72;
    short MID_PLAY_CONTROL = 0x28;
    short MID_BROWSE_CONTROL = 0x29;
    short MID_GET_UI = 0x2A;
    short MID_CURRENT_SOURCE = 0x32;
    short MID_CURRENT_PLAY_STATUS = 0x33;
    short MID_PLAYBACK_EVENT = 0x36;
    short MID_PLAY_ELAPSED = 0x31;
    short MID_FIRMWARE_UPGRADE_REQUEST = 0x41;
    short DEVICE_UPDATE = 0x42;
    short MID_FAV = 0x46;
    // IOT
    short MID_IOT_CONTROL = 0xCF;
    short MID_CONFIGURE = 0x8E;
    // RSSI
    short MID_RSSI_INDICATOR = 0x97;
    //EQ
    short MID_EQ_PRESET = 0x91;

    short MID_TUNNELING_START = 0x6f;

    short MID_GCAST_SERIAL_NUMBER = 0xE7;

    // DDMS
    short MID_LS_MODULE_SEARCH = 0x66;
    short MID_SA_MODE = 0x65;
    short MID_SPEAKER_TYPE_SET = 0x6a;
    short MID_ZONE_VOLUME = 0xDB;
    short MID_SCENE_NAME = 0x6b;


    short MID_AUX_START = 0x5f;
    short MID_AUX_STOP = 0x60;


    //Alexa
    short MID_ALEXA_COMMAND = (short) 0xea;


    short DEVICE_ATTACHMENT_STATUS = 0x26;
    short DEVICE_DOWNLOAD = 0xDF;


    short MID_DDMS_TRIGGER = 0x64;
    short MID_DDMS_QUERY = 0x67;
    short MID_DDMS_ZONE_ID = 0x68;
    short MID_DDMS_SSID = 0x69;

    /**
     * Declared as an int rather than a short. At 1200 it exceeds every short code here (the
     * highest is 0xEA, 234), so each of those codes compares below it.
     */
    int MID_MAX = 1200;
    short MID_SPOTIFY_SLAVE_INFO = 0xd8;

    short MID_BLUETOOTH = 0xd1;
    short MID_ENV_ITEM = 0xd0;
    short MID_SDDP_NOTIFIER = 0xd4;
    short MID_SOURCE_CONTROL = 0xd5;
    short MID_NETWORK_CONFIGURE = 0x7d;
    short MID_NETWORK_STATUS = 0x7c;

    /**
     * The single-byte status values run from 0 to 3 with INVALID at zero, so a zero-filled status
     * byte reads as INVALID.
     */
    byte COMMAND_TYPE_GET = 0x01;
    byte COMMAND_TYPE_SET = 0x02;

    byte COMMAND_STATUS_INVALID = 0x00;
    byte COMMAND_STATUS_SUCCESS = 0x01;
    byte COMMAND_STATUS_ERROR = 0x02;
    byte COMMAND_STATUS_NOT_READY = 0x03;
    short HAMAP3ORP5EQ = 0x52;

    //SDDP NOTIFY
    int SDDP_NOTIFY_IDENTIFY = 0x01;
    int SDDP_NOTIFY_OFFLINE = 0x02;

    String ALEXA_AUTHCODE_EXCH = "AUTHCODE_EXCH:";
    String ALEXA_UPDATE_LOCALE = "UPDATE_LOCALE:";
    String ALEXA_SIGN_OUT = "SIGN_OUT";
    String ALEXA_DATA_DEVICE_PROVISIONING_INFO = "DEVICE_PROVISIONING_INFO";
    String ALEXA_DATA_ACCESS_TOKENS_STATUS = "ACCESS_TOKENS_STATUS";
    String ALEXA_DEVICE_METADATA_REQUEST = "DEVICE_METADATA_REQUEST";
    String ALEXA_KEY_STATUS = "status";
    String ALEXA_KEY_SESSION_ID = "SESSION_ID";
    String ALEXA_KEY_LOCALE = "LOCALE";
    String ALEXA_KEY_DSN = "DSN";
    String ALEXA_KEY_CODE_CHALLENGE = "CODE_CHALLENGE";
    String ALEXA_KEY_CODE_CHALLENGE_METHOD = "CODE_CHALLENGE_METHOD";
    String ALEXA_KEY_PRODUCT_ID = "PRODUCT_ID";

    /**
     * These two keys have the same text as the DATA_IOT_JSON_*, DATA_BROWSE_VIEW_JSON_* and
     * DATA_PLAY_VIEW_JSON_* title and contents keys. Changing one set without the others makes
     * lookups diverge.
     */
    String ALEXA_KEY_TITLE = "Title";
    String ALEXA_KEY_WINDOW_CONTENT = "Window CONTENTS";
    /**
     * The locale values are hyphenated language-region tags such as en-US. Matching them with
     * String.equals is case-sensitive, so "en-us" does not match.
     */
    String ALEXA_LOCALE_ENG_US = "en-US";
    String ALEXA_LOCALE_ENG_GB = "en-GB";
    String ALEXA_LOCALE_ENG_IN = "en-IN";
    String ALEXA_LOCALE_DE = "de-DE";
    String ALEXA_LOCALE_JP = "ja-JP";

    //IOT
    String DATA_IOT_CMD_SEPARATOR = ":";
    /**
     * 0 and 255 bound one unsigned byte, two hex digits from 00 to FF. Java's signed byte would
     * hold 255 only as -1.
     */
    int DATA_IOT_HEX_MIN = 0;
    int DATA_IOT_HEX_MAX = 255;
    String DATA_IOT_JSON_TITLE = "Title";
    String DATA_IOT_JSON_CONTENTS = "Window CONTENTS";
    String DATA_IOT_DEVICE_STATUS = "GET_DEVICE_STATUS";
    String DATA_IOT_LED_STATUS = "LED_DEVICE_STATUS";
    String DATA_IOT_LED_RGB_ENABLE = "LED_DEVICE";
    String DATA_IOT_LED_FLASHING = "LED_FLASHING";
    String DATA_IOT_LED_RGB = "LED_RGB";
    String DATA_IOT_LED_AMBER = "LED_AMBER";
    String DATA_IOT_LED_RGB_INTENSITY = "LED_INTENSITY";
    String DATA_IOT_LED_WHITE_INTENSITY = "LED_WHITE";

    /**
     * The error results share the prefix "error_", which separates them from "success" and
     * "dmrplayback_complete". "error_playfail" is a prefix of "error_playfailtrynext", so only an
     * exact equals tells those two apart.
     */
    String DATA_PLAYBACK_EVENT_SUCCESS = "success";
    String DATA_PLAYBACK_EVENT_NOT_SUPPORTED = "error_unsupportedformat";
    String DATA_PLAYBACK_EVENT_NO_NEXT = "error_nonextsong";
    String DATA_PLAYBACK_EVENT_NO_PREV = "error_noprevsong";
    String DATA_PLAYBACK_EVENT_FAIL = "error_playfail";
    String DATA_PLAYBACK_EVENT_FAIL_TRY_NEXT = "error_playfailtrynext";
    String DATA_PLAYBACK_EVENT_NO_URL = "error_nourl";
    String DATA_PLAYBACK_EVENT_UPNP_COMPLETED = "dmrplayback_complete";

    //Luci
    String DATA_PLAY_CONTROL_PLAY = "PLAY";
    String DATA_PLAY_CONTROL_STOP = "STOP";
    String DATA_PLAY_CONTROL_PAUSE = "PAUSE";
    String DATA_PLAY_CONTROL_RESUME = "RESUME";
    String DATA_PLAY_CONTROL_NEXT = "NEXT";
    String DATA_PLAY_CONTROL_PREV = "PREV";
    /**
     * The text after the colon matches the constant names of the Shuffle and Repeat enums below,
     * so "REPEAT:" + Repeat.ONE.name() equals DATA_PLAY_CONTROL_REPEAT_ONE.
     */
    String DATA_PLAY_CONTROL_SHUFFLE_ON = "SHUFFLE:ON";
    String DATA_PLAY_CONTROL_SHUFFLE_OFF = "SHUFFLE:OFF";
    String DATA_PLAY_CONTROL_REPEAT_OFF = "REPEAT:OFF";
    String DATA_PLAY_CONTROL_REPEAT_ONE = "REPEAT:ONE";
    String DATA_PLAY_CONTROL_REPEAT_ALL = "REPEAT:ALL";
    String DATA_PLAY_CONTROL_MUTE = "MUTE";
    String DATA_PLAY_CONTROL_UNMUTE = "UNMUTE";
    /**
     * Unlike the fixed commands above, this string stops at the colon and holds only the prefix. A
     * full command is this text followed by a value.
     */
    String DATA_PLAY_CONTROL_SEEK = "SEEK:";

    String DATA_SELECT_ITEM = "SELECTITEM";
    /**
     * Equals DATA_SELECT_ITEM plus a colon, so appending "4" gives "SELECTITEM:4".
     */
    String DATA_SELECT_ITEM_REFIX = "SELECTITEM:";
    String DATA_SCROLL_UP = "SCROLLUP";
    String DATA_SCROLL_DOWM = "SCROLLDOWN";
    String DATA_SEARCH = "SEARCH:";
    String DATA_BACK = "BACK";
    String DATA_BT_ON = "BT:ON";
    String DATA_BT_OFF = "BT:OFF";
    String DATA_BT_CLEAR = "CLEARALL";
    String DATA_SPOTIFY_SLAVE_INFO_PREFIX = "SLAVEINFO_";
    String DATA_SETFREE = "SETFREE";
    String DATA_SETMASTER = "SETMASTER";
    String DATA_SETSLAVE = "SETSLAVE";
    /**
     * AudioOutput.toLuciPayload returns SETLEFT, SETRIGHT and SETSTEREO. SETFREE, SETMASTER and
     * SETSLAVE are "SET" followed by the DdmsState constant names.
     */
    String DATA_SETLEFT = "SETLEFT";
    String DATA_SETRIGHT = "SETRIGHT";
    String DATA_SETSTEREO = "SETSTEREO";
    /**
     * The default is exactly ZONE_ID_PREFIX followed by 3000, so removing the prefix from the
     * default leaves "3000".
     */
    String ZONE_ID_DEFAULT = "239.255.255.251:3000";
    String ZONE_ID_PREFIX = "239.255.255.251:";
    /**
     * The READ_ and WRITE_ prefixes join the setting names below. READ_ + Model gives
     * DATA_ENV_READ_MODEL, and WRITE_ + fwdownload_xml gives DATA_ENV_WRITE_FWDOWNLOAD_XML. Every
     * READ_* constant further down is built the same way from its setting name.
     */
    String DATA_ENV_WRITE_PREFIX = "WRITE_";
    String DATA_ENV_WRITE_FWDOWNLOAD_XML = "WRITE_fwdownload_xml";
    String DATA_ENV_FWDOWNLOAD_XML = "fwdownload_xml";
    String DATA_INTERNET_UPGRADE = "Internet";
    String DATA_ENV_READ_PREFIX = "READ_";
    String DATA_ENV_MODEL = "Model";
    String DATA_ENV_LED_CONTROL = "LEDControl";
    /**
     * This is the string "1", the text form of the int DATA_ENV_VALUE_ON. A String and an Integer
     * are never equal, so comparisons must use matching types.
     */
    String DATA_ENV_LED_CONTROL_TRUE = "1";
    String DATA_ENV_TIDAL_USER_NAME = "TidalUserName";
    String DATA_ENV_TIDAL_USER_PASSWORD = "TidalUserPassword";
    String DATA_ENV_DEEZER_USER_NAME = "DeezerUserName";
    String DATA_ENV_DEEZER_USER_PASSWORD = "DeezerUserPassword";
    String DATA_ENV_ALEXA_REFRESH_TOKEN = "AlexaRefreshToken";
    /**
     * Writes separate with a comma and reads with a colon. DATA_EVN_WRITE_DDMS_SSID below already
     * ends with the comma, while DATA_EVN_WRITE_DDMS_PSW ends without one.
     */
    String DATA_ENV_WRITE_SEPARATOR = ",";
    String DATA_ENV_READ_SEPARATOR = ":";
    String DATA_EVN_WRITE_DDMS_SSID = "WRITE_ddms_SSID,";
    String DATA_EVN_WRITE_DDMS_PSW = "WRITE_ddms_password";
    String DATA_PLAYITEM_DIRECT = "PLAYITEM:DIRECT:";
    String DATA_ENV_READ_MODEL = "READ_Model";
    String DATA_ENV_READ_DEEZER_USER_NAME = "READ_DeezerUserName";
    String DATA_ENV_READ_DEEZER_USER_PASSWORD = "READ_DeezerUserPassword";
    String DATA_ENV_READ_TIDAL_USER_NAME = "READ_TidalUserName";
    String DATA_ENV_READ_TIDAL_USER_PASSWORD = "READ_TidalUserPassword";
    String DATA_ENV_READ_ALEXA_REFRESH_TOKEN = "READ_AlexaRefreshToken";
    String DATA_ENV_READ_LED_CONTROL = "READ_LEDControl";
    String DATA_GET_UI_HOME = "GETUI:HOME";
    String DATA_GET_UI_PLAY = "GETUI:PLAY";
    /**
     * The key contains a space, so a JSON lookup must include it.
     */
    String DATA_GET_UI_CMD_ID = "CMD ID";

    /**
     * The constant order carries meaning. parse maps a number n to values()[n], so each constant's
     * ordinal is its code. The UnknownNN placeholders hold slots 11, 13, 15, 20 and 26 so that
     * later constants keep their numbers. Inserting or reordering constants shifts every mapping
     * after that point.
     */
    enum PlaySource {
        None,
        Airplay,
        DMR,
        DMP,
        Spotify,
        USB,
        SdCard,
        Melon,
        vTuner,
        TuneIn,
        Miracast,
        Unknown11,
        DdmsSlave,
        Unknown13,
        LineIn,
        Unknown15,
        AppleDeviceViaUSB,
        DirectUrl,
        QQMusic,
        Bluetooth,
        Unknown20,
        Deezer,
        Tidal,
        Favorites,
        GoogleCast,
        ExternalSourceViaMCU,
        Unknown26,
        RoonLabs,
        Alexa,
        Roon,
        Airable,
        Maximum;
        /**
         * Parses a decimal number and returns the constant with that ordinal. maxOrdinal is
         * Maximum's ordinal, 31, so only 0 to 30 are accepted. "19" gives Bluetooth, while "31"
         * and "-1" give None. "abc", "" and null also give None, because Integer.parseInt throws a
         * NumberFormatException that is caught here.
         */
        public static PlaySource parse(String source) {
            PlaySource retval = None;
            try {
                int maxOrdinal = Maximum.ordinal();
                int i = Integer.parseInt(source);
                // The upper bound is exclusive, so Maximum is never returned and serves only as
                // the end marker.
                if (i >= 0 && i < maxOrdinal)
                    retval = values()[i];
            } catch (NumberFormatException e) {
            }
            return retval;
        }
    }

    /**
     * The ordinals 0 to 5 equal DATA_PLAY_STATUS_PLAYING through DATA_PLAY_STATUS_BUFFERING. For
     * example, Paused.ordinal() is 2, the value of DATA_PLAY_STATUS_PAUSED. Keep this order in
     * step with those ints.
     */
    enum PlayState {
        Playing,
        Stopped,
        Paused,
        Connecting,
        Receiving,
        Buffering
    }

    enum Shuffle {
        OFF,
        ON
    }

    enum Repeat {
        OFF,
        ONE,
        ALL
    }

    enum AudioOutput {
        STEREO,
        LEFT,
        RIGHT;


        /**
         * Reads the numeric form: "1" gives LEFT and "2" gives RIGHT. Any other string, including
         * "0" or "LEFT", falls to STEREO. A null argument throws NullPointerException, as any
         * switch on a null String does.
         */
        public static AudioOutput parseShort(String output) {
            switch (output) {
                case "1":
                    return LEFT;
                case "2":
                    return RIGHT;
                default:
                    return STEREO;
            }
        }

        /**
         * Reads the word form with exact, case-sensitive matching, so "left" or "1" gives STEREO.
         * Null throws NullPointerException.
         */
        public static AudioOutput parseFull(String output) {
            switch (output) {
                case "LEFT":
                    return LEFT;
                case "RIGHT":
                    return RIGHT;
                default:
                    return STEREO;
            }
        }

        /**
         * Each of the three constants has its own case. The default branch cannot be reached and
         * only shares STEREO's result.
         */
        public String toLuciPayload() {
            switch (this) {
                case LEFT:
                    return LuciDefines.DATA_SETLEFT;
                case RIGHT:
                    return LuciDefines.DATA_SETRIGHT;
                case STEREO:
                default:
                    return LuciDefines.DATA_SETSTEREO;
            }
        }
    }

    enum DdmsState {
        FREE,
        MASTER,
        SLAVE;

        /**
         * "M" gives MASTER and "S" gives SLAVE. "F" and every other string give FREE, so an
         * unrecognised letter cannot be told apart from a real FREE. Null throws
         * NullPointerException.
         */
        public static DdmsState parseShort(String input) {
            switch (input) {
                case "M":
                    return MASTER;
                case "S":
                    return SLAVE;
                case "F":
                default:
                    return FREE;
            }
        }

        /**
         * The matched words equal the constant names, with the same FREE fallback for anything
         * else, including lowercase input.
         */
        public static DdmsState parseFull(String input) {
            switch (input) {
                case "MASTER":
                    return MASTER;
                case "SLAVE":
                    return SLAVE;
                case "FREE":
                default:
                    return FREE;
            }
        }
    }

    enum NetworkType {
        WLAN,
        ETH,
        SA;

        // Anything other than a WLAN or ETH0 interface is treated as SA mode
        public static NetworkType parse(String input) {
            // ETH is matched by the text "ETH0", not by its constant name, so
            // NetworkType.valueOf("ETH0") would throw. Matching is case-sensitive, and null throws
            // NullPointerException.
            switch (input) {
                case "WLAN":
                    return WLAN;
                case "ETH0":
                    return ETH;
                default:
                    return SA;
            }
        }
    }


    /**
     * Several keys contain spaces ("Window CONTENTS", "Item Count", "Item ID", "Current Source"),
     * so they must be matched with the spaces in place.
     */
    String DATA_BROWSE_VIEW_JSON_CONTENTS = "Window CONTENTS";
    String DATA_BROWSE_VIEW_JSON_TITLE = "Title";
    String DATA_BROWSE_VIEW_JSON_CURRENT_INDEX = "Index";
    String DATA_BROWSE_VIEW_JSON_ITEM_LIST = "ItemList";
    String DATA_BROWSE_VIEW_JSON_TOTAL_COUNT = "TotalItems";
    String DATA_BROWSE_VIEW_JSON_ITEM_COUNT = "Item Count";
    String DATA_BROWSE_VIEW_JSON_ITEM_ID = "Item ID";
    String DATA_BROWSE_VIEW_JSON_ITEM_NAME = "Name";
    String DATA_BROWSE_VIEW_JSON_ITEM_TYPE = "ItemType";
    String DATA_BROWSE_VIEW_JSON_BROWSER = "Browser";
    String DATA_BROWSE_VIEW_JSON_FAVORITE = "Favorite";
    String AIRABLE_BROWSE_VIEW_JSON_TIDAL_DEFAULT = "Tidal Default";
    String DATA_BROWSE_VIEW_JSON_AIRABLE = "AIRABLE";
    /**
     * The _1 and _2 variants differ only in spaces: " Folder" has a leading space and " File " has
     * one on each side. An exact comparison must check both variants to accept either spelling.
     */
    String AIRABLE_BROWSE_VIEW_JSON_TYPE_FOLDER_1 = " Folder";
    String AIRABLE_BROWSE_VIEW_JSON_TYPE_FOLDER_2 = "Folder";
    String AIRABLE_BROWSE_VIEW_JSON_TYPE_FILE_1 = " File ";
    String AIRABLE_BROWSE_VIEW_JSON_TYPE_FILE_2 = "File";
    String DATA_PLAY_VIEW_JSON_CONTENTS = "Window CONTENTS";
    String DATA_PLAY_VIEW_JSON_TITLE = "Title";
    String DATA_PLAY_VIEW_JSON_PLAY_STATE = "PlayState";
    String DATA_PLAY_VIEW_JSON_NEXT = "Next";
    String DATA_PLAY_VIEW_JSON_PREV = "Prev";
    String DATA_PLAY_VIEW_JSON_REPEAT = "Repeat";
    String DATA_PLAY_VIEW_JSON_SHUFFLE = "Shuffle";
    String DATA_PLAY_VIEW_JSON_TOTAL_TIME = "TotalTime";
    String DATA_PLAY_VIEW_JSON_CURRENT_TIME = "Current_time";
    String DATA_PLAY_VIEW_JSON_SEEK = "Seek";
    String DATA_PLAY_VIEW_JSON_FAVOURITE = "Favourite";
    String DATA_PLAY_VIEW_JSON_TRACK_NAME = "TrackName";
    String DATA_PLAY_VIEW_JSON_CURRENT_SOURCE = "Current Source";
    String DATA_PLAY_VIEW_JSON_PLAY_URL = "PlayUrl";
    String DATA_PLAY_VIEW_JSON_COVER_ART_URL = "CoverArtUrl";
    String DATA_PLAY_VIEW_JSON_ARTIST = "Artist";
    String DATA_PLAY_VIEW_JSON_ALBUM = "Album";
    String DATA_PLAY_VIEW_JSON_GENRE = "Genre";
    int DATA_VOLUME_MAX = 99;
    int DATA_VOLUME_MIN = 0;
    int DATA_ENV_VALUE_ON = 1;
    int DATA_ENV_VALUE_OFF = 0;
    /**
     * The select-item codes run from 0 to 7, and FAV and AIRABLE share 7. NONE is -1, outside that
     * range, so it never equals a listed code.
     */
    int DATA_BROWSE_VIEW_SELECT_ITEM_DMS = 0x00;
    int DATA_BROWSE_VIEW_SELECT_ITEM_VTUNER = 0x01;
    int DATA_BROWSE_VIEW_SELECT_ITEM_TUNEIN = 0x02;
    int DATA_BROWSE_VIEW_SELECT_ITEM_USB = 0x03;
    int DATA_BROWSE_VIEW_SELECT_ITEM_SDCARD = 0x04;
    int DATA_BROWSE_VIEW_SELECT_ITEM_DEEZER = 0x05;
    int DATA_BROWSE_VIEW_SELECT_ITEM_TIDAL = 0x06;
    int DATA_BROWSE_VIEW_SELECT_ITEM_FAV = 0x07;
    int DATA_BROWSE_VIEW_SELECT_ITEM_AIRABLE= 0x07;
    int DATA_BROWSE_VIEW_SELECT_ITEM_NONE=-1;
    int DATA_PLAY_VIEW_JSON_ID = 0x03;
    int DATA_PLAY_STATUS_PLAYING = 0x00;
    int DATA_PLAY_STATUS_STOPPED = 0x01;
    int DATA_PLAY_STATUS_PAUSED = 0x02;
    int DATA_PLAY_STATUS_CONNECTING = 0x03;
    int DATA_PLAY_STATUS_RECEIVING = 0x04;
    int DATA_PLAY_STATUS_BUFFERING = 0x05;
    String DATA_BROWSE_VIEW_JSON_HOME = "HOME";
    String DATA_BROWSE_VIEW_JSON_ALBUM_URL = "StationImage";
    int DATA_BROWSE_VIEW_JSON_ID = 0x01;
    String DATA_BROWSE_VIEW_JSON_FAV = "Fav";
    /**
     * These equal DATA_SCROLL_DOWM and DATA_SCROLL_UP, and AIRABLE_NORMAL_IN_SOURCE_SEARCH equals
     * DATA_SEARCH, so each pair produces identical payload text.
     */
    String AIRABLE_NEXT_PAGE = "SCROLLDOWN";
    String AIRABLE_PREV_PAGE = "SCROLLUP";
    String AIRABLE_NORMAL_USERNAME_MID_SUPPLEMENT = "USERNAME_";
    String AIRABLE_NORMAL_PASSWORD_MID_SUPPLEMENT = "PASSWORD_";
    String AIRABLE_NORMAL_IN_SOURCE_SEARCH = "SEARCH:";
    String AIRABLE_BROWSE_VIEW_JSON_AMAZON_LOGIN_URL = "AmazonLoginUrl";
    String AIRABLE_BROWSE_VIEW_JSON_ITEM_PAGE_NO = "PageNo";
    String AIRABLE_BROWSE_VIEW_JSON_CURRENT_PATH = "CurrentPath";
    String AIRABLE_BROWSE_VIEW_JSON_ITEM_FAV = "Fav";
    String AIRABLE_BROWSE_VIEW_JSON_ITEM_PL = "PL";
    String AIRABLE_BROWSE_VIEW_JSON_ITEM_DLPL = "DLPL";
    String AIRABLE_BROWSE_VIEW_JSON_ITEM_RMPL = "RMPL";
    String AIRABLE_BROWSE_VIEW_JSON_ITEM_AS = "AS";
    String AIRABLE_BROWSE_VIEW_JSON_ITEM_AV = "AV";
    String AIRABLE_BROWSE_VIEW_JSON_ITEM_TY = "TY";
    String AIRABLE_BROWSE_VIEW_JSON_ITEM_IMAGE = "SI";
    String AIRABLE_BROWSE_VIEW_JSON_ARTIST_NAME = "AT";
    String AIRABLE_BROWSE_VIEW_JSON_ITEM_TOTAL_ITEMS = "TotalItems";
    String AIRABLE_BROWSE_VIEW_JSON_TYPE_LOGIN = "Login";
    String AIRABLE_BROWSE_VIEW_JSON_TYPE_SIGN_UP = "Signup";
    String AIRABLE_BROWSE_VIEW_JSON_TYPE_SEARCH = "Search";
    String AIRABLE_BROWSE_VIEW_JSON_TYPE_AMAZON_LOGIN = "AmazonLogin";
    String AIRABLE_BROWSE_VIEW_JSON_SIGNUP_URL = "SignupUrl";

    /**
     * The playlist and favourite prefixes end in a colon and take a value after it, e.g.
     * AIRABLE_SET_FAV followed by an item id gives "SETFAVORITES:" plus that id. The favourite
     * status is the text "1" or "0", not an int.
     */
    String AIRABLE_ADD_OR_CHANGE_PLAYLIST_PREFIX = "PLNAME:";
    String AIRABLE_DEL_PLAYLIST = "DELETEPLAYLIST:";
    String AIRABLE_ADD_PLAYLIST_ITEM = "ADDTOPLAYLIST:";
    String AIRABLE_DEL_PLAYLIST_ITEM = "REMOVEFROMPLAYLIST:";
    String AIRABLE_SET_FAV = "SETFAVORITES:";
    String AIRABLE_DEL_FAV = "REMOVEFAVORITES:";
    String AIRABLE_FAV_STATUS_TRUE_VALUE = "1";
    String AIRABLE_FAV_STATUS_FALSE_VALUE = "0";
    String AIRABLE_SELECTED_ITEM_INFO = "SELECTINFO:";
    /**
     * The credential prefixes here and the DATA_SOURCE_CONTROL_* ones end in an underscore rather
     * than a colon.
     */
    String AIRABLE_SM_PASSWORD_PREFIX ="SMPASSWORD_";
    String AIRABLE_SM_USERNAME_PREFIX ="SMUSERNAME_";
    String AIRABLE_HIRES_PASSWORD_PREFIX="HIRESPASSWORD_";
    String AIRABLE_HIRES_USERNAME_PREFIX="HIRESUSERNAME_";
    String DATA_SOURCE_CONTROL_TIDAL_USERNAME = "TIDALUSERNAME_";
    String DATA_SOURCE_CONTROL_TIDAL_PASSWORD = "TIDALPASSWORD_";
    String DATA_SOURCE_CONTROL_DEEZER_USERNAME = "DEEZERUSERNAME_";
    String DATA_SOURCE_CONTROL_DEEZER_PASSWORD = "DEEZERPASSWORD_";
    /**
     * The source names are lowercase, and "amazon music" contains a space. Comparisons against
     * these plain strings are case- and space-sensitive.
     */
    String ALEXA_SOURCE_TUNEIN = "tunein";
    String ALEXA_SOURCE_IHEARTRADIO = "iheartradio";
    String ALEXA_SOURCE_DEEZER = "deezer";
    String ALEXA_SOURCE_AMAZON_MUSIC = "amazon music";
    String ALEXA_SOURCE_PANDORA = "pandora";
    String ALEXA_SOURCE_KINDLE = "kindle";
    String ALEXA_SOURCE_AUDIBLE = "audible";
    String ALEXA_SOURCE_SIRIUSXM = "siriusxm";
    String ALEXA_SOURCE_TIDAL = "tidal";
}
