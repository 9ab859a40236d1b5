/*
 * Receives the updated extension JSON string and tag, or null on failure.
 */
package kr.co.sysavan.sspatcher;

public interface PlayerSetMetaExtensionListener {
	public void onSSApiPlayerSetMetaExtension(boolean success, Object meta, String tag);
}
