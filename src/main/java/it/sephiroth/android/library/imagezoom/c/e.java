package it.sephiroth.android.library.imagezoom.c;

/**
 * For objects whose resources are released by an explicit dispose call.
 */
public interface e
{
    /**
     * Dispose object's instance.
     */
    public void dispose();
}
