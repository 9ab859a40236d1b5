package kr.co.sysavan.sspatcher;

/**
 * On success the handler has already cleared the stored keys.
 */
public interface PlayerUnregisteredListener {
	/**
	 * @param success true 이면 성공, false 면 실패
	 */
	public void onSSApiPlayerUnRegistered(boolean success);
}
