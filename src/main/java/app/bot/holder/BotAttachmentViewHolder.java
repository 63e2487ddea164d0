/*
 * Renders a bot chat row that carries a file, either an image-like attachment shown as a thumbnail
 * or a document shown as a type icon with a spoken description. The host calls bind with a Bundle:
 * FileActions restores its saved uri, path and preview result from it, and media previews are
 * loaded straight away. Documents get their icon and status only through showFilePreview. The
 * FileActions subclass built in the constructor owns the status icon and switches the preview's
 * accessibility click label whenever the file moves between hidden, loading and error.
 */
package app.bot.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ams.ChatMessage;
import app.blocking.AccessibilityUtilsKt;
import app.chat.message.FileRowView;
import app.concurrency.ApiClientProvider;
import app.message.Message2;
import co.uk.Nationwide.Mobile.R;
import app.theme2.ThemeStyleIds;
import tables.BlobTable;
import drawable.DrawableLoader;
import drawable.FileActions;
import upload.DocumentType;
import com.squareup.picasso.RequestCreator;

import java.io.File;

/**
 * Holder whose previewImage serves as both the thumbnail target and the document icon, so a later
 * load or setFileIcon call replaces whatever the other set.
 */
public class BotAttachmentViewHolder extends AutoSmileFaceStrategy implements FileRowView {
    public final ImageView previewImage;
    public final ImageView overlayImage;
    public final FileActions actionState;
    /**
     * Fixed per holder; BOT_DOCUMENT selects the document path in showFilePreview, bind and
     * bindAccessibility, and every other value takes the media path.
     */
    public final ChatMessage.ConsumerType contentType;

    public BotAttachmentViewHolder(View view, ChatMessage.ConsumerType type) {
        super(view);
        this.contentType = type;
        previewImage = (ImageView) view.findViewById(R.id.previewImage);
        overlayImage = (ImageView) view.findViewById(R.id.overlayImage);
        AccessibilityUtilsKt.replaceClickAction(previewImage, ThemeStyleIds.fileActionLabel);
        AccessibilityUtilsKt.suppressClassName(previewImage);

        // The callbacks keep the accessibility label in step with the status: a hidden file
        // announces the preview action, while loading or failed files announce the file action.
        this.actionState = new FileActions(view, type) {
            @Override
            public void onHidden() {
                resetState();
                // INVISIBLE rather than GONE keeps the icon's space, so the row does not shift
                // when the status icon comes back.
                iconView.setVisibility(View.INVISIBLE);
                AccessibilityUtilsKt.replaceClickAction(previewImage, ThemeStyleIds.previewActionLabel);
            }

            @Override
            public void onError() {
                resetState();
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(R.drawable.error_icon);
                AccessibilityUtilsKt.replaceClickAction(previewImage, ThemeStyleIds.fileActionLabel);
            }

            @Override
            public void onLoading() {
                // No resetState here, unlike the other two callbacks, so the progress shown by
                // showProgress is not cleared straight away.
                iconView.setVisibility(View.VISIBLE);
                showProgress();
                AccessibilityUtilsKt.replaceClickAction(previewImage, ThemeStyleIds.fileActionLabel);
            }
        };
    }

    /**
     * Treats the URI's path as a local file and loads it into previewImage, using
     * default_placeholder when the load fails.
     */
    private void loadPreview(Uri uri) {
        Context context = itemView.getContext();

        RequestCreator requestBuilder = ApiClientProvider.getClient(context)
                .load(new File(uri.getPath()))
                .error(R.drawable.default_placeholder);

        // The vector placeholder is optional; when the loader returns null, the request shows no
        // placeholder while loading.
        Drawable vector = DrawableLoader.getVectorDrawable(context);
        if (vector != null) {
            requestBuilder.placeholder(vector);
        }

        requestBuilder.centerInside().noFade().into(previewImage);
    }

    /**
     * The icon and description are applied before the URLs are checked, so a document still shows
     * its type when no file is available. extension must be non-null because it is lower-cased;
     * for example "PDF" becomes "pdf" before the type lookup.
     */
    private void bindDocumentContent(String fallbackUrl, String originalUrl, BlobTable.PreviewResult result, String extension) {
        DocumentType documentType = DocumentType.fromExtension(extension.toLowerCase());
        setFileIcon(documentType);
        setDocumentDescription(documentType);
        // originalUrl wins over fallbackUrl; only when both are empty is the preview forced to
        // PREVIEW_ERROR.
        if (!TextUtils.isEmpty(originalUrl)) {
            actionState.setPreviewResult(result);
            return;
        }
        if (!TextUtils.isEmpty(fallbackUrl)) {
            actionState.setFallbackResult(result);
            return;
        }
        actionState.setPreviewResult(BlobTable.PreviewResult.PREVIEW_ERROR);
    }

    /**
     * Same preference order as the document path, but it actually loads the chosen file; with
     * neither URL it marks an error and shows the placeholder image.
     */
    private void bindMediaContent(String fallbackUrl, String originalUrl, BlobTable.PreviewResult result) {
        if (!TextUtils.isEmpty(originalUrl)) {
            loadPreview(Uri.parse(originalUrl));
            actionState.setPreviewResult(result);
        } else if (!TextUtils.isEmpty(fallbackUrl)) {
            loadPreview(Uri.parse(fallbackUrl));
            actionState.setFallbackResult(result);
        } else {
            actionState.setPreviewResult(BlobTable.PreviewResult.PREVIEW_ERROR);
            previewImage.setImageResource(R.drawable.default_placeholder);
        }
    }

