/*
 * Builds and sends one HTTPS GET request. Parameters are encoded into the URL's query string, the
 * stored headers are attached, and the whole response body is read as UTF-8 text. Callers create
 * it with a URL and a parameter map, chain addHeader calls, then call execute, which returns the
 * status code and body in an HttpResponse. The stream and connection are closed on both success
 * and failure.
 */
package http;

import logging.LogWriter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpGetRequest {

    private final String url;

    /**
     * Turned into the query string at execute time; keys are written as given and only values are
     * URL-encoded.
     */
    private final Map<String, String> params;

    /**
     * Filled by addHeader; since this is a map, adding the same name twice keeps only the later
     * value.
     */
    private final Map<String, String> headers;

    public HttpGetRequest(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
        headers = new HashMap<>();
    }

    // Joins the entries as key=value pairs separated by '&', each value URL-encoded as UTF-8; a
    // null value is written as an empty string, and an empty map gives an empty string.
    private String buildQuery(Map<String, String> map) throws IOException {
        StringBuilder builder = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        if (!iterator.hasNext())
            return "";
        Map.Entry<String, String> entry = iterator.next();
        builder.append(entry.getKey());
        builder.append("=");
        if (entry.getValue() != null)
            builder.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        else
            builder.append("");
        while (iterator.hasNext()) {
            entry = iterator.next();
            builder.append("&");
            builder.append(entry.getKey());
            builder.append("=");
            if (entry.getValue() != null)
                builder.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            else
                builder.append("");
        }

        return builder.toString();
    }

    /**
     * With query "c=2": "base" becomes "base?c=2", "base?b=1" becomes "base?b=1&c=2", and
     * "base?b=1&" becomes "base?b=1&c=2" with no doubled separator. An empty query returns the
     * base unchanged.
     */
    private String appendQuery(String baseUrl, Map<String, String> map) throws IOException {
        String query = buildQuery(map);
        if (query.isEmpty())
            return baseUrl;
        if (baseUrl.contains("?"))
            return baseUrl + (!baseUrl.endsWith("&") ? "&" + query : query);
        return baseUrl + "?" + query;
    }

    /**
     * Reads 8192-character chunks until read returns -1 and joins them. The reader is not closed
     * here; execute closes the underlying stream.
     */
    private String readStream(InputStream inputStream) throws IOException {
        Reader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        char[] buffer = new char[8192];
        StringBuilder builder = new StringBuilder();
        do {
            int count = reader.read(buffer);
            if(count != -1)
                builder.append(buffer, 0, count);
            else
                return builder.toString();
        } while(true);
    }

    /**
     * Connect and read timeouts are both ten seconds. For status codes of 400 and above,
     * HttpURLConnection's getInputStream throws, so those responses surface as an IOException
     * rather than an HttpResponse.
     */
    public HttpResponse execute() throws IOException {
        String body = null;
        InputStream inputStream = null;
        HttpsURLConnection connection = null;
        int responseCode;
        try {
            String requestUrl = appendQuery(url, params);
            LogWriter.getInstance().info("GET Request URL: " + requestUrl);
            // Because of the cast, a URL whose connection is not HTTPS throws ClassCastException,
            // which the catch below rethrows after cleanup.
            connection = (HttpsURLConnection) (new URL(requestUrl)).openConnection();
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);
            connection.setRequestMethod("GET");
            for (Map.Entry<String, String> entry : headers.entrySet())
                connection.addRequestProperty(entry.getKey(), entry.getValue());
            connection.connect();
            responseCode = connection.getResponseCode();
            inputStream = connection.getInputStream();
            if (inputStream != null)
                body = readStream(inputStream);
        } catch (Throwable throwable) {
            if (inputStream != null)
                inputStream.close();
            if (connection != null)
                connection.disconnect();
            throw throwable;
        }
        if (inputStream != null)
            inputStream.close();
        // connection is non-null here, because reaching this line means openConnection succeeded.
        connection.disconnect();
        return new HttpResponse(responseCode, body);
    }

    /**
     * Returns this so calls can be chained; headers must be added before execute to be sent.
     */
    public HttpGetRequest addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }
}
