/*
 * Wraps the service's Append action, given a playlist JSON string, in a jupnp callback whose
 * success and failure hooks are left empty for subclasses to fill in.
 */
package com.renridor.dlnalib.dsms.service.callback;

import org.jupnp.controlpoint.ActionCallback;
import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.Service;

public abstract class Append extends ActionCallback {

    public Append(Service service, String playlistJson) {
        super(new ActionInvocation(service.getAction("Append")));
        // The string is sent unchanged, so the Append action must declare an input named
        // PlaylistJson.
        getActionInvocation().setInput("PlaylistJson", playlistJson);
    }

    @Override
    public void success(ActionInvocation invocation) {

    }

    @Override
    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {

    }
}
