/*
 * Stores browse results by browse key in three maps. Content and title are written together, while
 * position is written separately and can exist for a key with no content. getPosition returns 0
 * for unknown keys.
 */
package com.renridor.dlnalib.dms;

import com.renridor.playbacklib.IPlayMediaCache;

import java.util.HashMap;
import java.util.Map;

import org.jupnp.support.model.DIDLContent;

public class UpnpMediaCache implements IPlayMediaCache<DIDLContent> {
    private Map<String, DIDLContent> contentMap = new HashMap<>();
    private Map<String, String> titleMap = new HashMap<>();
    private Map<String, Integer> positionMap = new HashMap<>();

    @Override
    public void put(String key, String title, DIDLContent content) {
        contentMap.put(key, content);
        titleMap.put(key, title);
    }

    @Override
    public void put(String key, int lastPosition) {
        positionMap.put(key, lastPosition);
    }

    @Override
    public DIDLContent getContent(String key) {
        return contentMap.get(key);
    }

    @Override
    public String getTitle(String key) {
        return titleMap.get(key);
    }

    @Override
    public int getPosition(String key) {
        Integer i = positionMap.get(key);
        if (i != null) {
            return i.intValue();
        }
        return 0;
    }

    @Override
    public boolean contains(String key) {
        // Only content decides presence, so a key with only a saved position counts as absent.
        return contentMap.containsKey(key);
    }

    @Override
    public void clear() {
        contentMap.clear();
        titleMap.clear();
        positionMap.clear();
    }
}
