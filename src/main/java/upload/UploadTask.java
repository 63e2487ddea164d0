/*
 * Drives one file upload through a status sequence held in status and mirrored to the cache.
 * onConnectionAvailable moves NOT_STARTED to PROCESSING and starts the SendFileCommand; when the
 * command reports onFinished, requestUrl fetches a temporary URL, whose relative path becomes
 * objectName, and uploadToSwift sends the bytes, ending in COMPLETED or, through onUploadFailed,
 * FAILED. Callbacks check isStatusFailed first, so a recorded failure stops later steps.
 * Subclasses supply request parameters, content, MIME type and block size, and
 * bindUploaderCallbacks needs uploader to be set first.
 */
package upload;

import app.command.SendFileCommand;

import app.messaging.ImageUploadListener;

import tables.BlobTable;

import messaging.MessagingFacade;

import app.database.DataBaseExecutor;

import app.logging2.EvdeDexLog;

import app.messaging3.GetUrlForUploadRequest;

import app.remoteurl.TemporaryUrl;

import app.remoteurl.UrlCallback;

import app.core.Callback2;

import storage.SwiftUploadTask;

import app.upload.UploadBody;

import app.socket.RequestDispatcher;

public abstract class UploadTask {

    /**
     * -1 marks an id not yet reported by onFileMessageAdded; setStatus uses fileRowId == -1 to
     * skip the cache update.
     */
    public long remoteId = -1;
    public BlobTable.PreviewResult status = BlobTable.PreviewResult.NOT_STARTED;
    public SendFileCommand uploader;
    public long fileRowId = -1;
    public String objectName;
    public ImageUploadListener listener;

    public byte[] content = null;
    /**
     * Passed to SwiftUploadTask as its timeout; a null constructor argument keeps this default of
     * 30000.
     */
    public int timeoutMs = 30000;

    public UploadTask(Integer timeoutMs) {
        if (timeoutMs != null)
            this.timeoutMs = timeoutMs;
    }

    /**
     * Dereferences uploader, so it must run after uploader is assigned. onFinished starts the URL
     * request, and onFileMessageAdded records the ids that setStatus and persistRecord later use.
     */
    public void bindUploaderCallbacks() {
        uploader.setListener(new SendFileCommand.Listener() {

            @Override
            public void onFinished() {
                requestUrl();
            }

            @Override
            public void onFileMessageAdded(long remoteId, long fileRowId, boolean isMultiPart) {
                UploadTask.this.fileRowId = fileRowId;
                UploadTask.this.remoteId = remoteId;

                if (listener != null) {
                    listener.onFinished(isMultiPart);
                }
            }
        });
    }

    public void setStatus(BlobTable.PreviewResult status) {
        this.status = status;
        EvdeDexLog.instance.debug("BaseUploadTask" + Thread.currentThread(), "set file status: " + status + " mFileRowId = " + fileRowId);
        // Without a row id the status stays in memory and the file message is persisted at once;
        // otherwise the cache is updated first and persistRecord runs from onStatusSaved after the
        // save.
        if (fileRowId == -1) {
            persistRecord();
        } else {
            MessagingFacade.getInstance().getManager().cacheManager.updateStatus(fileRowId, status, values -> onStatusSaved(values));
        }
    }

    public final void onStatusSaved(Void[] objects) {
        persistRecord();
    }

    /**
     * finishUpload runs through DataBaseExecutor rather than on the calling thread; without an
     * uploader nothing happens.
     */
    public void finishInBackground() {
        if (uploader != null) {
            DataBaseExecutor.executeCommand(this::finishUpload);
        }
    }

    public final void finishUpload() {
        uploader.addFileMessageToDb();
    }

    public final void persistRecord() {
        MessagingFacade.getInstance().getManager().formsController.updateFileMessage(remoteId, fileRowId).execute();
    }

