/*
 * Event value reporting that the tunnel connection to an address was established or closed.
 */
package com.renridor.librecontroller.event;

public class TunnelConnectionEvent {

    public final String address;
    public final Type type;

    public enum Type {
        Connected, Disconnected
    }

    public TunnelConnectionEvent(String address, Type type) {
        this.address = address;
        this.type = type;
    }
}
