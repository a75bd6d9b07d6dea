/*
 * Holds one browse entry read from JSON: a numeric id, a type string matching the Type constants,
 * and a name. albumArt is always null.
 */
package com.renridor.librecontroller.model;

import org.json.JSONException;
import org.json.JSONObject;

public class BrowseItem {
    public final int id;
    public final String type;
    public final String name;
    public final String albumArt;

    /**
     * A missing or mistyped key throws JSONException, which BrowseContents catches per item.
     */
    public BrowseItem(JSONObject jsonObject)
            throws JSONException {
        id = jsonObject.getInt("Item ID");
        type = jsonObject.getString("ItemType");
        name = jsonObject.getString("Name");
        albumArt = null;
    }

    public interface Type {
        String FOLDER =  "Folder";
        String FILE = "File";
    }
}
