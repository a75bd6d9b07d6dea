/*
 * Generic stack of browse levels that can also be cloned and compared with sameAs.
 */
package com.renridor.playbacklib;

public interface IPlayMediaBrowserStack<T> {

	void push(T element);
	T pop();
	T peek();
	boolean isBottom();
	void clear();
	int size();
	IPlayMediaBrowserStack<T> clone();
	boolean sameAs(IPlayMediaBrowserStack<T> pbbs);

}