    /**
     * Clears the image and both listeners so a reused row shows nothing and fires none of the
     * previous item's handlers.
     */
    @Override
    public void recycle() {
        super.recycle();
        previewImage.setImageDrawable(null);
        setOnFileClickListener(null);
        setOnFileLongClickListener(null);
    }

    @Override
    public void bindAccessibility() {
        // Documents rebuild their description only when FileActions knows an extension; otherwise
        // any earlier description is left in place.
        if (contentType == ChatMessage.ConsumerType.BOT_DOCUMENT) {
            String fileName = actionState.ext;
            if (!TextUtils.isEmpty(fileName)) {
                setDocumentDescription(DocumentType.fromExtension(fileName.toLowerCase()));
            }
            return;
        }
        setGenericDescription();
    }

    @Override
    public void setOnFileClickListener(@Nullable View.OnClickListener listener) {
        // Null check guards layouts where findViewById found no previewImage.
        if (previewImage != null) {
            previewImage.setOnClickListener(listener);
        }
    }

    @NonNull
    @Override
    public FileActions getFileActions() {
        return actionState;
    }

    @Override
    public void setOnFileLongClickListener(@Nullable View.OnLongClickListener listener) {
        if (previewImage != null) {
            previewImage.setOnLongClickListener(listener);
        }
    }

    @Override
    public void setMessageText(String text) {
        super.setMessageText(text);
        // Empty or null text hides the view entirely (GONE) so the bubble takes no space.
        if (TextUtils.isEmpty(text)) {
            messageText.setVisibility(View.GONE);
        } else {
            messageText.setVisibility(View.VISIBLE);
        }
    }

    public void setFileIcon(DocumentType documentType) {
        int iconRes;

        // Only PDF, DOCX, XLSX and PPTX have dedicated icons; every other type falls through to
        // the generic placeholder.
        switch (documentType) {
            case PDF:
                iconRes = R.drawable.pdf_icon;
                break;
            case DOCX:
                iconRes = R.drawable.docx_icon;
                break;
            case XLSX:
                iconRes = R.drawable.xlsx_icon;
                break;
            case PPTX:
                iconRes = R.drawable.pptx_icon;
                break;
            default:
                iconRes = R.drawable.default_placeholder;
                break;
        }

        previewImage.setImageResource(iconRes);
    }

    @Override
    public void showFilePreview(String fallbackUrl, String originalUrl, BlobTable.PreviewResult result, String extension) {
        // Entry point for document previews; media rows are also loaded from bind, so for them
        // this call reloads with the newer URLs.
        if (contentType == ChatMessage.ConsumerType.BOT_DOCUMENT) {
            bindDocumentContent(fallbackUrl, originalUrl, result, extension);
        } else {
            bindMediaContent(fallbackUrl, originalUrl, result);
        }
    }

    @Override
    public void bind(Bundle extra, Message2 msg) {
        super.bind(extra, msg);
        // State must be restored before reading uri, path and the preview result below, since all
        // three come from the restored FileActions.
        this.actionState.restoreState(extra);

        String originalUrl = actionState.uri;
        String fallbackUrl = actionState.path;
        BlobTable.PreviewResult result = actionState.getPreviewResult();

        if (contentType != ChatMessage.ConsumerType.BOT_DOCUMENT) {
            bindMediaContent(fallbackUrl, originalUrl, result);
        }

        bindAccessibility();
    }

    /**
     * Produces "prefix sender: type, file label, text, time". The message text and its comma are
     * skipped when empty, and nothing is set when no Context is available.
     */
    public void setDocumentDescription(DocumentType documentType) {
        Context context = getContext();

        if (context != null) {
            String botString = context.getString(ThemeStyleIds.botMessagePrefix);
            String fileString = context.getString(ThemeStyleIds.sharedFileLabel);
            String sharedString = AccessibilityUtilsKt.getFileSharingTypeName(context, documentType);

            StringBuilder builder = new StringBuilder();
            builder.append(botString).append(" ");
            builder.append(getSenderName()).append(": ");
            builder.append(sharedString).append(", ");
            builder.append(fileString).append(", ");

            String description = messageText.getText().toString();
            if (!TextUtils.isEmpty(description)) {
                builder.append(description).append(", ");
            }

            builder.append(getTimestamp());
            previewImage.setContentDescription(builder.toString());
        }
    }

    /**
     * Same layout as setDocumentDescription without the file-type part, using the attachment label
     * instead of the shared-file label.
     */
    public void setGenericDescription() {
        Context context = getContext();

        if (context != null) {
            String botString = context.getString(ThemeStyleIds.botMessagePrefix);
            String fileString = context.getString(ThemeStyleIds.attachmentLabel);
            StringBuilder builder = new StringBuilder();

            builder.append(botString).append(" ");
            builder.append(getSenderName()).append(": ");
            builder.append(fileString).append(", ");

            String description = messageText.getText().toString();
            if (!TextUtils.isEmpty(description)) {
                builder.append(description).append(", ");
            }

            builder.append(getTimestamp());
            previewImage.setContentDescription(builder.toString());
        }
    }
}
