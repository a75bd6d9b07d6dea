/*
 * Wraps a jUPnP device and classifies it once, in the constructor, as local or remote and by role
 * as media renderer, media server or share media server. After that, every query is a plain field
 * read. equals and hashCode defer to the wrapped device. getKey returns the UDN string that the
 * device handler's maps use as their key.
 */
package com.renridor.dlnalib;

import org.jupnp.model.meta.Device;
import org.jupnp.model.meta.LocalDevice;
import org.jupnp.model.meta.RemoteDevice;

public class HsDevice {

    private Device<?, ?, ?> mDevice;

    private boolean mIsLocal;

    private boolean mIsDmr;

    private boolean mIsDms;

    private boolean mIsSdms;

    private RemoteDevice mRemoteDevice;

    private LocalDevice mLocalDevice;


    public HsDevice(Device<?, ?, ?> device) {

        mDevice = device;

        if (mDevice instanceof LocalDevice) {
            mIsLocal = true;
            mLocalDevice = (LocalDevice) mDevice;
            mRemoteDevice = null;
        } else if (mDevice instanceof RemoteDevice) {
            mIsLocal = false;
            mLocalDevice = null;
            mRemoteDevice = (RemoteDevice) mDevice;
        }

        // The checks are exclusive, so at most one role flag is set. A type outside the
        // schemas-upnp-org namespace sets none of them.
        if (mDevice.getType().getNamespace().equals(DeviceConstant.UPNP_NAMESPACE) && mDevice.getType
                ().getType().equals(DeviceConstant.DMR_TYPE)) {
            this.mIsDmr = true;
        } else if (mDevice.getType().getNamespace().equals(DeviceConstant.UPNP_NAMESPACE) &&
                mDevice.getType().getType().equals(DeviceConstant.DMS_TYPE)) {
            this.mIsDms = true;
        } else if (mDevice.getType().getNamespace().equals(DeviceConstant.UPNP_NAMESPACE) &&
                mDevice.getType().getType().equals("ShareMediaServer")) {
            this.mIsSdms = true;
        }
    }

    public boolean isDmr() {
        return mIsDmr;
    }

    public boolean isDms() {
        return mIsDms;
    }

    public boolean isSdms() {
        return mIsSdms;
    }

    /**
     * The host comes from the remote device's descriptor URL; a local device has no such URL here,
     * so this returns null.
     */
    public String getIpAddress() {
        if (!mIsLocal) {
            return mRemoteDevice.getIdentity().getDescriptorURL().getHost();
        }

        return null;
    }

    public String getKey() {
        return mDevice.getIdentity().getUdn().toString();
    }

    public boolean isLocal() {
        return mIsLocal;
    }

    public Device<?, ?, ?> getDevice() {
        return mDevice;
    }

    public String getName() {
        return mDevice.getDetails().getFriendlyName();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HsDevice hsDevice = (HsDevice) o;

        return mDevice.equals(hsDevice.getDevice());

    }

    @Override
    public int hashCode() {
        return mDevice.hashCode();
    }

    public String toString() {

        // Falls back to the device's display string when details or the friendly name are null.
        String name =
                getDevice().getDetails() != null && getDevice().getDetails().getFriendlyName() != null
                        ?
                        getDevice().getDetails().getFriendlyName()
                        : getDevice().getDisplayString();

        // A trailing asterisk marks a device that is not yet fully hydrated; a device named
        // "Kitchen" would show as "Kitchen *".
        return mDevice.isFullyHydrated() ? name : name + " *";

    }

    /**
     * Namespace and type names matched in the constructor; ShareMediaServer is compared there as a
     * literal.
     */
    interface DeviceConstant {
        String UPNP_NAMESPACE = "schemas-upnp-org";

        String DMR_TYPE = "MediaRenderer";

        String DMS_TYPE = "MediaServer";
    }
}
