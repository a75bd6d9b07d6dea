package com.renridor.dlnalib;

import org.jupnp.android.AndroidUpnpService;
import org.jupnp.model.message.header.UpnpHeader;
import org.jupnp.registry.RegistryListener;

/**
 * What HsUpnpService's binder offers its clients: searching and the shared device handler, beside
 * the UPnP service itself.
 */
public interface HsUpnpHandler extends AndroidUpnpService {

    void addRegistryListener(RegistryListener listener);

    void research();

    void search();

    void search(UpnpHeader<?> header);

    HsDeviceHandler getDeviceHandler();
}
