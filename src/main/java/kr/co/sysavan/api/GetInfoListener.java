/*
 * Receives the outcome of a player info request and its reply as a JsonValue.
 */
package kr.co.sysavan.api;

public interface GetInfoListener
{
    public void onSSSApiPlayerGetInfo(boolean success, JsonValue info);
}
