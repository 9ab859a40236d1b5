package kr.co.sysavan.sspatcher;

/**
 * Callback reporting only whether setting meta succeeded.
 */
public interface PlayerSetMetaListener {
	/**
	 * @param success true 이면 성공, false 면 실패
	 */
	public void onSSApiPlayerSetMeta(boolean success);
}
