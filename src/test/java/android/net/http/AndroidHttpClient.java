package android.net.http;

/**
 * Test-only stand-in. On a device this class lives in the optional org.apache.http.legacy library,
 * which Robolectric's android-all does not contain. Volley.newRequestQueue() names it in a branch for
 * API &lt; 9 that never runs, but the JVM's bytecode verifier (unlike ART's) loads it anyway.
 * The org.apache.http classes themselves come from httpclient (test scope) in pom.xml.
 */
public abstract class AndroidHttpClient implements org.apache.http.client.HttpClient {
    public static AndroidHttpClient newInstance(String userAgent) {
        throw new UnsupportedOperationException("org.apache.http.legacy is not available");
    }
}
