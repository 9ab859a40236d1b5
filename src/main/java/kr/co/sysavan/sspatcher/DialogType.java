/*
 * Integer codes for the two dialog kinds; values() returns a copy, so callers cannot change the
 * cache.
 */
package kr.co.sysavan.sspatcher;

public final class DialogType {
	public static final int Alert	= 1;
	public static final int Image	= 2;

	private static final int[] valuesCache = { Alert, Image };

	private DialogType(String name, int ordinal) {

	}

	public static int[] values() {
		return valuesCache.clone();
	}
}
