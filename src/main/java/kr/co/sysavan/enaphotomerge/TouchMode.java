/*
 * Int constants for a sticker's touch state. values() returns a copy, so callers cannot alter the
 * shared array.
 */
package kr.co.sysavan.enaphotomerge;

final class TouchMode {
	private TouchMode() {}
	public final static int NONE = 1;	
	public final static int SCALE_AND_ROTATE = 2;
	public final static int MOVE = 3;
	private final static int[] VALUES_ARRAY = new int[] {
			NONE,
			SCALE_AND_ROTATE,
			MOVE
	};

	public static int[] values() {
		return VALUES_ARRAY.clone();
	}
}
