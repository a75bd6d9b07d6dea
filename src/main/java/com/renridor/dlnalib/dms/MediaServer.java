/*
 * Publishes the device's audio library as a UPnP media server and builds the browse tree that the
 * server hands out. The constructor reads the Wi-Fi IPv4 address to form the HTTP prefix used in
 * every resource and album-art URI. It then creates the content tree, the HTTP content server and
 * the local device, and starts a background thread that fills the tree from MediaStore. The device
 * is added to the UPnP registry only after that scan finishes. Artists are scanned first, then
 * albums, genres and tracks, because later scans look up containers made by earlier ones. One
 * instance lives in a static field through create, getInstance and dispose, and the HTTP server
 * runs only once start is called.
 */
package com.renridor.dlnalib.dms;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.renridor.dlnalib.HsUtil;
import com.renridor.dlnalib.LogUtil;
import com.renridor.dlnalib.R;
import com.renridor.dlnalib.dms.model.TrackContainer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.UUID;

import org.jupnp.UpnpService;
import org.jupnp.binding.annotations.AnnotationLocalServiceBinder;
import org.jupnp.model.DefaultServiceManager;
import org.jupnp.model.ModelUtil;
import org.jupnp.model.ValidationException;
import org.jupnp.model.meta.DeviceDetails;
import org.jupnp.model.meta.DeviceIdentity;
import org.jupnp.model.meta.LocalDevice;
import org.jupnp.model.meta.LocalService;
import org.jupnp.model.meta.ManufacturerDetails;
import org.jupnp.model.meta.ModelDetails;
import org.jupnp.model.types.UDADeviceType;
import org.jupnp.model.types.UDN;
import org.jupnp.support.connectionmanager.ConnectionManagerService;
import org.jupnp.support.model.DIDLObject;
import org.jupnp.support.model.PersonWithRole;
import org.jupnp.support.model.Res;
import org.jupnp.support.model.WriteStatus;
import org.jupnp.support.model.container.Container;
import org.jupnp.support.model.container.MusicAlbum;
import org.jupnp.support.model.container.MusicArtist;
import org.jupnp.support.model.container.MusicGenre;
import org.jupnp.support.model.container.StorageFolder;
import org.jupnp.support.model.item.MusicTrack;

/**
 * UPnP media server exposing the device's audio library.
 */
public class MediaServer
{
    private final static String TAG = MediaServer.class.getSimpleName();

    /**
     * MIME types by file extension.
     */
    static HashMap<String, String> MIME_TYPES;

    /**
     * StringTokenizer splits on whitespace by default, so tokens alternate between an extension
     * (no dot) and its MIME type; each loop pass takes two tokens, so the token count must stay
     * even or nextToken throws NoSuchElementException.
     */
    static
    {
        
        MIME_TYPES = new HashMap<String, String>(); 
        StringTokenizer st = new StringTokenizer(
        	"css		text/css "+
            "js			text/javascript "+
        	"htm		text/html "+
        	"html		text/html "+
        	"txt		text/plain "+
        	"asc		text/plain "+
        	"gif		image/gif "+
        	"jpg		image/jpeg "+
        	"jpeg		image/jpeg "+
        	"png		image/png "+
            "mp3		audio/mpeg "+
            "wav		audio/wav "+
            "flac		audio/x-flac "+
            "wma		audio/x-ms-wma "+
            "m3u		audio/mpeg-url "+
            "m4a		audio/mp4 "+
            "aac		audio/mp4 "+
            "aiff		audio/x-aiff "+
        	"pdf		application/pdf "+
        	"doc		application/msword "+
        	"ogg		application/ogg "+
        	"zip		application/octet-stream "+
        	"exe		application/octet-stream "+
        	"class		application/octet-stream ");

        while ( st.hasMoreTokens())
            MIME_TYPES.put(st.nextToken(), st.nextToken());
    }

    /**
     * Port used only by the deprecated two-argument create.
     */
    private static int HTTP_PORT = 57421;
    /**
     * When true, scanAllTracks also files each track under a folder hierarchy rebuilt from its
     * file path.
     */
    private boolean showFolderView = false;

    private Context context;
    /**
     * Single shared instance; stays null until a create call and is reset by dispose.
     */
    private static MediaServer mediaServer = null;

