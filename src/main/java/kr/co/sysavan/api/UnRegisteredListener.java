/*
 * Receives the unregister outcome; on success UnregisterHandler has already cleared the stored
 * keys.
 */
package kr.co.sysavan.api;

public interface UnRegisteredListener
{
    public void onSSSApiPlayerUnRegistered(boolean success);
}
