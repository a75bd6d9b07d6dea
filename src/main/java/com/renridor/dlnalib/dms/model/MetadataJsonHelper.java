/*
 * Converts DIDLPlayable objects to and from JSON objects, using the key names in Attribute.
 * getMetadata writes the fields to JSON together with a playlist index given by the caller.
 * getPlayable reads them back through the playable's setters and then regenerates its metadata
 * string. Only the listed fields survive the round trip: mime type, description and bits per
 * sample are not written, so a restored playable reports them as null or 0.
 */
package com.renridor.dlnalib.dms.model;

import android.util.Log;

import org.jupnp.support.model.item.MusicTrack;
import org.json.JSONException;
import org.json.JSONObject;

public class MetadataJsonHelper {
  private static final String TAG = "MetadataJsonHelper";

  /**
   * trackNo is the position in the playlist, stored under playlistIndex and kept separate from the
   * track's own number. Null values, such as a missing album art URI, leave their key out. On a
   * JSONException the error is logged, and the object is returned with whatever keys were set
   * before it.
   */
  public static JSONObject getMetadata(final DIDLPlayable playable, final int trackNo) {
    final JSONObject jObject = new JSONObject();
    try {
      jObject.put(Attribute.DATA_JSON_INDEX, trackNo);
      jObject.put(Attribute.DATA_JSON_TRACK_NUMBER, playable.getTrackNo());
      jObject.put(Attribute.DATA_JSON_PROTOCOL_INFO, playable.getProtocolInfo());
      jObject.put(Attribute.DATA_JSON_SAMPLE_FREQUENCY, playable.getSampleFrequency());
      jObject.put(Attribute.DATA_JSON_RESOURCE_URL, playable.getURI());
      jObject.put(Attribute.DATA_JSON_ITEM_SIZE, playable.getSize());
      jObject.put(Attribute.DATA_JSON_ALBUM_TITLE, playable.getAlbum());
      jObject.put(Attribute.DATA_JSON_DURATION_SECONDS, playable.getDuration());
      jObject.put(Attribute.DATA_JSON_TITLE, playable.getTitle());
      jObject.put(Attribute.DATA_JSON_BITRATE, playable.getBitrate());
      jObject.put(Attribute.DATA_JSON_OBJECT_CLASS, playable.getObjectClass());
      jObject.put(Attribute.DATA_JSON_COVER_ART_URL, playable.getAlbumArt());
      jObject.put(Attribute.DATA_JSON_AUDIO_CHANNELS, playable.getChannels());
      jObject.put(Attribute.DATA_JSON_OWNERKEY, playable.getOwnerKey());
      jObject.put(Attribute.DATA_JSON_DURATION, playable.getDurationText());
      jObject.put(Attribute.DATA_JSON_ARTIST, playable.getArtist());
      jObject.put(Attribute.DATA_JSON_GENRE, playable.getGenre());
    } catch (JSONException e) {
      e.printStackTrace();
      Log.d(TAG, "getMetadata error" + e.toString());
    }
    return jObject;
  }

  /**
   * Only title is required: getString throws when it is missing, and the method then returns null.
   * Every other key is read with an opt method, so an absent one becomes an empty string or 0,
   * e.g. a missing albumArtURLString yields an empty album art URI rather than null.
   */
  public static DIDLPlayable getPlayable(final JSONObject metadata) {
    MusicTrack musicTrack;
    final DIDLPlayable playable = new DIDLPlayable();
    try {
      musicTrack = new MusicTrack();
      musicTrack.setTitle(metadata.getString(Attribute.DATA_JSON_TITLE));
      musicTrack.setAlbum(metadata.optString(Attribute.DATA_JSON_ALBUM_TITLE));
      musicTrack.setCreator(metadata.optString(Attribute.DATA_JSON_ARTIST));
      playable.setMusicTrack(musicTrack);
      playable.setTrackNo(metadata.optInt(Attribute.DATA_JSON_TRACK_NUMBER));
      playable.setProtocolInfo(metadata.optString(Attribute.DATA_JSON_PROTOCOL_INFO));
      playable.setSampleFrequency(metadata.optLong(Attribute.DATA_JSON_SAMPLE_FREQUENCY));
      // setUri strips any query string again, so the restored key matches that of the original.
      playable.setUri(metadata.optString(Attribute.DATA_JSON_RESOURCE_URL));
      playable.setSize(metadata.optLong(Attribute.DATA_JSON_ITEM_SIZE));
      playable.setDuration(metadata.optInt(Attribute.DATA_JSON_DURATION_SECONDS));
      playable.setBitrate(metadata.optLong(Attribute.DATA_JSON_BITRATE));
      playable.setObjectClass(metadata.optString(Attribute.DATA_JSON_OBJECT_CLASS));
      playable.setAlbumArtUri(metadata.optString(Attribute.DATA_JSON_COVER_ART_URL));
      playable.setChannels(metadata.optLong(Attribute.DATA_JSON_AUDIO_CHANNELS));
      playable.setOwnerKey(metadata.optString(Attribute.DATA_JSON_OWNERKEY));
      playable.setDurationText(metadata.optString(Attribute.DATA_JSON_DURATION));
      playable.setGenre(metadata.optString(Attribute.DATA_JSON_GENRE));
      // Runs last, so the metadata is built from the fully populated playable.
      playable.setMetadata(MetadataXmlHelper.getMetadata(playable));
      return playable;
    } catch (JSONException e) {
      e.printStackTrace();
      Log.d(TAG, "getPlayable error" + e.toString());
      return null;
    }
  }

  /**
   * Both directions share these key names. Changing one changes the JSON format, and objects
   * written with the old name then read back as defaults, or as null for a missing title.
   */
  interface Attribute {
    String DATA_JSON_INDEX = "playlistIndex";
    String DATA_JSON_TRACK_NUMBER = "trackNumber";
    String DATA_JSON_PROTOCOL_INFO = "protocolInfo";
    String DATA_JSON_SAMPLE_FREQUENCY = "sampleFrequency";
    String DATA_JSON_RESOURCE_URL = "resourceURLString";
    String DATA_JSON_ITEM_SIZE = "itemSize";
    String DATA_JSON_ALBUM_TITLE = "albumTitle";
    String DATA_JSON_DURATION_SECONDS = "durationSeconds";
    String DATA_JSON_TITLE = "title";
    String DATA_JSON_BITRATE = "bitrate";
    String DATA_JSON_OBJECT_CLASS = "objectClass";
    String DATA_JSON_COVER_ART_URL = "albumArtURLString";
    String DATA_JSON_AUDIO_CHANNELS = "numberOfAudioChannels";
    String DATA_JSON_OWNERKEY = "ownerKey";
    String DATA_JSON_DURATION = "duration";
    String DATA_JSON_ARTIST = "artist";
    String DATA_JSON_GENRE = "genre";
  }
}
