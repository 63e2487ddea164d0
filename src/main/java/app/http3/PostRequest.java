/*
 * POST request that keeps its result in the inherited field, so getResult returns whatever
 * setResult last stored, and null until then.
 */
package app.http3;

import app.body.Body;
import app.network.OperationType;

public class PostRequest extends HttpRequest {
    public static final HttpRequest.HttpMethod METHOD = HttpMethod.POST;

    public PostRequest(String url, final OperationType requestType) {
        super(url, METHOD, requestType);
    }

    @Override
    public Body getResult() {
        return result;
    }

    @Override
    public void setResult(Body result) {
        this.result = result;
    }
}
