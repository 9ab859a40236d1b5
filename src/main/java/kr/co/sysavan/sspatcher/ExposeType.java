package kr.co.sysavan.sspatcher;

/**
 * Int constants kept in PatchEvent.exposeType; values() returns a copy of the cache.
 */
final class ExposeType {
	public static final int Times	= 1;	// display begin, datetime/per 1hours
	public static final int Period	= 2;	// display begin, 1-period times
	public static final int UntilOk	= 3;	// display begin, until ok

	private static final int[] valuesCache = { Times, Period, UntilOk };

	private ExposeType(String name, int ordinal) {

	}

	public static int[] values() {
		return valuesCache.clone();
	}
}
