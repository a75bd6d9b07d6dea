/*
 * Android UPnP service on jUPnP's AndroidUpnpServiceImpl that keeps a device handler in step with
 * the registry and reports changes by broadcast. onCreate registers HsRegistryListener and takes a
 * Wi-Fi lock and a multicast lock. The listener wraps each registry add or remove in an HsDevice,
 * updates the handler and broadcasts ACTION_UPNP_DEVICE_ADD or ACTION_UPNP_DEVICE_REMOVE with the
 * device key. Bound clients get a Binder that searches for renderers and servers and exposes the
 * handler. A network type change drops remote devices, searches again and broadcasts
 * ACTION_NETWORK_CHANGE.
 */
package com.renridor.dlnalib;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.util.Log;

import org.jupnp.UpnpServiceConfiguration;
import org.jupnp.android.AndroidRouter;
import org.jupnp.android.AndroidUpnpServiceImpl;
import org.jupnp.model.message.header.UDADeviceTypeHeader;
import org.jupnp.model.message.header.UpnpHeader;
import org.jupnp.model.meta.Device;
import org.jupnp.model.meta.LocalDevice;
import org.jupnp.model.meta.RemoteDevice;
import org.jupnp.model.types.UDADeviceType;
import org.jupnp.protocol.ProtocolFactory;
import org.jupnp.registry.Registry;
import org.jupnp.registry.RegistryListener;
import org.jupnp.transport.RouterException;

public class HsUpnpService extends AndroidUpnpServiceImpl {


    private static final String TAG = HsUpnpService.class.getSimpleName();

    public static final String ACTION_NETWORK_CHANGE =
            "com.renridor.dlnalib.HsUpnpService.ACTION_NETWORK_CHANGE";

    public static final String ACTION_UPNP_DEVICE_ADD =
            "com.renridor.dlnalib.HsUpnpService.ACTION_UPNP_DEVICE_ADD";

    public static final String ACTION_UPNP_DEVICE_REMOVE =
            "com.renridor.dlnalib.HsUpnpService.ACTION_UPNP_DEVICE_REMOVE";

    /**
     * Extra that holds the UDN string from HsDevice.getKey, which receivers can pass to
     * HsDeviceHandler.get(String).
     */
    public static final String BUNDLE_UPNP_DEVICE_KEY =
            "com.renridor.dlnalib.HsUpnpService.BUNDLE_UPNP_DEVICE_KEY";


    /**
     * Device types used in the discovery searches made by the binder.
     */
    public static final String DMR_TYPE = "MediaRenderer";

    public static final String DMS_TYPE = "MediaServer";

    public static final String DMR_NAMESPACE = "schemas-upnp-org";

    public static final String DMS_NAMESPACE = "schemas-upnp-org";

    protected HsUpnpService.Binder mBinder = new HsUpnpService.Binder();

    protected HsRegistryListener mRegistryListener = new HsRegistryListener();

    /**
     * One handler shared by the binder, the registry listener and the network-change hook.
     */
    protected HsDeviceHandler mDeviceHandler = new HsDeviceHandlerImpl();

    private WifiManager.WifiLock mWifiLock;
    private WifiManager.MulticastLock multiCastLock;

    protected class Binder extends AndroidUpnpServiceImpl.Binder implements HsUpnpHandler {

        protected Binder() {
            super();
        }

        @Override
        public void addRegistryListener(RegistryListener listener) {
            getRegistry().addListener(listener);
        }

        @Override
        public void research() {
            // Remote devices are dropped from the handler and then from the registry; the two
            // searches that follow refill both as devices answer.
            mDeviceHandler.removeAllRemote();
            getRegistry().removeAllRemoteDevices();

            getControlPoint().search(new UDADeviceTypeHeader(new UDADeviceType(DMR_TYPE)));
            getControlPoint().search(new UDADeviceTypeHeader(new UDADeviceType(DMS_TYPE)));
        }

        @Override
        public void search() {
            // Searches without clearing anything; devices the handler already holds are skipped by
            // the contains check in deviceAdded.
            getControlPoint().search(new UDADeviceTypeHeader(new UDADeviceType(DMR_TYPE)));
            getControlPoint().search(new UDADeviceTypeHeader(new UDADeviceType(DMS_TYPE)));
        }

        @Override
        public void search(UpnpHeader<?> header) {
            getControlPoint().search(header);
        }

        @Override
        public HsDeviceHandler getDeviceHandler() {
            return mDeviceHandler;
        }

    }

