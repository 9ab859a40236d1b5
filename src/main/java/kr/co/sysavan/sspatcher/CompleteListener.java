/*
 * Callback with no arguments, invoked when something completes.
 */
package kr.co.sysavan.sspatcher;

public interface CompleteListener {
	public void onComplete();
}
