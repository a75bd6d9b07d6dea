package com.renridor.dlnalib.dms.model;

import org.jupnp.support.model.container.Container;

/** A plain container that lists tracks, such as all tracks or an artist's tracks. */
public class TrackContainer extends Container {

    public static final Class CLASS = new Class("object.container");

    public TrackContainer() {
        setClazz(CLASS);
    }
}
