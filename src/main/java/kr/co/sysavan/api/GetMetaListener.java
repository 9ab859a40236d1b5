/*
 * Receives a get-meta outcome; GetMetaHandler passes null meta whenever success is false.
 */
package kr.co.sysavan.api;

public interface GetMetaListener
{
    public void onSSSApiPlayerGetMeta(boolean success, JsonValue meta);
}
