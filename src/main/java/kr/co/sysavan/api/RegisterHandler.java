/*
 * Handles the reply to a player registration. It reads the key pair, name and realm from the JSON
 * body into the PlayerApi fields, saves them through saveValue, and then makes one
 * RegisteredListener callback. A failure leaves the player fields unchanged, because nothing is
 * assigned until the public_key check passes.
 */
package kr.co.sysavan.api;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

final class RegisterHandler implements HttpResponseHandler
{
    final PlayerApi player;
    final RegisteredListener listener;

    RegisterHandler(final PlayerApi player, final RegisteredListener listener)
    {
        this.player = player;
        this.listener = listener;
    }

    @Override
    public final void handleResponse(final boolean success, final String rcv)
    {
        boolean newPlayer = false;

        JSONObject json = null;
        if (success && (rcv != null))
        {
            try
            {
                json = new JSONObject(rcv);
                // An answer without a public_key (an error object) fails like an unparsable body.
                if (!json.has("public_key"))
                {
                    throw new JSONException("no public_key");
                }
                player.publicKey = json.optString("public_key");
                player.privateKey = json.optString("private_key");
                player.playerName = json.optString("name");
                // The reply's realm is only compared and logged; the player's own realm is the one
                // that gets saved.
                final String realm = json.optString("realm");

                if (!player.realm.equals(realm))
                {
                    Log.e("sssapi_player", "Realm is different [" + player.realm + "] != [" + realm + "]");
                }

                // optBoolean gives false when the new flag is missing, so an existing player is
                // assumed by default.
                newPlayer = json.optBoolean("new");
            } catch (JSONException e)
            {
                e.printStackTrace();
                json = null;
            }
        }

        // Reached only when the request succeeded and the body parsed; newPlayer stays false
        // otherwise.
        if (json != null)
        {
            player.saveValue("SSAPI_PUBLIC_KEY", player.publicKey);
            player.saveValue("SSAPI_PRIVATE_KEY", player.privateKey);
            player.saveValue("SSAPI_REALM", player.realm);
            player.saveValue("SSAPI_PLAYER_INFO_NAME", player.playerName);

            // success is always true here; the values are saved before the callback, so the
            // listener sees them already stored.
            listener.onSSSApiPlayerRegistered(success, newPlayer);
        } else
        {
            listener.onSSSApiPlayerRegistered(false, newPlayer);
        }
    }
}
