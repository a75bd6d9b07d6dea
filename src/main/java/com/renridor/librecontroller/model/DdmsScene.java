/*
 * Groups DDMS nodes into a scene made of one master and a list of slaves. Slaves are added one at
 * a time through addSlave, which merges entries by address. refreshSlaves instead rebuilds the
 * whole list from the shared DdmsScanner instance, keeping nodes whose DDMS id matches the
 * master's.
 */
package com.renridor.librecontroller.model;

import com.renridor.librecontroller.lssdp.DdmsNode;
import com.renridor.librecontroller.lssdp.DdmsScanner;

import java.util.ArrayList;
import java.util.List;

public class DdmsScene {
    public DdmsNode master;
    public String ddmsId;
    public List<DdmsNode> slaves;

    public DdmsScene(DdmsNode master) {
        this.master = master;
        this.ddmsId = master.getDdmsId();
        slaves = new ArrayList<>();
    }

    public List<DdmsNode> getNodes(){
        // The master comes first, then the slaves in list order. The returned list is new, so
        // adding to or removing from it does not change the scene.
        List<DdmsNode> res = new ArrayList<>();
        res.add(master);

        res.addAll(slaves);

        return res;
    }

    public String getSceneName(){
        return master.sceneName;
    }

    public int getNodeCount() {
        // The master counts as one node, so a scene with no slaves reports 1.
        return slaves.size() + 1;
    }

    public void addSlave(DdmsNode node){
        boolean exists = false;
        for(DdmsNode n : slaves){
            // A node whose address is already listed updates that entry in place rather than being
            // added twice.
            if(n.address.equals(node.address)){
                n.update(node);
                exists = true;
                break;
            }
        }

        if(!exists){
            slaves.add(node);
        }
    }

    public void refreshSlaves(){
        slaves.clear();
        for(DdmsNode node : DdmsScanner.INSTANCE.getAllNodes(true)) {
            // Skips the master's own address so it is never listed as its own slave.
            if(node.address.equals(master.address))
                continue;
            if(node.getDdmsId().equals(master.getDdmsId())) {
                slaves.add(node);
            }
        }
    }

    /**
     * The slave list is left as it is; refreshSlaves rebuilds it around the new master's id.
     */
    public void setMaster(DdmsNode master){
        this.master = master;
        this.ddmsId = master.getDdmsId();
    }
}
