/*
 * Wraps the service's Remove action, given the position of one entry, in a jupnp callback whose
 * success and failure hooks are left empty for subclasses.
 */
package com.renridor.dlnalib.dsms.service.callback;

import org.jupnp.controlpoint.ActionCallback;
import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.Service;
import org.jupnp.model.types.UnsignedIntegerTwoBytes;

public abstract class Remove extends ActionCallback {

    public Remove(Service service, int which) {
        super(new ActionInvocation(service.getAction("Remove")));
        // The position becomes an unsigned two-byte value, so only 0 to 65535 is accepted; a
        // negative index fails while the callback is being built.
        getActionInvocation().setInput("Which", new UnsignedIntegerTwoBytes(which));
    }

    @Override
    public void success(ActionInvocation invocation) {

    }

    @Override
    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {

    }
}
