/*
 * Contract for one media item: identity (key, URI, owner key), playback metadata and display
 * fields, with isReady and prepare to finish setup first; MetadataXmlHelper turns these values
 * into DIDL-Lite XML.
 */
package com.renridor.playbacklib;

public interface IPlayable {

    boolean isReady();
    void prepare(IPlayablePrepareListener prepareListener);

    boolean sameAs(IPlayable other);

    // Key
    String getKey();
    String getURI();
    String getOwnerKey();
    // Playback metadata
    String getMetaData();
    String getMimeType();
    long getBitrate();

    // Display metadata
    String getTitle();
    String getArtist();
    String getAlbum();
    String getAlbumArt();
    String getDescription();
    int getDuration();
    String getDurationText();

}