    /**
     * Matches all three actions this service broadcasts, for a receiver that wants every device
     * and network update.
     */
    public static IntentFilter getDeviceUpdateIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_NETWORK_CHANGE);
        filter.addAction(ACTION_UPNP_DEVICE_ADD);
        filter.addAction(ACTION_UPNP_DEVICE_REMOVE);
        return filter;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Uses upnpService right after super.onCreate, which must have set it up; the listener
        // only sees devices added from then on.
        upnpService.getRegistry().addListener(mRegistryListener);

        try {
            WifiManager manager = (WifiManager) getApplicationContext().getSystemService(Context
                    .WIFI_SERVICE);
            // The Wi-Fi lock keeps the radio active while the service runs, and the multicast lock
            // lets the device receive multicast packets, which UPnP discovery relies on.
            mWifiLock = manager.createWifiLock(WifiManager.WIFI_MODE_FULL,"upnpWifiLock");
            mWifiLock.acquire();
            multiCastLock = manager.createMulticastLock("multiCastLock");
            multiCastLock.setReferenceCounted(true);
            multiCastLock.acquire();
        } catch (Exception ex) {
            Log.e(TAG, "Acquiring Wi-Fi or multicast lock failed, device discovery may not work", ex);
            // On failure only the multicast lock is reset to null, which lets onDestroy skip
            // releasing it.
            multiCastLock = null;
        }
    }

    @Override
    protected AndroidRouter createRouter(UpnpServiceConfiguration configuration,
                                         ProtocolFactory protocolFactory, Context context) {
        // The router subclass hooks network type changes so that discovery restarts on the new
        // network.
        return new AndroidRouter(configuration, protocolFactory, context) {
            @Override
            protected void onNetworkTypeChange(NetworkInfo networkInfo, NetworkInfo networkInfo1)
                    throws RouterException {
                super.onNetworkTypeChange(networkInfo, networkInfo1);
                Log.d(TAG, "onNetworkTypeChange");
                mBinder.research();
                broadcastEvents(ACTION_NETWORK_CHANGE);
            }
        };
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        if (upnpService != null) {
            upnpService.getRegistry().removeListener(mRegistryListener);
        }

        // Lock release and UPnP shutdown run on a new thread so onDestroy returns at once;
        // super.onDestroy below may run before that shutdown finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{

                    if (multiCastLock!=null) {
                        multiCastLock.release();
                        multiCastLock = null;
                    }
                    upnpService.shutdown();
                    Log.d(TAG, "CoreUpnpService is  shutting down is Completed");
                    mWifiLock.release();
                    Log.d(TAG, "CoreUpnpService is  Trying to WifiLock is Completed");
                } catch (Exception e) {
                    Log.e(TAG, "CoreUpnpService is  Trying to WifiLock  Got Exception" + e
                            .getMessage());
                    e.printStackTrace();
                }
            }
        }).start();
        super.onDestroy();
    }

    /**
     * The intent carries only the key, not the device, so receivers look the device up in the
     * handler.
     */
    protected void broadcastDeviceUpdate(String action, HsDevice device) {
        Intent intent = new Intent(action);
        intent.putExtra(BUNDLE_UPNP_DEVICE_KEY, device.getKey());
        sendBroadcast(intent);
    }

    protected void broadcastEvents(String action) {
        Intent intent = new Intent(action);
        sendBroadcast(intent);
    }


    /**
     * Handles only add and remove callbacks, for remote and local devices alike; discovery start
     * and failure, updates and shutdown do nothing.
     */
    protected class HsRegistryListener implements RegistryListener {

        @Override
        public void remoteDeviceDiscoveryStarted(Registry registry, RemoteDevice remoteDevice) {

        }

        @Override
        public void remoteDeviceDiscoveryFailed(Registry registry, RemoteDevice remoteDevice, Exception e) {

        }

        @Override
        public void remoteDeviceAdded(Registry registry, RemoteDevice remoteDevice) {
            deviceAdded(remoteDevice);
        }

        @Override
        public void remoteDeviceUpdated(Registry registry, RemoteDevice remoteDevice) {

        }

        @Override
        public void remoteDeviceRemoved(Registry registry, RemoteDevice remoteDevice) {
            deviceRemoved(remoteDevice);
        }

        @Override
        public void localDeviceAdded(Registry registry, LocalDevice localDevice) {
            deviceAdded(localDevice);
        }

        @Override
        public void localDeviceRemoved(Registry registry, LocalDevice localDevice) {
            deviceRemoved(localDevice);
        }

        @Override
        public void beforeShutdown(Registry registry) {

        }

        @Override
        public void afterShutdown() {

        }

        public void deviceAdded(Device<?, ?, ?> device) {

            HsDevice hsDevice = new HsDevice(device);
            // A repeat add of a known key returns here, so a device already held does not trigger
            // a second ACTION_UPNP_DEVICE_ADD broadcast.
            if (mDeviceHandler.contains(hsDevice)) {
                return;
            }

            mDeviceHandler.add(hsDevice);
            Log.d(TAG, "UPnP device add key is: " + hsDevice.getKey() + "name is: " +hsDevice.getName());
            broadcastDeviceUpdate(ACTION_UPNP_DEVICE_ADD, hsDevice);
        }

        public void deviceRemoved(Device<?, ?, ?> device) {
            // A new wrapper around the same device has the same UDN key, so it removes the stored
            // entry; the remove broadcast is sent even if the key was not held.
            HsDevice hsDevice = new HsDevice(device);
            mDeviceHandler.remove(hsDevice);
            Log.d(TAG, "UPnP device remove key is: " + hsDevice.getKey()+ "name is: " +hsDevice.getName());
            broadcastDeviceUpdate(ACTION_UPNP_DEVICE_REMOVE, hsDevice);
        }
    }

}
