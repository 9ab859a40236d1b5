/*
 * Turns a get-meta reply into one GetMetaListener callback with the body wrapped as a JsonValue,
 * or null meta on failure.
 */
package kr.co.sysavan.api;

import kr.co.sysavan.sspatcher.Logger;

final class GetMetaHandler implements HttpResponseHandler
{
    final PlayerApi player;
    final GetMetaListener listener;

    GetMetaHandler(final PlayerApi player, final GetMetaListener listener)
    {
        this.player = player;
        this.listener = listener;
    }

    @Override
    public final void handleResponse(boolean success, String rcv)
    {
        if (success && (rcv != null))
        {
            try
            {
                // JsonValue.parse logs malformed JSON rather than throwing, so a bad body is still
                // reported as success, with a JsonValue whose value object is null.
                listener.onSSSApiPlayerGetMeta(true, JsonValue.parse(rcv));
                return;
            } catch (Exception e)
            {
                Logger.e("sssapi_player", "", e);
            }
        }

        listener.onSSSApiPlayerGetMeta(false, null);
    }
}
