/*
 * Declares the two evented variables that SharePlaylistLastChangeParser recognises: an unsigned
 * two-byte playable number and a playlist JSON string. Each is a thin jupnp evented-value
 * subclass, and ALL collects both classes.
 */
package com.renridor.dlnalib.dsms.service.lastchange;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.jupnp.model.types.UnsignedIntegerTwoBytes;
import org.jupnp.support.lastchange.EventedValue;
import org.jupnp.support.lastchange.EventedValueString;
import org.jupnp.support.lastchange.EventedValueUnsignedIntegerTwoBytes;

public class SharePlaylistVariable {

    /**
     * Holds the classes themselves, not instances, in a HashSet built with double braces; the
     * parser uses these types to decide which event variables it can build.
     */
    public static Set<Class<? extends EventedValue<?>>> ALL = new HashSet<Class<? extends EventedValue<?>>>() {{
        add(CurrentPlayableNo.class);
        add(PlaylistJson.class);
    }};

    /**
     * This is a separate type from ShareMediaControllerVariable.CurrentPlayableNo, even though it
     * carries the same name and value kind.
     */
    public static class CurrentPlayableNo extends EventedValueUnsignedIntegerTwoBytes {
        public CurrentPlayableNo(UnsignedIntegerTwoBytes value) {
            super(value);
        }

        public CurrentPlayableNo(Map.Entry<String, String>[] attributes) {
            super(attributes);
        }
    }

    public static class PlaylistJson extends EventedValueString {
        public PlaylistJson(String value) {
            super(value);
        }

        /**
         * The parser calls this constructor with the XML attributes of a PlaylistJson element; the
         * JSON itself stays an unparsed string.
         */
        public PlaylistJson(Map.Entry<String, String>[] attributes) {
            super(attributes);
        }
    }
}
