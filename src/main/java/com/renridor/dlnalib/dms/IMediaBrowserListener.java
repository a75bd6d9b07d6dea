package com.renridor.dlnalib.dms;

import org.jupnp.support.model.DIDLContent;

/** Results of an IMediaBrowser browse, with the container that was asked for. */
public interface IMediaBrowserListener {

    void onBrowseSuccess(String parentKey, String containerId, String containerTitle,
                         DIDLContent didl, long startLocation, boolean hasMore);

    void onBrowseFail(String parentKey, String containerId, String containerTitle, String msg,
                      long startLocation);
}
