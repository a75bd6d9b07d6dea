/*
 * Declares paged browsing of one media server; results reach only the listener given to
 * setListener, tagged with the container asked for.
 */
package com.renridor.dlnalib.dms;

import com.renridor.dlnalib.HsDevice;

/** Browses one media server's containers a page at a time. */
public interface IMediaBrowser {

    /**
     * An interface field, so implicitly public, static and final.
     */
    long MAX_RESULT = 50;

    void browse(String parentKey, String containerId, String containerTitle);

    void browse(String parentKey, String containerId, String containerTitle, long offsetIndex);

    void browse(String parentKey, String containerId, String containerTitle, long offsetIndex,
                long maxResult);

    void setListener(IMediaBrowserListener listener);

    HsDevice getDevice();
}
