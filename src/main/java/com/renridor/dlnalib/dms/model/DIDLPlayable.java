/*
 * Wraps a UPnP MusicTrack as a playable item, copying the values a player needs from the track's
 * first resource when it is constructed. The track constructor normalizes the data once: the
 * resource URI loses its query string, missing numeric values become 0, and the duration string
 * becomes whole seconds plus display text. The no-argument constructor and the setters let
 * MetadataJsonHelper rebuild an instance field by field from JSON instead. Key, sameAs, equals and
 * hashCode all rest on the stripped URI, so items whose URIs differ only in the query count as the
 * same.
 */
package com.renridor.dlnalib.dms.model;

import com.renridor.dlnalib.dms.MediaServerUtil;
import com.renridor.playbacklib.IPlayable;
import com.renridor.playbacklib.IPlayablePrepareListener;

import java.net.URI;

import org.jupnp.model.ModelUtil;
import org.jupnp.support.model.DIDLObject;
import org.jupnp.support.model.item.MusicTrack;

public class DIDLPlayable implements IPlayable {
  /**
   * Title, description, artist and album are read from this track on each call rather than copied,
   * so setMusicTrack changes what they return.
   */
  private MusicTrack musicTrack;
  /**
   * Built by MetadataXmlHelper from the track in the constructor, or from this playable when it is
   * restored from JSON.
   */
  private String metadata;

  public MusicTrack getMusicTrack() {
    return musicTrack;
  }

  private String ownerKey;
  private String uri;
  private String mimeType;
  private long size;
  private int trackNo;
  private String protocolInfo;
  private String albumArtUri;
  private int duration;
  private String durationText;
  private long bitrate;
  private long bitPerSample;
  private long sampleFrequency;
  private long channels;
  private String objectClass;
  private String genre;

  public DIDLPlayable() {
  }

  /**
   * Expects a track with at least one resource, because getFirstResource is dereferenced below
   * without a null check.
   */
  public DIDLPlayable(final String ownerKey, final MusicTrack musicTrack) {
    this.ownerKey = ownerKey;
    this.musicTrack = musicTrack;
    uri = "";
    // Leaves uri as an empty string rather than null when the first resource or its value is
    // absent, so getKey and sameAs still get a string.
    if (musicTrack.getResources() != null && musicTrack.getResources().get(0) != null) {
      String myURI = musicTrack.getResources().get(0).getValue();
      if (myURI != null) {
        final int index = myURI.indexOf("?");
        if (index != -1) {
          myURI = myURI.substring(0, index);
        }
        uri = myURI;
      }
    }

    final URI albumArt = musicTrack.getFirstPropertyValue(DIDLObject.Property.UPNP.ALBUM_ART_URI.class);
    if(albumArt == null) {
      albumArtUri = null;
    } else{
      albumArtUri = albumArt.toString();
    }

    mimeType = musicTrack.getFirstResource().getProtocolInfo().getContentFormat();
    final Long myBitrate = musicTrack.getFirstResource().getBitrate();
    // Resource attributes are optional in DIDL, so each absent one is stored as 0.
    bitrate = myBitrate == null ? 0 : myBitrate;
    final Long myBitPerSample = musicTrack.getFirstResource().getBitsPerSample();
    bitPerSample = myBitPerSample == null ? 0 : myBitPerSample;
    final Long mySampleFrequency = musicTrack.getFirstResource().getSampleFrequency();
    sampleFrequency = mySampleFrequency == null ? 0 : mySampleFrequency;
    final Long myChannels = musicTrack.getFirstResource().getNrAudioChannels();
    channels = myChannels == null ? 0 : myChannels;
    protocolInfo = musicTrack.getFirstResource().getProtocolInfo().toString();
    final Long mySize = musicTrack.getFirstResource().getSize();
    size = mySize == null ? 0 : mySize;

    // getOriginalTrackNumber returns a boxed number; unboxing a missing one throws
    // NullPointerException, which is mapped to track 0.
    try{
      trackNo = musicTrack.getOriginalTrackNumber();
    } catch(NullPointerException e){
      trackNo = 0;
    }

    objectClass = musicTrack.getClazz().getValue();
    genre = musicTrack.getFirstGenre();

    // A missing duration counts as zero. Fractional seconds are cut before parsing, e.g.
    // 0:03:25.500 becomes 0:03:25, which fromTimeString turns into 205 seconds.
    String myDuration = musicTrack.getFirstResource().getDuration();
    if (myDuration == null) {
      myDuration = "00:00:00";
    }
    final int index = myDuration.indexOf(".");
    if (index != -1) {
      myDuration = myDuration.substring(0, index);
    }
    duration = (int)ModelUtil.fromTimeString(myDuration);
    // The display text is derived from the truncated seconds, so it never shows the dropped
    // fraction.
    durationText = MediaServerUtil.toTimeString(duration);

    metadata = MetadataXmlHelper.getMetadata(musicTrack);
  }

  @Override
  public boolean isReady() {
    // Always ready, which is why prepare has nothing to do.
    return true;
  }

  @Override
  public String getKey() {
    // The key is the query-stripped URI, the same value that equals and hashCode use.
    return getURI();
  }

  @Override
  public String getURI() {
    return uri;
  }

  @Override
  public String getMetaData() {
    return metadata;
  }