    private int httpPort;
    private String wifiIpAddress;
    private String uriPrefix; // http://ip:port
    private UpnpService upnpService;

    private LocalDevice localDevice;
    private ContentTree contentTree;
    private ContentHttpServer contentServer;

    private MediaServer() {

    }

    @SuppressWarnings("WeakerAccess")
    private MediaServer(Context context, UpnpService upnpService, int httpPort)
            throws ValidationException {
        // Delegates with the folder view turned off.
        this(context, upnpService, httpPort, false);
    }

    @SuppressWarnings("WeakerAccess")
    private MediaServer(final Context context, UpnpService upnpService, int httpPort, boolean showFolderView)
            throws ValidationException
    {
        this.context = context;
        this.upnpService = upnpService;
        this.httpPort = httpPort;

        this.wifiIpAddress = HsUtil.getWifiIpv4Address(context);
        this.uriPrefix      = "http://" + wifiIpAddress + ":" + httpPort;
        this.showFolderView = showFolderView;

        // The tree and the device must exist before scanMediaStore runs, because its thread reads
        // contentTree, uriPrefix and localDevice.
        this.contentTree   = new ContentTree(context, showFolderView);
        this.contentServer = new ContentHttpServer(httpPort);
        this.localDevice   = buildLocalDevice();
        
        final ContentResolver contentResolver = context.getContentResolver();
        // Returns at once; the constructor finishes while the tree is still empty, so early browse
        // requests may see partial content.
        scanMediaStore(contentResolver);
    }

    private void scanMediaStore(final ContentResolver contentResolver) {
        // Scanning runs off the calling thread because it issues one MediaStore query per category
        // plus one genre query per track.
        new Thread(new Runnable() {            
            @Override
            public void run() {
                try {
                    // Order matters: artist nodes and their "all tracks" containers must exist
                    // before scanAlbums links albums to artists and before scanAllTracks looks
                    // those containers up; albums and genres must exist before tracks are attached
                    // to them.
                    scanArtists(contentResolver);
                    scanAlbums(contentResolver);
                    scanGenres(contentResolver);
                    scanAllTracks(contentResolver);
                                        
                    // Reached only if every scan completes; any Throwable skips registration, so
                    // the device is never announced.
                    upnpService.getRegistry().addDevice(localDevice);
                    LogUtil.d(TAG, "Local DMS added, " + localDevice.toString());
                }
                catch (Throwable t) {
                    // Failures are only printed; nothing is reported to the caller of create.
                    t.printStackTrace();
                }
            }
        }).start();        
    }
    
