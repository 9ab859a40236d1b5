package kr.co.sysavan.sspatcher;

/**
 * Receives the raw response text on success and null on failure.
 */
public interface PlayerGetMetaListener {
	/**
	 * @param success 성공 여부
	 * @param result 메타 객체의 JSON 스트링
	 */
	public void onSSApiPlayerGetMeta(boolean success, Object result);
}
