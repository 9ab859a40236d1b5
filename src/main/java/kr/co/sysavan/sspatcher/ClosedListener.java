/*
 * Callback told that something closed and whether it succeeded.
 */
package kr.co.sysavan.sspatcher;

public interface ClosedListener {
	public void onClosed(boolean success);
}
