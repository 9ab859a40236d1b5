/*
 * Callback with no arguments for a first-time notification.
 */
package kr.co.sysavan.sspatcher;

public interface FirstTimeListener {
	public void onFirstTime();
}
