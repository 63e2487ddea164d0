/*
 * Base holder for the parameters an upload carries: destination, folder, content type and file
 * name. Its setters return this typed as UploadParamsBuilder, and subclasses wrap them in
 * with-methods returning their own type so chains keep the subclass methods. Only file name and
 * content type have getters here.
 */
package upload;

import storage.StorageTarget;

public class UploadParamsBuilder {

    public StorageTarget destination;
    public String folder;
    public String contentType;
    public String fileName;

    public UploadParamsBuilder setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public UploadParamsBuilder setDestination(StorageTarget destination) {
        this.destination = destination;
        return this;
    }

    public UploadParamsBuilder setFolder(String folder) {
        this.folder = folder;
        return this;
    }

    public UploadParamsBuilder setContentType(String contentType) {
        this.contentType = contentType;
        return this;
    }

    public String getFileName() {
        return fileName;
    }

    public String getContentType() {
        return contentType;
    }
}
