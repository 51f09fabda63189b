/*
 * Exercises HttpGetRequest against a local HTTPS server that uses a freshly generated self-signed
 * key. It checks query encoding (a null value, an empty map, reserved and non-ASCII characters,
 * appending to an existing query), request headers, decoding the UTF-8 body, and an IOException on
 * an error status. The server handler stores each request's raw query and X-Lang header in seen.
 * It answers 200 only when that header is present, so omitting it triggers the error path.
 */
package http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.junit.Test;

public class HttpGetRequestTest {

    /**
     * volatile because the server's handler thread writes the value and the test thread reads it.
     */
    private volatile String seen;

    @Test
    public void getSendsQueryAndHeader_errorStatusThrows() throws Exception {
        File ks = File.createTempFile("keys", null);
        // keytool must create the keystore itself; an empty file already at that path would not
        // load as a keystore.
        ks.delete();
        ks.deleteOnExit();
        assertEquals(0, new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA", "-dname", "CN=t", "-ext", "san=ip:127.0.0.1", "-keystore", ks.getPath(), "-storepass", "secret").start().waitFor());
        char[] pass = "secret".toCharArray();
        KeyStore store = KeyStore.getInstance(ks, pass);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("PKIX");
        kmf.init(store, pass);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance("PKIX");
        // The same store serves as the trust store, so a client using this context trusts the
        // server's self-signed certificate.
        tmf.init(store);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        // Port 0 lets the system pick a free port, which is read back when the URL is built.
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", ex -> {
            String lang = ex.getRequestHeaders().getFirst("X-Lang");
            seen = ex.getRequestURI().getRawQuery() + " " + lang;
            byte[] body = "دواء".getBytes("UTF-8");
            // A missing X-Lang header gives 400, which is how the last request reaches the error
            // path.
            ex.sendResponseHeaders(lang == null ? 400 : 200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        String url = "https://127.0.0.1:" + server.getAddress().getPort() + "/find";
        SSLSocketFactory saved = HttpsURLConnection.getDefaultSSLSocketFactory();
        // The default factory is global, so it is swapped to make HttpGetRequest's connection
        // trust the test certificate, then restored in finally so other tests are unaffected.
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("q", "aspirin");
        // A null value is still sent, as a key with an empty value: "page=".
        params.put("page", null);
        try {
            HttpResponse response = new HttpGetRequest(url, params).addHeader("X-Lang", "ar").execute();
            assertEquals(200, response.getCode());
            assertEquals("دواء", response.getBody());
            assertEquals("q=aspirin&page= ar", seen);
            new HttpGetRequest(url, new LinkedHashMap()).addHeader("X-Lang", "ar").execute();
            // An empty map adds no query at all, so getRawQuery is null and seen begins with
            // "null".
            assertEquals("null ar", seen);
            new HttpGetRequest(url, Map.of("q", "a b&c=د")).addHeader("X-Lang", "ar").execute();
            // Values are form-encoded: space becomes +, & becomes %26, = becomes %3D, and د
            // becomes its UTF-8 bytes %D8%AF.
            assertEquals("q=a+b%26c%3D%D8%AF ar", seen);
            // Parameters are appended after the URL's own query with &. With no header, the server
            // answers 400 and execute throws, yet seen still records the request.
            assertThrows(IOException.class, () -> new HttpGetRequest(url + "?lang=ar", params).execute());
            assertEquals("lang=ar&q=aspirin&page= null", seen);
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(saved);
            server.stop(0);
        }
    }
}
