package kr.co.sysavan.api;

/**
 * Callback for a set-info request, reporting the outcome for key.
 */
public interface SetInfoListener
{
    public void onSSSApiPlayerSetInfo(boolean success, String key);
}
