/*
 * Indexes media server nodes by id in a HashMap and builds the fixed top levels of the browse
 * hierarchy. The constructor creates root node "0" first, then adds Albums, Artists and Genres, an
 * optional Folder container when OpenHome support is requested, and All Tracks beneath it. Root's
 * child count therefore ends at 4 or 5. addNode registers a node under a key and, when a parent is
 * given, links it through ContentNode.addChild.
 */
package com.renridor.dlnalib.dms;

import android.content.Context;

import com.renridor.dlnalib.R;
import com.renridor.dlnalib.dms.model.TrackContainer;

import java.util.HashMap;

import org.jupnp.support.model.WriteStatus;
import org.jupnp.support.model.container.Album;
import org.jupnp.support.model.container.Container;
import org.jupnp.support.model.container.GenreContainer;
import org.jupnp.support.model.container.PersonContainer;
import org.jupnp.support.model.container.StorageFolder;

/**
 * 该类是媒体库，一切数据、元素，都在这里索引，主要用来索引、查找资源
 */
public class ContentTree {
    /**
     * "0" is the id UPnP ContentDirectory reserves for the root object.
     */
    public static final String ROOT_ID = "0";

    /**
     * Used by getContentId: getContentId(AUDIO_ALBUMS_ID, "X") gives "/external/audio/albums/X".
     */
    public static final String SEPARATOR = "/";
    public static final String AUDIO_ID = "/external/audio/";

    public static final String AUDIO_TRACKS_ID = "/external/audio/tracks";
    public static final String AUDIO_TRACKS_TITLE = "All Tracks";

    public static final String AUDIO_ALBUMS_ID = "/external/audio/albums";
    public static final String AUDIO_ALBUMS_TITLE = "Albums";

    public static final String AUDIO_FOLDER_ID = "/external/audio/folder";
    public static final String AUDIO_FOLDER_TITLE = "Folder";

    public static final String AUDIO_ARTISTS_ID = "/external/audio/artists";
    public static final String AUDIO_ARTISTS_TITLE = "Artists";
    public static final String AUDIO_ARTISTS_TRACKS_ID = "/external/audio/artists/all";

    public static final String AUDIO_GENRES_TITLE = "Genres";
    public static final String AUDIO_GENRES_ID = "/external/audio/genres";

    public static final String AUDIO_PLAYLIST_TITLE = "Playlists";
    public static final String AUDIO_PLAYLIST_ID = "/external/audio/playlist";

    public static final String AUDIO_ALBUMART_ID = "/external/audio/albumart";

    /**
     * Lookup from id to node; each node built here is stored under its own id.
     */
    private HashMap<String, ContentNode> contentMap;
    private ContentNode rootNode;

    public static String getContentId(String parent_id, String title) {
        return parent_id + SEPARATOR + title;
    }

    public ContentTree(Context context) {
        this(context, false);
    }

    public ContentTree(Context context, boolean withOpenHomeSupport) {
        // The map must exist before createRootNode, which stores the root in it.
        contentMap = new HashMap<String, ContentNode>();

        // create root node
        rootNode = createRootNode();
        // Runs after the root exists, because every category is attached to rootNode.
        buildContentTree(context, withOpenHomeSupport);
    }

    private ContentNode createRootNode() {
        Container rootContainer = new Container();
        rootContainer.setId(ROOT_ID);
        // "-1" marks the root's parent, as UPnP ContentDirectory uses for the top object.
        rootContainer.setParentID("-1");
        rootContainer.setTitle("Media Server root directory");
        rootContainer.setCreator("Platin MediaServer");
        rootContainer.setRestricted(true);
        rootContainer.setSearchable(true);
        rootContainer.setWriteStatus(WriteStatus.NOT_WRITABLE);
        // Starts at 0 and is raised once for each node later added with root as its parent.
        rootContainer.setChildCount(0);

        ContentNode rootNode = new ContentNode(ROOT_ID, rootContainer);
        contentMap.put(ROOT_ID, rootNode);
        return rootNode;
    }

    public ContentNode getRootNode() {
        return rootNode;
    }

    /**
     * Unknown ids give null.
     */
    public ContentNode getNode(String Id) {
        if (contentMap.containsKey(Id))
            return contentMap.get(Id);
        else {
            return null;
        }
    }

    public boolean hasNode(String Id) {
        return contentMap.containsKey(Id);
    }

