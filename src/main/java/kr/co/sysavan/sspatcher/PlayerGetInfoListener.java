package kr.co.sysavan.sspatcher;

/**
 * Result is untyped; the success flag tells whether it holds info.
 */
public interface PlayerGetInfoListener {
	/**
	 * 플레이어의 기본 정보를 받아옵니다
	 * 
	 * @param result 플레이어의 기본 정보
	 */
	public void onSSApiPlayerGetInfo(boolean success, Object result);
}
