/*
 * Wraps the service's Move action, with a from and a to position, in a jupnp callback whose
 * success and failure hooks are left empty for subclasses.
 */
package com.renridor.dlnalib.dsms.service.callback;

import org.jupnp.controlpoint.ActionCallback;
import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.Service;
import org.jupnp.model.types.UnsignedIntegerTwoBytes;

public abstract class Move extends ActionCallback {

    public Move(Service service, int from, int to) {
        super(new ActionInvocation(service.getAction("Move")));
        // Each position is wrapped as an unsigned two-byte value, so it must lie in 0 to 65535;
        // for example, -1 or 70000 fails here, before any request is sent.
        getActionInvocation().setInput("From", new UnsignedIntegerTwoBytes(from));
        getActionInvocation().setInput("To", new UnsignedIntegerTwoBytes(to));
    }

    @Override
    public void success(ActionInvocation invocation) {

    }

    @Override
    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {

    }
}
