package kr.co.sysavan.api;

import kr.co.sysavan.sspatcher.Logger;

final class GetMetaHandler implements HttpResponseHandler
{
    final PlayerApi player;
    final GetMetaListener l;

    GetMetaHandler(final PlayerApi player, final GetMetaListener l)
    {
        this.player = player;
        this.l = l;
    }

    @Override
    public final void handleResponse(boolean success, String rcv)
    {
        // An exception thrown by the listener itself is also caught here, so the listener then
        // gets a second call with false.
        if (success && (rcv != null))
        {
            try
            {
                l.onSSSApiPlayerGetMeta(true, JsonValue.parse(rcv));
                return;
            } catch (Exception e)
            {
                Logger.e("sssapi_player", "", e);
            }
        }

        l.onSSSApiPlayerGetMeta(false, null);
    }
}
