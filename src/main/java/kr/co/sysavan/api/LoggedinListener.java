package kr.co.sysavan.api;

/**
 * Callback reporting the outcome of a player login request.
 */
public interface LoggedinListener
{
    /**
     * @param success
     *            true : 성공, false : 실패
     */
    public void onSSSApiPlayerLoggedin(boolean success);
}
