/*
 * Caches browsed DIDL listings and their titles in two maps under one shared key, and keeps a
 * stack of those keys that records the navigation path forward and back. The constructor and
 * clearStack put a sentinel entry at the bottom of the stack, so a history with no visits holds
 * just that marker.
 */
package com.renridor.dlnalib.dms;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import org.jupnp.support.model.DIDLContent;

/**
 * 该类用来缓存Content，加快浏览速度
 * content缓存结构：
 * <p>
 * Map<String,DIDLContent>：以ContentCache.createKey()返回的字符串作为key
 * <p>
 * Stack<String> ：用来存放浏览历史，和用户视角一样前进后退，元素为缓存的key
 */
public class ContentCache {
    /**
     * Joins the two ids in createKey, so createKey("0", "/external/audio/albums") gives
     * "0#/external/audio/albums".
     */
    private static final String KEY_SPLITER = "#";
    /**
     * isStackBottom compares the top of the stack against this value.
     */
    private static final String KEY_BROWSE_STACK_BOTTOM = "MEDIA_SERVER_ROOT";

    private Stack<String> stackBrowse;

    private Map<String, DIDLContent> cacheContent;
    /**
     * Uses the same keys as cacheContent, and putCache writes both maps together so each title
     * stays paired with its content.
     */
    private Map<String, String> cacheTitle;

    public static String createKey(String parent_id, String child_id) {
        return parent_id + KEY_SPLITER + child_id;
    }

    public ContentCache() {
        stackBrowse = new Stack<String>();
        stackBrowse.push(KEY_BROWSE_STACK_BOTTOM);//栈底做个标记
        cacheContent = new HashMap<String, DIDLContent>();
        cacheTitle = new HashMap<String, String>();
    }

    public void putCache(String key, String title, DIDLContent content) {
        cacheTitle.put(key, title);
        cacheContent.put(key, content);
    }

    public DIDLContent getContent(String key) {
        return cacheContent.get(key);
    }

    public String getTitle(String key) {
        return cacheTitle.get(key);
    }

    /**
     * Checks the content map only.
     */
    public boolean contains(String key) {
        return cacheContent.containsKey(key);
    }

    public void pushStack(String key) {
        stackBrowse.push(key);
    }

    public String peekStack() {
        return stackBrowse.peek();
    }

    public String popStack() {
        return stackBrowse.pop();
    }

    /**
     * True when the sentinel is on top, meaning no browsed key sits above it.
     */
    public boolean isStackBottom() {
        return stackBrowse.peek().equals(KEY_BROWSE_STACK_BOTTOM);
    }

    public void clearStack() {
        stackBrowse.clear();
        stackBrowse.push(KEY_BROWSE_STACK_BOTTOM);//栈底做个标记
    }

    /**
     * The sentinel is counted, so a new or just-cleared cache reports 1.
     */
    public int browseLevel() {
        return stackBrowse.size();
    }
}
