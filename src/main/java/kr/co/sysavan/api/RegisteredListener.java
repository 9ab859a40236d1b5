package kr.co.sysavan.api;

/**
 * _new is always false when success is false.
 */
public interface RegisteredListener
{
    public void onSSSApiPlayerRegistered(boolean success, boolean _new);
}
