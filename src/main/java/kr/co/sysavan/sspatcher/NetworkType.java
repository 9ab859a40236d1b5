/*
 * Integer codes for four network states (None, Airplane, Wifi, ThreeG); values() returns a copy,
 * so callers cannot change the cached array.
 */
package kr.co.sysavan.sspatcher;

public final class NetworkType {
	public static final int None		= 1;
	public static final int Airplane	= 2;
	public static final int Wifi		= 3;
	public static final int ThreeG		= 4;

	private static final int[] valuesCache = { None, Airplane, Wifi, ThreeG };

	private NetworkType(String name, int ordinal) {

	}

	public static int[] values() {
		return valuesCache.clone();
	}
}
