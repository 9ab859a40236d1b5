package kr.co.sysavan.enaphotomerge.panel;

/**
 * 아이템 종류.
 * This defines item kinds.
 */
final class ItemType {
	private ItemType() {}
	public static final int NONE = 1;
	/**
	 * 폴더 타입. Type of folder
	 */
	public static final int FOLDER = 2;
	/**
	 * 포토 타입. Type of photo
	 */
	public static final int PHOTO = 3;
	/**
	 * values() hands out a copy, so callers cannot change this shared array.
	 */
	private static final int[] VALUES = {NONE, FOLDER, PHOTO};
	
	public static int[] values()
	{
		return VALUES.clone();
	}
}
