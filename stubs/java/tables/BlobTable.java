// Stand-in for the chat SDK's "files" table (the SDK class is not in the project; the SDK is not
// served by any registry): a message's attached file, joined to messages by relatedMessageRowID,
// and the load status of its upload or download (PreviewResult, stored as "loadStatus").
package tables;

public class BlobTable extends TableSchema {

    public enum PreviewResult {
        NOT_STARTED,
        PROCESSING,
        REQUESTING_URL,
        UPLOADING,
        COMPLETED,
        FAILED,
        PREVIEW_ERROR
    }

    public BlobTable() {
        super("files", "fileType TEXT, localUrl TEXT, preview TEXT, loadStatus INTEGER, relatedMessageRowID INTEGER, "
                + "swiftPath TEXT");
    }
}
