/*
 * The UPnP stack of a stand-in device (a media server or a speaker's renderer): jUPnP 2.7.1 bound
 * to that device's own address only, so it answers searches and serves its descriptors, actions
 * and events there as a device on the network does. It uses the same two fixes of jUPnP 2.7.1 on a
 * plain JVM as the app's service (stubs/java/org/jupnp/android/AndroidUpnpServiceImpl.java).
 */
package com.dorvatra.standin;

import org.jupnp.DefaultUpnpServiceConfiguration;
import org.jupnp.UpnpService;
import org.jupnp.UpnpServiceImpl;
import org.jupnp.android.AndroidUpnpServiceImpl;
import org.jupnp.binding.annotations.AnnotationLocalServiceBinder;
import org.jupnp.model.DefaultServiceManager;
import org.jupnp.model.meta.DeviceDetails;
import org.jupnp.model.meta.DeviceIdentity;
import org.jupnp.model.meta.LocalDevice;
import org.jupnp.model.meta.LocalService;
import org.jupnp.model.meta.ManufacturerDetails;
import org.jupnp.model.meta.ModelDetails;
import org.jupnp.model.types.UDADeviceType;
import org.jupnp.model.types.UDN;
import org.jupnp.transport.impl.NetworkAddressFactoryImpl;
import org.jupnp.transport.impl.ServletStreamServerConfigurationImpl;
import org.jupnp.transport.impl.ServletStreamServerImpl;
import org.jupnp.transport.impl.jetty.JettyStreamClientImpl;
import org.jupnp.transport.impl.jetty.StreamClientConfigurationImpl;
import org.jupnp.transport.spi.NetworkAddressFactory;
import org.jupnp.transport.spi.StreamClient;
import org.jupnp.transport.spi.StreamServer;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.UUID;

final class UpnpHost {

    private UpnpHost() {
    }

    /** A service read from its annotated class, run by the given instance. */
    @SuppressWarnings("unchecked")
    static <T> LocalService<T> service(T instance) {
        LocalService<T> service = new AnnotationLocalServiceBinder().read(instance.getClass());
        service.setManager(new DefaultServiceManager<T>(service, null) {
            @Override
            protected T createServiceInstance() {
                return instance;
            }
        });
        return service;
    }

    /** A device of the given UPnP type (version 1) with these services, its UDN made from its name. */
    static LocalDevice device(String type, String name, LocalService<?>... services) {
        try {
            UDN udn = new UDN(UUID.nameUUIDFromBytes((type + name).getBytes(StandardCharsets.UTF_8)));
            return new LocalDevice(new DeviceIdentity(udn), new UDADeviceType(type, 1),
                    new DeviceDetails(name, new ManufacturerDetails("Stand-in"), new ModelDetails(type)), services);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts a UPnP stack on the given address alone and publishes the device there. */
    static UpnpService start(InetAddress address, LocalDevice device) {
        UpnpService upnp = new UpnpServiceImpl(new DefaultUpnpServiceConfiguration(0, 0, false) {
            @Override
            protected NetworkAddressFactory createNetworkAddressFactory(int streamPort, int responsePort) {
                return new NetworkAddressFactoryImpl(streamPort, responsePort) {
                    @Override
                    protected boolean isUsableNetworkInterface(NetworkInterface iface) {
                        return Collections.list(iface.getInetAddresses()).contains(address);
                    }

                    @Override
                    protected boolean isUsableAddress(NetworkInterface iface, InetAddress candidate) {
                        return candidate.equals(address);
                    }
                };
            }

            @Override
            public StreamClient createStreamClient() {
                return new JettyStreamClientImpl(new StreamClientConfigurationImpl(getSyncProtocolExecutorService()));
            }

            @Override
            public StreamServer createStreamServer(NetworkAddressFactory factory) {
                return new ServletStreamServerImpl(new ServletStreamServerConfigurationImpl(
                        new AndroidUpnpServiceImpl.JettyContainer(), factory.getStreamListenPort()));
            }
        });
        upnp.startup();
        upnp.getRegistry().addDevice(device);
        return upnp;
    }
}
