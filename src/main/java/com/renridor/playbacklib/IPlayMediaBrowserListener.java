/*
 * Browser callbacks, generic in result type T: loading, a result or failure per key/id/name
 * request, a further page, and a restored stack level.
 */
package com.renridor.playbacklib;

public interface IPlayMediaBrowserListener<T> {

	void onBrowseStack(String containerTitle, T obj, boolean isBottom, int lastPosition);
	void onBrowseLoading();
	void onBrowseResult(String key, String id, String name, T obj);
	void onBrowseFail(String key, String id, String name, String errorMessage);
	void onNextPageLoad(String key, String id, String name, T obj);
}