  @Override
  public void prepare(final IPlayablePrepareListener listener) {
    // Do nothing
  }

  @Override
  public String getMimeType() {
    return mimeType;
  }

  @Override
  public String getTitle() {
    return musicTrack.getTitle();
  }

  @Override
  public String getDescription() {
    return musicTrack.getDescription();
  }

  @Override
  public String getArtist() {
    return musicTrack.getCreator();
  }

  @Override
  public String getAlbum() {
    return musicTrack.getAlbum();
  }

  @Override
  public String getAlbumArt() {
    return albumArtUri;
  }

  @Override
  public int getDuration() {
    return duration;
  }

  @Override
  public String getDurationText() {
    return durationText;
  }

  @Override
  public long getBitrate() {
    return bitrate;
  }

  public long getBitPerSample() {
    return bitPerSample;
  }

  public long getSampleFrequency() {
    return sampleFrequency;
  }

  public long getChannels() {
    return channels;
  }

  public long getSize() {
    return size;
  }

  public int getTrackNo() {
    return trackNo;
  }

  public String getProtocolInfo() {
    return protocolInfo;
  }

  public String getObjectClass() {
    return objectClass;
  }

  public String getGenre() {
    return genre;
  }

  @Override
  public String getOwnerKey() {
    return ownerKey;
  }

  @Override
  public boolean sameAs(final IPlayable playable) {
    // Compares the stripped URIs; playable must be non-null.
    return getURI().equals(playable.getURI());
  }

  public void setMusicTrack(final MusicTrack musicTrack) {
    this.musicTrack = musicTrack;
  }

  public void setUri(final String uri) {
    // Applies the same query stripping as the constructor, so restored and freshly built items
    // compare equal; uri must not be null.
    String myURI = uri;
    final int index = myURI.indexOf("?");
    if (index != -1) {
      myURI = myURI.substring(0, index);
    }
    this.uri = myURI;
  }

  public void setMetadata(final String metadata) {
    this.metadata = metadata;
  }

  public void setAlbumArtUri(final String albumArt) {
    this.albumArtUri = albumArt;
  }

  public void setBitrate(final long bitrate) {
    this.bitrate = bitrate;
  }

  public void setSampleFrequency(final long sampleFrequency) {
    this.sampleFrequency = sampleFrequency;
  }

  public void setChannels(final long channels) {
    this.channels = channels;
  }

  public void setDurationText(final String durationText) {
    this.durationText = durationText;
  }

  public void setDuration(final int dur) {
    this.duration = dur;
  }

  public void setOwnerKey(final String ownerKey) {
    this.ownerKey = ownerKey;
  }

  public void setTrackNo(final int trackNo) {
    this.trackNo = trackNo;
  }

  public void setProtocolInfo(final String protocolInfo) {
    this.protocolInfo = protocolInfo;
  }

  public void setSize(final long size) {
    this.size = size;
  }

  public void setObjectClass(final String objectClass) {
    this.objectClass = objectClass;
  }

  public void setGenre(final String genre) {
    this.genre = genre;
  }

  @Override
  public boolean equals(final Object obj) {
    return sameAs((IPlayable)obj);
  }

  @Override
  public int hashCode() {
    final String myURI = getURI();
    // Hashes the same URI that equals compares, keeping the two consistent. A null URI, possible
    // only after the no-argument constructor without setUri, hashes to 0.
    return myURI == null ? 0 : myURI.hashCode();
  }

  /**
   * Maps known audio MIME types to short labels, and returns any other type unchanged. mimeType is
   * set only by the track constructor.
   */
  public String getFileFormat() {
    String result;
    switch (mimeType) {
      case "audio/mpeg":
        result = "MP3";
        break;
      case "audio/x-flac":
        result = "FLAC";
        break;
      case "audio/ogg":
        result = "OGG";
        break;
      case "audio/mp4":
        result = "MP4";
        break;
      case "audio/x-dsf":
        result = "DSF";
        break;
      case "audio/x-dff":
        result = "DFF";
        break;
      case "audio/x-aiff":
        result = "AIFF";
        break;
      case "audio/x-wav":
        result = "WAV";
        break;
      default:
        result = mimeType;
        break;
    }
    return result;
  }

  public String getFileTypeFromProtocolInfo() {
    // Searches the whole protocol info string for a known MIME type, and the first match in the
    // listed order wins, e.g. http-get:*:audio/x-flac:* gives FLAC. No match gives unknown. This
    // also works on JSON-restored items, which keep protocolInfo.
    String fileFormatString = "unknown";
    if (protocolInfo.contains("audio/mpeg")) fileFormatString = "MP3";
    else if (protocolInfo.contains("audio/x-flac")) fileFormatString = "FLAC";
    else if (protocolInfo.contains("audio/ogg")) fileFormatString = "OGG";
    else if (protocolInfo.contains("audio/mp4")) fileFormatString = "MP4";
    else if (protocolInfo.contains("audio/x-dsf")) fileFormatString = "DSF";
    else if (protocolInfo.contains("audio/x-dff")) fileFormatString = "DFF";
    else if (protocolInfo.contains("audio/x-aiff")) fileFormatString = "AIFF";
    else if (protocolInfo.contains("audio/x-wav")) fileFormatString = "WAV";
    return fileFormatString;
  }
}
