/*
 * Immutable event value pairing a discovered node with what happened to it: added, removed, timed
 * out or updated.
 */
package com.renridor.librecontroller.event;

import com.renridor.librecontroller.lssdp.DdmsNode;

public class DdmsNodeEvent {
    public final Type type;
    public final DdmsNode node;

    public enum Type {
        Added, Removed, Timeout, Updated
    }

    public DdmsNodeEvent(Type type, DdmsNode node) {
        this.type = type;
        this.node = node;
    }
}
