// Stand-in for the chat SDK's listener of a file upload (the SDK interface is not in the project;
// the SDK is not served by any registry), written from upload.UploadTask's calls: the file's
// message was stored (offline or not), the upload completed, or it failed.
package app.messaging;

import upload.UploadTask;

public interface ImageUploadListener {
    void onFinished(boolean isOffline);

    void onSuccess(UploadTask task);

    void onFailure(UploadTask task, Throwable throwable);
}
