/*
 * Extends the URI upload builder with a remote folder, a file size and a last-modified time, and
 * redeclares each fluent setter so chained calls keep the DocumentParams type. initFromUri fills
 * the inherited path, MIME type and extension from the URI, so withUri must be called before it.
 */
package document;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import app.concurrency.MaskedMessage;

import storage.StorageTarget;

import upload.UriUploadBuilder;

public class DocumentParams extends UriUploadBuilder {

    public String remoteFolder;
    public long fileSize;
    public long lastModified;

    @Override
    public DocumentParams withSource(MaskedMessage source){
        // Calls the parent and then returns this, so a chain such as
        // withSource(...).setFileSize(...) still compiles.
        super.withSource(source);
        return this;
    }

    @Override
    public DocumentParams withDestination(StorageTarget destination) {
        super.withDestination(destination);
        return this;
    }

    public DocumentParams setFileSize(long fileSize){
        this.fileSize = fileSize;
        return this;
    }

    @Override
    public DocumentParams withFolder(String folder) {
        super.withFolder(folder);
        return this;
    }

    @Override
    public DocumentParams withFileName(String fileName) {
        super.withFileName(fileName);
        return this;
    }

    @Override
    public DocumentParams withContentType(String contentType){
        super.withContentType(contentType);
        return this;
    }

    @Override
    public DocumentParams withUri(Uri uri) {
        super.withUri(uri);
        return this;
    }

    @Override
    public DocumentParams initFromUri(int kind, Context cnt) {
        setKind(kind);
        // uri is dereferenced here, so if withUri was never called this throws
        // NullPointerException.
        path = uri.toString();

        // Retrieve mime type and extension
        if (uri.getScheme() != null && uri.getScheme().equals("content")) {
            // For content URIs the resolver reports the MIME type and the extension is derived
            // from it; other URIs go the other way, from extension to MIME type.
            ContentResolver cr = cnt.getContentResolver();
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            mimeType = cr.getType(uri);
            if (mimeType != null) {
                String temp = mime.getExtensionFromMimeType(mimeType);
                if (temp != null)
                    extension = temp.toUpperCase();
            }
        }
        else {
            // For example, a path ending in "report.pdf" gives "pdf", which is stored as "PDF" and
            // lowercased again for the MIME lookup.
            String temp = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            if (temp != null)
                extension = temp.toUpperCase();
            // When no extension was found, mimeType keeps whatever value it already had.
            if (extension != null)
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        }

        return this;
    }

    public DocumentParams setRemoteFolder(String remoteFolder) {
        this.remoteFolder = remoteFolder;
        return this;
    }

    public DocumentParams setLastModified(long lastModified) {
        this.lastModified = lastModified;
        return this;
    }

    public String getRemoteFolder() {
        return remoteFolder;
    }

    public long getLastModified() {
        return lastModified;
    }
}
