package kr.co.sysavan.api;

final class ClearMetaHandler implements HttpResponseHandler
{
    final PlayerApi player;
    final ClearMetaListener l;
    final String tag;

    ClearMetaHandler(final PlayerApi player, final ClearMetaListener l, final String tag)
    {
        this.player = player;
        this.l = l;
        this.tag = tag;
    }

    @Override
    public final void handleResponse(boolean success, String rcv)
    {
        // A null body counts as failure even if the request succeeded. The tag is passed back in
        // both cases.
        if (success && (rcv != null))
        {
            l.onSSSApiPlayerClearMeta(true, tag);
        } else
        {
            l.onSSSApiPlayerClearMeta(false, this.tag);
        }
    }
}
