/*
 * Configures jupnp's LastChange parser with the evented value types in
 * ShareMediaControllerVariable.ALL, so that an event's XML is read into RendererKey and
 * CurrentPlayableNo values.
 */
package com.renridor.dlnalib.dsms.service.lastchange;

import java.util.Set;

import org.jupnp.support.lastchange.EventedValue;
import org.jupnp.support.lastchange.LastChangeParser;

public class ShareMediaControllerLastChangeParser extends LastChangeParser {

    public static final String NAMESPACE_URI = "urn:schemas-upnp-org:sharemediaserver-1-0/SMC/";

    @Override
    protected Set<Class<? extends EventedValue<?>>> getEventedVariables() {
        return ShareMediaControllerVariable.ALL;
    }

    @Override
    protected String getNamespace() {
        return null;
    }
}
