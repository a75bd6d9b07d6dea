/*
 * Converts playables to and from JSON shaped as {"playables":[{"owner":...,"metadata":...}]},
 * where owner is the item's owner key and metadata its XML metadata string.
 */
package com.renridor.dlnalib.dsms.model;

import com.renridor.dlnalib.dms.model.MetadataPlayable;
import com.renridor.dlnalib.dms.model.MetadataXmlHelper;
import com.renridor.playbacklib.IPlayable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class MetadataJsonHelper {

	interface Key {
		static final String PLAYABLES	= "playables";
		static final String OWNER		= "owner";
		static final String METADATA	= "metadata";
	}

	public static String toJsonString(List<IPlayable> playables) throws JSONException {
		// Null or empty input gives null rather than an object with an empty array.
		if ((null == playables) || (0 == playables.size())) return null;

		JSONStringer js = new JSONStringer();
		/* start */
		js.object();

		js.key(Key.PLAYABLES);
		js.array();
		for (IPlayable playable : playables) {
			js.object();
			js.key(Key.OWNER).value(playable.getOwnerKey());
			js.key(Key.METADATA).value(playable.getMetaData());
			js.endObject();
		}
		js.endArray();

		/* end */
		js.endObject();

		return js.toString();
	}

	public static List<IPlayable> toPlaylist(String json) throws JSONException {
		// A null or empty string gives null. A missing playables key or malformed text throws
		// JSONException.
		if ((null == json) || json.isEmpty()) return null;

		List<IPlayable> playlist = new ArrayList<IPlayable>();

		JSONObject jsobj = new JSONObject(json);
		JSONArray jsarr = jsobj.getJSONArray(Key.PLAYABLES);
		for (int i = 0; i < jsarr.length(); ++i) {
			JSONObject js = jsarr.getJSONObject(i);
			playlist.add(toPlayable(js));
		}

		return playlist;
	}

	private static IPlayable toPlayable(JSONObject js) throws JSONException {
		String owner = js.getString(Key.OWNER);
		String metaXml = js.getString(Key.METADATA);
		// When the metadata parser returns null, that null is returned and added to the list as
		// is; the owner key is set only on a non-null result.
		MetadataPlayable playable = MetadataXmlHelper.getPlayableFromMetadata(metaXml);
		if (null != playable) playable.setOwnerKey(owner);
		return playable;
	}

}
