/*
 * newPlayer is the reply's new flag, and it is false on any failure.
 */
package kr.co.sysavan.api;

public interface RegisteredListener
{
    public void onSSSApiPlayerRegistered(boolean success, boolean newPlayer);
}
