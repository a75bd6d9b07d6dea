/*
 * Browses the direct children of one container on a device's UPnP ContentDirectory service through
 * jUPnP, and reports each page of results to a single listener. The constructor looks up the
 * service once. The browse overloads default the offset to 0 and the page size to MAX_RESULT, then
 * run an asynchronous Browse action. Its callbacks parse the DIDL XML and pass success or failure
 * to the listener, tagged with the caller's parent key, container id, title and offset.
 */
package com.renridor.dlnalib.dms;

import android.content.Context;
import android.util.Log;

import com.renridor.dlnalib.HsDevice;
import com.renridor.dlnalib.dms.model.BrowseResultXmlHelper;

import org.jupnp.controlpoint.ControlPoint;
import org.jupnp.model.action.ActionException;
import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.Service;
import org.jupnp.model.types.ErrorCode;
import org.jupnp.model.types.ServiceType;
import org.jupnp.model.types.UnsignedIntegerFourBytes;
import org.jupnp.support.contentdirectory.callback.Browse;
import org.jupnp.support.model.BrowseFlag;
import org.jupnp.support.model.BrowseResult;
import org.jupnp.support.model.DIDLContent;

public class MediaBrowser implements IMediaBrowser {

    private static final String TAG = "MediaBrowser";
    private IMediaBrowserListener listener = null;
    private HsDevice device;
    private Context context;

    private ControlPoint controlPoint;
    /**
     * Null when the device offers no ContentDirectory service; browse then reports failure at once
     * without sending a request.
     */
    private Service contentDirectoryService;

    public MediaBrowser(Context context, HsDevice device, ControlPoint controlPoint) {
        this.context = context;
        this.controlPoint = controlPoint;
        this.device = device;
        this.contentDirectoryService = device.getDevice().findService(
                new ServiceType("schemas-upnp-org", "ContentDirectory"));
    }

    @Override
    public void browse(final String parentKey, final String containerId, final String containerTitle) {
        browse(parentKey, containerId, containerTitle, 0, IMediaBrowser.MAX_RESULT);
    }

    @Override
    public void browse(final String parentKey, final String containerId, final String containerTitle, long offsetIndex) {
        browse(parentKey, containerId, containerTitle, offsetIndex, IMediaBrowser.MAX_RESULT);
    }

    @Override
    public void browse(final String parentKey, final String containerId, final String containerTitle, final long offsetIndex, final long maxResult) {
        if (contentDirectoryService == null) {
            fireOnBrowseFailEvent(parentKey, containerId, containerTitle, "Service not found", offsetIndex);
            return;
        }

        // The "*" filter asks for all properties. Results arrive later through the callbacks
        // below, not within this call, so whichever listener is set when they run is the one
        // notified.
        controlPoint.execute(new Browse(contentDirectoryService, containerId, BrowseFlag.DIRECT_CHILDREN, "*", offsetIndex, maxResult) {
            @Override
            public boolean receivedRaw(final ActionInvocation actionInvocation, final BrowseResult browseResult) {
                Log.d(TAG, "onBrowseRaw: " + browseResult.getCount());
                return super.receivedRaw(actionInvocation, browseResult);
            }

            @Override
            public void success(final ActionInvocation actionInvocation) {

                // success is overridden so the raw outputs are rebuilt into a BrowseResult and
                // parsed with BrowseResultXmlHelper instead of by the base class.
                BrowseResult result = new BrowseResult(
                        actionInvocation.getOutput("Result").getValue().toString(),
                        (UnsignedIntegerFourBytes) actionInvocation.getOutput("NumberReturned").getValue(),
                        (UnsignedIntegerFourBytes) actionInvocation.getOutput("TotalMatches").getValue(),
                        (UnsignedIntegerFourBytes) actionInvocation.getOutput("UpdateID").getValue());

                // receivedRaw only logs and returns the base result. An empty page (zero count or
                // empty XML) goes to the else branch and is reported as a success with an empty
                // DIDLContent, not as a failure.
                if (receivedRaw(actionInvocation, result) && result.getCountLong() > 0 && result.getResult().length() > 0) {
                    try {
                        received(actionInvocation, new BrowseResultXmlHelper().parse(context, result.getResult()));
                        updateStatus(Status.OK);
                    } catch (Exception ex) {
                        // A parse error is recorded on the invocation. The two-argument failure
                        // then builds a default message from it and calls the override below, so
                        // the listener receives onBrowseFail.
                        actionInvocation.setFailure(
                                new ActionException(
                                        ErrorCode.ACTION_FAILED,
                                        "Can't parse DIDL XML response: " + ex,
                                        ex
                                )
                        );
                        failure(actionInvocation, null);
                    }
                } else {
                    received(actionInvocation, new DIDLContent());
                    updateStatus(Status.NO_CONTENT);
                }
            }

            @Override
            public void received(final ActionInvocation actionInvocation, final DIDLContent didl) {
                fireOnBrowseSuccessEvent(parentKey, containerId, containerTitle, didl, offsetIndex, maxResult);
            }

            // Status changes are ignored; only received and failure reach the listener.
            @Override
            public void updateStatus(Status status) {
            }


            @Override
            public void failure(final ActionInvocation invocation, final UpnpResponse operation, final String defaultMsg) {
                fireOnBrowseFailEvent(parentKey, containerId, containerTitle, defaultMsg, offsetIndex);
            }
        });
    }

    @Override
    public void setListener(IMediaBrowserListener listener) {
        // Replaces any earlier listener; passing null silences all later events.
        this.listener = listener;

    }

    @Override
    public HsDevice getDevice() {
        return device;
    }


    private void fireOnBrowseSuccessEvent(String srcParentId, String srcId, String srcTitle,
                                          DIDLContent didl, long startLocation, long maxCount) {

        if (listener != null) {
            // The final flag is true only when the page came back exactly full. For example, with
            // maxCount 50 and 50 items the flag is true, hinting that more may remain. A last page
            // that happens to hold exactly 50 items also gives true.
            listener.onBrowseSuccess(srcParentId, srcId, srcTitle, didl,
                    startLocation, didl.getCount() == maxCount);
        }
    }

    private void fireOnBrowseFailEvent(String srcParentId, String srcId, String srcTitle,
                                       String msg, long startLocation) {

        // With no listener set, the failure is dropped silently.
        if (listener != null) {
            listener.onBrowseFail(srcParentId, srcId, srcTitle, msg, startLocation);
        }
    }

}
