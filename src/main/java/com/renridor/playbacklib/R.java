package com.renridor.playbacklib;

public final class R {

	private R() {}
}
