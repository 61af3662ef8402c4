package com.cydalin.recovery;

public final class R {
	private R() {}
}
