package kr.co.sysavan.sspatcher;

/**
 * Result is untyped; the implementation decides its concrete type.
 */
public interface EventListListener {
	/**
	 * @param result 받아온 이벤트 리스트
	 */
	public void onSSApiEventList(boolean success, Object result);
}
