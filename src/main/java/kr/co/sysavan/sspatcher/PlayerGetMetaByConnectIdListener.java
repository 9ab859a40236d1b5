/*
 * Receives the meta JSON string and tag, or null on failure.
 */
package kr.co.sysavan.sspatcher;

public interface PlayerGetMetaByConnectIdListener {
	public void onSSApiPlayerGetMetaByConnectId(boolean success, Object meta, String tag);
}
