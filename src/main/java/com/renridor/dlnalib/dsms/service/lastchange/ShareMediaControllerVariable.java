/*
 * Declares the two evented variables that ShareMediaControllerLastChangeParser recognises: a
 * string renderer key and an unsigned two-byte playable number. Each is a thin jupnp evented-value
 * subclass, and ALL gathers both classes for the parser to look up.
 */
package com.renridor.dlnalib.dsms.service.lastchange;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.jupnp.model.types.UnsignedIntegerTwoBytes;
import org.jupnp.support.lastchange.EventedValue;
import org.jupnp.support.lastchange.EventedValueString;
import org.jupnp.support.lastchange.EventedValueUnsignedIntegerTwoBytes;

public class ShareMediaControllerVariable {

    /**
     * A set built with double braces holding the classes themselves rather than instances; the
     * parser matches incoming variables against these types.
     */
    public static Set<Class<? extends EventedValue<?>>> ALL = new HashSet<Class<? extends EventedValue<?>>>() {{
        add(RendererKey.class);
        add(CurrentPlayableNo.class);
    }};

    public static class RendererKey extends EventedValueString {
        public RendererKey(String value) {
            super(value);
        }

        /**
         * The attribute-array constructor is the form the LastChange parser uses when it builds a
         * value from an event's XML attributes.
         */
        public RendererKey(Map.Entry<String, String>[] attributes) {
            super(attributes);
        }
    }

    public static class CurrentPlayableNo extends EventedValueUnsignedIntegerTwoBytes {
        public CurrentPlayableNo(UnsignedIntegerTwoBytes value) {
            super(value);
        }

        /**
         * Like RendererKey, but the parsed attribute is held as an unsigned two-byte number.
         */
        public CurrentPlayableNo(Map.Entry<String, String>[] attributes) {
            super(attributes);
        }
    }
}
