package kr.co.sysavan.sspatcher;

/**
 * Info is untyped; its concrete type is left to the implementation.
 */
public interface CounterDetailSetListener {
	/**
	 * 상세 정보를 서버에 저장합니다
	 * 
	 * @param info 상세 정보
	 */
	public void onSSApiCounterDetailSet(boolean success, String key, Object info);
}
