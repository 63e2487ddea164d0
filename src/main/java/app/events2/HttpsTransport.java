package app.events2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts form-encoded bodies over HttpURLConnection; an answer outside 2xx is an IOException.
 */
public class HttpsTransport extends HttpTransport {

    public static final int TIMEOUT_MS = 30000;

    @Override
    public String post(String url, String body, String userAgent) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        OutputStream output = null;
        InputStream input = null;
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (userAgent != null) {
                connection.setRequestProperty("User-Agent", userAgent);
            }
            output = connection.getOutputStream();
            output.write(body.getBytes(StandardCharsets.UTF_8));
            output.flush();
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " from " + AppHelper.stripQuery(url));
            }
            input = connection.getInputStream();
            return AppHelper.readStream(input);
        } finally {
            AppHelper.closeOutputQuietly(output);
            AppHelper.closeStreamQuietly(input);
            AppHelper.disconnectQuietly(connection);
        }
    }
}
