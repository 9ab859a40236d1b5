package it.sephiroth.android.library.imagezoom.utils;

/**
 * For objects whose resources are released by an explicit dispose call.
 */
public interface IDisposable
{
    /**
     * Dispose object's instance.
     */
    public void dispose();
}
