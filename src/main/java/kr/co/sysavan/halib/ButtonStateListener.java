package kr.co.sysavan.halib;

/**
 * Interface definition for callback to be invoked when the image states are
 * changed.
 */
public interface ButtonStateListener {
	/**
	 * When the state is changed, this method is called.
	 * 
	 * @param view
	 *            The view object which raised the event.
	 * @param stateCode
	 *            The new state code.
	 * @return True if listener consumed the update event.
	 */
	boolean onDrawableStateChanged(SSImageButton2 view, int stateCode);
}
