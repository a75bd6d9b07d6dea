/*
 * Groups speakers under one master and reports the outcome as an OK or ERROR message to the
 * caller's Handler. The master is the first node whose network type is ETH; otherwise it is the
 * strongest-signal node, taken from the 5GHz nodes if there are any. createGroup asks that node to
 * become master and waits for its state to read MASTER. It then makes every remaining node in the
 * list a slave of it. The waiting and the slave calls run on a new thread, so createGroup returns
 * at once and the result arrives only through the Handler.
 */
package com.renridor.librecontroller.util;

import android.os.Handler;
import android.util.Log;

import com.renridor.librecontroller.lssdp.DdmsNode;
import com.renridor.librecontroller.luci.LuciDefines;

import java.util.ArrayList;
import java.util.List;

public class ApmsUtil {
    private static final String TAG = "APmsUtil";

    public interface Messages {
        int OK = 0;
        int ERROR = OK + 1;
    }

    public static void createGroup(List<DdmsNode> nodes, Handler callback) {
        final DdmsNode master = findMasterNode(nodes);
        if (master == null) {
            callback.sendEmptyMessage(Messages.ERROR);
            return;
        }

        // This is worked out before the thread starts and removes the master from the caller's own
        // list, so after the call that list holds only the slaves.
        final List<DdmsNode> slaveList = getApmsSlaveDevices(nodes, master);
        new Thread(new Runnable() {
            @Override
            public void run() {
                master.toBeMaster();
                // `times-- > 0` runs five rounds of a one-second sleep, so the master has about
                // five seconds to report MASTER; the log shows 4 down to 0.
                int times = 5;
                while(times-- > 0) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Log.d(TAG, " " + times);
                    if (master.ddmsState.equals(LuciDefines.DdmsState.MASTER)) {
                        Log.d(TAG, "master ");
                        break;
                    }
                }

                if (!master.ddmsState.equals(LuciDefines.DdmsState.MASTER)) {
                    // error, not successful master
                    callback.sendEmptyMessage(Messages.ERROR);
                    Log.d(TAG, "free  !-=> master  ");
                    return;
                }

                // success, start to slave
                setSlaveDevices(slaveList, master);
                callback.sendEmptyMessage(Messages.OK);
            }
        }).start();
    }

    private static void setSlaveDevices(List<DdmsNode> slaveList, DdmsNode master) {
        // A null list means the master's address was not found, so no slave is set, yet
        // createGroup still sends OK.
        if (slaveList == null) {
            return;
        }
        for (DdmsNode slave : slaveList) {
            slave.toBeSlaveOfMaster(master);
        }
    }

    /**
     * Addresses are compared ignoring case, and only the first match is removed.
     */
    private static List<DdmsNode> getApmsSlaveDevices(List<DdmsNode> nodes, DdmsNode master) {
        int index = -1;
        for (int i = 0; i < nodes.size(); i++) {
            if (nodes.get(i).address.equalsIgnoreCase(master.address)) {
                index = i;
                break;
            }
        }

        // remove master from the list(nodes in same group)
        if (index != -1) {
            nodes.remove(index);
            return nodes;
        }
        // null means fail
        return null;
    }

    private static DdmsNode findMasterNode(List<DdmsNode> nodes) {
        List<DdmsNode> devices5Ghz = new ArrayList<>();
        List<DdmsNode> devices24Ghz = new ArrayList<>();

        // for eth, always win, others by rssi
        for (DdmsNode node : nodes) {
            // Example: for nodes [2.4GHz at -40, eth, 5GHz at -70], the eth node is returned as
            // soon as it is reached. Without that node, the 5GHz one wins despite its weaker
            // signal. An empty list yields null, which createGroup reports as ERROR.
            if (node.networkType.equals(LuciDefines.NetworkType.ETH)) {
                return node;
            }

            if (node.wifiBand.equalsIgnoreCase("5GHz")) {
                devices5Ghz.add(node);
            } else {
                devices24Ghz.add(node);
            }
        }

        if (devices5Ghz.size() > 0) {
            return findHighestRSSINode(devices5Ghz);
        } else {
            return findHighestRSSINode(devices24Ghz);
        }
    }

    private static DdmsNode findHighestRSSINode(List<DdmsNode> list) {
        // The strict comparison keeps the first of equal values.
        int highestRSSI = Integer.MIN_VALUE;
        DdmsNode highestRSSINode = null;
        for(DdmsNode node : list) {
            if (node.rssi > highestRSSI) {
                highestRSSI = node.rssi;
                highestRSSINode = node;
            }
        }

        return highestRSSINode;
    }
}
