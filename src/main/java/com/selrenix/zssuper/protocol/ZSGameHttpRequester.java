/*
 * Opens HttpURLConnection requests for the engine tasks. It encodes the URL, sets timeouts and a
 * form content type, and writes the POST body from the generator's toString. It follows up to five
 * 3xx redirects by reissuing the request to the Location header, and returns the response stream
 * only for status 200. Failures while writing the body are logged, not thrown.
 */
package com.selrenix.zssuper.protocol;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.selrenix.zssuper.protocol.utils.IoUtils;
import com.selrenix.zssuper.protocol.utils.ZSLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

public final class ZSGameHttpRequester {
    private static final String TAG = ZSGameHttpRequester.class.getSimpleName();

    /**
     * Characters Uri.encode leaves as they are, alongside letters and digits, so scheme and query
     * delimiters and existing %-escapes survive, while a space in "a b" becomes "a%20b".
     */
    protected static final String ALLOWED_URI_CHARS = "@#&=*+-_.,:!?()/~'%";

    protected final int connectTimeout;
    protected final int readTimeout;

    /**
     * Both timeouts are in milliseconds: 5 seconds to connect and 20 seconds to read.
     */
    public final static int DEFAULT_HTTP_CONNECT_TIMEOUT = 5 * 1000;
    public final static int DEFAULT_HTTP_READ_TIMEOUT = 20 * 1000; // milliseconds

    private static final int MAX_REDIRECT_COUNT = 5;

    public ZSGameHttpRequester() {
        this(DEFAULT_HTTP_CONNECT_TIMEOUT, DEFAULT_HTTP_READ_TIMEOUT);
    }

    public ZSGameHttpRequester(int connectTimeout, int readTimeout) {
        super();
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    /**
     * Each call opens a fresh connection, and createRequestMethod sends a POST body at once, so
     * every redirect hop sends the body again.
     */
    protected HttpURLConnection createConnection(String url, ZSGameHttpMethod httpMethod,
                                                 ZSGameHttpSignGenerator generator) throws IOException {
        String encodedUrl = Uri.encode(url, ALLOWED_URI_CHARS);
        Log.d(TAG, "Http request url: " + encodedUrl);

        URL requestUrl = new URL(encodedUrl);
        HttpURLConnection connection = (HttpURLConnection) requestUrl.openConnection();
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        connection.setRequestProperty("content-type", "application/x-www-form-urlencoded");
        connection.setUseCaches(false);
        createRequestMethod(connection, httpMethod, generator);
        return connection;
    }

    /**
     * For any other method only a warning is logged, and the connection keeps HttpURLConnection's
     * default of GET.
     */
    protected void createRequestMethod(HttpURLConnection connection, ZSGameHttpMethod httpMethod, ZSGameHttpSignGenerator generator) {
        if (ZSGameHttpMethod.POST == httpMethod)
            post(connection, generator);
        else if (ZSGameHttpMethod.GET == httpMethod)
            get(connection);
        else
            ZSLog.w(TAG, "This HTTP QLGameHttpMethod doesn't support");
    }

    protected void get(HttpURLConnection connection) {
        try {
            connection.setDoInput(true);
            connection.setRequestMethod(ZSGameHttpMethod.GET.name());
        } catch (ProtocolException e) {
            ZSLog.e(TAG, "Invalid HTTP method: " + ZSGameHttpMethod.GET.name());
        }
    }

    public InputStream getInputStream(String url, ZSGameHttpMethod httpMethod, ZSGameHttpSignGenerator generator) throws IOException {
        HttpURLConnection conn = createConnection(url, httpMethod, generator);

        int redirectCount = 0;
        // getResponseCode is what sends the request. For example, a chain of six redirects stops
        // after five hops with a 3xx still current, which shouldBeProcessed then rejects.
        while (conn.getResponseCode() / 100 == 3 && redirectCount < MAX_REDIRECT_COUNT) {
            // The Location value is encoded again and reissued with the same method and generator.
            conn = createConnection(conn.getHeaderField("Location"), httpMethod, generator);
            redirectCount++;
        }

        InputStream responseStream;
        try {
            // HttpURLConnection throws here for status codes of 400 and above.
            responseStream = conn.getInputStream();
        } catch (IOException e) {
            // Drain and close the error stream before rethrowing
            IoUtils.readAndCloseStream(conn.getErrorStream());
            throw e;
        }
        // Any status other than 200 is rejected, including other 2xx codes such as 204 and an
        // unfollowed 3xx.
        if (!shouldBeProcessed(conn)) {
            IoUtils.closeSilently(responseStream);
            throw new IOException("WanSDK request failed with response code " + conn.getResponseCode());
        }
        return responseStream;
    }

    protected void post(HttpURLConnection connection, ZSGameHttpSignGenerator generator) {
        String data;
        OutputStream os = null;
        try {
            // Output must be enabled before getOutputStream is called, and the body is written
            // only when the generator's text is non-empty.
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestMethod(ZSGameHttpMethod.POST.name());
            data = generator.toString();
			ZSLog.i(TAG,"http post data: " + data);
            if (!TextUtils.isEmpty(data)) {
                os = connection.getOutputStream();
                // The body is sent as UTF-8 bytes matching the form content type set in
                // createConnection.
                os.write(data.getBytes("UTF-8"));
                os.flush();
            }
        } catch (ProtocolException e) {
            ZSLog.e(TAG, "Invalid HTTP method: "
                    + ZSGameHttpMethod.POST.name());
        } catch (UnsupportedEncodingException e) {
            ZSLog.e(TAG, "Unsupported Encoding Exception");
        } catch (IOException e) {
            ZSLog.e(TAG, "protocol doesn't support output");
        } finally {
            IoUtils.closeSilently(os);
        }
    }

    protected boolean shouldBeProcessed(HttpURLConnection conn) throws IOException {
        // Only HTTP_OK, which is 200, counts as a usable response.
        return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
    }
}
