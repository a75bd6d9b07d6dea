package com.renridor.dlnalib.dms.model;

/** A DIDL-Lite document that cannot be read. */
public class DIDLXmlException extends Exception {

    public DIDLXmlException(String message) {
        super(message);
    }
}
