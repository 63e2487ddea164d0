/*
 * Base for socket requests that fetch a file URL and report the result only through a UrlCallback.
 * The constructor looks up the brand's connection URL, and subclasses supply the request body and
 * name. Replies parsed as BaseGenerateUrl.Response become a success when they carry a relative
 * path and an error when they do not. A plain StringResponse reply and a closed socket are also
 * turned into callback errors, so every path this handler covers ends at the callback.
 */
package app.messaging3;

import android.text.TextUtils;

import app.logging2.EvdeDexLog;
import messaging.MessagingController;
import messaging2.BaseGenerateUrl;
import messaging2.BaseSocketRequest;
import messaging2.StringResponse;
import app.remoteurl.UrlCallback;
import app.socket.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseGetUrlRequest extends BaseSocketRequest<BaseGenerateUrl.Response, BaseGetUrlRequest> {
    /**
     * This callback receives every outcome below: success with the response body, or an error
     * string for a missing path, a string reply or a closed socket.
     */
    public UrlCallback urlCallback;

    public BaseGetUrlRequest(MessagingController brandContext3, String brandId, UrlCallback urlCallback) {
        // The superclass is given the connection URL looked up for brandId, not the brand id
        // itself as some other requests pass.
        super(brandContext3.accountRegistry.getConnectionUrl(brandId));
        this.urlCallback = urlCallback;
    }

    @Override
    public ResponseHandler<BaseGenerateUrl.Response, BaseGetUrlRequest> createResponseHandler() {
        return new ResponseHandler<BaseGenerateUrl.Response, BaseGetUrlRequest>() {
            @Override public String getExpectedType() {
                return ".ams.ms.BaseGenerateURL$Response";
            }

            @Override public boolean shouldNotify(BaseGenerateUrl.Response response) {
                // Every parsed reply is consumed because the method returns true either way. A
                // null relativePath is turned into an error instead of a success.
                if (response.getBody().relativePath == null) {
                    urlCallback.onError("No relative path returned!!");
                } else {
                    urlCallback.onSuccess(response.getBody());
                }
                return true;
            }

            @Override
            public ResponseHandler getFallbackHandler(String number) {
                // The handler asks findOtherHandler first. When that returns null it keeps itself,
                // so the reply is still routed to this request's callback.
                ResponseHandler otherHandler = findOtherHandler(number);
                if (otherHandler != null) return otherHandler;

                return this; // Not found, just act like the unknown handler.
            }

            @Override public ResponseHandler findOtherHandler(String number) {
                // A type key of StringResponse means the server sent a plain status reply instead
                // of a URL. It is reported as an error that carries both the code and the body.
                if (TextUtils.equals(number, "StringResponse")) {
                    return new ResponseHandler<StringResponse, BaseGetUrlRequest>() {
                        @Override public String getExpectedType() {
                            return "StringResponse";
                        }

                        @Override public boolean shouldNotify(StringResponse response) {
                            EvdeDexLog.instance.debug("BaseGetUrlRequest", "Received String response (" + response.code + ").");
                            urlCallback.onError(("response code: " + response.code + " error: " + response.getBody()));
                            return true;
                        }

                        @Override public StringResponse parse(JSONObject jsonObject)
                            throws JSONException {
                            return new StringResponse(jsonObject);
                        }
                    };
                }
                return super.findOtherHandler(number);


            }

            @Override public void onSocketClosed() {
                super.onSocketClosed();
                // The superclass runs first. The callback then gets an error naming the request
                // id, so a lost request still reaches the caller as a failure.
                String error = BaseGetUrlRequest.this.getRequestId() + ": Request lost (socket closed) for get url.";
                urlCallback.onError(error);
                EvdeDexLog.instance.info("BaseGetUrlRequest", error);
            }

            @Override public BaseGenerateUrl.Response parse(JSONObject jsonObject)
                throws JSONException {
                return new BaseGenerateUrl.Response(jsonObject);
            }
        };
    }
}
