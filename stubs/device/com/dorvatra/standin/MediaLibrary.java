/*
 * Stand-in for a UPnP media server on the network (a NAS or a PC, not rebuilt): a MediaServer:1
 * device on its own address whose ContentDirectory serves the folders and tracks it is given,
 * browsed by id as a real one is (metadata of one object, or a page of a folder's children).
 */
package com.dorvatra.standin;

import org.jupnp.UpnpService;
import org.jupnp.support.connectionmanager.ConnectionManagerService;
import org.jupnp.support.contentdirectory.AbstractContentDirectoryService;
import org.jupnp.support.contentdirectory.ContentDirectoryErrorCode;
import org.jupnp.support.contentdirectory.ContentDirectoryException;
import org.jupnp.support.contentdirectory.DIDLParser;
import org.jupnp.support.model.BrowseFlag;
import org.jupnp.support.model.BrowseResult;
import org.jupnp.support.model.DIDLContent;
import org.jupnp.support.model.DIDLObject;
import org.jupnp.support.model.Res;
import org.jupnp.support.model.SortCriterion;
import org.jupnp.support.model.container.Container;
import org.jupnp.support.model.container.StorageFolder;
import org.jupnp.support.model.item.MusicTrack;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MediaLibrary {

    public final InetAddress address;
    public final String name;
    private final Map<String, DIDLObject> objects = new ConcurrentHashMap<>();
    private final Map<String, List<DIDLObject>> children = new ConcurrentHashMap<>();
    private UpnpService upnp;

    public MediaLibrary(String address, String name) throws Exception {
        this.address = InetAddress.getByName(address);
        this.name = name;
        add(new StorageFolder("0", "-1", name, "", 0, 0L));
    }

    public MediaLibrary folder(String id, String parentId, String title) {
        return add(new StorageFolder(id, parentId, title, "", 0, 0L));
    }

    public MediaLibrary track(String id, String parentId, String title, String uri) {
        MusicTrack track = new MusicTrack(id, parentId, title, name, "", "", new Res());
        track.getResources().get(0).setValue(uri);
        track.getResources().get(0).setProtocolInfo(new org.jupnp.support.model.ProtocolInfo("http-get:*:audio/mpeg:*"));
        return add(track);
    }

    private MediaLibrary add(DIDLObject object) {
        objects.put(object.getId(), object);
        if (object.getParentID() != null) {
            children.computeIfAbsent(object.getParentID(), k -> new ArrayList<>()).add(object);
            DIDLObject parent = objects.get(object.getParentID());
            if (parent instanceof Container) {
                ((Container) parent).setChildCount(children.get(object.getParentID()).size());
            }
        }
        return this;
    }

    public MediaLibrary start() {
        upnp = UpnpHost.start(address, UpnpHost.device("MediaServer", name,
                UpnpHost.service(new Directory()), UpnpHost.service(new ConnectionManagerService())));
        return this;
    }

    public void stop() {
        if (upnp != null) upnp.shutdown();
    }

    public class Directory extends AbstractContentDirectoryService {
        /**
         * The filter and orderby arguments are ignored in this stub: each object goes out with all
         * its properties, and children come back in the order they were added. A UPnP
         * ContentDirectory returns only the optional properties the filter names and can sort by
         * the requested criteria.
         */
        @Override
        public BrowseResult browse(String objectID, BrowseFlag browseFlag, String filter, long firstResult,
                                   long maxResults, SortCriterion[] orderby) throws ContentDirectoryException {
            DIDLObject object = objects.get(objectID);
            if (object == null) throw new ContentDirectoryException(ContentDirectoryErrorCode.NO_SUCH_OBJECT);
            List<DIDLObject> page = new ArrayList<>();
            long total = 1;
            if (browseFlag == BrowseFlag.METADATA) {
                page.add(object);
            } else {
                List<DIDLObject> all = children.getOrDefault(objectID, new ArrayList<>());
                total = all.size();
                long end = maxResults == 0 ? total : Math.min(total, firstResult + maxResults);
                for (long i = firstResult; i < end; i++) page.add(all.get((int) i));
            }
            DIDLContent didl = new DIDLContent();
            for (DIDLObject o : page) {
                if (o instanceof Container) didl.addContainer((Container) o);
                else didl.addItem((org.jupnp.support.model.item.Item) o);
            }
            try {
                return new BrowseResult(new DIDLParser().generate(didl), page.size(), total);
            } catch (Exception e) {
                throw new ContentDirectoryException(ContentDirectoryErrorCode.CANNOT_PROCESS, e.toString());
            }
        }
    }
}
