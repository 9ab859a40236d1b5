/*
 * Parses a geo-IP reply into ip and country for the callback. Both fields must be present, or
 * getString throws and the lookup reports failure with nulls. A country of "NOT FOUND", in any
 * letter case, still reports success but with a null country.
 */
package kr.co.sysavan.api;

import org.json.JSONObject;

final class VidGeoIpHandler implements HttpResponseHandler {
    final VidApi outer;
    final VidGeoIpCallback callback;


    VidGeoIpHandler(VidApi outer, final VidGeoIpCallback cb) {
        this.outer = outer;
        this.callback = cb;
    }

    @Override
    public final void handleResponse(boolean success, String response) {
        if (success && (response != null)) {
            try {
                JSONObject jsonobj = new JSONObject(response);
                String countryStr = jsonobj.getString("country");
                String ipStr = jsonobj.getString("ip");

                if (countryStr != null && !countryStr.equalsIgnoreCase("NOT FOUND")) {
                    //보통은 진짜 답이 성공으로 처리.
                    callback.onSSSApiVidGeoIp(true, ipStr, countryStr);
                } else {
                    // "NOT FOUND" still counts as a successful lookup, just without a country.
                    callback.onSSSApiVidGeoIp(true, ipStr, null);
                }

                // Returning keeps the failure call below from running after a result has been
                // reported.
                return;
            } catch (Exception e) {
            }
        }
        callback.onSSSApiVidGeoIp(false, null, null);
    }
}
