/*
 * Performs one HTTP call for the api classes and reports the result to a HttpResponseHandler.
 * SsApi.createHttpRequestTask builds the task and calls setParam before it runs. doInBackground
 * then checks connectivity, sends a GET or POST, and hands the body text, or a failure, to the
 * handler on the task's thread.
 */
package kr.co.sysavan.api;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

import kr.co.sysavan.sspatcher.BackgroundTask;
import kr.co.sysavan.sspatcher.Logger;
import kr.co.sysavan.sspatcher.PatchManager;

final class HttpRequestTask extends BackgroundTask {
    private RequestBody requestBody = null;
    private String url = "";
    private HttpResponseHandler responseHandler = null;
    private OkHttpClient httpClient = null;
    private Context context = null;

    public HttpRequestTask(Context contextParam, OkHttpClient httpClientParam) {
         context = contextParam;
         httpClient = httpClientParam;
    }

    private Long executeRequest() {
        Response resp;
        try {
            if (context != null) { //context가 null이 아닐때만 네트워크 연결상태 체크.
                if (!PatchManager.isNetworkAvailable(context)) {
                    // Throwing here routes an offline device into the catch block, so the handler
                    // gets a failure without a request being sent.
                    throw new IllegalStateException("Network is not available");
                }
            }

            Request.Builder request = new Request.Builder().url(url);

            // No body leaves OkHttp's default GET; any body turns the request into a POST.
            if (requestBody != null) {
                request.post(requestBody);
            }

            resp = httpClient.newCall(request.build()).execute();

            if (!resp.isSuccessful()) {
                // The body is closed before throwing so the unread response does not keep holding
                // its connection.
                resp.body().close();
                throw new IOException("Unexpected HTTP response: " + resp.code() + " " + resp.message());
            }

            responseHandler.handleResponse(true, resp.body().string());
        } catch (Exception e) {
            Logger.d("ssapi", String.format("httpRequest exception : %s", e.getMessage()));
            try { // exceptions thrown by the callback are ignored here
                responseHandler.handleResponse(false, null);
            } catch (Exception ignored) {
            }
        }
        // The return value is always null; outcomes go out only through the handler.
        return null;
    }

    @Override
    protected final Object doInBackground() {
        return executeRequest();
    }

    public final void setParam(final String url, final RequestBody rpcBody, final HttpResponseHandler cb) {
        requestBody = rpcBody;
        this.url = url;
        responseHandler = cb;
    }
}
