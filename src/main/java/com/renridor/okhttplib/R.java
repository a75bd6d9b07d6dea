package com.renridor.okhttplib;

public final class R {

	private R() {}
}
