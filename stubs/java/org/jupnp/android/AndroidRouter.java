/*
 * Stand-in for Cling's Android router, which jUPnP does not ship: a jUPnP RouterImpl that watches the
 * phone's connectivity and calls onNetworkTypeChange when the active network changes.
 */
package org.jupnp.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.jupnp.UpnpServiceConfiguration;
import org.jupnp.protocol.ProtocolFactory;
import org.jupnp.transport.RouterException;
import org.jupnp.transport.RouterImpl;

public class AndroidRouter extends RouterImpl {

    private final Context context;
    private final ConnectivityManager connectivityManager;
    private NetworkInfo networkInfo;

    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo newNetworkInfo = connectivityManager.getActiveNetworkInfo();
            int oldType = networkInfo == null ? -1 : networkInfo.getType();
            int newType = newNetworkInfo == null ? -1 : newNetworkInfo.getType();
            NetworkInfo oldNetworkInfo = networkInfo;
            networkInfo = newNetworkInfo;
            if (oldType != newType) {
                try {
                    onNetworkTypeChange(oldNetworkInfo, newNetworkInfo);
                } catch (RouterException e) {
                    handleRouterExceptionOnNetworkTypeChange(e);
                }
            }
        }
    };

    public AndroidRouter(UpnpServiceConfiguration configuration, ProtocolFactory protocolFactory,
                         Context context) {
        super(configuration, protocolFactory);
        this.context = context;
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        networkInfo = connectivityManager.getActiveNetworkInfo();
        context.registerReceiver(connectivityReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Restarts the transports on the new network; an override adds to this. */
    protected void onNetworkTypeChange(NetworkInfo oldNetwork, NetworkInfo newNetwork)
            throws RouterException {
        // No Wi-Fi multicast lock or Wi-Fi lock is taken when the transports start in this stub,
        // unlike Cling's router.
        disable();
        if (newNetwork != null) {
            enable();
        }
    }

    /**
     * A router error on a network change is rethrown unchecked in this stub, unlike Cling, which
     * logs it and carries on.
     */
    protected void handleRouterExceptionOnNetworkTypeChange(RouterException ex) {
        throw new RuntimeException(ex);
    }

    @Override
    public void shutdown() throws RouterException {
        context.unregisterReceiver(connectivityReceiver);
        super.shutdown();
    }
}
