/*
 * Integer codes for two progress display types. values returns a copy, so callers cannot alter the
 * list.
 */
package kr.co.sysavan.sspatcher;

public final class ProgressStyle {
	public static final int ProgressBarType = 0x1;
	public static final int SpinType = 0x2;
	
	private static final int[] ALL_TYPES = {
		ProgressBarType, SpinType
	};

	public static int[] values() {
		return ALL_TYPES.clone();
	}
}
