/*
 * Requests a download URL for one file id. The body is a GenerateDownloadUrl for fileId with the
 * request id. BaseGetUrlRequest resolves the connection and reports the path or the error to the
 * UrlCallback.
 */
package app.messaging3;

import messaging.MessagingController;
import messaging2.GenerateDownloadUrl;
import app.remoteurl.UrlCallback;

public class GetUrlForDownloadRequest extends BaseGetUrlRequest {
    public String fileId;

    public GetUrlForDownloadRequest(MessagingController brandContext3, String brandId, String fileId, UrlCallback urlCallback) {
        super(brandContext3, brandId, urlCallback);
        this.fileId = fileId;
    }

    @Override public String getRequestBody() {
        return new GenerateDownloadUrl(fileId).toJson(getRequestId());
    }

    @Override public String getRequestName() {
        return "GetUrlForDownloadRequest";
    }
}
