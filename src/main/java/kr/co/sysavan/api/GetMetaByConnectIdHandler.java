/*
 * Turns a get-meta-by-connect-id reply into one listener callback carrying the parsed meta and a
 * connect id.
 */
package kr.co.sysavan.api;

import kr.co.sysavan.sspatcher.Logger;

import org.json.JSONObject;

final class GetMetaByConnectIdHandler implements HttpResponseHandler
{
    final PlayerApi player;
    final GetMetaByConnectIdListener listener;
    final String connectId;

    GetMetaByConnectIdHandler(final PlayerApi player, final GetMetaByConnectIdListener listener, final String connectId)
    {
        this.player = player;
        this.listener = listener;
        this.connectId = connectId;
    }

    @Override
    public final void handleResponse(boolean success, String rcv)
    {
        if (success && (rcv != null))
        {
            try
            {
                // Parsing as a JSONObject first means a body that is not a JSON object, such as an
                // array, lands in the catch and is reported as failure.
                final JSONObject json = new JSONObject(rcv);
                // This local shadows the field: on success the id reported is the reply's _tag
                // value, or an empty string when the reply has none.
                final String connectId = json.optString("_tag", "");

                listener.onSSSApiPlayerGetMetaByConnectId(true, JsonValue.parse(rcv), connectId);
                return;
            } catch (Exception e)
            {
                Logger.e("sssapi_player", "", e);
            }
        }

        listener.onSSSApiPlayerGetMetaByConnectId(false, null, this.connectId);
    }
}
