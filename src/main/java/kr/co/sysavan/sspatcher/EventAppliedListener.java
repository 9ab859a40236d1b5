package kr.co.sysavan.sspatcher;

/**
 * Given 0 whenever EventAppliedHandler reports failure.
 */
public interface EventAppliedListener {
	/**
	 * @param appliedEventCount 실제 반영된 이벤트 개수
	 */
	public void onSSApiEventApplied(boolean success, int appliedEventCount);
}