    public final void uploadToSwift(UploadBody uploadBody) {
        EvdeDexLog.instance.debug("BaseUploadTask" + Thread.currentThread(), "uploading to swift..");
        // Status becomes UPLOADING before the transfer starts, so a failure recorded later is
        // visible to the callbacks below.
        setStatus(BlobTable.PreviewResult.UPLOADING);


        new SwiftUploadTask(getRequest().getFolder(), objectName, uploadBody, getRequest().getDestination().token, new Callback2<Object, Throwable>() {

            @Override
            public void onError(Throwable throwable) {
                // If a failure was already recorded, for example by a lost connection, this late
                // result is ignored so the listener is not notified twice.
                if (isStatusFailed()) {
                    return;
                }
                onUploadFailed(new Exception("failed to upload to swift " + throwable.getMessage()));
            }

            @Override
            public void onSuccess(Object result) {
                if (isStatusFailed()) {
                    return;
                }
                EvdeDexLog.instance.debug("BaseUploadTask" + Thread.currentThread(), "uploading to swift succeeded!");
                setStatus(BlobTable.PreviewResult.COMPLETED);
                if (listener != null) {
                    listener.onSuccess(UploadTask.this);
                }
            }
        }, getContent(), timeoutMs).execute();

    }

    public final void requestUrl() {
        if (isStatusFailed()) {
            return;
        }
        setStatus(BlobTable.PreviewResult.REQUESTING_URL);
        EvdeDexLog.instance.debug("BaseUploadTask" + Thread.currentThread(), "generateUrlRunnable");
        // The request carries the file name and extension from getRequest() and the byte count of
        // getContent(), which is called again when uploading.
        RequestDispatcher.getInstance().send(new GetUrlForUploadRequest(MessagingFacade.getInstance().getManager(), getRequest().getFileName(), getContent().length, getRequest().getExtension(), new UrlCallback() {

                    @Override
                    public void onError(String s) {
                        if (isStatusFailed()) {
                            return;
                        }
                        onUploadFailed(new Exception("failed to generate url." + s));
                    }

                    @Override
                    public void onSuccess(TemporaryUrl temporaryUrl) {
                        EvdeDexLog.instance.debug("BaseUploadTask" + Thread.currentThread(), "URL ready!!" + temporaryUrl.relativePath);
                        // The path is stored and written to the cache before the failure check, so
                        // it is recorded even for a task that has failed meanwhile.
                        UploadTask.this.objectName = temporaryUrl.relativePath;
                        MessagingFacade.getInstance().getManager().cacheManager.updateRelativePath(fileRowId, UploadTask.this.objectName);

                        if (isStatusFailed()) {
                            return;
                        }

                        uploadToSwift(temporaryUrl.queryParams);
                    }
                })
        );
    }

    public String getRemoteUrl() {
        if (uploader != null) {
            return uploader.getUrl();
        }
        return null;
    }

    public long getRemoteId() {
        return remoteId;
    }

    public boolean isCompleted() {
        return status == BlobTable.PreviewResult.COMPLETED;
    }

    public final boolean isStatusFailed() {
        return status == BlobTable.PreviewResult.FAILED;
    }

    public void onConnectionAvailable() {
        EvdeDexLog.instance.debug("BaseUploadTask" + Thread.currentThread(), "onConnectionAvailable");

        // Only a NOT_STARTED task starts; later calls after processing began, or after failure, do
        // nothing, so a reconnect does not restart work.
        if (status == BlobTable.PreviewResult.NOT_STARTED) {
            setStatus(BlobTable.PreviewResult.PROCESSING);
            uploader.startProcessing();
        }

    }

    /**
     * Fails the task whatever its current status, since onUploadFailed sets FAILED
     * unconditionally.
     */
    public void onConnectionUnavailable() {
        onUploadFailed(new Exception("Failed to upload. connection unavailable"));
    }

    /**
     * Order: the uploader marks its message failed, then FAILED is set so pending callbacks stop,
     * and only then is the listener told.
     */
    public void onUploadFailed(Throwable throwable) {
        EvdeDexLog.instance.error("BaseUploadTask", "onUploadFailed. ", throwable);
        if (uploader != null) {
            uploader.failMessage();
        }
        setStatus(BlobTable.PreviewResult.FAILED);
        if (listener != null) {
            listener.onFailure(this, throwable);
        }
    }

    /**
     * Uses objectName, which requestUrl sets only after the URL request succeeds; file info and
     * encryption are set on the uploader before execute.
     */
    public void publishImage(boolean isSecured) {
        EvdeDexLog.instance.debug("BaseUploadTask" + Thread.currentThread(), "sending PublishImage request..");
        uploader.setFileInfo(objectName, getRequest().getExtension(), getMimeType());
        uploader.setEncryption(isSecured, getRequest().getDestination());
        uploader.execute();
    }

    public abstract UriUploadBuilder getRequest();

    public abstract byte[] getContent();

    public abstract String getMimeType();

    public abstract int getBlockSize();

    public void setListener(ImageUploadListener listener) {
        this.listener = listener;
    }

}
