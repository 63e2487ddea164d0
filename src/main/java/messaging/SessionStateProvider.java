/*
 * canHandle tests a type string; createResponse maps a type and body to a SessionState.
 */
package messaging;

import app.response.ResponseContext;

public interface SessionStateProvider {
    SessionState createResponse(final String type, final String body, final ResponseContext responseContext);

    boolean canHandle(final String type);
}
