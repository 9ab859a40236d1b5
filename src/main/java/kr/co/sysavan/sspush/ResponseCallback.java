/*
 * Receives a request's outcome; response is null after an exception.
 */
package kr.co.sysavan.sspush;

import com.squareup.okhttp.Response;

public interface ResponseCallback {
    void handleResponse(boolean success, Response response);
}
