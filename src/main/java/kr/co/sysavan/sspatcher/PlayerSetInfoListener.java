package kr.co.sysavan.sspatcher;

/**
 * Result carries the server reply for the set-info request.
 */
public interface PlayerSetInfoListener {
	/**
	 * 플레이어의 기본 정보를 설정합니다
	 * 
	 * @param result 응답 메세지
	 */
	public void onSSApiPlayerSetInfo(boolean success, String result);
}
