/*
 * Fluent builder for upload parameters that adds start and end offsets, a title, a description and
 * an Android Context to the destination, folder, content type and file name kept in
 * UploadParamsBuilder. Each with-method stores one value and returns this same instance so calls
 * chain, and the getters read the values back.
 */
package upload;

import android.content.Context;

import storage.StorageTarget;

public class ContextUploadBuilder extends UploadParamsBuilder {

    public long startOffset;
    public long endOffset;
    public String title;
    public String description;
    public Context context;

    @Override
    public String getFileName() {
        return super.getFileName();
    }

    /**
     * Wraps the inherited setter so the chain keeps the ContextUploadBuilder type; the base setter
     * returns UploadParamsBuilder, which would hide withTitle and the other subclass methods.
     */
    public ContextUploadBuilder withFileName(String fileName) {
        super.setFileName(fileName);
        return this;
    }

    public ContextUploadBuilder withDescription(String description) {
        this.description = description;
        return this;
    }

    public ContextUploadBuilder withStartOffset(long startOffset) {
        this.startOffset = startOffset;
        return this;
    }

    public ContextUploadBuilder withEndOffset(long endOffset) {
        this.endOffset = endOffset;
        return this;
    }

    public ContextUploadBuilder withTitle(String title) {
        this.title = title;
        return this;
    }

    public ContextUploadBuilder withDestination(StorageTarget destination) {
        super.setDestination(destination);
        return this;
    }

    public ContextUploadBuilder withFolder(String folder) {
        super.setFolder(folder);
        return this;
    }

    public ContextUploadBuilder withContentType(String contentType) {
        super.setContentType(contentType);
        return this;
    }

    /**
     * Keeps the reference for as long as the builder lives; in this class only getContext reads
     * it.
     */
    public ContextUploadBuilder withContext(Context context) {
        this.context = context;
        return this;
    }


    public Context getContext() {
        return context;
    }

    public String getDescription() {
        return description;
    }

    public long getStartOffset() {
        return startOffset;
    }

    public long getEndOffset() {
        return endOffset;
    }

    public String getTitle() {
        return title;
    }

    /**
     * destination and folder are inherited fields with no getters in the base class, so they are
     * exposed here.
     */
    public StorageTarget getDestination() {
        return destination;
    }

    public String getFolder() {
        return folder;
    }

}
