// Stand-in for the chat SDK's file message model (the SDK class is not in the project; the SDK is
// not served by any registry), written from the project's calls: the file that a message row
// carries (its type, preview, local and server paths) and the rows that hold it. The one-letter
// members are the names under which some callers read the same values.
package app.ams;

import tables.BlobTable;

public class FileItem {
    private final String previewPath;
    private final String fileType;
    private final String localPath;
    private final String relativePath;
    private final long messageRowId;
    private final long fileRowId;
    /** Where the file's download or upload stands. */
    private BlobTable.PreviewResult loadStatus = BlobTable.PreviewResult.NOT_STARTED;

    public FileItem(String previewPath, String fileType, String localPath, String relativePath, long messageRowId) {
        this(previewPath, fileType, localPath, relativePath, messageRowId, -1L);
    }

    /** The same file, once stored under its own row. */
    public FileItem(FileItem file, long fileRowId) {
        this(file.previewPath, file.fileType, file.localPath, file.relativePath, file.messageRowId, fileRowId);
    }

    private FileItem(String previewPath, String fileType, String localPath, String relativePath,
                     long messageRowId, long fileRowId) {
        this.previewPath = previewPath;
        this.fileType = fileType;
        this.localPath = localPath;
        this.relativePath = relativePath;
        this.messageRowId = messageRowId;
        this.fileRowId = fileRowId;
    }

    public String getFileType() {
        return fileType;
    }

    public String d() {
        return fileType;
    }

    public String getPreviewUri() {
        return previewPath;
    }

    /** The file's path in the service's storage (its "swift" path), as the file's callback reads it. */
    public String i() {
        return relativePath;
    }

    /** The downloaded file on the device; null until it is downloaded. */
    public String getFullImagePath() {
        return localPath;
    }

    public String f() {
        return localPath;
    }

    public String getRelativePath() {
        return relativePath;
    }

    public long getMessageRowId() {
        return messageRowId;
    }

    public BlobTable.PreviewResult getLoadStatus() {
        return loadStatus;
    }

    public void setLoadStatus(BlobTable.PreviewResult loadStatus) {
        this.loadStatus = loadStatus;
    }

    public long getFileRowId() {
        return fileRowId;
    }

    public long c() {
        return fileRowId;
    }

    public long getRowId() {
        return fileRowId;
    }
}
