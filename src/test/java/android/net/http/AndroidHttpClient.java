package android.net.http;

import org.apache.http.client.HttpClient;

/**
 * The type of the platform's legacy HTTP client, which Volley's request queue names for old
 * platform versions and the JVM must find to load it; the tests never make one.
 */
public abstract class AndroidHttpClient implements HttpClient {

    public static AndroidHttpClient newInstance(String userAgent) {
        throw new UnsupportedOperationException("legacy HTTP client");
    }
}
