/*
 * Handles the reply to an unregister request: on success it clears the four stored registration
 * values, then reports the outcome.
 */
package kr.co.sysavan.api;

final class UnregisterHandler implements HttpResponseHandler
{
    final PlayerApi player;
    final UnRegisteredListener listener;

    UnregisterHandler(final PlayerApi player, final UnRegisteredListener listener)
    {
        this.player = player;
        this.listener = listener;
    }

    @Override
    public final void handleResponse(boolean success, String rcv)
    {
        // Only the request flag decides the outcome; the body is ignored, and the in-memory keys
        // on player are left as they are.
        if (success)
        {
            player.saveValue("SSAPI_PUBLIC_KEY", null);
            player.saveValue("SSAPI_PRIVATE_KEY", null);
            player.saveValue("SSAPI_REALM", null);
            player.saveValue("SSAPI_PLAYER_INFO_NAME", null);

            listener.onSSSApiPlayerUnRegistered(true);
        } else
        {
            listener.onSSSApiPlayerUnRegistered(false);
        }
    }
}
