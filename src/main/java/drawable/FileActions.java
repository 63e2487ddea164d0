package drawable;

import android.os.Bundle;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.ams.ChatMessage;
import app.ams.FileItem;
import app.util4.TextViewUtils;
import co.uk.Nationwide.Mobile.R;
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
    /** The row's status icon: a download or error mark, or a spinner while the file loads. */
    @Nullable
    public final ImageView iconView;
    /** The same icon, under the name that a voice row reads it by. */
    @Nullable
    public final ImageView statusIcon;

    public FileActions(View itemView, ChatMessage.ConsumerType type) {
        this.itemView = itemView;
        this.type = type;
        iconView = itemView.findViewById(R.id.fileStatusIcon);
        statusIcon = iconView;
    }

    /** The file is there locally but has no preview uri: its state is shown the same way. */
    public void setFallbackResult(BlobTable.PreviewResult result) {
        setPreviewResult(result);
    }

    /** Stops the spinner, so the icon can show a mark or be hidden. */
    public void resetState() {
        if (iconView != null) {
            iconView.clearAnimation();
        }
    }

    /** Takes the mark off the icon; the icon keeps its place. */
    public void clearIcon() {
        if (iconView != null) {
            iconView.setImageDrawable(null);
        }
    }

    public void showProgress() {
        if (iconView != null) {
            TextViewUtils.startSpinning(iconView, R.drawable.spinner_drawable);
        }
    }

    /** The file and its state as saved with the row (EXTRA_* keys); what the bundle lacks stays. */
    public void restoreState(@Nullable Bundle savedState) {
        if (savedState == null) {
            return;
        }
        uri = savedState.getString("EXTRA_PREVIEW_URI", uri);
        path = savedState.getString("EXTRA_LOCAL_URL", path);
        ext = savedState.getString("EXTRA_FILE_TYPE", ext);
        if (savedState.containsKey("EXTRA_LOAD_STATUS")) {
            setPreviewResult(BlobTable.PreviewResult.valueOf(savedState.getString("EXTRA_LOAD_STATUS")));
        }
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

    /** A voice row's file is on the device: it shows as there unless it is still on its way. */
    public void onFullFileAvailable(BlobTable.PreviewResult result) {
        previewResult = result;
        if (isInProgress(result)) {
            showDownloading();
        } else {
            showDownloaded();
        }
    }

    /** Only the remote file of a voice row is known: it must be downloaded unless it is on its way. */
    public void onPreviewAvailable(BlobTable.PreviewResult result) {
        previewResult = result;
        if (isInProgress(result)) {
            showDownloading();
        } else {
            showDownloadRequired();
        }
    }

    private static boolean isInProgress(BlobTable.PreviewResult result) {
        return result == BlobTable.PreviewResult.PROCESSING || result == BlobTable.PreviewResult.REQUESTING_URL
                || result == BlobTable.PreviewResult.UPLOADING;
    }

    public void startProgressAnimation() {
        showProgress();
    }

    public void stopProgressAnimation() {
        resetState();
    }

    /** The file cannot be had now: the status icon shakes. */
    public void playFailAnimation() {
        if (iconView != null) {
            TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
            shake.setDuration(500);
            shake.setInterpolator(new CycleInterpolator(3));
            iconView.startAnimation(shake);
        }
    }

    /** The three states under the names that a voice row gives them: by default, the same look. */
    public void onHidden() {
        showDownloaded();
    }

    public void onError() {
        showDownloadRequired();
    }

    public void onLoading() {
        showDownloading();
    }

    public void showDownloaded() {
    }

    public void showDownloadRequired() {
    }

    public void showDownloading() {
    }
}
