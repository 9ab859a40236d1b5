/*
 * Downloads one URL over HTTP into memory, retries failed attempts, and reports the outcome to a
 * DownloadListener. A caller sets the URL, timeouts and retry limit with setConfig, registers a
 * listener, then runs the task. doInBackground makes the attempts, and onPostExecute passes the
 * response code, the success flag and the retry flag to the listener. Results live in fields that
 * those two steps share. Each attempt overwrites the flags, the code and the timings, so they
 * describe only the last attempt. Afterwards getHttpByte, getHttpText and getTimingInfo read the
 * same fields.
 */
package kr.co.sysavan.sspatcher;

import com.squareup.okhttp.CacheControl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

/**
 *
 * Http를 사용하여 파일을 다운로드 받는다.
 *
 */
public final class HttpDownloader extends BackgroundTask {

    @SuppressWarnings("unused")
    public static final int DefaultRetryCount           = 1;

    @SuppressWarnings("unused")
    public static final int TimeOutConnect              = 10000; //10 sec
    @SuppressWarnings("unused")
    public static final int TimeOutRead                 = 10000; //10 sec
    @SuppressWarnings("unused")
    public static final int TimeOutInfinite             = 0; // 0

    private String url                              = null;
    private int connectTimeout                      = TimeOutConnect;
    private int readTimeout                         = TimeOutRead;

    private DownloadListener listener               = null;

    /**
     * Stays -1 when an attempt ends before any HTTP response arrives, such as on a connect failure
     * or a timeout.
     */
    private int responseCode                        = -1;
    private boolean success                         = false;
    private boolean retryNeeded                     = false;
    /**
     * Set only by a successful attempt; an empty 2xx body gives a zero-length array, not null.
     */
    private byte[] responseBytes                    = null;

    private boolean useGzipRequest                  = false;
    private int maxRetryCount                       = DefaultRetryCount;
    private int retryCount                          = 0;
    /**
     * Both times are in milliseconds. Every attempt that gets a response rewrites responseTime,
     * but only a successful one writes downloadTime.
     */
    private TimingInfo timingInfo                   = new TimingInfo();


    private void notifyComplete(Long result) {
        super.onPostExecute(result);

        if (listener != null)
            listener.onComplete(responseCode, success, retryNeeded);
    }

    /**
     * Copies the stream in 4096-byte chunks until read returns -1, so the whole body is held in
     * memory; the caller closes the stream.
     */
    private static byte[] readFully(InputStream inputStream) throws IOException
    {
        byte[] buffer = new byte[4096];
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        while (true)
        {
            int len = inputStream.read(buffer);
            if (len == -1)
                break;
            baos.write(buffer, 0, len);
        }
        return baos.toByteArray();
    }

