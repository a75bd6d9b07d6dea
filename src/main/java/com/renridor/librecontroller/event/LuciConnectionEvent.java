/*
 * Event value carrying a device address and whether its LUCI connection came up or went down.
 */
package com.renridor.librecontroller.event;

public class LuciConnectionEvent {
    public final String address;
    public final Type type;

    public enum Type {
        Connected, Disconnected
    }

    public LuciConnectionEvent(String address, Type type) {
        this.address = address;
        this.type = type;
    }
}
