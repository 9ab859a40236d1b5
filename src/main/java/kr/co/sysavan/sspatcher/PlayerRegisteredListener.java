package kr.co.sysavan.sspatcher;

/**
 * newPlayer is always false when success is false.
 */
public interface PlayerRegisteredListener {
	/**
	 * @param success true 이면 성공, false 는 예외 상황
	 * @param newPlayer 저장된 값이 없는 신규 플레이어이면 true
	 */
	public void onSSApiPlayerRegistered(boolean success, boolean newPlayer);
}
