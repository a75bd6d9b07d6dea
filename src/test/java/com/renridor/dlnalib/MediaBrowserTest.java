/*
 * Checks that MediaBrowser, given a media server found by the UPnP service, browses one folder and
 * reports its children, and that BrowseResultXmlHelper keeps the attributes of DIDL-Lite text
 * properties. The first test builds a small library, starts the service, waits until a server is
 * discovered, then browses and checks the page handed to the listener. The second test parses a
 * fixed DIDL-Lite string with no network.
 */
package com.renridor.dlnalib;

import static com.renridor.dlnalib.DlnaLibraryTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.dorvatra.standin.MediaLibrary;
import com.renridor.dlnalib.dms.IMediaBrowserListener;
import com.renridor.dlnalib.dms.MediaBrowser;
import com.renridor.dlnalib.dms.model.BrowseResultXmlHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jupnp.support.model.DIDLContent;
import org.jupnp.support.model.DIDLObject;
import org.jupnp.support.model.item.Item;
import org.jupnp.support.model.item.MusicTrack;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Job 24: MediaBrowser and its own DIDL parser browse a media server for a caller. */
@RunWith(RobolectricTestRunner.class)
public class MediaBrowserTest {

    /**
     * Set by the first test and shut down in tearDown through the handler that onBind returns.
     */
    private HsUpnpService upnp;
    private MediaLibrary library;

    @After
    public void tearDown() {
        // Either field may still be null if a test failed before setting it, or if the test never
        // uses it.
        if (library != null) library.stop();
        if (upnp != null) ((HsUpnpHandler) upnp.onBind(null)).get().shutdown();
    }

    @Test
    public void browsesAFolderIntoItsContainersAndTracks() throws Exception {
        // Folder "1" sits under root "0" and holds folder "2" and both tracks, so browsing "1"
        // should yield one container and two items.
        library = new MediaLibrary("10.77.0.9", "Shelf").folder("1", "0", "Music")
                .folder("2", "1", "Live").track("t1", "1", "Morning", "http://10.77.0.9:9/t1.mp3")
                .track("t2", "1", "Noon", "http://10.77.0.9:9/t2.mp3").start();
        upnp = Robolectric.buildService(HsUpnpService.class).create().get();
        HsUpnpHandler handler = (HsUpnpHandler) upnp.onBind(null);
        // Browsing needs a media server, so the test first waits for the device handler to list at
        // least one.
        waitFor(() -> !handler.getDeviceHandler().getDms().isEmpty());
        MediaBrowser browser = new MediaBrowser(RuntimeEnvironment.getApplication(),
                handler.getDeviceHandler().getDms().iterator().next(), handler.getControlPoint());
        // The lists are thread-safe so that waitFor can read while the listener adds pages.
        List<DIDLContent> pages = new CopyOnWriteArrayList<>();
        List<Boolean> more = new CopyOnWriteArrayList<>();
        browser.setListener(new IMediaBrowserListener() {
            public void onBrowseSuccess(String parentKey, String id, String title, DIDLContent didl, long start, boolean hasMore) {
                pages.add(didl);
                more.add(hasMore);
            }

            public void onBrowseFail(String parentKey, String id, String title, String msg, long start) {}
        });

        // The arguments line up with the listener's parentKey, id and title; id "1" is the Music
        // folder.
        browser.browse("0", "1", "Music");
        waitFor(() -> pages.size() == 1);
        DIDLContent didl = pages.get(0);
        assertEquals("Live", didl.getContainers().get(0).getTitle());
        assertEquals(1, didl.getContainers().size());
        // Index 1 holds the second track the library was given, "Noon".
        Item noon = didl.getItems().get(1);
        assertTrue(noon instanceof MusicTrack);
        assertEquals("Noon", noon.getTitle());
        assertEquals("http://10.77.0.9:9/t2.mp3", noon.getFirstResource().getValue());
        // hasMore is false here because both of the folder's children came back in this one page.
        assertFalse(more.get(0));
    }

    @Test
    public void attributesOfTextPropertiesAreKept() throws Exception {
        // The artist's role, the class's name and the album art's dlna:profileID are the
        // attributes the asserts below read back.
        String xml = "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\""
                + " xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\""
                + " xmlns:dlna=\"urn:schemas-dlna-org:metadata-1-0/\"><item id=\"t1\" parentID=\"1\" restricted=\"1\">"
                + "<dc:title>Morning</dc:title><upnp:artist role=\"Composer\">Ana</upnp:artist>"
                + "<upnp:albumArtURI dlna:profileID=\"JPEG_TN\">http://10.77.0.9:9/a.jpg</upnp:albumArtURI>"
                + "<upnp:class name=\"Song\">object.item.audioItem.musicTrack</upnp:class></item></DIDL-Lite>";
        MusicTrack track = (MusicTrack) new BrowseResultXmlHelper().parse(RuntimeEnvironment.getApplication(), xml).getItems().get(0);
        assertEquals("Composer", track.getFirstArtist().getRole());
        assertEquals("Song", track.getClazz().getFriendlyName());
        // The attribute is looked up by its local name, without the dlna prefix.
        assertEquals("JPEG_TN", track.getFirstProperty(DIDLObject.Property.UPNP.ALBUM_ART_URI.class)
                .getAttribute("profileID").getValue().getValue());
    }
}
