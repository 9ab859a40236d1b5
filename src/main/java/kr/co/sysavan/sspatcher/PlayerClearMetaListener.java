package kr.co.sysavan.sspatcher;

/**
 * The tag is always the one given to PlayerClearMetaHandler, on success and on failure.
 */
public interface PlayerClearMetaListener {
	/**
	 * @param success true 이면 성공, false 면 실패
	 */
	public void onSSApiPlayerClearMeta(boolean success, String tag);
}