    /**
     * Turns each MediaStore album row into a MusicAlbum container under the albums root and, when
     * the album's artist node exists, also adds the same ContentNode as a child of that artist.
     */
    private void scanAlbums(ContentResolver resolver) 
    {
        String[] columns = new String[] {
            MediaStore.Audio.Albums._ID,
            MediaStore.Audio.Albums.ALBUM,
            MediaStore.Audio.Albums.ARTIST_ID,
            MediaStore.Audio.Albums.ARTIST,
            MediaStore.Audio.Albums.ALBUM_ART
        };
        
        Cursor cursor = resolver.query(
                MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, 
                columns, null, null, null);
        
        try {
        // An empty or null result adds no nodes; the finally block still closes a non-null cursor.
        if (cursor != null  && cursor.moveToFirst()) {
            ContentNode albumsNode = 
                    contentTree.getNode("/external/audio/albums");

            int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums._ID);            
            int albumColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM);
            int artistIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ARTIST_ID);            
            int artistColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ARTIST);
            int albumArtColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM_ART);
            
            do {
                int id = cursor.getInt(idColumn);
                String album = cursor.getString(albumColumn);
                String artistId = cursor.getString(artistIdColumn);
                String artist = cursor.getString(artistColumn);
                String albumArt = cursor.getString(albumArtColumn);
                
                LogUtil.v(TAG, "album: " + id + ", " + album + ", " + artistId + ", " + artist + ", " + albumArt);

                MusicAlbum container = new MusicAlbum();
                // The id is built from the root path and the MediaStore row id, e.g. row 12 gives
                // getContentId("/external/audio/albums", "12"); scanAllTracks rebuilds the same id
                // from a track's ALBUM_ID to find this node.
                container.setId(ContentTree.getContentId("/external/audio/albums", id +""));
                container.setTitle(album);
                container.setCreator(artist);
                container.setRestricted(true);
                container.setSearchable(true);
                container.setWriteStatus(WriteStatus.NOT_WRITABLE);
                container.setChildCount(0);
                
                container.setArtists(new PersonWithRole[] {new PersonWithRole(artist)});
                // The album-art URI is the HTTP prefix followed directly by the album's content
                // id, the same form scanAllTracks uses for each track's ALBUM_ART_URI.
                container.setAlbumArtURIs(new URI[] { 
                    URI.create(uriPrefix + container.getId())
                });

                // add album item
                ContentNode albumNode = new ContentNode(
                        container.getId(), container, albumArt);

                // add link of album to artist
                if (artistId != null) {
                    // Rebuilt with the same prefix scanArtists used, so the lookup finds the
                    // artist only when both sides produce identical ids.
                    String id_artist = ContentTree.getContentId(
                            "/external/audio/artists", artistId);
                    ContentNode node = contentTree.getNode(id_artist);

                    // A missing artist row leaves the album reachable only through the albums
                    // root.
                    if (node != null)
                        node.addChild(albumNode);
                }

                // Added under the albums root after the artist link, so one node instance has two
                // parents.
                contentTree.addNode(albumNode.getId(), albumNode, albumsNode);

            } while (cursor.moveToNext());
            
        }
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }
    
    /**
     * Creates a MusicArtist container per artist under the artists root, each with one child
     * TrackContainer whose id uses the "/external/audio/artists/all" prefix; scanAllTracks later
     * fills that child with the artist's tracks.
     */
    private void scanArtists(ContentResolver resolver) 
    {
        String[] columns = new String[] {
            MediaStore.Audio.Artists._ID,
            MediaStore.Audio.Artists.ARTIST
        };

        Cursor cursor = resolver.query(
                MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, 
                columns, null, null, null);
        
        try {
        if (cursor != null && cursor.moveToFirst()) {
            ContentNode artistsNode = 
                    contentTree.getNode("/external/audio/artists");
            
            int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Artists._ID);            
            int nameColumn = cursor
                    .getColumnIndexOrThrow(MediaStore.Audio.Artists.ARTIST);
            
            do {
                int id = cursor.getInt(idColumn);
                String name = cursor.getString(nameColumn);

                LogUtil.v(TAG, "artist: " + id + ", " + name);

                // artist node start
                MusicArtist artist = new MusicArtist();
                // Row id 5 gives getContentId("/external/audio/artists", "5"), which scanAlbums
                // rebuilds from an album's ARTIST_ID.
                artist.setId(ContentTree.getContentId("/external/audio/artists", id +""));
                artist.setTitle(name);
                artist.setCreator(name);
                artist.setRestricted(true);
                artist.setSearchable(true);
                artist.setWriteStatus(WriteStatus.NOT_WRITABLE);
                artist.setChildCount(0);

                ContentNode artistNode = 
                        new ContentNode(artist.getId(), artist);
                contentTree.addNode(artistNode.getId(), artistNode, artistsNode);
                
                // artist -> tracks node (all tracks within the artist) 
                Container container = new TrackContainer();
                // Uses a different prefix from the artist node itself, so the artist and its track
                // list never share an id.
                container.setId(ContentTree.getContentId(
                        "/external/audio/artists/all", id +""));
                // Title comes from an app string resource, so context must stay usable on the
                // scanning thread.
                container.setTitle(context.getResources()
                        .getString(R.string.content_tree_tracks));
                container.setCreator("Lumora MediaServer");
                container.setRestricted(true);
                container.setSearchable(true);
                container.setWriteStatus(WriteStatus.NOT_WRITABLE);
                container.setChildCount(0);
                
                ContentNode node = new ContentNode(container.getId(), container);
                // Added before scanAlbums runs, so this track list is the artist's first child,
                // ahead of the artist's albums.
                contentTree.addNode(node.getId(), node, artistNode);
                
            } while (cursor.moveToNext());
            
        }
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Builds a flat list of MusicGenre containers under the genres root; tracks are attached to
     * them later by scanAllTracks through queryGenres.
     */
    private void scanGenres(ContentResolver resolver) 
    {
        String[] columns = new String[] {
            MediaStore.Audio.Genres._ID,
            MediaStore.Audio.Genres.NAME
        };

        Cursor cursor = resolver.query(
                MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI, 
                columns, null, null, null);
        
        try {
        if (cursor != null && cursor.moveToFirst()) {
            ContentNode genresNode = 
                    contentTree.getNode("/external/audio/genres");
            
            int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Genres._ID);            
            int nameColumn = cursor
                    .getColumnIndexOrThrow(MediaStore.Audio.Genres.NAME);
            
            do {
                int id = cursor.getInt(idColumn);
                String name = cursor.getString(nameColumn);
                
                LogUtil.v(TAG, "genres: " + id + ", " + name);

                MusicGenre container = new MusicGenre();
                container.setId(ContentTree.getContentId("/external/audio/genres", id +""));
                container.setTitle(name);
                container.setCreator(name);
                container.setRestricted(true);
                container.setSearchable(true);
                container.setWriteStatus(WriteStatus.NOT_WRITABLE);
                container.setChildCount(0);
                
                ContentNode node = new ContentNode(container.getId(), container);
                contentTree.addNode(node.getId(), node, genresNode);
                
            } while (cursor.moveToNext());

        }
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Reads only rows with is_music=1 and builds one MusicTrack per row whose single Res points at
     * the HTTP prefix plus the track's content id. Copies with their own ids go under the track's
     * album, its artist's track list, its genre and, optionally, its folder, and the original goes
     * under the tracks root.
     */
    private void scanAllTracks(ContentResolver resolver) {
        String[] columns = new String[] {
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.IS_MUSIC,
            MediaStore.Audio.Media.MIME_TYPE,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.TRACK,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.COMPOSER,
            MediaStore.Audio.Media.ARTIST_ID,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM_ID,            
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.DATA
        };
        
        Cursor cursor = resolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 
                columns, "is_music=1", null, null);
        
        try {
        if (cursor != null && cursor.moveToFirst()) {
            // Hold the most recent matching artist and genre containers; each is assigned and used
            // within the same iteration.
            ContentNode artistsAllTracksNode = null;
            ContentNode genresAllTracksNode = null;

            // Looked up even when the folder view is off; used only when showFolderView is true.
            ContentNode folderNode = contentTree.getNode("/external/audio/folder");

            ContentNode tracksNode = contentTree
                    .getNode("/external/audio/tracks");
            
            int idColumn = cursor
                    .getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
            int titleColumn = cursor
                    .getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE);
            int mimeColumn = cursor
                    .getColumnIndexOrThrow(MediaStore.Audio.Media.MIME_TYPE);
            int durationColumn = cursor
                    .getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION);
            int sizeColumn = cursor
                    .getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE);
            int trackColumn = cursor
                    .getColumnIndexOrThrow(MediaStore.Audio.Media.TRACK);
            int displayNameColumn = cursor
                    .getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME);
            int composerColumn = cursor
                    .getColumnIndexOrThrow(MediaStore.Audio.Media.COMPOSER);
            int artistIdColumn = cursor
                    .getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST_ID);
            int artistColumn = cursor
                    .getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST);
            int albumIdColumn = cursor
                    .getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID);
            int albumColumn = cursor
                    .getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM);
            int dataColumn = cursor
                    .getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
            
            do {
                int id = cursor.getInt(idColumn);
                String title = cursor.getString(titleColumn);
                String mime = cursor.getString(mimeColumn);
                // MediaStore reports milliseconds; the integer division below drops the remainder,
                // e.g. 185400 becomes 185 seconds.
                long duration = cursor.getLong(durationColumn);
                long size = cursor.getLong(sizeColumn);
                int tracknumber = cursor.getInt(trackColumn);
                String displayname = cursor.getString(displayNameColumn);
                String composer = cursor.getString(composerColumn);
                String artistId = cursor.getString(artistIdColumn);
                String artist = cursor.getString(artistColumn);
                String albumId = cursor.getString(albumIdColumn);
                String album = cursor.getString(albumColumn);
                String data = cursor.getString(dataColumn);
                // Runs a separate query per track and keeps only the first genre row's id, or null
                // when there is none.
                String genreId = queryGenres(resolver, id);
                
                LogUtil.v(TAG, "track: " + id + ", " + title + ", " + mime + ", " + duration + ", " + size + ", " + tracknumber + ", \n" 
                        + displayname + ", " + composer + ", " + artistId + ", " + artist + ", " + albumId + ", " + album + ", " + genreId + ", \n" 
                        + data);

                MusicTrack track = new MusicTrack();
                // This id is reused both in the Res URI and as the node id under the tracks root.
                track.setId(ContentTree.getContentId("/external/audio/tracks", id +""));
                track.setTitle(title);
                track.setCreator(artist);
                track.setRestricted(true);
                track.setWriteStatus(WriteStatus.NOT_WRITABLE);
                track.setOriginalTrackNumber(tracknumber);
                
                track.setAlbum(album);
                track.setArtists(new PersonWithRole[] {new PersonWithRole(artist)});

                /*
                 * Create audio resource
                 */
                String durationString = ModelUtil.toTimeString(duration/1000);

                // http://ip:port/<trackid>
                Res res = new Res(
                        mime,
                        Long.valueOf(size),
                        durationString,
                        Long.valueOf(0),
                        URI.create(uriPrefix + track.getId()).toString());
                
                // Added before any copy is made below, so each MusicTrack(track) copy is built
                // from a track that already has this resource and the properties set next.
                track.getResources().add(res);

                // Empty ids and null nodes mean "not linked"; each id is read only when its
                // matching node was found.
                String albumIdContent = "";
                ContentNode albumNode = null;
                String artistIdContent = "";
                ContentNode artistAllTracksNodeTmp = null;
                String genreIdContent = "";
                ContentNode genreAllTracksNodeTmp = null;
                
                if (albumId != null) {
                    albumIdContent = ContentTree.getContentId(
                            "/external/audio/albums", albumId);

                    // album art uri
                    track.addProperty(new DIDLObject.Property.UPNP.ALBUM_ART_URI(
                            URI.create(uriPrefix + albumIdContent)));           
                    
                    albumNode = contentTree.getNode(albumIdContent);
                }
                
                if (artistId != null) {
                    // Uses the "all" prefix so the track lands in the artist's TrackContainer
                    // rather than directly under the artist.
                    artistIdContent = ContentTree.getContentId(
                            "/external/audio/artists/all", artistId);
                    artistAllTracksNodeTmp = contentTree.getNode(artistIdContent);
                }
                
                if (genreId != null) {
                    genreIdContent = ContentTree.getContentId(
                            "/external/audio/genres", genreId);
                    genreAllTracksNodeTmp = contentTree.getNode(genreIdContent);
                    // The genre name is copied from the genre container's title, so a genre id
                    // with no node adds no property.
                    if (genreAllTracksNodeTmp != null)
                        track.addProperty(new DIDLObject.Property.UPNP.GENRE(genreAllTracksNodeTmp.getContainer().getTitle()));
                }

                if (albumNode != null)
                {
                    // add track to album
                    MusicTrack trackCopy = new MusicTrack(track);
                    // Each copy's id is built from its parent's id plus the row id, e.g. track 7
                    // in album 3 gives getContentId(getContentId("/external/audio/albums", "3"),
                    // "7"), so one track has a distinct id in each place.
                    trackCopy.setId(ContentTree.getContentId(albumIdContent, id +""));
                    // The DATA column value travels with every copy as the node's third argument.
                    ContentNode node = new ContentNode(trackCopy.getId(), trackCopy, data);
                    contentTree.addNode(node.getId(), node, albumNode);
                }
                
                if (artistAllTracksNodeTmp != null)
                {
                    artistsAllTracksNode = artistAllTracksNodeTmp;
                    
                    // add to artist
                    MusicTrack trackCopy = new MusicTrack(track);
                    trackCopy.setId(ContentTree.getContentId(artistIdContent, id +""));
                    ContentNode node = new ContentNode(trackCopy.getId(), trackCopy, data);
                    contentTree.addNode(node.getId(), node, artistsAllTracksNode);
                }
                
                if (genreAllTracksNodeTmp != null)
                {
                    genresAllTracksNode = genreAllTracksNodeTmp;
                    
                    // add to genre
                    MusicTrack trackCopy = new MusicTrack(track);
                    trackCopy.setId(ContentTree.getContentId(genreIdContent, id +""));
                    ContentNode node = new ContentNode(trackCopy.getId(), trackCopy, data);
                    contentTree.addNode(node.getId(), node, genresAllTracksNode);
                }
                if (showFolderView)
                {
                    if (folderNode != null) {
                        MusicTrack trackCopy = new MusicTrack(track);
                        // Built from the folder root id and the track's full content id, not from
                        // the raw row id.
                        trackCopy.setId(ContentTree.getContentId(folderNode.getId(), track.getId() +  ""));
                        ContentNode node = new ContentNode(trackCopy.getId(), trackCopy, data);

                        // The node is placed by walking the DATA path, creating folders as needed.
                        addToFolder(folderNode, node, data);
                    }
                }
                
                // add to all tracks
                ContentNode node = new ContentNode(track.getId(), track, data);
                // Added last under the tracks root with the id used in the Res URI.
                contentTree.addNode(node.getId(), node, tracksNode);
                
            } while (cursor.moveToNext());
            
        }
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }
    
    /**
     * Returns the first genre id linked to the audio row as a decimal string, or null when the
     * cursor is null or empty or any exception is raised.
     */
    private String queryGenres(ContentResolver resolver, int audioId) {
        Cursor cursor = null;
        
        try {
	        String[] columns = new String[] {
	            MediaStore.Audio.Genres._ID,
	            MediaStore.Audio.Genres.NAME
	        };
	        
	        // Selects genres on the "external" volume that contain this audio id.
	        Uri uri = MediaStore.Audio.Genres.getContentUriForAudioId("external", audioId);
	        cursor = resolver.query(uri, columns, null, null, null);            
	        if (cursor != null && cursor.moveToFirst()) {
	            int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Genres._ID);            
	            return cursor.getInt(idColumn) + "";
	        }
        }
        catch (Exception ex) {
        	ex.printStackTrace();
        }
        finally {
        	// Closed in finally so an early return or an exception still releases the cursor.
        	if (cursor != null && !cursor.isClosed())
        		cursor.close();
        }
        
        return null;
    }
    
    /**
     * Files item under folder by walking path one segment at a time. One leading slash is
     * stripped; if fewer than two segments remain, the item is added here. Otherwise the first
     * segment becomes a StorageFolder child, reused if present, and the call recurses on the rest.
     * E.g. "/storage/emulated/0/Music/a.mp3" creates storage, emulated, 0 and Music folders, then
     * adds the item under Music.
     */
    private void addToFolder(ContentNode folder, ContentNode item, String path) {
        
        if (path.startsWith("/"))
            path = path.substring(1);
        
        String[] split = path.split("/");
        
        // An empty path splits to one empty element and a trailing slash is dropped by split, so
        // both cases add the item directly to the current folder.
        if (split.length < 2)
        {
            contentTree.addNode(item.getId(), item, folder);
        }
        else
        {
            // substring(pos) keeps the leading slash, which the next call strips.
            int pos = path.indexOf('/');
            // Folder ids nest the parent id, so equal names in different parents get different
            // ids.
            String id = ContentTree.getContentId(folder.getId(), split[0]);  
            path = path.substring(pos);
            
            // Tracks in the same directory reuse the folder node made for the first of them
            // instead of creating a duplicate.
            if (contentTree.hasNode(id))
            {
                ContentNode node = contentTree.getNode(id);
                addToFolder(node, item, path);
                
            }
            else
            {
                StorageFolder sf = new StorageFolder();
                sf.setId(id);
                sf.setTitle(split[0]);
                sf.setCreator("Lumora MediaServer");
                sf.setRestricted(true);
                // Unlike the other containers here, folders are marked not searchable.
                sf.setSearchable(false);
                sf.setWriteStatus(WriteStatus.NOT_WRITABLE);
                sf.setChildCount(0);
                
                ContentNode node = new ContentNode(sf.getId(), sf);
                contentTree.addNode(id, node, folder);
                
                addToFolder(node, item, path);
            }
        }
    }

    private LocalDevice buildLocalDevice()
        throws ValidationException
    {
        final String FRIENDLY_NAME  = "Media Server (" + Build.MODEL + ")";

        //
        // Derive a stable device id from the build properties
        //
        long id = (long)Build.MODEL.hashCode();
        id = (id << 32) | ((long)Build.FINGERPRINT.hashCode() & 0xFFFFFFFFL);

        // The serial hash is sign-extended into the UUID's high half; the same build values give
        // the same UDN on every run.
        final UUID udn = new UUID(Build.SERIAL.hashCode(), id);
        final UDADeviceType type = new UDADeviceType("MediaServer", 1);

        DeviceDetails details = new DeviceDetails(FRIENDLY_NAME,
                new ManufacturerDetails("Lumora"),
                new ModelDetails("Lumora Media Server", "Lumora Media Server", "1.0.0"));
        
        /* Services */
        final LocalService connectionSVC = new AnnotationLocalServiceBinder().read(ConnectionManagerService.class);
        // The annotation binder reads the service's UPnP actions and state variables, and
        // DefaultServiceManager creates and holds the implementation for that class.
        connectionSVC.setManager(new DefaultServiceManager<ConnectionManagerService>(connectionSVC, ConnectionManagerService.class));

        final LocalService contentSVC = new AnnotationLocalServiceBinder().read(ContentDirectoryService.class);
        contentSVC.setManager(new DefaultServiceManager<ContentDirectoryService>(contentSVC, ContentDirectoryService.class));

        LocalService[] services =
            new LocalService[] {
            	connectionSVC,
            	contentSVC
        };  

        // The device ties the fixed UDN, the type version 1 and both services together; the
        // registry gets it only after the scan.
        return new LocalDevice(
              new DeviceIdentity(new UDN(udn)),
              type, details, services
        );
    }

    @Deprecated
    public static void create(Context context, UpnpService upnpService)
            throws ValidationException {

       // Falls back to the fixed default port.
       create(context, upnpService, HTTP_PORT);
    }

    public static void create(Context context, UpnpService upnpService, int httpPort)
            throws ValidationException {

        // Only the first call builds a server; later calls, even with other arguments, are ignored
        // until dispose clears the field.
        if (MediaServer.mediaServer == null) {
            MediaServer.mediaServer = new MediaServer(context, upnpService, httpPort);
        }
    }

    public static void create(Context context, UpnpService upnpService, int httpPort, boolean showFolderView)
            throws ValidationException {

        if (MediaServer.mediaServer == null) {
            MediaServer.mediaServer = new MediaServer(context, upnpService, httpPort, showFolderView);
        }
    }

    public static MediaServer getInstance()
    {
        // Null before create or after dispose, and non-null while the background scan may still be
        // running.
        return mediaServer;
    }

    /**
     * Stops the HTTP server, removes local devices and clears the field so a later create builds a
     * fresh server.
     */
    public static void dispose() {

        if (MediaServer.mediaServer != null) {
            MediaServer.mediaServer.stop();
        }

        MediaServer.mediaServer = null;
    }

    public ContentNode getNode(String id) {
        // Unknown ids yield null without calling getNode.
        if (contentTree.hasNode(id)) {
            return contentTree.getNode(id);
        }

        return null;
    }

    /**
     * create does not start the HTTP server, so callers must call this; an IOException is printed
     * and not rethrown.
     */
    public void start() {
        if (contentServer != null) {
            try {
                contentServer.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void stop() {
        if (contentServer != null) {
            contentServer.stop();
        }

        // Removes every local device in the registry, not only the one this class added.
        upnpService.getRegistry().removeAllLocalDevices();
    }

    @Deprecated
    public InputStream getAlbumArt(String mediaId)
    {
        // Appends mediaId to the album-art content URI and opens it through the ContentResolver.
        Uri             albumArtUri       = Uri.withAppendedPath(Uri.parse("content://media/external/audio/albumart"), mediaId);
        ContentResolver cr                = context.getContentResolver();
        InputStream     inputStream       = null;
        
        // Returns null when the provider reports FileNotFoundException; the caller must close a
        // non-null stream.
        try {
          inputStream = cr.openInputStream(albumArtUri);
        } catch (FileNotFoundException e) {
          
        }
        
        return inputStream;
    }
}
