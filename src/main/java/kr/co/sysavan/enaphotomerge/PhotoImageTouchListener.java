/*
 * Callback that receives the action code of a touch on a photo image.
 */
package kr.co.sysavan.enaphotomerge;

public interface PhotoImageTouchListener {
	
	void onPhotoImageTouch(int action);
}
