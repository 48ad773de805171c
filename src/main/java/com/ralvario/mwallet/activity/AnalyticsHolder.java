package com.ralvario.mwallet.activity;

/**
 * Picks the badge colour for a badge text: the same text always gets the same colour.
 */
public enum AnalyticsHolder {
	INSTANCE;

	private static final int[] COLORS = { 0xffe57373, 0xfff06292, 0xffba68c8, 0xff9575cd, 0xff7986cb,
			0xff64b5f6, 0xff4fc3f7, 0xff4dd0e1, 0xff4db6ac, 0xff81c784, 0xffaed581, 0xffff8a65 };

	public int track(String text) {
		return COLORS[Math.abs(text.hashCode() % COLORS.length)];
	}
}
