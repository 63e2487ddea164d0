/*
 * Upload parameters for content addressed by an Android Uri, adding its path, extension, MIME
 * type, a source message and an int kind to the base destination, folder, content type and file
 * name. initFromUri derives the path, extension and MIME type from uri, so withUri must come
 * first. The with-methods return this type so chains keep the subclass methods.
 */
package upload;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import storage.StorageTarget;

import app.concurrency.MaskedMessage;

public class UriUploadBuilder extends UploadParamsBuilder {

    public Uri uri;
    public String path;
    public String extension;
    public String mimeType;
    public MaskedMessage source;
    public int kind;

    public String getMimeType() {
        return mimeType;
    }

    public UriUploadBuilder withFileName(String fileName) {
        super.setFileName(fileName);
        return this;
    }

    public UriUploadBuilder withUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    public UriUploadBuilder withSource(MaskedMessage source) {
        this.source = source;
        return this;
    }

    public UriUploadBuilder withDestination(StorageTarget destination) {
        super.setDestination(destination);
        return this;
    }

    public UriUploadBuilder withFolder(String folder) {
        super.setFolder(folder);
        return this;
    }

    public UriUploadBuilder withContentType(String contentType) {
        super.setContentType(contentType);
        return this;
    }

    /**
     * Derives fields from uri. For a URI ending in photo.JPG the extension is stored as "JPG" and
     * the MIME type is looked up as "jpg", giving image/jpeg, because MimeTypeMap keys are
     * lowercase. A null extension leaves both extension and mimeType as they were.
     */
    public UriUploadBuilder initFromUri(int kind, Context context) {

        this.setKind(kind);
        // Requires withUri to have been called; a null uri throws NullPointerException here.
        path = uri.getPath();
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        if (extension != null) {
            this.extension = extension.toUpperCase();
        }
        if (this.extension != null) {
            this.mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(this.extension.toLowerCase());
        }

        return this;
    }

    public String getPath() {
        return path;
    }

    public String getExtension() {
        return extension;
    }

    public Uri getUri() {
        return uri;
    }

    public MaskedMessage getSource() {
        return source;
    }

    public StorageTarget getDestination() {
        return destination;
    }

    public String getFolder() {
        return folder;
    }


    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }
}
