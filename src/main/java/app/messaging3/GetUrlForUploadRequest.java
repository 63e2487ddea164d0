/*
 * Requests an upload URL for a file of a given name and size. The body is a GenerateUploadUrl
 * built from fileName and fileSize. BaseGetUrlRequest resolves the connection URL and delivers the
 * resulting path or error to the UrlCallback.
 */
package app.messaging3;

import messaging.MessagingController;
import messaging2.GenerateUploadUrl;
import app.remoteurl.UrlCallback;

public class GetUrlForUploadRequest extends BaseGetUrlRequest {
    public int fileSize;
    public String fileName;

    public GetUrlForUploadRequest(MessagingController brandContext3, String brandId, int fileSize, String fileName,
                                  UrlCallback urlCallback) {
        super(brandContext3, brandId, urlCallback);

        this.fileSize = fileSize;
        this.fileName = fileName;
    }

    @Override public String getRequestBody() {
        return new GenerateUploadUrl(fileName, fileSize).toJson(getRequestId());
    }

    @Override public String getRequestName() {
        return "GetUrlForUploadRequest";
    }
}
