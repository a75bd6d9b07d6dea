/*
 * Answers UPnP ContentDirectory Browse requests from the MediaServer singleton: the object ID is
 * looked up with getNode, and the chosen objects are serialized as DIDL-Lite by DIDLParser. A
 * METADATA browse of a known node returns that node itself, and any other browse lists the direct
 * children of a container node. A missing server or node, an item node, an empty container or a
 * start index past the end all give an empty listing rather than an error. Each serialization
 * failure is rethrown as a CANNOT_PROCESS ContentDirectoryException, and search is left to the
 * base class.
 */
package com.renridor.dlnalib.dms;

import org.jupnp.support.contentdirectory.AbstractContentDirectoryService;
import org.jupnp.support.contentdirectory.ContentDirectoryErrorCode;
import org.jupnp.support.contentdirectory.ContentDirectoryException;
import org.jupnp.support.contentdirectory.DIDLParser;
import org.jupnp.support.model.BrowseFlag;
import org.jupnp.support.model.BrowseResult;
import org.jupnp.support.model.DIDLContent;
import org.jupnp.support.model.SortCriterion;
import org.jupnp.support.model.container.Container;
import org.jupnp.support.model.item.Item;

/**
 * 继承自这里，可以实现UPnP协议的ContentDirectory要求的方法
 */
public class ContentDirectoryService extends AbstractContentDirectoryService {

    private static final String TAG = ContentDirectoryService.class.getSimpleName();

    @Override
    public BrowseResult browse(String objectID, BrowseFlag browseFlag,
                               String filter, long firstResult, long maxResults,
                               SortCriterion[] orderby) throws ContentDirectoryException {

        // Each branch either fills this document or returns it empty, and its entry count is
        // passed both as the number returned and as the total matches.
        DIDLContent didl = new DIDLContent();
        MediaServer mediaServer = MediaServer.getInstance();
        // With no server instance there is nothing to look up, so an empty listing with count 0 is
        // returned.
        if (mediaServer == null) {
            try {
                return new BrowseResult(new DIDLParser().generate(didl), didl.getCount(), didl.getCount());
            } catch (Exception ex) {
                throw new ContentDirectoryException(ContentDirectoryErrorCode.CANNOT_PROCESS, ex.getMessage());
            }
        }
        ContentNode contentNode = mediaServer.getNode(objectID);

        // A metadata browse returns the item or container itself.
        if (contentNode != null && browseFlag == BrowseFlag.METADATA) {
            if (contentNode.isItem()) {
                didl.addItem(contentNode.getItem());
            } else {
                didl.addContainer(contentNode.getContainer());
            }
            try {
                return new BrowseResult(new DIDLParser().generate(didl), didl.getCount(), didl.getCount());
            } catch (Exception ex) {
                throw new ContentDirectoryException(ContentDirectoryErrorCode.CANNOT_PROCESS, ex.getMessage());
            }
        }

        // firstResult only decides between an empty and a full listing. maxResults, filter and
        // orderby do not change what is returned.
        if (contentNode == null || contentNode.isItem() || contentNode.getContainer().getChildCount() == 0 || firstResult >= contentNode.getContainer().getChildCount()) {
            try {
                return new BrowseResult(new DIDLParser().generate(didl), didl.getCount(), didl.getCount());
            } catch (Exception ex) {
                throw new ContentDirectoryException(ContentDirectoryErrorCode.CANNOT_PROCESS, ex.getMessage());
            }
        }

        // Sub-containers take precedence: items are listed only when the container has no
        // sub-containers, so a container holding 2 sub-containers and 5 items returns just the 2
        // sub-containers.
        if (contentNode.getContainer().getContainers().size() != 0) {
            for (Container container : contentNode.getContainer().getContainers()) {
                didl.addContainer(container);
            }
        } else if (contentNode.getContainer().getItems().size() != 0) {
            for (Item item : contentNode.getContainer().getItems()) {
                didl.addItem(item);
            }
        }

        try {
            // The count is the number of entries added above, which can be lower than the
            // container's child count when it holds both kinds of children.
            return new BrowseResult(new DIDLParser().generate(didl)
                    , didl.getCount(), didl.getCount());
        } catch (Exception ex) {
            throw new ContentDirectoryException(ContentDirectoryErrorCode.CANNOT_PROCESS, ex.getMessage());
        }
    }

    @Override
    public BrowseResult search(String containerId, String searchCriteria, String filter, long firstResult, long maxResults, SortCriterion[] orderBy)
            throws ContentDirectoryException {
        //不需要实现
        return super.search(containerId, searchCriteria, filter, firstResult, maxResults, orderBy);
    }

}
