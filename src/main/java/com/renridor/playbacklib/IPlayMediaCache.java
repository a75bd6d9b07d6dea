/*
 * Cache mapping each key to a title and content object, plus a separately stored integer position
 * per key.
 */
package com.renridor.playbacklib;

public interface IPlayMediaCache<T> {

	void put(String key, String name, T obj);
	T getContent(String key);
	String getTitle(String key);
	boolean contains(String key);
	void clear();
	void put(String key, int position);
	int getPosition(String key);
}
