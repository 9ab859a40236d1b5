/*
 * Handles the reply to the Facebook registration request that SSApi.playerRegisterToFacebook
 * sends. On a successful reply it parses the JSON body and copies the keys, realm and name into
 * the SSApi fields. It then saves them to preferences together with the Facebook user id and tells
 * the listener success and whether the player is new. A failed request, a null body or unparseable
 * JSON reports (false, false).
 */
package kr.co.sysavan.sspatcher;

import org.json.JSONException;
import org.json.JSONObject;

final class FacebookRegisterHandler implements ResponseHandler {
    final String facebookUserId;
    final SSApi api;
    final PlayerRegisteredListener listener;

    FacebookRegisterHandler(SSApi api, String facebookUserId, PlayerRegisteredListener listener) {
        this.api = api;
        this.facebookUserId = facebookUserId;
        this.listener = listener;
    }

    @Override
    public void handleResponse(boolean success, String responseData) {
        if (!success || responseData == null) {
            // notify failure
            listener.onSSApiPlayerRegistered(false, false);
            return;
        }

        // parse JSON
        JSONObject json = null;
        boolean isNew = false;
        // Only the JSONObject constructor can throw here; the opt getters return defaults for
        // absent fields instead of failing.
        try {
            json = new JSONObject(responseData);
            api.publicKey = json.optString("public_key");
            api.privateKey = json.optString("private_key");
            api.playerName = json.optString("name");
            api.realm = json.optString("realm");
            isNew = json.optBoolean("new");

        } catch (JSONException e) {
            json = null;
            e.printStackTrace();
        }

        // json is non-null only when parsing succeeded, because the catch block resets it.
        if (json != null) {
            // save to preference
            api.setPrefString("SSAPI_PUBLIC_KEY", api.publicKey);
            api.setPrefString("SSAPI_PRIVATE_KEY", api.privateKey);
            api.setPrefString("SSAPI_REALM", api.realm);
            api.setPrefString("SSAPI_PLAYER_INFO_NAME", api.playerName);

            // save facebook user id to be checked next time in playerRegisterToFacebook
            api.setPrefString("SSAPI_FACEBOOK_USERID", facebookUserId);

            // notify success
            listener.onSSApiPlayerRegistered(true, isNew);
            return;
        }

        // notify failure
        listener.onSSApiPlayerRegistered(false, false);
    }
}
