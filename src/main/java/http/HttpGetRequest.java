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
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

public class HttpGetRequest {

    private final String url;

    private final Map params;

    private final Map headers;

    public HttpGetRequest(String s, Map map) {
        url = s;
        params = map;
        headers = new HashMap();
    }

    // Joins the entries as key=value pairs separated by '&', each value URL-encoded as UTF-8; a
    // null value is written as an empty string, and an empty map gives an empty string.
    private String buildQuery(Map map) throws IOException {
        StringBuilder stringbuilder = new StringBuilder();
        Set set = map.entrySet();
        Iterator<Map.Entry> iterator = set.iterator();
        if (!iterator.hasNext())
            return "";
        // Keys and non-null values must be Strings.
        Map.Entry entry = iterator.next();
        stringbuilder.append((String) entry.getKey());
        stringbuilder.append("=");
        if (entry.getValue() != null)
            stringbuilder.append(URLEncoder.encode((String) entry.getValue(), "UTF-8"));
        else
            stringbuilder.append("");
        while (iterator.hasNext()) {
            entry = iterator.next();
            stringbuilder.append("&");
            stringbuilder.append((String) entry.getKey());
            stringbuilder.append("=");
            if (entry.getValue() != null)
                stringbuilder.append(URLEncoder.encode((String) entry.getValue(), "UTF-8"));
            else
                stringbuilder.append("");
        }

        return stringbuilder.toString();
    }

    private String appendQuery(String s, Map map) throws IOException {
        String s3 = buildQuery(map);
        if (s3.isEmpty())
            return s;
        if (s.contains("?"))
            return s + (!s.endsWith("&") ? "&" + s3 : s3);
        return s + "?" + s3;
    }

    private String readStream(InputStream inputstream) throws IOException {
        // Decodes as UTF-8 whatever the response charset is. The caller closes the stream.
        Reader reader = new BufferedReader(new InputStreamReader(inputstream, "UTF-8"));
        char ac[] = new char[8192];
        StringBuilder stringbuilder = new StringBuilder();
        do {
            int i = reader.read(ac);
            if(i != -1)
                stringbuilder.append(ac, 0, i);
            else
                return stringbuilder.toString();
        } while(true);
    }

    public HttpResponse execute() throws IOException {
        String body = null;
        InputStream inputstream = null;
        HttpsURLConnection httpsurlconnection1 = null;
        int responseCode;
        try {
            String s = appendQuery(url, params);
            LogWriter.getInstance().info("GET Request URL: " + s);
            // Because of the cast, only https URLs work; any other scheme throws
            // ClassCastException.
            httpsurlconnection1 = (HttpsURLConnection) (new URL(s)).openConnection();
            // Both limits are 10 seconds.
            httpsurlconnection1.setReadTimeout(10000);
            httpsurlconnection1.setConnectTimeout(10000);
            httpsurlconnection1.setRequestMethod("GET");
            for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet())
                httpsurlconnection1.addRequestProperty((String) entry.getKey(), (String) entry.getValue());
            httpsurlconnection1.connect();
            responseCode = httpsurlconnection1.getResponseCode();
            // For status 400 and above this throws IOException, so execute throws instead of
            // returning a response.
            inputstream = httpsurlconnection1.getInputStream();
            if (inputstream != null)
                body = readStream(inputstream);
        } catch (Throwable throwable) {
            if (inputstream != null)
                inputstream.close();
            if (httpsurlconnection1 != null)
                httpsurlconnection1.disconnect();
            // Rethrowing Throwable still fits "throws IOException", since only IOException and
            // unchecked types reach here.
            throw throwable;
        }
        if (inputstream != null)
            inputstream.close();
        httpsurlconnection1.disconnect();
        return new HttpResponse(responseCode, body);
    }

    /**
     * A repeated name replaces the earlier value. Headers only affect requests executed
     * afterwards.
     */
    public HttpGetRequest addHeader(String s, String s1) {
        headers.put(s, s1);
        return this;
    }
}
