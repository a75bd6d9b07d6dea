/*
 * Keeps known devices in five HashMaps keyed by UDN string: each device sits in one origin map
 * (local or remote) and in at most one role map (renderer, server, share server). add writes to
 * both maps, so the remove methods and removeAllRemote must also clear the role maps to keep them
 * in step. get() copies devices into a new list, while the other getters return live map views
 * that change with later adds and removes. HashMap is not synchronized.
 */
package com.renridor.dlnalib;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class HsDeviceHandlerImpl implements HsDeviceHandler  {

    private Map<String, HsDevice> mLocalDevices = new HashMap<>();

    private Map<String, HsDevice> mRemoteDevices = new HashMap<>();

    private Map<String, HsDevice> mDmrDevices = new HashMap<>();

    private Map<String, HsDevice> mDmsDevices = new HashMap<>();

    private Map<String,HsDevice> mSdmsDevices = new HashMap<>();

    @Override
    public  Collection<HsDevice> get() {
        // Fresh snapshot with the local devices first, then the remote ones, each group in HashMap
        // order.
        Collection<HsDevice> devices = new ArrayList<>();
        for (HsDevice device : mLocalDevices.values()) {
            devices.add(device);
        }
        for (HsDevice device : mRemoteDevices.values()) {
            devices.add(device);
        }
        return devices;
    }

    @Override
    public void add(HsDevice device) {
        // Adding a key that is already present replaces the stored entry instead of duplicating
        // it.
        if (device.isLocal()) {
            mLocalDevices.put(device.getKey(), device);
        } else {
            mRemoteDevices.put(device.getKey(), device);
        }
        if (device.isDmr()) {
            mDmrDevices.put(device.getKey(), device);
        } else if (device.isDms()) {
            mDmsDevices.put(device.getKey(), device);
        } else if (device.isSdms()) {
            mSdmsDevices.put(device.getKey(),device);
        }
    }

    @Override
    public void remove(HsDevice device) {
        // For a local device only the local map is touched; the role maps are cleared for remote
        // devices alone.
        if (device.isLocal()) {
            mLocalDevices.remove(device.getKey());
        } else {
            mRemoteDevices.remove(device.getKey());
            mDmrDevices.remove(device.getKey());
            mDmsDevices.remove(device.getKey());
            mSdmsDevices.remove(device.getKey());
        }

    }

    @Override
    public boolean contains(HsDevice device) {
        if (device.isLocal()) {
            return mLocalDevices.containsKey(device.getKey());
        }
        return mRemoteDevices.containsKey(device.getKey());
    }

    @Override
    public HsDevice get(String key) {
        // If both maps hold the key, the remote entry wins; if neither does, the result is null.
        if (mRemoteDevices.containsKey(key)) {
            return mRemoteDevices.get(key);
        } else {
            return mLocalDevices.get(key);
        }
    }

    @Override
    public void remove(String key) {
        // Removes the key from every map, whatever the device's origin or role.
        mRemoteDevices.remove(key);
        mLocalDevices.remove(key);
        mDmrDevices.remove(key);
        mDmsDevices.remove(key);
        mSdmsDevices.remove(key);
    }

    @Override
    public Collection<HsDevice> getLocal() {
        return mLocalDevices.values();
    }

    @Override
    public Collection<HsDevice> getRemote() {
        return mRemoteDevices.values();
    }

    @Override
    public Collection<HsDevice> getDmr() {
        return mDmrDevices.values();
    }

    @Override
    public Collection<HsDevice> getDms() {
        return mDmsDevices.values();
    }

    @Override
    public Collection<HsDevice> getSdms(){
        return mSdmsDevices.values();
    }

    @Override
    public void removeAllRemote() {
        // Remote keys are used to purge the role maps before the remote map is cleared, because
        // the role maps do not record origin.
        for (String key : mRemoteDevices.keySet()) {
            mDmrDevices.remove(key);
            mDmsDevices.remove(key);
            mSdmsDevices.remove(key);
        }
        mRemoteDevices.clear();
    }


    @Override
    public void clear() {
        mLocalDevices.clear();
        mRemoteDevices.clear();
        mDmrDevices.clear();
        mDmsDevices.clear();
        mSdmsDevices.clear();
    }
}
