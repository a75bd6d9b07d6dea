package com.renridor.dlnalib;

import java.util.Collection;

/**
 * The devices that the UPnP service has seen, keyed by UDN, with views by kind and origin.
 */
public interface HsDeviceHandler {

    Collection<HsDevice> get();

    void add(HsDevice device);

    void remove(HsDevice device);

    boolean contains(HsDevice device);

    HsDevice get(String key);

    void remove(String key);

    Collection<HsDevice> getLocal();

    Collection<HsDevice> getRemote();

    Collection<HsDevice> getDmr();

    Collection<HsDevice> getDms();

    Collection<HsDevice> getSdms();

    void removeAllRemote();

    void clear();
}
