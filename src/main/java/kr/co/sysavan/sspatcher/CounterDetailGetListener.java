package kr.co.sysavan.sspatcher;

/**
 * Info is untyped; its concrete type is left to the implementation.
 */
public interface CounterDetailGetListener {
	/**
	 * 상세 정보를 받아옵니다
	 *
	 * @param info 상세 정보
	 */
	public void onSSApiCounterDetailGet(boolean success, String key, Object info);
}
