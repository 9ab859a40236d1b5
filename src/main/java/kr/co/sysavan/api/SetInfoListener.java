package kr.co.sysavan.api;

/**
 * Callback for a set-info request. message is null on success, otherwise the server's message
 * or "error".
 */
public interface SetInfoListener
{
    public void onSSSApiPlayerSetInfo(boolean success, String message);
}
