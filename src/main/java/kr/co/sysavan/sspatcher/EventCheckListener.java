package kr.co.sysavan.sspatcher;

/**
 * Callback carrying the total event count together with the success flag.
 */
public interface EventCheckListener {
	/**
	 * @param totalEventCount 이벤트 총 개수
	 */
	public void onSSApiEventCheck(boolean success, int totalEventCount);
}
