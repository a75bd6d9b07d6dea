package com.renridor.dlnalib.dsms.service.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UnsignedIntegerTwoBytes;

public abstract class SetURI extends ActionCallback {

    /**
     * PlayableNo goes out as a two-byte unsigned value and must lie in 0..65535. Values outside
     * that range throw here, before anything is sent.
     */
    public SetURI(Service service, int playableNo) {
        super(new ActionInvocation(service.getAction("SetURI")));
        getActionInvocation().setInput("PlayableNo", new UnsignedIntegerTwoBytes(playableNo));
    }

    @Override
    public void success(ActionInvocation invocation) {

    }

    @Override
    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {

    }
}
