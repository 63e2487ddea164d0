package drawable;

import android.view.View;

import androidx.annotation.Nullable;

import app.ams.ChatMessage;
import app.ams.FileItem;
import tables.BlobTable;

/**
 * The file that a chat row shows and where its download stands. A row gives the three states their
 * look: the file is there (onHidden: no status icon), it failed or cannot be had (onError), or it is
 * on its way (onLoading).
 */
public abstract class FileActions {
    public final View itemView;
    public final ChatMessage.ConsumerType type;
    @Nullable
    public String uri;
    @Nullable
    public String path;
    @Nullable
    public String ext;
    public BlobTable.PreviewResult previewResult = BlobTable.PreviewResult.NOT_STARTED;

    public FileActions(View itemView, ChatMessage.ConsumerType type) {
        this.itemView = itemView;
        this.type = type;
    }

    public void setFileInfo(FileItem file) {
        uri = file.getPreviewUri();
        path = file.getFullImagePath();
        ext = file.getFileType();
    }

    public BlobTable.PreviewResult getPreviewResult() {
        return previewResult;
    }

    @Nullable
    public String getUri() {
        return uri;
    }

    public void setPreviewResult(BlobTable.PreviewResult result) {
        previewResult = result;
        switch (result) {
            case COMPLETED:
                onHidden();
                break;
            case FAILED:
            case PREVIEW_ERROR:
                onError();
                break;
            default:
                onLoading();
                break;
        }
    }

    /** The file cannot be requested: the row shows the error state. */
    public void onFileUnavailable() {
        setPreviewResult(BlobTable.PreviewResult.PREVIEW_ERROR);
    }

    public abstract void onHidden();

    public abstract void onError();

    public abstract void onLoading();
}
