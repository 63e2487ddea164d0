/*
 * GET request that keeps no result: getResult always returns null and setResult discards its
 * argument, leaving the inherited field untouched.
 */
package app.http3;

import app.body.Body;
import app.network.OperationType;

public class GetRequest extends HttpRequest {
    public static final HttpRequest.HttpMethod METHOD = HttpMethod.GET;

    public GetRequest(String url, final OperationType requestType) {
        super(url, METHOD, requestType);
    }

    @Override
    public Body getResult() {
        return null;
    }

    @Override
    public void setResult(Body result) {
    }
}
