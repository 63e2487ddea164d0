/*
 * GET request tagged HTTP_REQUEST that hands the callback the raw Response instead of reading its
 * body, so the body is neither read nor closed here; a null response is reported as an error.
 */
package app.http3;

import okhttp3.Response;

import app.network.OperationType;

public class StreamRequest extends GetRequest {

    public StreamRequest(final String url) {
        super(url, OperationType.HTTP_REQUEST);
    }

    @Override
    public void notifySuccess(Response response) {
            if (callback != null) {
                if (response == null) {
                    notifyError(new Exception("No Stream Available!"));
                } else {
                    callback.onSuccess(response);
                }
            }
    }
}