    /**
     * Loops until an attempt succeeds or retryCount passes maxRetryCount. With maxRetryCount 1, a
     * first failure makes retryCount 1 and 1 <= 1 loops again; a second failure makes it 2 and
     * stops. Any failure is retried, not only a timeout. Always returns null, and the outcome is
     * left in the fields.
     */
    private Long downloadWithRetry() {
        do {
            int tmpResponseCode = -1;
            InputStream responseStream  = null;
            ResponseBody responseMsg    = null;
            boolean tmpSuccess          = false;
            boolean tmpRetryNeeded      = false;

            try {
                long stime = System.currentTimeMillis();

                Response response;
                // A fresh client for each attempt carries this task's timeouts without changing
                // any shared client.
                OkHttpClient httpClient = new OkHttpClient();
                httpClient.setConnectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
                httpClient.setReadTimeout(readTimeout, TimeUnit.MILLISECONDS);
                Request.Builder requestBuilder = new Request.Builder()
                        .url(url)
                        .cacheControl(CacheControl.FORCE_NETWORK);
                // Because this header is added by hand, OkHttp does not unzip the reply itself,
                // which is why the body is wrapped in GZIPInputStream below.
                if ( useGzipRequest ) {
                	requestBuilder.addHeader("Accept-Encoding", "gzip");
                }
                Request request = requestBuilder.build();
                response = httpClient.newCall(request).execute();
                tmpResponseCode = response.code();

                timingInfo.responseTime = System.currentTimeMillis() - stime;
                // Taken for every reply, so the finally block closes a non-2xx body too.
                responseMsg = response.body();

                if (response.isSuccessful()) {
                    // Restarting the clock here makes downloadTime cover only reading the body,
                    // separate from responseTime.
                    stime = System.currentTimeMillis();

                    responseStream = responseMsg.byteStream();

                    String contentEncoding = response.header("Content-Encoding");

                    // Check gzip content-encoding
                    if (contentEncoding != null && contentEncoding.equalsIgnoreCase("gzip")) {
                        try {
                            // The GZIPInputStream constructor reads the gzip header at once, so a
                            // malformed header fails here and not later while reading.
                            responseStream = new GZIPInputStream(responseStream);
                        } catch (Exception e) {
                            // A bad gzip header fails the attempt instead of storing the raw bytes.
                            Logger.e("sspatcher", "", e);
                            throw e;
                        }
                    }

                    responseBytes = readFully(responseStream);
                    tmpSuccess = true;

                    timingInfo.downloadTime = System.currentTimeMillis() - stime;
                }
            } catch (SocketTimeoutException e) {
                // Only a timeout marks the result as retry-needed for the listener. Other
                // exceptions, including the rethrown gzip error, are logged and leave the flag
                // false.
                tmpRetryNeeded = true;
            } catch (Exception e) {
                Logger.e("sspatcher", "", e);
            } finally {
                // Closing the gzip wrapper also closes the body stream beneath it. Each close is
                // guarded, so an error while closing cannot break out of the retry loop.
                if (null != responseStream) {
                    try {
                        responseStream.close();
                    } catch (Exception e) {
                        Logger.e("sspatcher", "", e);
                    }
                }
                if (null != responseMsg) {
                    try {
                        responseMsg.close();
                    } catch (Exception e) {
                        Logger.e("sspatcher", "", e);
                    }
                }
            }

            // Copying the temporaries after every attempt makes the flags and the code always
            // reflect the most recent attempt.
            retryCount++;

            success = tmpSuccess;
            retryNeeded = tmpRetryNeeded;
            responseCode = tmpResponseCode;

            if (success)
                break;
            else {
                // Logs only when another attempt will follow, since the loop condition applies the
                // same test.
                if (retryCount <= maxRetryCount)
                    Logger.e("sspatcher", String.format(Locale.US, "Retry donwload. (%d/%d) url: %s", retryCount, maxRetryCount, url));
            }
        } while (retryCount <= maxRetryCount);

        return null;
    }

    private static void noOp() {
    }

    @Override
    protected final Object doInBackground() {
        // Runs every attempt inside this call; the outcome is read from the fields, not from the
        // returned value.
        return downloadWithRetry();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Reports the final attempt's outcome; retryNeeded is true only if that last attempt timed
        // out.
        super.onPostExecute(result);

        if (listener != null)
            listener.onComplete(responseCode, success, retryNeeded);
    }

    @Override
    protected final void onCancelled() {
        super.onCancelled();
        throw new IllegalStateException("Don't use cancel! Yet implemented ");
    }

    @Override
    protected final void onPreExecute() {
        // Do Nothing
    }

    @Override
    protected final void onProgressUpdate() {
        // Do Nothing
    }

    /**
     * Retrieve response bytes array when the download success.
     * @return Downloaded file data bytes if the data is exist. Otherwise return null.
     */
    public final byte[] getHttpByte() {
        return responseBytes;
    }

    /**
     * Retrieve response string when the download success.
     * If the http response has binary data, it will not occur crash.
     * But the string data would be useless.
     * @return Downloaded string data if the data is exist. Otherwise it will be 0 byte length string.
     */
    public final String getHttpText() {
        // Decodes with the platform default charset, and gives an empty string when no attempt
        // succeeded.
        return null != responseBytes ? new String(responseBytes) : "";
    }

    public final TimingInfo getTimingInfo() {
        return timingInfo;
    }

    public final void setConfig(String url) {
        setConfig(url, TimeOutConnect, TimeOutRead, DefaultRetryCount);
    }

    public final void setConfig(String url, int connectTimeout, int readTimeout) {
        setConfig(url, connectTimeout, readTimeout, DefaultRetryCount);
    }

    public final void setConfig(String urlData, int connectTimeOut, int readTimeOut, int maxRetryCount) {
        url = urlData;
        connectTimeout = connectTimeOut;
        readTimeout = readTimeOut;
        // Every setConfig overload turns the gzip request on, so useGzipRequest(false) has effect
        // only if called after setConfig.
        useGzipRequest(true);
        this.maxRetryCount = maxRetryCount;
    }

    public final void setOnDownloadCompleteListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Set Http header "Accept-Encoding" to "gzip"
     * @param use Set use gzip
     */
    public final void useGzipRequest(boolean use) {
        useGzipRequest = use;
    }
}
