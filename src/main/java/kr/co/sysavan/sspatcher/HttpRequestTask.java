/*
 * Background task that performs one HTTP call set up by setParam and hands the body or a failure
 * to a ResponseHandler. setParam has to be called before doInBackground runs, because
 * executeRequest reads url, params and callback from the fields. With null params the request is a
 * GET; otherwise it is a form-encoded POST. The callback is called at most once per run: with the
 * body on a 2xx reply, or with (false, null) on any exception raised before delivery.
 */
package kr.co.sysavan.sspatcher;

import com.squareup.okhttp.ConnectionPool;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

final class HttpRequestTask extends BackgroundTask {
	final SSApi player;
	
	HttpRequestTask(SSApi player) {
		super();
		this.player = player;
	}
	
	private List<FormParam> params = null;
	private String url = "";
	private ResponseHandler callback = null;
	OkHttpClient client = new OkHttpClient();
	
	private Long executeRequest() {
		boolean delivered = false;
		try {
			client.setConnectionPool(ConnectionPool.getDefault());
			client.setConnectTimeout(10L, TimeUnit.SECONDS); // 10 secs.
			Request.Builder builder = new Request.Builder().url(url);
			if (params != null) {
				FormEncodingBuilder formBuilder = new FormEncodingBuilder();
				for (FormParam param : params) {
					formBuilder.add(param.getName(), param.getValue());
				}
				builder.post(formBuilder.build());
			}
			Request request = builder.build();
			Response response = client.newCall(request).execute();
			// On a non-2xx status the body is closed to release the connection, and the thrown
			// IOException then takes the failure path below.
			if (!response.isSuccessful()) {
				response.body().close();
				throw new IOException("Unexpected HTTP response: "
									+ response.code() + " " + response.message());
			}
			String body = response.body().string();
			delivered = true;
			callback.handleResponse(true, body);
        } catch(Exception e) {
			Logger.d("ssapi", String.format("httpRequest exception : %s", e.getMessage()));
			// An exception thrown by the callback on the success path is only logged; the callback
			// is not called a second time with failure.
			if (!delivered) {
				try {
					callback.handleResponse(false, null);
				} catch (Exception ex) {
				}
			}
        }
		// The result is always null; outcomes travel only through the callback.
		return null;
	}
	
	@Override
	protected final Object doInBackground() {
		return executeRequest();
	}
	
	public final void setParam(String url, List<FormParam> params, ResponseHandler callback) {
		this.params = params;
		this.url = url;
		this.callback = callback;
	}
}
