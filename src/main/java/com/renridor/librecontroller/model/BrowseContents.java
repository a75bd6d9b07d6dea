/*
 * Builds a browse listing from a JSON object. It reads the browser name, index and item count,
 * then turns each entry of the ItemList array into a BrowseItem.
 */
package com.renridor.librecontroller.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrowseContents {
    public final String browser;
    public final int index;
    public final int itemCount;
    public final List<BrowseItem> itemList;


    public BrowseContents(JSONObject jsonObject)
    throws JSONException {

        browser = jsonObject.getString("Browser");
        index = jsonObject.getInt("Index");
        itemCount = jsonObject.getInt("Item Count");
        itemList = new ArrayList<>();

        // A zero count returns before ItemList is read, so that key may be absent. With any other
        // count, a missing ItemList throws JSONException.
        if(itemCount == 0) {
            return;
        }

        JSONArray itemListArray = jsonObject.getJSONArray("ItemList");

        for(int i=0; i<itemListArray.length(); i++) {
            // An entry that fails to parse is dropped, so itemList can end up shorter than
            // itemCount.
            try {
                BrowseItem item = new BrowseItem(itemListArray.getJSONObject(i));
                itemList.add(item);
            }
            catch(JSONException e) {
                // malformed items are skipped
            }
        }
    }
}
