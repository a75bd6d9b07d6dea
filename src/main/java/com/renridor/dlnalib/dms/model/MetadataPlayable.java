/*
 * Holds one playable item rebuilt from DIDL-Lite metadata. The metadata string is fixed at
 * construction, while the other fields start as null or zero until their setters are called. The
 * URI also serves as the item's key. The item reports itself ready at once, so prepare never calls
 * its listener and there is nothing to wait for.
 */
package com.renridor.dlnalib.dms.model;

import com.renridor.playbacklib.IPlayable;
import com.renridor.playbacklib.IPlayablePrepareListener;

/**
 * A playable read back from DIDL-Lite metadata: the raw metadata is kept for the renderer, and the
 * fields found in it are set by MetadataXmlHelper.
 */
public class MetadataPlayable implements IPlayable {

    private final String metadata;
    private String uri;
    private String ownerKey;
    private String title;
    private String artist;
    private String album;
    private String albumArt;
    private int duration;
    private String durationText;

    public MetadataPlayable(String metadata) {
        this.metadata = metadata;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void prepare(IPlayablePrepareListener prepareListener) {
        // Nothing to prepare.
    }

    @Override
    public boolean sameAs(IPlayable other) {
        // Two items match only when this one's URI is set and equals the other's key. With a null
        // URI nothing matches, not even this same object.
        return other != null && getKey() != null && getKey().equals(other.getKey());
    }

    @Override
    public String getKey() {
        // Because the key is the URI, calling setUri also changes what sameAs compares.
        return uri;
    }

    @Override
    public String getURI() {
        return uri;
    }

    @Override
    public String getOwnerKey() {
        return ownerKey;
    }

    @Override
    public String getMetaData() {
        return metadata;
    }

    @Override
    public String getMimeType() {
        // No MIME type or bitrate is carried, so callers get null here and zero from getBitrate.
        return null;
    }

    @Override
    public long getBitrate() {
        return 0;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getArtist() {
        return artist;
    }

    @Override
    public String getAlbum() {
        return album;
    }

    @Override
    public String getAlbumArt() {
        return albumArt;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public int getDuration() {
        // Stays 0 until setDuration is called; durationText is set separately and is never derived
        // from this value.
        return duration;
    }

    @Override
    public String getDurationText() {
        return durationText;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setOwnerKey(String ownerKey) {
        this.ownerKey = ownerKey;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setAlbumArt(String albumArt) {
        this.albumArt = albumArt;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setDurationText(String durationText) {
        this.durationText = durationText;
    }
}
