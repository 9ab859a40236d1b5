package kr.co.sysavan.enaphotomerge;

final class SnsType
{
	public final static int None = 1;
	public final static int KakaoStory = 2;
	public final static int Facebook = 3;

	private final static int[] allValues = new int[] { None,KakaoStory,  Facebook };

	/**
	 * Get all values for iteration.
	 * @return Enum values.
	 */
	public static int[] values()
	{
		// Returns a copy, so callers cannot alter the shared array.
		return allValues.clone();
	}
}
