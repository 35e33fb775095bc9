/*
 * Serializable contract for an HTTP-style client. It holds a session, listener, user agent, base
 * URL and cookies, and offers posting, fetching, generic requests, streamed uploads and downloads.
 */
package app.core;

import java.io.InputStream;
import java.io.Serializable;
import java.util.Map;

public interface ApiClient extends Serializable {
    void setSession(Session session);

    Session getSession();

    void setListener(Listener listener);

    String getValue(String path);

    Session post(Map<String, String> keys);

    Session postWithBody(Map<String, String> keys,
            String body);

    /**
     * Only fetch and download declare the checked ApiException. The other request methods return a
     * Session or Response without one.
     */
    String fetch(String connId, Map<String, String> headers)
            throws ApiException;

    Response request(String method, String url,
            Map<String, String> headers,
            Map<String, String> token,
            String body);

    /**
     * Same as request but also streams the given InputStream, taking a lockfile path as well.
     */
    Response upload(String method, String url,
            Map<String, String> headers,
            Map<String, String> token,
            String body, InputStream inputStream,
            String lockfilePath);

    Response download(String url) throws ApiException;

    void setUserAgent(String userAgent);

    void setBaseUrl(String baseUrl);

    void clearCookies();
}
