package app.events2;

import java.io.IOException;

/**
 * Sends one request body to the collection server and returns the answer's body.
 */
public abstract class HttpTransport {

    public abstract String post(String url, String body, String userAgent) throws IOException;
}
