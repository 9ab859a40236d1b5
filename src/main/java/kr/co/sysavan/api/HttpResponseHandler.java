/*
 * HttpRequestTask calls it with true and the body text, or with false and null.
 */
package kr.co.sysavan.api;

public interface HttpResponseHandler {
    void handleResponse(boolean success, String response);
}
