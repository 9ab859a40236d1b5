/*
 * Receives the lookup result; country is null when the service found none.
 */
package kr.co.sysavan.api;

public interface VidGeoIpCallback {
    void onSSSApiVidGeoIp(boolean success, final String ip, final String country);
}
