package com.google.ads;

// Stand-in for the old AdMob SDK's ad size: a banner's width and height in dp.
public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);
	final int width, height;

	/**
	 * Package-private in this stub, unlike the SDK, where this constructor is public.
	 */
	AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
