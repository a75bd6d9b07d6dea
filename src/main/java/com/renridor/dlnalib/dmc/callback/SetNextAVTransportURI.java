package com.renridor.dlnalib.dmc.callback;

import org.jupnp.controlpoint.ActionCallback;
import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.meta.Service;
import org.jupnp.model.types.UnsignedIntegerFourBytes;

/**
 * AVTransport SetNextAVTransportURI on instance 0: queues the item that the renderer plays after the
 * current one. A null URI and metadata clear the queued item.
 */
public abstract class SetNextAVTransportURI extends ActionCallback {

    public SetNextAVTransportURI(Service service, String uri, String metadata) {
        super(new ActionInvocation(service.getAction("SetNextAVTransportURI")));
        getActionInvocation().setInput("InstanceID", new UnsignedIntegerFourBytes(0));
        getActionInvocation().setInput("NextURI", uri);
        getActionInvocation().setInput("NextURIMetaData", metadata);
    }
}