    /**
     * Reusing a key replaces the map entry but still appends another child to the parent and
     * raises its count.
     */
    public void addNode(String key, ContentNode node, ContentNode parent) {
        contentMap.put(key, node);
        if (parent != null)
            parent.addChild(node);
    }

    /**
     * Builds the tree without the Folder container.
     */
    private void buildContentTree(Context context) {
        buildContentTree(context, false);
    }

    private void buildContentTree(Context context, boolean withOpenHomeSupport) {
        // create "All Albums" node
        Container allAlbumsContainer = new Album();
        allAlbumsContainer.setId(AUDIO_ALBUMS_ID);
        // Titles are set only when a context is given, so a tree built with a null context has
        // untitled categories.
        if(context != null)  allAlbumsContainer.setTitle(context.getResources().getString(R.string.content_tree_albums));
        allAlbumsContainer.setCreator("Platin MediaServer");
        allAlbumsContainer.setRestricted(true);
        allAlbumsContainer.setSearchable(false);
        allAlbumsContainer.setWriteStatus(WriteStatus.NOT_WRITABLE);
        allAlbumsContainer.setChildCount(0);

        ContentNode allAlbumsNode = new ContentNode(allAlbumsContainer.getId(), allAlbumsContainer);
        addNode(allAlbumsNode.getId(), allAlbumsNode, rootNode);

        // create "All Artists" node
        Container allArtistsContainer = new PersonContainer();
        allArtistsContainer.setId(AUDIO_ARTISTS_ID);
        if(context != null)  allArtistsContainer.setTitle(context.getResources().getString(R.string.content_tree_artists));
        allArtistsContainer.setCreator("Platin MediaServer");
        allArtistsContainer.setRestricted(true);
        allArtistsContainer.setSearchable(false);
        allArtistsContainer.setWriteStatus(WriteStatus.NOT_WRITABLE);
        allArtistsContainer.setChildCount(0);

        ContentNode allArtistsNode = new ContentNode(allArtistsContainer.getId(), allArtistsContainer);
        addNode(allArtistsNode.getId(), allArtistsNode, rootNode);

        // create "All Genre" node
        Container allGenreContainer = new GenreContainer();
        allGenreContainer.setId(AUDIO_GENRES_ID);
        if(context != null)  allGenreContainer.setTitle(context.getResources().getString(R.string.content_tree_genres));
        allGenreContainer.setCreator("Platin MediaServer");
        allGenreContainer.setRestricted(true);
        allGenreContainer.setSearchable(false);
        allGenreContainer.setWriteStatus(WriteStatus.NOT_WRITABLE);
        allGenreContainer.setChildCount(0);

        ContentNode allGenreNode = new ContentNode(allGenreContainer.getId(), allGenreContainer);
        addNode(allGenreNode.getId(), allGenreNode, rootNode);

        // With OpenHome support, root ends with 5 children instead of 4.
        if (withOpenHomeSupport) {
            // create "All Folder" node
            Container foldersContainer = new StorageFolder();
            foldersContainer.setId(AUDIO_FOLDER_ID);
            if(context != null)  foldersContainer.setTitle(context.getResources().getString(R.string.content_tree_folder));
            foldersContainer.setCreator("Platin MediaServer");
            foldersContainer.setRestricted(true);
            foldersContainer.setSearchable(false);
            foldersContainer.setWriteStatus(WriteStatus.NOT_WRITABLE);
            foldersContainer.setChildCount(0);

            ContentNode foldersNode = new ContentNode(foldersContainer.getId(), foldersContainer);
            addNode(foldersNode.getId(), foldersNode, rootNode);
        }

        // create "All Item" node
        Container allItemContainer = new TrackContainer();
        // Added last, so it follows the other categories in root's container list.
        allItemContainer.setId(AUDIO_TRACKS_ID);
        if(context != null)  allItemContainer.setTitle(context.getResources().getString(R.string.content_tree_tracks));
        allItemContainer.setCreator("Platin MediaServer");
        allItemContainer.setRestricted(true);
        allItemContainer.setSearchable(false);
        allItemContainer.setWriteStatus(WriteStatus.NOT_WRITABLE);
        allItemContainer.setChildCount(0);

        ContentNode allItemNode = new ContentNode(allItemContainer.getId(), allItemContainer);
        addNode(allItemNode.getId(), allItemNode, rootNode);
    }

}
