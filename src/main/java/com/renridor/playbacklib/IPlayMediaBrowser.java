/*
 * Contract for navigating nested media containers: browse enters a container by key, id and name,
 * a stack of levels supports going back, and outcomes reach the listener.
 */
package com.renridor.playbacklib;

public interface IPlayMediaBrowser {

	void setListener(IPlayMediaBrowserListener listener);

	String getBrowseKey(String parentKey, String containerId);
	void browse(String key, String id, String name);
	void browse(String key, String id, String name, int pos);
	void browseBack();
	boolean browseBackA();
	void browseLatest();
	void browseCancel();

	void clearBrowserStack();
	IPlayMediaBrowserStack cloneBrowserStack();
	void copyBrowserStack(IPlayMediaBrowserStack src);
	boolean hasMorePages();
	void loadNextPage();

}
