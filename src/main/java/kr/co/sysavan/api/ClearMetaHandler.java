/*
 * Turns the HTTP reply of a clear-meta request into one ClearMetaListener callback, echoing the
 * caller's tag either way.
 */
package kr.co.sysavan.api;

final class ClearMetaHandler implements HttpResponseHandler
{
    final PlayerApi player;
    final ClearMetaListener listener;
    final String tag;

    ClearMetaHandler(final PlayerApi player, final ClearMetaListener listener, final String tag)
    {
        this.player = player;
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public final void handleResponse(boolean success, String rcv)
    {
        // The body is not inspected, so any non-null body after a successful request counts as
        // cleared.
        if (success && (rcv != null))
        {
            listener.onSSSApiPlayerClearMeta(true, tag);
        } else
        {
            listener.onSSSApiPlayerClearMeta(false, this.tag);
        }
    }
}
