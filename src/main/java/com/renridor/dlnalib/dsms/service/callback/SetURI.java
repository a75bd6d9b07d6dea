/*
 * Wraps the service's SetURI action, given a playable number, in a jupnp callback whose success
 * and failure hooks are left empty for subclasses to fill in.
 */
package com.renridor.dlnalib.dsms.service.callback;

import org.jupnp.controlpoint.ActionCallback;
import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.Service;
import org.jupnp.model.types.UnsignedIntegerTwoBytes;

public abstract class SetURI extends ActionCallback {

    public SetURI(Service service, int playableNo) {
        super(new ActionInvocation(service.getAction("SetURI")));
        // The number becomes an unsigned two-byte value, so it must lie in 0 to 65535; for
        // example, 65536 fails before the action is invoked.
        getActionInvocation().setInput("PlayableNo", new UnsignedIntegerTwoBytes(playableNo));
    }

    @Override
    public void success(ActionInvocation invocation) {

    }

    @Override
    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {

    }
}
