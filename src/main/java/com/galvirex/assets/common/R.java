package com.galvirex.assets.common;

public final class R {
	public static final class drawable {
		public static final int splashscreen = 0x7f02008b;
	}
}
