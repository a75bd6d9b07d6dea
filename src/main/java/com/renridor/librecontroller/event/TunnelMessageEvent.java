/*
 * Holds raw tunnel bytes from an address; the array is stored as given, not copied.
 */
package com.renridor.librecontroller.event;

public class TunnelMessageEvent {
    public final String address;
    public final byte[] bytes;

    public TunnelMessageEvent(String address, byte[] bytes) {
        this.address = address;
        this.bytes = bytes;
    }

}
