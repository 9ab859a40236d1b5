package kr.co.sysavan.sspatcher;

/**
 * Callback reporting only whether login succeeded, with no further data.
 */
public interface PlayerLoggedinListener {
	/**
	 * @param success true 이면 성공, false 면 실패
	 */
	public void onSSApiPlayerLoggedin(boolean success);
}
